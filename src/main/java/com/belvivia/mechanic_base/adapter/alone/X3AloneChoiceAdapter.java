/*
 * Backs a ListView of single-choice options for one inspection question and highlights the option
 * whose description matches the current answer. The isCheck list runs parallel to dataList and
 * holds one selected flag per row. The constructor and changeSelectChoice derive these flags from
 * a description string, while a tap rewrites them so only the tapped row is true. getView styles a
 * checked row by its option's status and reports a tap through IOnClickAdapter, passing the
 * description that getSaveCheckData returns.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.graphics.Color;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;

import java.util.ArrayList;
import java.util.List;

public class X3AloneChoiceAdapter extends BaseAdapter {
    private Context context;
    private List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> dataList;
    private String content;
    /**
     * One flag per entry in dataList, in the same order. getView reads it by position, so it must
     * be rebuilt whenever the selection changes.
     */
    private List<Boolean> isCheck;
    IOnClickAdapter iOnClickAdapter;

    /**
     * content must be non-null because equals is called on it. Every option whose description
     * equals it starts checked, so duplicate descriptions check several rows.
     */
    public X3AloneChoiceAdapter(List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> dataList, Context context, String content) {
        this.dataList = dataList;
        this.context = context;
        this.content = content;
        isCheck = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            isCheck.add(content.equals(dataList.get(i).optionDescription));
        }
    }


    /**
     * Recomputes the flags from a description given from outside. A content that matches no option
     * leaves every row unchecked.
     */
    public void changeSelectChoice(String content) {
        this.content = content;
        isCheck.clear();
        for (int i = 0; i < dataList.size(); i++) {
            isCheck.add(content.equals(dataList.get(i).optionDescription));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // ListView recycling: a row is inflated and its views cached in the tag only when no old
        // row is offered for reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.x3_alone_lv_item, null);
            holder = new ViewHolder();
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.rl_main = view.findViewById(R.id.rl_main);
            holder.tv_status = view.findViewById(R.id.tv_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_title.setText(dataList.get(position).optionSingle + ".");
        holder.tv_content.setText(dataList.get(position).optionDescription + "");

        // A checked row shows the status text and is colored by status: MINOR orange, MAJOR and
        // DANGEROUS red with different notices, and anything else green.
        if (isCheck.get(position)) {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.rl_main.setBackgroundResource(R.drawable.x3_alone_btn_select);
            if ("MINOR".equals(dataList.get(position).status)) {
                holder.rl_main.setBackgroundResource(R.drawable.x3_alone_choice_minor_bg);
                holder.tv_content.setTextColor(Color.parseColor("#F3850F"));
                holder.tv_title.setTextColor(Color.parseColor("#F3850F"));
                holder.tv_status.setTextColor(Color.parseColor("#F3850F"));
                holder.tv_status.setText("(" + context.getString(R.string.x3_minor_notice) + ")");

            } else if ("MAJOR".equals(dataList.get(position).status)) {
                holder.rl_main.setBackgroundResource(R.drawable.x3_alone_choice_dangerous_bg);
                holder.tv_content.setTextColor(Color.parseColor("#F64458"));
                holder.tv_title.setTextColor(Color.parseColor("#F64458"));
                holder.tv_status.setTextColor(Color.parseColor("#F64458"));
                holder.tv_status.setText("(" + context.getString(R.string.x3_major_notice) + ")");
            } else if ("DANGEROUS".equals(dataList.get(position).status)) {
                holder.rl_main.setBackgroundResource(R.drawable.x3_alone_choice_dangerous_bg);
                holder.tv_content.setTextColor(Color.parseColor("#F64458"));
                holder.tv_title.setTextColor(Color.parseColor("#F64458"));
                holder.tv_status.setTextColor(Color.parseColor("#F64458"));
                holder.tv_status.setText("(" + context.getString(R.string.x3_error_notice) + ")");
            } else {
                holder.rl_main.setBackgroundResource(R.drawable.x3_alone_choice_normal_bg);
                holder.tv_content.setTextColor(Color.parseColor("#18BE6B"));
                holder.tv_title.setTextColor(Color.parseColor("#18BE6B"));
                holder.tv_status.setTextColor(Color.parseColor("#18BE6B"));
                holder.tv_status.setText("(" + context.getString(R.string.x3_normal_notice) + ")");
            }

        } else {
            // Unchecked rows reset visibility, background and both text colors, so a recycled view
            // drops the previous row's highlight.
            holder.tv_status.setVisibility(View.GONE);
            holder.rl_main.setBackgroundResource(R.drawable.x3_alone_choice_no_select_bg2);
            holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.c333));
            holder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.c333));
        }

        // The listener is replaced on each bind so that it captures this row's position. It
        // rebuilds isCheck from scratch with only that position true, vibrates even when the
        // system haptic setting is off, and redraws all rows.
        view.setOnClickListener(v -> {
            isCheck.clear();
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            for (int i = 0; i < dataList.size(); i++) {
                if (i == position) {
                    isCheck.add(true);
                } else {
                    isCheck.add(false);
                }
            }

            // content is refreshed from the new flags only when a listener is registered.
            if (iOnClickAdapter != null) {
                content = getSaveCheckData();
                iOnClickAdapter.showAdapterData(content);
            }
            notifyDataSetChanged();
        });

        return view;
    }

    /**
     * Returns the description of the first checked row, or null when no row is checked. With
     * duplicate descriptions, the earliest matching option wins.
     */
    public String getSaveCheckData() {
        String content = null;
        for (int i = 0; i < isCheck.size(); i++) {
            if (isCheck.get(i)) {
                content = dataList.get(i).optionDescription;
                break;
            }
        }
        return content;
    }

    class ViewHolder {
        TextView tv_content, tv_title, tv_status;
        LinearLayout rl_main;
    }

    /**
     * Receives the chosen option's description after each tap.
     */
    public interface IOnClickAdapter {
        void showAdapterData(String content);
    }

    public void setiOnClickAdapter(IOnClickAdapter iOnClickAdapter) {
        this.iOnClickAdapter = iOnClickAdapter;
    }
}
