/*
 * Shows one row per inner list, and each row holds a vertical nested RecyclerView backed by
 * X3DetectionAloneItemAdapter. The constructor's type decides what the inner adapter gets. Type 0
 * passes type 0 and the row's position as the inner showType. Any other type passes type 1 with
 * showType 0 for the first row and 1 for the rest.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.DetailByCarBrandAndQuestionBean;

import java.util.List;

public class X3DetectionAloneAdapter extends RecyclerView.Adapter<X3DetectionAloneAdapter.DetectionAloneHolder> {

    private Context mContext;
    private List<List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean>> mList;
    private int type;
    private int showType;

    public X3DetectionAloneAdapter(List<List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean>> list, Context context, int types) {
        mList = list;
        mContext = context;
        type = types;
    }

    /**
     * Stores the value and rebinds every row, which builds a new inner adapter for each visible
     * row.
     */
    public void changeShowType(int showType) {
        this.showType = showType;
        notifyDataSetChanged();
    }

    @Override
    public DetectionAloneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetectionAloneHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_detection_alone_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DetectionAloneHolder holder, int position) {
        // A new layout manager and inner adapter are made on every bind, so a recycled holder
        // never keeps the sublist of its previous row.
        holder.rlv_item.setLayoutManager(new LinearLayoutManager(mContext));
        X3DetectionAloneItemAdapter adapter;
        if (0 == type) {
            adapter = new X3DetectionAloneItemAdapter(mList.get(position), mContext, type, position);
        } else {
            // Row 0 makes the inner adapter show questionToItem fields with percentages. Every
            // later row shows questionBase fields with amounts.
            if (0 == position) {
                adapter = new X3DetectionAloneItemAdapter(mList.get(position), mContext, 1, 0);
            } else {
                adapter = new X3DetectionAloneItemAdapter(mList.get(position), mContext, 1, 1);
            }
        }
        holder.rlv_item.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class DetectionAloneHolder extends RecyclerView.ViewHolder {

        RecyclerView rlv_item;

        public DetectionAloneHolder(View itemView) {
            super(itemView);
            rlv_item = itemView.findViewById(R.id.rlv_item);
        }
    }
}
