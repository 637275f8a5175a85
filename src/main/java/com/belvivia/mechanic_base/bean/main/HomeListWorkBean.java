/*
 * Holds four lists of rows that all share one element type, so a single row class carries both
 * work-order fields and appointment-lead fields. The outer class only stores and hands back the
 * lists, and each row is a flat holder of values set one by one, with a nested list for assigned
 * staff. No method here reads one field to compute another, so setters can run in any order. Any
 * field never set keeps Java's default: null for references, 0 for long, false for boolean.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

/**
 * Every list starts out null and stays null until its setter is called, so code reading the lists
 * must treat null separately from an empty list; no setter swaps null for an empty list.
 */
public class HomeListWorkBean {

    /**
     * type : WORKBASE
     * workBaseId : 19029100509022611
     * workBaseStatus : 2
     * startTime : 2019-02-28 12:00:00
     * completeTime : 2019-02-28 14:38:00
     * receiveBaseId : 1
     * stationBaseId : 1
     * staffBaseId : 41
     * staffBaseIdItem :
     * serviceBaseNameItem :
     */
    //已完成
    private List<ResultWorkBaseCompleteBean> resultWorkBaseComplete;
    //开工中
    private List<ResultWorkBaseCompleteBean> resultWorkBase;
    //预约成功
    private List<ResultWorkBaseCompleteBean> resultAppointmentClue;

    //邀约到店
    private List<ResultWorkBaseCompleteBean> resultAppointmentClueArrive;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing rows through the
     * returned reference changes what this bean holds; the other three list getters behave the
     * same way.
     */
    public List<ResultWorkBaseCompleteBean> getResultWorkBaseComplete() {
        return resultWorkBaseComplete;
    }

    /**
     * Keeps the caller's list reference as given, including null, so later changes the caller
     * makes to that list show up here too.
     */
    public void setResultWorkBaseComplete(List<ResultWorkBaseCompleteBean> resultWorkBaseComplete) {
        this.resultWorkBaseComplete = resultWorkBaseComplete;
    }

    public List<ResultWorkBaseCompleteBean> getResultWorkBase() {
        return resultWorkBase;
    }

    public void setResultWorkBase(List<ResultWorkBaseCompleteBean> resultWorkBase) {
        this.resultWorkBase = resultWorkBase;
    }

    public List<ResultWorkBaseCompleteBean> getResultAppointmentClue() {
        return resultAppointmentClue;
    }

    public void setResultAppointmentClue(List<ResultWorkBaseCompleteBean> resultAppointmentClue) {
        this.resultAppointmentClue = resultAppointmentClue;
    }

    public List<ResultWorkBaseCompleteBean> getResultAppointmentClueArrive() {
        return resultAppointmentClueArrive;
    }

    public void setResultAppointmentClueArrive(List<ResultWorkBaseCompleteBean> resultAppointmentClueArrive) {
        this.resultAppointmentClueArrive = resultAppointmentClueArrive;
    }


    /**
     * One row type serves all four lists, so it mixes work-order fields such as workBaseId,
     * startTime and completeTime with lead fields such as appointmentClueId and
     * appointmentDatetimeStart. Fields not set for a given row read back as 0 or null, so a zero
     * id or a null time cannot be told apart from a value that was never set.
     */
    public static class ResultWorkBaseCompleteBean {
        private String type;
        /**
         * Needs long: the workBaseId sample in the comment above the lists, 19029100509022611, is
         * about 1.9e16, far past int's limit of 2147483647 but well under long's limit of
         * 9223372036854775807.
         */
        private long workBaseId;
        /**
         * Numeric status code, kept as given; nothing here checks its range or maps it to a label.
         */
        private long workBaseStatus;
        /**
         * Times are kept as text and are not parsed, so comparing or sorting rows by time needs
         * parsing first. Comparing the strings directly gives time order only when every value
         * uses the same zero-padded layout.
         */
        private String startTime;
        private String completeTime;
        private long receiveBaseId;
        private long stationBaseId;
        private String stationBaseName;
        /**
         * Typed Object, unlike the long staffBaseId in StaffBaseVOListBean, so a caller must check
         * its runtime type before casting; a wrong cast throws ClassCastException.
         */
        private Object staffBaseId;

