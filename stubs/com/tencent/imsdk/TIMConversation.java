// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): the real SDK needs its Android-only native
// library and Tencent's cloud service. This one keeps logins, conversations, messages, profiles and the
// block list in the app process: one chat and its messages.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sends a message from the logged-in user; it is stored in this conversation. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginStatus() != TIMManager.STATUS_LOGINED) {
            callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        msg.sentBy(manager.getLoginUser(), this);
        synchronized (messages) {
            messages.add(msg);
        }
        manager.notifyRefresh();
        callback.onSuccess(msg);
    }

    /** Up to count messages older than lastMsg (or the newest when null), oldest first. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        List<TIMMessage> result;
        synchronized (messages) {
            int end = lastMsg == null ? messages.size() : Math.max(0, messages.indexOf(lastMsg));
            result = new ArrayList<>(messages.subList(Math.max(0, end - count), end));
        }
        callback.onSuccess(result);
    }

    public TIMMessage getLastMsg() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    /** Marks the conversation read up to the message (all of it when null). */
    public void setReadMessage(TIMMessage lastReadMsg, TIMCallBack callback) {
        // This stub ignores lastReadMsg and clears the whole unread count. The Tencent IM SDK
        // marks the conversation read only up to the given message.
        unread = 0;
        TIMManager.getInstance().notifyRefresh();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean deleteLocalMessage(TIMMessage msg) {
        boolean removed;
        synchronized (messages) {
            removed = messages.remove(msg);
        }
        TIMManager.getInstance().notifyRefresh();
        return removed;
    }

}
