/*
 * Shows answer options as selectable rows backed by a flag list kept parallel to mList.
 * changeSelectChoice and changeAllPass set the flags from outside, while a row click leaves only
 * that row selected and reports its text together with sn through IOnClickChoice.
 */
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
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3CarChoiceAdapter extends RecyclerView.Adapter<X3CarChoiceAdapter.CarChoiceHolder> {
    private List<String> mList;
    private Context mContext;
    IOnClickChoice iOnClickChoice;
    private String sn;
    private List<Boolean> sList;

    public interface IOnClickChoice {
        void iOnClickChoiceContent(String content, String sn);
    }

    public X3CarChoiceAdapter(List<String> list, Context context, String sn) {
        this.mList = list;
        this.mContext = context;
        this.sn = sn;
        // One false flag per entry, so binding can index sList with any adapter position.
        this.sList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            this.sList.add(false);
        }
    }

    /**
     * Compares the value with each entry after removing the "A. " to "E. " markers, so "Dent"
     * selects "C. Dent". A value matching no entry clears every flag, while an empty value or
     * empty list returns before anything changes.
     */
    public void changeSelectChoice(String value) {
        if (X3StringUtils.isEmpty(value) || X3StringUtils.isListEmpty(this.mList)) {
            return;
        }
        this.sList.clear();
        for (int i = 0; i < this.mList.size(); i++) {
            this.sList.add(value.equals(this.mList.get(i).replace("A. ", "").replace("B. ", "").replace("C. ", "").replace("D. ", "").replace("E. ", "")));
        }
        notifyDataSetChanged();
    }

    /**
     * Selects the first entry alone and returns its text. An empty list returns "" and leaves the
     * flags as they were.
     */
    public String changeAllPass() {
        if (X3StringUtils.isListEmpty(this.mList)) {
            return "";
        }
        this.sList.clear();
        for (int i = 0; i < this.mList.size(); i++) {
            this.sList.add(i == 0);
        }
        notifyDataSetChanged();
        return this.mList.get(0);
    }

    @Override
    public CarChoiceHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CarChoiceHolder(LayoutInflater.from(this.mContext).inflate(R.layout.x3_car_choice_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final CarChoiceHolder carChoiceHolder, final int position) {
        carChoiceHolder.tv_content.setText(this.mList.get(position));
        // Selected rows are styled by their first letter: empty text or a leading "A" or "a" uses
        // the normal background, and any other letter uses the dangerous one.
        if (this.sList.get(position).booleanValue()) {
            String text = this.mList.get(position);
            if (X3StringUtils.isEmpty(text)) {
                carChoiceHolder.tv_content.setTextColor(Color.parseColor("#18BE6B"));
                carChoiceHolder.tv_content.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.x3_alone_choice_normal_bg));
            } else if ("A".equalsIgnoreCase(text.substring(0, 1))) {
                carChoiceHolder.tv_content.setTextColor(Color.parseColor("#18BE6B"));
                carChoiceHolder.tv_content.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.x3_alone_choice_normal_bg));
            } else {
                carChoiceHolder.tv_content.setTextColor(Color.parseColor("#F64458"));
                carChoiceHolder.tv_content.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.x3_alone_choice_dangerous_bg));
            }
        } else {
            carChoiceHolder.tv_content.setTextColor(Color.parseColor("#333333"));
            carChoiceHolder.tv_content.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.x3_alone_add_new_service_item));
        }
        carChoiceHolder.itemView.setOnClickListener(view -> {
            // Replaces each flag in place with whether it is the clicked position, which keeps the
            // list length equal to mList.
            for (int i = 0; i < sList.size(); i++) {
                sList.remove(i);
                sList.add(i, i == position);
            }
            notifyDataSetChanged();
            if (iOnClickChoice != null) {
                // Reports the text shown in the row, which is the mList entry set at bind time,
                // prefix included.
                iOnClickChoice.iOnClickChoiceContent(carChoiceHolder.tv_content.getText().toString(), sn);
            }
        });
    }

    public void setiOnClickChoice(IOnClickChoice iOnClickChoice) {
        this.iOnClickChoice = iOnClickChoice;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Holds the single text view of the item layout, which both displays the option and carries
     * its selection style.
     */
    class CarChoiceHolder extends RecyclerView.ViewHolder {
        TextView tv_content;

        public CarChoiceHolder(View itemView) {
            super(itemView);
            this.tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
