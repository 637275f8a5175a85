// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): one chat: title bar, messages and
// input. setChatInfo opens the conversation and shows its messages; a sent message is stored in it
// (so it also shows in the conversation list) and appears at the bottom.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvivia.mechanic_main.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {

    /** Asked to pick a picture to send. */
    public interface IOnGetPicPhoto {
        void iGetPhoto();
    }

    private static final int PAGE = 1000;

    public TitleBarLayout mTitleBar;
    public MessageLayout mMessageLayout;
    public InputLayout mInputLayout;
    public MessageListAdapter mAdapter;
    public InputLayout.MessageHandler messageHandler;

    private ChatInfo mChatInfo;
    private TIMConversation mConversation;
    private IOnGetPicPhoto mOnGetPicPhoto;
    private final List<MessageInfo> mMessages = new ArrayList<>();

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Sets up the message list and the input, with the picture action (the app's actions dropped, for it to add again). */
    public void initDefault() {
        mAdapter = new MessageListAdapter();
        mMessageLayout.setAdapter(mAdapter);
        mMessageLayout.setOnDeleteListener(this::deleteMessage);
        mInputLayout.clearCustomActionList();
        InputMoreActionUnit picture = new InputMoreActionUnit();
        picture.setIconResId(android.R.drawable.ic_menu_gallery);
        picture.setTitleId(R.string.tuikit_action_picture);
        picture.setOnClickListener(v -> {
            if (mOnGetPicPhoto != null) {
                mOnGetPicPhoto.iGetPhoto();
            }
        });
        mInputLayout.addAction(picture);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mTitleBar.setTitle(chatInfo.getChatName() != null && !chatInfo.getChatName().isEmpty() ? chatInfo.getChatName() : chatInfo.getId());
        ConversationManagerKit.getInstance().setConversationName(chatInfo.getId(), chatInfo.getChatName());
        mConversation = TIMManager.getInstance().getConversation(
                chatInfo.getType() == 2 ? TIMConversationType.Group : TIMConversationType.C2C, chatInfo.getId());
        messageHandler = this::sendMessage;
        mInputLayout.setMessageHandler(messageHandler);
        mMessageLayout.setMessageHandler(messageHandler);
        mConversation.getLocalMessage(PAGE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                mMessages.clear();
                for (TIMMessage m : timMessages) {
                    MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(m);
                    if (info != null) {
                        mMessages.add(info);
                    }
                }
                showMessages();
            }
        });
        mConversation.setReadMessage(null, null);
    }

    private void sendMessage(MessageInfo info) {
        if (mConversation == null) {
            return;
        }
        if (!mMessages.contains(info)) {
            mMessages.add(info);
        }
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        mConversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                showMessages();
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                showMessages();
            }
        });
    }

    private void deleteMessage(MessageInfo info) {
        mMessages.remove(info);
        if (mConversation != null) {
            mConversation.deleteLocalMessage(info.getTIMMessage());
        }
        showMessages();
    }

    private void showMessages() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setDataSource(mMessages);
        mMessageLayout.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public void setiOnGetPicPhoto(IOnGetPicPhoto onGetPicPhoto) {
        mOnGetPicPhoto = onGetPicPhoto;
    }

    /** Leaves the chat: what was shown is read. */
    public void exitChat() {
        if (mConversation != null) {
            mConversation.setReadMessage(null, null);
        }
        messageHandler = null;
    }
}
