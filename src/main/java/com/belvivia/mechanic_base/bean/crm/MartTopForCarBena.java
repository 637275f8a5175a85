/*
 * Carries a car id, its owner's user id and a topStatus flag in private fields reached through
 * getters and setters, for example carId 12321, carOwnerUserId 10 and topStatus true.
 */
package com.belvivia.mechanic_base.bean.crm;

public class MartTopForCarBena {

    /**
     * carId : 12321
     * carOwnerUserId : 10
     * topStatus : true
     */

    private long carId;
    private long carOwnerUserId;
    private boolean topStatus;

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(long carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }

    /**
     * The boolean getter uses the is prefix, while the other getters use get.
     */
    public boolean isTopStatus() {
        return topStatus;
    }

    public void setTopStatus(boolean topStatus) {
        this.topStatus = topStatus;
    }
}
