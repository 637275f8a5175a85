/*
 * Pairs a nullable Integer key with a CarModelSelectBean reference, both public and null until
 * assigned.
 */
package com.belvivia.mechanic_base.bean.main;

public class SelectSingbean {
    public Integer key;
    public CarModelSelectBean carModelSelectBean;
}
