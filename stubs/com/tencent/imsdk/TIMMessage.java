// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): the real SDK needs its Android-only native
// library and Tencent's cloud service. This one keeps logins, conversations, messages, profiles and the
// block list in the app process: a message, made of elements.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMMessage {

    private final List<TIMElem> elems = new ArrayList<>();
    private final String msgId = UUID.randomUUID().toString();
    private String sender = "";
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void sentBy(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
