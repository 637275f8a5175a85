/*
 * Shows a grid of photos and videos with two separate marks. One is a multi-select set,
 * mSelectedImages, kept in tap order and drawn as a numbered badge plus a mask. The other is a
 * single highlighted item, tracked as one Boolean flag per row in sList and drawn as a white
 * border. setData rebuilds the flags, highlights one row and reports its path through
 * iOnCameraSelectShow. Tapping a row moves the highlight, while tapping the badge passes the
 * position to iOnCameraShow. When mList is empty, a single screen-sized placeholder row is shown
 * instead.
 */
package com.belvivia.mechanic_base.adapter.camera;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.camera.ImageVideoBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description：相册
 */
public class X3CameraPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Replaced by reference in setData, so the adapter shares the caller's list, and addData or an
     * empty setData changes that same object.
     */
    private List<ImageVideoBean> mList = new ArrayList<>();

    /**
     * Parallel to mList only after setData. addData does not extend it, so rows past its end have
     * no flag.
     */
    private List<Boolean> sList = new ArrayList<>();

    /**
     * Ordered by when each item was added, and matched by equals through contains and indexOf. An
     * item's badge number is its index plus one.
     */
    private List<ImageVideoBean> mSelectedImages = new ArrayList<>();

    /**
     * Optional. When present, select defers its refresh through post.
     */
    RecyclerView mRecyclerView;

    /**
     * 回调
     */
    private ItemCallback itemCallback;

    public interface ItemCallback {
        /**
         * Receives the position of a row whose check badge was tapped. The adapter does not change
         * the selection itself here.
         */
        void iOnCameraShow(int position);

        /**
         * status is true when setData highlights a row and false when the user taps a row.
         */
        void iOnCameraSelectShow(String path, boolean status);
    }

    public X3CameraPhotoAdapter(Context context,ItemCallback itemCallback, RecyclerView recyclerView) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.itemCallback = itemCallback;
    }

    public List<ImageVideoBean> getmSelectedImages() {
        return mSelectedImages;
    }

    public ImageVideoBean getItem(int pos) {
        return mList.get(pos);
    }

    /**
     * Toggles one item in or out of the selection, which renumbers the badges of every item after
     * it. Posting runs the refresh after the current call stack returns instead of during it.
     */
    public void select(int position) {
        if (mSelectedImages.contains(mList.get(position))) {
            mSelectedImages.remove(mList.get(position));
        } else {
            mSelectedImages.add(mList.get(position));
        }
        if (mRecyclerView != null) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Looks up each path case-insensitively and skips paths not found in mList. Matches are
     * appended to the current selection, which is not cleared first.
     */
    public void setDefaultSelected(List<String> selectedPhotos) {
        for (String path : selectedPhotos) {
            ImageVideoBean image = getImageByPath(path);
            if (image != null) {
                mSelectedImages.add(image);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first case-insensitive match, or null when mList is empty or nothing matches.
     */
    private ImageVideoBean getImageByPath(String path) {
        if (!X3StringUtils.isListEmpty(mList)) {
            for (ImageVideoBean image : mList) {
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * For non-empty data, exactly one flag ends up true. With 5 items and the first selected item
     * at index 3, sList becomes [F,F,F,T,F] and index 3's path is reported. If that item is not in
     * the new list, index 0 is used instead.
     */
    public void setData(List<ImageVideoBean> data) {
        // Cleared first so no flags from the previous list survive.
        sList.clear();
        if (!X3StringUtils.isListEmpty(data)) {
            mList = data;
            for (int i = 0; i < mList.size(); i++) {
                sList.add(false);
            }
            if (!X3StringUtils.isListEmpty(mSelectedImages)) {
                // Only the earliest selected item decides which row is highlighted.
                int index = mList.indexOf(mSelectedImages.get(0));
                if (index != -1) {
                    // Removing and then re-adding at the same index replaces the flag without
                    // shifting the others.
                    sList.remove(index);
                    sList.add(index,true);
                    if (itemCallback != null) {
                        itemCallback.iOnCameraSelectShow(mList.get(index).path,true);
                    }
                } else {
                    sList.remove(0);
                    sList.add(0,true);
                    if (itemCallback != null) {
                        itemCallback.iOnCameraSelectShow(mList.get(0).path,true);
                    }
                }
            }else {
                sList.remove(0);
                sList.add(0,true);
                if (itemCallback != null) {
                    itemCallback.iOnCameraSelectShow(mList.get(0).path,true);
                }
            }
        } else {
            // Empties the current list object in place, which makes getItemCount report the
            // placeholder.
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves the highlight flags in sList untouched.
     */
    public void clearSelectImages() {
        mSelectedImages.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ImageVideoBean> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public List<ImageVideoBean> getList() {
        return mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the empty placeholder and type 1 is a media row.
        if (X3StringUtils.isListEmpty(mList)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty, so the placeholder is drawn.
        return X3StringUtils.isListEmpty(mList) ? 1 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_record_item, parent, false));
        } else {
            return new CameraPhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_camera_photo_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 1) {
            CameraPhotoHolder holder = (CameraPhotoHolder) viewHolder;
            // Click listeners are created once per holder, so they read the current position back
            // from this tag.
            holder.itemView.setTag(position);

            // The bounds check covers rows added by addData, which have no flag.
            if (position < sList.size() && sList.get(position)) {
                holder.fl_img.setStrokeColor(Color.WHITE);   //设置边框颜色
            } else {
                holder.fl_img.setStrokeColor(Color.TRANSPARENT);   //设置边框颜色
            }
            if (mSelectedImages.contains(mList.get(position))) {
                // 如果包含
                holder.tv_check.setBackgroundResource(0);
                holder.tv_check.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_photo_check));
                int index = mSelectedImages.indexOf(mList.get(position));
                // An item at selection index 0 shows "1".
                holder.tv_check.setText((index + 1) + "");
                holder.v_mask.setVisibility(View.VISIBLE);
            } else {
                // 如果不包含
                holder.tv_check.setText("");
                holder.tv_check.setBackground(null);
                holder.tv_check.setBackgroundResource(R.mipmap.x3_photo_no_check);
                holder.v_mask.setVisibility(View.GONE);
            }

            // Video is detected only by a case-sensitive ".mp4" suffix.
            if (mList.get(position).path.endsWith(".mp4")) {
                holder.iv_play.setVisibility(View.VISIBLE);
                long time = mList.get(position).time;
                holder.tv_time.setVisibility(time <= 0 ? View.GONE : View.VISIBLE);
                // Zero-pads single digits, so a time of 7 shows "00:07" and 42 shows "00:42".
                holder.tv_time.setText("00:" + (time < 10 ? "0" + time : time));
            } else {
                holder.iv_play.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE);
            }

            X3GlideNewUtils.loadNormalImage(mContext, mList.get(position).path, holder.iv_img, Color.BLACK);
        } else {
            // Stretches the placeholder to the full screen size.
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.width = X3ScreenUtils.getScreenWidth(mContext);
            layoutParams.height = X3ScreenUtils.getScreenHeight(mContext);
            viewHolder.itemView.setLayoutParams(layoutParams);

            ((EmptyHolder) viewHolder).tv_empty.setText(mContext.getString(R.string.x3_home_no_select));
        }
    }

    class CameraPhotoHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        View v_mask;
        TextView tv_check;
        TextView tv_time;
        ImageView iv_play;
        RoundFrameLayout fl_img;

        public CameraPhotoHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            v_mask = itemView.findViewById(R.id.v_mask);
            tv_check = itemView.findViewById(R.id.tv_check);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_play = itemView.findViewById(R.id.iv_play);
            fl_img = itemView.findViewById(R.id.fl_img);

            tv_check.setOnClickListener(view -> {
                int position = Integer.parseInt(itemView.getTag().toString());
                if (itemCallback != null) {
                    itemCallback.iOnCameraShow(position);
                }
            });

            // The refresh runs only when a callback is set. Tapping row 2 reports its path with
            // false and turns sList into [F,F,T,…].
            itemView.setOnClickListener(view -> {
                int position = Integer.parseInt(view.getTag().toString());
                if (itemCallback != null) {
                    itemCallback.iOnCameraSelectShow(mList.get(position).path,false);
                    for (int i = 0; i < sList.size(); i++) {
                        sList.remove(i);
                        sList.add(i, i == position);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }
}
