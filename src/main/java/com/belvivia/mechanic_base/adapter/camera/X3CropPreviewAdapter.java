/*
 * A horizontal strip of media thumbnails, one per path string, with one selected item and per-item
 * delete buttons; taps are reported to an IOnCameraPreview listener. The selection lives in sList,
 * a list of flags kept by index alongside the path list mList, and each click handler rewrites it
 * before notifying the RecyclerView. The one-argument changeCameraList resets the selection to the
 * first item, while the two-argument form only swaps the list and redraws one row. Paths ending in
 * ".mp4" get a play overlay.
 */
package com.belvivia.mechanic_base.adapter.camera;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3CropPreviewAdapter extends RecyclerView.Adapter<X3CropPreviewAdapter.PreviewHolder> {
    private Context mContext;
    /**
     * Paths to display; getItemCount and every bind read this list, so callers replace it through
     * changeCameraList.
     */
    private List<String> mList;
    /**
     * Selection flags, one per path at the same index; the click handlers keep at most one of them
     * true.
     */
    private List<Boolean>sList;
    IOnCameraPreview iOnCameraPreview;
    /**
     * When true, every row hides its delete icon; only changeNoDelete sets it.
     */
    private boolean isDelete;
    /**
     * Position of the previous row tap, passed to the listener as the old selection; starts at 0.
     */
    private int lastIndex = 0;

    /**
     * Rebuilds sList so only index 0 is selected; for example, three paths give [true, false,
     * false], and an empty list leaves sList empty.
     */
    public void changeCameraList(List<String> mList) {
        this.mList = mList;
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            sList.add(i == 0);
        }
        notifyDataSetChanged();
    }

    public void changeNoDelete() {
        isDelete = true;
        notifyDataSetChanged();
    }

    /**
     * sList is not rebuilt here, so the selection border still follows the old flags for each
     * index.
     */
    public void changeCameraList(List<String> mList, int position) {
        this.mList = mList;
        notifyItemChanged(position);
    }

    public X3CropPreviewAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PreviewHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_camera_preview_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(PreviewHolder previewHolder, int i) {
        // Skips positions past the end of mList.
        if (i >= mList.size()) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) previewHolder.itemView.getLayoutParams();
        // Only the outer ends get a 16dp margin, and both margins are set every time because
        // holders are recycled; with a single item the i == 0 branch wins, so it gets only the
        // left margin.
        if (i == 0) {
            layoutParams.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
            layoutParams.rightMargin = 0;
        } else if (i == mList.size() - 1) {
            layoutParams.rightMargin = X3ScreenUtils.dipToPx(16, mContext);
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        previewHolder.itemView.setLayoutParams(layoutParams);
        previewHolder.iv_play.setVisibility(mList.get(i).endsWith(".mp4") ? View.VISIBLE : View.GONE);
        // If sList is shorter than mList, the border keeps whatever state the recycled view had.
        if (i < sList.size()) {
            previewHolder.iv_border.setVisibility(sList.get(i) ? View.VISIBLE : View.INVISIBLE);
        }
        X3GlideNewUtils.loadRoundCornerImage(mContext, mList.get(i), previewHolder.iv_image, X3ScreenUtils.dipToPx(8,mContext), Color.BLACK);
        previewHolder.iv_delete.setVisibility(isDelete ? View.GONE : View.VISIBLE);
        // The path is reported to the listener before sList changes; this handler trims only sList
        // and leaves mList to the caller.
        previewHolder.iv_delete.setOnClickListener(v -> {
            if (iOnCameraPreview != null) {
                iOnCameraPreview.iOnCameraDelete(mList.get(i));
            }
            // Removing a selected flag moves the selection to index 0, and the listener hears it
            // as a tap on position 0 with lastIndex 0.
            if (sList.get(i)) {
                // the selected item was removed, so the first remaining one becomes selected
                sList.remove(i);
                if (!X3StringUtils.isListEmpty(sList)) {
                    sList.remove(0);
                    sList.add(0, true);
                    notifyItemChanged(0);
                    if (iOnCameraPreview != null) {
                        iOnCameraPreview.iOnCameraPreview(mList.get(0),sList.get(0),0,0);
                    }
                }
            } else {
                sList.remove(i);
            }
            notifyItemRemoved(i);
            // The rows after i are rebound, which refreshes the positions their click lambdas
            // hold.
            notifyItemRangeChanged(i,mList.size() - i);
        });
        // Rewrites each flag in place so only this row is true; for example, tapping position 2 of
        // 4 gives [false, false, true, false], then lastIndex records 2 and a full refresh redraws
        // the borders.
        previewHolder.itemView.setOnClickListener(v -> {
            for (int index = 0; index < sList.size(); index++) {
                sList.remove(index);
                sList.add(index, index == i);
            }
            if (iOnCameraPreview != null) {
                iOnCameraPreview.iOnCameraPreview(mList.get(i),sList.get(i),lastIndex, i);
            }
            lastIndex = i;
            notifyDataSetChanged();
        });
    }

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
        public PreviewHolder(View itemView) {
            super(itemView);
            iv_border = itemView.findViewById(R.id.iv_border);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface  IOnCameraPreview{
        void iOnCameraPreview(String path, boolean isSelect, int lastIndex, int position);
        void iOnCameraDelete(String path);
    }
}
