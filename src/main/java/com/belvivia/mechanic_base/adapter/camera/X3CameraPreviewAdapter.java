/*
 * Shows a horizontal strip of captured media paths with an optional delete icon and a
 * single-choice highlight. The highlight is stored as one flag per path in sList. Highlighting
 * works only when the adapter-wide mode is PICTURE, so video strips never show a border. Tapping a
 * row tells the listener the path and its new flag. Tapping delete reports the path, and in
 * picture mode also drops that row's flag and notifies the removal.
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
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.otaliastudios.cameraview.controls.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * description：拍照/摄影预览
 */
public class X3CameraPreviewAdapter extends RecyclerView.Adapter<X3CameraPreviewAdapter.PreviewHolder> {

    private Context mContext;

    /**
     * Kept by reference from changeCameraList. The adapter never removes entries from it itself.
     */
    private List<String> mList;

    /**
     * 拍照/拍视频  默认是拍照
     */
    private Mode mode;

    /**
     * 是否可以删除
     */
    private boolean isDelete = true;

    /**
     * selected列表
     */
    private List<Boolean> sList;

    public X3CameraPreviewAdapter(Context context) {
        this.mContext = context;
        mode = Mode.PICTURE;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    /**
     * Stores the list and mode, then resets every flag to false so nothing starts highlighted.
     */
    public void changeCameraList(List<String> data, Mode mode) {
        this.mList = data;
        this.mode = mode;
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            sList.add(false);
        }
        notifyDataSetChanged();
    }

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
     * Drops the flag at pos. Rebinding pos through the end of mList refreshes the positions
     * captured by later rows' listeners. For example, with pos 1 and 4 paths, 3 rows starting at 1
     * are rebound.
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
        // A one-item strip takes the first branch, so it gets only the 16dp left margin.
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

        holder.iv_play.setVisibility(mList.get(position).endsWith(".mp4") ? View.VISIBLE : View.GONE);
        if (isDelete) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            // 视频不可选中
            holder.iv_border.setVisibility((mode == Mode.PICTURE && sList.get(position)) ? View.VISIBLE : View.INVISIBLE);
            // The listener captures the bind-time position and is correct only until the rows are
            // rebound.
            holder.iv_delete.setOnClickListener(v -> {
                if (iOnCameraPreview != null && position < mList.size()) {
                    iOnCameraPreview.iOnCameraDelete(mList.get(position));
                }
                // In video mode the listener is notified, but the flags and layout are left
                // untouched.
                if (mode == Mode.VIDEO) {
                    return;
                }
                if (position >= 0 && position < sList.size()) {
                    sList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, mList.size() - position);
                }
            });
        } else {
            holder.iv_border.setVisibility(View.INVISIBLE);
            holder.iv_delete.setVisibility(View.INVISIBLE);
        }

        X3GlideNewUtils.loadRoundCornerImage(mContext, mList.get(position), holder.iv_image, X3ScreenUtils.dipToPx(8, mContext),Color.BLACK);

        holder.itemView.setOnClickListener(view -> {
            // 视频不可选中
            if (mode == Mode.VIDEO) return;
            // Toggles the tapped flag and clears all others. With [F,T,F], tapping row 1 gives all
            // false and reports false, while tapping row 2 gives [F,F,T] and reports true.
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
            if (iOnCameraPreview != null && position < mList.size() && position < sList.size()) {
                iOnCameraPreview.iOnCameraPreview(mList.get(position), sList.get(position));
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Optional. Both callbacks are skipped when it is null.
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
        /**
         * select is the tapped row's flag after the toggle.
         */
        void iOnCameraPreview(String path, boolean select);
        /**
         * Gives the path of the row whose delete icon was tapped.
         */
        void iOnCameraDelete(String path);
    }
}
