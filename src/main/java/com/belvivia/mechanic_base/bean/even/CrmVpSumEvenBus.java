/*
 * Carries one car-owner user id. The no-argument constructor leaves it at 0, and the other
 * constructor sets it in one step.
 */
package com.belvivia.mechanic_base.bean.even;

public class CrmVpSumEvenBus {
    public long getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(long carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }

    private long carOwnerUserId;

    public CrmVpSumEvenBus() {
    }

    public CrmVpSumEvenBus(long carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }
}
