/*
 * Shows a choice list in which at most one entry is highlighted in red, using a flag list sList
 * kept parallel to mList. Tapping an unselected entry selects it alone and reports its full text
 * with sn. Tapping the selected entry clears it and reports "". changeSelectChoice and
 * changeAllPass set the selection from code, and neither calls the listener.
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

public class X3EditAppearanceResultAdapter extends RecyclerView.Adapter<X3EditAppearanceResultAdapter.EditAppearanceResultHolder> {

    private Context mContext;
    private List<String> mList;
    private List<Boolean> sList;
    private String sn;

    /**
     * sList starts as all false, one flag per entry, so nothing is selected at first.
     */
    public X3EditAppearanceResultAdapter(List<String> list, Context Context, String sn) {
        mList = list;
        mContext = Context;
        this.sn = sn;
        sList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            sList.add(false);
        }
    }

    /**
     * Does nothing for an empty choiceStr or an empty list. Each entry's "A. " to "E. " prefixes
     * are removed before comparing. For example, "B. Scratch" becomes "Scratch", and it is marked
     * only if choiceStr is "Scratch". Duplicate texts would each be marked.
     */
    public void changeSelectChoice(String choiceStr) {
        if (X3StringUtils.isEmpty(choiceStr)) {
            return;
        }
        if (X3StringUtils.isListEmpty(mList)) {
            return;
        }
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            // replace removes every occurrence of each prefix, not just one at the start.
            String choice = mList.get(i).replace("A. ", "")
                    .replace("B. ", "")
                    .replace("C. ", "")
                    .replace("D. ", "")
                    .replace("E. ", "");
            sList.add(choiceStr.equals(choice));
        }
        notifyDataSetChanged();
    }

    /**
     * Selects only the first entry and returns its full text, prefix included. An empty list
     * returns "" and changes nothing.
     */
    public String changeAllPass() {
        if (X3StringUtils.isListEmpty(mList)) {
            return "";
        }
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            sList.add(i == 0);
        }
        notifyDataSetChanged();
        return mList.get(0);
    }

    @Override
    public EditAppearanceResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditAppearanceResultHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_car_choice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EditAppearanceResultHolder holder, int position) {
        holder.tv_content.setText(mList.get(position));
        // A selected entry gets red text and x3_alone_choice_dangerous_bg whether or not its text
        // is empty.
        if (sList.get(position)) {
            String quentionStr = mList.get(position);
            if (X3StringUtils.isEmpty(quentionStr)) {
                holder.tv_content.setTextColor(Color.parseColor("#F64458"));
                holder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_choice_dangerous_bg));
            } else {
                quentionStr.substring(0, 1);
                    holder.tv_content.setTextColor(Color.parseColor("#F64458"));
                    holder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_choice_dangerous_bg));
            }

        } else {
            holder.tv_content.setTextColor(Color.parseColor("#333333"));
            holder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_add_new_service_item));
        }
        holder.itemView.setOnClickListener(v -> {
            // Each flag is swapped in place with remove then add, so the size stays the same. The
            // tapped flag toggles and all others become false.
            for (int i = 0; i < sList.size(); i++) {
                if (i == position) {
                    if (sList.get(i)) {
                        sList.remove(i);
                        sList.add(i, false);
                        if (iOnClickChoice != null) {
                            iOnClickChoice.iOnClickChoiceContent("", sn);
                        }
                    } else {
                        sList.remove(i);
                        sList.add(i, true);
                        if (iOnClickChoice != null) {
                            // Sends the displayed text, which still carries any "A. "-style
                            // prefix, unlike the stripped text that changeSelectChoice compares
                            // against.
                            iOnClickChoice.iOnClickChoiceContent(holder.tv_content.getText().toString(), sn);
                        }
                    }

                } else {
                    sList.remove(i);
                    sList.add(i, false);
                }
            }

            notifyDataSetChanged();
        });
    }

    /**
     * Typed as X3CarChoiceAdapter.IOnClickChoice and called with the chosen content and this
     * adapter's sn.
     */
    X3CarChoiceAdapter.IOnClickChoice iOnClickChoice;

    public void setiOnClickChoice(X3CarChoiceAdapter.IOnClickChoice iOnClickChoice) {
        this.iOnClickChoice = iOnClickChoice;
    }

    public interface IOnClickChoice {
        void iOnClickChoiceContent(String content, String sn);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class EditAppearanceResultHolder extends RecyclerView.ViewHolder {

        TextView tv_content;

        public EditAppearanceResultHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
