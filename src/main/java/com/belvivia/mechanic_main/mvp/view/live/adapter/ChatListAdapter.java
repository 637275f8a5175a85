/*
 * Feeds chat messages to a ListView and sizes the list so it grows with its content up to the
 * height of its parent. The message list is shared with the caller and read directly, so the
 * caller adds entries and then calls notifyDataSetChanged. That override refreshes the rows,
 * re-measures the list height and posts a scroll to the newest item. Each row shows the sender
 * name and a colon in a light blue span, followed by the message text in white. The adapter also
 * registers itself as the list's scroll listener, and it only tracks whether the user is dragging,
 * which each refresh logs.
 */
package com.belvivia.mechanic_main.mvp.view.live.adapter;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvivia.mechanic_main.R;
import com.tencent.qcloud.tim.tuikit.live.component.message.ChatEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private static final String TAG = "a";

    static class ChatViewHolder {
        public TextView text;
    }

    private Context context;
    private ListView listView;
    private List<ChatEntity> messageList;
    private LinkedList<AnimatorSet> animatorSets;
    private LinkedList<Object> recycledObjects;
    /**
     * The last height applied to the list; once it reaches the parent height, adjustListHeight
     * stops measuring.
     */
    private int listHeight;

    private ArrayList<ChatEntity> messageHistory = new ArrayList<ChatEntity>();

    private boolean isScrolling = false;

    public ChatListAdapter(Context context, ListView listView, List<ChatEntity> messageList) {
        this.context = context;
        this.listView = listView;
        this.messageList = messageList;

        this.animatorSets = new LinkedList<>();
        this.recycledObjects = new LinkedList<>();

        this.listView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return this.messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        if (convertView == null) {
            holder = new ChatViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_new_item_chat_message,
                    null);
            holder.text = convertView.findViewById(R.id.sendcontext);
            // The holder is stored under a keyed tag, so it does not clash with any other use of
            // the view's plain tag.
            convertView.setTag(R.id.live_tag_first, holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag(R.id.live_tag_first);
        }

        ChatEntity entity = messageList.get(position);

        SpannableString sps = new SpannableString(entity.getSenderName() + ": " + entity.getContent());
        // The span ends at the name length plus one, which covers the name and its colon; for
        // sender "Tom" it colors "Tom:" and leaves the space and content white.
        sps.setSpan(new ForegroundColorSpan(Color.parseColor("#AEEFFF")), 0, entity.getSenderName().length() + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.text.setTextColor(Color.WHITE);
        holder.text.setText(sps);
        return convertView;
    }

    private void adjustListHeight() {
        // An empty list leaves the height untouched.
        if (messageList.size() <= 0) return;

        int maxListViewHeight = 0;
        ViewGroup parentLayout = (ViewGroup) listView.getParent();
        maxListViewHeight = parentLayout.getHeight();

        // if listView's height is full now, don't measure it
        if (listHeight >= maxListViewHeight) return;

        int measureHeight = maxListViewHeight;
        int result = messageList.size() - 1;
        int counter = 0;
        int measuredHeight = 0;

        // Measures at most seven rows, newest first, at the list's inner width with unlimited
        // height, and stops as soon as their sum passes the parent height. Example: a 500px parent
        // and three 40px rows give measuredHeight 120 and counter 3.
        while (result >= 0 && counter < 7) {
            View listItem = getView(result, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth() - listView.getPaddingLeft()
                            - listView.getPaddingRight(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            measuredHeight += listItem.getMeasuredHeight();
            if (measuredHeight > measureHeight) {
                break;
            }
            result--;
            counter++;
        }
        // the items fit into the parent, so the list only takes their total height
        if (measuredHeight <= measureHeight) {
            measureHeight = measuredHeight;
        }

        // In the example the list gets 120px plus two divider heights. If the rows overflowed, the
        // list takes the full parent height, and later calls return early.
        listHeight = measureHeight;
        View listViewLayout = listView;
        ViewGroup.LayoutParams params = listViewLayout.getLayoutParams();
        params.height = measureHeight + listView.getDividerHeight() * (counter - 1);
        listViewLayout.setLayoutParams(params);
    }

    @Override
    public void notifyDataSetChanged() {
        Log.v(TAG, "notifyDataSetChanged->scroll: " + isScrolling);
        super.notifyDataSetChanged();

        adjustListHeight();

        // Posted so the selection runs after the new rows are laid out, which keeps the newest
        // message in view.
        listView.post(new Runnable() {
            public void run() {
                listView.setSelection(listView.getCount() - 1);
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch scrolling and idle change the flag; a fling leaves it as it was.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
            case SCROLL_STATE_IDLE:
                isScrolling = false;
                break;
            default:
                break;
        }
    }
}
