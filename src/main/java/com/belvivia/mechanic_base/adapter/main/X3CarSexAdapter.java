package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a single-choice row of strings. sList holds one Boolean flag per entry in mList, and the
 * flag at the tapped or chosen index is true. onBindViewHolder reads sList at the same position as
 * mList, so every path that replaces or re-selects data rebuilds sList to mList's size. The choice
 * reaches the caller through IOnClickSex from changeSexAdapter and from taps, but not from
 * changeSelectSex.
 */
public class X3CarSexAdapter extends RecyclerView.Adapter<X3CarSexAdapter.CarSexHolder> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private List<Boolean> sList;

    public X3CarSexAdapter(Context Context) {
        mContext = Context;
        sList = new ArrayList<>();
    }

    /**
     * Replaces the data and resets the selection to the first entry, then reports that entry
     * before the refresh. For example, ["A","B"] gives flags [true,false] and sends "A" to the
     * listener.
     */
    public void changeSexAdapter(List<String> list) {
        mList = list;
        sList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                sList.add(i, true);
            } else {
                sList.add(i, false);
            }
        }
        if(iOnClickSex!=null){
            iOnClickSex.iOnClickSelectSex(list.get(0));
        }
        notifyDataSetChanged();
    }

    /**
     * Selects the entry equal to sex without calling the listener. A value not found in mList
     * leaves the current selection as it was.
     */
    public void changeSelectSex(String sex) {
        int position = mList.indexOf(sex);
        if (position == -1) {
            return;
        }
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                sList.add(i, true);
            } else {
                sList.add(i, false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CarSexHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarSexHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_car_sex_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CarSexHolder holder, int position) {
        // The selected entry gets x3_car_sex_text_bg with blue text, and the others get
        // x3_alone_point_bg with grey text.
        if (sList.get(position)) {
            holder.tv_sex.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_car_sex_text_bg));
            holder.tv_sex.setTextColor(Color.parseColor("#0077ff"));
        } else {
            holder.tv_sex.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_point_bg));
            holder.tv_sex.setTextColor(Color.parseColor("#707380"));
        }
        holder.tv_sex.setText(mList.get(position) + "");
        holder.itemView.setOnClickListener(v -> {
            // Each flag is swapped in place with remove then add at the same index, so the list
            // size never changes. Afterwards only the tapped position is true.
            for (int i = 0; i < sList.size(); i++) {
                sList.remove(i);
                if (i == position) {
                    sList.add(i, true);
                } else {
                    sList.add(i, false);
                }
            }
            notifyDataSetChanged();
            // Reports the tapped string after the refresh has been requested.
            if(iOnClickSex!=null){
                iOnClickSex.iOnClickSelectSex(mList.get(position));
            }
        });
    }

    IOnClickSex iOnClickSex;

    public void setiOnClickSex(IOnClickSex iOnClickSex) {
        this.iOnClickSex = iOnClickSex;
    }

    public interface IOnClickSex {
        void iOnClickSelectSex(String sexStr);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CarSexHolder extends RecyclerView.ViewHolder {

        TextView tv_sex;

        public CarSexHolder(View itemView) {
            super(itemView);
            tv_sex = itemView.findViewById(R.id.tv_sex);
        }
    }
}
