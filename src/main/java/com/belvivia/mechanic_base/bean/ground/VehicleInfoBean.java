/*
 * Holds a public type string and a public value string, both null until assigned.
 */
package com.belvivia.mechanic_base.bean.ground;

public class VehicleInfoBean {
    public String type;
    public String value;
}
