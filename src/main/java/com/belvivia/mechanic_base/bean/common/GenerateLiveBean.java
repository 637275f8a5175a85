/*
 * Holds the resource id of an uploaded video as its only field, with no behaviour.
 */
package com.belvivia.mechanic_base.bean.common;

public class GenerateLiveBean {
    public long uploadVideoResourceId;

}
