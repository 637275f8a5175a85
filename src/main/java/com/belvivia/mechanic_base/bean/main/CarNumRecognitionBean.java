/*
 * Holds a vehicle's VIN and production date as strings, plus its brand, style and type, each given
 * as a numeric id with a name.
 */
package com.belvivia.mechanic_base.bean.main;

public class CarNumRecognitionBean {
    private String vin;
    /**
     * The ids are primitive long, so an unset id reads 0 and cannot be told apart from an explicit
     * 0.
     */
    private long carBrandId;
    private String carBrandName;
    private long carStyleId;
    private String carStyleName;
    private long carTypeId;
    private String carTypeName;
    /**
     * Kept as a string, not parsed into a date.
     */
    private String productionDate;

    public String getVin() {
        return vin;
    }

    /**
     * Setters store values as given, without checks.
     */
    public void setVin(String vin) {
        this.vin = vin;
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

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }
}
