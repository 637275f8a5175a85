/*
 * Feeds a RecyclerView with completed detection records, or with a single placeholder row when the
 * list is empty. changeAlone swaps in a new list and redraws every row. getItemViewType and
 * getItemCount run the same emptiness check, so an empty list yields one type-0 row bound to
 * EmptyHolder. A non-empty list yields one type-1 row per record, showing its title, first staff
 * name, completion time and a percentage drawn both as an angle and as text. Tapping a record row
 * passes the record and its title to the registered IOnClickAlone.
 */
package com.belvivia.mechanic_base.adapter.intensivetain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.custrecord.AloneDetectionBean;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3TainNewTimeView;

import java.util.ArrayList;
import java.util.List;

public class X3AloneImageWorkAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AloneDetectionBean> mList;

    public X3AloneImageWorkAdapter(Context context){
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later edits to that list are
     * seen here, then redraws all rows.
     */
    public void changeAlone(List<AloneDetectionBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Type 0 marks the placeholder row and type 1 a record row; onCreateViewHolder and
     * onBindViewHolder branch on these same two values.
     */
    @Override
    public int getItemViewType(int position) {
        if (X3StringUtils.isListEmpty(mList)) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Callback for a tapped record row; the placeholder row never triggers it.
     */
    public interface IOnClickAlone {
        void iOnClickAloneDetail(AloneDetectionBean bean, String title);
    }

    IOnClickAlone iOnClickAlone;
    public void setiOnClickAlone(IOnClickAlone onClickAlone) {
        iOnClickAlone = onClickAlone;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can be shown; zero records give
        // 1, three records give 3.
        return X3StringUtils.isListEmpty(mList) ? 1 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0){
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_record_item, parent, false));
        }else {
            return new AloneImageWorkHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_image_work_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == 1){
            AloneImageWorkHolder workHolder = (AloneImageWorkHolder) holder;
            // Concatenating with an empty string means a null name shows as the text null.
            workHolder.tv_title.setText(""+mList.get(position).serviceBaseName);
            // Only the first staff name is shown, and the field is cleared when there are no staff
            // names.
            workHolder.tv_store.setText(X3StringUtils.isListEmpty(mList.get(position).staffBaseNameList)?"":mList.get(position).staffBaseNameList.get(0));
            workHolder.tv_time.setText(X3DateUtils.LongDateWithTime(mList.get(position).completeTime));
            // The stored share is scaled to a percentage: 0.855 becomes 85.5, the view's angle
            // gets 85 after the int cast truncates, and the grade text is built from 85.5.
            double percent = mList.get(position).tatalPercent * 100;
            workHolder.tv_view.changeAngle((int)percent);
            workHolder.tv_grade.setText(X3StringUtils.formatDouble(percent));
            // The listener reads the record at the position captured during this bind.
            holder.itemView.setOnClickListener(v -> {
                if(iOnClickAlone!=null){
                    iOnClickAlone.iOnClickAloneDetail(mList.get(position),mList.get(position).serviceBaseName);
                }
            });

        }else {
           ((EmptyHolder)holder).tv_empty.setText(mContext.getString(R.string.x3_home_no_select));
        }

    }

    class AloneImageWorkHolder extends RecyclerView.ViewHolder {
        TextView tv_title , tv_time , tv_store ;
        X3TainNewTimeView tv_view;
        TextView tv_grade;

        public AloneImageWorkHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_store = itemView.findViewById(R.id.tv_store);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_view = itemView.findViewById(R.id.tv_view);
            tv_grade = itemView.findViewById(R.id.tv_grade);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }
}
