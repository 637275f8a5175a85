/*
 * Shows a read-only list of answer options for an inspection question, each row pairing the option
 * letter and description with a colored status pill. Callers pass a new list through changeData,
 * which rebinds every row. onBindViewHolder maps each option's status string to a notice text, a
 * text color, a translucent background and one of three icons. The icons are built once in the
 * constructor and shared by every row.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class X3AloneAnswerAdapter extends RecyclerView.Adapter<X3AloneAnswerAdapter.AloneAnswerHolder> {
    private Context mContext;
    private List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> mList;

    /**
     * Shared icon Drawables. Their bounds are set once in the constructor because
     * setCompoundDrawables draws with a drawable's existing bounds, and a zero-size bound would
     * show nothing.
     */
    private Drawable normal;
    private Drawable minor;
    private Drawable error;

    public X3AloneAnswerAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        normal = mContext.getResources().getDrawable(R.mipmap.x3_normal_icon);
        // Bounds follow each image's minimum size, so the icon keeps its natural dimensions beside
        // the status text.
        normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());

        minor = mContext.getResources().getDrawable(R.mipmap.x3_major_icon);
        minor.setBounds(0, 0, minor.getMinimumWidth(), minor.getMinimumHeight());

        error = mContext.getResources().getDrawable(R.mipmap.x3_error_icon);
        error.setBounds(0, 0, error.getMinimumWidth(), error.getMinimumHeight());
    }

    /**
     * Keeps the caller's list itself, not a copy. The whole list is redrawn because no per-item
     * change is reported.
     */
    public void changeData(List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public AloneAnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AloneAnswerHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_answer_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AloneAnswerHolder holder, int position) {
        // A non-empty option letter gets a trailing dot, so "A" and "Brake worn" become "A.Brake
        // worn". An empty letter leaves only the description.
        String sign = X3StringUtils.isEmpty(mList.get(position).optionSingle) ? "" : mList.get(position).optionSingle + ".";
        String desc = mList.get(position).optionDescription;
        String status = mList.get(position).statusDesc;
        String level = mList.get(position).status;

        // MAJOR and DANGEROUS share the error icon, color and background and differ only in the
        // notice text. Any other value, including null, gets the normal style. Each branch sets
        // every attribute, so a recycled holder keeps nothing from its previous row.
        if ("MINOR".equals(level)) {
            holder.rv_status.setText(mContext.getString(R.string.x3_minor_notice));
            holder.rv_status.setTextColor(ContextCompat.getColor(mContext, R.color.grade_two));
            // The leading 20 in these hex colors is the alpha byte, which makes the tint faint
            // behind the colored text.
            holder.rv_status.setBackgroundColor(Color.parseColor("#20FF9800"));
            holder.rv_status.setCompoundDrawables(minor, null, null, null);
        } else if ("DANGEROUS".equals(level)) {
            holder.rv_status.setText(mContext.getString(R.string.x3_error_notice));
            holder.rv_status.setTextColor(ContextCompat.getColor(mContext, R.color.grade_three));
            holder.rv_status.setBackgroundColor(Color.parseColor("#20F64458"));
            holder.rv_status.setCompoundDrawables(error, null, null, null);
        } else if ("MAJOR".equals(level)) {
            holder.rv_status.setText(mContext.getString(R.string.x3_major_notice));
            holder.rv_status.setTextColor(ContextCompat.getColor(mContext, R.color.grade_three));
            holder.rv_status.setBackgroundColor(Color.parseColor("#20F64458"));
            holder.rv_status.setCompoundDrawables(error, null, null, null);
        } else {
            holder.rv_status.setText(mContext.getString(R.string.x3_normal_notice));
            holder.rv_status.setTextColor(ContextCompat.getColor(mContext, R.color.c18));
            holder.rv_status.setBackgroundColor(Color.parseColor("#2018BE6B"));
            holder.rv_status.setCompoundDrawables(normal, null, null, null);
        }

        holder.tv_answer.setText(sign + desc);
        // Widths are read in a posted runnable because they are only known after layout. For
        // example, a 1000 px row, a 200 px pill and dipToPx(80) returning 240 cap the answer text
        // at 560 px.
        holder.rv_status.post(() -> holder.tv_answer.setMaxWidth(holder.itemView.getWidth() - holder.rv_status.getWidth() - X3ScreenUtils.dipToPx(80, mContext)));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AloneAnswerHolder extends RecyclerView.ViewHolder {

        private TextView tv_answer;
        private RoundTextView rv_status;

        public AloneAnswerHolder(View itemView) {
            super(itemView);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            rv_status = itemView.findViewById(R.id.rv_status);

        }
    }
}
