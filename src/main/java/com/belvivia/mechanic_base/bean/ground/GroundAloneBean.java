/*
 * Has public fields only: the strings sn, oil and toSystem, and numeric ids that default to 0.
 */
package com.belvivia.mechanic_base.bean.ground;

public class GroundAloneBean {
    public String sn;
    public long receiveBaseId;
    public long carId;
    public String oil;
    public String toSystem;
}
