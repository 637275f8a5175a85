/*
 * Carries an id, a receiveBaseId and a serviceCategoryName, all as strings through plain
 * accessors; the ids are held as strings with no numeric parsing here.
 */
package com.belvivia.mechanic_base.bean.main;

public class JumpToWorkBase {
    private String id;
    private String receiveBaseId;
    private String serviceCategoryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiveBaseId() {
        return receiveBaseId;
    }

    public void setReceiveBaseId(String receiveBaseId) {
        this.receiveBaseId = receiveBaseId;
    }

    public String getServiceCategoryName() {
        return serviceCategoryName;
    }

    public void setServiceCategoryName(String serviceCategoryName) {
        this.serviceCategoryName = serviceCategoryName;
    }
}
