/*
 * Serializable holder of public fields whose only constructor sets statusName and taskTime,
 * leaving receiveBaseAmount and id at 0 and selected false.
 */
package com.belvivia.mechanic_base.bean.main;

import java.io.Serializable;

public class ReceiveStatusBean implements Serializable {
    public String statusName;
    public String taskTime;
    public long receiveBaseAmount;
    public boolean selected;
    public long id;

    public ReceiveStatusBean(String statusName, String taskTime) {
        this.statusName = statusName;
        this.taskTime = taskTime;
    }
}
