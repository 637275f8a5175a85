/*
 * Lists procedure templates, one row each, showing the name with a standard or custom label and a
 * progress count out of six. ChangeAloneTitle replaces the list and redraws all rows. A tapped row
 * hands its bean and position to the IOnItemClick set through setIOnClickItem. There is a single
 * view type, so every row uses the same holder and layout.
 */
package com.belvivia.mechanic_base.adapter.intensivetain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.processsive.ProcessSiveTempLetBean;

import java.util.ArrayList;
import java.util.List;

public class X3SiveTainAdapter extends RecyclerView.Adapter<X3SiveTainAdapter.AloneContentHolder>{


    private Context mContext;

    private List<ProcessSiveTempLetBean> mList;

    public X3SiveTainAdapter(Context context){
        mContext = context;
        mList = new ArrayList<>();
    }


    /**
     * Stores the given list object itself and refreshes all rows; the list must not be null
     * because getItemCount calls size on it.
     */
    public void ChangeAloneTitle(List<ProcessSiveTempLetBean> list){
        mList = list;
        notifyDataSetChanged();
    }



    @Override
    public AloneContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AloneContentHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_sive_alone_item, parent , false));
    }

    @Override
    public void onBindViewHolder(@NonNull AloneContentHolder holder, int position) {
        // The label chosen by standardOrNot is appended after one space, for example the name
        // followed by the standard procedure string when the flag is true.
        holder.tv_title.setText(mList.get(position).name + (mList.get(position).standardOrNot ? " "+mContext.getString(R.string.x3_standard_chemical_procedure)
                : " "+mContext.getString(R.string.x3_custom_record)));
        // Only a count of exactly six shows the finished icon; any other value, including one
        // above six, shows the unfinished icon.
        if(mList.get(position).num == 6){
            holder.iv_point.setImageResource(R.mipmap.x3_alone_finish);
        }else {
            holder.iv_point.setImageResource(R.mipmap.x3_alone_not_finish);
        }
        // Shows the count against a fixed total, so num 4 reads 4/6.
        holder.tv_num.setText(mList.get(position).num+"/6");
        // The callback gets the position from this bind, not a fresh lookup at tap time.
        holder.itemView.setOnClickListener(v -> {
            if(iOnClickItem!=null){
                iOnClickItem.iOnItemClickListener(mList.get(position),position);
            }
        });

    }

    public interface IOnItemClick{
        void iOnItemClickListener(ProcessSiveTempLetBean bean , int position);
    }

    private IOnItemClick iOnClickItem;

    public void setIOnClickItem(IOnItemClick onClickItem) {
        iOnClickItem = onClickItem;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AloneContentHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private ImageView iv_point;
        private TextView tv_num;

        public AloneContentHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_point = itemView.findViewById(R.id.iv_point);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }

}
