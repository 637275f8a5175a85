/*
 * Describes one process item: its id, ordering index, name, sn, string and resource-id lists,
 * category names, example image, description, technics and service sn, and flags for standard and
 * photo needs. It is Serializable and offers four constructors that each fill a different subset
 * of fields, plus getters, setters and a JSON-like toString. Any field a constructor skips keeps
 * Java's default: null for the boxed index and id and for the lists and strings, false for the
 * booleans.
 */
package com.belvivia.mechanic_base.bean.siveprocess;

import java.io.Serializable;
import java.util.List;

public class SiveProBean implements Serializable {
    private String name;
    private String sn;
    /**
     * Boxed Long, so index stays null when a constructor skips it rather than reading 0; unboxing
     * a null getIndex() into a long throws NullPointerException.
     */
    private Long index;
    private boolean standardOrNot;
    private Long id;
    private List<String> list;
    private List<Long> resourceIdList;
    private List<String> productCategoryNameList;
    private String exampleImgUrl;
    private String description;
    private String technicsSn;
    private String serviceBaseSn;
    private boolean needPhoto;

    /**
     * Strings are wrapped in single quotes, so null prints as 'null', while lists and boxed
     * numbers use their own toString and print null bare; output order differs from declaration
     * order.
     */
    @Override
    public String toString() {
        return "{" +
                "\"id\":" + id +
                ", \"index\":" + index +
                ", \"list\":" + list +
                ", \"name\":" + '\'' + name + '\'' +
                ", \"sn\":" + '\'' + sn + '\'' +
                ", \"resourceIdList\":" + resourceIdList +
                ", \"standardOrNot\":" + standardOrNot +
                ", \"productCategoryNameList\":" + productCategoryNameList +
                ", \"exampleImgUrl\":" + '\'' + exampleImgUrl + '\'' +
                ", \"description\":" + '\'' + description + '\'' +
                ", \"technicsSn\":" + '\'' + technicsSn + '\'' +
                ", \"serviceBaseSn\":" + '\'' + serviceBaseSn + '\'' +
                ", \"needPhoto\":" + needPhoto +
                '}';
    }

    /**
     * The boolean getters here use the get prefix rather than is, the same as getStandardOrNot.
     */
    public boolean getNeedPhoto() {
        return needPhoto;
    }

    public void setNeedPhoto(boolean needPhoto) {
        this.needPhoto = needPhoto;
    }

    public String getServiceBaseSn() {
        return serviceBaseSn;
    }

    public void setServiceBaseSn(String serviceBaseSn) {
        this.serviceBaseSn = serviceBaseSn;
    }

    public String getTechnicsSn() {
        return technicsSn;
    }

    public void setTechnicsSn(String technicsSn) {
        this.technicsSn = technicsSn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExampleImgUrl() {
        return exampleImgUrl;
    }

    public void setExampleImgUrl(String exampleImgUrl) {
        this.exampleImgUrl = exampleImgUrl;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this bean.
     */
    public List<String> getProductCategoryNameList() {
        return productCategoryNameList;
    }

    public void setProductCategoryNameList(List<String> productCategoryNameList) {
        this.productCategoryNameList = productCategoryNameList;
    }

    public boolean getStandardOrNot() {
        return standardOrNot;
    }

    public void setStandardOrNot(boolean standardOrNot) {
        this.standardOrNot = standardOrNot;
    }

    public List<Long> getResourceIdList() {
        return resourceIdList;
    }

    public void setResourceIdList(List<Long> resourceIdList) {
        this.resourceIdList = resourceIdList;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Fills only name, sn and the two lists; id and index stay null and both standardOrNot and
     * needPhoto stay false.
     */
    public SiveProBean(String name, String sn, List<Long> resourceIdList, List<String> list) {
        this.name = name;
        this.sn = sn;
        this.resourceIdList = resourceIdList;
        this.list = list;
    }

    /**
     * Fills eleven fields, every one except id and index, which stay null until their setters are
     * called.
     */
    public SiveProBean(boolean standardOrNot, String name, String sn,List<Long> resourceIdList, List<String> list, String exampleImgUrl, List<String> productCategoryNameList, String description, String technicsSn, String serviceBaseSn, boolean needPhoto) {
        this.standardOrNot = standardOrNot;
        this.name = name;
        this.sn = sn;
        this.resourceIdList = resourceIdList;
        this.list = list;
        this.exampleImgUrl = exampleImgUrl;
        this.productCategoryNameList = productCategoryNameList;
        this.description = description;
        this.technicsSn = technicsSn;
        this.serviceBaseSn = serviceBaseSn;
        this.needPhoto = needPhoto;
    }

    /**
     * Fills all thirteen fields; the parameter order differs from the eleven-argument constructor,
     * opening with id and index and placing standardOrNot after resourceIdList.
     */
    public SiveProBean(Long id, Long index, List<String> list, String name, String sn, List<Long> resourceIdList, boolean standardOrNot, List<String> productCategoryNameList, String exampleImgUrl, String description, String technicsSn, String serviceBaseSn, boolean needPhoto) {
        this.id = id;
        this.index = index;
        this.list = list;
        this.name = name;
        this.sn = sn;
        this.resourceIdList = resourceIdList;
        this.standardOrNot = standardOrNot;
        this.productCategoryNameList = productCategoryNameList;
        this.exampleImgUrl = exampleImgUrl;
        this.description = description;
        this.technicsSn = technicsSn;
        this.serviceBaseSn = serviceBaseSn;
        this.needPhoto = needPhoto;
    }

    /**
     * Leaves every field at its default, so the setters must populate it.
     */
    public SiveProBean() {
    }
}
