/*
 * Holds one page of car owner records: a long total, an ordering flag and a list of ListBean rows,
 * each describing an owner, their contact and rights details, and the cars linked to them. Values
 * only pass through setters and getters, with nothing computed or checked. Each owner row nests
 * CarList items whose fields are public and read without accessors. Unset fields keep Java
 * defaults of 0, false or null.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class HomeUserBean {
    /**
     * Held apart from the list, so nothing here keeps it equal to the list's size.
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

    public boolean getOrderByStatus() {
        return orderByStatus;
    }

    public void setOrderByStatus(boolean orderByStatus) {
        this.orderByStatus = orderByStatus;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One owner row; carInfoList holds plain strings while carList holds structured CarList items,
     * and the two are set separately with nothing keeping them in step.
     */
    public static class ListBean {
        private long carOwnerUserId;
        private String carOwnerName;
        private String lastName;
        /**
         * A free string; no fixed set of values is enforced here.
         */
        private String gender;
        private String mobile;
        private String areaCode;
        private String imgUrl;
        /**
         * arriveTime, carOwnerMgtModified and expirationTime are raw strings and are not parsed in
         * this class.
         */
        private String arriveTime;
        private String carNumSplit;
        private String carOwnerMgtModified;
        private String expirationTime;
        private String rightsName;
        private boolean topStatus;
        private boolean hasMark;
        private List<String> carInfoList;
        private List<CarList> carList;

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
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

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        public String getCarNumSplit() {
            return carNumSplit;
        }

        public void setCarNumSplit(String carNumSplit) {
            this.carNumSplit = carNumSplit;
        }

        public String getCarOwnerMgtModified() {
            return carOwnerMgtModified;
        }

        public void setCarOwnerMgtModified(String carOwnerMgtModified) {
            this.carOwnerMgtModified = carOwnerMgtModified;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }

        public String getRightsName() {
            return rightsName;
        }

        public void setRightsName(String rightsName) {
            this.rightsName = rightsName;
        }

        /**
         * isTopStatus and getHasMark use different prefixes for the same kind of boolean, so
         * callers must use these exact names.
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

        public List<String> getCarInfoList() {
            return carInfoList;
        }

        public void setCarInfoList(List<String> carInfoList) {
            this.carInfoList = carInfoList;
        }

        public List<CarList> getCarList() {
            return carList;
        }

        public void setCarList(List<CarList> carList) {
            this.carList = carList;
        }

        /**
         * Car entry with public fields and no accessors; carId reads 0 and the strings read null
         * until filled.
         */
        public static class CarList {
            public long carId;
            public String carBrandName;
            public String carStyleName;
            public String carBrandUrl;
        }
    }
}
