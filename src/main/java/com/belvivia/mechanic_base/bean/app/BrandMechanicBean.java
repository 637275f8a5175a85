/*
 * Holds two reminder flags, each paired with remark text, as public fields.
 */
package com.belvivia.mechanic_base.bean.app;

public class BrandMechanicBean {

    public boolean workFirstRemind;
    public String workFirstRemark;
    public boolean workCompleteRemind;
    public String workCompleteRemark;

    @Override
    public String toString() {
        // Builds JSON-style text with double-quoted keys and single-quoted remarks. For example,
        // true with remark abc yields "workFirstRemind":true, "workFirstRemark":'abc'.
        return "{" +
                "\"workFirstRemind\":" + workFirstRemind +
                ", \"workFirstRemark\":'" + workFirstRemark + '\'' +
                ", \"workCompleteRemind\":" + workCompleteRemind +
                ", \"workCompleteRemark\":'" + workCompleteRemark + '\'' +
                '}';
    }
}
