/*
 * Serializable getter and setter holder for one titled group: a description, a submitted flag,
 * item and question counts, two ids and a creation value kept as text.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.io.Serializable;

public class AloneTitleBean implements Serializable{
    private String toSystemDesc;
    /**
     * Its getter is isIfSubmit, following the is-prefix rule for boolean properties.
     */
    private boolean ifSubmit;
    /**
     * itemAmount and questionAmount default to 0 when never set.
     */
    private long itemAmount;
    private long id;
    /**
     * Kept as text, with no parsing or format check here.
     */
    private String mgtCreate;
    private long questionToSystemId;
    private long questionAmount;

    public String getMgtCreate() {
        return mgtCreate;
    }

    public void setMgtCreate(String mgtCreate) {
        this.mgtCreate = mgtCreate;
    }

    public long getQuestionAmount() {
        return questionAmount;
    }

    public void setQuestionAmount(long questionAmount) {
        this.questionAmount = questionAmount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(long itemAmount) {
        this.itemAmount = itemAmount;
    }

    public boolean isIfSubmit() {
        return ifSubmit;
    }

    public void setIfSubmit(boolean ifSubmit) {
        this.ifSubmit = ifSubmit;
    }

    public String getToSystemDesc() {
        return toSystemDesc;
    }

    public void setToSystemDesc(String toSystemDesc) {
        this.toSystemDesc = toSystemDesc;
    }

    public long getQuestionToSystemId() {
        return questionToSystemId;
    }

    public void setQuestionToSystemId(long questionToSystemId) {
        this.questionToSystemId = questionToSystemId;
    }
}
