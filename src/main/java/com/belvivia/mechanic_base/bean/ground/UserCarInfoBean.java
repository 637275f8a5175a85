/*
 * Holds one user's car, with a numeric id, brand and style ids, the number string, display names
 * and a brand image URL, each behind a plain getter and setter.
 */
package com.belvivia.mechanic_base.bean.ground;

public class UserCarInfoBean {
    /**
     * The three ids are primitive long, so an unset id reads 0 rather than null.
     */
    private long id;
    private long brandId;
    private long styleId;
    private String num;
    /**
     * styleName and carStyleName are separate fields, so setting one leaves the other unchanged.
     */
    private String styleName;
    private String carBrandName;
    private String carStyleName;
    /**
     * Stored as a string, without parsing or checks.
     */
    private String carBrandImgUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public long getStyleId() {
        return styleId;
    }

    public void setStyleId(long styleId) {
        this.styleId = styleId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarStyleName() {
        return carStyleName;
    }

    public void setCarStyleName(String carStyleName) {
        this.carStyleName = carStyleName;
    }

    public String getCarBrandImgUrl() {
        return carBrandImgUrl;
    }

    public void setCarBrandImgUrl(String carBrandImgUrl) {
        this.carBrandImgUrl = carBrandImgUrl;
    }
}