        /**
         * Each field typed Object keeps whatever value is set, with no conversion, and is returned
         * unchanged; like staffBaseId, each needs a type check before use.
         */
        private Object arrived;//否已到店(取消时会存在)

        private Object canceled;//否已取消(取消时会存在)

        private Object mobile;//联系电话

        private Object portrait;//头像

        private Object operatorName;//操作人(取消时会存在)

        private Object operatorId;//操作人id(取消时会存在)

        private Object operatorType;//操作人角色类型(取消时会存在)

        private Object imgUrl;//车辆头像图片地址

        private String serviceCategoryName;

        public String getServiceCategoryName() {
            return serviceCategoryName;
        }

        public void setServiceCategoryName(String serviceCategoryName) {
            this.serviceCategoryName = serviceCategoryName;
        }

        //用于记录员工名字字符串拼接
        private String staffBaseIdItem;
        //用于记录服务项名字字符串拼接
        private String serviceBaseNameItem;

        /**
         * The backing field is declared further down. Java allows members in any order, so moving
         * the field does not change behaviour.
         */
        public String getAppointmentStatus() {
            return appointmentStatus;
        }

        public void setAppointmentStatus(String appointmentStatus) {
            this.appointmentStatus = appointmentStatus;
        }

        /**
         * A plain String rather than an enum, so any comparison must match the exact text,
         * including case; an unknown or null status is stored without complaint.
         */
        private String appointmentStatus; //((INVITATIONAL("邀约到店"), APPOINTMENT("预约到店"), ARRIVED("已到店"), PENDING_PROCESSING("待处理"),PROCESSED("已处理")))

        /**
         * A row without a lead id reads 0 here, because a long cannot hold null.
         */
        private long appointmentClueId;

        private String carBrandName;//车品牌名

        private String carNum;//车牌号

        private long carId;//车ID

        private String carOwnerName;//车主(业主姓名)

        private long carOwnerUserId;//车主ID(业主ID)

        private String carStyleName;//车型

        private long carStyleId;//车型ID

        /**
         * Start and end are separate strings; nothing here checks that both are present or that
         * the end is not before the start.
         */
        private String appointmentDatetimeEnd;//预约时间ENd

        private String appointmentDatetimeStart;//预约时间Start

        private long carBrandId;//车品牌BrandId

        private Object carImgUrl;//车辆图片路径

        /**
         * Stays null until set, and the setter also accepts an empty list, so a row with no
         * assigned staff may hold either; check for both before iterating.
         */
        private List<StaffBaseVOListBean> staffBaseVOList;//派活集合字段


        public String getCarBrandName() {
            return carBrandName;
        }

        public void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

