/*
 * Holds one public string field, contact, which is null until assigned.
 */
package com.belvivia.mechanic_base.bean.ground;

public class GetCarAfterBean {
    public String contact;
}
