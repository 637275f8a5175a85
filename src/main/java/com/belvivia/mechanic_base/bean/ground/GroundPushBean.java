/*
 * A plain holder of a car record, with ids, a car number, an area code, a mobile number and an
 * owner name, each behind a getter and a setter.
 */
package com.belvivia.mechanic_base.bean.ground;

public class GroundPushBean {
    /**
     * carId, carStyleId and carListId are strings, unlike colorId and carPicTempletId, which are
     * long.
     */
    private String carId;
    private String carStyleId;
    private String carNum;
    /**
     * Primitive longs read 0 until set, while unset string fields read null.
     */
    private long colorId;
    private long carPicTempletId;
    private String areaCode;
    private String carListId;
    private String mobile;
    private String carOwnerName;

    public String getCarId() {
        return carId;
    }

    /**
     * Setters store values as given, with no format or null check.
     */
    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarStyleId() {
        return carStyleId;
    }

    public void setCarStyleId(String carStyleId) {
        this.carStyleId = carStyleId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public long getColorId() {
        return colorId;
    }

    public void setColorId(long colorId) {
        this.colorId = colorId;
    }

    public long getCarPicTempletId() {
        return carPicTempletId;
    }

    public void setCarPicTempletId(long carPicTempletId) {
        this.carPicTempletId = carPicTempletId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCarListId() {
        return carListId;
    }

    public void setCarListId(String carListId) {
        this.carListId = carListId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }
}
