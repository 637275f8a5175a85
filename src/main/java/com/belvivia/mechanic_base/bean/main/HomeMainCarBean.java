/*
 * Describes one car together with its owner and the picture template used to draw it, as a flat
 * record whose values are only stored and returned. It can be built empty and filled by setters,
 * or built with the 23-argument constructor that fills the core car and owner fields, while the
 * rest keep Java defaults until set. The bean and its nested template type are both Serializable,
 * so an instance can be written to a Java object stream with its template included. No accessor
 * computes anything and no field depends on another, so setters may be called in any order.
 */
package com.belvivia.mechanic_base.bean.main;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java derives that id from the class's
 * shape. Adding or removing a field or method changes the id, and data serialized under the
 * earlier shape then fails to read back with InvalidClassException.
 */
public class HomeMainCarBean implements Serializable {

    /**
     * (车品牌类型ID)carBrandId : 2
     * (颜色类型 )carColorType: 2
     * 车模型编号carPicTempletId: 44
     * 车模型信息carPicTempletEntity
     * 车颜色rgb码carColorRgb: 16E76A
     */

    private String carBrandResourceUrl;
    /**
     * Primitive long, as is carPicTempletId below, so an unset colour type or template id reads 0,
     * which cannot be told apart from a real 0.
     */
    private long carColorType;
    private long carPicTempletId;
    /**
     * The long constructor sets lastName but not firstName, so a bean built that way has a null
     * firstName until setFirstName is called.
     */
    private String firstName;
    /**
     * The nested type must stay Serializable for this class to serialize. If it lost that, writing
     * a bean with a non-null template would throw NotSerializableException.
     */
    private CarPicTempletEntityBean carPicTempletEntity;

    /**
     * carBrandName : 比亚迪
     * carBrandId : 12
     * carColor : 20GJ2MAN5JL6SRDNGMYS0I2M
     * carColorDesc :
     * carColorRgb : C9CED3
     * carId : 49
     * carProductionDate : 2014-02
     * carSeriesId : 64
     * carSeriesName : 比亚迪S7
     * carStyleId : 141
     * carStyleName : 比亚迪S7 2.0T 自动尊贵型 7座
     * carTypeChassisModel : BYDCAMRY_2014
     * carTypeEngineModel : BYDCAMRY_2014
     * carTypeGearBoxModel : BYDCAMRY_2014
     * carTypeId : 20160219155637I62KKL0J62Q0IQOI
     * carTypeName : 比亚迪S7 2.0T 自动尊贵型 7座
     * estimateCurrentMiles : 10544.0
     * gender : MALE
     */

    private String carBrandName;
    private long carBrandId;
    private String carColor;
    private String carColorDesc;
    private String carColorRgb;
    private String carNum;
    private long carId;
    private long carOwnerId;
    /**
     * The production date is kept as text in whatever form it is set; nothing here parses it.
     */
    private String carProductionDate;
    private long carSeriesId;
    private String carSeriesName;
    private long carStyleId;
    private String carStyleName;
    private String carTypeChassisModel;
    private String carTypeEngineModel;
    private String carTypeGearBoxModel;
    private long carTypeId;
    private String carTypeName;
    /**
     * The VIN is stored as given; no length or format check happens here.
     */
    private String carVin;
    /**
     * Mileage is a String. A decimal form such as the 10544.0 sample above must be read with
     * Double.parseDouble, because Integer.parseInt("10544.0") throws NumberFormatException.
     */
    private String estimateCurrentMiles;
    private String lastName;
    /**
     * Gender is plain text; nothing here limits it to a fixed set of values.
     */
    private String gender;
    private String mobile;

    /**
     * Image addresses are plain strings; nothing here checks that they are well-formed.
     */
    private String carOwnerUserImgUrl;

    private String imgUrl;

    private long colorId;

    private String colorName;

    /**
     * Primitive flags default to false, so a flag that was never set behaves the same as an
     * explicit false.
     */
    private boolean needUpdateCarStyle;

    private boolean detectionFirstOrNot;

    /**
     * needUpdateMileAndDate is declared just below its accessors; field order in Java has no
     * effect on behaviour.
     */
    public boolean isNeedUpdateMileAndDate() {
        return needUpdateMileAndDate;
    }

    public void setNeedUpdateMileAndDate(boolean needUpdateMileAndDate) {
        this.needUpdateMileAndDate = needUpdateMileAndDate;
    }

