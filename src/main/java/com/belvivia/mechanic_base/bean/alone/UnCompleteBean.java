/*
 * Holds one record as public fields: serial number, description, creation time as a String, a
 * system description and several ids.
 */
package com.belvivia.mechanic_base.bean.alone;

public class UnCompleteBean {

    public String sn;
    public String description;
    public long questionDetectionTempletSystemId;
    public long id;
    public String mgtCreate;
    public String toSystemDesc;
    public long questionToSystemId;
}
