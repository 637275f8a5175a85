// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): the chat's message list, with a
// pop-up menu (copy, delete) for a message.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_main.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        /** The other side's picture was tapped. */
        void onUserLeftIconClick(View view, int position, MessageInfo messageInfo);

        /** A message that failed to go out was tapped to send it again. */
        void onSendMessageClick(MessageInfo messageInfo, boolean retry);
    }

    /** What the menu's delete does. */
    public interface OnDeleteListener {
        void onDelete(MessageInfo messageInfo);
    }

    private OnItemClickListener mOnItemClickListener;
    private int mChatContextFontSize;
    private InputLayout.MessageHandler mMessageHandler;
    private OnDeleteListener mOnDeleteListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof MessageListAdapter) {
            ((MessageListAdapter) adapter).setMessageLayout(this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /** Text size (sp) of the messages' text. */
    public void setChatContextFontSize(int size) {
        mChatContextFontSize = size;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public int getChatContextFontSize() {
        return mChatContextFontSize;
    }

    public void setMessageHandler(InputLayout.MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    /** Sends a message again. */
    public void onSendMessageClick(MessageInfo messageInfo) {
        if (mMessageHandler != null) {
            mMessageHandler.sendMessage(messageInfo);
        }
    }

    /** The menu for the message at index (of the messages, not counting the header row). */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            menu.getMenu().add(0, 1, 0, R.string.tuikit_copy);
        }
        menu.getMenu().add(0, 2, 1, R.string.tuikit_delete);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
            } else if (item.getItemId() == 2 && mOnDeleteListener != null) {
                mOnDeleteListener.onDelete(messageInfo);
            }
            return true;
        });
        menu.show();
    }
}
