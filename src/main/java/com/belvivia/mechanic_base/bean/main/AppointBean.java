/*
 * Holds an owner id and a mobile, both strings, behind getters and setters.
 */
package com.belvivia.mechanic_base.bean.main;

public class AppointBean {

    /**
     * A String here, unlike the long carOwnerUserId in AppointClueBean and IMGetUserDataBen.
     */
    private String carOwnerUserId;
    private String mobile;

    public String getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(String carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
