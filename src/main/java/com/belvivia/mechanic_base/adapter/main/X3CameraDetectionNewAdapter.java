/*
 * Shows a grid of captured photos and videos for a detection step, each tracked through an upload
 * status, with one trailing cell that starts a new capture. imgList holds the items, and
 * getItemCount adds one so the last position maps to view type 1, the capture cell, while every
 * lower position binds an item cell. The host fills the list through changeData and addData and
 * reports upload results by path through changeData(bean, position). It reacts through
 * IOnItemCameraClick callbacks for capture, delete and re-upload, each given the sn passed at
 * construction. One confirmation dialog, built in the constructor, is reused for every delete.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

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
 * 检测  拍照照片选择 适配器
 */
public class X3CameraDetectionNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Holds the items shown before the capture cell. getImgList and getCameraList both return this
     * same list object, so a caller that changes it must also notify the adapter.
     */
    List<AloneImageAndRecordBean> imgList = new ArrayList<>();
    private final X3PointDialog delDialog;//删除项目的dialog
    /**
     * Passed unchanged to every listener callback.
     */
    String sn;
    /**
     * When false the trailing cell still takes a position, but its image is hidden, so no capture
     * can be started from it.
     */
    private boolean isCamera;

    public List<AloneImageAndRecordBean> getImgList() {
        return imgList;
    }

    /**
     * The context is cast to Activity to build the dialog, so it must be an Activity or
     * construction throws a ClassCastException.
     */
    public X3CameraDetectionNewAdapter(Context context, boolean isCamera, String sn) {
        this.mContext = context;
        this.isCamera = isCamera;
        this.sn = sn;
        //点击确定会删除该图片
        delDialog = new X3PointDialog(((Activity) mContext), "", mContext.getString(R.string.x3_affirm_delete_image),
                mContext.getString(R.string.x3_cancel_info), mContext.getString(R.string.x3_affirm_info));
    }

    /**
     * 为适配器设置点击时间监听
     */
    IOnItemCameraClick iOnItemCameraClick;

    public void setiOnItemCameraClick(IOnItemCameraClick iOnItemCameraClick) {
        this.iOnItemCameraClick = iOnItemCameraClick;
    }

    public interface IOnItemCameraClick {
        void iOnItemCameraClick(String sn);

        /**
         * Called before the item is removed from imgList, so the id, position and path still
         * describe the deleted item.
         */
        void iOnDeleteClick(long id, int position, String sn, String path);

        /**
         * Called after the item has been set back to status 0 and redrawn as uploading; the result
         * is expected back through changeData(bean, position), which matches on path.
         */
        void iOnAgainUploadImage(String path, String sn, int position);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the capture cell, so an empty list still gives a count of 1 and shows
        // only that cell.
        return imgList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are items (type 0) and position size is the capture cell (type 1);
        // with 3 images the types are 0, 0, 0, 1.
        if (position < imgList.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Both view types inflate the same layout; the holders differ only in which child views
        // they look up.
        if (viewType == 0) {
            return new CameraNewHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_camera_include_item, viewGroup, false));
        } else {
            return new CameraClickHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_camera_include_item, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            CameraNewHolder holder = ((CameraNewHolder) holder1);
            // Opacity is reset to 255 on every bind because holders are recycled between
            // positions.
            holder.iv_image.setImageAlpha(255);
            String path = imgList.get(position).getPath();
            // The status is cast to int. 0 (uploading) shows the overlay and progress bar with
            // delete hidden, 1 (uploaded) shows only delete, and 2 (failed) shows the overlay and
            // failure icon with a retry click. Any other value leaves the views as the recycled
            // holder last had them.
            switch ((int) imgList.get(position).getUploadStatus()) {
                case 0://图片准备上传
                    holder.image_delete.setVisibility(View.GONE);
                    holder.iv_bg.setVisibility(View.VISIBLE);
                    holder.pb_bar.setVisibility(View.VISIBLE);
                    holder.iv_failed.setVisibility(View.GONE);
                    // The listener is cleared because a recycled holder may still carry the retry
                    // listener from a failed item.
                    holder.iv_bg.setOnClickListener(null);
                    holder.iv_distinguish_failed.setVisibility(View.GONE);
                    break;
                case 1://图片上传成功
                    holder.image_delete.setVisibility(View.VISIBLE);
                    holder.iv_bg.setVisibility(View.GONE);
                    holder.pb_bar.setVisibility(View.GONE);
                    holder.iv_failed.setVisibility(View.GONE);
                    holder.iv_bg.setOnClickListener(null);
                    holder.iv_distinguish_failed.setVisibility(View.GONE);

                    // An uploaded item with failStatus set gets the overlay and the
                    // distinguish-failed icon instead of a clear image, but it keeps its delete
                    // button.
                    if (imgList.get(position).failStatus) {
                        holder.image_delete.setVisibility(View.VISIBLE);
                        holder.iv_bg.setVisibility(View.VISIBLE);
                        holder.pb_bar.setVisibility(View.GONE);
                        holder.iv_failed.setVisibility(View.GONE);
                        holder.iv_distinguish_failed.setVisibility(View.VISIBLE);
                        holder.iv_bg.setOnClickListener(null);
                    }
                    break;
                case 2://图片上传失败
                    holder.image_delete.setVisibility(View.VISIBLE);
                    holder.iv_bg.setVisibility(View.VISIBLE);
                    holder.pb_bar.setVisibility(View.GONE);
                    holder.iv_failed.setVisibility(View.VISIBLE);
                    holder.iv_distinguish_failed.setVisibility(View.GONE);
                    // A non-empty httpPath means the file already reached the server, so the item
                    // is only marked uploaded. An empty local path or a missing file drops the
                    // item. Otherwise the item goes back to status 0 and the host is asked to
                    // upload it again.
                    holder.iv_bg.setOnClickListener(view -> {
                        if (!X3StringUtils.isEmpty(imgList.get(position).getHttpPath())) {
                            imgList.get(position).setUploadStatus(1);
                            notifyItemChanged(position);
                            return;
                        }
                        String path1 = imgList.get(position).getPath();
                        if (X3StringUtils.isEmpty(path1)) {
                            imgList.remove(position);
                            notifyItemRemoved(position);
                            // Later items shift down by one, so the range from position to the end
                            // is rebound and their listeners get the new positions. Removing index
                            // 1 of 4 leaves 3 items and rebinds 2 entries starting at 1.
                            notifyItemRangeChanged(position, imgList.size() - position);
                        } else {//如果本地文件不存在，那么直接删除
                            File file = new File(path1);
                            if (!file.exists()) {
                                imgList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, imgList.size() - position);
                            } else {//自动开始重新上传
                                imgList.get(position).setUploadStatus(0);
                                notifyItemChanged(position);
                                if (null != iOnItemCameraClick) {
                                    iOnItemCameraClick.iOnAgainUploadImage(imgList.get(position).getPath(), sn, position);
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }

            // A path ending in .mp4 marks a video and shows the play badge over its thumbnail.
            if (path.endsWith(".mp4")) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setVisibility(View.GONE);
            }

            // When the path is empty, nothing is loaded into iv_image for this bind.
            if (!X3StringUtils.isEmpty(path)) {
                if (path.endsWith(".mp4")) {
                    holder.iv_play.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_play.setVisibility(View.GONE);
                }
                if (!path.contains("storage")) {
                    path = "http://" + path;
                }
                // A 4 dp corner radius is converted to pixels for the current screen, and the
                // x3_car_img_bg resource is passed along with it.
                X3GlideNewUtils.loadRoundCornerImage(mContext, path, holder.iv_image, X3ScreenUtils.dipToPx(4, mContext), R.mipmap.x3_car_img_bg);
            }
            // On Android, the setOnClickListener call that follows makes the view clickable again,
            // so taps still open the viewer.
            holder.iv_image.setClickable(false);
            holder.iv_image.setOnClickListener(v -> {
                List<String> list=new ArrayList<>();
                for (AloneImageAndRecordBean bean:imgList) {
                    list.add(bean.getPath());
                }
                X3Utils.startShowImage(mContext, list, position);
            });
            //删除图片
            holder.image_delete.setOnClickListener(v -> {
                // The one shared dialog is shown and its button listener is then replaced, so
                // confirming acts on the item whose delete was tapped last.
                if (null != delDialog) {
                    delDialog.show();
                }
                delDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                    @Override
                    public void iBtnAffirmClick() {
                        // The bounds check stops a position captured at bind time from indexing
                        // past the end once the list has shrunk.
                        if (imgList.size() > 0 && position < imgList.size()) {
                            if (null != iOnItemCameraClick) {
                                iOnItemCameraClick.iOnDeleteClick(imgList.get(position).getId(), position, sn, imgList.get(position).getPath());
                            }
                            imgList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, imgList.size() - position);
                        }
                    }

                    @Override
                    public void iBtnCancelClick() {
                    }
                });
            });
        } else {
            CameraClickHolder holder = ((CameraClickHolder) holder1);
            holder.iv_image.setImageAlpha(255);
            // The capture cell always shows the camera icon, with the delete and play badges
            // hidden.
            holder.iv_image.setImageResource(R.mipmap.x3_camera);
            holder.image_delete.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
            // The click forwards only sn; the host is expected to add the new item through
            // addData.
            if (isCamera) {
                holder.iv_image.setVisibility(View.VISIBLE);
                //拍照
                holder.iv_image.setOnClickListener(v -> {
                    if (null != iOnItemCameraClick) {
                        iOnItemCameraClick.iOnItemCameraClick(sn);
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

    /**
     * The list object itself is kept and only its contents are swapped, so references returned by
     * getImgList stay current; notifyDataSetChanged then rebinds every cell, including the capture
     * cell.
     */
    public void changeData(List<AloneImageAndRecordBean> imageList) {
        imgList.clear();
        imgList.addAll(imageList);
        notifyDataSetChanged();
    }

    public void addData(AloneImageAndRecordBean aloneImageAndRecordBean) {
        imgList.add(aloneImageAndRecordBean);
        // The new item is inserted before the camera cell, which only moves one further.
        notifyItemInserted(imgList.size() - 1);
    }

    /**
     * Matching is by path: the first item whose path equals the bean's path takes its id and
     * upload status, and only that cell is redrawn. An empty path, or no match, changes nothing.
     */
    public void changeData(AloneImageAndRecordBean aloneImageAndRecordBean, int position) {
        String path = aloneImageAndRecordBean.getPath();
        if (X3StringUtils.isEmpty(path)) {
            return;
        }
        for (int i = 0; i < imgList.size(); i++) {
            if (path.equals(imgList.get(i).getPath())) {
                imgList.get(i).setId(aloneImageAndRecordBean.getId());
                imgList.get(i).setUploadStatus(aloneImageAndRecordBean.getUploadStatus());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 删除图片
     */
    public void deleteImage(int position) {
        // A position at or past the item count, such as the capture cell, is ignored.
        if (position >= imgList.size()) {
            return;
        }
        imgList.remove(position);
        notifyItemRemoved(position);
        // The range is one larger than in the click handlers, so the capture cell is rebound too.
        // Removing index 0 of 3 leaves 2 items and rebinds 3 positions, 0 to 2.
        notifyItemRangeChanged(position, imgList.size() + 1 - position);
    }

    /**
     * Holds the views of an item cell: iv_bg, pb_bar, iv_failed and iv_distinguish_failed are
     * toggled by the upload status in onBindViewHolder.
     */
    class CameraNewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image, image_delete, iv_play, iv_failed, iv_bg;
        ProgressBar pb_bar;
        ImageView iv_distinguish_failed;
        //辨别失败

        public CameraNewHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            image_delete = (ImageView) view.findViewById(R.id.image_delete);
            iv_play = (ImageView) view.findViewById(R.id.iv_play);
            iv_failed = (ImageView) view.findViewById(R.id.iv_failed);
            iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            pb_bar = (ProgressBar) view.findViewById(R.id.pb_bar);
            iv_distinguish_failed = (ImageView) view.findViewById(R.id.iv_distinguish_failed);
        }
    }

    /**
     * The capture cell needs only the image and the two badges it hides.
     */
    class CameraClickHolder extends RecyclerView.ViewHolder {
        ImageView iv_image, image_delete, iv_play;

        public CameraClickHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            image_delete = (ImageView) view.findViewById(R.id.image_delete);
            iv_play = (ImageView) view.findViewById(R.id.iv_play);
        }
    }

}
