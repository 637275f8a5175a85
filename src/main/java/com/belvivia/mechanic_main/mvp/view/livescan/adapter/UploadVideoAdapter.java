/*
 * Shows upload progress and results for videos in a RecyclerView that holds either a single video
 * row or an empty-state row. Which one appears depends on emptyFlag together with the list:
 * getItemCount gives 1 for a non-empty list and emptyFlag for an empty one, and getItemViewType
 * picks the empty layout whenever emptyFlag is 1. setVideos marks loaded entries as finished and
 * addOrUpdateVideo puts an in-progress entry in place. The row's action text cancels, drops or
 * deletes depending on the entry's status, and tapping the row asks for storage permission before
 * opening a player with the video's URL.
 */
package com.belvivia.mechanic_main.mvp.view.livescan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.adapter.record.X3RecordListAdapter;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;
import com.belvivia.mechanic_base.utils.SwipeItemLayout;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.show.X3LiveVideoPlayActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UploadVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<UploadVideoBean> videos;
    OnUploadActionListener listener;

    //视频空布局类型
    private final int emptyType = 1;
    /**
     * 1 shows the empty-state row and 0 shows the video row; every method that changes the list
     * also sets this flag.
     */
    private int emptyFlag = 0;

    public UploadVideoAdapter(Context context) {
        this.context = context;
        this.videos = new ArrayList<>();
        // Starts in the empty state, so a new adapter shows one empty-state row.
        emptyFlag = 1;
    }

    /**
     * Keeps the passed list and edits its entries in place: each is set to status 2, the finished
     * state, and its preview path is run through getImageUrl. When isListEmpty reports the list
     * empty, only the empty-state flag is set.
     */
    public void setVideos(List<UploadVideoBean> videos) {
        this.videos = videos;
        if (X3StringUtils.isListEmpty(videos)){
            emptyFlag =1;
        } else {
            emptyFlag = 0;
            for (int i = 0; i < videos.size(); i++) {
                UploadVideoBean bean =videos.get(i);
                bean.status = 2;
                bean.videoPreviewImgUrl = X3StringUtils.getImageUrl(bean.videoPreviewImgUrl);
                // Removing and re-adding the same bean at index i leaves order and size unchanged.
                videos.remove(i);
                videos.add(i, bean);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the first entry whose status is 0 (in progress), or appends when there is none, so
     * repeated progress updates for one upload overwrite the same slot. For example, with statuses
     * [2, 0] the new bean replaces index 1. Clearing emptyFlag makes the video row visible.
     */
    public void addOrUpdateVideo(UploadVideoBean bean) {
        int pos = -1;
        emptyFlag = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).status == 0) {
                pos = i;
                break;
            }
        }
        if (pos == -1) {
            videos.add(bean);
        } else {
            videos.set(pos, bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws if pos is outside the list. It switches to the empty-state row whatever remains in
     * the list.
     */
    public void removeVideo(int pos) {
        videos.remove(pos);
        emptyFlag = 1;
        notifyDataSetChanged();
    }

    public List<UploadVideoBean> getVideos() {
        return videos;
    }

    public class UploadHolder extends RecyclerView.ViewHolder {
        ImageView previewImage,backgroundImage;
        ProgressBar progressBar;
        TextView statusText, speedText, nameText, sizeText, actionText;
        RelativeLayout itemLayout;
        public SwipeItemLayout swipeLayout;


        public UploadHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.iv_img);
            backgroundImage = itemView.findViewById(R.id.iv_bg);
            progressBar = itemView.findViewById(R.id.pb);
            statusText = itemView.findViewById(R.id.tv_status);
            speedText = itemView.findViewById(R.id.tv_speed);
            nameText = itemView.findViewById(R.id.tv_name);
            sizeText = itemView.findViewById(R.id.tv_size);
            actionText = itemView.findViewById(R.id.tv_right);
            itemLayout = itemView.findViewById(R.id.rl_item);
            swipeLayout = itemView.findViewById(R.id.sil);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 is the video row; any other type gets the shared empty-state holder from
        // X3RecordListAdapter.
        if (viewType == 0){
            return new UploadHolder(LayoutInflater.from(context).inflate(R.layout.upload_video_item, parent, false));
        }else {
           return new X3RecordListAdapter.EmptyHolder(LayoutInflater.from(context).inflate(R.layout.x3_empty_record_item, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (getItemViewType(position) == 0) {
            UploadHolder holder = (UploadHolder) holder1;
            holder.backgroundImage.setVisibility(View.VISIBLE);
            X3GlideNewUtils.loadRoundOriginCornerImage(context,videos.get(0).videoPreviewImgUrl,holder.previewImage, X3ScreenUtils.dipToPx(6, context),R.mipmap.x3_car_img_bg);
            holder.nameText.setText(videos.get(0).originName);
            // Status 0 shows speed, progress bar and uploaded size with a cancel action. Status 1
            // hides the progress bar and shows a network failure message in red with a cancel
            // action. Status 2 shows the finished text, the delete action and the file size. Any
            // other value leaves the views as a previous bind of this holder set them.
            switch ((int) videos.get(position).status) {
                case 0:
                    holder.speedText.setText(videos.get(position).speed);
                    holder.speedText.setTextColor(Color.parseColor("#B1B3BD"));
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // The progress value is cast to int, so a fractional value such as 42.7 is
                    // drawn as 42.
                    holder.progressBar.setProgress((int) videos.get(position).progress);
                    holder.sizeText.setVisibility(View.VISIBLE);
                    holder.sizeText.setText(videos.get(position).uploadSize);
                    holder.statusText.setVisibility(View.GONE);
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText(context.getString(R.string.x3_cancel_info));
                    break;
                case 1:
                    holder.sizeText.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.speedText.setText(context.getString(R.string.network_failure));
                    holder.speedText.setTextColor(Color.parseColor("#F64458"));
                    holder.sizeText.setText(videos.get(position).uploadSize);
                    holder.statusText.setVisibility(View.GONE);
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText(context.getString(R.string.x3_cancel_info));
                    break;
                case 2:
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setText(context.getString(R.string.x3_delete));
                    holder.sizeText.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.speedText.setText(context.getString(R.string.x3_already_finish));
                    holder.speedText.setTextColor(Color.parseColor("#18BE6B"));
                    // Converts bytes to megabytes; for example, 1,572,864 bytes gives 1.5 and is
                    // shown as "1.5MB".
                    float temp = videos.get(0).fileSize* 1.0f/1024/1024;
                    // The pattern keeps exactly one decimal digit, and the Locale.CHINA symbols
                    // make the decimal separator a dot.
                    String size =  new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.CHINA)).format(temp);;
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(size+"MB");
                    break;
            }
            holder.itemLayout.setOnClickListener(view -> onVideoClick(position, view));
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A status 1 entry is dropped from the list here and the empty-state row is
                    // shown. Status 2 asks the listener to delete by resourceId without changing
                    // the list. Any other status asks the listener to cancel the running upload.
                    if (videos.get(position).status == 1L) {
                        videos.remove(position);
                        emptyFlag =1;
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onFailedItemRemoved();
                        }
                    } else if (videos.get(position).status == 2L) {
                        if (listener != null) {
                            listener.onDeleteUploaded(videos.get(position).resourceId);
                        }
                    } else {
                        if (listener != null) {
                            listener.onCancelUpload();
                        }
                    }
                }
            });
        }else {
            ((X3RecordListAdapter.EmptyHolder) holder1).tv_empty.setText(context.getString(R.string.no_have_upload_video));
        }
    }

    private void onVideoClick(int pos, View view) {
        // context must be an Activity. Playback starts only when the callback reports that all
        // requested permissions were granted; otherwise the same permissions are passed back to
        // XXPermissions.startPermissionActivity.
        XXPermissions.with((Activity)context).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    Intent intent = new Intent(context, X3LiveVideoPlayActivity.class);
                    intent.putExtra("videourl",videos.get(pos).videoUrl);
                    context.startActivity(intent);
                } else {
                    XXPermissions.startPermissionActivity(context, permissions);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                XXPermissions.startPermissionActivity(context, permissions);
            }
        });
    }

    public void setOnUploadListener(OnUploadActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on emptyFlag, never on position.
        return emptyFlag == 1 ? emptyType: 0;
    }

    @Override
    public int getItemCount() {
       // A non-empty list always shows one row; an empty list shows one empty-state row when
       // emptyFlag is 1 and nothing when it is 0.
       return X3StringUtils.isListEmpty(videos)?emptyFlag:1;
    }

    /**
     * Callbacks for the row's action text; onFailedItemRemoved fires after the failed entry has
     * already been removed from the list.
     */
    public interface OnUploadActionListener {
        void onDeleteUploaded(long id);
        void onCancelUpload();
        void onFailedItemRemoved();
    }

}
