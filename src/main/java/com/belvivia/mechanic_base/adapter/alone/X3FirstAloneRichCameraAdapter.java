/*
 * Shows a three-column grid of image or video thumbnails from imgList, followed by one trailing
 * camera cell used to add more. Each thumbnail's look follows its upload status: 0 shows a
 * progress bar and hides delete, 1 shows delete, and 2 shows a failed icon that retries or settles
 * the item when tapped. Removals, retries and camera taps are reported through IOnItemCameraClick,
 * always tagged with titleIndex. After any removal, every cell from the removed position through
 * the camera cell is rebound, so the positions captured in click lambdas stay current. The camera
 * cell appears only when isCamera is set and fewer than num items are shown.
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

public class X3FirstAloneRichCameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every thumbnail cell. getImageList and getCameraList return this same list
     * object, so a caller that changes it directly skips the notify calls.
     */
    List<AloneImageAndRecordBean> imgList = new ArrayList<>();
    private Context mContext;
    private boolean isCamera;
    IOnItemCameraClick iOnItemCameraClick;
    /**
     * Passed back in every deletion and retry callback, so one listener can serve several
     * adapters.
     */
    int titleIndex;
    /**
     * Maximum item count. The camera cell hides once imgList.size() reaches it.
     */
    private int num;
    /**
     * One dialog is shared by every delete button. Each tap replaces its button listener, so
     * Confirm acts on the item tapped last.
     */
    private final X3PointDialog delDialog;

    /**
     * The dialog needs an Activity, so a Context that is not an Activity throws ClassCastException
     * here.
     */
    public X3FirstAloneRichCameraAdapter(Context context, boolean isCamera, int titleIndex,int canChooseImgNum) {
        this.mContext = context;
        this.isCamera = isCamera;
        this.titleIndex = titleIndex;
        this.num = canChooseImgNum;
        delDialog = new X3PointDialog((Activity) mContext, "",
                context.getString(R.string.x3_affirm_delete_image), context.getString(R.string.x3_cancel_info),
                context.getString(R.string.x3_affirm_info));
    }

    /**
     * References from the passed list are copied into imgList, so later changes to that list do
     * not reach the adapter, although the bean objects are shared.
     */
    public void changeData(List<AloneImageAndRecordBean> list) {
        imgList.clear();
        imgList.addAll(list);
        notifyDataSetChanged();
    }

    public List<AloneImageAndRecordBean> getImageList() {
        return imgList;
    }

    /**
     * The new item is inserted at the old size. The cell at the new size is then rebound because
     * the camera cell has moved there and its visibility depends on the count. Example: with 2
     * items, the insert lands at 2 and the camera cell at 3 is refreshed.
     */
    public void addData(AloneImageAndRecordBean path) {
        imgList.add(path);
        notifyItemInserted(imgList.size() - 1);
        notifyItemChanged(imgList.size());
    }

    /**
     * Finds the item by path, not by position. The first item with an equal path takes the bean's
     * id and upload status and is rebound. An empty path returns with nothing changed.
     */
    public void changeData(AloneImageAndRecordBean bean, int position) {
        String imagePath = bean.getPath();
        if (X3StringUtils.isEmpty(imagePath)) {
            return;
        }
        for (int i = 0; i < imgList.size(); i++) {
            if (imagePath.equals(imgList.get(i).getPath())) {
                imgList.get(i).setId(bean.getId());
                imgList.get(i).setUploadStatus(bean.getUploadStatus());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Positions at or past the end are ignored. The range rebind covers the removed slot through
     * the camera cell. Example: with 5 items, deleting 2 leaves 4, so the rebind starts at 2 with
     * count 3 and covers positions 2, 3 and the camera cell at 4.
     */
    public void deleteImage(int position) {
        if (position >= imgList.size()) {
            return;
        }
        imgList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, imgList.size() + 1 - position);
    }

    /**
     * Holder for a thumbnail cell, with the overlay views that show upload state.
     */
    class CameraNewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image, image_delete, iv_play,iv_failed,iv_bg;
        ProgressBar pb_bar;

        public CameraNewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            image_delete = view.findViewById(R.id.image_delete);
            iv_play = view.findViewById(R.id.iv_play);
            iv_failed = view.findViewById(R.id.iv_failed);
            iv_bg=view.findViewById(R.id.iv_bg);
            pb_bar=view.findViewById(R.id.pb_bar);
        }
    }


    /**
     * Holder for the trailing camera cell. It inflates the same layout as a thumbnail cell and
     * uses only the image, delete and play views.
     */
    class CameraClickHolder extends RecyclerView.ViewHolder {

        ImageView iv_image,image_delete,iv_play;

        public CameraClickHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            image_delete = view.findViewById(R.id.image_delete);
            iv_play = view.findViewById(R.id.iv_play);
        }
    }

    /**
     * View type 0 is a thumbnail; anything else is the camera cell (see getItemViewType).
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            return new CameraNewHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_first_alone_rich_camera_item, parent, false));
        }
        return new CameraClickHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_first_alone_rich_camera_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if(viewType == 0){

            CameraNewHolder cameraHolder = (CameraNewHolder) holder;

            //把itemimageview 复位
            cameraHolder.iv_image.setImageAlpha(255);
            cameraHolder.iv_image.setTransitionName("share");

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cameraHolder.iv_image.getLayoutParams();
            // Square cell side: the screen width minus an 84 dp margin, split three ways. Example:
            // on a 1080 px screen where dipToPx(84) gives 252, itemH = (1080 - 252) / 3 = 276.
            int itemH = (X3ScreenUtils.getScreenWidth(mContext) - X3ScreenUtils.dipToPx(84, mContext)) / 3;
            Log.e("itemH_", "itemH = " + itemH);
            lp.height = itemH;
            lp.width = itemH;
            cameraHolder.iv_image.setLayoutParams(lp);
            String path = imgList.get(position).getPath();

            // A status outside 0 to 2 leaves the overlay visibility and listener as the recycled
            // view last had them.
            switch ((int) imgList.get(position).getUploadStatus()){
                case 0:
                    cameraHolder.image_delete.setVisibility(View.GONE);
                    cameraHolder.iv_bg.setVisibility(View.VISIBLE);
                    cameraHolder.pb_bar.setVisibility(View.VISIBLE);
                    cameraHolder.iv_failed.setVisibility(View.GONE);
                    cameraHolder.iv_bg.setOnClickListener(null);
                    break;
                case 1:
                    cameraHolder.image_delete.setVisibility(View.VISIBLE);
                    cameraHolder.iv_bg.setVisibility(View.GONE);
                    cameraHolder.pb_bar.setVisibility(View.GONE);
                    cameraHolder.iv_failed.setVisibility(View.GONE);
                    cameraHolder.iv_bg.setOnClickListener(null);
                    break;
                case 2:
                    cameraHolder.image_delete.setVisibility(View.VISIBLE);
                    cameraHolder.iv_bg.setVisibility(View.VISIBLE);
                    cameraHolder.pb_bar.setVisibility(View.GONE);
                    cameraHolder.iv_failed.setVisibility(View.VISIBLE);
                    // A failed item with no http path, or a path containing "storage", is treated
                    // as local. If its file path is empty or missing, it is removed. Otherwise it
                    // is reset to status 0 and re-uploaded. A failed item with any other http path
                    // is marked done instead. The captured position is valid only because removals
                    // rebind every later cell.
                    cameraHolder.iv_bg.setOnClickListener(view -> {
                        String httpPath = imgList.get(position).getHttpPath();
                        if(X3StringUtils.isEmpty(httpPath) || httpPath.contains("storage")){

                            String imgPath = imgList.get(position).getPath();
                            if (X3StringUtils.isEmpty(imgPath)) {
                                // The list is updated before the notify calls so the adapter
                                // counts match.
                                imgList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, imgList.size() + 1 - position);
                                if(iOnItemCameraClick != null){
                                    iOnItemCameraClick.iOnDeleteImage(titleIndex,imgList);
                                }
                                return;
                            }
                            File file = new File(imgPath);
                            if(!file.exists()){
                                imgList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, imgList.size() + 1 - position);
                                if(iOnItemCameraClick != null){
                                    iOnItemCameraClick.iOnDeleteImage(titleIndex,imgList);
                                }
                                return;
                            }

                            //之前上传失败的数据重新上传
                            imgList.get(position).setUploadStatus(0L);
                            notifyItemChanged(position);
                            if(iOnItemCameraClick != null){
                                iOnItemCameraClick.iOnAgainUploadImage(imgList.get(position).getPath(),titleIndex,position);
                            }

                        }else{

                            imgList.get(position).setUploadStatus(1L);
                            notifyItemChanged(position);
                            if(iOnItemCameraClick != null){
                                iOnItemCameraClick.iOnDeleteImage(titleIndex,imgList);
                            }
                        }
                    });

                    break;

                default:
                    break;
            }

            // The play badge marks .mp4 paths. With an empty path, the badge keeps its recycled
            // state.
            if (!X3StringUtils.isEmpty(path)) {
                if (path.endsWith(".mp4")) {
                    cameraHolder.iv_play.setVisibility(View.VISIBLE);
                } else {
                    cameraHolder.iv_play.setVisibility(View.GONE);
                }
            }

            if (!X3StringUtils.isEmpty(path)) {

                //播放按钮

                cameraHolder.iv_play.setVisibility(path.endsWith(".mp4") ? View.VISIBLE : View.GONE);
                String url = path;
                if (!url.contains("storage") && !url.contains("http://")) {
                    url = "http://" + path;
                }
                X3GlideNewUtils.loadRoundCornerImage(mContext, url, cameraHolder.iv_image, X3ScreenUtils.dipToPx(4, mContext), R.mipmap.x3_car_img_bg);
            }
            cameraHolder.iv_image.setClickable(false);
            cameraHolder.iv_image.setOnClickListener(view -> {

                // The preview gets the paths of all items in list order and opens at this cell's
                // position.
                List<String> imgPathList = new ArrayList<>();
                for (AloneImageAndRecordBean aloneImageAndRecordBean : imgList) {
                    imgPathList.add(aloneImageAndRecordBean.getPath());
                }
                //添加图片预览
                X3Utils.startShowImage(mContext, imgPathList, position);
            });
            cameraHolder.image_delete.setOnClickListener(view -> {
                //显示删除弹框
                if (delDialog != null) {
                    delDialog.show();
                }
                delDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                    @Override
                    public void iBtnAffirmClick() {

                        //删除单个数据
                        if (imgList.size() > 0 && position < imgList.size()) {
                            imgList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, imgList.size() + 1 - position);
                            if (iOnItemCameraClick != null) {
                                iOnItemCameraClick.iOnDeleteImage(titleIndex, imgList);
                            }
                        }

                    }

                    @Override
                    public void iBtnCancelClick() {

                    }
                });

            });
        }else{
            // Resets the recycled image to the camera icon, since this holder type shares the
            // thumbnail layout.
            CameraClickHolder cameraHo = (CameraClickHolder) holder;
            //把itemimageview 复位
            cameraHo.iv_image.setImageAlpha(255);
            cameraHo.iv_image.setImageResource(R.mipmap.x3_camera);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cameraHo.iv_image.getLayoutParams();
            int itemH = (X3ScreenUtils.getScreenWidth(mContext) - X3ScreenUtils.dipToPx(84, mContext)) / 3;
            Log.e("itemH_", "itemH = " + itemH);
            lp.height = itemH;
            lp.width = itemH;
            cameraHo.iv_image.setLayoutParams(lp);

            cameraHo.image_delete.setVisibility(View.GONE);
            cameraHo.iv_play.setVisibility(View.GONE);
            if (isCamera) {
                // Example: with num 9, the icon shows for 0 to 8 items and hides at 9.
                if (num > imgList.size()) {
                    cameraHo.iv_image.setVisibility(View.VISIBLE);
                } else {
                    cameraHo.iv_image.setVisibility(View.GONE);
                }
                cameraHo.iv_image.setOnClickListener(view -> {
                    if (iOnItemCameraClick != null) {
                        // For this cell, position equals imgList.size() at bind time.
                        iOnItemCameraClick.iOnItemCameraClick(position);
                    }
                });
            } else {
                cameraHo.iv_image.setVisibility(View.GONE);
            }
        }
    }

    public List<AloneImageAndRecordBean> getCameraList() {
        return imgList;
    }

    public void setiOnItemCameraClick(IOnItemCameraClick iOnItemCameraClick) {
        this.iOnItemCameraClick = iOnItemCameraClick;
    }

    /**
     * Host callbacks. iOnDeleteImage receives the adapter's own list after the change, not a copy.
     */
    public interface IOnItemCameraClick {
        void iOnItemCameraClick(int position);

        void iOnDeleteClick(long id, int infoId, int imgId, String path);

        void iOnDeleteImage(int index,List<AloneImageAndRecordBean> imgList);

        void iOnAgainUploadImage(String path,int titleIndex,int position);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera cell, which is counted even when hidden. An empty list
        // still yields one cell.
        return imgList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position < imgList.size()){
            return 0;
        }else{
            return 1;
        }
    }
}
