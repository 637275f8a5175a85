/*
 * Renders one card per construction process step, each with a title, a required/optional tag, an
 * optional delete button and a nested three-column photo grid. Step definitions come from
 * imageList, and the photos for step i come from pImageList.get(i), so both lists are read by the
 * same index. Each bind builds a fresh X3CameraNewAdapter for the grid and forwards its take,
 * remove, re-upload and delete events to IOnClickPhoto, tagging each event with the step name
 * joined to its position. Title and delete taps go to IOnClickTitle. changeRequiredShow collapses
 * steps that need no photo to zero height.
 */
package com.belvivia.mechanic_base.adapter.processnew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3CameraNewAdapter;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;
import com.belvivia.mechanic_base.utils.AverageGapItemDecoration;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工过程记录
 */
public class ConstructionProcessAdapter extends RecyclerView.Adapter<ConstructionProcessAdapter.ShowImageHolder> {

    private Context mContext;
    /**
     * Indexed in parallel with pImageList. getItemCount uses this list's size, and each bind reads
     * pImageList at the same position.
     */
    List<ProcessNewBean.ProcedureTempletEntityListDTO> imageList;
    private List<List<AloneImageAndRecordBean>> pImageList;
    /**
     * When true, steps whose needPhoto is false are collapsed to zero height. When false, those
     * steps wrap their content.
     */
    private boolean isShowRequired;
    private int deleteIndex;
    private boolean isShowNotNeedPhoto = false;

    public ConstructionProcessAdapter(List<ProcessNewBean.ProcedureTempletEntityListDTO> imageList, List<List<AloneImageAndRecordBean>> pImageList, Context mContext) {
        this.imageList = imageList;
        this.mContext = mContext;
        this.pImageList = pImageList;
    }

    /**
     * Redraws every row so the collapse rule also applies to steps already on screen.
     */
    public void changeRequiredShow(boolean isShow) {
        isShowRequired = isShow;
        notifyDataSetChanged();
    }

    public boolean isShowNotNeedPhoto() {
        return isShowNotNeedPhoto;
    }

    public void setShowNotNeedPhoto(boolean showNotNeedPhoto) {
        isShowNotNeedPhoto = showNotNeedPhoto;
    }

