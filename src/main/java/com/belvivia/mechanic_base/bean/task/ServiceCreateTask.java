/*
 * Carries a car number, an owner name and an owner user id, all as strings through plain
 * accessors; here the id is a string, unlike the long carOwnerUserId fields in the other beans.
 */
package com.belvivia.mechanic_base.bean.task;

public class ServiceCreateTask {
    private String carNum;
    private String carOwnerName;
    private String carOwnerUserId;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(String carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }
}
