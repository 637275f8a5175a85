/*
 * Lists reception records with the key, car number and creation time, and lets the user pick at
 * most one. sList keeps one flag per record by index. A tap rewrites all flags so only the tapped
 * row can be true, and then reports the chosen record's id and key, or an id of 0 and an empty key
 * when the tap cleared the selection. An empty list is shown as a single empty-state row.
 */
package com.belvivia.mechanic_base.adapter.record;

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
import com.belvivia.mechanic_base.bean.record.ReceiveListBean;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3RecordRelateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ReceiveListBean> mList;
    /**
     * Selection flags aligned with mList by index; at most one is true after any tap.
     */
    private List<Boolean> sList;
    IOnClickSelectReceive iOnClickSelectReceive;

    /**
     * 0 for record rows or EMPTY_VIEW for the single empty row; doubles as the row count when the
     * list is empty.
     */
    private int mEmptyType = 0;
    private final int EMPTY_VIEW = 1;

    public X3RecordRelateAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    /**
     * Clearing first empties the previous list object, which matters if the caller passes that
     * same list back in. Flags in sList are reset for the new data.
     */
    public void changeData(List<ReceiveListBean> list) {
        mList.clear();
        mList = list;
        sList.clear();
        if (X3StringUtils.isListEmpty(list)) {
            mEmptyType = EMPTY_VIEW;
        } else {
            mEmptyType = 0;
            for (int i = 0; i < list.size(); i++) {
                sList.add(false);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        switch (i) {
            case 0:
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.x3_record_relate_item, viewGroup, false);
                RecordRelateHolder holder = new RecordRelateHolder(inflate);
                return holder;
            case 1:
                View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.x3_empty_record_item, viewGroup, false);
                EmptyHolder emptyHolder = new EmptyHolder(inflate1);
                return emptyHolder;
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type 0 means a record row; anything else is the empty-state row.
        if (getItemViewType(position) == 0) {
            RecordRelateHolder b = (RecordRelateHolder) holder;
            b.tv_key.setText(mList.get(position).receiveBaseKey);
            b.tv_car_num.setText(mList.get(position).carNum + "");
            // mgtCreate is passed to X3DateUtils.LongDateWithTime for display as a date and time.
            b.tv_time.setText(X3DateUtils.LongDateWithTime(mList.get(position).mgtCreate));

            // A selected row gets the selected background and blue text; unselected rows get the
            // plain background and grey text.
            if (sList.get(position)) {
                b.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_shape_idea_select_item));
                b.tv_key.setTextColor(Color.parseColor("#0077ff"));
                b.tv_car_num.setTextColor(Color.parseColor("#0077ff"));
                b.tv_time.setTextColor(Color.parseColor("#0077ff"));
            } else {
                b.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_shape_idea_unselect_item));
                b.tv_key.setTextColor(Color.parseColor("#333333"));
                b.tv_car_num.setTextColor(Color.parseColor("#333333"));
                b.tv_time.setTextColor(Color.parseColor("#666666"));
            }

            b.itemView.setOnClickListener((v) -> {
                // Walks every flag: the tapped one is inverted and all others become false, giving
                // single selection. Example: [F, T, F] and a tap on row 2 give [F, F, T]; tapping
                // row 2 again gives [F, F, F].
                for (int i = 0; i < sList.size(); i++) {
                    if (i == position) {
                        //  选中的变成不选   不选的变成选中
                        Boolean isSelect = sList.get(position);
                        sList.remove(i);
                        if (isSelect) {
                            sList.add(i, false);
                        } else {
                            sList.add(i, true);
                        }
                    } else {
                        sList.remove(i);
                        sList.add(i, false);
                    }
                }
                // These defaults are reported when the tap cleared the row, so the listener sees
                // id 0 with an empty key for no selection.
                long rId = 0;
                String rKey = "";
                if (sList.get(position)) {
                    //选中
                    rId = mList.get(position).receiveBaseId;
                    rKey = mList.get(position).receiveBaseKey;
                }

                // A full redraw is needed because the row selected before the tap may have just
                // been cleared.
                notifyDataSetChanged();
                if (iOnClickSelectReceive != null) {
                    iOnClickSelectReceive.iOnClickSelectReceive(rId, rKey);
                }
            });
        } else {
            EmptyHolder e = (EmptyHolder) holder;
            e.tv_empty.setText(mContext.getString(R.string.x3_now_select_no_data));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mEmptyType == 1) {
            return EMPTY_VIEW;
        } else {
            return 0;
        }
    }

    class RecordRelateHolder extends RecyclerView.ViewHolder {
        TextView tv_key;
        TextView tv_car_num;
        TextView tv_time;

        public RecordRelateHolder(@NonNull View itemView) {
            super(itemView);
            tv_key = (TextView) itemView.findViewById(R.id.tv_key);
            tv_car_num = (TextView) itemView.findViewById(R.id.tv_car_num);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }

    public interface IOnClickSelectReceive {
        void iOnClickSelectReceive(long receiveBaseId, String receiveBaseKey);
    }

    public void setiOnClickSelectReceive(IOnClickSelectReceive iOnClickSelectReceive) {
        this.iOnClickSelectReceive = iOnClickSelectReceive;
    }

    @Override
    public int getItemCount() {
        // An empty list gives mEmptyType rows, so exactly one empty-state row shows after
        // changeData was given no records.
        if (X3StringUtils.isListEmpty(mList)) {
            return mEmptyType;
        } else {
            return mList.size();
        }
    }
}
