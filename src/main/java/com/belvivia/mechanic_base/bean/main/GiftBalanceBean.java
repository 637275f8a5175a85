/*
 * Holds the data for a balance gift to a car owner: the owner's contact data and picture, the
 * verification type, the remaining daily gift limit and a list of past gifts. Every field has a
 * plain getter and setter that keep the value as given. Each past gift, in
 * CreditPresentVoListBean, records the operator, a period text, an image and the amount given.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class GiftBalanceBean {

    private String areaCode;
    private String carOwnerName;
    private String imgUrl;
    private String mobile;
    /**
     * A double, so sums and comparisons of money can pick up binary rounding error; an absent
     * value reads as 0.0.
     */
    private double presentLimitDailyRemainder;
    private String verificationType;
    /**
     * The getter returns the stored list itself, so changes to it alter this bean's state; it
     * stays null until set.
     */
    private List<CreditPresentVoListBean> creditPresentVoList;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getPresentLimitDailyRemainder() {
        return presentLimitDailyRemainder;
    }

    public void setPresentLimitDailyRemainder(double presentLimitDailyRemainder) {
        this.presentLimitDailyRemainder = presentLimitDailyRemainder;
    }

    public String getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(String verificationType) {
        this.verificationType = verificationType;
    }

    public List<CreditPresentVoListBean> getCreditPresentVoList() {
        return creditPresentVoList;
    }

    public void setCreditPresentVoList(List<CreditPresentVoListBean> creditPresentVoList) {
        this.creditPresentVoList = creditPresentVoList;
    }

    /**
     * Static, so it can be created without a GiftBalanceBean instance.
     */
    public static class CreditPresentVoListBean {

        private String imgUrl;
        private String operatorName;
        /**
         * Free text for display; no dates are parsed from it here.
         */
        private String periodDesc;
        /**
         * A double amount, with the same rounding behaviour as the daily remainder; 0.0 when
         * unset.
         */
        private double presentMoney;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getPeriodDesc() {
            return periodDesc;
        }

        public void setPeriodDesc(String periodDesc) {
            this.periodDesc = periodDesc;
        }

        public double getPresentMoney() {
            return presentMoney;
        }

        public void setPresentMoney(double presentMoney) {
            this.presentMoney = presentMoney;
        }
    }
}
