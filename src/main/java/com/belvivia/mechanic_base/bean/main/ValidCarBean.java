/*
 * Holds one car and its owner's details as a plain mutable bean. These cover identity codes,
 * registration and production dates, owner names, mobile and area code, brand, series, style and
 * colour ids and names, images, mileage figures, and an unpaid amount with its time. No
 * constructor is declared, so Java supplies a no-argument one and every field starts at its
 * default: null for strings, 0 for longs, 0.0 for doubles and false for exist. Each getter returns
 * its field unchanged and each setter overwrites it, with no validation or conversion anywhere in
 * the bean.
 */
package com.belvivia.mechanic_base.bean.main;

public class ValidCarBean {


    /**
     * vin : vin6ZMOX0PI6AC
     * areaCode : 86
     * times : 1
     * receiveBaseId : 3
     * gender : 男
     * exist : true
     * carTypeName : 自有车
     * carTypeId : 1
     * carOwnerUserId : 2147483647
     * carId : 4785
     */

    private String vin;
    /**
     * Kept as text rather than a number, so leading zeros or symbols in the value survive
     * unchanged.
     */
    private String areaCode;
    private String mobile;
    /**
     * Both dates are stored as raw strings with no parsing or format check, so callers must parse
     * them before comparing or ordering them.
     */
    private String registrationDate;
    private String productionDate;

    private String carNum;
    private String firstName;
    private String lastName;
    /**
     * perMiles is a double while currentMiles is a String, so the two cannot be combined
     * arithmetically until currentMiles is parsed.
     */
    private double perMiles;

    /**
     * Primitive counters and ids read 0 when never set, so a 0 cannot be told apart from an absent
     * value.
     */
    private long times;
    private long receiveBaseId;
    private String gender;
    /**
     * False until setExist(true) is called.
     */
    private boolean exist;
    private String receiveBaseKey;
    private String carTypeName;
    private long carTypeId;
    /**
     * A long like the other ids, so it holds values well past the int range.
     */
    private long carOwnerUserId;
    private long carId;
    private String imgUrl;
    /**
     * Stored as a double, so sums of many such values can carry binary rounding error. Its paired
     * time stays a string.
     */
    private double receiveBaseUnPayExpenses;
    private String receiveBaseUnPayTime;
    /**
     * color, colorId and colorName are three separate text fields, and setting one leaves the
     * others unchanged.
     */
    private String color;
    private long carSeriesId;
    private String chassisModel;
    private String carBrandName;
    private String carSeriesName;
    private String carOwnerName;
    private String carStyleName;
    private String engineModel;
    private String gearBoxModel;
    private long carStyleId;
    /**
     * Unlike the long ids, colorId is a String, so its default is null rather than 0.
     */
    private String colorId;
    private String colorName;
    private String currentMiles;
    /**
     * imgUrl and carImgUrl are independent fields, and each getter returns only its own.
     */
    private String carImgUrl;
    private long carBrandId;

    /**
     * Returns null when never set. firstName and lastName are kept apart and never joined here,
     * and carOwnerName is a third, independent field.
     */
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getReceiveBaseKey() {
        return receiveBaseKey;
    }

    public void setReceiveBaseKey(String receiveBaseKey) {
        this.receiveBaseKey = receiveBaseKey;
    }

    public double getReceiveBaseUnPayExpenses() {
        return receiveBaseUnPayExpenses;
    }

    public void setReceiveBaseUnPayExpenses(double receiveBaseUnPayExpenses) {
        this.receiveBaseUnPayExpenses = receiveBaseUnPayExpenses;
    }

    public String getReceiveBaseUnPayTime() {
        return receiveBaseUnPayTime;
    }

    public void setReceiveBaseUnPayTime(String receiveBaseUnPayTime) {
        this.receiveBaseUnPayTime = receiveBaseUnPayTime;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getCurrentMiles() {
        return currentMiles;
    }

    public void setCurrentMiles(String currentMiles) {
        this.currentMiles = currentMiles;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getCarOwnerUserId() {
        return carOwnerUserId;
    }

    public void setCarOwnerUserId(long carOwnerUserId) {
        this.carOwnerUserId = carOwnerUserId;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public long getReceiveBaseId() {
        return receiveBaseId;
    }

    public void setReceiveBaseId(long receiveBaseId) {
        this.receiveBaseId = receiveBaseId;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getEngineModel() {
        return engineModel;
    }

    public void setEngineModel(String engineModel) {
        this.engineModel = engineModel;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(long carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public double getPerMiles() {
        return perMiles;
    }

    public void setPerMiles(double perMiles) {
        this.perMiles = perMiles;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCarStyleName() {
        return carStyleName;
    }

    public void setCarStyleName(String carStyleName) {
        this.carStyleName = carStyleName;
    }

    public String getCarImgUrl() {
        return carImgUrl;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }

    public String getChassisModel() {
        return chassisModel;
    }

    public void setChassisModel(String chassisModel) {
        this.chassisModel = chassisModel;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public long getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(long carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getGearBoxModel() {
        return gearBoxModel;
    }

    public void setGearBoxModel(String gearBoxModel) {
        this.gearBoxModel = gearBoxModel;
    }

    public long getCarStyleId() {
        return carStyleId;
    }

    public void setCarStyleId(long carStyleId) {
        this.carStyleId = carStyleId;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Stores the value as given, with no length or character check.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }
}
