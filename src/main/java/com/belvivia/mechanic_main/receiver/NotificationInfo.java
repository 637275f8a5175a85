/*
 * Holds one notification record as a mutable bean with a plain getter and setter for each field.
 * NotificationStore.insert reads all six fields into one table row.
 */
package com.belvivia.mechanic_main.receiver;

public class NotificationInfo {

    /**
     * Boxed, unlike the action type, so an id that was never set stays null rather than becoming
     * 0.
     */
    private Long msgId;
    private String title;
    private String content;
    private String activity;
    /**
     * Primitive, so a record whose type was never set carries 0.
     */
    private int notificationActionType;
    private String updateTime;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }
}
