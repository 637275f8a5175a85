/*
 * Pairs a brand id and a brand name with a list of car number strings.
 */
package com.belvivia.mechanic_base.bean.login;

import java.util.List;

public class SelectStoreBean {
    private long brandId;
    private String brandName;
    private List<String> carNumList;

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<String> getCarNumList() {
        return carNumList;
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller show through.
     */
    public void setCarNumList(List<String> carNumList) {
        this.carNumList = carNumList;
    }
}
