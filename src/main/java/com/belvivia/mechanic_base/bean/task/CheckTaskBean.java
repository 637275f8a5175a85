/*
 * Holds a single long taskId, which reads 0 until setTaskId is called.
 */
package com.belvivia.mechanic_base.bean.task;

public class CheckTaskBean {
    private long taskId;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
