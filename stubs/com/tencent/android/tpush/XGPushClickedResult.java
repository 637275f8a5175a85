// Stand-in for Tencent TPNS push (com.tencent.tpns:tpns, not served here): an outside push service.
// Read from the service's broadcast (XGPushBaseReceiver): a notification that was tapped or removed.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private long msgId;
    private String title = "";
    private String content = "";
    private String customContent = "";
    private long actionType;

    XGPushClickedResult(android.content.Intent intent) {
        msgId = intent.getLongExtra("msgId", 0);
        title = java.util.Objects.toString(intent.getStringExtra("title"), "");
        content = java.util.Objects.toString(intent.getStringExtra("content"), "");
        customContent = java.util.Objects.toString(intent.getStringExtra("custom_content"), "");
        actionType = intent.getLongExtra("action", NotificationAction.clicked.getType());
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

    public long getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + ", actionType=" + actionType + "]";
    }
}
