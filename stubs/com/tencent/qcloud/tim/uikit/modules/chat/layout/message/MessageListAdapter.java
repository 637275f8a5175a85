// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): the chat's rows (after one empty
// header row): text, or a picture for image and video messages; own messages on the right.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface IOnClickImage {
        void iOnClickPreview(List<String> picUrls, int clickPosition);
    }

    private static final int TYPE_HEADER = -1;

    private final List<MessageInfo> mDataSource = new ArrayList<>();
    private MessageLayout mMessageLayout;
    private IOnClickImage mOnClickImage;

    public void setiOnClickImage(IOnClickImage onClickImage) {
        mOnClickImage = onClickImage;
    }

    void setMessageLayout(MessageLayout layout) {
        mMessageLayout = layout;
    }

    public void setDataSource(List<MessageInfo> data) {
        mDataSource.clear();
        mDataSource.addAll(data);
        notifyDataSetChanged();
    }

    public MessageInfo getItem(int position) {
        return position <= 0 || position > mDataSource.size() ? null : mDataSource.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : mDataSource.get(position - 1).getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEADER ? new View(parent.getContext()) : new Row(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        MessageInfo info = mDataSource.get(position - 1);
        Row row = (Row) holder.itemView;
        boolean self = info.isSelf();
        row.setGravity(self ? Gravity.END : Gravity.START);
        row.leftIcon.setVisibility(self ? View.GONE : View.VISIBLE);
        row.rightIcon.setVisibility(self ? View.VISIBLE : View.GONE);
        boolean picture = info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE || info.getMsgType() == MessageInfo.MSG_TYPE_VIDEO;
        row.text.setVisibility(picture ? View.GONE : View.VISIBLE);
        row.picture.setVisibility(picture ? View.VISIBLE : View.GONE);
        row.status.setVisibility(info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
        if (mMessageLayout != null && mMessageLayout.getChatContextFontSize() > 0) {
            row.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMessageLayout.getChatContextFontSize());
        }
        if (picture) {
            if (info.getDataPath() != null) {
                GlideEngine.loadImage(row.picture, android.net.Uri.fromFile(new java.io.File(info.getDataPath())));
            }
        } else {
            row.text.setText(String.valueOf(info.getExtra()));
        }
        MessageLayout.OnItemClickListener listener = mMessageLayout == null ? null : mMessageLayout.getOnItemClickListener();
        row.leftIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserLeftIconClick(v, holder.getAdapterPosition(), info);
            }
        });
        row.rightIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserIconClick(v, holder.getAdapterPosition(), info);
            }
        });
        View content = picture ? row.picture : row.text;
        content.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onMessageLongClick(v, holder.getAdapterPosition(), info);
            }
            return true;
        });
        row.status.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendMessageClick(info, true);
            }
        });
        row.picture.setOnClickListener(v -> {
            if (mOnClickImage == null || info.getMsgType() != MessageInfo.MSG_TYPE_IMAGE) {
                return;
            }
            List<String> urls = new ArrayList<>();
            int clicked = 0;
            for (MessageInfo m : mDataSource) {
                if (m.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
                    if (m == info) {
                        clicked = urls.size();
                    }
                    urls.add(m.getDataPath());
                }
            }
            mOnClickImage.iOnClickPreview(urls, clicked);
        });
    }

    private static final class Row extends LinearLayout {
        final ImageView leftIcon;
        final ImageView rightIcon;
        final TextView text;
        final ImageView picture;
        final TextView status;

        Row(android.content.Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            float dp = context.getResources().getDisplayMetrics().density;
            int pad = (int) (8 * dp);
            setPadding(pad, pad, pad, pad);
            int icon = (int) (40 * dp);
            // The avatars stay plain grey squares and no face picture is ever loaded into them in
            // this stub, unlike TUIKit, which shows the sender's face.
            leftIcon = new ImageView(context);
            leftIcon.setBackgroundColor(0xFFDDDDDD);
            addView(leftIcon, new LayoutParams(icon, icon));
            status = new TextView(context);
            status.setText("!");
            status.setTextColor(Color.RED);
            status.setPadding(pad, 0, pad, 0);
            addView(status);
            text = new TextView(context);
            text.setPadding(pad, pad, pad, pad);
            text.setBackgroundColor(0xFFF0F0F0);
            addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            picture = new ImageView(context);
            picture.setAdjustViewBounds(true);
            picture.setMaxHeight((int) (160 * dp));
            addView(picture, new LayoutParams((int) (120 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
            rightIcon = new ImageView(context);
            rightIcon.setBackgroundColor(0xFFDDDDDD);
            addView(rightIcon, new LayoutParams(icon, icon));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // the text, measured before the own side's avatar, wraps in what the avatar and the failure mark leave
            status.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int max = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - rightIcon.getLayoutParams().width
                    - (status.getVisibility() == GONE ? 0 : status.getMeasuredWidth());
            if (text.getMaxWidth() != max) {
                text.setMaxWidth(max);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
