/*
 * Lists service entries with an add or remove toggle on each row. A second list, sList, holds the
 * entries that are already chosen. Bind treats a row as chosen when sList contains its entry, and
 * sets the icon, the tag ("cute" or "add") and the background to match. A tap flips the row
 * according to its tag and calls the listener with true when adding and false when removing. The
 * adapter never edits sList itself, so the next bind again shows whatever sList holds;
 * changeAlreadyAddService supplies an updated list. isGroupHead decides whether the v_padding view
 * is shown, so the first row of each sort-letter group hides it unless isDetection is set.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.kproduce.roundcorners.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class X3AddServiceWorkAdapter extends RecyclerView.Adapter<X3AddServiceWorkAdapter.X3AddServiceWorkHolder> {


    private Context mContext;
    private List<SelectWorkBean.ServiceBaseEntityBean> mList;
    /**
     * When true, every row shows v_padding and the grouping by sort letter is ignored.
     */
    private boolean isDetection = false;

    IOnSelectWorkList iOnSelectWorkList;

    /**
     * Starts empty; it only decides how rows are drawn at bind time.
     */
    private List<SelectWorkBean.ServiceBaseEntityBean> sList;

    public X3AddServiceWorkAdapter(Context mContext, List<SelectWorkBean.ServiceBaseEntityBean> list, boolean isDetection) {
        this.mContext = mContext;
        mList = list;
        this.isDetection = isDetection;
        sList = new ArrayList<>();
    }

    /**
     * Leaves isDetection false and starts both lists empty, so the list shows nothing until
     * changeAddService is called.
     */
    public X3AddServiceWorkAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }


    public void changeAddService(List<SelectWorkBean.ServiceBaseEntityBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the chosen list by reference and rebinds all rows, so each row's state is read
     * again from contains.
     */
    public void changeAlreadyAddService(List<SelectWorkBean.ServiceBaseEntityBean> list){
        sList = list;
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public X3AddServiceWorkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new X3AddServiceWorkHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_add_service_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull X3AddServiceWorkHolder holder, int position) {

        // For example, with sort letters A, A, B and isDetection false, row 0 hides v_padding, row
        // 1 shows it and row 2 hides it.
        if (isDetection || !isGroupHead(position)){
            holder.v_padding.setVisibility(View.VISIBLE);
        }else {
            holder.v_padding.setVisibility(View.GONE);
        }

        // contains compares entries with equals, so whether a row counts as chosen depends on how
        // ServiceBaseEntityBean defines equality.
        if (sList.contains(mList.get(position))){
            holder.iv_add.setImageResource(R.mipmap.x3_service_cute_icon);
            holder.iv_add.setTag("cute");
            holder.rl_content.setBackgroundColor(Color.parseColor("#E8E8EB"));
        }else{
            holder.iv_add.setImageResource(R.mipmap.x3_service_add_icon);
            holder.iv_add.setTag("add");
            holder.rl_content.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.tv_name.setText(mList.get(position).name);
        holder.itemView.setOnClickListener(v -> {
            String tag = (String) holder.iv_add.getTag();
            SelectWorkBean.ServiceBaseEntityBean bean = mList.get(position);
            // A row tagged "add" reports true and switches to the "cute" look. Any other tag
            // reports false and switches back to "add".
            if ("add".equals(tag)){
                if (iOnSelectWorkList != null){

                    iOnSelectWorkList.iOnSelectWork(bean,true);

                }
                // Only this row's views change here. A later rebind restores the look from sList
                // unless the caller has passed in an updated list.
                holder.iv_add.setImageResource(R.mipmap.x3_service_cute_icon);
                holder.iv_add.setTag("cute");
                holder.rl_content.setBackgroundColor(Color.parseColor("#E8E8EB"));

            }else{
                if (iOnSelectWorkList != null){

                    iOnSelectWorkList.iOnSelectWork(bean,false);

                }
                holder.iv_add.setImageResource(R.mipmap.x3_service_add_icon);
                holder.iv_add.setTag("add");
                holder.rl_content.setBackgroundColor(Color.parseColor("#ffffff"));

            }

        });
    }

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public X3AddServiceWorkAdapter setiOnSelectWorkList(IOnSelectWorkList iOnSelectWorkList) {
        this.iOnSelectWorkList = iOnSelectWorkList;
        return this;
    }

    @Override
    public int getItemCount() {
        // mList must not be null, because its size is read directly.
        return mList.size();
    }


    public interface IOnSelectWorkList{
        void iOnSelectWork(SelectWorkBean.ServiceBaseEntityBean data, boolean isSelect);
    }


    class X3AddServiceWorkHolder extends RecyclerView.ViewHolder{

        TextView tv_name;
        ImageView iv_add;
        View v_padding;
        RoundRelativeLayout rl_content;


        public X3AddServiceWorkHolder(@NonNull View itemView) {
            super(itemView);
            tv_name  = itemView.findViewById(R.id.tv_name);
            iv_add  = itemView.findViewById(R.id.iv_add);
            v_padding  = itemView.findViewById(R.id.v_padding);
            rl_content  = itemView.findViewById(R.id.rl_content);
        }
    }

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
            // A row is a group head when its sort letter differs from the row before it; position
            // 0 is always a head.
            return !getGroupName(position).equals(getGroupName(position - 1));
        }
    }

}
