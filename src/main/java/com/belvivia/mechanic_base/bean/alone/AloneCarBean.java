/*
 * Pairs a recycler view with either a camera adapter or a detection adapter; AloneShowBean keeps
 * one as carBean.
 */
package com.belvivia.mechanic_base.bean.alone;

import com.belvivia.mechanic_base.adapter.alone.X3CameraNewAdapter;
import com.belvivia.mechanic_base.adapter.main.X3CameraDetectionNewAdapter;
import com.belvivia.mechanic_base.widget.X3MyRecyclerview;

public class AloneCarBean {
    private X3MyRecyclerview recyclerView;
    private X3CameraNewAdapter cameraAdapter;
    private X3CameraDetectionNewAdapter detectionNewAdapter;

    public AloneCarBean() {
    }

    /**
     * Sets only the detection adapter; cameraAdapter stays null.
     */
    public AloneCarBean(X3MyRecyclerview recyclerView, X3CameraDetectionNewAdapter detectionNewAdapter) {
        this.recyclerView = recyclerView;
        this.detectionNewAdapter = detectionNewAdapter;
    }

    public X3CameraDetectionNewAdapter getDetectionNewAdapter() {
        return detectionNewAdapter;
    }

    public void setDetectionNewAdapter(X3CameraDetectionNewAdapter detectionNewAdapter) {
        this.detectionNewAdapter = detectionNewAdapter;
    }

    /**
     * Sets only the camera adapter; detectionNewAdapter stays null unless it is set later.
     */
    public AloneCarBean(X3MyRecyclerview recyclerView, X3CameraNewAdapter cameraAdapter) {
        this.recyclerView = recyclerView;
        this.cameraAdapter = cameraAdapter;
    }

    public X3MyRecyclerview getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(X3MyRecyclerview recyclerView) {
        this.recyclerView = recyclerView;
    }

    public X3CameraNewAdapter getCameraAdapter() {
        return cameraAdapter;
    }

    public void setCameraAdapter(X3CameraNewAdapter cameraAdapter) {
        this.cameraAdapter = cameraAdapter;
    }

    @Override
    public String toString() {
        // Builds a JSON-like string from the recycler view and camera adapter through their own
        // toString. The detection adapter is left out, so a bean made with the detection
        // constructor prints cameraAdapter as null.
        return "{" +
                "\"recyclerView\":" + recyclerView +
                ", \"cameraAdapter\":" + cameraAdapter +
                '}';
    }
}
