/*
 * Shows one section's photos and videos in a RecyclerView, with one cell per
 * AloneImageAndRecordBean followed by a single trailing camera cell. getItemCount and
 * getItemViewType put the list items at positions 0 to size-1 and the camera cell at position
 * size. Binding turns each bean's upload status into overlay, progress and delete-button
 * visibility, loads the picture through X3GlideNewUtils, and wires taps for viewing, retry, delete
 * and capture. The taps go to the registered IOnItemCameraClick, which gets titleIndex so it can
 * tell which section fired. The adapter changes imgList in place before notifying, and both
 * getters return that same list object.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

public class X3FirstAloneCameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //此区域图片最多显示多少张图片
    private int num;

    /**
     * When false, the camera cell stays hidden for every list size, and num is never consulted.
     */
    private boolean isCamera;

    /**
     * Index i in this list is adapter position i, and the extra position size belongs to the
     * camera cell.
     */
    List<AloneImageAndRecordBean> imgList = new ArrayList<>();

    private Context mContext;

    //标题在标题集合中的位置
    int titleIndex;

    /**
     * mContext must be an Activity, because the constructor casts it to Activity to build the
     * delete dialog, and any other Context type throws ClassCastException.
     */
    public X3FirstAloneCameraAdapter(Context mContext, boolean isCamera, int titleIndex, int num) {
        this.mContext = mContext;
        this.isCamera = isCamera;
        this.titleIndex = titleIndex;
        this.num = num;

        //删除图片dialog
        delDialog = new X3PointDialog((Activity) mContext, "", mContext.getString(R.string.x3_affirm_delete_image),
                mContext.getString(R.string.x3_cancel_info), mContext.getString(R.string.x3_affirm_info));
    }

    /**
     * 更新数据
     */
    public void changeData(List<AloneImageAndRecordBean> list) {
        // Clears and refills the list instead of replacing the reference, so a list obtained
        // earlier from getImageList sees the new contents. The full refresh also re-checks the
        // camera cell against num.
        imgList.clear();
        imgList.addAll(list);
        notifyDataSetChanged();
    }

    public List<AloneImageAndRecordBean> getImageList() {
        return imgList;
    }

    /**
     * 增加数据
     */
    public void addData(AloneImageAndRecordBean bean) {
        imgList.add(bean);
        // The new bean is inserted at size - 1; the camera cell moves along behind it to position
        // size and is refreshed there to re-check the num limit.
        notifyItemInserted(imgList.size() - 1);
        notifyItemChanged(imgList.size());
    }

    /**
     * 更新数据
     */
    public void changeData(AloneImageAndRecordBean bean, int position) {
        //如果数据恰好对应上，更新数据
        String path = bean.getPath();
        // A bean with an empty path can match nothing and is ignored. Otherwise the first stored
        // bean with an equal path takes only the new id and upload status, and every other field
        // of the stored bean stays as it was.
        if (X3StringUtils.isEmpty(path)) {
            return;
        }
        for (int i = 0; i < imgList.size(); i++) {
            if (path.equals(imgList.get(i).getPath())) {
                imgList.get(i).setId(bean.getId());
                imgList.get(i).setUploadStatus(bean.getUploadStatus());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 删除数据
     */
    public void deleteImage(int position) {
        // Positions at or past the end are ignored. The range after the removal covers the shifted
        // photos plus the camera cell: with 5 items, deleting position 2 leaves 4 and refreshes
        // 4+1-2=3 cells, at positions 2, 3 and 4.
        if (position >= imgList.size()) {
            return;
        }
        imgList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, imgList.size() + 1 - position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout, and the two holders differ only in which of its
        // views they look up.
        if (viewType == 0) {
            return new CameraNewHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_first_alone_camera_item, parent, false));
        }
        return new CameraClickHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_first_alone_camera_item, parent, false));
    }

    //删除image的dialog
    private final X3PointDialog delDialog;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            CameraNewHolder cameraNewHolder = (CameraNewHolder) holder;
            // Holders are recycled, so alpha and transition name are set again on every bind.
            cameraNewHolder.iv_image.setImageAlpha(255);
            cameraNewHolder.iv_image.setTransitionName("share");
            String path = imgList.get(position).getPath();
            switch ((int) imgList.get(position).getUploadStatus()) {
                case 0://上传中
                    cameraNewHolder.image_delete.setVisibility(View.GONE);
                    cameraNewHolder.iv_bg.setVisibility(View.VISIBLE);
                    cameraNewHolder.pb_bar.setVisibility(View.VISIBLE);
                    cameraNewHolder.iv_failed.setVisibility(View.GONE);
                    // Clearing the listener stops a holder that was last bound to a failed item
                    // from keeping its retry handler.
                    cameraNewHolder.iv_bg.setOnClickListener(null);
                    break;
                case 1://上传成功
                    cameraNewHolder.image_delete.setVisibility(View.VISIBLE);
                    cameraNewHolder.iv_bg.setVisibility(View.GONE);
                    cameraNewHolder.pb_bar.setVisibility(View.GONE);
                    cameraNewHolder.iv_failed.setVisibility(View.GONE);
                    cameraNewHolder.iv_bg.setOnClickListener(null);
                    break;
                case 2://上传失败
                    cameraNewHolder.image_delete.setVisibility(View.VISIBLE);
                    cameraNewHolder.iv_bg.setVisibility(View.VISIBLE);
                    cameraNewHolder.pb_bar.setVisibility(View.GONE);
                    cameraNewHolder.iv_failed.setVisibility(View.VISIBLE);
                    cameraNewHolder.iv_bg.setOnClickListener(v -> {
                        String httpPath = imgList.get(position).getHttpPath();
                        // An empty httpPath, or one containing "storage", counts as local. The
                        // local path then decides: an empty path or a missing file removes the
                        // cell and reports the shortened list, while an existing file goes back to
                        // status 0 and the listener is asked to upload it again.
                        if (X3StringUtils.isEmpty(httpPath) ||
                                httpPath.contains("storage")) {
                            //不是远程地址,判断是否存在，不存在直接删除,存在可以尝试上传,如果出现非法存储地址的时候需要删除
                            String path1 = imgList.get(position).getPath();
                            if (X3StringUtils.isEmpty(path1)) {
                                imgList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, imgList.size() + 1 - position);
                                if (iOnItemCameraClick != null) {
                                    iOnItemCameraClick.iOnDeleteImage(titleIndex, imgList);
                                }
                                return;
                            }
                            File file = new File(path1);
                            if (!file.exists()) {
                                imgList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, imgList.size() + 1 - position);
                                if (iOnItemCameraClick != null) {
                                    iOnItemCameraClick.iOnDeleteImage(titleIndex, imgList);
                                }
                                return;
                            }
                            //本地文件存在，重新上传
                            imgList.get(position).setUploadStatus(0);
                            notifyItemChanged(position);
                            if (iOnItemCameraClick != null) {
                                iOnItemCameraClick.iOnAgainUploadImage(imgList.get(position).getPath(), titleIndex, position);
                            }
                        } else {
                            //是远程地址
                            imgList.get(position).setUploadStatus(1);
                            notifyItemChanged(position);
                            if (iOnItemCameraClick != null) {
                                iOnItemCameraClick.iOnDeleteImage(titleIndex, imgList);
                            }
                        }
                    });
                    break;
            }

            // Only paths ending in ".mp4" show the play icon. An empty path skips both the icon
            // and the image load, so the recycled holder keeps what it showed before.
            if (!X3StringUtils.isEmpty(path)) {
                if (path.endsWith(".mp4")) {
                    cameraNewHolder.iv_play.setVisibility(View.VISIBLE);
                } else {
                    cameraNewHolder.iv_play.setVisibility(View.GONE);
                }
            }

            if (!X3StringUtils.isEmpty(path)) {
                if (!path.endsWith(".mp4")) {
                    cameraNewHolder.iv_play.setVisibility(View.GONE);
                } else {
                    cameraNewHolder.iv_play.setVisibility(View.VISIBLE);
                }
                if (!path.contains("storage") && !path.contains("http://")) {
                    path = "http://" + path;
                }
                // The corner radius is 4 dp converted to pixels, and x3_car_img_bg is the
                // placeholder image.
                X3GlideNewUtils.loadRoundCornerImage(mContext,
                        path,
                        cameraNewHolder.iv_image, X3ScreenUtils.dipToPx(4, mContext),
                        R.mipmap.x3_car_img_bg);
            }

            cameraNewHolder.iv_image.setClickable(false);
            cameraNewHolder.iv_image.setOnClickListener(v -> {
                //查看大图
                List<String> picPathList = new ArrayList<>();
                for (AloneImageAndRecordBean bean : imgList) {
                    picPathList.add(bean.getPath());
                }
                X3Utils.startShowImage(mContext, picPathList, position);
            });
            cameraNewHolder.image_delete.setOnClickListener(v -> {
                if (delDialog != null) {
                    delDialog.show();
                }
                delDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                    @Override
                    public void iBtnAffirmClick() {
                        // Bounds are checked again at confirm time because the list may have
                        // shrunk while the dialog was open.
                        if (imgList.size() > 0 && position < imgList.size()) {
                            // An id of 0 counts as never stored remotely, so the item is removed
                            // locally. A nonzero id is handed to iOnDeleteClick instead.
                            if (imgList.get(position).getId() == 0) {
                                //如果没有id表明数据还没上传成功或者是新增的，直接删除即可
                                imgList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, imgList.size() + 1 - position);
                                if (iOnItemCameraClick != null) {
                                    iOnItemCameraClick.iOnDeleteImage(titleIndex, imgList);
                                }
                            } else {
                                // Status 0 shows the progress bar and hides the delete button
                                // while the listener deletes the item by id.
                                imgList.get(position).setUploadStatus(0);
                                notifyItemChanged(position);
                                if (iOnItemCameraClick != null) {
                                    iOnItemCameraClick.iOnDeleteClick(imgList.get(position).getId(), position, titleIndex, imgList.get(position).getPath());
                                }
                            }

                        }
                    }

                    @Override
                    public void iBtnCancelClick() {
                    }
                });
            });
        } else {
            CameraClickHolder cameraClickHolder = (CameraClickHolder) holder;
                    // The camera icon is set explicitly, and delete and play are hidden, because
                    // this holder type shares its layout with the photo cells.
                    cameraClickHolder.iv_image.setImageAlpha(255);
                    cameraClickHolder.iv_image.setImageResource(R.mipmap.x3_camera);
                    cameraClickHolder.image_delete.setVisibility(View.GONE);
            cameraClickHolder.iv_play.setVisibility(View.GONE);
            if (isCamera) {
                // The cell is visible only while fewer than num items exist. With num 3, a size of
                // 2 shows it and a size of 3 hides it.
                if (num > imgList.size()) {
                    cameraClickHolder.iv_image.setVisibility(View.VISIBLE);
                } else {
                    cameraClickHolder.iv_image.setVisibility(View.GONE);
                }
                        // position here is always imgList.size() as of bind time, because the
                        // camera cell is last.
                        cameraClickHolder.iv_image.setOnClickListener(v -> {
                            if (iOnItemCameraClick != null) {
                                iOnItemCameraClick.iOnItemCameraClick(position);
                            }
                        });
            } else {
                cameraClickHolder.iv_image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the same object as getImageList.
     */
    public List<AloneImageAndRecordBean> getCameraList() {
        return imgList;
    }

    /**
     * May be null, and each call site checks for null before calling.
     */
    IOnItemCameraClick iOnItemCameraClick;

    public void setiOnItemCameraClick(IOnItemCameraClick iOnItemCameraClick) {
        this.iOnItemCameraClick = iOnItemCameraClick;
    }

    public interface IOnItemCameraClick {
        //拍照
        void iOnItemCameraClick(int position);

        //取消该照片
        void iOnDeleteClick(long id, int position, int titleIndex, String path);

        //重新尝试上传照片
        void iOnAgainUploadImage(String path, int titleIndex, int position);

        //直接删除照片
        void iOnDeleteImage(int titleIndex, List<AloneImageAndRecordBean> imgList);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the camera cell, so an empty list still shows one cell.
        return imgList.size() + 1;
    }

    /**
     * Binds only the three views that the camera cell touches.
     */
    class CameraClickHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView image_delete;
        ImageView iv_play;

        public CameraClickHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            image_delete = itemView.findViewById(R.id.image_delete);
            iv_play = itemView.findViewById(R.id.iv_play);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are type 0 (photos) and position 3 is type 1 (camera).
        if (position < imgList.size()) {
            return 0;
        }
        return 1;
    }

    /**
     * Adds the failed marker, overlay background and progress bar, which the upload-status switch
     * toggles.
     */
    class CameraNewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView image_delete;
        ImageView iv_play;
        ImageView iv_failed;
        ImageView iv_bg;
        ProgressBar pb_bar;

        public CameraNewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            image_delete = itemView.findViewById(R.id.image_delete);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_failed = itemView.findViewById(R.id.iv_failed);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            pb_bar = itemView.findViewById(R.id.pb_bar);
        }
    }
}
