/*
 * Shows car brands as selectable chips: a selected brand is drawn in blue on a selected background
 * and the rest in grey. A parallel list of booleans holds the selection. changeSelect builds it
 * from a brand name, changeReset clears it, and a tap on a row marks only that row. After
 * redrawing, a tap also reports the chosen brand through the registered callback.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.MapCarBrandBean;

import java.util.ArrayList;
import java.util.List;

public class X3SelectBrandAdapter extends RecyclerView.Adapter<X3SelectBrandAdapter.SelectBrandHolder> {


    private Context mContext;
    private List<MapCarBrandBean> mList;
    /**
     * Selection flags by position; onBindViewHolder reads the entry at each position, so this list
     * needs at least as many entries as mList.
     */
    private List<Boolean> bList;

    public X3SelectBrandAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        bList = new ArrayList<>();

    }

    /**
     * Replaces the brand list and marks each brand whose name equals the given name: with brands
     * A, B, C and name B, the flags become false, true, false. Duplicate names are all marked.
     */
    public void changeSelect(String name, List<MapCarBrandBean> list) {
        mList = list;
        bList.clear();
        for (int i = 0; i < list.size(); i++) {
            bList.add(i, name.equals(list.get(i).getName()));
        }
        notifyDataSetChanged();
    }

    /**
     * Writes one false flag per current brand, leaving no brand selected.
     */
    public void changeReset() {
        bList.clear();
        for (int i = 0; i < mList.size(); i++) {
            bList.add(i, false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectBrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectBrandHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_select_brand_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectBrandHolder holder, int position) {
        holder.tv_brand.setText(mList.get(position).getName()+"");
        // Text color and background follow the same flag, so a row is either fully selected or
        // fully unselected.
        holder.tv_brand.setTextColor(Color.parseColor(bList.get(position) ? "#0077ff" : "#666666"));
        holder.tv_brand.setBackground(bList.get(position) ? mContext.getDrawable(R.drawable.x3_shape_idea_select_item) : mContext.getDrawable(R.drawable.x3_shape_idea_unselect_item));
        holder.itemView.setOnClickListener(v -> {
            // Rewrites every flag in place; removing and re-inserting at the same index keeps the
            // size unchanged. Tapping row 2 of four yields false, false, true, false.
            for (int i = 0; i < bList.size(); i++) {
                bList.remove(i);
                bList.add(i, i == position);
            }
            notifyDataSetChanged();
            if (iOnClickSelect != null) {
                iOnClickSelect.iOnClickSelectBrand(mList.get(position));
            }
        });
    }
    
     IOnClickSelect iOnClickSelect;

    public void setiOnClickSelect(IOnClickSelect iOnClickSelect) {
        this.iOnClickSelect = iOnClickSelect;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class SelectBrandHolder extends RecyclerView.ViewHolder{
        TextView tv_brand;
        public SelectBrandHolder(@NonNull View itemView) {
            super(itemView);
            tv_brand = itemView.findViewById(R.id.tv_brand);
        }
    }

    public interface IOnClickSelect {
       void iOnClickSelectBrand(MapCarBrandBean mData);
    }
}
