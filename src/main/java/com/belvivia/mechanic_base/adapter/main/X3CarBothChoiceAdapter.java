/*
 * Shows answer options as selectable rows where an option starting with "A" excludes the others
 * and every other option can be combined with the rest. The sList field holds one selected flag
 * per entry of mList. changeSelectChoice and changeAllPass rebuild these flags from outside, while
 * a row click updates them and reports the joined selection together with sn through
 * IOnClickChoice. onBindViewHolder reads both lists by the same index, so sList must stay as long
 * as mList.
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

public class X3CarBothChoiceAdapter extends RecyclerView.Adapter<X3CarBothChoiceAdapter.CarChoiceHolder> {
    private List<String> mList;
    private Context mContext;
    IOnClickChoice iOnClickChoice;
    /**
     * Passed back unchanged with every click result.
     */
    private String sn;
    private List<Boolean> sList;

    public interface IOnClickChoice {
        void iOnClickChoiceContent(String content, String sn);
    }

    public X3CarBothChoiceAdapter(List<String> list, Context context, String sn) {
        this.mList = list;
        this.mContext = context;
        this.sn = sn;
        // Starts with nothing selected: one false per entry, which keeps sList the same length as
        // mList.
        this.sList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            this.sList.add(false);
        }
    }

    /**
     * Marks the entries whose text, with the "A. ", "B. " and "C. " markers removed, equals the
     * given value. An empty value or an empty list returns early and keeps the current flags.
     */
    public void changeSelectChoice(String value) {
        if (X3StringUtils.isEmpty(value) || X3StringUtils.isListEmpty(this.mList)) {
            return;
        }
        this.sList.clear();
        // several selected answers arrive joined by ", "
        if (value.contains(", ")) {
            // For example, "Worn, Leaking" against the entries "B. Worn", "C. Dent" and "C.
            // Leaking" selects the first and third entries.
            String[] parts = value.split(", ");
            for (int i = 0; i < this.mList.size(); i++) {
                boolean matched = false;
                for (String part : parts) {
                    if (part.equals(this.mList.get(i).replace("A. ", "").replace("B. ", "").replace("C. ", ""))) {
                        matched = true;
                    }
                }
                this.sList.add(matched);
            }
        } else {
            for (int i = 0; i < this.mList.size(); i++) {
                this.sList.add(value.equals(this.mList.get(i).replace("A. ", "").replace("B. ", "").replace("C. ", "")));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Selects only the first entry and returns its text, or returns "" without any change when the
     * list is empty.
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
        // A selected entry that is empty or starts with "A" or "a" gets the normal background, and
        // any other selected entry gets the dangerous one. Unselected rows get the plain item
        // background.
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
            final String choice = mList.get(position);
            if (X3StringUtils.isEmpty(choice)) {
                return;
            }
            // an "A" option excludes every other option; other options deselect only the "A" ones
            if (choice.substring(0, 1).equalsIgnoreCase("A")) {
                // Removing and then re-adding at index i replaces the flag in place, so the list
                // length never changes.
                for (int i = 0; i < sList.size(); i++) {
                    sList.remove(i);
                    sList.add(i, i == position);
                }
            } else {
                // Non-"A" options accumulate: the clicked one is set and only "A" options are
                // cleared. For the entries "A. OK", "B. Scratch" and "C. Dent" with B selected,
                // clicking C leaves B and C selected.
                for (int i = 0; i < sList.size(); i++) {
                    if (i == position) {
                        sList.remove(i);
                        sList.add(i, true);
                    } else {
                        final String other = mList.get(i);
                        if (!X3StringUtils.isEmpty(other)) {
                            if (other.substring(0, 1).equalsIgnoreCase("A")) {
                                sList.remove(i);
                                sList.add(i, false);
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
            // Joins the selected entries in list order with ", ", prefixes kept, for example "B.
            // Scratch, C. Dent". When nothing is selected the result is "".
            String result = "";
            for (int i = 0; i < sList.size(); i++) {
                if (sList.get(i).booleanValue()) {
                    if (X3StringUtils.isEmpty(result)) {
                        result = mList.get(i);
                    } else {
                        result = result + ", " + mList.get(i);
                    }
                }
            }
            if (iOnClickChoice != null) {
                iOnClickChoice.iOnClickChoiceContent(result, sn);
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

    class CarChoiceHolder extends RecyclerView.ViewHolder {
        TextView tv_content;

        public CarChoiceHolder(View itemView) {
            super(itemView);
            this.tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
