/*
 * Holds a low and a high time bound as strings, plus a canAppoint flag that reads false until set.
 */
package com.belvivia.mechanic_base.bean.ground;

public class GetDateTimeBean {
    private String timeLowRange;
    private String timeHignRange;
    /**
     * The boolean getter is named isCanAppoint, following the is-prefix convention for boolean
     * properties.
     */
    private boolean canAppoint;

    public String getTimeLowRange() {
        return timeLowRange;
    }

    public void setTimeLowRange(String timeLowRange) {
        this.timeLowRange = timeLowRange;
    }

    public String getTimeHignRange() {
        return timeHignRange;
    }

    public void setTimeHignRange(String timeHignRange) {
        this.timeHignRange = timeHignRange;
    }

    public boolean isCanAppoint() {
        return canAppoint;
    }

    public void setCanAppoint(boolean canAppoint) {
        this.canAppoint = canAppoint;
    }
}
