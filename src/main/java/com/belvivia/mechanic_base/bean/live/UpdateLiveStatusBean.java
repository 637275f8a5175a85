/*
 * Holds two strings and cameraPreviewImgResourceId, a long that defaults to 0.
 */
package com.belvivia.mechanic_base.bean.live;

public class UpdateLiveStatusBean {
    public String liveInfoAES;
    public String workStatus;
    public long cameraPreviewImgResourceId;
}
