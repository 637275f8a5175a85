/*
 * Shows the maintenance plans either for a car or for a service, as chosen by the type extra.
 * initView reads type, planBean and monthType from the intent. For type 1 it shows the car header
 * and the SMS button; for any other type it shows a title. It then asks PlanPresenter for plans by
 * carId or by serviceBaseSn. Results come back through showPlanSummary or showPlanHistory, which
 * update the count text and refill PlanListAdapter. Tapping a plan opens a change-plan dialog
 * whose refresh callback repeats the same load and posts a refresh event.
 */
package com.belvivia.mechanic_main.mvp.view.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.utils.X3BottomChangePlanDialog;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.plan.PlanContract;
import com.belvivia.mechanic_main.mvp.plan2.PlanPresenter;
import com.belvivia.mechanic_main.mvp.view.plan.adapter.PlanListAdapter;
import com.belvivia.mechanic_main.widget.SmsSendDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class X3PlanDetialActivity extends X3BaseActivity<PlanPresenter> implements X3BottomChangePlanDialog.IOnRefreshPlan, PlanContract.PlanListView, PlanListAdapter.OnPlanItemListener {
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.tv_car_num)
    TextView tv_car_num;
    @BindView(R.id.rlv_item)
    RecyclerView rlv_item;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    @BindView(R.id.rl_sms)
    RelativeLayout rl_sms;
    @BindView(R.id.rl_user)
    RelativeLayout rl_user;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;

    /**
     * Both come from intent extras with default 1. type 1 selects the car layout and any other
     * value selects the service layout.
     */
    private int type,monthType;
    private PlanListBean planBean;
    private PlanListAdapter itemAdapter;
    private SmsSendDialog smsDialog;
    private X3BottomChangePlanDialog changePlanDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_plan_detial;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        // Pads the header's top by the status bar height so its content starts below the status
        // bar.
        ll_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);

        type=getIntent().getIntExtra("type",1);
        planBean= (PlanListBean) getIntent().getSerializableExtra("planBean");
        monthType=getIntent().getIntExtra("monthType",1);

        rl_user.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tv_title.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        rl_sms.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        rlv_item.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts in mode 3 for type 1 and mode 4 otherwise. The show callbacks later
        // pass their own mode to updateData.
        itemAdapter=new PlanListAdapter(this,type==1?3:4);
        rlv_item.setAdapter(itemAdapter);
        itemAdapter.setListener(this);

        // A missing planBean becomes an empty bean so the field reads below do not throw. The
        // request then uses that bean's default carId or serviceBaseSn.
        if (planBean==null){
            planBean=new PlanListBean();
        }
        if (type==1){
            X3GlideNewUtils.loadNormalImage(this, X3StringUtils.getImageUrl(planBean.carBrandImgUrl),iv_car,R.mipmap.x3_car_icon_no);
            String carBrandName = X3StringUtils.isEmpty(planBean.carBrandName) ? "" : planBean.carBrandName;
            String carStyleName = X3StringUtils.isEmpty(planBean.carStyleName) ? "" : planBean.carStyleName;
            String carNum = X3StringUtils.isEmpty(planBean.carNum) ? "" : planBean.carNum;
            // Brand and style are joined with " - " only when the style is non-empty. Brand "A"
            // with style "B" gives "A - B", an empty style gives "A", and an empty brand with
            // style "B" gives " - B".
            tv_brand.setText(X3StringUtils.isEmpty(carStyleName) ? carBrandName : carBrandName + " - " + carStyleName);
            tv_car_num.setText(carNum);
            if (mPresenter!=null){
                mPresenter.listPlansByCarId(planBean.carId,monthType);
            }
        }else {
            tv_title.setText(planBean.serviceBaseName);
            if (mPresenter!=null){
                mPresenter.listPlansByServiceSn(planBean.serviceBaseSn,monthType);
            }
        }
    }

    @Override
    protected PlanPresenter createPresenter() {
        return new PlanPresenter();
    }

    @OnClick({R.id.iv_back, R.id.rl_sms})
    public void onViewClick(View view){
        int id=view.getId();
        if (id==R.id.iv_back){
            finish();
        }else if (id==R.id.rl_sms){
            // The SMS dialog is created once and reused. On each click it is shown and then given
            // the owner's mobile and carId.
            if (smsDialog==null){
                smsDialog=new SmsSendDialog(this);
            }
            smsDialog.show();
            smsDialog.setMaintenanceInfo(planBean.carOwnerUserMobile,planBean.carId);
        }
    }

    @Override
    public void showPlans(List<PlanListBean> beanList) {

    }

    @Override
    public void showPlanSummary(List<PlanListBean> beanList) {
        // A null or empty result is replaced by a new list so size() below has a list to read.
        // tv_num is then hidden, though its text is still set with 0.
        if (X3StringUtils.isListEmpty(beanList)) {
            beanList = new ArrayList<>();
        }
        tv_num.setVisibility(X3StringUtils.isListEmpty(beanList) ? View.GONE : View.VISIBLE);
        // Exactly one plan uses the singular format string; every other count, 0 included, uses
        // the plural one.
        if (beanList.size() == 1) {
            tv_num.setText(String.format(getString(R.string.car_plan_num), beanList.size()));
        } else {
            tv_num.setText(String.format(getString(R.string.car_plan_nums), beanList.size()));
        }

        if (itemAdapter!=null){
            // Summaries refill the adapter in mode 4, whereas showPlanHistory uses mode 3.
            itemAdapter.updateData(beanList,4);
        }
    }

    @Override
    public void showPlanHistory(List<PlanListBean> beanList) {
        if (X3StringUtils.isListEmpty(beanList)) {
            beanList = new ArrayList<>();
        }
        tv_num.setVisibility(X3StringUtils.isListEmpty(beanList) ? View.GONE : View.VISIBLE);
        if (beanList.size() == 1) {
            tv_num.setText(String.format(getString(R.string.main_tance_num), beanList.size()));
        } else {
            tv_num.setText(String.format(getString(R.string.main_tance_nums), beanList.size()));
        }
        if (itemAdapter!=null){
            itemAdapter.updateData(beanList,3);
        }
    }

    @Override
    public void onItemClick(PlanListBean bean, int postion) {
        // The change-plan dialog is created once and reused. Each tap shows it with the tapped
        // bean and registers this activity as its refresh callback.
        if (changePlanDialog == null) {
            changePlanDialog = new X3BottomChangePlanDialog(this);
        }
        changePlanDialog.show();
        changePlanDialog.showChangePlan(bean);
        changePlanDialog.setiOnRefreshPlan(this);
    }

    @Override
    public void onVisitClick(PlanListBean bean) {

    }

    @Override
    public void iOnRefreshPlan() {
        // Reloads with the same key and monthType as initView, then posts a DeleteFriends event
        // carrying "Plan_Refresh" on the default EventBus.
        if (type==1){
            if (mPresenter!=null){
                mPresenter.listPlansByCarId(planBean.carId,monthType);
            }
        }else {
            if (mPresenter!=null){
                mPresenter.listPlansByServiceSn(planBean.serviceBaseSn,monthType);
            }
        }
        EventBus.getDefault().post(new DeleteFriends("Plan_Refresh"));
    }
}
