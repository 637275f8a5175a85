/*
 * Shows plan entries for this month or next month, in one of three plan types. The user can switch
 * the month, open settings, open a detail page or start a contact dialog. initView builds the list
 * and the month picker, then asks the presenter for data. The presenter answers through showPlans,
 * which hands the rows to PlanListAdapter and fills the count line. monthType and planType live
 * here and go with every request, so a month change from the picker and a type change from an
 * EventBus message both end in loadPlanList.
 */
package com.belvivia.mechanic_main.mvp.view.plan;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.utils.SwipeItemLayout;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3DateDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.plan.PlanContract;
import com.belvivia.mechanic_main.mvp.plan2.PlanPresenter;
import com.belvivia.mechanic_main.mvp.view.plan.adapter.PlanListAdapter;
import com.belvivia.mechanic_main.mvp.view.set.X3PlanChangeActivity;
import com.belvivia.mechanic_main.widget.SmsSendDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保养计划
 */
public class X3PlanListActivity extends X3BaseActivity implements X3DateDialog.IOnClickSelect,
        PlanContract.PlanListView, PlanListAdapter.OnPlanItemListener {

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;

    @BindView(R.id.rlv_item)
    RecyclerView rlv_item;
    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * Picker entries; their labels are what iOnSelectDate compares to tell this month from next
     * month.
     */
    private List<HomeColorBean> dateOptions = new ArrayList<>();
    private X3DateDialog dateDialog;

    private PlanListAdapter planAdapter;

    private SmsSendDialog contactDialog;

    /**
     * Both values are sent as request params and are also passed on to the detail and settings
     * screens.
     */
    private int monthType = 1;//1、本月  2、下月
    private int planType = 1;//1、保养项目 2、服务项目 3、建议项目

    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Registration is tied to the layout lookup and undone in onDestroy; onGetMessage only
        // receives events between the two.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_plan_list;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        ll_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);

        initRecyclerView();

        // The labels added below must match the string tested in iOnSelectDate, or every pick
        // would be read as next month.
        tv_date.setText(getString(R.string.this_month));
        dateOptions.clear();
        HomeColorBean thisMonth = new HomeColorBean();
        thisMonth.setLabel(getString(R.string.this_month_select));
        HomeColorBean nextMonth = new HomeColorBean();
        nextMonth.setLabel(getString(R.string.next_month_select));
        dateOptions.add(thisMonth);
        dateOptions.add(nextMonth);

        // The dialog is attached to ll_date once here; a tv_date click later only passes it the
        // options through changeArea.
        dateDialog = new X3DateDialog();
        dateDialog.showOtherDialog(this, ll_date);
        dateDialog.setiOnClickSelect(this);

        loadPlanList();
    }

    private void initRecyclerView() {
        swipeTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
        rlv_item.setLayoutManager(new LinearLayoutManager(this));
        rlv_item.addOnItemTouchListener(swipeTouchListener);
        planAdapter = new PlanListAdapter(this, 0);
        rlv_item.setAdapter(planAdapter);
        planAdapter.setListener(this);
    }

    /**
     * Builds the request from the current monthType and planType; for example, monthType 2 with
     * planType 3 asks for next month's third type. The count text is cleared so an old total is
     * not shown while the request is pending. Without a presenter nothing is requested.
     */
    private void loadPlanList() {
        Map<String, Object> params = new HashMap<>();
        params.put("monthType", monthType);//1 当月 2 下月
        params.put("type", planType);
        tv_num.setText("");
        if (mPresenter != null) {
            ((PlanPresenter) mPresenter).listPlans(params);
        }
    }

    /**
     * createPresenter returns this value, so the cast to PlanPresenter in loadPlanList matches
     * mPresenter.
     */
    protected PlanPresenter newPresenter() {
        return new PlanPresenter();
    }

    @OnClick({R.id.iv_back, R.id.iv_set, R.id.tv_date})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_set) {
            Intent intent = new Intent(X3PlanListActivity.this, X3PlanChangeActivity.class);
            // The settings screen gets the current plan type as "showType".
            intent.putExtra("showType", planType);
            startActivity(intent);
        } else if (id == R.id.tv_date) {
            // Nothing opens if the option list is empty.
            if (X3StringUtils.isListEmpty(dateOptions)) return;
            if (dateDialog != null) {
                dateDialog.changeArea(dateOptions);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void iOnSelectDate(HomeColorBean msg) {
        // Any label other than this month's is read as next month, so monthType becomes 2.
        if (msg == null) return;
        String label = msg.getLabel();
        if (getString(R.string.this_month_select).equals(label)) {
            tv_date.setText(getString(R.string.this_month));
            monthType = 1;
        } else {
            tv_date.setText(getString(R.string.next_month));
            monthType = 2;
        }
        loadPlanList();
        // Puts the list back to its single loading row until showPlans replaces it with entries or
        // the empty row.
        if (planAdapter != null) {
            // 2: loading state
            planAdapter.setContentState(2);
        }
    }

    /**
     * 接收eventbus传递的数据
     *
     * @param dataBean 传递参数样式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DeleteFriends dataBean) {
        // For "PLAN" the sum carries the new plan type, cast to int, and the list reloads only if
        // the type changed. "Plan_Refresh" reloads with the same type.
        if (dataBean == null) return;
        if ("PLAN".equals(dataBean.getType())) {
            if (planType != dataBean.getSum()) {
                planType = (int) dataBean.getSum();
                loadPlanList();
            }
        } else if ("Plan_Refresh".equals(dataBean.getType())) {
            loadPlanList();
        }
        // Swipe-to-reveal is kept only for planType 1. The listener is removed before it is added
        // again, so it stays registered once even though this runs on every event.
        if (planType == 1) {
            rlv_item.removeOnItemTouchListener(swipeTouchListener);
            rlv_item.addOnItemTouchListener(swipeTouchListener);
        } else {
            rlv_item.removeOnItemTouchListener(swipeTouchListener);
        }
    }

    @Override
    public void showPlanSummary(List<PlanListBean> result) {

    }

    @Override
    public void showPlanHistory(List<PlanListBean> result) {

    }

    @Override
    public void showPlans(List<PlanListBean> result) {
        // When X3StringUtils.isListEmpty reports the result empty, it is swapped for a new list,
        // so size() below can be read and the adapter shows its empty row.
        if (X3StringUtils.isListEmpty(result)) {
            result = new ArrayList<>();
        }
        if (planAdapter != null) {
            planAdapter.updateData(result, planType);
        }

        // Uses the singular string for 0 or 1 and the plural one otherwise; for example, 3 rows
        // give the plural form with 3. planType 1 uses the car_plan_service strings and every
        // other type uses the main_tance_service strings.
        int size = result.size();
        if (planType == 1) {
            if (size == 0 || size == 1) {
                tv_num.setText(String.format(getString(R.string.car_plan_service_num), size));
            } else {
                tv_num.setText(String.format(getString(R.string.car_plan_service_nums), size));
            }
        } else {
            if (size == 0 || size == 1) {
                tv_num.setText(String.format(getString(R.string.main_tance_service_num), size));
            } else {
                tv_num.setText(String.format(getString(R.string.main_tance_service_nums), size));
            }
        }
    }

    @Override
    public void onItemClick(PlanListBean planBean, int planType) {
        if (planBean == null) return;
        Intent intent = new Intent(this, X3PlanDetialActivity.class);
        intent.putExtra("type", planType);
        intent.putExtra("planBean", planBean);
        intent.putExtra("monthType", monthType);
        startActivity(intent);
    }

    /**
     * Created in initRecyclerView and then added or removed in onGetMessage depending on planType.
     */
    private SwipeItemLayout.OnSwipeItemTouchListener swipeTouchListener;

    @Override
    public void onVisitClick(PlanListBean planBean) {
        // Created on first use and reused; contact info is set after show() on each click.
        if (contactDialog == null)
            contactDialog = new SmsSendDialog(this);
        contactDialog.show();
        contactDialog.setMaintenanceInfo(planBean.carOwnerUserMobile, planBean.carId);
    }
}
