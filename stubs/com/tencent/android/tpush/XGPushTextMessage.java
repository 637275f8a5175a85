// Stand-in for Tencent TPNS push (com.tencent.tpns:tpns, not served here): an outside push service.
// Read from the service's broadcast (XGPushBaseReceiver): a pass-through message.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String title = "";
    private String content = "";
    private String customContent = "";

    XGPushTextMessage(android.content.Intent intent) {
        title = java.util.Objects.toString(intent.getStringExtra("title"), "");
        content = java.util.Objects.toString(intent.getStringExtra("content"), "");
        customContent = java.util.Objects.toString(intent.getStringExtra("custom_content"), "");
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

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
