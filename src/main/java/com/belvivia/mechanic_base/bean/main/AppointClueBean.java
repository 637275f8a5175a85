/*
 * Holds eight private values, each behind a getter and setter that store and return it unchanged;
 * ids are longs, and dates and times are strings.
 */
package com.belvivia.mechanic_base.bean.main;

public class AppointClueBean {
    private String mobile;
    /**
     * Date and time are kept as two separate strings, aspirationDate and aspirationTimeStr, with
     * no parsing here, so any format rule rests with the code that fills them.
     */
    private String aspirationDate;
    private String aspirationTimeStr;
    /**
     * The four id fields are longs, so an unset id reads 0; carStyleName sits beside carStyleId,
     * and nothing here keeps the two in step.
     */
    private long carBrandId;
    private long carId;
    private long carOwnerUserId;
    private long carStyleId;
    private String carStyleName;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(long carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }

    public String getAspirationDate() {
        return aspirationDate;
    }

    public void setAspirationDate(String aspirationDate) {
        this.aspirationDate = aspirationDate;
    }

    public String getAspirationTimeStr() {
        return aspirationTimeStr;
    }

    public void setAspirationTimeStr(String aspirationTimeStr) {
        this.aspirationTimeStr = aspirationTimeStr;
    }

    public long getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(long carBrandId) {
        this.carBrandId = carBrandId;
    }


    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }


    public long getCarStyleId() {
        return carStyleId;
    }

    public void setCarStyleId(long carStyleId) {
        this.carStyleId = carStyleId;
    }

    public String getCarStyleName() {
        return carStyleName;
    }

    public void setCarStyleName(String carStyleName) {
        this.carStyleName = carStyleName;
    }
}
