/*
 * Backs a RecyclerView that shows attached photos and videos with an upload-state overlay per row,
 * followed by one trailing cell for adding more. The adapter holds the caller's list by reference
 * and changes it in place when items are removed or their status changes, then notifies itself.
 * Each bean's uploadStatus (0 uploading, 1 done, 2 failed) sets which overlays appear. Taps on the
 * add cell, the failed overlay and the delete dialog's Confirm button call the IOnClickTake
 * listener with titleIndex or a row index. The constructor casts the Context to Activity for its
 * confirmation dialog, so it must be given an Activity.
 */
package com.belvivia.mechanic_base.adapter.processnew;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.utils.X3GlideRoundTransform;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.kproduce.roundcorners.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowImageSiveAdapter extends RecyclerView.Adapter<ShowImageSiveAdapter.ShowImageHolder> {
    /**
     * One bean per image row; the row count is this size plus one.
     */
    List<AloneImageAndRecordBean> imageList;
    private Context mContext;
    private RequestOptions myOptions;
    IOnClickTake iOnClickTake;
    /**
     * Identifies this grid's group to the owner in the delete and re-upload callbacks.
     */
    int titleIndex;
    public ShowImageSiveAdapter(List<AloneImageAndRecordBean> imageList, Context mContext, int titleIndex) {
        this.imageList = imageList;
        this.titleIndex = titleIndex;
        // Treating null as empty keeps size() safe and leaves a single add cell on screen.
        if (this.imageList == null) this.imageList = new ArrayList<>();
        this.mContext = mContext;
        myOptions = new RequestOptions()
                .centerCrop()
                .error(R.mipmap.x3_car_img_bg)
                .placeholder(R.mipmap.x3_car_img_bg)
                .transform(new X3GlideRoundTransform(mContext, 7));
        // Created once and shared by every row's delete button; the cast fails for a non-Activity
        // Context.
        delDialog = new X3PointDialog((Activity) mContext,
                "",
                mContext.getString(R.string.x3_affirm_delete_image),
                mContext.getString(R.string.x3_cancel_info),
                mContext.getString(R.string.x3_affirm_info));
    }


    @Override
    public ShowImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowImageHolder(LayoutInflater.from(mContext).inflate(R.layout.show_image_sive_view, parent, false));
    }

    /**
     * Each delete tap replaces the dialog's button listener, so only the most recently tapped row
     * is affected by Confirm.
     */
    private final X3PointDialog delDialog;


    @Override
    public void onBindViewHolder(ShowImageHolder holder, int position) {
        // A position equal to the bean count is the add cell. For example, 2 beans put the add
        // cell at position 2.
        if (position == imageList.size()) {
            holder.image_delete.setVisibility(View.GONE);
            holder.iv_images.setVisibility(View.VISIBLE);
            holder.iv_image.setVisibility(View.GONE);
            holder.iv_images.setImageResource(R.drawable.x3_word_photo);
            holder.iv_images.setOnClickListener(view -> {
                // Position here is the number of existing beans, so once there are 9 or more a
                // toast with the limit of 9 is shown instead of calling the owner.
                if (position > 8) {
                    X3ToastUtils.showMessage(String.format(mContext.getString(R.string.x3_upload_mast_nine), 9));
                    return;
                }
                if (iOnClickTake != null) {
                    iOnClickTake.iOnClickTakeListener(position);
                }
            });
        } else {
            // Both image views are reset because a recycled holder may last have been the add
            // cell.
            holder.iv_image.setVisibility(View.VISIBLE);
            holder.iv_images.setVisibility(View.INVISIBLE);

            String imagePath = imageList.get(position).getPath();

            // Statuses outside 0 to 2 leave the overlays and listeners as an earlier bind left
            // them.
            switch ((int) imageList.get(position).getUploadStatus()) {
                case 0:
                    // 上传中
                    holder.image_delete.setVisibility(View.GONE);
                    holder.iv_bg.setVisibility(View.VISIBLE);
                    holder.pb_bar.setVisibility(View.VISIBLE);
                    holder.iv_failed.setVisibility(View.GONE);
                    // Clears any retry listener that a recycled failed row left on this holder.
                    holder.iv_bg.setOnClickListener(null);
                    break;
                case 1:
                    // 成功
                    holder.image_delete.setVisibility(View.VISIBLE);
                    holder.iv_bg.setVisibility(View.GONE);
                    holder.pb_bar.setVisibility(View.GONE);
                    holder.iv_failed.setVisibility(View.GONE);
                    holder.iv_bg.setOnClickListener(null);
                    break;
                case 2:
                    // 失败
                    holder.image_delete.setVisibility(View.VISIBLE);
                    holder.iv_bg.setVisibility(View.VISIBLE);
                    holder.pb_bar.setVisibility(View.GONE);
                    holder.iv_failed.setVisibility(View.VISIBLE);
                    // Retry logic for a failed item: a non-empty remote path marks it as uploaded;
                    // a missing file or empty local path removes it; an existing file is sent for
                    // upload again.
                    holder.iv_bg.setOnClickListener(view -> {
                        if (!X3StringUtils.isEmpty(imageList.get(position).getHttpPath())) {
                            imageList.get(position).setUploadStatus(1);
                            notifyItemChanged(position);
                            return;
                        }
                        String imagePath1 = imageList.get(position).getPath();

                        if (!X3StringUtils.isEmpty(imagePath1)) {
                            File fileImage = new File(imagePath1);
                            // Without the local file there is nothing to upload, so the bean is
                            // reported through iOnDeleteImage and removed.
                            if (!fileImage.exists()) {
                                if (iOnClickTake != null) {
                                    iOnClickTake.iOnDeleteImage(titleIndex, imageList.get(position).getPath());
                                }
                                imageList.remove(position);
                                notifyItemRemoved(position);
                                // The count reaches the add cell so that later rows rebind with
                                // their new indices. For example, with 3 beans, removing index 0
                                // leaves 2, and 2 - 0 + 1 = 3 rows, positions 0 to 2, are
                                // refreshed.
                                notifyItemRangeChanged(position, imageList.size() - position + 1);
                                return;
                            } else {
                                // The row switches to the uploading look before the owner is asked
                                // to upload this path again.
                                imageList.get(position).setUploadStatus(0);
                                notifyItemChanged(position);
                                if (iOnClickTake != null) {
                                    iOnClickTake.iOnAgainUploadImage(imageList.get(position).getPath(), titleIndex, position);
                                }
                            }
                        } else {
                            if (iOnClickTake != null) {
                                iOnClickTake.iOnDeleteImage(titleIndex, imageList.get(position).getPath());
                            }
                            imageList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, imageList.size() - position + 1);
                        }

                    });
                    break;
                default:
            }
            if (!X3StringUtils.isEmpty(imagePath)) {
                holder.iv_play.setVisibility(imagePath.endsWith(".mp4") ? View.VISIBLE : View.GONE);
                if (!imagePath.contains("storage")) {
                    imagePath = "http://" + imagePath;
                }
                // 获取路径来获取bitmap
                Glide.with(mContext)
                        .load(imagePath)
                        .apply(
                                new RequestOptions().centerCrop().error(R.mipmap.x3_car_img_bg).placeholder(R.mipmap.x3_car_img_bg))
                        .into(holder.iv_image);
            }
            // The dialog is shown first and its Confirm and Cancel handlers are then bound to this
            // row.
            holder.image_delete.setOnClickListener(view -> {
                if (delDialog != null) delDialog.show();
                delDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                    @Override
                    public void iBtnAffirmClick() {
                        // An id of 0 removes the bean here at once. A non-zero id keeps the bean,
                        // shows it as uploading, and leaves its removal to the owner by position.
                        if (imageList.get(position).getId() == 0) {
                            if (iOnClickTake != null) {
                                iOnClickTake.iOnDeleteImage(titleIndex, imageList.get(position).getPath());
                            }
                            imageList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, imageList.size() - position + 1);
                        } else {
                            imageList.get(position).setUploadStatus(0);
                            notifyItemChanged(position);
                            if (iOnClickTake != null) {
                                iOnClickTake.iOnClickRemoveListener(position);
                            }
                        }

                    }

                    @Override
                    public void iBtnCancelClick() {

                    }
                });
            });

            holder.iv_image.setOnClickListener(view -> {
                // The full list of raw paths, without any http prefix, is passed to the viewer,
                // which opens at the tapped index.
                List<String> strings = new ArrayList<>();
                for (AloneImageAndRecordBean bean : imageList) {
                    strings.add(bean.getPath());
                }
                X3Utils.startShowImage(mContext, strings, position);
            });

        }
    }

    /**
     * Optional; each callback checks for null before use.
     */
    public void setiOnClickTake(IOnClickTake iOnClickTake) {
        this.iOnClickTake = iOnClickTake;
    }

    // 最后一项为拍照按钮
    @Override
    public int getItemCount() {
        // The trailing add cell means the grid never has zero rows.
        return X3StringUtils.isListEmpty(imageList) ? 1 : imageList.size() + 1;
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class ShowImageHolder extends RecyclerView.ViewHolder {

        RoundImageView iv_image;
        ImageView iv_images, image_delete, iv_play, iv_failed, iv_bg;
        ProgressBar pb_bar;

        public ShowImageHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_images = itemView.findViewById(R.id.iv_images);
            image_delete = itemView.findViewById(R.id.image_delete);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_failed = itemView.findViewById(R.id.iv_failed);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            pb_bar = itemView.findViewById(R.id.pb_bar);
        }
    }

    /**
     * Position arguments are row indices at bind time. iOnClickTakeListener receives the current
     * bean count, and iOnDeleteImage follows beans that were removed locally.
     */
    public interface IOnClickTake {
        void iOnClickTakeListener(int position);

        void iOnClickRemoveListener(int position);

        void iOnAgainUploadImage(String imagePath, int titleIndex, int position);

        void iOnDeleteImage(int titleIndex, String imagePath);
    }
}
