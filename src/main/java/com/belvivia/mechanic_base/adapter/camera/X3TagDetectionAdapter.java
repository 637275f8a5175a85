/*
 * A list of detection questions, each row showing a numbered description above a wrapping chip
 * list of its options. Every bind builds a fresh X3TagDetectionItemAdapter for that question's
 * options. A tap on an option travels from the inner adapter to this adapter's listener as the
 * option description string.
 */
package com.belvivia.mechanic_base.adapter.camera;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.camera.TagDetectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 检测问题及选项适配器
 */
public class X3TagDetectionAdapter extends RecyclerView.Adapter<X3TagDetectionAdapter.TagDetectionHolder> {
    private Context mContext;
    /**
     * Questions in display order; the row number comes from the position, not from the bean.
     */
    private List<TagDetectionBean>mList;
    IOnClickItem iOnClickItem;

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void changeTagData(List<TagDetectionBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public X3TagDetectionAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    @Override
    public TagDetectionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TagDetectionHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_tag_detection_item, viewGroup,false));
    }

    /**
     * Position 0 is titled "01." and position 9 "10." before the question text.
     */
    @Override
    public void onBindViewHolder(TagDetectionHolder tagDetectionHolder, int i) {
        // numbered title, zero-padded below 10
        tagDetectionHolder.tv_title.setText(new StringBuilder().append(i + 1 < 10 ? "0" + (i + 1) : (i + 1)).append(".").append(mList.get(i).questionBaseDescription).toString());
        List<TagDetectionBean.TagOptionBean>sList = mList.get(i).optionsDeductScoreVOList;
        // A new inner adapter replaces the one a recycled row had, so old option lists never leak
        // into other questions.
        X3TagDetectionItemAdapter tagDetectionItemAdapter = new X3TagDetectionItemAdapter( sList, mContext);
        tagDetectionHolder.rlv_item.setAdapter(tagDetectionItemAdapter);
        // The outer listener field is read at tap time, so a listener set after binding still
        // receives taps; with none set, taps are ignored.
        tagDetectionItemAdapter.setiOnClickItem(optionDescription -> {
            if (iOnClickItem != null) {
                iOnClickItem.iOnClickItem(optionDescription);
            }
        });
    }

    /**
     * Returns this so the listener can be set while building the adapter.
     */
    public X3TagDetectionAdapter setiOnClickItem(IOnClickItem iOnClickItem) {
        this.iOnClickItem = iOnClickItem;
        return this;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class TagDetectionHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RecyclerView rlv_item;
        public TagDetectionHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            rlv_item = itemView.findViewById(R.id.rlv_item);
            // Each holder's inner list gets its own left-aligned horizontal chip layout that wraps
            // options onto new lines.
            ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mContext)
                    .setChildGravity(Gravity.LEFT)
                    .setScrollingEnabled(true)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build();
            rlv_item.setLayoutManager(chipsLayoutManager);
        }
    }

    public interface IOnClickItem{
        void iOnClickItem(String optionDescription);
    }
}
