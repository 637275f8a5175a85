/*
 * Holds mileage figures as doubles plus three strings. By Gson's default, toString drops null
 * strings from its output, while unset doubles print as 0.0.
 */
package com.belvivia.mechanic_base.bean.ground;

import com.google.gson.Gson;

public class MileOrTimeBean {
    public double currentMiles;
    public double perMiles;
    public double nextReplaceCycleKm;
    public String reductionType;
    public String date;
    public String nextMile;
    /**
    * The fields as a JSON object, handed back to the page's script.
    */
    @Override
    public String toString() {
    return new Gson().toJson(this);
    }
}
