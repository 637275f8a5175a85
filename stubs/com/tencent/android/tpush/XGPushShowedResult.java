// Stand-in for Tencent TPNS push (com.tencent.tpns:tpns, not served here): an outside push service.
// Read from the service's broadcast (XGPushBaseReceiver): a notification that was shown.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private long msgId;
    private String title = "";
    private String content = "";
    private String customContent = "";
    private String activity = "";
    private int notificationActionType;
    private int pushChannel;

    XGPushShowedResult(android.content.Intent intent) {
        msgId = intent.getLongExtra("msgId", 0);
        title = java.util.Objects.toString(intent.getStringExtra("title"), "");
        content = java.util.Objects.toString(intent.getStringExtra("content"), "");
        customContent = java.util.Objects.toString(intent.getStringExtra("custom_content"), "");
        activity = java.util.Objects.toString(intent.getStringExtra("activity"), "");
        notificationActionType = intent.getIntExtra("notificationActionType", 0);
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public String getActivity() {
        return activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    /**
     * pushChannel is never set here, so this is always 0, whereas TPNS reports the channel that
     * delivered the notification.
     */
    public int getPushChannel() {
        return pushChannel;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + "]";
    }
}
