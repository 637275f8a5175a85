/*
 * Holds one public string, carowneruserCommunicationId, which is null until assigned.
 */
package com.belvivia.mechanic_base.bean.ground;

public class SaveCommunBean {
    public String carowneruserCommunicationId;
}
