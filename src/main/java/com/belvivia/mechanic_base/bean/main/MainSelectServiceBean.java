/*
 * Holds one service choice as public id, name and charge fields, without serialization support.
 */
package com.belvivia.mechanic_base.bean.main;

public class MainSelectServiceBean {
    /**
     * A double, so decimal amounts can carry binary rounding error.
     */
    public double charge;
    public long id;
    public String name;
}
