/*
 * Plain holder for one media item's path and duration.
 */
package com.belvivia.mechanic_base.utils;

/**
 * A picture or video found on the phone: its path and, for a video, its length in seconds
 * (0 for a picture).
 */
public class X3PictureAndVideoBean {
    public String path;
    public int duration;

    public X3PictureAndVideoBean(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }
}
