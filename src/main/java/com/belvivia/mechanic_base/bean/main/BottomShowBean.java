/*
 * Holds one record's values behind private fields, with a getter and setter for each of its twenty
 * fields, declared in mixed order among the accessors. Unset fields keep Java defaults: ids and
 * status read 0, the two flags read false, and strings and lists read null. Only setCarStyleName
 * returns the bean itself; every other setter returns void.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class BottomShowBean {
    private long carBrandId;
    private String carBrandImgUrl;

    public String getCarStyleName() {
        return carStyleName;
    }

    /**
     * Returns this, unlike every other setter here, so one more call can follow it; for example
     * setCarStyleName(n).setId(1) compiles, but nothing can follow setId because it returns void.
     */
    public BottomShowBean setCarStyleName(String carStyleName) {
        this.carStyleName = carStyleName;
        return this;
    }

    private String carStyleName;

    public long getReceiveBaseId() {
        return receiveBaseId;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public void setReceiveBaseId(long receiveBaseId) {
        this.receiveBaseId = receiveBaseId;
    }

    private long receiveBaseId;

    public long getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(long carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCarBrandImgUrl() {
        return carBrandImgUrl;
    }

    public void setCarBrandImgUrl(String carBrandImgUrl) {
        this.carBrandImgUrl = carBrandImgUrl;
    }

    private boolean ifDetection;

    /**
     * The is prefix follows JavaBeans boolean naming, so bean introspection sees a property named
     * ifDetection; the same holds for isOverTimeOrNot.
     */
    public boolean isIfDetection() {
        return ifDetection;
    }

    public void setIfDetection(boolean ifDetection) {
        this.ifDetection = ifDetection;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    private long carId;

    private long id;
    /**
     * Has no access modifier, so unlike the other fields it can also be read and written directly
     * by any class in this package, bypassing the accessors.
     */
    List<String> serviceBaseNameList;
    private String carNum;
    private String carBrandName;
    private String completeTime;
    private String stationBaseName;
    /**
     * The setter stores the caller's list and the getter returns it as is, so changing the
     * returned list changes this bean's list; nothing ties its length to serviceBaseNameList.
     */
    private List<String> serviceBaseSnList;
    private String carOwnerFirstName;
    private String carOwnerGender;
    private String startTime;
    private String serviceCategoryName;
    /**
     * A long code that defaults to 0; no values for it are defined in this class.
     */
    private long status;
    private String carOwnerName;
    private boolean overTimeOrNot;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<String> getServiceBaseNameList() {
        return serviceBaseNameList;
    }

    public void setServiceBaseNameList(List<String> serviceBaseNameList) {
        this.serviceBaseNameList = serviceBaseNameList;
    }

    public String getServiceCategoryName() {
        return serviceCategoryName;
    }

    public void setServiceCategoryName(String serviceCategoryName) {
        this.serviceCategoryName = serviceCategoryName;
    }

    public String getStationBaseName() {
        return stationBaseName;
    }

    public void setStationBaseName(String stationBaseName) {
        this.stationBaseName = stationBaseName;
    }

    public List<String> getServiceBaseSnList() {
        return serviceBaseSnList;
    }

    public void setServiceBaseSnList(List<String> serviceBaseSnList) {
        this.serviceBaseSnList = serviceBaseSnList;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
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

    public boolean isOverTimeOrNot() {
        return overTimeOrNot;
    }

    public void setOverTimeOrNot(boolean overTimeOrNot) {
        this.overTimeOrNot = overTimeOrNot;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

}
