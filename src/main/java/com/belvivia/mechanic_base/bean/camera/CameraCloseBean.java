/*
 * Wraps one status value, which the only constructor sets.
 */
package com.belvivia.mechanic_base.bean.camera;

public class CameraCloseBean {
    public CameraCloseBean(long status) {
        this.status = status;
    }

    public long status;
}
