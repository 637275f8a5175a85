/*
 * Shows order statuses as a single-choice list in which at most one row shows the selected icon.
 * sList holds one flag per status and is all false after changeData. onBindViewHolder picks the
 * select or default icon from that flag. Tapping a row sets only that row's flag, redraws and
 * reports the status id to the listener.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;

import java.util.ArrayList;
import java.util.List;

public class X3StatusChangeAdapter extends RecyclerView.Adapter<X3StatusChangeAdapter.MileChangeHolder> {
    private Context mContext;
    private List<ReceiveStatusBean> mList = new ArrayList<>();
    /**
     * Must match mList in size, and only changeData rebuilds it.
     */
    private List<Boolean> sList;
    IOnClickUnit iOnClickUnit;

    public X3StatusChangeAdapter(Context mContext) {
        this.mContext = mContext;
        sList = new ArrayList<>();
    }

    /**
     * Loading new statuses leaves none selected, even if a row was chosen before.
     */
    public void changeData(List<ReceiveStatusBean> nlist) {
        mList = nlist;
        sList.clear();
        for (int i = 0; i < nlist.size(); i++) {
            sList.add(false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MileChangeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MileChangeHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_status_change_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MileChangeHolder holder, final int position) {
        if (sList.get(position)) {
            holder.iv_select.setImageResource(R.mipmap.x3_unit_select);
        } else {
            holder.iv_select.setImageResource(R.mipmap.x3_unit_default);
        }

        holder.tv_title.setText("" + mList.get(position).statusName);

        holder.itemView.setOnClickListener(v -> {
            // Removing and re-inserting at the same index keeps the size, so tapping row 2 of 4
            // leaves [false, false, true, false].
            for (int i = 0; i < sList.size(); i++) {
                sList.remove(i);
                sList.add(i, (i == position));
            }
            notifyDataSetChanged();
            // Reports the status id, not the row position.
            if (iOnClickUnit != null) {
                iOnClickUnit.iOnClickChangeUnit(mList.get(position).id);
            }
        });
    }

    class MileChangeHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_select;
        View v_status;

        public MileChangeHolder(@NonNull View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_title = itemView.findViewById(R.id.tv_title);
            v_status = itemView.findViewById(R.id.v_status);
        }
    }

    public void setiOnClickUnit(IOnClickUnit iOnClickUnit) {
        this.iOnClickUnit = iOnClickUnit;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface IOnClickUnit {
        void iOnClickChangeUnit(long id);
    }
}
