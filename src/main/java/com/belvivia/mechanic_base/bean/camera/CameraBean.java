/*
 * Carries a result code with an Object payload, plus mileage values and a work flag.
 */
package com.belvivia.mechanic_base.bean.camera;

public class CameraBean {

    public long resultCode;
    public Object cameraData;

    public double currentMiles;
    public double perMiles;
    public boolean isWork;

    /**
     * Leaves every field at its default: zero, null or false.
     */
    public CameraBean() {
    }

    /**
     * Sets only the code and payload, so the mileage fields stay 0 and isWork stays false.
     */
    public CameraBean(long resultCode, Object cameraData) {
        this.resultCode = resultCode;
        this.cameraData = cameraData;
    }

}