    @Override
    public ShowImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShowImageHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_item_constractionprocess, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ShowImageHolder holder, int position) {
        holder.tv_name.setVisibility(X3StringUtils.isEmpty(imageList.get(position).name) ? View.GONE : View.VISIBLE);
        if (imageList.get(position).isCustomeProcess) {
            // Custom steps get the suffix string appended to their name. An empty name gives empty
            // text, and the title view is hidden in that case anyway.
            holder.tv_name.setText(X3StringUtils.isEmpty(imageList.get(position).name) ? "" : imageList.get(position).name + mContext.getString(R.string.x3_construction_process_suffix));
        } else {
            holder.tv_name.setText(X3StringUtils.isEmpty(imageList.get(position).name) ? "" : imageList.get(position).name);
        }
        holder.rlv_photo.setLayoutManager(new GridLayoutManager(mContext, 3));
        /** 隐藏不需要的项  */
        if (!imageList.get(position).needPhoto) {
            changeShowRequired(holder);
        } else {
            // Restores wrap-content height for photo-required steps, because a recycled holder may
            // still carry a zero height from a collapsed step.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        /** 是否需要照片*/
        holder.tv_star.setVisibility(X3StringUtils.isEmpty(imageList.get(position).name) ? View.INVISIBLE : View.VISIBLE);
        holder.tv_star.setText(imageList.get(position).needPhoto ? mContext.getString(R.string.x3_must_input) : mContext.getString(R.string.x3_no_must_input));
        holder.tv_star.setBackgroundColor(imageList.get(position).needPhoto ? Color.parseColor("#100077ff") : ContextCompat.getColor(mContext, R.color.bg_F0F0F5));
        holder.tv_star.setTextColor(Color.parseColor(imageList.get(position).needPhoto ? "#0077ff" : "#b1b3bd"));

        /** 范例图*/
        holder.iv_check.setVisibility(X3StringUtils.isListEmpty(imageList.get(position).exampleImgUrlList)?View.GONE:View.GONE);
        List<AloneImageAndRecordBean> pList = pImageList.get(position);
        // A null or empty photo list becomes a new empty list. That list is only given to the grid
        // adapter and is not stored back into pImageList.
        if (X3StringUtils.isListEmpty(pList)) {
            pList = new ArrayList<>();
        }
        // A new grid adapter on every bind lets the listener below capture this bind's position
        // and adapter. It receives the step position and 3.
        final X3CameraNewAdapter newAdapter = new X3CameraNewAdapter(mContext, true, position, 3);
        // The gap decoration is added only once per holder, so a recycled holder keeps a single one.
        if (holder.rlv_photo.getItemDecorationCount() == 0) {
            holder.rlv_photo.addItemDecoration(new AverageGapItemDecoration(10, 0, 0));
        }
        holder.rlv_photo.setAdapter(newAdapter);
        newAdapter.changeData(pList);
        newAdapter.setiOnItemCameraClick(new X3CameraNewAdapter.IOnItemCameraClick() {
            @Override
            public void iOnItemCameraClick(int index) {
                if (iOnClickPhoto != null) {
                    // The name key is the step name joined to its position, so "Brake" at position
                    // 2 becomes "Brake2". The size sent is the grid's item count minus one, so 4
                    // items send 3.
                    iOnClickPhoto.iOnClickTakePicture(position, imageList.get(position).name + position, (newAdapter.getItemCount() - 1), newAdapter.getImageList());
                }
            }

            @Override
            public void iOnDeleteClick(long companyImageId, int index, int size, String text) {
                if (iOnClickPhoto != null) {
                    // The deleteIndex forwarded here is the index reported by the grid adapter.
                    // The size is computed the same way as for taking a picture.
                    iOnClickPhoto.iOnClickRemovePicture(position, imageList.get(position).name + position, (newAdapter.getItemCount() - 1), index);
                }
            }

            @Override
            public void iOnAgainUploadImage(String url, int state, int parent) {
                if (iOnClickPhoto != null) {
                    iOnClickPhoto.iOnAgainUploadImage(url, state, imageList.get(position).name + position);
                }
            }

            @Override
            public void iOnDeleteImage(int deleteIndex, List<AloneImageAndRecordBean> list) {
                if (iOnClickPhoto != null) {
                    iOnClickPhoto.iOnDeleteImage(deleteIndex, list, imageList.get(position).name + position);
                }
            }
        });
        holder.iv_check.setOnClickListener(view -> {

        });
        /***隐藏删除工作项*/
        if (imageList.get(position).isCustomeProcess || !imageList.get(position).standardOrNot) {
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
        }
        holder.iv_delete.setOnClickListener(view -> {
            if (iOnClickTitle != null) {
                // isHaveImage reports whether pImageList currently holds photos for this step,
                // read at tap time, not at bind time.
                iOnClickTitle.inOnClickDelete(imageList.get(position).name + position, !X3StringUtils.isListEmpty(pImageList.get(position)));
            }
        });
        holder.tv_name.setOnClickListener(view -> {
            // Title taps are forwarded only for custom steps. For other steps the tap does
            // nothing.
            if (iOnClickTitle != null && imageList.get(position).isCustomeProcess) {
                iOnClickTitle.iOnClickTitle(position, imageList.get(position).name);
            }
        });
    }

    /**
     * Called only for steps whose needPhoto is false. Height 0 hides the card but keeps it in the
     * adapter, so positions and indexes do not change.
     */
    private void changeShowRequired(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (isShowRequired) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Setting the params again requests a new layout, so the changed height takes effect.
        holder.itemView.setLayoutParams(layoutParams);
    }

    public interface IOnClickPhoto {
        void iOnClickTakePicture(int position, String name, int size, List<AloneImageAndRecordBean> list);

        void iOnClickRemovePicture(int position, String name, int size, int deleteIndex);


        void iOnAgainUploadImage(String url, int state, String name);

        //删除已上传照片
        void iOnDeleteImage(int deleteIndex, List<AloneImageAndRecordBean> list, String name);

    }


    public interface IOnClickTitle {
        void iOnClickTitle(int position, String text);

        void inOnClickDelete(String text, boolean isHaveImage);
    }

    IOnClickPhoto iOnClickPhoto;
    IOnClickTitle iOnClickTitle;

    public void setiOnClickPhoto(IOnClickPhoto iOnClickPhoto) {
        this.iOnClickPhoto = iOnClickPhoto;
    }

    public void setIOnClickTitle(IOnClickTitle iOnClickTitle) {
        this.iOnClickTitle = iOnClickTitle;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    class ShowImageHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private RecyclerView rlv_photo;
        ImageView iv_check;
        private TextView tv_star;
        ImageView iv_delete;

        public ShowImageHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rlv_photo = itemView.findViewById(R.id.rlv_photo);
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_star = itemView.findViewById(R.id.tv_star);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
