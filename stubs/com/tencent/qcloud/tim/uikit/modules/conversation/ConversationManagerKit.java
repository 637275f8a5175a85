// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): the conversation list built
// from the IM conversations (titled by the names their chats were opened with), pinned chats,
// and the unread total for its watchers.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit implements TIMRefreshListener {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private static final String SP_NAME = "top_conversation_list";

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> mUnreadWatchers = new CopyOnWriteArrayList<>();
    private final List<Runnable> mListWatchers = new CopyOnWriteArrayList<>();

    private ConversationManagerKit() {
        TIMManager.getInstance().addRefreshListener(this);
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return TUIKit.getAppContext().getSharedPreferences(SP_NAME + TIMManager.getInstance().getLoginUser(), Context.MODE_PRIVATE);
    }

    private Set<String> topIds() {
        return new HashSet<>(prefs().getStringSet("top", new HashSet<>()));
    }

    public boolean isTopConversation(String id) {
        return topIds().contains(id);
    }

    public void setConversationTop(String id, boolean isTop) {
        Set<String> ids = topIds();
        if (isTop) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        prefs().edit().putStringSet("top", ids).apply();
        onRefresh();
    }

    /** Keeps the peer's name a chat was opened with (from a notification or a list), to title its conversation by. */
    public void setConversationName(String id, String name) {
        if (name != null && !name.isEmpty()) {
            prefs().edit().putString("name_" + id, name).apply();
        }
    }

    /** The conversations that hold messages, titled by the peer's name where known: pinned first, then newest first. */
    public List<ConversationInfo> loadConversation() {
        List<ConversationInfo> list = new ArrayList<>();
        Set<String> top = topIds();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            if (c.getType() != TIMConversationType.C2C && c.getType() != TIMConversationType.Group) {
                continue;
            }
            ConversationInfo info = new ConversationInfo();
            boolean group = c.getType() == TIMConversationType.Group;
            info.setGroup(group);
            info.setType(group ? 2 : 1);
            info.setId(c.getPeer());
            info.setTitle(prefs().getString("name_" + c.getPeer(), c.getPeer()));
            info.setUnRead((int) c.getUnreadMessageNum());
            info.setTop(top.contains(c.getPeer()));
            info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(c.getLastMsg()));
            info.setLastMessageTime(c.getLastMsg() == null ? 0 : c.getLastMsg().timestamp());
            list.add(info);
        }
        Collections.sort(list);
        return list;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
            watcher.updateUnread(totalUnread());
        }
    }

    void addListWatcher(Runnable watcher) {
        mListWatchers.add(watcher);
    }

    void removeListWatcher(Runnable watcher) {
        mListWatchers.remove(watcher);
    }

    private int totalUnread() {
        int total = 0;
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            total += (int) c.getUnreadMessageNum();
        }
        return total;
    }

    /** Conversations changed: the watchers are told. */
    @Override
    public void onRefresh() {
        int total = totalUnread();
        for (MessageUnreadWatcher w : mUnreadWatchers) {
            w.updateUnread(total);
        }
        for (Runnable w : mListWatchers) {
            w.run();
        }
    }

    /** Drops the watchers (on logout or when the main screen goes). */
    public void destroyConversation() {
        mUnreadWatchers.clear();
        mListWatchers.clear();
    }
}
