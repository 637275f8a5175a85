/*
 * Lists car brands as selectable tags, highlighting the selected brand in blue with the select
 * background. bList runs parallel to mList with one flag per brand, and onBindViewHolder reads
 * those flags for colour and background. changeSelect loads brands and marks those whose name
 * equals the given one. changeReset clears every mark, and a tap marks only the tapped brand and
 * hands it to the listener.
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

public class X3ShowBrandAdapter extends RecyclerView.Adapter<X3ShowBrandAdapter.SelectBrandHolder> {
    private Context mContext;
    private List<MapCarBrandBean> mList;
    /**
     * Selection flags indexed like mList. The list must stay the same size as mList, or binding
     * reads past its end.
     */
    private List<Boolean> bList;
    IOnClickSelect iOnClickSelect;

    public X3ShowBrandAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        bList = new ArrayList<>();
    }

    /**
     * brandName must not be null because equals is called on it. For example, "Audi" with brands
     * [BMW, Audi] gives flags [false, true].
     */
    public void changeSelect(String brandName, List<MapCarBrandBean> nlist) {
        mList = nlist;
        bList.clear();
        for (int i = 0; i < nlist.size(); i++) {
            bList.add(i, brandName.equals(nlist.get(i).getName()));
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the current brands and rebuilds one false flag per brand.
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
        return new SelectBrandHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_select_brand_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectBrandHolder holder, final int position) {
        holder.tv_brand.setText("" + mList.get(position).getName());
        holder.tv_brand.setTextColor(Color.parseColor(bList.get(position) ? "#0077ff" : "#666666"));
        holder.tv_brand.setBackground(bList.get(position) ? mContext.getDrawable(R.drawable.x3_shape_idea_select_item) : mContext.getDrawable(R.drawable.x3_shape_idea_unselect_item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing and re-inserting at index i keeps the size unchanged. After the loop
                // only the tapped index is true, e.g. tapping row 1 of 3 gives [false, true,
                // false].
                for (int i = 0; i < bList.size(); i++) {
                    bList.remove(i);
                    bList.add(i, i == position);
                }
                notifyDataSetChanged();
                // The listener receives the tapped bean after the redraw has been requested.
                if (iOnClickSelect != null) {
                    iOnClickSelect.iOnClickSelectBrand(mList.get(position));
                }
            }
        });
    }

    class SelectBrandHolder extends RecyclerView.ViewHolder {
        TextView tv_brand;

        public SelectBrandHolder(@NonNull View itemView) {
            super(itemView);
            tv_brand = itemView.findViewById(R.id.tv_brand);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setiOnClickSelect(IOnClickSelect iOnClickSelect) {
        this.iOnClickSelect = iOnClickSelect;
    }

    public interface IOnClickSelect {
        void iOnClickSelectBrand(MapCarBrandBean selectBean);
    }
}
