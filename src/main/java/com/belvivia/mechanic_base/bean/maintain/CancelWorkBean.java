/*
 * Holds a maintenance plan's id and name as two mutable fields, with plain getters and setters
 * that neither validate nor convert the values.
 */
package com.belvivia.mechanic_base.bean.maintain;

public class CancelWorkBean {
    private long receiveVariantId;//保养方案 ID
    private String serviceBaseName;//保养方案名

    public String getServiceBaseName() {
        return serviceBaseName;
    }

    public void setServiceBaseName(String serviceBaseName) {
        this.serviceBaseName = serviceBaseName;
    }

    public long getReceiveVariantId() {
        return receiveVariantId;
    }

    public void setReceiveVariantId(long receiveVariantId) {
        this.receiveVariantId = receiveVariantId;
    }
}
