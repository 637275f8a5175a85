/*
 * Holds one page of car records: a long total, an ordering flag and a list of ListBean rows, each
 * describing a car, its owner and its maintenance figures. The class only stores values, and every
 * getter returns the field as held, with nothing computed, checked or converted. Unset fields keep
 * Java defaults, so numbers read 0 or 0.0, flags read false, and strings and lists read null.
 * Callers must check a list for null before iterating it.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class HomeCarBean {
    /**
     * A long count held apart from the list, so nothing here keeps it equal to list.size(); a page
     * of 10 rows can sit beside a total of 57.
     */
    private long total;
    private boolean orderByStatus;
    private List<ListBean> list;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * Boolean getter with a get prefix rather than is, so callers must use this exact name.
     */
    public boolean getOrderByStatus() {
        return orderByStatus;
    }

    public void setOrderByStatus(boolean orderByStatus) {
        this.orderByStatus = orderByStatus;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing rows through the result
     * changes this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One car row holding the car's id and number, brand and style names, owner and contact
     * details, mileage figures and date strings, each set and read on its own.
     */
    public static class ListBean {
        private long carId;
        private String carNum;
        private long carOwnerUserId;
        private String carOwnerName;
        private String lastName;
        private String mobile;
        private String areaCode;
        private String userImgUrl;
        private String carBrandImgUrl;
        private String carBrandName;
        private String carStyleName;
        /**
         * Times and dates such as arriveTime, maintenanceExpireDate and expireDate are raw
         * strings; no parsing or format check happens here.
         */
        private String arriveTime;
        private long times;
        /**
         * Mileage values are doubles with no unit conversion or rounding in this class; unset they
         * read 0.0, which looks the same as a real zero.
         */
        private double currentMiles;
        private double perMiles;
        private double nextReplaceCycleKm;
        private boolean topStatus;
        private boolean hasMark;
        private String serviceBaseName;
        /**
         * String lists are stored by reference and read null when never set, not empty.
         */
        private List<String> cycleBaseNameList;
        private String maintenanceExpireDate;
        private String expireDate;
        private List<String> unCompleteQuestion;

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

        public long getCarOwnerUserId() {
            return carOwnerUserId;
        }

        public void setCarOwnerUserId(long carOwnerUserId) {
            this.carOwnerUserId = carOwnerUserId;
        }

        public String getCarOwnerName() {
            return carOwnerName;
        }

        public void setCarOwnerName(String carOwnerName) {
            this.carOwnerName = carOwnerName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getUserImgUrl() {
            return userImgUrl;
        }

        public void setUserImgUrl(String userImgUrl) {
            this.userImgUrl = userImgUrl;
        }

        public String getCarBrandImgUrl() {
            return carBrandImgUrl;
        }

        public void setCarBrandImgUrl(String carBrandImgUrl) {
            this.carBrandImgUrl = carBrandImgUrl;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

        public String getCarStyleName() {
            return carStyleName;
        }

        public void setCarStyleName(String carStyleName) {
            this.carStyleName = carStyleName;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        public long getTimes() {
            return times;
        }

        public void setTimes(long times) {
            this.times = times;
        }

        public double getCurrentMiles() {
            return currentMiles;
        }

        public void setCurrentMiles(double currentMiles) {
            this.currentMiles = currentMiles;
        }

        public double getPerMiles() {
            return perMiles;
        }

        public void setPerMiles(double perMiles) {
            this.perMiles = perMiles;
        }

        public double getNextReplaceCycleKm() {
            return nextReplaceCycleKm;
        }

        public void setNextReplaceCycleKm(double nextReplaceCycleKm) {
            this.nextReplaceCycleKm = nextReplaceCycleKm;
        }

        /**
         * isTopStatus uses the is prefix while getHasMark uses get; both only return the stored
         * boolean, which is false until set.
         */
        public boolean isTopStatus() {
            return topStatus;
        }

        public void setTopStatus(boolean topStatus) {
            this.topStatus = topStatus;
        }

        public boolean getHasMark() {
            return hasMark;
        }

        public void setHasMark(boolean hasMark) {
            this.hasMark = hasMark;
        }

        public String getServiceBaseName() {
            return serviceBaseName;
        }

        public void setServiceBaseName(String serviceBaseName) {
            this.serviceBaseName = serviceBaseName;
        }

        public List<String> getCycleBaseNameList() {
            return cycleBaseNameList;
        }

        public void setCycleBaseNameList(List<String> cycleBaseNameList) {
            this.cycleBaseNameList = cycleBaseNameList;
        }

        public String getMaintenanceExpireDate() {
            return maintenanceExpireDate;
        }

        public void setMaintenanceExpireDate(String maintenanceExpireDate) {
            this.maintenanceExpireDate = maintenanceExpireDate;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        /**
         * Returns the stored list itself; null means it was never set or was set to null.
         */
        public List<String> getUnCompleteQuestion() {
            return unCompleteQuestion;
        }

        public void setUnCompleteQuestion(List<String> unCompleteQuestion) {
            this.unCompleteQuestion = unCompleteQuestion;
        }
    }
}
