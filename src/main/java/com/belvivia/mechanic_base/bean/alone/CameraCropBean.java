/*
 * Describes a capture with its path, earlier path, numeric type, text tag and a list of path
 * strings.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.util.List;

public class CameraCropBean {

    /**
     * path :
     * beforePath :
     * type : 1
     * tag : video
     * cameraList : []
     */

    public String path;
    public String beforePath;
    public long type;
    public String tag;
    public List<String> cameraList;
}
