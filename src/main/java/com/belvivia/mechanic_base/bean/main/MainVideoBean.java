/*
 * Holds a video's duration, original name, url and current duration as public serializable fields.
 */
package com.belvivia.mechanic_base.bean.main;

import java.io.Serializable;

public class MainVideoBean implements Serializable {
    public long duration;
    public String originalName;
    public String url;
    /**
     * A String, unlike the long duration above, and this class does not convert between the two.
     */
    public String currentDuration;
}
