/*
 * Picks camera sizes whose shape best matches a view. Each method turns the view's aspect ratio
 * into short side over long side. It then finds the smallest gap between that ratio and the
 * height-to-width ratio of each size that is tall enough. It keeps every tall-enough size within a
 * small tolerance of that gap and returns them widest first. The preview filter uses a 600 height
 * floor with 0.001 tolerance, and the picture filter uses 1000 with 0.01.
 */
package com.minovel.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 筛选出所需的预览尺寸和拍照尺寸
 */

public class CameraSizeFilter {

    public List<Camera.Size> filterPreviewSizes(List<Camera.Size> sizes, int viewWidth, int viewHeight) {
        List<Camera.Size> currentSizes = new ArrayList<>();
        double screenWidth = viewWidth;
        double screenHeight = viewHeight;
        // Short over long makes the ratio independent of orientation. A 1080x1920 view and a
        // 1920x1080 view both give 0.5625, which matches a 1280x720 size (720/1280).
        double screenRatio = screenWidth / screenHeight;
        if(screenRatio > 1){
            screenRatio = screenHeight / screenWidth;
        }
        // Starting at 1 means that if no size is at least 600 tall, min stays 1. The second loop
        // applies the same height test, so it adds nothing and the result is empty.
        double min = 1;
        //get min difference between screen ratio and preview ratio
        for (Camera.Size size : sizes) {
            double pictureRatio = (double)size.height / (double)size.width;
            double difference = Math.abs(pictureRatio - screenRatio);
            if (size.height >= 600) {
                if (difference < min) {
                    min = difference;
                }
            }
        }

        //get closest preview size
        for (Camera.Size size : sizes) {
            double previewRatio = (double)size.height / (double)size.width;
            double difference = Math.abs(previewRatio - screenRatio);
            if (size.height >= 600) {
                // The tolerance keeps sizes tied with the best match. With min 0 and a 0.5625
                // view, both 1280x720 and 1920x1080 are kept, while 1280x960 (0.75) is not.
                if (difference < min + 0.001) {
                    currentSizes.add(size);
                }
            }
        }
        // Sorted by descending width: compare returns 1 when the first size is narrower, placing
        // it later. Index 0 is therefore the widest kept size, which configureCamera relies on.
        Collections.sort(currentSizes, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Camera.Size size1 = (Camera.Size) o1;
                Camera.Size size2 = (Camera.Size) o2;
                return compareWidth(size1,size2);
            }

            public int compareWidth(Camera.Size size1,Camera.Size size2){
                if(size1.width < size2.width){
                    return 1;
                }else{
                    return -1;
                }
            }
        });
        return currentSizes;
    }

    public List<Camera.Size> filterPictureSizes(List<Camera.Size> sizes, int viewWidth, int viewHeight) {
        List<Camera.Size> currentSizes = new ArrayList<>();
        double screenWidth = viewWidth;
        double screenHeight = viewHeight;
        double screenRatio = screenWidth / screenHeight;
        if(screenRatio > 1){
            screenRatio = screenHeight / screenWidth;
        }
        double min = 1;

        //get min difference between screen ratio and picture ratio
        for (Camera.Size size : sizes) {
            double pictureRatio = (double)size.height / (double)size.width;
            double difference = Math.abs(pictureRatio - screenRatio);
            if (size.height >= 1000) {
                if (difference < min) {
                    min = difference;
                }
            }
        }

        //get closest picture sizes
        for (Camera.Size size : sizes) {
            double previewRatio = (double)size.height / (double)size.width;
            double difference = Math.abs(previewRatio - screenRatio);
            if (size.height >= 1000) {
                // The looser tolerance admits picture sizes whose ratio is slightly off the best
                // one, so more resolutions survive for the full, medium and small tiers.
                if (difference < min + 0.01) {
                    currentSizes.add(size);
                }
            }
        }
        Collections.sort(currentSizes, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Camera.Size size1 = (Camera.Size) o1;
                Camera.Size size2 = (Camera.Size) o2;
                return compareWidth(size1,size2);
            }

            public int compareWidth(Camera.Size size1,Camera.Size size2){
                if(size1.width < size2.width){
                    return 1;
                }else{
                    return -1;
                }
            }
        });

        return currentSizes;
    }

}
