/*
 * Holds a long carId with an owner's first name, last name and image URL string, each set and read
 * on its own through accessors with no validation.
 */
package com.belvivia.mechanic_base.bean.main;

public class UpadateReceBean {
    /**
     * A primitive long, so it reads 0 when never set, which looks the same as a real id of 0.
     */
    private long carId;
    private String firstName;
    private String lastName;
    private String carOwnerUserImgUrl;

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCarOwnerUserImgUrl() {
        return carOwnerUserImgUrl;
    }

    public void setCarOwnerUserImgUrl(String carOwnerUserImgUrl) {
        this.carOwnerUserImgUrl = carOwnerUserImgUrl;
    }
}
