/*
 * Lists maintenance plan entries, each with a name, a warning month plus a tip, and the next
 * mileage. A tapped entry is reported to the listener given in the constructor. The tip comes from
 * comparing the entry's yyyy-MM warningDate with the current month. Spacing views are toggled by
 * position so the first and last rows sit flush.
 */
package com.belvivia.mechanic_base.adapter.maintain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class X3MaintainPlanAdapter extends RecyclerView.Adapter<X3MaintainPlanAdapter.MainTainHolder> {

    /**
     * Null until setDataList is called; getItemCount treats null as no rows.
     */
    private List<PlanListBean> mList;
    private Context mContext;
    IOnLongClickMainTainPlan iOnLongClickMainTainPlane;

    public X3MaintainPlanAdapter(Context mContext, IOnLongClickMainTainPlan listener) {
        this.mContext = mContext;
        this.iOnLongClickMainTainPlane = listener;
    }

    public void setDataList(List<PlanListBean> dataList) {
        mList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MainTainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.x3_maintain_plan_item, parent, false);
        return new MainTainHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainTainHolder holder, int position) {
        // Runs first so the spacing is set before the text. It uses getItemCount to find the last
        // row.
        placeHolderViewVisiable(holder, position);
        final PlanListBean bean = mList.get(position);
        holder.tv_plan_name.setText(bean.serviceBaseName);
        holder.tv_time.setText(bean.warningDate + " " + getWarningTip(bean.warningDate));
        // The mileage unit is read from SpHelper on every bind, defaulting to km.
        holder.tv_mileage.setText(String.valueOf(bean.nextReplaceCycleKm) + SpHelper.getData("MileageUnit", "km"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnLongClickMainTainPlane != null) {
                    iOnLongClickMainTainPlane.iOnClickMainTainPlan(bean);
                }
            }
        });
    }

    /**
     * Parses monthString as yyyy-MM and compares its year and month with now. A reminder month
     * equal to or earlier than the current month gives the now-to-work tip. A later month gives
     * the how-many-months text, filled with the result of X3TimeUtils.getMonthDiff.
     */
    private String getWarningTip(String monthString) {
        Date nowDate = new Date(System.currentTimeMillis());
        Date reminderDate = null;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
        try {
            reminderDate = sf.parse(monthString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        nowCalendar.setTime(nowDate);
        calendar.setTime(reminderDate);
        // Computed before the comparison, but used only in the later-month branch.
        int months = X3TimeUtils.getMonthDiff(nowDate, reminderDate);
        if ((nowCalendar.get(Calendar.YEAR) > calendar.get(Calendar.YEAR))
                ||
                (
                        nowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                                && nowCalendar.get(Calendar.MONTH) >= calendar.get(Calendar.MONTH)
                )
        ) {
            return "(" + mContext.getString(R.string.x3_now_to_work) + ")";
        } else {
            return "(" + String.format(mContext.getString(R.string.how_many_months), months) + ")";
        }

    }

    /**
     * Hides the top space on the first row and the bottom divider on the last, so a single-item
     * list hides both. The else branches restore visibility, because holders are recycled.
     */
    private void placeHolderViewVisiable(MainTainHolder holder, int position) {
        if (position == 0) {
            holder.top_space.setVisibility(View.GONE);
        } else {
            holder.top_space.setVisibility(View.VISIBLE);
        }
        if (position == getItemCount() - 1) {
            holder.bottom_div.setVisibility(View.GONE);
        } else {
            holder.bottom_div.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class MainTainHolder extends RecyclerView.ViewHolder {
        Space top_space;
        Space bottom_space;
        View bottom_div;
        TextView tv_plan_name;
        TextView tv_time;
        TextView tv_mileage;


        public MainTainHolder(@NonNull View itemView) {
            super(itemView);
            top_space = itemView.findViewById(R.id.top_space);
            tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_mileage = itemView.findViewById(R.id.tv_mileage);
            bottom_space = itemView.findViewById(R.id.bottom_space);
            bottom_div = itemView.findViewById(R.id.bottom_div);
        }
    }

    /**
     * This is the only click callback the adapter uses. The listener may be null, since each click
     * checks for it.
     */
    public interface IOnLongClickMainTainPlan {
        void iOnClickMainTainPlan(PlanListBean bean);
    }
}
