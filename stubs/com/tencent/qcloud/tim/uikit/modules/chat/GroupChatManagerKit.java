// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): group chats (none are kept here).
package com.tencent.qcloud.tim.uikit.modules.chat;

/**
 * Holds only the shared instance in this stub, unlike TUIKit's GroupChatManagerKit, which extends
 * ChatManagerKit and handles a group's messages.
 */
public class GroupChatManagerKit {

    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }
}
