/*
 * Pairs a service variant id with a standardStatus flag. toString prints both unquoted, for
 * example {"serviceVariantId":10, "standardStatus":false}.
 */
package com.belvivia.mechanic_base.bean.create;

public class X3ServiceShopNewBean {


    /**
     * serviceVariantId : 10
     * standardStatus : false
     */

    public long serviceVariantId;
    public boolean standardStatus;


    @Override
    public String toString() {
        return "{" +
                "\"serviceVariantId\":" + serviceVariantId +
                ", \"standardStatus\":" + standardStatus +
                '}';
    }
}
