/*
 * Shows category titles from mList, with sList as a parallel list of flags in which at most one
 * entry is true to mark the highlighted title. changeTitleList resets the highlight to the first
 * title, and changeTitleSelectList moves it to a given index. A tap moves the highlight to the
 * tapped title, reports that title's shopCategoryName through IOnShowTilte and redraws every row.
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
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3NewAloneTitleAdapter extends RecyclerView.Adapter<X3NewAloneTitleAdapter.AloneTitleHolder> {

    private Context mContext;

    public X3NewAloneTitleAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    /**
     * An empty input is swapped for a new empty list; otherwise the caller's list is kept without
     * copying. In both cases only index 0 starts highlighted.
     */
    public void changeTitleList(List<NewServiceHeaderBean.AllSerViceListBean.ListBeanX> titleList) {
        if (X3StringUtils.isListEmpty(titleList)) {
            titleList = new ArrayList<>();
        }
        mList = titleList;
        sList.clear();
        for (int i = 0; i < titleList.size(); i++) {
            sList.add(i == 0);
        }
        notifyDataSetChanged();
    }

    /**
     * A pos outside 0 to size - 1 leaves no title highlighted.
     */
    public void changeTitleSelectList(int pos) {
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            sList.add(i == pos);
        }
        notifyDataSetChanged();
    }

    private List<NewServiceHeaderBean.AllSerViceListBean.ListBeanX> mList;
    private List<Boolean> sList;

    @Override
    public AloneTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AloneTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_title_item_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(AloneTitleHolder holder, int position) {
        holder.tv_title.setText(mList.get(position).shopCategoryName + "");
        if (sList.get(position)) {
            holder.tv_title.setBackground(ContextCompat.getDrawable(mContext,R.drawable.x3_title_select_bg));
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.bg_313340));
        } else {
            holder.tv_title.setBackground(null);
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.bg_707380));
        }
        holder.itemView.setOnClickListener(v -> {
            // Each flag is replaced in place, so sList must already match mList in length, which
            // both change methods ensure.
            for (int i = 0; i < mList.size(); i++) {
                sList.remove(i);
                sList.add(i, i == position);
            }
            if (iOnShowTilte != null) {
                iOnShowTilte.iOnShowTitleItem(mList.get(position).shopCategoryName);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Receives the tapped title's name; it may be left null, since the tap handler checks for
     * that.
     */
    IOnShowTilte iOnShowTilte;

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
        void iOnShowTitleItem(String title);
    }
}
