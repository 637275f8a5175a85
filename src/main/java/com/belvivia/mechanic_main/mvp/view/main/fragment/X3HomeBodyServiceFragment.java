package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.common.X3HomeTaskAdapter;
import com.belvivia.mechanic_base.adapter.main.X3HomeNewVpAdapter;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.base.X3BaseViewPagerLazyFragment;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.main.NewTaskBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.X3HomeQuickObservable;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3TaskInputPopWindow;
import com.belvivia.mechanic_base.widget.X3TaskItemDecoration;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeTaskContract;
import com.belvivia.mechanic_main.mvp.home2.TodoPresenter;
import com.belvivia.mechanic_main.mvp.view.car.X3CarBindCodeActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.widget.StatusChangeDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class X3HomeBodyServiceFragment extends X3BaseViewPagerLazyFragment implements X3HomeTaskAdapter.IOnShowTask, X3HomeNewVpAdapter.IOnClickHomeWork, X3TaskInputPopWindow.IOnRefreshTaskInput, HomeTaskContract.View2, StatusChangeDialog.StatusChangeListener, Observer {

    @BindView(R.id.sl_view)
    SmartRefreshLayout sl_view;
    @BindView(R.id.rlv_item)
    RecyclerView rlv_item;
    /**
     * Page requested next and the page the latest results belong to. It is reset to 1 by every
     * init and refresh and raised only by load-more, so the show methods read it to decide whether
     * to replace or append.
     */
    private int pageNum = 1;
    private ReceiveStatusBean receiveStatus;
    private X3HomeNewVpAdapter newVpAdapter;
    private X3HomeTaskAdapter taskAdapter;
    /**
     * Selects the mode: lazyInit picks the adapter from it, and requestPage switches on its int
     * value, so only 0 and 2 send any request.
     */
    private long homeType;
    private int homeIndex;
    /**
     * Defaults to -1 when the argument is missing; it is passed back to the main activity together
     * with homeIndex.
     */
    private int position;
    private StatusChangeDialog receiveStatusPopup;
    private X3TaskInputPopWindow taskInputPopWindow;
    /**
     * Finished-task count from the last showNewTask, kept so that showTodoList can build headers
     * for later pages.
     */
    private long completeAmount;

    @Override
    protected X3BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        // The fragment is registered as an observer whenever the layout id is requested and is
        // removed again in onDestroy.
        X3HomeQuickObservable.getInstance().addObserver(this);
        return R.layout.fragment_home_body_item;
    }

    public static X3HomeBodyServiceFragment newInstance(ReceiveStatusBean receiveStatusBean, long homeType, int position, int homeIndex) {
        X3HomeBodyServiceFragment fragment = new X3HomeBodyServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("HOME_ITEM", receiveStatusBean);
        bundle.putLong("HOME_TYPE", homeType);
        bundle.putInt("HOME_INDEX", homeIndex);
        bundle.putInt("POSITION", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View parent) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setInitialPrefetchItemCount(5);
        rlv_item.setLayoutManager(layoutManager);

        sl_view.setEnableAutoLoadMore(false);
        sl_view.setEnableLoadMore(true);

        // Auto load-more is off, so this runs only on an explicit pull-up gesture.
        sl_view.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));

        sl_view.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The footer is closed after 500 ms whatever the request does, and the counter is raised
        // before requestPage so that the map carries the next page.
        sl_view.finishLoadMore(500);
        pageNum++;
        requestPage();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshList();
    }

    /**
     * Resets to page 1 but sends no request itself; it only notifies the main activity with this
     * fragment's indexes, and does nothing when the fragment is detached.
     */
    private void refreshList() {
        sl_view.finishRefresh(500);
        pageNum = 1;
        if (getActivity() != null) ((X3MainActivity) getActivity()).updateHomeOpportunity(homeIndex, position);
    }

    @Override
    public void getBundle(Bundle bundle) {
        receiveStatus = (ReceiveStatusBean) bundle.getSerializable("HOME_ITEM");
        homeType = bundle.getLong("HOME_TYPE", 0L);
        homeIndex = bundle.getInt("HOME_INDEX", 0);
        position = bundle.getInt("POSITION", -1);
        pageNum = 1;
    }

    /**
     * receiveStatus must be non-null here in work-list mode, because its statusName goes straight
     * into the adapter.
     */
    @Override
    protected void lazyInit() {
        // Home types 0 and 1 show the work list, every other type shows the task list
        if (homeType == 0L || homeType == 1L) {
            newVpAdapter = new X3HomeNewVpAdapter(getContext(), homeType, receiveStatus.statusName);
            rlv_item.setAdapter(newVpAdapter);
            newVpAdapter.setiOnClickHomeWork(this);
            if (getActivity() == null) return;
            ((X3MainActivity) getActivity()).refreshTasks();
        } else {
            rlv_item.addItemDecoration(new X3TaskItemDecoration());
            taskAdapter = new X3HomeTaskAdapter(getContext());
            rlv_item.setAdapter(taskAdapter);
            taskAdapter.setiOnShowTask(this);
        }
    }

    /**
     * Both modes use a page size of 20. In mode 2, page 1 loads the to-do list for the status's
     * taskTime. Later pages load the completed list with taskTime added as timeEnum. The calls
     * return early while no presenter exists.
     */
    private void requestPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        switch ((int) homeType) {
            case 0:
                if (mPresenter == null) return;
                ((TodoPresenter) mPresenter).loadReceiveStatusDetail(map, receiveStatus.id);
                break;
            case 2:
                if (mPresenter == null) return;
                if (pageNum == 1) {
                    ((TodoPresenter) mPresenter).loadToDoList(receiveStatus.taskTime);
                } else {
                    map.put("timeEnum", receiveStatus.taskTime);
                    ((TodoPresenter) mPresenter).loadCompleteList(map, new ArrayList<>());
                }
                break;
        }
    }

    protected TodoPresenter buildPresenter() {
        return new TodoPresenter();
    }

    /**
     * Runs each time the page is shown: it closes any running refresh animation and reloads from
     * page 1.
     */
    @Override
    protected void everyInit() {
        if (sl_view != null) {
            sl_view.finishRefresh();
        }

        pageNum = 1;
        requestPage();
    }

    /**
     * Page 1 replaces the work rows and later pages append. An empty later page marks the footer
     * as having no more data, while an empty first page just clears the list.
     */
    @Override
    public void showBodyItems(List<HomeBodyItemBean.ListBean> list) {
        if (newVpAdapter == null) return;
        if (pageNum == 1) {
            newVpAdapter.changeAdapter(list);
        } else {
            newVpAdapter.changeAddAdapter(list);
            if (X3StringUtils.isListEmpty(list)) {
                sl_view.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * A zero id means the row has no linked user. Then, if carId is also 0, only a toast is shown;
     * otherwise the car bind-code screen opens for that car.
     */
    @Override
    public void iOnClickUser(long id, long carId) {
        if (id==0) {
            if (carId==0){X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));return;}
            Intent intent = new Intent(getActivity(), X3CarBindCodeActivity.class);
            intent.putExtra("carId", carId);
            startActivity(intent);
            return;
        }

        // Navigation continues only when X3Utils.isFastClick() returns true.
        if (!X3Utils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", "客户详情页");
        bundle.putBoolean("isDark", true);
        // The user id goes into the web page query, so an id of 42 gives
        // "crm/customer/customer-detail.html?carOwnerUserId=42".
        bundle.putString("path", new StringBuilder().append("crm/customer/customer-detail.html?carOwnerUserId=")
                .append(id).toString());
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    @Override
    public void iOnClickCar(long id) {
        // A zero car id shows the same toast and opens nothing; otherwise it follows the same
        // click guard and web-page pattern as iOnClickUser, using carId.
        if (id==0){X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));return;}
        if (!X3Utils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", "车辆详情页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", new StringBuilder().append("crm/vehicle/vehicle-detail.html?carId=")
                .append(id).toString());
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    @Override
    public void iOnClickAppoint(int pos) {
    }

    @Override
    public void iCreateService() {
        if (getActivity() == null) return;
        ((X3MainActivity) getActivity()).openCreateService();
    }

    @Override
    public void iCreateQuick() {
        if (getActivity() == null) return;
        ((X3MainActivity) getActivity()).showQuickCarDialog();
    }

    @Override
    public void iOnClickWork(long vipUserId, String carId, long carOwnerId) {
    }

    @Override
    public void iOnClickWorkGetCar(long carOwnerId) {
        if (!X3Utils.isFastClick()) {
            return;
        }
        Router.openServiceInfo(carOwnerId, 0L, false, false);
    }

    @Override
    public void iOnClickWorkFinish(int itemPosition, String orderType, String updateTime, int homeType, String yuZhong) {
    }

    /**
     * Asks the presenter for the other receive statuses and shows the reused dialog right away;
     * showReceiveStatusTime fills it later. The listener is set on every call, so the dialog's
     * choice comes back to onStatusChanged.
     */
    @Override
    public void updateReceiveStatus(long id, int position) {
        if (mPresenter != null) {
            ((TodoPresenter) mPresenter).loadReceiveStatusExceptSelf(id);
        }

        if (receiveStatusPopup == null) {
            receiveStatusPopup = new StatusChangeDialog(getContext());
        }
        receiveStatusPopup.show();
        receiveStatusPopup.setListener(this);
    }

    @Override
    public void showReceiveStatus(List<ReceiveStatusBean> recvs, int pos) {

    }

    @Override
    public void showReceiveStatusTime(List<ReceiveStatusBean> list, long selectId) {
        // An empty list closes the dialog, because there is nothing to choose.
        if (X3StringUtils.isListEmpty(list)) {
            if (receiveStatusPopup != null) receiveStatusPopup.dismiss();
            return;
        }
        if (receiveStatusPopup != null) receiveStatusPopup.updateStatuses(list, selectId);
    }

    @Override
    public void receiveStatusUpdated() {
        X3ToastUtils.showMessage(getString(R.string.change_receive_status_success));
        // This reloads the current page without resetting pageNum, and the activity is notified
        // only while the fragment is attached.
        requestPage();
        if (getActivity() == null) return;
        ((X3MainActivity) getActivity()).updateHomeOpportunity(homeIndex, position);
    }

    @Override
    public void showCarBrands(List<CarBrandBean> list, int num) {

    }

    @Override
    public void iOnShowOrCreateTask(long millionTime) {
        // The popup is created once and wired to iOnRefreshInput; later calls reuse it. A zero
        // millionTime passes false as the first flag.
        if (taskInputPopWindow == null) {
            taskInputPopWindow = new X3TaskInputPopWindow(getActivity());
            taskInputPopWindow.setiOnRefreshTaskInput(this);
        }
        taskInputPopWindow.show();
        taskInputPopWindow.showTaskInput(millionTime != 0 ? true : false, false, false, false, millionTime, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (taskInputPopWindow != null) taskInputPopWindow.hideRlInputBottom();
    }

    @Override
    public void showTodoList(List<SaveTodoBean> todoList, List<SaveTodoBean> completeList) {
        if (X3StringUtils.isListEmpty(todoList)) {
            if (pageNum > 1) {
                return;
            }
            if (taskAdapter == null) return;
            taskAdapter.changeHomeTask(X3StringUtils.isListEmpty(completeList) ? new ArrayList<>() : completeList, true, X3StringUtils.isListEmpty(completeList) ? -1 : completeList.size() - 1);
            return;
        }

        if (pageNum == 1) {
            List<SaveTodoBean> list = new ArrayList<>();
            if (X3StringUtils.isListEmpty(completeList)) {
                SaveTodoBean finishBean = new SaveTodoBean();
                finishBean.groupHeader = groupHeaderForCount(0);
                list.add(finishBean);
            } else {
                list.addAll(completeList);
            }
            if (taskAdapter != null) taskAdapter.changeHomeTask(list, true, list.size() - 1);
        }

        // Removing and re-inserting the same bean at index i keeps the order and size, so each
        // element is visited once and is only changed in place.
        for (int i = 0; i < todoList.size(); i++) {
            SaveTodoBean todoBean = todoList.get(i);
            todoBean.groupHeader = groupHeaderForAmount(completeAmount);
            todoBean.isComplete = true;
            todoList.remove(i);
            todoList.add(i, todoBean);
        }
        if (taskAdapter != null) taskAdapter.addHomeTask(todoList);
    }

    /**
     * The map is built with the current pageNum and taskTime before the null check so that both
     * branches can use it. A null bean still loads the completed list, with an empty list.
     */
    @Override
    public void showNewTask(NewTaskBean newTaskBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        map.put("timeEnum", receiveStatus.taskTime);

        if (newTaskBean == null) {
            if (mPresenter != null)
                ((TodoPresenter) mPresenter).loadCompleteList(map, new ArrayList<>());
            return;
        }
        // Stored for showTodoList, which calls groupHeaderForAmount with it.
        completeAmount = newTaskBean.completeAmount;
        List<SaveTodoBean> list = newTaskBean.unCompleteList;
        if (X3StringUtils.isListEmpty(list)) {
            list = new ArrayList<>();
        } else {
            for (int i = 0; i < list.size(); i++) {
                SaveTodoBean saveTodoBean = list.get(i);
                // Every row gets the same header built from the total count, so with 3 unfinished
                // tasks each header is made with 3.
                saveTodoBean.groupHeader = groupHeaderForCount(list.size());
                list.remove(i);
                list.add(i, saveTodoBean);
            }
        }
        if (mPresenter != null) ((TodoPresenter) mPresenter).loadCompleteList(map, list);
    }

    @Override
    public void todoStatusChanged() {
        X3ToastUtils.showMessage(getString(R.string.task_complete));
        // After completing or cancelling a task, the list goes back to page 1 through the
        // activity.
        refreshList();
    }

    @Override
    public void onStatusChanged(long status, long id) {
        if (mPresenter != null) ((TodoPresenter) mPresenter).updateReceiveStatus(status, id);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only the work-list mode has a work adapter to update; in task mode, and for a null
        // argument, the notification is ignored.
        if (newVpAdapter == null || arg == null) return;
        newVpAdapter.changeQuickName((PlanListBean) arg);
    }

    @Override
    public void onDestroy() {
        if (newVpAdapter != null) {
            newVpAdapter.onDestory();
        }
        // Unregistering here balances the registration made in getLayoutId, so the singleton holds
        // no reference to a destroyed fragment.
        X3HomeQuickObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void iOnIsCompleteTask(boolean isFinish, long millionTime) {
        if (isFinish) {
            if (mPresenter != null) ((TodoPresenter) mPresenter).cancelCompleteToDo(millionTime);
        } else {
            if (mPresenter != null) ((TodoPresenter) mPresenter).completeToDo(millionTime);
        }
    }

    @Override
    public void iOnRefreshInput() {
        refreshList();
    }

    /**
     * Only TODAY and TOMORROW use the status name, so a TODAY status with 3 tasks gives its
     * statusName followed by "(3)". ALL and all other values use the x3_task_not_all_finish format
     * with the count.
     */
    private String groupHeaderForCount(int amount) {
        String taskTime = receiveStatus.taskTime;
        if ("ALL".equals(taskTime)) {
            return String.format(getString(R.string.x3_task_not_all_finish), amount);
        } else if ("TODAY".equals(taskTime) || "TOMORROW".equals(taskTime)) {
            return receiveStatus.statusName + "(" + amount + ")";
        } else {
            return String.format(getString(R.string.x3_task_not_all_finish), amount);
        }
    }

    /**
     * Only TODAY uses the time-specific format, filled with the x3_today_ye label and the amount;
     * every other taskTime uses x3_task_all_finish.
     */
    private String groupHeaderForAmount(long amount) {
        String taskTime = receiveStatus.taskTime;
        if ("ALL".equals(taskTime)) {
            return String.format(getString(R.string.x3_task_all_finish), amount);
        } else if ("TODAY".equals(taskTime)) {
            return String.format(getString(R.string.x3_task_all_finish_time), getString(R.string.x3_today_ye), amount);
        } else if ("TOMORROW".equals(taskTime)) {
            return String.format(getString(R.string.x3_task_all_finish), amount);
        } else {
            return String.format(getString(R.string.x3_task_all_finish), amount);
        }
    }
}
