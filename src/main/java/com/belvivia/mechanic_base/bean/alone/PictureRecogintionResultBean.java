/*
 * Carries two counters, totalAmount and finishAmount, as public long fields with no logic.
 */
package com.belvivia.mechanic_base.bean.alone;

public class PictureRecogintionResultBean {

    public long totalAmount;
    public long finishAmount;
}
