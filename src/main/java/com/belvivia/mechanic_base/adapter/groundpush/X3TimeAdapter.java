/*
 * Shows time slots as "low — high" ranges and lets one bookable slot be selected. groupList keeps
 * one flag per slot and is reset to all false by setChangeGroup. For slots marked bookable, a tap
 * sets only that slot's flag, redraws every row and hands the range string to the listener. Slots
 * that are not bookable are drawn grey, and a tap on them only shows a toast.
 */
package com.belvivia.mechanic_base.adapter.groundpush;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.ground.GetDateTimeBean;
import com.belvivia.mechanic_base.utils.X3ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class X3TimeAdapter extends RecyclerView.Adapter<X3TimeAdapter.GroupOrTimeHolder>{
    private List<GetDateTimeBean> searchNumBean;
    /**
     * Runs parallel to searchNumBean, with the same size and order, and is built only in
     * setChangeGroup.
     */
    private List<Boolean> groupList;
    private Context mContext;
    IOnClickGroup iOnClickGroup;
    public X3TimeAdapter(Context mContext) {
        this.mContext = mContext;
        searchNumBean = new ArrayList<>();
        groupList = new ArrayList<>();
    }
    public void setChangeGroup(List<GetDateTimeBean> searchNumBean){
        this.searchNumBean = searchNumBean;
        groupList.clear();
        for (int i = 0 ; i < this.searchNumBean.size() ; i++){
            groupList.add(i,false);
        }
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public GroupOrTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupOrTimeHolder(LayoutInflater.from(mContext).inflate(
                R.layout.x3_time_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupOrTimeHolder holder, int position) {
        // Built from the bean's low and high bounds with an em dash between them, e.g. bounds
        // 09:00 and 10:00 give "09:00 — 10:00"; the same string goes to the listener.
        String time = searchNumBean.get(position).getTimeLowRange() +" — " +searchNumBean.get(position).getTimeHignRange();
        holder.tv_title.setText(time);
        // Both branches set text color, background and click listener, so a recycled row never
        // keeps the look or handler of the slot it showed before.
        if (searchNumBean.get(position).isCanAppoint()){
            if (groupList.get(position)){
                holder.tv_title.setTextColor(Color.parseColor("#0077FF"));
                holder.tv_title.setBackground(ContextCompat.getDrawable(mContext,R.drawable.x3_group_or_time_bg));
            }else{
                holder.tv_title.setTextColor(Color.parseColor("#333333"));
                holder.tv_title.setBackground(ContextCompat.getDrawable(mContext,R.drawable.x3_shape_idea_unselect_item));
            }
            holder.itemView.setOnClickListener(v -> {
                // A remove and an insert at the same index keep the flag list's size; after the
                // loop only the tapped index is true, so [true, false] with a tap on row 1 becomes
                // [false, true].
                for (int po = 0 ; po < groupList.size() ; po++){
                    if (po == (position)){
                        if (!groupList.get(position)){
                            groupList.remove(position);
                            groupList.add(position,true);
                        }
                    }else{
                        if (groupList.get(po)) {
                            groupList.remove(po);
                            groupList.add(po, false);
                        }
                    }
                }
                // Redrawing all rows clears the highlight from whichever slot was selected before.
                notifyDataSetChanged();
                if (null!=iOnClickGroup){
                    iOnClickGroup.iOnClickSelectGroup(""+time);
                }
            });
        }else{
            holder.tv_title.setTextColor(Color.parseColor("#999999"));
            holder.tv_title.setBackground(ContextCompat.getDrawable(mContext,R.drawable.x3_search_bg));
            // Unbookable slots never change the selection flags and never reach the listener.
            holder.itemView.setOnClickListener(v -> X3ToastUtils.showMessage(mContext.getString(R.string.x3_time_no_appiont)));
        }
    }

    public void setiOnClickGroup(IOnClickGroup iOnClickGroup) {
        this.iOnClickGroup = iOnClickGroup;
    }

    @Override
    public int getItemCount() {
        return searchNumBean.size();
    }
    class GroupOrTimeHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        public GroupOrTimeHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
    public interface IOnClickGroup{
        void iOnClickSelectGroup(String teamGroup);
    }
}
