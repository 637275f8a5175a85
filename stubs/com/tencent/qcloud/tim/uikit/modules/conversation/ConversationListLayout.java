// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): the list of conversations: title,
// last message and unread count; a tap opens one. Each time the list loads, the two list callbacks get
// the whole list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    /** Gets the whole list each time it loads. */
    public interface OnItemLongClickListener {
        void onItemLongClick(List<ConversationInfo> list);
    }

    /** Gets the whole list each time it loads, with the position of its first row. */
    public interface OnItemCYlickListener {
        void onItemCYlick(List<ConversationInfo> list, int position);
    }

    private final List<ConversationInfo> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemCYlickListener mOnItemCYlickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(new Row(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ConversationInfo info = mData.get(position);
                Row row = (Row) holder.itemView;
                row.title.setText(info.getTitle());
                row.message.setText(info.getLastMessage() == null ? "" : String.valueOf(info.getLastMessage().getExtra()));
                row.unread.setText(info.getUnRead() > 0 ? String.valueOf(info.getUnRead()) : "");
                row.setBackgroundColor(info.isTop() ? 0xFFF2F2F2 : Color.WHITE);
                row.setOnClickListener(v -> {
                    int p = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && p != NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, p, mData.get(p));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    private static final class Row extends LinearLayout {
        final TextView title;
        final TextView message;
        final TextView unread;

        /**
         * Rows show no avatar and no time in this stub, unlike TUIKit's conversation rows, which
         * show both.
         */
        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad / 2, pad, pad / 2);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(0xFF333333);
            message = new TextView(context);
            message.setSingleLine();
            message.setTextColor(0xFF999999);
            texts.addView(title);
            texts.addView(message);
            addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            unread = new TextView(context);
            unread.setTextColor(Color.RED);
            addView(unread, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemCYlickListener(OnItemCYlickListener listener) {
        mOnItemCYlickListener = listener;
    }

    void setData(List<ConversationInfo> data) {
        mData.clear();
        mData.addAll(data);
        getAdapter().notifyDataSetChanged();
        if (mOnItemCYlickListener != null) {
            mOnItemCYlickListener.onItemCYlick(new ArrayList<>(mData), 0);
        }
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(new ArrayList<>(mData));
        }
    }
}
