/*
 * Holds a two-level data tree for work entries. An outer object carries a station id and a list of
 * work records, and each record carries vehicle, owner, service, staff, timing and status values
 * plus its own list of staff name and portrait pairs. All three classes are plain mutable holders
 * with no logic: every getter returns the stored value or reference, and every setter replaces it.
 * All three implement Serializable, so a whole tree serializes only if every value placed in its
 * Object and List fields is serializable too.
 */
package com.belvivia.mechanic_base.bean.main;

import java.io.Serializable;
import java.util.List;

public class MainPagerBean implements Serializable {
    /**
     * This outer station id is separate from the stationBaseId on each record, and nothing here
     * keeps the two equal. As a primitive it reads 0 until set.
     */
    private long stationBaseId;
    /**
     * Null until set, so callers iterating the records must check for null first.
     */
    private List<WorkBaseEntityListBean> workBaseEntityList;

    public long getStationBaseId() {
        return stationBaseId;
    }

    public void setStationBaseId(long stationBaseId) {
        this.stationBaseId = stationBaseId;
    }

    public List<WorkBaseEntityListBean> getWorkBaseEntityList() {
        // Returns the stored list itself, not a copy, so adding or removing entries through the
        // result changes this bean.
        return workBaseEntityList;
    }

    public void setWorkBaseEntityList(List<WorkBaseEntityListBean> workBaseEntityList) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // up here.
        this.workBaseEntityList = workBaseEntityList;
    }

    /**
     * One work record. Primitive fields (long ids, booleans) default to 0 or false when never set,
     * so a 0 id cannot be told apart from an absent one. String, Object and List fields default to
     * null.
     */
    public static class WorkBaseEntityListBean implements Serializable {
        private boolean belongMe;
        private long carBrandId;
        private String carBrandName;
        private long carId;
        private String carNum;
        private String carOwnerFirstName;
        private String carOwnerGender;
        /**
         * Typed as Object, so readers must check the runtime type before casting. The same holds
         * for completeDate, statusSet, storeBaseName and workStaffEntityList.
         */
        private Object carOwnerName;
        private long carSeriesId;
        private String carSeriesName;
        private long carStyleId;
        private String carStyleName;
        private long carTypeId;
        private String carTypeName;
        /**
         * completeDate is an Object while completeTime is a String; this class stores both
         * independently and never derives one from the other.
         */
        private Object completeDate;
        private String completeTime;
        private boolean deliveryStatus;
        private String fromStaffBaseName;
        private long id;
        private long receiveBaseId;
        private String serviceBaseNameItem;
        private String serviceBasePicture;
        private long serviceVariantDeliveryDuration;
        private long staffBaseId;
        private String startTime;
        private long stationBaseId;
        private String stationBaseName;
        private String stationBaseType;
        /**
         * status is a raw long with no range check, so any value, including a negative one, is
         * stored as given.
         */
        private long status;
        /**
         * If this Object field holds a value that is not serializable, Java serialization of the
         * whole record, and of any outer bean holding it, fails with NotSerializableException.
         */
        private Object statusSet;
        private long storeBaseId;
        private Object storeBaseName;
        private boolean timeOut;
        private String workBaseKey;
        private Object workStaffEntityList;
        private String serviceCategoryName;
        /**
         * The name and sn lists are independent references, and this class does not check that
         * they have the same length or matching order.
         */
        private List<String> serviceBaseNameList;
        private List<String> serviceBaseSnList;
        /**
         * Staff appear both as full beans here and as a separate staffPortraitList below, and this
         * class does not keep the two lists in step.
         */
        private List<StaffBaseEntityListBean> staffBaseEntityList;
        private List<String> staffPortraitList;

        public void setReceiveBaseId(long receiveBaseId) {
            this.receiveBaseId = receiveBaseId;
        }

        public String getServiceCategoryName() {
            return serviceCategoryName;
        }

        public void setServiceCategoryName(String serviceCategoryName) {
            this.serviceCategoryName = serviceCategoryName;
        }

        public boolean isBelongMe() {
            return belongMe;
        }

        public void setBelongMe(boolean belongMe) {
            this.belongMe = belongMe;
        }

        public long getCarBrandId() {
            return carBrandId;
        }

        public void setCarBrandId(long carBrandId) {
            this.carBrandId = carBrandId;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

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

        public String getCarOwnerFirstName() {
            return carOwnerFirstName;
        }

        public void setCarOwnerFirstName(String carOwnerFirstName) {
            this.carOwnerFirstName = carOwnerFirstName;
        }

        public String getCarOwnerGender() {
            return carOwnerGender;
        }

        public void setCarOwnerGender(String carOwnerGender) {
            this.carOwnerGender = carOwnerGender;
        }

        public Object getCarOwnerName() {
            return carOwnerName;
        }

        public void setCarOwnerName(Object carOwnerName) {
            this.carOwnerName = carOwnerName;
        }

        public long getCarSeriesId() {
            return carSeriesId;
        }

        public void setCarSeriesId(long carSeriesId) {
            this.carSeriesId = carSeriesId;
        }

        public String getCarSeriesName() {
            return carSeriesName;
        }

        public void setCarSeriesName(String carSeriesName) {
            this.carSeriesName = carSeriesName;
        }

        public long getCarStyleId() {
            return carStyleId;
        }

        public void setCarStyleId(long carStyleId) {
            this.carStyleId = carStyleId;
        }

        public String getCarStyleName() {
            return carStyleName;
        }

        public void setCarStyleName(String carStyleName) {
            this.carStyleName = carStyleName;
        }

        public long getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(long carTypeId) {
            this.carTypeId = carTypeId;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }

        public Object getCompleteDate() {
            return completeDate;
        }

        public void setCompleteDate(Object completeDate) {
            this.completeDate = completeDate;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public boolean isDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(boolean deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public String getFromStaffBaseName() {
            return fromStaffBaseName;
        }

        public void setFromStaffBaseName(String fromStaffBaseName) {
            this.fromStaffBaseName = fromStaffBaseName;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getReceiveBaseId() {
            return receiveBaseId;
        }

        public String getServiceBaseNameItem() {
            return serviceBaseNameItem;
        }

        public void setServiceBaseNameItem(String serviceBaseNameItem) {
            this.serviceBaseNameItem = serviceBaseNameItem;
        }

        public String getServiceBasePicture() {
            return serviceBasePicture;
        }

        public void setServiceBasePicture(String serviceBasePicture) {
            this.serviceBasePicture = serviceBasePicture;
        }

        public long getServiceVariantDeliveryDuration() {
            return serviceVariantDeliveryDuration;
        }

        public void setServiceVariantDeliveryDuration(long serviceVariantDeliveryDuration) {
            this.serviceVariantDeliveryDuration = serviceVariantDeliveryDuration;
        }

        public long getStaffBaseId() {
            return staffBaseId;
        }

        public void setStaffBaseId(long staffBaseId) {
            this.staffBaseId = staffBaseId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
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

        public String getStationBaseType() {
            return stationBaseType;
        }

        public void setStationBaseType(String stationBaseType) {
            this.stationBaseType = stationBaseType;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        public Object getStatusSet() {
            return statusSet;
        }

        public void setStatusSet(Object statusSet) {
            this.statusSet = statusSet;
        }

        public long getStoreBaseId() {
            return storeBaseId;
        }

        public void setStoreBaseId(long storeBaseId) {
            this.storeBaseId = storeBaseId;
        }

        public Object getStoreBaseName() {
            return storeBaseName;
        }

        public void setStoreBaseName(Object storeBaseName) {
            this.storeBaseName = storeBaseName;
        }

        public boolean isTimeOut() {
            return timeOut;
        }

        public void setTimeOut(boolean timeOut) {
            this.timeOut = timeOut;
        }

        public String getWorkBaseKey() {
            return workBaseKey;
        }

        public void setWorkBaseKey(String workBaseKey) {
            this.workBaseKey = workBaseKey;
        }

        public Object getWorkStaffEntityList() {
            return workStaffEntityList;
        }

        public void setWorkStaffEntityList(Object workStaffEntityList) {
            this.workStaffEntityList = workStaffEntityList;
        }

        /**
         * Like the other list getters, this returns the live list reference, so a caller that must
         * leave the bean unchanged has to copy it before editing.
         */
        public List<String> getServiceBaseNameList() {
            return serviceBaseNameList;
        }

        public void setServiceBaseNameList(List<String> serviceBaseNameList) {
            this.serviceBaseNameList = serviceBaseNameList;
        }

        public List<String> getServiceBaseSnList() {
            return serviceBaseSnList;
        }

        public void setServiceBaseSnList(List<String> serviceBaseSnList) {
            this.serviceBaseSnList = serviceBaseSnList;
        }

        public List<StaffBaseEntityListBean> getStaffBaseEntityList() {
            return staffBaseEntityList;
        }

        public void setStaffBaseEntityList(List<StaffBaseEntityListBean> staffBaseEntityList) {
            this.staffBaseEntityList = staffBaseEntityList;
        }

        public List<String> getStaffPortraitList() {
            return staffPortraitList;
        }

        public void setStaffPortraitList(List<String> staffPortraitList) {
            this.staffPortraitList = staffPortraitList;
        }

        /**
         * Name and portrait pair for one staff member. Both fields are null when it is built with
         * the no-arg constructor.
         */
        public static class StaffBaseEntityListBean implements Serializable {
            /**
             * Stores both arguments exactly as given, including null.
             */
            public StaffBaseEntityListBean(String name, String portrait) {
                this.name = name;
                this.portrait = portrait;
            }

            /**
             * Needed for empty construction, because declaring the two-argument constructor
             * removes Java's implicit no-arg one. Both fields stay null until the setters run.
             */
            public StaffBaseEntityListBean() {
            }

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
}
