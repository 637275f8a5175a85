/*
 * Shows a RecyclerView grid of captured images and videos, followed by one trailing camera tile
 * that asks the host to capture more. The entries live in imgList, and each entry's upload status
 * (0, 1 or 2) picks the overlay drawn on its cell. The adapter's public methods and the click
 * handlers built during binding both change the same imgList. Capture, delete and re-upload
 * requests go out through IOnItemCameraClick, each carrying titleIndex. Without a listener, the
 * clicks only change the local list.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3PointDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid always has imgList.size() + 1 positions. Positions below the list size show entries,
 * and the last position is the camera tile.
 */
public class X3CameraNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list: changeData(List) copies the given entries into it. getImageList and
     * getCameraList return this same live list, not a copy.
     */
    List<AloneImageAndRecordBean> imgList = new ArrayList<>();
    private Context mContext;
    /**
     * When false, the trailing camera tile is hidden whatever the count.
     */
    private boolean isCamera;
    IOnItemCameraClick iOnItemCameraClick;
    /**
     * Sent back with every callback so the host can tell which adapter raised it.
     */
    int titleIndex;
    //拍照最大数量
    private int num;
    /**
     * One confirmation dialog is built for the adapter and reused. Its button listener is replaced
     * on every delete tap.
     */
    private final X3PointDialog delDialog;

    public X3CameraNewAdapter(Context mContext, boolean isCamera, int titleIndex, int num) {
        this.mContext = mContext;
        this.isCamera = isCamera;
        this.titleIndex = titleIndex;
        this.num = num;
        // The context must be an Activity, or this cast throws ClassCastException.
        delDialog = new X3PointDialog((Activity) mContext,"", mContext.getString(R.string.x3_affirm_delete_image),
                mContext.getString(R.string.x3_cancel_info), mContext.getString(R.string.x3_affirm_info));
    }

    public void changeData(List<AloneImageAndRecordBean> imgList) {
        this.imgList.clear();
        this.imgList.addAll(imgList);
        notifyDataSetChanged();
    }

    public List<AloneImageAndRecordBean> getImageList() {
        return imgList;
    }

    /**
     * Appends one entry, then refreshes the camera tile so it re-checks the num limit.
     */
    public void addData(AloneImageAndRecordBean aloneImageAndRecordBean){
        imgList.add(aloneImageAndRecordBean);
        notifyItemInserted(imgList.size() - 1);
        // After the add, the tile sits at index size. With num 3 and two entries, adding one moves
        // the tile to index 3, and it rebinds as hidden because 3 > 3 is false.
        notifyItemChanged(imgList.size());
    }

    /**
     * 单个数据修改
     *
     * @param aloneImageAndRecordBean
     * @param index
     */
    public void changeData(AloneImageAndRecordBean aloneImageAndRecordBean, int index) {
        // Entries are matched by path, not by position, and only the first match is updated. An
        // empty path returns without any change.
        String uId = aloneImageAndRecordBean.getPath();
        if (X3StringUtils.isEmpty(uId)) {
            return;
        }
        for (int i = 0; i < imgList.size(); i++) {
            if (uId.equals(imgList.get(i).getPath())) {
                // Only the id and the upload status are copied onto the existing entry.
                imgList.get(i).setId(aloneImageAndRecordBean.getId());
                imgList.get(i).setUploadStatus(aloneImageAndRecordBean.getUploadStatus());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 删除之后跟新
     *
     * @param index
     */
    public void deleteImage(int index) {
        if (index >= imgList.size()) {
            return;
        }
        imgList.remove(index);
        notifyItemRemoved(index);
        // The count covers every shifted entry plus the trailing tile. With five entries, deleting
        // index 2 leaves four, and the refresh covers positions 2 to 4.
        notifyItemRangeChanged(index, imgList.size() + 1 - index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout. Only the holder class decides which child views
        // are looked up.
        if (viewType == 0) {
            return new CameraNewHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_camera_include_item, parent, false));
        } else {
            return new CameraClickHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_camera_include_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerViewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            CameraNewHolder holder = (CameraNewHolder) recyclerViewHolder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_image.getLayoutParams();
            // Each cell is a square one third of the screen width after 52dp are taken off. If
            // 52dp is 156px on a 1080px-wide screen, each cell is (1080 - 156) / 3 = 308px.
            int itemH = (X3ScreenUtils.getScreenWidth(mContext) - X3ScreenUtils.dipToPx(52,mContext)) / 3;
            Log.e("itemH_","itemH = "+itemH);
            layoutParams.height = itemH;
            layoutParams.width = itemH;
            holder.iv_image.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.iv_bg.getLayoutParams();
            layoutParams2.height = itemH;
            holder.iv_bg.setLayoutParams(layoutParams);

            holder.iv_image.setImageAlpha(255);
            holder.iv_image.setTransitionName("share");

            String imgPath = imgList.get(position).getPath();
            // Status 0 shows a spinner and no delete button, 1 shows a plain uploaded image, and 2
            // shows the failure overlay, which can be tapped. Any other value leaves the views as
            // an earlier binding of this recycled holder set them.
            switch ((int) imgList.get(position).getUploadStatus()) {
                case 0:
                    holder.image_delete.setVisibility(View.GONE);
                    holder.iv_bg.setVisibility(View.VISIBLE);
                    holder.pb_bar.setVisibility(View.VISIBLE);
                    holder.iv_failed.setVisibility(View.GONE);
                    holder.rl_failed.setVisibility(View.GONE);

                    // The click listener is cleared so that a recycled holder which once showed a
                    // failed entry stops reacting to taps.
                    holder.iv_bg.setOnClickListener(null);

                    break;
                case 1:
                    holder.image_delete.setVisibility(View.VISIBLE);
                    holder.iv_bg.setVisibility(View.GONE);
                    holder.pb_bar.setVisibility(View.GONE);
                    holder.iv_failed.setVisibility(View.GONE);
                    holder.rl_failed.setVisibility(View.GONE);

                    holder.iv_bg.setOnClickListener(null);

                    break;
                case 2:
                    holder.image_delete.setVisibility(View.VISIBLE);
                    holder.iv_bg.setVisibility(View.VISIBLE);
                    holder.pb_bar.setVisibility(View.GONE);
                    holder.iv_failed.setVisibility(View.VISIBLE);
                    holder.rl_failed.setVisibility(View.VISIBLE);

                    holder.iv_bg.setOnClickListener(v->{
                        String httpPath = imgList.get(position).getHttpPath();
                        // An empty remote path, or one containing "storage", means no server copy
                        // exists, so the local file decides the next step. Otherwise the entry is
                        // marked uploaded and the host is told the list changed.
                        if(X3StringUtils.isEmpty(httpPath) || httpPath.contains("storage")){
                            String path = imgList.get(position).getPath();
                            // If the local path is empty or its file is gone, there is nothing to
                            // retry. The entry is dropped and the host receives the shortened
                            // list.
                            if(X3StringUtils.isEmpty(path)){
                                imgList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, imgList.size() + 1 - position);
                                if (iOnItemCameraClick != null) {
                                    iOnItemCameraClick.iOnDeleteImage(titleIndex, imgList);
                                }
                                return;
                            }
                            File file = new File(path);
                            if(!file.exists()){
                                imgList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, imgList.size() + 1 - position);
                                if (iOnItemCameraClick != null) {
                                    iOnItemCameraClick.iOnDeleteImage(titleIndex, imgList);
                                }
                                return;
                            }
                            // The status returns to 0 (spinner) before the host is asked to upload
                            // the file again at this position.
                            imgList.get(position).setUploadStatus(0);
                            notifyItemChanged(position);
                            if (iOnItemCameraClick != null) {
                                iOnItemCameraClick.iOnAgainUploadImage(imgList.get(position).getPath(),titleIndex,position);
                            }
                        }else {
                            imgList.get(position).setUploadStatus(1);
                            notifyItemChanged(position);
                            if (iOnItemCameraClick != null) {
                                iOnItemCameraClick.iOnDeleteImage(titleIndex, imgList);
                            }
                        }
                    });

                    break;
            }

            // Video entries (paths ending in .mp4) get the play icon, and other entries hide it.
            if (!X3StringUtils.isEmpty(imgPath)) {
                if (imgPath.endsWith(".mp4")) {
                    holder.iv_play.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_play.setVisibility(View.GONE);
                }
            }
            if (!X3StringUtils.isEmpty(imgPath)) {
                if (imgPath.endsWith(".mp4")) {
                    holder.iv_play.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_play.setVisibility(View.GONE);
                }
                if (!imgPath.contains("storage") && !imgPath.contains("http://")) {
                    imgPath = "http://" + imgPath;
                }
                X3GlideNewUtils.loadRoundCornerImage(mContext, imgPath, holder.iv_image,
                        X3ScreenUtils.dipToPx(10, mContext),R.mipmap.x3_car_img_bg);
            }

            holder.iv_image.setClickable(false);
            // Opens the image viewer with every entry's local path, starting at the tapped
            // position.
            holder.iv_image.setOnClickListener(view -> {
                List<String> photos = new ArrayList<>();
                for (AloneImageAndRecordBean aloneImageAndRecordBean : imgList) {
                    photos.add(aloneImageAndRecordBean.getPath());
                }
                X3Utils.startShowImage(mContext, photos, position);
            });
            holder.image_delete.setOnClickListener(view -> {
                if (delDialog != null) {
                    delDialog.show();
                }
                // The listener is set again on each tap, so a confirmation acts on the position
                // bound for the cell that was tapped.
                delDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                    @Override
                    public void iBtnAffirmClick() {
                        // These checks guard against the list having shrunk between binding and
                        // confirmation.
                        if (imgList.size() <= 0) {
                            return;
                        }
                        if (position >= imgList.size()) {
                            return;
                        }
                        // An id of 0 marks an entry with no server record. It is removed locally
                        // and the host receives the new list.
                        if (imgList.get(position).getId() == 0) {
                            imgList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, imgList.size() + 1 - position);
                            if (iOnItemCameraClick != null) {
                                iOnItemCameraClick.iOnDeleteImage(titleIndex, imgList);
                            }
                        } else {
                            // A saved entry shows the spinner while the host deletes it remotely
                            // by id.
                            imgList.get(position).setUploadStatus(0);
                            notifyItemChanged(position);
                            if (iOnItemCameraClick != null) {
                                iOnItemCameraClick.iOnDeleteClick(imgList.get(position).getId(), position,titleIndex,imgList.get(position).getPath());
                            }
                        }
                    }

                    @Override
                    public void iBtnCancelClick() {

                    }
                });
            });
        } else {
            // Camera tile branch: it uses a fixed camera icon, with no delete button and no play
            // icon.
            CameraClickHolder holder = (CameraClickHolder) recyclerViewHolder;
            holder.iv_image.setImageAlpha(255);
            holder.iv_image.setImageResource(R.mipmap.x3_camera);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_image.getLayoutParams();
            int itemH = (X3ScreenUtils.getScreenWidth(mContext) - X3ScreenUtils.dipToPx(52,mContext)) / 3;
            Log.e("itemH_","itemH = "+itemH);
            layoutParams.height = itemH;
            layoutParams.width = itemH;
            holder.iv_image.setLayoutParams(layoutParams);

            holder.image_delete.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
            if (isCamera) {
                // The tile stays visible only while fewer than num entries exist. With num 9 and
                // nine entries, it is hidden.
                if(num > imgList.size()){
                    holder.iv_image.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_image.setVisibility(View.GONE);
                }
                holder.iv_image.setOnClickListener(view -> {
                    if (iOnItemCameraClick != null) {
                        iOnItemCameraClick.iOnItemCameraClick(titleIndex);
                    }
                });
            } else {
                holder.iv_image.setVisibility(View.GONE);
            }
        }
    }

    public List<AloneImageAndRecordBean> getCameraList() {
        return imgList;
    }

    public void setiOnItemCameraClick(X3CameraNewAdapter.IOnItemCameraClick iOnItemCameraClick) {
        this.iOnItemCameraClick = iOnItemCameraClick;
    }

    /**
     * Callbacks to the host: a camera tap, a server delete of a saved entry, a list changed
     * locally, and a re-upload request for a failed file.
     */
    public interface IOnItemCameraClick {
        void iOnItemCameraClick(int titleIndex);

        void iOnDeleteClick(long id, int position, int titleIndex,String imgPath);

        void iOnDeleteImage(int titleIndex, List<AloneImageAndRecordBean> imgList);

        void iOnAgainUploadImage(String path,int titleIndex,int position);
    }

    @Override
    public int getItemCount() {
        // The extra position is the camera tile, counted even when it is hidden.
        return imgList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Entry positions return type 0, and the one position after them returns type 1.
        if (position < imgList.size()) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Holder for an entry cell, including the failure overlay and the progress views.
     */
    class CameraNewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView image_delete, iv_play,iv_bg,iv_failed;
        RelativeLayout rl_failed;
        ProgressBar pb_bar;

        public CameraNewHolder(@NonNull View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            image_delete = view.findViewById(R.id.image_delete);
            iv_play = view.findViewById(R.id.iv_play);

            iv_failed = view.findViewById(R.id.iv_failed);
            rl_failed = view.findViewById(R.id.rl_failed);
            iv_bg = view.findViewById(R.id.iv_bg);
            pb_bar = view.findViewById(R.id.pb_bar);
        }
    }


    /**
     * Holder for the camera tile. It keeps the delete and play views only so that they can be
     * hidden.
     */
    class CameraClickHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView image_delete, iv_play;

        public CameraClickHolder(@NonNull View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            image_delete = view.findViewById(R.id.image_delete);
            iv_play = view.findViewById(R.id.iv_play);
        }
    }
}
