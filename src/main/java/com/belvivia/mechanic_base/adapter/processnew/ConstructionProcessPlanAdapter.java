/*
 * Shows service items as selectable chips and reports the selection. Each tap replaces the tapped
 * bean with a new bean carrying the same name and number and the opposite selected flag. It then
 * redraws all rows and passes the whole list, with selected and unselected beans alike, to
 * IOnClickChoice. The list given to the constructor is modified in place, so the caller's
 * reference sees every toggle.
 */
package com.belvivia.mechanic_base.adapter.processnew;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工项目适配器
 */
public class ConstructionProcessPlanAdapter extends RecyclerView.Adapter<ConstructionProcessPlanAdapter.ConstructionProcessPlanViewHolder> {

    private Context mContext;
    /**
     * The same list instance passed to the constructor. Taps replace its elements at their index,
     * so its size never changes.
     */
    private List<ProcessNewBean.ServiceBaseShortBean> mList;

    public ConstructionProcessPlanAdapter(List<ProcessNewBean.ServiceBaseShortBean> list, Context context) {
        mList = list;
        mContext = context;
        // Gathers the beans whose selected flag is true, in list order.
        List<ProcessNewBean.ServiceBaseShortBean> choiceList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).selected) {
                choiceList.add(mList.get(i));
            }
        }
        if (iOnClickChoice != null) {
            iOnClickChoice.iOnClickChoiceContent(choiceList);
        }
    }


    @NonNull
    @Override
    public ConstructionProcessPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConstructionProcessPlanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_car_choice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConstructionProcessPlanViewHolder holder, int position) {
        holder.tv_content.setText(mList.get(position).serviceBaseName);

        // The bean's selected flag alone decides the text color and background, so the full redraw
        // after a tap restyles the row.
        if (mList.get(position).selected) {
            holder.tv_content.setTextColor(Color.parseColor("#0077FF"));
            holder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_bg_choice_plan));
        } else {
            holder.tv_content.setTextColor(Color.parseColor("#454957"));
            holder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_add_new_service_item));
        }
        holder.itemView.setOnClickListener(view -> {
            ProcessNewBean.ServiceBaseShortBean bean = mList.get(position);
            mList.remove(position);
            // The bean is replaced rather than changed, so a reference to the old bean held
            // elsewhere keeps its old flag. For example, tapping a selected item puts a new,
            // unselected bean in its place.
            mList.add(position, new ProcessNewBean.ServiceBaseShortBean(bean.serviceBaseName, bean.serviceBaseSn, !bean.selected));
            notifyDataSetChanged();
            if (iOnClickChoice != null) {
                // Passes the full list, not only the selected beans, so the listener has to check
                // each bean's selected flag itself.
                iOnClickChoice.iOnClickChoiceContent(mList);
            }
        });
    }

    public interface IOnClickChoice {
        void iOnClickChoiceContent(List<ProcessNewBean.ServiceBaseShortBean> list);
    }

    IOnClickChoice iOnClickChoice;

    public void setiOnClickChoice(IOnClickChoice iOnClickChoice) {
        this.iOnClickChoice = iOnClickChoice;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ConstructionProcessPlanViewHolder extends RecyclerView.ViewHolder {

        TextView tv_content;

        public ConstructionProcessPlanViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
