/*
 * Shows a list of money amounts with the currency unit and lets exactly one be picked. bList holds
 * one flag per amount, and changeSelect resets all flags to false. A tap rewrites every flag so
 * that only the tapped index is true, redraws all rows and reports the amount to the listener. The
 * unit is read from SpHelper under "MoneyCode" when the adapter is built and again on every
 * changeSelect.
 */
package com.belvivia.mechanic_base.adapter.groundpush;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class X3SelectGiftBalanceAdapter extends RecyclerView.Adapter<X3SelectGiftBalanceAdapter.SelectBrandHolder>{
    private List<String> mList;
    private Context mContext;
    IOnClickSelect iOnClickSelect;
    /**
     * Runs parallel to mList, with the same size and order, and only changeSelect fills it, so
     * onBindViewHolder relies on each shown list having come through changeSelect.
     */
    private List<Boolean> bList;
    private String moneyUnit = "";
    public X3SelectGiftBalanceAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        bList = new ArrayList<>();
        moneyUnit = (String) SpHelper.getData("MoneyCode","£");
    }

    public void changeSelect(List<String> s){
        this.mList = s;
        bList.clear();
        // Re-reading the unit here lets a unit changed since construction show on the next redraw.
        moneyUnit = (String) SpHelper.getData("MoneyCode","£");
        for (int i = 0 ; i < s.size() ; i++){
            bList.add(i,false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectBrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectBrandHolder(LayoutInflater.from(mContext).inflate(
                R.layout.x3_gift_balance_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectBrandHolder holder, int position) {
        String s = mList.get(position);
        holder.select_money_tv.setText(String.format(mContext.getString(R.string.x3_gift_money_custom_right_tv),s,moneyUnit));
        holder.select_money_tv.setTextColor(Color.parseColor(bList.get(position) ? "#0077ff" : "#666666"));
        holder.select_money_tv.setBackground(mContext.getDrawable(bList.get(position) ?
                R.drawable.x3_shape_idea_select_item : R.drawable.x3_shape_idea_unselect_item));
        holder.itemView.setOnClickListener(v -> {
            // Each step removes index i and inserts the new flag at the same index, so size and
            // order stay fixed; with three rows and a tap on row 1 the result is [false, true,
            // false].
            for (int i = 0 ; i < bList.size() ; i++){
                bList.remove(i);
                bList.add(i,i == position);
            }
            notifyDataSetChanged();
            if (null!=iOnClickSelect){
                // After the loop the flag at position is always true, so a tap always reports
                // true.
                iOnClickSelect.iOnClickSelectBrand(s,bList.get(position));
            }
        });

    }

    public void setiOnClickSelect(IOnClickSelect iOnClickSelect) {
        this.iOnClickSelect = iOnClickSelect;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class SelectBrandHolder extends RecyclerView.ViewHolder{
        TextView select_money_tv;
        public SelectBrandHolder(View itemView) {
            super(itemView);
            select_money_tv = itemView.findViewById(R.id.select_money_tv);
        }
    }
    public interface IOnClickSelect{
        void iOnClickSelectBrand(String brand,boolean isSelect);
    }

}
