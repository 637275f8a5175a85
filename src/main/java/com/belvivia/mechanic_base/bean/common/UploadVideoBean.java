/*
 * Describes one video upload: its resource and camera ids, addresses, progress and size data, and
 * a status. It implements Serializable so a whole instance can go through Java serialization.
 */
package com.belvivia.mechanic_base.bean.common;

import java.io.Serializable;

public class UploadVideoBean implements Serializable {

    /**
     * resourceId : 748329
     * progress : 0
     * uploadSize : 0
     * speed : 0.00B/s
     *
     * fileSize: 文件大小
     * fileSizeFormat: 文件大小(格式化一级,如:100,38.3)
     * fileSizeFormatUnit: 文件大小格式化后的单位(kb,MB,GB)
     */

    public long resourceId;
    public long liveCameraId;
    public String videoUrl;
    public String videoPreviewImgUrl;
    /**
     * progress is numeric, while uploadSize and speed hold ready-formatted text, as in the sample
     * "0.00B/s".
     */
    public long progress;
    public String uploadSize;
    public String speed;
    public String description;
    public String originName;
    public long fileSize;
    public String fileSizeFormat;
    public String fileSizeFormatUnit;
    public String mimeType;

    public long status;

}
