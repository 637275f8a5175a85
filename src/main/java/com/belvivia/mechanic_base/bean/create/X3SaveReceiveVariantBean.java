/*
 * Holds the group number, two durations and the isReserve flag for saving a receive variant.
 * toString renders them as brace-delimited key-value text.
 */
package com.belvivia.mechanic_base.bean.create;

public class X3SaveReceiveVariantBean {

//    {
//        "receiveVariantGroupNo": 1111,
//            "occupyDuration": 3600,
//            "isReserve": false,
//            "deliveryDuration": 3600
//    }

    public long receiveVariantGroupNo;

    public long occupyDuration;     //预估占位时长
    public boolean isReserve;       //是否出价
    public long deliveryDuration;    //预估交付时长


    /**
     * Every value is a number or a boolean, so no quoting is needed. The sample values give
     * {"receiveVariantGroupNo":1111, "occupyDuration":3600, "isReserve":false,
     * "deliveryDuration":3600}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"receiveVariantGroupNo\":" + receiveVariantGroupNo +
                ", \"occupyDuration\":" + occupyDuration +
                ", \"isReserve\":" + isReserve +
                ", \"deliveryDuration\":" + deliveryDuration +
                '}';
    }

}
