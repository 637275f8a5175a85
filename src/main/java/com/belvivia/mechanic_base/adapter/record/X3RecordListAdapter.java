/*
 * Lists saved recordings with per-row selection, a not-uploaded marker, tap-to-open and delete,
 * plus an empty-state row. Three lists move together: mList holds the records, sList holds one
 * selection flag per record at the same index, and selectList is rebuilt from those flags after
 * every change and sent to iOnClickRefreshData. changeRecordList resets everything. Selection
 * toggles, select-all and deletes keep sList aligned with mList and then push the new selection
 * out. Deleting a record that has not been uploaded waits for the shared confirmation dialog.
 */
package com.belvivia.mechanic_base.adapter.record;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3PointDialog;

import java.util.ArrayList;
import java.util.List;

public class X3RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Records shown, in display order; the index is the adapter position.
     */
    List<RecordKeyBean> mList;
    /**
     * Records whose flag in sList is true, in list order; always rebuilt from sList rather than
     * edited in place.
     */
    List<RecordKeyBean> selectList;
    /**
     * Selection flags aligned one-to-one with mList by index; onBindViewHolder indexes it by
     * position, so its length must match mList.
     */
    List<Boolean> sList;

    /**
     * Either 0 or EMPTY_VIEW. It drives getItemViewType and also serves as the row count when
     * mList is empty, giving exactly one empty-state row.
     */
    private int mEmptyType = 0;
    private final int EMPTY_VIEW = 1;
    IOnClickRefresh iOnClickRefresh;
    /**
     * Built once and reused for every delete. The constructor casts the context to Activity, so
     * the adapter must be created with an Activity context.
     */
    private final X3PointDialog delDialog;

    public X3RecordListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
        selectList = new ArrayList<>();
        delDialog = new X3PointDialog((Activity) mContext, "", mContext.getString(R.string.x3_affirm_delete_record), mContext.getString(R.string.x3_cancel_info), mContext.getString(R.string.x3_affirm_info));
    }

    /**
     * On an empty list a single empty-state row is shown. sList is cleared and rebuilt, so it
     * holds one unselected flag per row of the new list.
     */
    public void changeRecordList(List<RecordKeyBean> list) {
        mList = list;
        sList.clear();
        if (X3StringUtils.isListEmpty(mList)) {
            mEmptyType = EMPTY_VIEW;
        } else {
            mEmptyType = 0;
            //   每项增加为未选状态
            for (int i = 0; i < mList.size(); i++) {
                sList.add(false);
            }
        }


        notifyDataSetChanged();
    }

    /**
     * Redraws one row only and leaves sList untouched, so the new list must have the same length
     * and order as the current one.
     */
    public void changeCurrentRecord(List<RecordKeyBean> list, int position) {
        mList = list;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 0 is a record row and 1 is the empty-state row; these match the values from
        // getItemViewType.
        switch (i) {
            case 0:
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.x3_record_list_item, viewGroup, false);
                RecordListHolder holder = new RecordListHolder(inflate);
                return holder;
            case 1:
                View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.x3_empty_record_item, viewGroup, false);
                EmptyHolder emptyHolder = new EmptyHolder(inflate1);
                return emptyHolder;
            default:
                return null;
        }
    }

    //  设置全选
    public void isAllSelect(boolean isAllSelect) {
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            sList.add(isAllSelect);
        }
        notifyDataSetChanged();
        //清理数据
        selectList.clear();
        if (isAllSelect) {
            selectList.addAll(mList);
        }

        if (iOnClickRefresh != null) {
            iOnClickRefresh.iOnClickRefreshData(selectList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, because the list is either entirely records or a
        // single empty row.
        if (mEmptyType == 1) {
            return EMPTY_VIEW;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (getItemViewType(position) == 0) {
            RecordListHolder b = (RecordListHolder) holder;
            // The icon reflects the stored flag, not the view's previous state, so recycled rows
            // show correctly.
            if (sList.get(position)) {
                b.iv_select.setImageResource(R.mipmap.x3_iv_task_status_select);
            } else {
                b.iv_select.setImageResource(R.mipmap.x3_iv_task_status_unsele);
            }
            // A receiveBaseId above zero marks the recording as uploaded, which hides the
            // not-uploaded label; zero or negative shows it.
            if (mList.get(position).receiveBaseId > 0) {
                b.tv_no_upload.setVisibility(View.GONE);
            } else {
                b.tv_no_upload.setVisibility(View.VISIBLE);
            }
            b.tv_title.setText(mList.get(position).soundKey);
            b.tv_time.setText(mList.get(position).startTime);
            String text = mList.get(position).resourceContent;
            if (X3StringUtils.isEmpty(text)) {
                b.tv_content.setVisibility(View.GONE);
            } else {
                b.tv_content.setVisibility(View.VISIBLE);
                b.tv_content.setText(text);
            }

            // Replaces the flag at position with its opposite and rebuilds selectList. Example:
            // flags [F, T, F] and a tap on row 0 give [T, T, F], so selectList becomes records 0
            // and 1.
            b.iv_select.setOnClickListener((v) -> {
                if (sList.get(position)) {
                    sList.remove(position);
                    sList.add(position, false);
                } else {
                    sList.remove(position);
                    sList.add(position, true);
                }
                selectList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (sList.get(i)) {
                        selectList.add(mList.get(i));
                    }
                }
                notifyItemChanged(position);
                if (iOnClickRefresh != null) {
                    iOnClickRefresh.iOnClickRefreshData(selectList);
                }
            });
            // Tapping the row body hands the record and its content text to the listener.
            b.rl_main.setOnClickListener((v) -> {
                if (iOnClickRefresh != null) {
                    iOnClickRefresh.iOnCheckFileMp3(mList.get(position), text);
                }
            });
            // Records that are not uploaded need confirmation through the dialog before deletion.
            // Uploaded records go straight to the delete steps below.
            b.tv_right.setOnClickListener((v) -> {
                //删除录音 已上传取消弹窗
                if (mList.get(position).receiveBaseId <= 0) {
                    //如果没有上传

                    delDialog.show();
                    // The listener is set again on each tap, so confirming acts on the row whose
                    // delete was tapped last.
                    delDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                        @Override
                        public void iBtnCancelClick() {

                        }

                        @Override
                        public void iBtnAffirmClick() {
                            //清除选中项
                            if (iOnClickRefresh != null) {
                                // The listener is told before the record is removed, so it still
                                // receives the record object.
                                iOnClickRefresh.iOnDeleteFile(mList.get(position));
                            }
                            // The row is removed from mList and its flag from sList, so the
                            // flags after it stay lined up with their records.
                            mList.remove(position);
                            sList.remove(position);
                            notifyItemRemoved(position);
                            notifyDataSetChanged();
                            selectList.clear();
                            // Reads flags by the new indexes.
                            for (int j = 0; j < mList.size(); j++) {
                                if (sList.get(j)) {
                                    selectList.add(mList.get(j));
                                }
                            }
                            if (iOnClickRefresh != null) {
                                iOnClickRefresh.iOnClickRefreshData(selectList);
                            }
                        }
                    });
                } else {
                    //清除选中项
                    if (iOnClickRefresh != null) {
                        iOnClickRefresh.iOnDeleteFile(mList.get(position));
                    }
                    // Removes the record and its flag at the same index so the remaining flags
                    // stay paired. When the last record is deleted, mEmptyType stays 0 and the
                    // count drops to zero rather than showing the empty row.
                    mList.remove(position);
                    sList.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    // After the removal, the selection is rebuilt from the shifted flags and
                    // reported.
                    selectList.clear();
                    for (int j = 0; j < mList.size(); j++) {
                        if (sList.get(j)) {
                            selectList.add(mList.get(j));
                        }
                    }
                    if (iOnClickRefresh != null) {
                        iOnClickRefresh.iOnClickRefreshData(selectList);
                    }
                }


            });
        } else {
            // Only the empty-state layout reaches this branch, because view type 1 is the sole
            // other type.
            EmptyHolder e = (EmptyHolder) holder;
            e.tv_empty.setText(mContext.getString(R.string.x3_go_to_record));
        }


    }

    class RecordListHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        ImageView iv_select;
        TextView tv_right;
        TextView tv_no_upload;
        RelativeLayout rl_main;

        public RecordListHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            tv_right = (TextView) itemView.findViewById(R.id.tv_right);
            tv_no_upload = (TextView) itemView.findViewById(R.id.tv_no_upload);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public TextView tv_empty;

        public EmptyHolder(View view) {
            super(view);
            tv_empty = view.findViewById(R.id.tv_empty);
        }
    }

    public interface IOnClickRefresh {
        void iOnClickRefreshData(List<RecordKeyBean> mList);

        void iOnCheckFileMp3(RecordKeyBean bean, String text);

        void iOnDeleteFile(RecordKeyBean bean);
    }

    public void setiOnClickRefresh(IOnClickRefresh iOnClickRefresh) {
        this.iOnClickRefresh = iOnClickRefresh;
    }

    /**
     * An empty list yields mEmptyType rows: 1 after changeRecordList was given no records,
     * otherwise 0.
     */
    @Override
    public int getItemCount() {
        if (X3StringUtils.isListEmpty(mList)) {
            return mEmptyType;
        } else {
            return mList.size();
        }

    }
}
