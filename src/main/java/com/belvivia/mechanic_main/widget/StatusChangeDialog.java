/*
 * Lists receive statuses in a bottom sheet and reports the one tapped for a given task. initView
 * creates the adapter and wires its clicks back to iOnClickChangeUnit. updateStatuses stores the
 * task id and pushes the list into that adapter. A tap dismisses the sheet, then passes (taskId,
 * statusId) to the listener if one is set. onStart and onStop send a matching analytics page start
 * and end under the same label.
 */
package com.belvivia.mechanic_main.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3StatusChangeAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.widget.X3MaxHeightRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**   
 * @ClassName:    StatusChangeDialog
 */
public class StatusChangeDialog extends X3BaseBottomSheetDialog implements X3StatusChangeAdapter.IOnClickUnit {

    //状态列表
    X3MaxHeightRecyclerView recycler;
    //定义对应的监听器
    StatusChangeListener listener;
    //定义对应的适配器的数据
    private X3StatusChangeAdapter adapter;
    //定义对应的id类型的数据
    private long taskId;
    //构造方法初始化样式
    public StatusChangeDialog(Context context) {
        super(context);
    }
    //更新状态列表
    public void updateStatuses(List<ReceiveStatusBean> statuses, long taskId) {
        // The task id is kept even when the list cannot be shown yet.
        this.taskId = taskId;
        // Before initView has run, the adapter is null and the statuses are dropped. The list must
        // be supplied again after the view exists.
        if (adapter != null) {
            adapter.changeData(statuses);
        }
    }
    //初始化对应的UI
    @Override
    protected void initView() {
        //绑定view的数据
        recycler = getView(R.id.rlv_main);
        //设置关联的recycler
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        //设置对应的适配器
        adapter = new X3StatusChangeAdapter(mContext);
        recycler.setAdapter(adapter);
        // The adapter calls iOnClickChangeUnit with the tapped status id.
        adapter.setiOnClickUnit(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_home_status_dialog;
    }


    @Override
    public void iOnClickChangeUnit(long statusId) {
        // The sheet closes before the listener runs. With no listener set, a tap only closes it.
        dismiss();
        if (listener != null) {
            listener.onStatusChanged(taskId, statusId);
        }
    }

    public void setListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page label must match the one in onStop so the analytics start and end pair up.
        MobclickAgent.onPageStart("工作列表变更状态弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("工作列表变更状态弹窗");
    }

    public interface StatusChangeListener {
        void onStatusChanged(long taskId, long statusId);
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
