/*
 * Lists cancellable maintenance services as toggleable items and reports the current selection. A
 * parallel list of flags, one per service and all false at first, records which items are
 * selected. A click flips the clicked flag, rebuilds the list of selected services in index order,
 * redraws every row, and hands that list to the listener together with whether every service is
 * selected. The service list is fixed at construction, and its size sets the size of the flag
 * list.
 */
package com.belvivia.mechanic_base.adapter.maintain;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.maintain.CancelWorkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 保养取消时可选择的服务项
 */
public class X3TainCancelAdapter extends RecyclerView.Adapter<X3TainCancelAdapter.ServiceHolder> {

    private Context mContext;
    /**
     * The source services. Row index i shows cancelWorkBeans.get(i), whose selection state is
     * bList.get(i).
     */
    private List<CancelWorkBean> cancelWorkBeans;
    /**
     * Selected services, cleared and rebuilt on each click. The same list instance is passed to
     * the listener on every click.
     */
    private List<CancelWorkBean> mList;
    /**
     * Holds one flag per service, in the same order. It is filled with false in the constructor,
     * so nothing starts selected.
     */
    private List<Boolean> bList;
    IOnClick iOnClick;

    public X3TainCancelAdapter(Context context, List<CancelWorkBean> maintainServices) {
        mContext = context;
        cancelWorkBeans = maintainServices;
        bList = new ArrayList<>();
        mList = new ArrayList<>();
        for (int i = 0; i < cancelWorkBeans.size(); i++) {
            bList.add(i, false);
        }
    }


    @NonNull
    @Override
    public ServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.x3_cancel_service_item, parent, false);
        return new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceHolder holder, int position) {
        holder.tv_service.setText("" + cancelWorkBeans.get(position).getServiceBaseName());

        // The flag alone decides the background and text color, so notifyDataSetChanged after a
        // click restyles every row.
        if (bList.get(position)) {
            holder.itemView.setBackground(mContext.getDrawable(R.drawable.x3_store_select));
            holder.tv_service.setTextColor(Color.parseColor("#0077FF"));
        } else {
            holder.itemView.setBackground(mContext.getDrawable(R.drawable.x3_store_no_select));
            holder.tv_service.setTextColor(Color.parseColor("#333333"));
        }
        holder.itemView.setOnClickListener(view -> {
            // The selection is rebuilt from all flags, so services appear in list order, not in
            // click order.
            mList.clear();
            for (int i = 0; i < bList.size(); i++) {
                if(i == position){
                    if (bList.get(i)) {
                        // Removing and then re-adding at the same index replaces the flag in
                        // place, and the indexes of the other flags do not shift.
                        bList.remove(i);
                        bList.add(i, false);
                    } else {
                        bList.remove(i);
                        bList.add(i, true);
                    }
                }

                // Reads the flag after any toggle, so the clicked item's new state is counted.
                if (bList.get(i)) {
                    mList.add(cancelWorkBeans.get(i));
                }
            }

            notifyDataSetChanged();

            if (iOnClick != null) {
                // isAll is true only when the count of selected services equals the total. For
                // example, with 3 services all flagged, isAll is true, and with 2 of 3 flagged it
                // is false.
                iOnClick.iCancelOnClickListener(mList,mList.size()==cancelWorkBeans.size());
            }
        });
    }

    public interface IOnClick {
        void iCancelOnClickListener(List<CancelWorkBean> keys,boolean isAll);
    }

    public void setiOnClick(IOnClick iOnClick) {
        this.iOnClick = iOnClick;
    }

    @Override
    public int getItemCount() {
        return cancelWorkBeans.size();
    }

    class ServiceHolder extends RecyclerView.ViewHolder {

        TextView tv_service;

        public ServiceHolder(@NonNull View itemView) {
            super(itemView);
            tv_service = itemView.findViewById(R.id.tv_service);
        }
    }
}
