/*
 * Shows the service entries that are already chosen as a RecyclerView list, with a fixed icon and
 * the entry name on each row. A tap hands that row's entry to the registered listener with the
 * flag true and does not change the row. changeAddService swaps the backing list and redraws every
 * row. getGroupName and isGroupHead compare the sort letters of neighbouring entries, so a caller
 * can tell where a new letter group starts.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.create.SelectWorkBean;

import java.util.ArrayList;
import java.util.List;

public class X3AddServiceAlreadySelectedWorkAdapter extends RecyclerView.Adapter<X3AddServiceAlreadySelectedWorkAdapter.X3AddServiceWorkHolder> {


    private Context mContext;
    private List<SelectWorkBean.ServiceBaseEntityBean> mList;


    IOnSelectWorkList iOnSelectWorkList;

    private List<SelectWorkBean.ServiceBaseEntityBean> sList;

    public X3AddServiceAlreadySelectedWorkAdapter(Context mContext, List<SelectWorkBean.ServiceBaseEntityBean> list) {
        this.mContext = mContext;
        mList = list;
        sList = new ArrayList<>();
    }

    /**
     * The new list is kept by reference, not copied, and notifyDataSetChanged rebinds every row.
     * Passing null makes getItemCount throw.
     */
    public void changeAddService(List<SelectWorkBean.ServiceBaseEntityBean> list){
        mList = list;
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public X3AddServiceWorkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new X3AddServiceWorkHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_already_add_service_item,parent,false));

    }

    @Override
    public void onBindViewHolder(@NonNull X3AddServiceWorkHolder holder, int position) {

        // The icon is set to the same resource for every row, so no per-row state has to be
        // restored on rebind.
        holder.iv_add.setImageResource(R.mipmap.x3_service_cute_icon);
        holder.tv_name.setText(mList.get(position).name);

        // At click time the handler reads mList at the position captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            String tag = (String) holder.iv_add.getTag();
            SelectWorkBean.ServiceBaseEntityBean bean = mList.get(position);
            // With no listener set, a tap does nothing.
            if (iOnSelectWorkList != null){

                iOnSelectWorkList.iOnSelectWork(bean,true);

            }



        });

    }

    public void setiOnSelectWorkList(X3AddServiceAlreadySelectedWorkAdapter.IOnSelectWorkList iOnSelectWorkList) {
        this.iOnSelectWorkList = iOnSelectWorkList;
    }

    @Override
    public int getItemCount() {
        // mList must not be null here, because its size is read directly.
        return mList.size();
    }


    public interface IOnSelectWorkList {
        void iOnSelectWork(SelectWorkBean.ServiceBaseEntityBean data, boolean isSelect);
    }



    /**
     * Looks up the row's views once per inflated layout, so later binds reuse them instead of
     * searching again.
     */
    class X3AddServiceWorkHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView iv_add;
        View v_padding;


        public X3AddServiceWorkHolder(@NonNull View itemView) {
            super(itemView);
            tv_name  = itemView.findViewById(R.id.tv_name);
            iv_add  = itemView.findViewById(R.id.iv_add);
            v_padding  = itemView.findViewById(R.id.v_padding);
        }
    }

    /**
     * 获取首字母分组名称
     */
    public String getGroupName(int position) {
        return mList.get(position).getSortLetters();
    }

    /**
     * 是否是组内第一项
     */
    public boolean isGroupHead(int position) {

        // Positions at or past the end return false instead of reading past the list.
        if (position >= mList.size()) {
            return false;
        }

        if (position == 0) {
            return true;
        } else {
            // For example, with sort letters A, A, B, position 1 returns false and position 2
            // returns true, because its letter differs from the one before it.
            return !getGroupName(position).equals(getGroupName(position - 1));
        }
    }
}
