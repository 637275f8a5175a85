/*
 * The option chips for one detection question, each showing an option's description in a
 * RoundTextView. A tap sends that description to the IOnClickItem listener when one is set. The
 * option list is the one handed to the constructor and is never replaced.
 */
package com.belvivia.mechanic_base.adapter.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.camera.TagDetectionBean;
import com.kproduce.roundcorners.RoundTextView;

import java.util.List;

public class X3TagDetectionItemAdapter extends RecyclerView.Adapter <X3TagDetectionItemAdapter.TagDetectionItemHolder> {
    private List<TagDetectionBean.TagOptionBean>mList;
    private Context mContext;
    IOnClickItem iOnClickItem;

    /**
     * The list is kept by reference, so changes the caller makes to it show after the next
     * refresh.
     */
    public X3TagDetectionItemAdapter(List<TagDetectionBean.TagOptionBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public TagDetectionItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TagDetectionItemHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_tag_detection_item_view, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(TagDetectionItemHolder tagDetectionItemHolder, int i) {
        tagDetectionItemHolder.rv_title.setText(mList.get(i).optionDescription);
        // The listener is read on tap, so one set after binding still receives the description.
        tagDetectionItemHolder.rv_title.setOnClickListener(v -> {
            if (iOnClickItem != null) {
                iOnClickItem.iOnClickItem(mList.get(i).optionDescription);
            }
        });
    }

    /**
     * Returns this so the listener can be chained onto construction.
     */
    public X3TagDetectionItemAdapter setiOnClickItem(IOnClickItem iOnClickItem) {
        this.iOnClickItem = iOnClickItem;
        return this;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class TagDetectionItemHolder extends RecyclerView.ViewHolder {
        RoundTextView rv_title;
        public TagDetectionItemHolder(View itemView) {
            super(itemView);
            rv_title = itemView.findViewById(R.id.rv_title);
        }
    }

    public interface IOnClickItem{
        void iOnClickItem(String content);
    }
}
