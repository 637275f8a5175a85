/*
 * Shows sort choices as rows, each with a description and a selected or default icon. Tapping a
 * row toggles it and clears every other row, so after any tap at most one row is selected.
 * setSortData must be called first: it stores the groups and copies each one's selected flag into
 * selectedFlags, which binding reads. A tap rewrites both selectedFlags and the groups' selected
 * fields, so getSortData returns the updated choices. The listener is told through the sortType
 * given at construction.
 */
package com.belvivia.mechanic_main.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.main.ShowCarOrderBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShowCarOrderBean.SortingGroupList.SortingGroup> sortList;
    /**
     * Passed unchanged to every listener call.
     */
    private int sortType;
    private List<Boolean> selectedFlags;
    SortListener listener;
    public SortAdapter(Context context, int sortType) {
        this.context = context;
        selectedFlags = new ArrayList<>();
        this.sortType = sortType;
    }

    /**
     * The list must not be null. Flags are rebuilt from scratch so their count and order match the
     * new list.
     */
    public void setSortData(List<ShowCarOrderBean.SortingGroupList.SortingGroup> list) {
        sortList = list;
        selectedFlags.clear();
        for(int i = 0;i < list.size();i++) {
            selectedFlags.add(list.get(i).selected);
        }
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.sort_choice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position1) {
        SortViewHolder viewHolder = (SortViewHolder) holder;

        // An empty description shows as blank text.
        if(X3StringUtils.isEmpty(sortList.get(position1).typeDesc)){
            viewHolder.descView.setText("");
        }else {
            viewHolder.descView.setText(sortList.get(position1).typeDesc);
        }
        if(selectedFlags.get(position1)){
            viewHolder.selectIconView.setImageResource(R.mipmap.x3_crm_sort_selected);
        }else {
            viewHolder.selectIconView.setImageResource(R.mipmap.x3_crm_sort_default);
        }
        // The handler also gets the holder so it can swap the icon at once, before the full
        // refresh.
        viewHolder.itemView.setOnClickListener((view) -> onSortItemClick(position1,viewHolder,view));
    }


    private void onSortItemClick(int position1, SortViewHolder viewHolder, View view) {
        // Taps are acted on only when X3Utils.isFastClick() returns true.
        if (!X3Utils.isFastClick()) {
            return;
        }
        // The tapped index toggles and every other index is set to false. For example, flags
        // [true,false,false] tapped at 1 become [false,true,false] with onSortSelected(true,
        // sortType). Tapping 1 again gives all false and onSortCleared(false, sortType).
        for(int i =0;i < selectedFlags.size();i++) {
            if(i == position1) {
                if(selectedFlags.get(i)) {
                    // Removing and then adding at the same index replaces the flag in place,
                    // keeping positions aligned with sortList.
                    selectedFlags.remove(i);
                    selectedFlags.add(i,false);
                    sortList.get(position1).selected = false;
                    viewHolder.selectIconView.setImageResource(R.mipmap.x3_crm_sort_default);
                    if(listener!= null) {
                        listener.onSortCleared(false,sortType);
                    }
                }else {
                    selectedFlags.remove(i);
                    selectedFlags.add(i,true);
                    sortList.get(position1).selected = true;
                    viewHolder.selectIconView.setImageResource(R.mipmap.x3_crm_sort_selected);

                    if(listener != null) {
                        listener.onSortSelected(true,sortType);
                    }
                }
            }else {
                selectedFlags.remove(i);
                selectedFlags.add(i,false);
                sortList.get(i).selected = false;
            }
        }
        // Redraws all rows so the icons of rows cleared in the loop update too.
        notifyDataSetChanged();
    }


    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }


    public List<ShowCarOrderBean.SortingGroupList.SortingGroup> getSortData() {
        return sortList;
    }

    class SortViewHolder extends RecyclerView.ViewHolder {
        TextView descView;
        ImageView selectIconView;
        public SortViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_content);
            selectIconView = itemView.findViewById(R.id.iv_select);
        }
    }


    public interface SortListener{
        void onSortSelected(boolean hasData,int sortType);
        void onSortCleared(boolean hasData,int sortType);
    }
}
