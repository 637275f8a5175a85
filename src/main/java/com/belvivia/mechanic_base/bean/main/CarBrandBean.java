/*
 * Holds a label and value pair together with brand and style names and ids, a sort-letter string,
 * a select flag and a nested KwParamBean that carries a resource URL.
 */
package com.belvivia.mechanic_base.bean.main;

public class CarBrandBean {
    private String label;
    private String value;
    private String brandName;
    /**
     * carBrandId and carStyleId are strings, not numbers.
     */
    private String carBrandId;
    private String styleName;
    private String carStyleId;
    private String sortLetters;
    /**
     * Reads false until setSelect is called.
     */
    private boolean select;
    /**
     * Null until set, so getKwParam().getResourceUrl() needs a null check first.
     */
    private KwParamBean kwParam;
    /**
     * Sets only label and value, and every other field keeps its default.
     */
    public CarBrandBean(String label, String value) {
    this.label = label;
    this.value = value;
    }
    
    public CarBrandBean() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getCarStyleId() {
        return carStyleId;
    }

    public void setCarStyleId(String carStyleId) {
        this.carStyleId = carStyleId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public KwParamBean getKwParam() {
        return kwParam;
    }

    public void setKwParam(KwParamBean kwParam) {
        this.kwParam = kwParam;
    }

    /**
     * A static nested class, so it can be created without a CarBrandBean instance.
     */
    public static class KwParamBean {
        private String resourceUrl;

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }
    }
}
