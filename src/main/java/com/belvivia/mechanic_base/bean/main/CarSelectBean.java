/*
 * Holds a car and its owner: contact data, name parts and salutation, colour, production date,
 * mileage, VIN and mechanical details, and the brand, style and type ids. Every field has a plain
 * getter and setter that store the value as given, with no checks or conversion. The id fields are
 * primitive longs, so an unset id reads as 0 and cannot be told apart from a real id of 0.
 * colorId, carPicTempletId and waitingForCarPicTemplet share their names and types with
 * CarPicAndColorBean, so a picture-and-colour choice can be copied across field by field.
 */
package com.belvivia.mechanic_base.bean.main;

public class CarSelectBean {

    /**
     * Kept apart from firstName and lastName; nothing here builds one from the other, so each must
     * be set on its own.
     */
    private String carOwnerName;
    private long carTypeId;
    private String gender;
    private String mobile;
    private String carColorDesc;
    private String carColorRgb;
    private long colorId;
    /**
     * Kept as text, not as a date type, so its format is whatever the sender supplied.
     */
    private String carProductionDate;
    private String carColor;
    /**
     * A String, like perMiles, so numeric checks or sums need parsing first, and parsing fails on
     * empty or non-numeric text.
     */
    private String carMiles;
    private String vin;
    private String engine;
    private String gear;
    private String chassis;
    private String carBrand;
    private String carStyleName;
    private String carYear;
    private String perMiles;
    /**
     * The car record's own id, separate from carTypeId, carBrandId and carStyleId.
     */
    private long id;
    private long carBrandId;
    private long carStyleId;
    private String lastName;
    private String firstName;
    private String salutation; // 称呼

    /**
     * Uses a get prefix rather than is for this boolean, unlike isWaitingForCarPicTemplet below.
     */
    public boolean getCustomSet() {
        return customSet;
    }

    public void setCustomSet(boolean customSet) {
        this.customSet = customSet;
    }

    /**
     * Defaults to false, so a car counts as not custom unless it is set explicitly.
     */
    private boolean customSet; //是否为自定义车型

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

    /**
     * Defaults to false on a new instance, the same as the matching flag in CarPicAndColorBean.
     */
    private boolean waitingForCarPicTemplet;

    /**
     * Declared next to the colour accessors, away from the other ids, and 0 until set.
     */
    private long carPicTempletId;
    public long getColorId() {
        return colorId;
    }

    public long getCarPicTempletId() {
        return carPicTempletId;
    }

    public void setCarPicTempletId(long carPicTempletId) {
        this.carPicTempletId = carPicTempletId;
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

    public long getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(long carBrandId) {
        this.carBrandId = carBrandId;
    }

    public long getCarStyleId() {
        return carStyleId;
    }

    public void setCarStyleId(long carStyleId) {
        this.carStyleId = carStyleId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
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

    public String getCarProductionDate() {
        return carProductionDate;
    }

    public void setCarProductionDate(String carProductionDate) {
        this.carProductionDate = carProductionDate;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarMiles() {
        return carMiles;
    }

    public void setCarMiles(String carMiles) {
        this.carMiles = carMiles;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getGear() {
        return gear;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public String getChassis() {
        return chassis;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarStyleName() {
        return carStyleName;
    }

    public void setCarStyleName(String carStyleName) {
        this.carStyleName = carStyleName;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getPerMiles() {
        return perMiles;
    }

    public void setPerMiles(String perMiles) {
        this.perMiles = perMiles;
    }
}
