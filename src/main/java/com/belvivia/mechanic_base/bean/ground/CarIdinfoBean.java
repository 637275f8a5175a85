/*
 * Holds one public numeric carId, which is 0 until assigned.
 */
package com.belvivia.mechanic_base.bean.ground;

public class CarIdinfoBean {
    public long carId;
}
