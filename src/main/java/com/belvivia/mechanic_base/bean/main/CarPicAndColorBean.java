/*
 * Holds one car-picture template and colour choice, with the picture layers (tyre, brake, light,
 * motion-JSON and base picture URLs), the colour's RGB values and the car it belongs to. Every
 * field is reached through a plain getter and setter that neither checks nor converts values, so
 * anything stored comes back unchanged. The waitingForCarPicTemplet flag travels with
 * carPicTempletId and colorId, and those three are the only values toString reports.
 */
package com.belvivia.mechanic_base.bean.main;

public class CarPicAndColorBean {

    private String brakeResourceUrl;
    private long carPicTempletId;
    private long colorId;
    private String colourRgb;
    private String colourRgbBak;
    /**
     * Stored as a long, so an unset colour type reads as 0 rather than null.
     */
    private long colourType;
    private String lightResourceUrl;
    private String moveJsonResourceUrl;
    private String picUrl;
    private String resourceUrl;
    /**
     * Typed as Object, so whatever a parser or caller puts here is kept as is, and readers must
     * check its runtime type before casting.
     */
    private Object selected;
    private String type;
    private String tyreResourceUrl;

    /**
     * A boxed Integer, unlike the long ids above, so it can be null when no car is attached;
     * unboxing a null into an int throws NullPointerException.
     */
    private Integer carId;
    private String carNum;

    /**
     * Reads the flag declared further down; a new instance starts with false.
     */
    public boolean isWaitingForCarPicTemplet() {
        return waitingForCarPicTemplet;
    }

    public void setWaitingForCarPicTemplet(boolean waitingForCarPicTemplet) {
        this.waitingForCarPicTemplet = waitingForCarPicTemplet;
    }

    private boolean waitingForCarPicTemplet;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    /**
     * Builds JSON-like text by hand from three fields only. With carPicTempletId 7, colorId 3 and
     * the flag unset it gives {"carPicTempletId":7, "colorId":3, "waitingForCarPicTemplet":false}.
     * Adding a field to the class does not change this output unless it is added here too.
     */
    @Override
    public String toString() {
        return "{" +
                "\"carPicTempletId\":" + carPicTempletId +
                ", \"colorId\":" + colorId +
                ", \"waitingForCarPicTemplet\":" + waitingForCarPicTemplet +
                '}';
    }

    public Integer getCarId() {
        return carId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public long getColourType() {
        return colourType;
    }

    public void setColourType(long colourType) {
        this.colourType = colourType;
    }

    public String getBrakeResourceUrl() {
        return brakeResourceUrl;
    }

    public void setBrakeResourceUrl(String brakeResourceUrl) {
        this.brakeResourceUrl = brakeResourceUrl;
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

    public String getColourRgb() {
        return colourRgb;
    }

    public void setColourRgb(String colourRgb) {
        this.colourRgb = colourRgb;
    }

    public String getColourRgbBak() {
        return colourRgbBak;
    }

    public void setColourRgbBak(String colourRgbBak) {
        this.colourRgbBak = colourRgbBak;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public Object getSelected() {
        return selected;
    }

    public void setSelected(Object selected) {
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTyreResourceUrl() {
        return tyreResourceUrl;
    }

    public void setTyreResourceUrl(String tyreResourceUrl) {
        this.tyreResourceUrl = tyreResourceUrl;
    }
}
