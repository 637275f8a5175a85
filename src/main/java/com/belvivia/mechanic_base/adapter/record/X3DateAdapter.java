/*
 * Lists date labels taken from HomeColorBean entries and reports which one the user tapped.
 * changeData replaces the backing list and redraws everything. Each row's click passes the whole
 * bean, not just its position, to the optional IOnClickSelect listener.
 */
package com.belvivia.mechanic_base.adapter.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;

import java.util.ArrayList;
import java.util.List;

public class X3DateAdapter extends RecyclerView.Adapter<X3DateAdapter.DateHolder> {
    private Context mContext;
    private List<HomeColorBean> mList;
    IOnClickSelect iOnClickSelect;

    public X3DateAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then rebinds all rows.
     * getItemCount reads its size, so the list must not be null.
     */
    public void changeData(List<HomeColorBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DateHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.x3_date_record_item, viewGroup, false);
        DateHolder dateHolder = new DateHolder(view);
        return dateHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DateHolder dateHolder, int i) {
        dateHolder.tv_date.setText(mList.get(i).getLabel());
        // The tap handler is re-created on every bind, so it reads the bean at the row's current
        // bind position.
        dateHolder.itemView.setOnClickListener((v) -> {
            // Taps are ignored until a listener has been registered with setiOnClickSelect.
            if (iOnClickSelect != null) {
                iOnClickSelect.iOnClickSelectDate(mList.get(i));
            }
        });
    }

    public void setiOnClickSelect(IOnClickSelect iOnClickSelect) {
        this.iOnClickSelect = iOnClickSelect;
    }

    class DateHolder extends RecyclerView.ViewHolder {
        TextView tv_date;

        public DateHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    public interface IOnClickSelect {
        void iOnClickSelectDate(HomeColorBean bean);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
