/*
 * Holds one public long receiveBaseId field that callers read and write directly.
 */
package com.belvivia.mechanic_base.bean.task;

public class InitialnspectionBean {
    public long receiveBaseId;
}
