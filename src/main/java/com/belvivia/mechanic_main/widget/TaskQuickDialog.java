/*
 * Shows a full-width bottom sheet with quick actions: work, task, record, visit, scan, standalone
 * creation and find. It also previews the first unfinished task for today. Each show() writes
 * today's day, weekday and month-year in the app locale, then requests the TODAY to-do list. The
 * response either hides the task area or shows one entry. Option clicks close the sheet, then go
 * to TaskQuickListener, to the scan route, or to a task input window created once and reused.
 * Completing or uncompleting the previewed task calls the API, then reloads today's list and posts
 * a REFRESH_TASK event.
 */
package com.belvivia.mechanic_main.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.adapter.common.X3HomeTaskAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.main.NewTaskBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3TimeUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3TaskInputPopWindow;
import com.belvivia.mechanic_main.R;

import java.text.ParseException;
import java.util.List;

/**   
 * @Description:   快速添加工作、记录类型选择弹窗
 * @ClassName:    TaskQuickDialog
 */
public class TaskQuickDialog extends X3BaseBottomSheetDialog implements View.OnClickListener,
        X3HomeTaskAdapter.IOnShowTask, X3TaskInputPopWindow.IOnRefreshTaskInput {

    //定义按钮类型变量
    private LinearLayout workLayout,taskLayout, recordLayout,visitLayout;
    // 底部扫描、创建工作按钮点击监听
    private LinearLayout scanLayout, aloneLayout;
    // 定义日期相关变量
    private TextView quickText, weekText, yearText, dayText, findText;
    // 底部、单独创建工作按钮点击监听
    private TaskQuickListener listener;
    // 关闭按钮
    private ImageView cancelIcon;
    // 当前计划单
    private PlanListBean planBean;
    // 今日工作列表
    private X3HomeTaskAdapter taskAdapter;
    //展示对应的工作层
    private RelativeLayout taskContainer;
    //显示工作的recyclerView
    private RecyclerView taskRecycler;
    //工作输入弹窗
    private X3TaskInputPopWindow taskInputWindow;

    //构造方法，初始化样式
    public TaskQuickDialog(Context context) {
        // The sheet uses the MatchBottomNoAnimSheetDialog style instead of the base class's
        // default.
        super(context, R.style.MatchBottomNoAnimSheetDialog);
    }
    //初始化主view，创建页面
    @Override
    protected void initView() {
        workLayout = findViewById(R.id.ll_work);
        taskLayout = findViewById(R.id.ll_task);
        recordLayout = findViewById(R.id.ll_record);
        visitLayout = findViewById(R.id.ll_visit);
        cancelIcon = findViewById(R.id.iv_cancel);
        scanLayout = findViewById(R.id.ll_scan);
        aloneLayout = findViewById(R.id.ll_alone);
        quickText = findViewById(R.id.tv_quick);
        dayText = findViewById(R.id.tv_day);
        weekText = findViewById(R.id.tv_week);
        yearText = findViewById(R.id.tv_year);
        findText = findViewById(R.id.tv_find);
        taskContainer = findViewById(R.id.rl_task);
        taskRecycler = findViewById(R.id.rlv_task);
        //设置recyclerview 列表
        taskRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        //初始化adapter
        taskAdapter = new X3HomeTaskAdapter(mContext);
        taskRecycler.setAdapter(taskAdapter);
        // The adapter calls back iOnShowOrCreateTask when a task is opened and iOnIsCompleteTask
        // when its completion is toggled.
        taskAdapter.setiOnShowTask(this);
        //设置监听器
        findText.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        visitLayout.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        // The eight clickable views share onClick, which branches on the view id.
        aloneLayout.setOnClickListener(this);
    }
    //获取当前的layout
    @Override
    protected int getLayoutId() {
        return R.layout.popu_my_task;
    }
    //重写当前的方法,设置今日的工作内容
    @Override
    public void show() {
        super.show();
        //获取当前的系统时间
        long current = System.currentTimeMillis();
        // longToString declares ParseException. If it is thrown, the date texts keep their earlier
        // values, but today's tasks are still loaded.
        try {
            // "dd" gives a zero-padded day, so the fifth of a month shows as 05. "EEEE" gives the
            // full weekday name in the app locale.
            String day = X3TimeUtils.longToString(current, "dd", LanguageUtiles.getAppLocale(mContext).locale);
            String week = X3TimeUtils.longToString(current, "EEEE", LanguageUtiles.getAppLocale(mContext).locale);
            String year;
            // The Chinese pattern writes a four-digit year, then a two-digit month, each followed
            // by its unit character. Other languages get the short month name, a comma and the
            // year.
            if (LanguageUtiles.isZhRCN()) {
                year = X3TimeUtils.longToString(current, "yyyy年MM月", LanguageUtiles.getAppLocale(mContext).locale);
            } else {
                year = X3TimeUtils.longToString(current, "MMM, yyyy", LanguageUtiles.getAppLocale(mContext).locale);
            }
            dayText.setText(day);
            weekText.setText(week);
            yearText.setText(year);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The list is fetched again on every show, so the preview reflects the current server
        // state.
        loadTodayTasks();
    }
    /** 请求今日工作列表 */
    private void loadTodayTasks() {
        //网络请求
        NetWorkHttp.getApi().mapToDoList("TODAY").compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<NewTaskBean>() {
            @Override
            protected void onDone(NewTaskBean taskBean) {
                // A successful response goes to showTodayTasks, which also handles a null body.
                handleTasks(taskBean);
            }
            protected void handleTasks(NewTaskBean taskBean) {
                showTodayTasks(taskBean);
            }
            @Override
            protected String LoadingMessage() {
                return null;
            }
            // Errors are ignored, so the task area keeps whatever visibility and content it had
            // from the last load.
            @Override
            protected void showError(String msg) {
                //错误不做处理
            }
        });
    }
    /** 请求成功以后对应的返回数据处理 */
    private void showTodayTasks(NewTaskBean taskBean) {
        //判断当前的请求数据是否异常
        if (taskBean == null) {
            // A missing response hides the task area instead of showing stale content.
            taskContainer.setVisibility(View.GONE);
            return;
        }
        //获取最新未完成的工作内容
        List list = taskBean.unCompleteList;
        //判断当前的集合数据是否为空
        if (X3StringUtils.isListEmpty(list)) {
            // An empty or null unfinished list also hides the area, so an empty header is never
            // shown.
            taskContainer.setVisibility(View.GONE);
            return;
        } else {
            //如果数据不是为空，当前的设置状态显示
            taskContainer.setVisibility(View.VISIBLE);
        }
        /*只保留第一条未完成的工作*/
        List temp;
        // With three unfinished tasks, subList(0, 1) keeps only the first. A one-item list is
        // passed as it is.
        if (list.size() > 1) {
            temp = list.subList(0, 1);
        } else {
            temp = list;
        }
        //刷新列表
        if (taskAdapter != null) {
            // At most one task reaches the adapter, and it is shown expanded.
            taskAdapter.changeHomeTask(temp, false, -1);
            taskAdapter.changeExpand(true);
        }
    }

    //点击事件处理
    @Override
    public void onClick(View v) {
        //点击任意选项先关闭弹窗
        dismiss();
        int i = v.getId();
        if (i == R.id.ll_work) {
            if (listener != null) {
                listener.onWorkClick();
            }

        } else if (i == R.id.ll_task) {
            // The task row opens the input window with id 0, which iOnShowOrCreateTask turns into
            // show = false.
            iOnShowOrCreateTask(0);
        } else if (i == R.id.ll_record) {
            if (listener != null) {
                listener.onRecordClick();
            }

        } else if (i == R.id.ll_visit) {
            if (listener != null) {
                listener.onVisitClick();
            }

        } else if (i == R.id.ll_scan) {
            // Scanning goes straight to the scan route and does not involve the listener.
            Router.navigate("/livescan/LiveScanActivity", null);

        } else if (i == R.id.ll_alone) {
            if (listener != null) {
                listener.onAloneClick();
            }

        } else if (i == R.id.iv_cancel) {
            dismiss();

        } else if (i == R.id.tv_find) {
            dismiss();
            if (listener != null) {
                listener.onFindClick();
            }

        }
    }
    /**设置点击监听*/
    public void setListener(TaskQuickListener listener) {
        this.listener = listener;
    }

    /**设置计划单*/
    public void setPlan(PlanListBean plan) {
        this.planBean = plan;
        if(planBean==null){
            // With no plan, the quick label falls back to the standalone-creation string.
            // Otherwise it shows the plan's service base name.
            quickText.setText(mContext.getString(R.string.x3_quick_alone));
        }else{
            quickText.setText(""+planBean.serviceBaseName);
        }
    }

    @Override
    public void iOnShowOrCreateTask(long taskId) {
        //单独的显示创建工作的弹窗
        if(taskInputWindow==null){
            taskInputWindow= new X3TaskInputPopWindow(mContext);
            taskInputWindow.setiOnRefreshTaskInput(this);
        }
        taskInputWindow.show();
        // A nonzero id (an existing task from the adapter) gives true; 0 (a new task from the task
        // row) gives false.
        boolean show = taskId==0?false:true;
        taskInputWindow.showTaskInput(show, false, false, false, taskId, null);
    }

    @Override
    public void iOnIsCompleteTask(boolean isComplete, long taskId) {
        // isComplete is the task's current state: a completed task is reverted, any other task is
        // marked complete.
        if (isComplete) {
            cancelCompleteTask(taskId);
        } else {
            completeTask(taskId);
        }
    }

    @Override
    public void iOnRefreshInput() {
        // Reloads the preview and posts a REFRESH_TASK event so other EventBus subscribers can
        // refresh their task lists. The input window also calls this after it changes a task.
        loadTodayTasks();
        DeleteFriends friends = new DeleteFriends("REFRESH_TASK");
        org.greenrobot.eventbus.EventBus.getDefault().post(friends);
    }
    /** 工作标记完成 */
    private void completeTask(long taskId) {
        NetWorkHttp.getApi().completeToDo(taskId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object object) {
                        // Only marking complete shows a toast. Undoing completion refreshes
                        // silently.
                        X3ToastUtils.showMessage(mContext.getString(R.string.task_complete));
                        iOnRefreshInput();
                    }
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                    // Failures are silent, and the list is not reloaded, so the preview keeps its
                    // previous state.
                    @Override
                    protected void showError(String msg) {
                    }
                });
    }
    /** 取消工作标记完成 */
    private void cancelCompleteTask(long taskId) {
        NetWorkHttp.getApi().cancelCompleteToDo(taskId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object object) {
                        // A successful undo reloads the list and broadcasts the same refresh event
                        // as completion.
                        iOnRefreshInput();
                    }
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                    @Override
                    protected void showError(String msg) {
                    }
                });
    }

    /**点击的五个不同的点击事件处理*/
    public interface TaskQuickListener {
        //点击工作
        void onWorkClick();
        //创建记录
        void onRecordClick();
        //创建拜访
        void onVisitClick();
        //单独创建
        void onAloneClick();
        //点击查找
        void onFindClick();
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
