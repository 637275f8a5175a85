/*
 * Shows labels as multi-select toggles, storing each selection on the CarBrandBean's own select
 * flag rather than in the adapter. A tap flips the tapped bean's flag and recounts the selected
 * beans. It then passes the whole list and that count to the listener. changeSelect swaps in a
 * list without touching its flags, and changeReset clears every flag in the current list.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;

import java.util.ArrayList;
import java.util.List;

public class X3ShowCarmileAdapter extends RecyclerView.Adapter<X3ShowCarmileAdapter.SelectBrandHolder> {
    private Context mContext;
    private List<CarBrandBean> mList;
    /**
     * Rebuilt on each tap with one entry per selected bean. Only its size is used, as the
     * selection count.
     */
    private List<Integer> ml = new ArrayList<>();
    IOnClickSelect iOnClickSelect;

    public X3ShowCarmileAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list and beans, so toggles made here write into the caller's beans. Beans
     * already flagged still show as selected.
     */
    public void changeSelect(List<CarBrandBean> nlist) {
        mList = nlist;
        ml.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the flags on the beans themselves, so the caller's list sees them cleared too.
     */
    public void changeReset() {
        ml.clear();
        for (CarBrandBean bean : mList
        ) {
            bean.setSelect(false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectBrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectBrandHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_select_brand_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectBrandHolder holder, final int position) {
        holder.tv_brand.setText("" + mList.get(position).getLabel());
        if (mList.get(position).isSelect()) {
            holder.tv_brand.setTextColor(Color.parseColor("#0077ff"));
            holder.tv_brand.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_select_item));
        } else {
            holder.tv_brand.setTextColor(Color.parseColor("#666666"));
            holder.tv_brand.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_unselect_item));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only the tapped bean; other selections stay as they were.
                if (mList.get(position).isSelect()) {
                    mList.get(position).setSelect(false);
                } else {
                    mList.get(position).setSelect(true);
                }
                // Recounts from scratch. For example, with two beans already selected, tapping a
                // third unselected one gives a count of 3.
                ml.clear();
                for (CarBrandBean bean : mList
                ) {
                    if (bean.isSelect()) {
                        ml.add(1);
                    }
                }
                // The listener gets the same list object the adapter shows, already carrying the
                // new flags.
                if (iOnClickSelect != null) {
                    iOnClickSelect.iOnClickSelectBrand(mList, ml.size());
                }
                notifyDataSetChanged();
            }
        });
    }

    class SelectBrandHolder extends RecyclerView.ViewHolder {
        TextView tv_brand;

        public SelectBrandHolder(@NonNull View itemView) {
            super(itemView);
            tv_brand = itemView.findViewById(R.id.tv_brand);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setiOnClickSelect(IOnClickSelect iOnClickSelect) {
        this.iOnClickSelect = iOnClickSelect;
    }

    public interface IOnClickSelect {
        void iOnClickSelectBrand(List<CarBrandBean> nlist, int len);
    }
}
