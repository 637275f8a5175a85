/*
 * Chat panel that inflates a layout holding a message ListView and wires that ListView to a
 * ChatListAdapter sharing this view's messages list. Messages can be added from any thread:
 * addMessage posts to the main looper, where the list is trimmed and appended and the adapter is
 * refreshed.
 */
package com.belvivia.mechanic_main.mvp.view.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.live.adapter.ChatListAdapter;
import com.tencent.qcloud.tim.tuikit.live.component.message.ChatEntity;

import java.util.ArrayList;

public class ChatNewLayout extends RelativeLayout {
    private Context context;
    private RelativeLayout rootLayout;
    private ListView listView;
    private ChatListAdapter adapter;

    private ArrayList<ChatEntity> messages = new ArrayList();

    public ChatNewLayout(Context context) {
        super(context);
        init(context);
    }

    public ChatNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatNewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    private void init(Context context) {
        this.context = context;
        rootLayout = (RelativeLayout) inflate(context, R.layout.live_new_layout_chat, this);
        listView = rootLayout.findViewById(R.id.lv_im_message);
        adapter = new ChatListAdapter(context, listView, messages);
        listView.setAdapter(adapter);
    }

    public void addMessage(ChatEntity entity) {
        handler.post(() -> appendMessage(entity));
    }

    private void appendMessage(ChatEntity entity) {
        // Once the list holds more than 1000 entries, the oldest are removed down to 900, so the
        // append that makes 1001 leaves 901 messages.
        if (messages.size() > 1000) {
            while (messages.size() > 900) {
                messages.remove(0);
            }
        }
        this.messages.add(entity);
        adapter.notifyDataSetChanged();
    }
}
