/*
 * Holds a name and three sn strings (its own sn, a serviceBaseSn and a technicsSn), each set and
 * read on its own through accessors; nothing here links the three or checks their format.
 */
package com.belvivia.mechanic_base.bean.processsive;

public class ProcessSBean {
    private String name;
    private String sn;
    private String serviceBaseSn;
    private String technicsSn;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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
}
