/*
 * Shows one numbered chip per record and styles each chip as filled or plain, depending on whether
 * that record has content. Callers push data through one of the two setData methods. The isSelect
 * flag from the last call changes the rule for when a chip counts as filled. onBindViewHolder
 * applies that rule per position and forwards taps to the registered IOnClickSelectItem listener
 * as a plain position.
 */
package com.belvivia.mechanic_base.adapter.processnew;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.custrecord.CustomRecordListBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TransverseTitleAdapter extends RecyclerView.Adapter<TransverseTitleAdapter.MyTransverseTitleViewHolder> {

    private Context context;
    private List<CustomRecordListBean> mList;
    /**
     * Set by both setData overloads. When true, a chip is filled only if its record has both items
     * and a name; when false, items alone are enough.
     */
    private boolean isSelect;
    /**
     * Must be set through setIOnClickSelectItem before any chip is tapped, because the click
     * handler calls it without a null check.
     */
    IOnClickSelectItem iOnClickTake;

    public TransverseTitleAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    @Override
    public MyTransverseTitleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.transverse_title_adapter, viewGroup, false);
        MyTransverseTitleViewHolder holder = new MyTransverseTitleViewHolder(view);
        return holder;
    }

    /**
     * Swaps in the caller's list and rebinds every chip. The old list object is emptied before it
     * is replaced.
     */
    public void setData(List<CustomRecordListBean> list, boolean isSelect) {
        this.mList.clear();
        this.mList = list;
        this.isSelect = isSelect;
        notifyDataSetChanged();
    }
    /**
     * Swaps the list and the mode but redraws only the chip at position, so the other chips keep
     * their previous styling until they are rebound.
     */
    public void setData(List<CustomRecordListBean> list, boolean isSelect,int position) {
        this.mList = list;
        this.isSelect = isSelect;
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull MyTransverseTitleViewHolder holder, int i) {
        // Labels are one-based: position 0 shows "1" and position 4 shows "5".
        holder.title_tv_select.setText(""+(i+1));
        // The local mList is the record's inner item list and shadows the adapter field, which is
        // why the field is reached through this.mList.
        List<AloneImageAndRecordBean> mList = this.mList.get(i).getMList();
        if(isSelect){
            // In select mode, either an empty item list or an empty name gives the plain style; a
            // record with items but no name stays plain.
            if(X3StringUtils.isListEmpty(mList)||X3StringUtils.isEmpty(this.mList.get(i).getName())){
                holder.title_tv_select.setTextColor(Color.parseColor("#666666"));
                holder.title_imge_select.setBackground(ContextCompat.getDrawable(context, R.drawable.x3_bg_fff_shape));
            }else{
                holder.title_tv_select.setTextColor(Color.parseColor("#ffffff"));
                holder.title_imge_select.setBackground(ContextCompat.getDrawable(context, R.drawable.x3_bg_fff_shape_ls));
            }
        }else{
            // Outside select mode the name is ignored, so any record with at least one item gets
            // the filled style.
            if(X3StringUtils.isListEmpty(mList)){
                holder.title_tv_select.setTextColor(Color.parseColor("#666666"));
                holder.title_imge_select.setBackground(ContextCompat.getDrawable(context, R.drawable.x3_bg_fff_shape));
            }else{
                holder.title_tv_select.setTextColor(Color.parseColor("#ffffff"));
                holder.title_imge_select.setBackground(ContextCompat.getDrawable(context, R.drawable.x3_bg_fff_shape_ls));
            }
        }


        // The position captured at bind time is what the listener receives.
        holder.item_on_rl.setOnClickListener(v->{
            iOnClickTake.getIOnClickSelectItem(i);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public void setIOnClickSelectItem(IOnClickSelectItem iOnClickTake){
        this.iOnClickTake=iOnClickTake;
    }
    public interface IOnClickSelectItem{
        public void getIOnClickSelectItem(int position);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    class MyTransverseTitleViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout title_imge_select;
        private TextView title_tv_select;
        private RelativeLayout item_on_rl;
        public MyTransverseTitleViewHolder(View view){
            super(view);
            title_imge_select=view.findViewById(R.id.title_imge_select);
            title_tv_select=view.findViewById(R.id.title_tv_select);
            item_on_rl=view.findViewById(R.id.item_on_rl);
        }
    }
}
