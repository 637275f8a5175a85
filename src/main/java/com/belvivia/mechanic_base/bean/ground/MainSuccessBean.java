/*
 * Holds a record id, a car id and a car number, where both ids are primitive longs that read 0
 * until set.
 */
package com.belvivia.mechanic_base.bean.ground;

public class MainSuccessBean {
    private long id;
    private long carId;
    private String carNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }
}
