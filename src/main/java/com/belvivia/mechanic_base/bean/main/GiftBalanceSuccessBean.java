/*
 * Holds the brand or store name saved after a successful balance gift, with a plain getter and
 * setter.
 */
package com.belvivia.mechanic_base.bean.main;

/**
 * Function : 赠送余额成功存储的数据
 */
public class GiftBalanceSuccessBean {
    /**
     * Null until set, since the constructor sets nothing.
     */
    private String brandAndStoreBaseName; //品牌或门店搜索名字

    public String getBrandAndStoreBaseName() {
        return brandAndStoreBaseName;
    }

    public GiftBalanceSuccessBean() {
    }

    public void setBrandAndStoreBaseName(String brandAndStoreBaseName) {
        this.brandAndStoreBaseName = brandAndStoreBaseName;
    }
}
