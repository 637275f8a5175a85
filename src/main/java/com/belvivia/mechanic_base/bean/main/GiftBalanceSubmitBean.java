/*
 * Carries an int money amount, an int car owner user id and a reason string, which callers set and
 * read back through accessors with no checks here.
 */
package com.belvivia.mechanic_base.bean.main;

public class GiftBalanceSubmitBean {
    /**
     * An int with no unit or range check in this class; it reads 0 if never set.
     */
    private int presentMoney;
    private int carOwnerUserId;
    private String presentReason;

    public int getPresentMoney() {
        return presentMoney;
    }

    public void setPresentMoney(int presentMoney) {
        this.presentMoney = presentMoney;
    }

    public int getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(int carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }

    public String getPresentReason() {
        return presentReason;
    }

    public void setPresentReason(String presentReason) {
        this.presentReason = presentReason;
    }
}
