/*
 * Holds four values behind private fields, each with a plain getter and setter that store and
 * return the value unchanged.
 */
package com.belvivia.mechanic_base.bean.im;

public class IMGetUserDataBen {

    private String areaCode;
    /**
     * A long, so an unset owner id reads 0 rather than null, and this field alone cannot tell an
     * unset id from a real 0.
     */
    private long carOwnerUserId;
    private String mobile;
    private long connectAmount;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public long getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(long carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getConnectAmount() {
        return connectAmount;
    }

    public void setConnectAmount(long connectAmount) {
        this.connectAmount = connectAmount;
    }
}
