/*
 * Shows a horizontal strip of AlonePicVideoBean items with an optional delete icon and a
 * single-choice highlight flag per row. Each item's own mode decides whether it can be
 * highlighted, so pictures and videos can share one strip. Tapping a picture toggles its flag,
 * clears the others and reports the path and flag. Tapping delete only reports the path, leaving
 * flags and layout to the caller, who can call delMovie or changeCameraList.
 */
package com.belvivia.mechanic_base.adapter.camera;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.AlonePicVideoBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.otaliastudios.cameraview.controls.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * description：拍照/摄影预览2
 */
public class X3CameraPreviewAdapter2 extends RecyclerView.Adapter<X3CameraPreviewAdapter2.PreviewHolder> {

    private Context mContext;

    /**
     * Kept by reference from changeCameraList. Each entry supplies a path and its own mode.
     */
    private List<AlonePicVideoBean> mList;

    /**
     * 是否可以删除
     */
    private boolean isDelete = true;

    /**
     * selected列表
     */
    private List<Boolean> sList;

    public X3CameraPreviewAdapter2(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    /**
     * Resets every flag to false, so nothing is highlighted after a new list.
     */
    public void changeCameraList(List<AlonePicVideoBean> data) {
        this.mList = data;
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            sList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only changes what is drawn. The flags stay as they are.
     */
    public void changeIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    public void resetCameraPreview() {
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            sList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the flag at pos and rebinds pos through the end of mList, so later rows pick up
     * their shifted positions.
     */
    public void delMovie(int pos) {
        sList.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, mList.size() - pos);
    }

    @NonNull
    @Override
    public PreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreviewHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_camera_preview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.leftMargin = X3ScreenUtils.dipToPx(16,mContext);
            layoutParams.rightMargin = 0;
        } else  if (position == mList.size() - 1){
            layoutParams.rightMargin = X3ScreenUtils.dipToPx(16,mContext);
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);

        holder.iv_play.setVisibility(mList.get(position).path.endsWith(".mp4") ? View.VISIBLE : View.GONE);
        // When deletion is not allowed the border and delete icon are hidden; otherwise the delete
        // icon shows and the border follows the selection flag.
        if (!isDelete) {
            holder.iv_border.setVisibility(View.INVISIBLE);
            holder.iv_delete.setVisibility(View.INVISIBLE);
        } else {
            // Video items never get a true flag from a tap, so they never show the border.
            holder.iv_border.setVisibility(sList.get(position) ? View.VISIBLE : View.INVISIBLE);
            holder.iv_delete.setVisibility(View.VISIBLE);
        }
        // Attached even when the icon is invisible. It reports the bind-time position's path and
        // changes no state.
        holder.iv_delete.setOnClickListener(view -> {
            if (iOnCameraPreview != null && position < mList.size()) {
                iOnCameraPreview.iOnCameraDelete(mList.get(position).path);
            }
        });

        X3GlideNewUtils.loadRoundCornerImage(mContext, mList.get(position).path, holder.iv_image, X3ScreenUtils.dipToPx(8, mContext),Color.BLACK);

        holder.itemView.setOnClickListener(view -> {
            // 视频不可选中
            if (mList.get(position).mode == Mode.VIDEO) return;
            // With flags [T,F,F], tapping row 0 clears them all and reports false, while tapping
            // row 2 gives [F,F,T] and reports true.
            for (int i = 0; i < sList.size(); i++) {
                if (i == position) {
                    // 点击的是当前项
                    if (sList.get(i)) {
                        sList.remove(i);
                        sList.add(i, false);
                    } else {
                        sList.remove(i);
                        sList.add(i, true);
                    }
                } else {
                    // 不包含当前项
                    sList.remove(i);
                    sList.add(i, false);
                }
            }
            // Skipped when the listener is missing or the position is past either list.
            if (iOnCameraPreview != null && position < mList.size() && position < sList.size()) {
                iOnCameraPreview.iOnCameraPreview(mList.get(position).path, sList.get(position));
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Optional. Both callbacks check it for null.
     */
    IOnCameraPreview iOnCameraPreview;

    public void setiOnCameraPreview(IOnCameraPreview iOnCameraPreview) {
        this.iOnCameraPreview = iOnCameraPreview;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PreviewHolder extends RecyclerView.ViewHolder {
        ImageView iv_border;
        ImageView iv_image;
        ImageView iv_play;
        ImageView iv_delete;

        public PreviewHolder(@NonNull View itemView) {
            super(itemView);
            iv_border = itemView.findViewById(R.id.iv_border);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface IOnCameraPreview {
        void iOnCameraPreview(String path, boolean select);
        void iOnCameraDelete(String path);
    }
}
