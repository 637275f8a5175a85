/*
 * Shows a row of service category tabs with exactly one selected, tracked in the parallel list
 * selects. Loading categories through changeServiceSet selects the first tab. A tap moves the
 * selection, tells the IOnClick listener and redraws every tab. getSelectAloneService returns the
 * sub-list of the selected category, so selects must stay the same length as mList.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;

import java.util.ArrayList;
import java.util.List;

public class X3NewAloneSerViceSetAdapter extends RecyclerView.Adapter<X3NewAloneSerViceSetAdapter.AloneServiceSetHolder> {

    /**
     * Category list, which changeServiceSet replaces. selects must have one entry per element
     * here.
     */
    private List<NewServiceHeaderBean.AllSerViceListBean> mList;
    private float percent;
    private Context mContext;
    private List<Boolean> selects;
    IOnClick iOnClick;

    public X3NewAloneSerViceSetAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        selects = new ArrayList<>();
    }

    /**
     * Redraws every item, but only when the value actually changes.
     */
    public void changePercent(float percent) {
        if (this.percent == percent) {
            return;
        }
        this.percent = percent;
        notifyDataSetChanged();
    }

    /**
     * The passed list is kept as is, not copied. A fresh selects list marks only index 0. An empty
     * list leaves both empty.
     */
    public void changeServiceSet(List<NewServiceHeaderBean.AllSerViceListBean> list){
        mList = list;
        selects = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            selects.add(i == 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the list of the first selected category, falling back to index 0 when none is
     * marked. An empty mList makes mList.get(0) throw IndexOutOfBoundsException.
     */
    public List<NewServiceHeaderBean.AllSerViceListBean.ListBeanX> getSelectAloneService(){

        int position = 0;
        for (int i = 0; i < selects.size(); i++) {
            if(selects.get(i)){
                position = i;
                break;
            }
        }
        return mList.get(position).list;
    }

    class AloneServiceSetHolder extends RecyclerView.ViewHolder {

        TextView tv_select;
        RelativeLayout rl_item;
        ImageView iv_icon;
        View view;

        public AloneServiceSetHolder(View view) {
            super(view);
            tv_select = view.findViewById(R.id.tv_select);
            iv_icon = view.findViewById(R.id.iv_icon);
            rl_item = view.findViewById(R.id.rl_item);
            this.view = view.findViewById(R.id.view);
        }
    }

    @Override
    public AloneServiceSetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AloneServiceSetHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_service_set_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AloneServiceSetHolder holder, int position) {
        // The selected tab gets the darker text color and the indicator view. Others get the
        // lighter color and hide it.
        if (selects.get(position)) {
            holder.tv_select.setTextColor(ContextCompat.getColor(mContext, R.color.bg_313340));
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.tv_select.setTextColor(ContextCompat.getColor(mContext, R.color.bg_707380));
            holder.view.setVisibility(View.GONE);
        }

        holder.tv_select.setText(""+mList.get(position).serviceCategoryName);
        holder.itemView.setOnClickListener(view -> {

            // Rewrites selects in place, one index at a time, so that only the tapped position is
            // true. The list size never changes.
            for (int i = 0; i < mList.size(); i++) {
                selects.remove(i);
                selects.add(i, i == position);
            }
            if (iOnClick != null) {
                iOnClick.iOnClickItem(position);
            }

            // A full rebind is needed because the previously selected tab must lose its highlight
            // too.
            notifyDataSetChanged();
        });
    }

    public void setiOnClick(IOnClick iOnClick) {
        this.iOnClick = iOnClick;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface IOnClick {
        void iOnClickItem(int position);
    }
}
