/*
 * Holds a start time and a complete time as raw strings; nothing here parses them or checks that
 * the start comes before the completion.
 */
package com.belvivia.mechanic_base.bean.maintain;

public class AdvanceTimeBean {
    private String startTime;
    private String completeTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }
}
