/*
 * Shows service categories as selectable tabs and tracks which one is current. The selects list
 * runs parallel to mList and holds one flag per category. changeServiceSet loads the categories
 * and selects the first. A tap moves the single selection and notifies IOnClick with the tapped
 * index. getSelectAloneService then returns the shop category entries of the selected tab.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.ServiceHeaderBean;

import java.util.ArrayList;
import java.util.List;

public class X3AloneServiceSetAdapter extends RecyclerView.Adapter<X3AloneServiceSetAdapter.AloneServiceSetHolder> {
    private Context mContext;
    private float percent;
    private List<ServiceHeaderBean> mList;
    private List<Boolean> selects;

    public X3AloneServiceSetAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        selects = new ArrayList<>();
    }

    /**
     * Rebinds only when the value actually changes, so repeated equal values cause no redraw.
     */
    public void changePercent(float percent) {
        if (this.percent == percent)
            return;
        this.percent = percent;
        notifyDataSetChanged();
    }

    public void changeServiceSet(List<ServiceHeaderBean> mList) {
        this.mList = mList;
        // A fresh flag list is built so that its size matches the new mList, with index 0
        // selected. An empty list leaves no selection.
        selects = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            selects.add(i == 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Scans for the first true flag and falls back to index 0 when none is set, so mList must hold
     * at least one category or get(0) throws IndexOutOfBoundsException. For example, flags [false,
     * true, false] return the second category's entries.
     */
    public List<ServiceHeaderBean.ShopCategoryEntityBean> getSelectAloneService() {
        int codeAlone = 0;
        for (int i = 0; i < selects.size(); i++) {
            if (selects.get(i)) {
                codeAlone = i;
                break;
            }
        }
        return mList.get(codeAlone).getShopCategoryEntityList();
    }

    @Override
    public AloneServiceSetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AloneServiceSetHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_service_set_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AloneServiceSetHolder holder, int position) {
        // The selected tab gets the darker text color and shows its indicator view. Other tabs get
        // the lighter color and hide it.
        if (selects.get(position)) {
            holder.tv_select.setTextColor(ContextCompat.getColor(mContext, R.color.bg_313340));
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.tv_select.setTextColor(ContextCompat.getColor(mContext, R.color.bg_707380));
            holder.view.setVisibility(View.GONE);
        }
        holder.tv_select.setText(mList.get(position).getServiceCategoryValue() + "");
        holder.itemView.setOnClickListener(view -> {
            // Removing and then inserting at the same index replaces each flag in place, so the
            // list keeps its length. This relies on selects being as long as mList, which
            // changeServiceSet ensures.
            for (int i = 0; i < mList.size(); i++) {
                selects.remove(i);
                selects.add(i, i == position);
            }
            if (iOnClick != null) {
                iOnClick.iOnClickItem(position);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Sets the unselected icon for a category key. A key outside the seven cases leaves the image
     * unchanged, and a null key throws NullPointerException in the String switch.
     */
    private void resetImageIcon(AloneServiceSetHolder holder, String key) {
        switch (key) {
            case "MAINTAIN":
                holder.iv_icon.setImageResource(R.mipmap.x3_main_tain_no_select);
                break;
            case "REPAIR":
                holder.iv_icon.setImageResource(R.mipmap.x3_repair_no_select);
                break;
            case "DETECTION":
                holder.iv_icon.setImageResource(R.mipmap.x3_detection_no_select);
                break;
            case "METAL_SPRAY":
                holder.iv_icon.setImageResource(R.mipmap.x3_metal_no_select);
                break;
            case "COSMETIC":
                holder.iv_icon.setImageResource(R.mipmap.x3_cosmetic_no_select);
                break;
            case "NONSTANDARD":
                holder.iv_icon.setImageResource(R.mipmap.x3_nonstandard_no_select);
                break;
            case "REPLACE":
                holder.iv_icon.setImageResource(R.mipmap.x3_replace_no_select);
                break;
        }
    }

    /**
     * Same seven keys as resetImageIcon, but with the selected icons.
     */
    private void selectImageIcon(AloneServiceSetHolder holder, String key) {
        switch (key) {
            case "MAINTAIN":
                holder.iv_icon.setImageResource(R.mipmap.x3_main_tain_select);
                break;
            case "REPAIR":
                holder.iv_icon.setImageResource(R.mipmap.x3_repair_select);
                break;
            case "DETECTION":
                holder.iv_icon.setImageResource(R.mipmap.x3_detection_select);
                break;
            case "METAL_SPRAY":
                holder.iv_icon.setImageResource(R.mipmap.x3_metal_select);
                break;
            case "COSMETIC":
                holder.iv_icon.setImageResource(R.mipmap.x3_cosmetic_select);
                break;
            case "NONSTANDARD":
                holder.iv_icon.setImageResource(R.mipmap.x3_nonstandard_select);
                break;
            case "REPLACE":
                holder.iv_icon.setImageResource(R.mipmap.x3_replace_select);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AloneServiceSetHolder extends RecyclerView.ViewHolder {
        TextView tv_select;
        ImageView iv_icon;
        RelativeLayout rl_item;
        /**
         * Indicator view, shown only under the selected tab.
         */
        View view;

        public AloneServiceSetHolder(View itemView) {
            super(itemView);
            tv_select = itemView.findViewById(R.id.tv_select);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            rl_item = itemView.findViewById(R.id.rl_item);
            view = itemView.findViewById(R.id.view);
        }
    }

    /**
     * Receives the index of the tapped category after the flags are updated and before the rows
     * are redrawn.
     */
    public interface IOnClick {
        void iOnClickItem(int code);
    }

    IOnClick iOnClick;

    public void setiOnClick(IOnClick iOnClick) {
        this.iOnClick = iOnClick;
    }
}
