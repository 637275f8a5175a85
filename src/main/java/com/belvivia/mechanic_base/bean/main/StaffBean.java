/*
 * Serializable holder of sixteen public fields with no accessors. Its only behavior is a toString
 * that renders every field as key-value text.
 */
package com.belvivia.mechanic_base.bean.main;

import java.io.Serializable;

public class StaffBean implements Serializable {
    public long appointmentClueAmount;
    public String postBaseName;
    public double totalIncome;
    public String storeBaseName;
    public String staffBaseName;
    public long workRecordUnAmount;
    public long taskAmount;
    public String portrait;
    public String timIdentifier;
    public long toDoRemindAmount;
    public long soundUnSynAmount;
    public long soundAmount;
    public long toDoAmount;
    public String mobile;
    public String brandLogoImgUrl;
    public long maintencenPlanAmount;

    /**
     * Keys are wrapped in double quotes, numbers are printed bare, and String values are wrapped
     * in single quotes, so a null String shows as 'null'. totalIncome is a double and prints in
     * Java's default form, for example 12.5 or 1.0E7.
     */
    @Override
    public String toString() {
        return "{" +
                "\"appointmentClueAmount\":" + appointmentClueAmount +
                ", \"postBaseName\":'" + postBaseName + '\'' +
                ", \"totalIncome\":" + totalIncome +
                ", \"storeBaseName\":'" + storeBaseName + '\'' +
                ", \"staffBaseName\":'" + staffBaseName + '\'' +
                ", \"workRecordUnAmount\":" + workRecordUnAmount +
                ", \"taskAmount\":" + taskAmount +
                ", \"portrait\":'" + portrait + '\'' +
                ", \"timIdentifier\":'" + timIdentifier + '\'' +
                ", \"toDoRemindAmount\":" + toDoRemindAmount +
                ", \"soundUnSynAmount\":" + soundUnSynAmount +
                ", \"soundAmount\":" + soundAmount +
                ", \"toDoAmount\":" + toDoAmount +
                ", \"mobile\":'" + mobile + '\'' +
                ", \"brandLogoImgUrl\":'" + brandLogoImgUrl + '\'' +
                ", \"maintencenPlanAmount\":" + maintencenPlanAmount +
                '}';
    }
}
