/*
 * Summarises one detection record: store and service names, a completion percentage, a completion
 * date as text, and staff names. tatalPercent is a double, so fractional values are kept.
 */
package com.belvivia.mechanic_base.bean.custrecord;

import java.util.List;

public class AloneDetectionBean {

    /**
     * id : 1
     * serviceBaseName : 龙腾（针线包）
     * tatalPercent : 100
     * completeTime : 2021-03-26
     */
    public long id;
    public String storeBaseName;
    public String serviceBaseName;
    public double tatalPercent;
    public String completeTime;
    public List<String> staffBaseNameList;

}
