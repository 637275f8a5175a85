/*
 * Shows a quick-pick list of DoneDetectionBean entries in which each row toggles between selected
 * and unselected. A bean's isSelect field holds the state, and the icon's tag mirrors it. Bind
 * redraws the row from the bean, and a tap flips both the bean and the tag, then reports through
 * selectItem. changeRoundText keeps the background and text colour in step with the state. Because
 * getmList returns the same list, a caller can read which beans are selected after the user has
 * made changes.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.DoneDetectionBean;
import com.kproduce.roundcorners.RoundRelativeLayout;

import java.util.List;

public class X3AddServiceFastSelectAdapter extends RecyclerView.Adapter<X3AddServiceFastSelectAdapter.X3AddServiceWorkHolder> {


    private Context mContext;
    /**
     * Clicks change the beans in this list in place, so the caller's list shows the new selection.
     */
    private List<DoneDetectionBean> mList;

    /**
     * May be null, in which case toggles only change the row and its bean.
     */
    IOnSelectWorkList iOnSelectWorkList;

    public X3AddServiceFastSelectAdapter(Context mContext, List<DoneDetectionBean> list) {
        this.mContext = mContext;
        mList = list;
    }


    @NonNull
    @Override
    public X3AddServiceWorkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new X3AddServiceWorkHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_add_service_fast_select_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull X3AddServiceWorkHolder holder, int position) {

        // Every bind restores the icon, tag and colours from bean.isSelect, so a recycled holder
        // carries no state from an earlier row.
        boolean isSelect = mList.get(position).isSelect;
        holder.iv_add.setImageResource(isSelect ? R.mipmap.x3_alone_fast_select : R.mipmap.x3_alone_fast_normal);
        holder.iv_add.setTag(isSelect ? "selected" : "");
        changeRoundText(holder.rl_content, holder.tv_name, isSelect);
        holder.tv_name.setText(mList.get(position).getName());

        // The tap branches on the icon's tag rather than on the bean. This gives the right result
        // because bind always sets the tag from isSelect.
        holder.itemView.setOnClickListener(view -> {

            String tag = (String) holder.iv_add.getTag();

            // If the tag is "selected", the row is turned off. For example, when an unselected row
            // (tag "") is tapped, it takes the else branch: the tag becomes "selected", isSelect
            // becomes true, and the listener receives (bean, true).
            if ("selected".equals(tag)){

                holder.iv_add.setImageResource(R.mipmap.x3_alone_fast_normal);
                holder.iv_add.setTag("");

                // The bean is updated before selectItem runs, so the listener sees the new state
                // both in the flag and in the bean.
                mList.get(position).isSelect = false;
                changeRoundText(holder.rl_content,holder.tv_name,false);
                selectItem(mList.get(position),false);

            }else{
                holder.iv_add.setImageResource(R.mipmap.x3_alone_fast_select);
                holder.iv_add.setTag("selected");

                mList.get(position).isSelect = true;
                changeRoundText(holder.rl_content,holder.tv_name,true);
                selectItem(mList.get(position),true);
            }

        });
    }
    /**
     * Skips the callback when no listener has been set.
     */
    private void selectItem(DoneDetectionBean item, boolean isSelect){
        if (iOnSelectWorkList != null) iOnSelectWorkList.iOnSelectWork(item,isSelect);
    }

    /**
     * Sets both the background drawable and the text colour from one flag, so the two always
     * change together.
     */
    private void changeRoundText(RoundRelativeLayout rl_content, TextView tv_name, boolean isSelect) {

        rl_content.setBackgroundResource(isSelect ? R.drawable.x3_work_fast_select : R.drawable.x3_work_fast_normal);
        tv_name.setTextColor(ContextCompat.getColor(mContext, isSelect ? R.color.bg_0077FF : R.color.c333));
    }


    public void setiOnSelectWorkList(IOnSelectWorkList iOnSelectWorkList) {
        this.iOnSelectWorkList = iOnSelectWorkList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns the live list, not a copy, so any change made through it affects the rows at the
     * next bind.
     */
    public List<DoneDetectionBean> getmList() {
        return mList;
    }

    public interface IOnSelectWorkList{
        void iOnSelectWork(DoneDetectionBean data, boolean isSelect);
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
            // rl_content must be found here because changeRoundText recolours it on every bind and
            // tap.
            rl_content  = itemView.findViewById(R.id.rl_content);
        }
    }
}
