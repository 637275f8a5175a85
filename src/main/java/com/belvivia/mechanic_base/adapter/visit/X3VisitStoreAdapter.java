/*
 * Shows a set of text tags in which at most one is highlighted as selected. mList holds the tag
 * texts and sList holds a parallel list of selection flags. changeTagData resets every flag to
 * false; changeSelectStatus or a tap on a row then sets only the chosen index to true and redraws
 * all rows. Taps also report the position to an optional ItemClickListener. changeTagData must run
 * before binding so that sList is as long as mList.
 */
package com.belvivia.mechanic_base.adapter.visit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店浏览标签
 */
public class X3VisitStoreAdapter extends RecyclerView.Adapter<X3VisitStoreAdapter.TagViewHolder> {
    private List<String> mList;
    /**
     * Flag i is true when tag i is selected. It must stay the same size as mList because
     * onBindViewHolder reads sList.get(position).
     */
    private List<Boolean> sList;
    private Context mContext;

    public X3VisitStoreAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    public void changeTagData(List<String> mList) {
        this.mList = mList;
        // Rebuilds the flags to match the new tags; for example, 4 tags give [false, false, false,
        // false], so nothing is selected.
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            sList.add(false);
        }
        notifyDataSetChanged();
    }

    public void changeSelectStatus(String tag) {
        int num = -1;
        // The scan does not stop at the first match, so with duplicate tags the last one wins. For
        // example, tags [A, B, A] with tag A give num = 2.
        for (int i = 0; i < mList.size(); i++) {
            if (tag.equals(mList.get(i)))
                num = i;
        }
        // An unknown tag leaves the current selection as it was, but the list is still redrawn.
        if (num != -1) {
            for (int i = 0; i < sList.size(); i++) {
                // Removing and then inserting at the same index replaces each flag in place and
                // keeps the size. For num = 1 with three tags, this gives [false, true, false].
                sList.remove(i);
                sList.add(i, i == num ? true : false);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TagViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_gv_idea_item_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        holder.tv_title.setText(mList.get(position));
        // A selected tag gets the select drawable and the highlight text colour; all others get
        // the unselect drawable and the plain text colour.
        if (sList.get(position)) {
            holder.tv_title.setBackgroundResource(R.drawable.x3_shape_idea_select_item);
            holder.tv_title.setTextColor(Color.parseColor("#0077FF"));
        } else {
            holder.tv_title.setBackgroundResource(R.drawable.x3_shape_idea_unselect_item);
            holder.tv_title.setTextColor(Color.parseColor("#333333"));
        }
        // The lambda captures the position from this bind. notifyDataSetChanged rebinds every row
        // after a tap, which refreshes the captured positions.
        holder.itemView.setOnClickListener(v -> {
            for (int i = 0; i < sList.size(); i++) {
                sList.remove(i);
                sList.add(i, i == position ? true : false);
            }
            // The selection changes even when no listener is set. The listener runs before the
            // redraw, when sList already holds the new choice.
            if (itemClickListener != null)
                itemClickListener.itemClick(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    private ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }
}
