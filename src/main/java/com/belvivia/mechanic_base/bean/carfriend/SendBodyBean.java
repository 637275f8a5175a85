/*
 * Holds the fields of a post to publish in a circle group and renders them through toString as
 * brace-delimited text with quoted keys. String values go through escape first, and the id array
 * is printed by Arrays.toString. Fields are filled through setters before toString is called. A
 * field never set prints as null, or as 0 and false for the primitives, and an unset array prints
 * as null.
 */
package com.belvivia.mechanic_base.bean.carfriend;

import java.util.Arrays;

public class SendBodyBean {
    private String content;
    private long circleGroupId;
    private String locationAddress;
    private boolean repeatOrNot;
    private Integer[] resourceIdItem;
    private String location;
    private String publishPostType;

    public Integer[] getResourceIdItem() {
        return resourceIdItem;
    }

    public void setResourceIdItem(Integer[] resourceIdItem) {
        this.resourceIdItem = resourceIdItem;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCircleGroupId() {
        return circleGroupId;
    }

    public void setCircleGroupId(long circleGroupId) {
        this.circleGroupId = circleGroupId;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public boolean isRepeatOrNot() {
        return repeatOrNot;
    }

    public void setRepeatOrNot(boolean repeatOrNot) {
        this.repeatOrNot = repeatOrNot;
    }

    /**
     * Backslashes are doubled before single quotes get a backslash, so the escapes added for
     * quotes are not doubled again: it's becomes it\'s and a\b becomes a\\b. Null passes through
     * as null.
     */
    private static String escape(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public String toString() {
        return "{" +
                "\"content\":\'" + escape(content) + '\'' +
                ", \"circleGroupId\":" + circleGroupId +
                ", \"locationAddress\":\'" + escape(locationAddress) + '\'' +
                ", \"repeatOrNot\":" + repeatOrNot +
                ", \"resourceIdItem\":" + Arrays.toString(resourceIdItem) +
                ", \"location\":\'" + escape(location) + '\'' +
                '}';
    }
}
