/*
 * Mutable holder of thirty private fields, each reached through a plain getter and setter that
 * store and return values unchanged, plus a toString that renders part of them as key-value text.
 * No accessor reads or changes another field, so setters can be called in any order.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has null Strings and a null
 * list, 0 for every long, and false for both booleans until setters run.
 */
public class UpdateReceiveCarBean {

    private long carBrandId;
    private String carBrandName;
    private String carColor;
    private String carNum;
    private String carOwnerName;
    private long carSeriesId;
    private String carSeriesName;
    private long carStyleId;
    private String carStyleName;
    private String carVin;
    private String carTypeChassisModel;
    private String carTypeEngineModel;
    private String carTypeGearBoxModel;
    private String mobile;
    /**
     * estimateCurrentMiles, carProductionDate and, further down, perMiles are held as Strings, so
     * no numeric or date format is checked here and any text is stored as given.
     */
    private String estimateCurrentMiles;
    private String carProductionDate;
    private long id;
    private String gender;
    private String lastName;
    private String firstName;

    /**
     * The setter stores the caller's list itself and the getter returns that same list, so later
     * changes to it by either side are visible here. It stays null until set.
     */
    private List<Long> chatroomBaseIdList;

    private String carColorDesc;
    private String carColorRgb;
    private long carTypeId;
    private long colorId;
    private long carPicTempletId;
    /**
     * A primitive boolean read through an is-prefixed getter, like customSet. Nothing in this
     * class links this flag to carPicTempletId.
     */
    private boolean waitingForCarPicTemplet;
    private String perMiles;
    private String salutation;

    /**
     * Starts false and changes only through setCustomSet; no other accessor reads it.
     */
    private boolean customSet;

    public boolean isCustomSet() {
        return customSet;
    }

    public void setCustomSet(boolean customSet) {
        this.customSet = customSet;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public boolean isWaitingForCarPicTemplet() {
        return waitingForCarPicTemplet;
    }

    public void setWaitingForCarPicTemplet(boolean waitingForCarPicTemplet) {
        this.waitingForCarPicTemplet = waitingForCarPicTemplet;
    }

    public long getCarPicTempletId() {
        return carPicTempletId;
    }

    public void setCarPicTempletId(long carPicTempletId) {
        this.carPicTempletId = carPicTempletId;
    }

    public long getColorId() {
        return colorId;
    }

    public void setColorId(long colorId) {
        this.colorId = colorId;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Hands out the stored list without copying, so adding to the returned list changes this
     * bean's contents.
     */
    public List<Long> getChatroomBaseIdList() {
        return chatroomBaseIdList;
    }

    public void setChatroomBaseIdList(List<Long> chatroomBaseIdList) {
        this.chatroomBaseIdList = chatroomBaseIdList;
    }

    public String getCarColorDesc() {
        return carColorDesc;
    }

    public void setCarColorDesc(String carColorDesc) {
        this.carColorDesc = carColorDesc;
    }

    public String getCarColorRgb() {
        return carColorRgb;
    }

    public void setCarColorRgb(String carColorRgb) {
        this.carColorRgb = carColorRgb;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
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

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getCarTypeChassisModel() {
        return carTypeChassisModel;
    }

    public void setCarTypeChassisModel(String carTypeChassisModel) {
        this.carTypeChassisModel = carTypeChassisModel;
    }

    public String getCarTypeEngineModel() {
        return carTypeEngineModel;
    }

    public void setCarTypeEngineModel(String carTypeEngineModel) {
        this.carTypeEngineModel = carTypeEngineModel;
    }

    public String getCarTypeGearBoxModel() {
        return carTypeGearBoxModel;
    }

    public void setCarTypeGearBoxModel(String carTypeGearBoxModel) {
        this.carTypeGearBoxModel = carTypeGearBoxModel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEstimateCurrentMiles() {
        return estimateCurrentMiles;
    }

    public void setEstimateCurrentMiles(String estimateCurrentMiles) {
        this.estimateCurrentMiles = estimateCurrentMiles;
    }

    public String getCarProductionDate() {
        return carProductionDate;
    }

    public void setCarProductionDate(String carProductionDate) {
        this.carProductionDate = carProductionDate;
    }

    public String getPerMiles() {
        return perMiles;
    }

    public void setPerMiles(String perMiles) {
        this.perMiles = perMiles;
    }

    /**
     * Covers the fields declared from carBrandId through gender, in declaration order. Every field
     * declared after gender is left out, from lastName and firstName through customSet, so a field
     * appears in this text only if it is written in here. Numbers print bare and Strings print
     * inside single quotes, for example "carSeriesId":12 and "carNum":'null' when carNum is unset.
     */
    @Override
    public String toString() {
        return "{" +
                "\"carBrandId\":" + carBrandId +
                ", \"carBrandName\":'" + carBrandName + '\'' +
                ", \"carColor\":'" + carColor + '\'' +
                ", \"carNum\":'" + carNum + '\'' +
                ", \"carOwnerName\":'" + carOwnerName + '\'' +
                ", \"carSeriesId\":" + carSeriesId +
                ", \"carSeriesName\":'" + carSeriesName + '\'' +
                ", \"carStyleId\":" + carStyleId +
                ", \"carStyleName\":'" + carStyleName + '\'' +
                ", \"carVin\":'" + carVin + '\'' +
                ", \"carTypeChassisModel\":'" + carTypeChassisModel + '\'' +
                ", \"carTypeEngineModel\":'" + carTypeEngineModel + '\'' +
                ", \"carTypeGearBoxModel\":'" + carTypeGearBoxModel + '\'' +
                ", \"mobile\":'" + mobile + '\'' +
                ", \"estimateCurrentMiles\":'" + estimateCurrentMiles + '\'' +
                ", \"carProductionDate\":'" + carProductionDate + '\'' +
                ", \"id\":" + id +
                ", \"gender\":'" + gender + '\'' +
                '}';
    }
}
