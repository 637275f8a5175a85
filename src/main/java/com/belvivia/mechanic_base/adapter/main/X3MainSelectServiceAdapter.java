/*
 * Shows selectable service packages with name and price, keeping one Boolean per item in sList to
 * mark the chosen one. Loading a new list clears all marks and tells the listener nothing is
 * selected. A row click marks only that row, reports its bean and redraws every row.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.MainSelectServiceBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3MainSelectServiceAdapter extends RecyclerView.Adapter<X3MainSelectServiceAdapter.MainSelectServiceHolder> {

    private Context mContext;
    private List<MainSelectServiceBean> mList;
    /**
     * Selection flags that run parallel to mList; after a click exactly one is true.
     */
    private List<Boolean> sList;
    IOnSelectService iOnSelectService;
    private String moneyCode;

    public X3MainSelectServiceAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    /**
     * Adopts the list by reference and rebuilds one false flag per item, so both lists have the
     * same size before binding.
     */
    public void changeServiceItem(List<MainSelectServiceBean> list) {
        mList = list;
        sList.clear();
        for (int i = 0; i < list.size(); i++) {
            sList.add(false);
        }
        // Reports null so the listener drops any earlier choice.
        if (iOnSelectService != null) {
            iOnSelectService.iOnSelectServiceItem(null);
        }

        notifyDataSetChanged();
    }

    @Override
    public MainSelectServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainSelectServiceHolder holder = new MainSelectServiceHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_main_select_service_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MainSelectServiceHolder holder, final int position) {

        // The currency prefix is read on every bind, defaulting to the pound sign, so a changed
        // setting shows on the next redraw.
        moneyCode = (String) SpHelper.getData("MoneyCode", "\u00a3");
        // Selected rows get blue text and the selected background; the others get dark grey text
        // and the default item background.
        holder.tv_charge.setTextColor(sList.get(position) ? Color.parseColor("#0077ff") : Color.parseColor("#333333"));
        holder.tv_name.setTextColor(sList.get(position) ? Color.parseColor("#0077ff") : Color.parseColor("#333333"));
        holder.ll_item.setBackground(sList.get(position) ? ContextCompat.getDrawable(mContext, R.drawable.x3_main_select_item_shape) : ContextCompat.getDrawable(mContext, R.drawable.x3_alone_add_new_service_item));
        holder.tv_name.setText(mList.get(position).name);//名字
        holder.tv_charge.setText(moneyCode + X3StringUtils.formatDouble(mList.get(position).charge));

        holder.ll_item.setOnClickListener(v -> {
            // Rewrites each flag in place, keeping the list size: with 3 items and a click on
            // position 1, the flags become false, true, false.
            for (int i = 0; i < sList.size(); i++) {
                sList.remove(i);
                sList.add(i, i == position);
            }
            if (iOnSelectService != null) {
                iOnSelectService.iOnSelectServiceItem(mList.get(position));
            }
            // A full redraw is needed because the previously selected row must also lose its
            // highlight.
            notifyDataSetChanged();
        });
    }

    public void setiOnSelectService(IOnSelectService iOnSelectService) {
        this.iOnSelectService = iOnSelectService;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MainSelectServiceHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_charge;
        LinearLayout ll_item;

        public MainSelectServiceHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_charge = (TextView) view.findViewById(R.id.tv_charge);
        }
    }

    public interface IOnSelectService {
        void iOnSelectServiceItem(MainSelectServiceBean bean);
    }
}
