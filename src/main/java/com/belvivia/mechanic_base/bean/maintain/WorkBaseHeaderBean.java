/*
 * Holds the header data of one work order: the car and its owner, mileage, timing strings, status
 * codes, the staff who received the car and the chosen maintenance items. It is a plain mutable
 * holder. Every field starts at its Java default (0, false or null) until a setter or a
 * deserializer fills it, and no method checks or converts values.
 */
package com.belvivia.mechanic_base.bean.maintain;

import java.util.List;

public class WorkBaseHeaderBean {

    private long carId;
    private String carOwnerName;
    /**
     * Mileage is kept as a double, unlike the long ids beside it, so fractional readings pass
     * through unchanged.
     */
    private double currentMiles;
    private long carOwnerUserId;
    private String carNum;
    /**
     * The time fields are plain strings, and no parsing or format check happens here.
     */
    private String nowTime;
    private String startTime;
    private double perMiles;
    private long liveRoomId;
    /**
     * The field is exposed as isQuickCheck() and setQuickCheck(), so bean-style introspection sees
     * a property named quickCheck while the field itself is named isQuickCheck.
     */
    private boolean isQuickCheck;

    private String externalInspectionOrderId;

    public String getExternalInspectionOrderId() {
        return externalInspectionOrderId;
    }

    /**
     * Unlike every other setter here, this one returns the instance, so calls can be chained, as
     * in new WorkBaseHeaderBean().setExternalInspectionOrderId(id).getCarId().
     */
    public WorkBaseHeaderBean setExternalInspectionOrderId(String externalInspectionOrderId) {
        this.externalInspectionOrderId = externalInspectionOrderId;
        return this;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public boolean isQuickCheck() {
        return isQuickCheck;
    }

    public void setQuickCheck(boolean quickCheck) {
        isQuickCheck = quickCheck;
    }

    private long reportStatus;

    public long getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(long reportStatus) {
        this.reportStatus = reportStatus;
    }

    /**
     * The field behind this pair is named getWorkBaseHeadInfo, so its accessors carry a doubled
     * get prefix.
     */
    public long getGetWorkBaseHeadInfo() {
        return getWorkBaseHeadInfo;
    }

    public void setGetWorkBaseHeadInfo(long getWorkBaseHeadInfo) {
        this.getWorkBaseHeadInfo = getWorkBaseHeadInfo;
    }

    private long getWorkBaseHeadInfo;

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

    /**
     * Stays null until set, so callers reading any of these lists must handle null as well as
     * empty.
     */
    private List<StaffBaseEntityListBean> staffBaseEntityList;//接车员工基础信息列表

    /**
     * serviceBaseNameList and serviceBaseSnList are separate lists, and nothing here keeps their
     * lengths or orders in step.
     */
    private List<String> serviceBaseNameList;

    private List<String> serviceBaseSnList;

    private long workBaseStatus;

    private String completeTime;//完工时间

    public List<String> getServiceBaseSnList() {
        return serviceBaseSnList;
    }

    public void setServiceBaseSnList(List<String> serviceBaseSnList) {
        this.serviceBaseSnList = serviceBaseSnList;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getWorkBaseStatus() {
        return workBaseStatus;
    }

    public void setWorkBaseStatus(long workBaseStatus) {
        this.workBaseStatus = workBaseStatus;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public List<StaffBaseEntityListBean> getStaffBaseEntityList() {
        return staffBaseEntityList;
    }

    public void setStaffBaseEntityList(List<StaffBaseEntityListBean> staffBaseEntityList) {
        this.staffBaseEntityList = staffBaseEntityList;
    }

    public List<String> getServiceBaseNameList() {
        return serviceBaseNameList;
    }



    public void setServiceBaseNameList(List<String> serviceBaseNameList) {
        this.serviceBaseNameList = serviceBaseNameList;
    }

    /**
     * A static nested type, so it can be created without an enclosing header instance. It holds
     * one staff member's name and portrait.
     */
    public static class StaffBaseEntityListBean {

        private String name;
        private String portrait;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }
    }
}
