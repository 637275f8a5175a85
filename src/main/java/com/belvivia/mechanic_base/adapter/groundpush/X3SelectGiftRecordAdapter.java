/*
 * Lists gift-balance records, each with operator name, presented amount plus currency unit, period
 * text and an icon loaded with Glide, and falls back to a single placeholder row when there are
 * none. mEmptyType drives both getItemCount and getItemViewType. It is EMPTY_VIEW from
 * construction until changeData receives a non-empty list, and it goes back to EMPTY_VIEW on a
 * null or empty one. onCreateViewHolder and onBindViewHolder then choose between the record layout
 * and the empty layout by that view type.
 */
package com.belvivia.mechanic_base.adapter.groundpush;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.GiftBalanceBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class X3SelectGiftRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GiftBalanceBean.CreditPresentVoListBean> mList;
    /**
     * View type of the placeholder row; records use the default type 0 from the base adapter.
     */
    private final int EMPTY_VIEW = 1;
    private int mEmptyType = 0;
    private String moneyUnit = "";

    public X3SelectGiftRecordAdapter(Context mContext) {
        this.mContext = mContext;
        moneyUnit = (String) SpHelper.getData("MoneyCode","£");
        mList = new ArrayList<>();
        // Starting in the empty state means the placeholder shows before any data arrives.
        mEmptyType = EMPTY_VIEW;
    }

    /**
     * A null list is accepted: it sets the empty state, and getItemCount checks for null before
     * reading the size.
     */
    public void changeData(List<GiftBalanceBean.CreditPresentVoListBean> list){
        mList = list;
        moneyUnit = (String) SpHelper.getData("MoneyCode","£");
        if (null!=mList&&mList.size()>0){
            mEmptyType = 0;
        }else{
            mEmptyType = EMPTY_VIEW;
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_post_son_item,parent,false));
        }
        return new AssistantHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_adapter_gift_record,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type 0 is what super.getItemViewType yields, and it is used whenever records exist.
        if (getItemViewType(position) == 0) {
            AssistantHolder assistant = (AssistantHolder) holder;
            GiftBalanceBean.CreditPresentVoListBean giftBalanceBean = mList.get(position);
            assistant.visit_name_tv.setText(giftBalanceBean.getOperatorName());
            assistant.visit_car_tv.setText(String.format(mContext.getString(R.string.x3_top_up_money),"" + giftBalanceBean.getPresentMoney()
                    ,moneyUnit));
            assistant.visit_date_tv.setText(giftBalanceBean.getPeriodDesc());
            // The stored image path goes through X3StringUtils.getImageUrl before Glide loads it
            // into the rounded image view.
            Glide.with(mContext).load(X3StringUtils.getImageUrl(giftBalanceBean.getImgUrl())).into(assistant.iv_icon_imgs);
        } else {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.tv_empty.setText(""+mContext.getString(R.string.x3_gift_no_record_jl));
            // Clears any click listener so the placeholder row does nothing when tapped.
            emptyHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        if (null!=mList&&mList.size()>0){
            return mList.size();
        }
        // With no records this returns EMPTY_VIEW, which is 1, so exactly one placeholder row is
        // shown; an empty list gives count 1 and view type 1.
        return mEmptyType;
    }

    @Override
    public int getItemViewType(int position) {
        if (mEmptyType == EMPTY_VIEW) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    class AssistantHolder extends RecyclerView.ViewHolder{
        private TextView visit_date_tv;
        private RoundImageView iv_icon_imgs;
        private TextView visit_name_tv;
        private TextView visit_car_tv;
        public AssistantHolder(View itemView) {
            super(itemView);
            visit_date_tv = itemView.findViewById(R.id.visit_date_tv);
            iv_icon_imgs = itemView.findViewById(R.id.iv_icon_imgs);
            visit_name_tv = itemView.findViewById(R.id.visit_name_tv);
            visit_car_tv = itemView.findViewById(R.id.visit_car_tv);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder{
        TextView tv_empty;
        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }

}