    private boolean needUpdateMileAndDate;

    private String salutation;

    /**
     * perMiles is kept as text like estimateCurrentMiles, so the same parsing caution applies.
     */
    private String perMiles;

    /**
     * A boxed Boolean has three states: null when never set, true or false. Unboxing a null, as in
     * if (getCustomSet()), throws NullPointerException, whereas
     * Boolean.TRUE.equals(getCustomSet()) treats null as false.
     */
    private Boolean customSet;

    /**
     * Public and also exposed through accessors, so code may assign it directly. The setter does
     * nothing beyond the assignment, so both paths leave the same state.
     */
    public String registrationDate;


    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public Boolean getCustomSet() {
        return customSet;
    }

    public void setCustomSet(Boolean customSet) {
        this.customSet = customSet;
    }

    public String getPerMiles() {
        return perMiles;
    }

    public void setPerMiles(String perMiles) {
        this.perMiles = perMiles;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public boolean isDetectionFirstOrNot() {
        return detectionFirstOrNot;
    }

    public void setDetectionFirstOrNot(boolean detectionFirstOrNot) {
        this.detectionFirstOrNot = detectionFirstOrNot;
    }

    public boolean isNeedUpdateCarStyle() {
        return needUpdateCarStyle;
    }

    public void setNeedUpdateCarStyle(boolean needUpdateCarStyle) {
        this.needUpdateCarStyle = needUpdateCarStyle;
    }

    public CarPicTempletEntityBean getCarPicTempletEntity() {
        return carPicTempletEntity;
    }

    public void setCarPicTempletEntity(CarPicTempletEntityBean carPicTempletEntity) {
        this.carPicTempletEntity = carPicTempletEntity;
    }

    /**
     * An alias of getCarPicTempletEntity, and setCarPicTempletEntityBean is an alias of its
     * setter. Both pairs read and write the one carPicTempletEntity field, so either name sees
     * changes made through the other.
     */
    public CarPicTempletEntityBean getCarPicTempletEntityBean() {
        return carPicTempletEntity;
    }

    public void setCarPicTempletEntityBean(CarPicTempletEntityBean carPicTempletEntity) {
        this.carPicTempletEntity = carPicTempletEntity;
    }

    public String getCarBrandResourceUrl() {
        return carBrandResourceUrl;
    }

    public void setCarBrandResourceUrl(String carBrandResourceUrl) {
        this.carBrandResourceUrl = carBrandResourceUrl;
    }

    public long getCarColorType() {
        return carColorType;
    }

    public void setCarColorType(long carColorType) {
        this.carColorType = carColorType;
    }

    public long getCarPicTempletId() {
        return carPicTempletId;
    }

    public void setCarPicTempletId(long carPicTempletId) {
        this.carPicTempletId = carPicTempletId;
    }

    public String getCarColorRgbBak() {
        return carColorRgbBak;
    }

    public void setCarColorRgbBak(String carColorRgbBak) {
        this.carColorRgbBak = carColorRgbBak;
    }

    /**
     * Separate from carColorRgb; nothing in the class fills either one from the other.
     */
    private String  carColorRgbBak;

    public String getEngineCode() {
        return engineCode;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    /**
     * engineCode, capacity, power and modelYear are free text and are not part of either
     * constructor, so they stay null until their setters run.
     */
    private String engineCode;//发动机号

    private String capacity;//排量

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    private String power;//功率

    private String modelYear;


    /**
     * Leaves every field at its default: null references, 0 for long, false for boolean, and null
     * for customSet.
     */
    public HomeMainCarBean() {
    }

    /**
     * Fills 23 fields in parameter order. Many neighbouring parameters share a type, such as the
     * run of four Strings from carColor to carNum or carId next to carOwnerId, so swapping two
     * arguments still compiles and silently stores values in the wrong fields. Fields outside the
     * list, such as firstName, carPicTempletEntity, imgUrl and the boolean flags, keep their
     * defaults.
     */
    public HomeMainCarBean(String carBrandName, long carBrandId, String carColor, String carColorDesc, String carColorRgb, String carNum, long carId, long carOwnerId, String carProductionDate, long carSeriesId, String carSeriesName, long carStyleId, String carStyleName, String carTypeChassisModel, String carTypeEngineModel, String carTypeGearBoxModel, long carTypeId, String carTypeName, String carVin, String estimateCurrentMiles, String lastName, String gender, String mobile) {
        this.carBrandName = carBrandName;
        this.carBrandId = carBrandId;
        this.carColor = carColor;
        this.carColorDesc = carColorDesc;
        this.carColorRgb = carColorRgb;
        this.carNum = carNum;
        this.carId = carId;
        this.carOwnerId = carOwnerId;
        this.carProductionDate = carProductionDate;
        this.carSeriesId = carSeriesId;
        this.carSeriesName = carSeriesName;
        this.carStyleId = carStyleId;
        this.carStyleName = carStyleName;
        this.carTypeChassisModel = carTypeChassisModel;
        this.carTypeEngineModel = carTypeEngineModel;
        this.carTypeGearBoxModel = carTypeGearBoxModel;
        this.carTypeId = carTypeId;
        this.carTypeName = carTypeName;
        this.carVin = carVin;
        this.estimateCurrentMiles = estimateCurrentMiles;
        this.lastName = lastName;
        this.gender = gender;
        this.mobile = mobile;
    }


    public String getCarOwnerUserImgUrl() {
        return carOwnerUserImgUrl;
    }

    public void setCarOwnerUserImgUrl(String carOwnerUserImgUrl) {
        this.carOwnerUserImgUrl = carOwnerUserImgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getColorId() {
        return colorId;
    }

    public void setColorId(long colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public long getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(long carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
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

    public long getCarOwnerId() {
        return carOwnerId;
    }

    public void setCarOwnerId(long carOwnerId) {
        this.carOwnerId = carOwnerId;
    }

    public String getCarProductionDate() {
        return carProductionDate;
    }

    public void setCarProductionDate(String carProductionDate) {
        this.carProductionDate = carProductionDate;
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

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getEstimateCurrentMiles() {
        return estimateCurrentMiles;
    }

    public void setEstimateCurrentMiles(String estimateCurrentMiles) {
        this.estimateCurrentMiles = estimateCurrentMiles;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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


    //车模型信息
    public static class CarPicTempletEntityBean implements Serializable {


        /**
         * 车品牌编码colorResourceCode: 2ccf
         * 车类型类型type: carPro
         * 车模型id carPicTempletId: 44
         * 车颜色rgb码colorRgbCode: C9CED3
         */

        public String brakeResourceUrl;
        /**
         * Mixes public fields with accessors. brakeResourceUrl, lightResourceUrl,
         * moveJsonResourceUrl, tyreResourceUrl and colorRgbCode are public and can be assigned
         * directly, while colorResourceUrl and type are private, so code outside HomeMainCarBean
         * reaches them only through their accessors.
         */
        public String lightResourceUrl;
        public String moveJsonResourceUrl;
        public String tyreResourceUrl;
        private String colorResourceUrl;
        private String type;
        /**
         * The template's colour code is a separate value from the outer carColorRgb, and nothing
         * keeps the two in step.
         */
        public String colorRgbCode;

        public String getColorRgbCode() {
            return colorRgbCode;
        }

        public void setColorRgbCode(String colorRgbCode) {
            this.colorRgbCode = colorRgbCode;
        }

        public String getBrakeResourceUrl() {
            return brakeResourceUrl;
        }

        public void setBrakeResourceUrl(String brakeResourceUrl) {
            this.brakeResourceUrl = brakeResourceUrl;
        }

        public String getLightResourceUrl() {
            return lightResourceUrl;
        }

        public void setLightResourceUrl(String lightResourceUrl) {
            this.lightResourceUrl = lightResourceUrl;
        }

        public String getMoveJsonResourceUrl() {
            return moveJsonResourceUrl;
        }

        public void setMoveJsonResourceUrl(String moveJsonResourceUrl) {
            this.moveJsonResourceUrl = moveJsonResourceUrl;
        }

        public String getTyreResourceUrl() {
            return tyreResourceUrl;
        }

        public void setTyreResourceUrl(String tyreResourceUrl) {
            this.tyreResourceUrl = tyreResourceUrl;
        }


        public String getColorResourceUrl() {
            return colorResourceUrl;
        }

        public void setColorResourceUrl(String colorResourceUrl) {
            this.colorResourceUrl = colorResourceUrl;
        }

        /**
         * type holds text as given; nothing here restricts it to particular values.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


    }


}
