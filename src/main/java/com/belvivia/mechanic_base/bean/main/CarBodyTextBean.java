package com.belvivia.mechanic_base.bean.main;

/**
 * Holds a single remark text.
 */
public class CarBodyTextBean {

    public String remark;

}