        public String getCarNum() {
            return carNum;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public long getCarId() {
            return carId;
        }

        public void setCarId(long carId) {
            this.carId = carId;
        }

        public String getCarOwnerName() {
            return carOwnerName;
        }

        public void setCarOwnerName(String carOwnerName) {
            this.carOwnerName = carOwnerName;
        }

        public long getCarOwnerUserId() {
            return carOwnerUserId;
        }

        public void setCarOwnerUserId(long carOwnerUserId) {
            this.carOwnerUserId = carOwnerUserId;
        }

        public String getCarStyleName() {
            return carStyleName;
        }

        public void setCarStyleName(String carStyleName) {
            this.carStyleName = carStyleName;
        }

        public long getCarStyleId() {
            return carStyleId;
        }

        public void setCarStyleId(long carStyleId) {
            this.carStyleId = carStyleId;
        }

        public String getAppointmentDatetimeEnd() {
            return appointmentDatetimeEnd;
        }

        public void setAppointmentDatetimeEnd(String appointmentDatetimeEnd) {
            this.appointmentDatetimeEnd = appointmentDatetimeEnd;
        }

        public String getAppointmentDatetimeStart() {
            return appointmentDatetimeStart;
        }

        public void setAppointmentDatetimeStart(String appointmentDatetimeStart) {
            this.appointmentDatetimeStart = appointmentDatetimeStart;
        }


        public long getCarBrandId() {
            return carBrandId;
        }

        public void setCarBrandId(long carBrandId) {
            this.carBrandId = carBrandId;
        }

        public Object getCarImgUrl() {
            return carImgUrl;
        }

        public void setCarImgUrl(Object carImgUrl) {
            this.carImgUrl = carImgUrl;
        }

        public long getAppointmentClueId() {
            return appointmentClueId;
        }

        public void setAppointmentClueId(long appointmentClueId) {
            this.appointmentClueId = appointmentClueId;
        }

        public Object getArrived() {
            return arrived;
        }

        public void setArrived(Object arrived) {
            this.arrived = arrived;
        }

        public Object getCanceled() {
            return canceled;
        }

        public void setCanceled(Object canceled) {
            this.canceled = canceled;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public Object getPortrait() {
            return portrait;
        }

        public void setPortrait(Object portrait) {
            this.portrait = portrait;
        }

        public Object getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(Object operatorName) {
            this.operatorName = operatorName;
        }

        public Object getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(Object operatorId) {
            this.operatorId = operatorId;
        }

        public Object getOperatorType() {
            return operatorType;
        }

        public void setOperatorType(Object operatorType) {
            this.operatorType = operatorType;
        }

        public Object getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(Object imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getWorkBaseId() {
            return workBaseId;
        }

        public void setWorkBaseId(long workBaseId) {
            this.workBaseId = workBaseId;
        }

        public long getWorkBaseStatus() {
            return workBaseStatus;
        }

        public void setWorkBaseStatus(long workBaseStatus) {
            this.workBaseStatus = workBaseStatus;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public long getReceiveBaseId() {
            return receiveBaseId;
        }

        public void setReceiveBaseId(long receiveBaseId) {
            this.receiveBaseId = receiveBaseId;
        }

        public long getStationBaseId() {
            return stationBaseId;
        }

        public void setStationBaseId(long stationBaseId) {
            this.stationBaseId = stationBaseId;
        }

        public String getStationBaseName() {
            return stationBaseName;
        }

        public void setStationBaseName(String stationBaseName) {
            this.stationBaseName = stationBaseName;
        }

        public Object getStaffBaseId() {
            return staffBaseId;
        }

        public void setStaffBaseId(Object staffBaseId) {
            this.staffBaseId = staffBaseId;
        }

        public String getStaffBaseIdItem() {
            return staffBaseIdItem;
        }

        public void setStaffBaseIdItem(String staffBaseIdItem) {
            this.staffBaseIdItem = staffBaseIdItem;
        }

        public String getServiceBaseNameItem() {
            return serviceBaseNameItem;
        }

        public void setServiceBaseNameItem(String serviceBaseNameItem) {
            this.serviceBaseNameItem = serviceBaseNameItem;
        }

        /**
         * Returns the stored list itself, so changes made through it change this row.
         */
        public List<StaffBaseVOListBean> getStaffBaseVOList() {
            return staffBaseVOList;
        }

        public void setStaffBaseVOList(List<StaffBaseVOListBean> staffBaseVOList) {
            this.staffBaseVOList = staffBaseVOList;
        }

        public Object getSystemUserId() {
            return systemUserId;
        }

        public void setSystemUserId(Object systemUserId) {
            this.systemUserId = systemUserId;
        }
        /**
         * Declared after its accessors, which Java permits. Because it is typed Object, the value
         * may arrive as any boxed type; for example Integer.valueOf(-3).equals(Long.valueOf(-3))
         * is false, so check the type before comparing numerically.
         */
        private Object systemUserId;//(取消时会存在，系统默认： -3)

        /**
         * One assigned staff member of a row. Its staffBaseId is a primitive long, so a missing id
         * reads back as 0.
         */
        public static class StaffBaseVOListBean {
            /**
             * staffBaseId : 56
             */

            private long staffBaseId;
            private String staffBaseName;

            /**
             * Primitive boolean, so a member whose flag was never set reads as false, the same as
             * an explicit false.
             */
            private boolean containtMe;

            /**
             * This portrait is a String, while the outer row's portrait is typed Object; the two
             * are separate fields with no link between them.
             */
            private String portrait;

            public boolean isContaintMe() {
                return containtMe;
            }

            public void setContaintMe(boolean containtMe) {
                this.containtMe = containtMe;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public long getStaffBaseId() {
                return staffBaseId;
            }

            public void setStaffBaseId(long staffBaseId) {
                this.staffBaseId = staffBaseId;
            }

            public String getStaffBaseName() {
                return staffBaseName;
            }

            public void setStaffBaseName(String staffBaseName) {
                this.staffBaseName = staffBaseName;
            }
        }
    }
}
