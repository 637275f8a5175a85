/*
 * Shows gift-balance entries in a compact form, one row per entry, with operator name and
 * formatted amount joined in one text view and the period text in another. changeData swaps in the
 * new list, re-reads the currency unit from SpHelper under "MoneyCode" and redraws every row. All
 * rows use the same layout and holder.
 */
package com.belvivia.mechanic_base.adapter.groundpush;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.GiftBalanceBean;
import com.belvivia.mechanic_base.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class X3SelectGiftSubmitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GiftBalanceBean.CreditPresentVoListBean> mList;
    private final int EMPTY_VIEW = 1;
    private int mEmptyType = 0;
    private String moneyUnit = "";

    public X3SelectGiftSubmitAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        moneyUnit = (String) SpHelper.getData("MoneyCode","£");
    }

    public void changeData(List<GiftBalanceBean.CreditPresentVoListBean> list, int status){
        // The list is kept by reference, so the rows reflect its contents as of this call's
        // redraw.
        mList = list;
        moneyUnit = (String) SpHelper.getData("MoneyCode","£");
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AssistantHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_adapter_gift_submit,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only AssistantHolder instances, so this cast always holds.
        AssistantHolder assistant = (AssistantHolder) holder;
        GiftBalanceBean.CreditPresentVoListBean giftBalanceBean = mList.get(position);
        // The name and the amount text built from the x3_top_up_money resource with amount and
        // unit are joined by a single space.
        assistant.visit_name_tv.setText(giftBalanceBean.getOperatorName() + " " + String.format(mContext.getString(R.string.x3_top_up_money),"" + giftBalanceBean.getPresentMoney()
                ,moneyUnit));
        assistant.visit_date_tv.setText(giftBalanceBean.getPeriodDesc());
    }

    @Override
    public int getItemCount() {
        // The count equals the list size, so an empty list shows no rows and no placeholder.
        return mList.size();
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
        private TextView visit_name_tv;
        public AssistantHolder(View itemView) {
            super(itemView);
            visit_date_tv = itemView.findViewById(R.id.visit_date_tv);
            visit_name_tv = itemView.findViewById(R.id.visit_name_tv);
        }
    }

}
