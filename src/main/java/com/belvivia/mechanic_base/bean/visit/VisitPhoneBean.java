/*
 * Holds one car owner contact: a long user id, a user name, an image string, a last name and a
 * list of car number strings, each set and read through accessors with no checks.
 */
package com.belvivia.mechanic_base.bean.visit;

import java.util.List;

public class VisitPhoneBean {
    /**
     * A primitive long, so an unset id reads 0 rather than null.
     */
    private long carOwnerUserId;
    private String carOwnerUserName;
    private String carOwnerUserImg;
    private String lastName;
    private List<String> carNumList;

    public long getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(long carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }

    public String getCarOwnerUserName() {
        return carOwnerUserName;
    }

    public void setCarOwnerUserName(String carOwnerUserName) {
        this.carOwnerUserName = carOwnerUserName;
    }

    public String getCarOwnerUserImg() {
        return carOwnerUserImg;
    }

    public void setCarOwnerUserImg(String carOwnerUserImg) {
        this.carOwnerUserImg = carOwnerUserImg;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result affect this
     * bean.
     */
    public List<String> getCarNumList() {
        return carNumList;
    }

    public void setCarNumList(List<String> carNumList) {
        this.carNumList = carNumList;
    }
}
