/*
 * Shows a single-choice list of statuses with a tick icon per row. setStatuses copies each bean's
 * selected flag into a parallel list and ticks the first row when no flag is set. A tap leaves
 * only the tapped row ticked, reports that status's id to the listener and then redraws every row.
 */
package com.belvivia.mechanic_main.mvp.view.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class ReceiveStatusAdapter extends RecyclerView.Adapter<ReceiveStatusAdapter.StatusViewHolder> {

    private List<ReceiveStatusBean> statuses;
    /**
     * Parallel to statuses, index for index; onBindViewHolder reads it by position.
     */
    private List<Boolean> selected;
    private Context context;
    OnStatusSelectedListener listener;

    public ReceiveStatusAdapter(Context context){
        this.context = context;
        this.statuses = new ArrayList<>();
        this.selected = new ArrayList<>();
    }

    public void setStatuses(List<ReceiveStatusBean> statuses) {
        this.statuses = statuses;
        selected.clear();
        for (int i = 0; i < statuses.size(); i++) {
            // Several beans may arrive selected; they are kept as given until a tap reduces them
            // to one.
            selected.add(statuses.get(i).selected);
        }
        // nothing selected: default to the first status
        if (!selected.isEmpty() && !selected.contains(true)){
            // The empty check above keeps index 0 from being touched when there are no statuses.
            selected.remove(0);
            selected.add(0, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.x3_home_set_status_item,parent,false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        holder.nameView.setText(statuses.get(position).statusName+"");
        if (selected.get(position)){
            holder.selectIcon.setImageResource(R.mipmap.x3_unit_select);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.x3_unit_default);
        }

        // The captured position stays valid because each data change calls notifyDataSetChanged.
        holder.itemView.setOnClickListener(v -> {
            onItemClicked(position, v);
        });
    }

    private void onItemClicked(int position, View v) {
        // Rewrites every flag in place so only position is true: with four rows and a tap on row
        // 2, the result is false, false, true, false.
        for (int i = 0; i < selected.size(); i++) {
            selected.remove(i);
            selected.add(i, i==position);
        }
        if (listener != null){
            // Called before the redraw, with the tapped bean's id rather than its index.
            listener.onStatusSelected(statuses.get(position).id);
        }
        notifyDataSetChanged();
    }

    public void setOnStatusSelectedListener(OnStatusSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    class StatusViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        ImageView selectIcon;

        public StatusViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }

    }

    public interface OnStatusSelectedListener{
        void onStatusSelected(long statusId);
    }

}
