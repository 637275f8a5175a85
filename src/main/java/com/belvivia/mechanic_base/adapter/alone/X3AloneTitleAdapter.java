/*
 * Shows the shop category names of a service as selectable titles, with one highlighted at a time.
 * sList holds one selection flag per entry of mList. changeTitleList loads the names and selects
 * the first, and changeTitleSelectList moves the highlight by index from outside. A tap moves the
 * highlight locally and reports the tapped name through IOnShowTilte.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.ServiceHeaderBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3AloneTitleAdapter extends RecyclerView.Adapter<X3AloneTitleAdapter.AloneTitleHolder> {
    private Context mContext;
    private List<ServiceHeaderBean.ShopCategoryEntityBean> mList;
    private List<Boolean> sList;
    IOnShowTilte iOnShowTilte;

    public X3AloneTitleAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    public void changeTitleList(List<ServiceHeaderBean.ShopCategoryEntityBean> mList) {
        // A list that X3StringUtils.isListEmpty reports as empty is replaced by a new empty list,
        // so the adapter keeps its own list instead of the one passed in.
        if (X3StringUtils.isListEmpty(mList)) {
            mList = new ArrayList<>();
        }
        this.mList = mList;
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            sList.add(i == 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Highlights index s only, and an s outside the list leaves every title unhighlighted. sList
     * is rebuilt to match mList in length.
     */
    public void changeTitleSelectList(int s) {
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            sList.add(i == s);
        }
        notifyDataSetChanged();
    }

    @Override
    public AloneTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AloneTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_title_item_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(AloneTitleHolder holder, final int position) {
        holder.tv_title.setText(mList.get(position).getName() + "");
        // Both branches set the background and the text color, so a recycled row loses an old
        // highlight.
        if (sList.get(position)) {
            holder.tv_title.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_title_select_bg));
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.bg_313340));
        } else {
            holder.tv_title.setBackground(null);
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.bg_707380));
        }
        holder.itemView.setOnClickListener(v -> {
            // Replaces each flag in place, which relies on sList matching mList in length; the two
            // change methods keep that true.
            for (int i = 0; i < mList.size(); i++) {
                sList.remove(i);
                sList.add(i, i == position);
            }
            if (iOnShowTilte != null) {
                // The listener gets the tapped entry's name, not its index.
                iOnShowTilte.iOnShowTitleItem(mList.get(position).getName());
            }
            notifyDataSetChanged();
        });
    }

    public void setiOnShowTilte(IOnShowTilte iOnShowTilte) {
        this.iOnShowTilte = iOnShowTilte;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AloneTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public AloneTitleHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface IOnShowTilte {
        void iOnShowTitleItem(String code);
    }
}
