/*
 * Pairs a file path with the camera library's Mode, which tells whether the capture is a picture
 * or a video.
 */
package com.belvivia.mechanic_base.bean.alone;

import com.otaliastudios.cameraview.controls.Mode;

public class AlonePicVideoBean {

    /**
     * path : /storage/emulated/0/TTBT/.VideoCache/Image/STICKER/SnapCrop_37445971-7a2c-4bbc-9185-d7705bcc8e31
     * mode : Picture
     */

    public String path;
    public Mode mode;

}
