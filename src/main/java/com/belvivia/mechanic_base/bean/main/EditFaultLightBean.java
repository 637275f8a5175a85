/*
 * Holds one fault-light entry: a name and whether it is selected, which starts as false.
 */
package com.belvivia.mechanic_base.bean.main;

/**
 * Function : 故障灯bean
 */
public class EditFaultLightBean {
    public String name;
    public boolean isSelect;

    public EditFaultLightBean() {
    }
}
