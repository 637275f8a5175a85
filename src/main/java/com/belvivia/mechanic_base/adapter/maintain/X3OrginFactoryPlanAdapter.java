/*
 * Shows one editable row per maintenance plan bean, with an icon, a name, a numeric input and a
 * unit suffix. setDataList replaces the list and redraws every row. onBindViewHolder fills each
 * row, hides the bottom view on the last row and wires the input through modifyDate. Typing a
 * number writes it straight back into that bean's lastReplaceTime, so getmList returns the same
 * beans carrying the user's edits. The unit suffix is recomputed from the number on every bind and
 * on every edit.
 */
package com.belvivia.mechanic_base.adapter.maintain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.maintain.MainTainPlanBean;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundImageView;

import java.util.List;

public class X3OrginFactoryPlanAdapter extends RecyclerView.Adapter<X3OrginFactoryPlanAdapter.MainTainHolder> {

    private Context mContext;
    /**
     * Held by reference, so input edits change these beans in place. A null list counts as zero
     * rows.
     */
    private List<MainTainPlanBean> mList;

    public X3OrginFactoryPlanAdapter(Context context) {
        mContext = context;
    }

    /**
     * notifyDataSetChanged rebinds every row, even when the new list is the same size as the old
     * one.
     */
    public void setDataList(List<MainTainPlanBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list instance that the input watchers write into, so it reflects edits made
     * so far.
     */
    public List<MainTainPlanBean> getmList() {
        return mList;
    }

    @NonNull
    @Override
    public MainTainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainTainHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_orgin_factory_plan_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MainTainHolder holder, int position) {
        // Divider visibility depends on getItemCount, so it is set on every bind. This resets a
        // row that was last before a data change and no longer is.
        placeHolderViewVisiable(holder, position);
        MainTainPlanBean mainTainPlanBean = mList.get(position);
        X3GlideNewUtils.loadNormalImage(mContext, X3StringUtils.getImageUrl(mainTainPlanBean.url), holder.riv_icon, R.mipmap.x3_car_icon_no);
        holder.tv_name.setText(mainTainPlanBean.serviceBaseName);
        // Binds with the value the bean already holds, so the unit suffix matches it; a bean with
        // no value yet binds as 0.
        String unitStr = String.format(mContext.getString(R.string.x3_orgin_factory_plan_month_unit), getCurrentUnit(mainTainPlanBean.lastReplaceTime == null ? 0 : mainTainPlanBean.lastReplaceTime, mContext));
        holder.tv_unit.setText(unitStr);
        // Runs after tv_unit is set, so a later edit overwrites the suffix computed on bind.
        modifyDate(holder, mainTainPlanBean);
    }

    /**
     * Each bind removes the watcher of the previous bind before adding its own, so a recycled
     * row writes only into the bean it is currently bound to.
     */
    private void modifyDate(MainTainHolder holder, MainTainPlanBean mainTainPlanBean) {
        if (holder.textWatcher != null) {
            holder.edt_input.removeTextChangedListener(holder.textWatcher);
        }
        // Runs after the old watcher is removed and before the new one is added, so loading the
        // bean's value into the field is not written back. A null value shows an empty field.
        holder.edt_input.setText(mainTainPlanBean.lastReplaceTime == null ? "" : String.valueOf(mainTainPlanBean.lastReplaceTime));
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves both the bean and the unit label as they were, so clearing
                // the input keeps the last number in the bean.
                if (TextUtils.isEmpty(holder.edt_input.getText().toString())) {
                    return;
                }
                try {
                    // Non-numeric text, or a number outside int range, throws
                    // NumberFormatException. It is caught below and the bean keeps its previous
                    // value.
                    int currentMonth = Integer.parseInt(holder.edt_input.getText().toString());
                    mainTainPlanBean.lastReplaceTime = currentMonth;
                    String unitStr = String.format(mContext.getString(R.string.x3_orgin_factory_plan_month_unit), getCurrentUnit(currentMonth, mContext));
                    holder.tv_unit.setText(unitStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        holder.edt_input.addTextChangedListener(holder.textWatcher);
    }

    /**
     * Returns an empty suffix for 0 or 1 and a plural unit string otherwise. A different string
     * resource is chosen when LanguageUtiles.isDe() is true. Example: 1 gives "", and 3 gives
     * x3_time_unit, or x3_time_unit_have_e when isDe() is true.
     */
    private static String getCurrentUnit(long num, Context context) {
        if (LanguageUtiles.isDe()) {
            return num == 1 || num == 0 ? "" : context.getString(R.string.x3_time_unit_have_e);
        } else {
            return num == 1 || num == 0 ? "" : context.getString(R.string.x3_time_unit);
        }
    }

    /**
     * With 5 items, position 4 gets GONE and positions 0 to 3 get VISIBLE.
     */
    private void placeHolderViewVisiable(MainTainHolder holder, int position) {
        if (position == getItemCount() - 1) {
            holder.v_bottom.setVisibility(View.GONE);
        } else {
            holder.v_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MainTainHolder extends RecyclerView.ViewHolder {

        RoundImageView riv_icon;
        TextView tv_name;
        EditText edt_input;
        View v_bottom;
        TextView tv_unit;
        /**
         * The watcher currently attached to edt_input. It is null until the holder's first bind.
         */
        TextWatcher textWatcher;

        public MainTainHolder(@NonNull View itemView) {
            super(itemView);
            riv_icon = itemView.findViewById(R.id.riv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            edt_input = itemView.findViewById(R.id.edt_input);
            v_bottom = itemView.findViewById(R.id.v_bottom);
            tv_unit = itemView.findViewById(R.id.tv_unit);
        }
    }
}
