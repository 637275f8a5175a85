/*
 * Has public fields holding mileage values and a date as strings, plus a customSet flag.
 */
package com.belvivia.mechanic_base.bean.ground;

public class HomeChangeMilesBean {
    public String currentMiles;
    public String productionDate;
    public boolean customSet;
    public String perMiles;
}
