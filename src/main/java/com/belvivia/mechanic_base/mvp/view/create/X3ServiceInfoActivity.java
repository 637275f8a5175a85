/*
 * Shows one service receipt, identified by the receiveBaseId intent extra. The screen holds a car
 * and owner pager, a progress timeline, first-inspection answers, assigned staff, and two work
 * lists switched between detection and maintenance. onResume asks ReceivePresenter for the
 * receipt, the status map and the first-inspection info. The results come back through the
 * ReceiveBaseContract.View callbacks, which fill the adapters and set view visibility. Dialog
 * callbacks, adapter callbacks and EventBus events reload the receipt with
 * loadMechanicReceiveBase, and many of them also post a refresh event for the previous screen.
 * Shared state is infoBean, aloneList, workList and the isDetection flag, which decides which list
 * each reload shows again.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.create.ServiceInfoAdapter;
import com.belvivia.mechanic_base.adapter.create.ServiceInfoCarUserAdapter;
import com.belvivia.mechanic_base.adapter.create.ServiceInfoFirstAdapter;
import com.belvivia.mechanic_base.adapter.create.ServiceStatusAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.create.MapReceiveStatusBean;
import com.belvivia.mechanic_base.bean.create.SaveWorkSuccessBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.even.OptionMainTainPlan;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.CarSelectBean;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.receive.ReceiveBaseContract;
import com.belvivia.mechanic_base.mvp.presenter.car.ReceivePresenter;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.navigation.WorkCallback;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3AloneBeforeSignDialog;
import com.belvivia.mechanic_base.widget.X3BottomAddStaffDialog;
import com.belvivia.mechanic_base.widget.X3BottomForwardDialog;
import com.belvivia.mechanic_base.widget.X3BottomHomeCarDialog;
import com.belvivia.mechanic_base.widget.X3BottomMaintainPlaneDialog;
import com.belvivia.mechanic_base.widget.X3BottomStaffDialog;
import com.belvivia.mechanic_base.widget.X3ModifyHeaderView;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_base.widget.X3ReAloneWindow;
import com.kproduce.roundcorners.RoundButton;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.kproduce.roundcorners.RoundView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The route path lets the ARouter navigation open this screen by path. The class is the
 * presenter's view and the listener for three adapters and three bottom dialogs. It is also a
 * WorkCallback, which is passed to AutoX3SDK when work is started in SDK mode.
 */
@Route(path = "/serviceinfo/service/X3ServiceInfoActivity")
public class X3ServiceInfoActivity extends X3BaseActivity<ReceivePresenter> implements WorkCallback, ServiceInfoAdapter.IOnClickOrder, ServiceInfoCarUserAdapter.IOnClickCarUser, ServiceInfoFirstAdapter.IOnClickJumpFirst, ReceiveBaseContract.View, X3BottomAddStaffDialog.IOnRefresh, X3BottomHomeCarDialog.IOnClickCar, X3BottomStaffDialog.IOnSaveWorkBase {
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.fl_empty)
    FrameLayout fl_empty;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    @BindView(R.id.iv_user)
    RoundImageView iv_user;
    @BindView(R.id.vp_main)
    ViewPager2 vp_main;
    @BindView(R.id.tv_alone)
    TextView tv_alone;
    @BindView(R.id.tv_work)
    TextView tv_work;
    @BindView(R.id.rlv_item)
    RecyclerView rlv_item;

    @BindView(R.id.rl_bottom)
    LinearLayout rl_bottom;
    @BindView(R.id.rv_end)
    RoundButton rv_end;
    @BindView(R.id.rv_check)
    RoundButton rv_check;
    @BindView(R.id.fl_work)
    FrameLayout fl_work;

    @BindView(R.id.nv_content)
    NestedScrollView nv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_staff_add)
    TextView tv_staff_add;
    @BindView(R.id.rl_user)
    RelativeLayout rl_user;
    @BindView(R.id.rl_car)
    RelativeLayout rl_car;
    @BindView(R.id.rlv_service)
    RecyclerView rlv_service;
    @BindView(R.id.rv_alone)
    RoundView rv_alone;
    @BindView(R.id.rv_work)
    RoundView rv_work;
    @BindView(R.id.rlv_alone)
    RecyclerView rlv_alone;
    @BindView(R.id.rl_alone_add)
    RelativeLayout rl_alone_add;
    @BindView(R.id.rl_work_add)
    RelativeLayout rl_work_add;
    @BindView(R.id.rl_status)
    RoundRelativeLayout rl_status;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.tv_alone_edit)
    TextView tv_alone_edit;
    @BindView(R.id.v_alpha)
    View v_alpha;
    @BindView(R.id.v_alone_line)
    View v_alone_line;
    @BindView(R.id.v_staff)
    View v_staff;
    @BindView(R.id.ll_staff)
    LinearLayout ll_staff;

    /**
     * Last receipt bean that loaded successfully. A null response from the presenter leaves the
     * previous value in place, and changeStaffList reads it directly.
     */
    private ServiceInfoAdapter infoAdapter;
    private ServiceInfoBean infoBean;
    private ServiceStatusAdapter statusAdapter;
    /**
     * Both lists start empty, so a tab switch before the first load shows the empty placeholder.
     * getReceiveSuccess replaces them with the bean's lists, or with a fresh empty list when
     * isListEmpty reports empty.
     */
    private List<ServiceInfoBean.WorkBaseBean> aloneList = new ArrayList<>();
    private List<ServiceInfoBean.WorkBaseBean> workList = new ArrayList<>();
    /**
     * Also decides which tab getReceiveSuccess re-clicks after each reload. It is passed to
     * SelectWorkActivity and to the staff dialogs.
     */
    public boolean isDetection = true;//默认为单检或复检为true，true单检或复检；false:维修保养
    /**
     * receiveBaseId comes from the intent and keys every presenter call. carId starts from the
     * intent and is overwritten by each loaded bean.
     */
    private long receiveBaseId, carId;
    /**
     * carNum comes from the loaded bean and feeds the report URL and updateCarType. title comes
     * from the intent and is only used as the analytics page name.
     */
    private String carNum, title;
    private X3PointDialog closeCarOrderDialog;//关闭车辆订单弹框
    private ServiceInfoCarUserAdapter carUserAdapter;
    private ServiceInfoFirstAdapter firstAdapter;
    /**
     * isSdk is read once in initView. isFirst and isPlanFirst start true and are cleared after
     * their first automatic open, so later reloads do not reopen the same screens.
     * detectionFirstOrNot starts from the intent and is updated by getReceiveBase.
     */
    private boolean isSdk, isFirst, isPlanFirst, detectionFirstOrNot;
    private X3BottomAddStaffDialog addStaffDialog;
    private X3BottomHomeCarDialog homeCarDialog;
    /**
     * When true, getReceiveSuccess may auto-open the maintenance plan dialog and the
     * first-inspection screen.
     */
    private boolean isCreate;
    private X3BottomMaintainPlaneDialog maintainPlaneDialog;
    /**
     * Reused by iOnSaveWork, but replaced by a new instance in iOnAssignStaff and in the re-check
     * popup.
     */
    private X3BottomStaffDialog staffDialog;

    @Override
    protected int getLayoutId() {
        // EventBus registration is tied to the moment the base class asks for the layout.
        // onDestroy pairs it with unregister, so event handlers run only while this activity
        // exists.
        EventBus.getDefault().register(this);
        return R.layout.activity_service_info;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        // Pads the header's top by the status bar height, so its content starts below the status
        // bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        rl_header.setBackgroundColor(getResources().getColor(R.color.bg_F5F5F7));
        tv_title.setText(getString(R.string.x3_main_look_work));
        // Missing extras fall back to 0L and false. A receiveBaseId of 0 would then be sent to
        // every presenter load.
        receiveBaseId = getIntent().getLongExtra("receiveBaseId", 0L);//工单id
        carId = getIntent().getLongExtra("carId", 0L);//车辆id
        detectionFirstOrNot = getIntent().getBooleanExtra("detectionFirstOrNot", false);//是否进入首次单检页面
        isCreate = getIntent().getBooleanExtra("isCreate", false);//创建的工单进入详情

        // Read only here, so a change to this preference takes effect only when the activity is
        // created again.
        isSdk = (Boolean) SpHelper.getData(AppConfig.OPEN_SDK_KEY, false);
        title = getIntent().getStringExtra("title");
        vp_main.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        carUserAdapter = new ServiceInfoCarUserAdapter(this);
        vp_main.setAdapter(carUserAdapter);
        carUserAdapter.setiOnClickCarUser(this);
        // Page 0 is the car and page 1 is the owner. This callback keeps the selected background
        // on the matching tab when the user swipes, in the same way the rl_car and rl_user clicks
        // do.
        vp_main.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                rl_user.setBackground(position == 0 ? null : ContextCompat.getDrawable(X3ServiceInfoActivity.this, R.mipmap.x3_car_or_user_select));
                rl_car.setBackground(position == 0 ? ContextCompat.getDrawable(X3ServiceInfoActivity.this, R.mipmap.x3_car_or_user_select) : null);
            }
        });
        rlv_item.setLayoutManager(new LinearLayoutManager(this));
        infoAdapter = new ServiceInfoAdapter(this);
        rlv_item.setAdapter(infoAdapter);
        infoAdapter.setiOnClickOrder(this);

        rlv_service.setLayoutManager(new LinearLayoutManager(this));
        statusAdapter = new ServiceStatusAdapter(this);
        rlv_service.setAdapter(statusAdapter);

        rlv_alone.setLayoutManager(new LinearLayoutManager(this));
        firstAdapter = new ServiceInfoFirstAdapter(this);
        rlv_alone.setAdapter(firstAdapter);
        firstAdapter.setiOnClickJumpFirst(this);
        // Reset for each new activity instance, which allows one automatic open per instance.
        isFirst = true;
        isPlanFirst = true;
    }

    @Override
    protected ReceivePresenter createPresenter() {
        return new ReceivePresenter();
    }

    /**
     * 点击事件
     */
    @OnClick(value = {R.id.iv_back, R.id.tv_staff_add, R.id.ll_staff, R.id.tv_work, R.id.tv_alone, R.id.rv_end, R.id.rl_all
            , R.id.rl_alone_add, R.id.rl_work_add, R.id.rl_user, R.id.rl_car, R.id.rv_check, R.id.tv_alone_edit, R.id.tv_forward})
    public void onViewClick(View view) {
        // Single click handler for all listed ids. The tab branches are also run on purpose
        // through performClick from getReceiveSuccess.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_alone) {//单检/复检列表
            // Detection tab: highlights its label, shows its indicator and hides the maintenance
            // add button. The add button shows only when the receipt is not paid; before the first
            // load it keeps its current visibility.
            isDetection = true;
            tv_alone.setTextColor(ContextCompat.getColor(this, R.color.c333));
            tv_work.setTextColor(ContextCompat.getColor(this, R.color.bg_B1B3BD));
            rv_alone.setVisibility(View.VISIBLE);
            rv_work.setVisibility(View.GONE);
            rl_work_add.setVisibility(View.GONE);
            if (rl_alone_add != null && infoBean != null) {
                rl_alone_add.setVisibility(infoBean.payStatus ? View.GONE : View.VISIBLE);
            }
            // Shows the list when it has items, and otherwise shows the placeholder built by
            // showEmptyWork. The adapter then gets the same list with true for detection.
            rlv_item.setVisibility(!X3StringUtils.isListEmpty(aloneList) ? View.VISIBLE : View.GONE);
            showEmptyWork(true, aloneList);
            if (infoAdapter != null) {
                infoAdapter.changeServiceList(aloneList, true);
            }
        } else if (view.getId() == R.id.tv_work) {//维修保养列表
            // Maintenance tab: mirrors the detection branch with workList and false. Here
            // rl_alone_add is hidden without a null check.
            isDetection = false;
            tv_work.setTextColor(ContextCompat.getColor(this, R.color.c333));
            tv_alone.setTextColor(ContextCompat.getColor(this, R.color.bg_B1B3BD));
            rv_work.setVisibility(View.VISIBLE);
            rv_alone.setVisibility(View.GONE);
            rl_alone_add.setVisibility(View.GONE);
            if (infoBean != null) {
                rl_work_add.setVisibility(infoBean.payStatus ? View.GONE : View.VISIBLE);
            }
            rlv_item.setVisibility(!X3StringUtils.isListEmpty(workList) ? View.VISIBLE : View.GONE);
            showEmptyWork(false, workList);
            if (infoAdapter != null) {
                infoAdapter.changeServiceList(workList, false);
            }
        } else if (view.getId() == R.id.rv_end) {//关单
            // Asks for confirmation first; the close request only runs from the dialog's confirm
            // button.
            closeCarOrder();
        } else if (view.getId() == R.id.rl_alone_add) {//新增单检或复检
            // A paid receipt allows no new work. The button is hidden again in case it was still
            // shown, and nothing is opened.
            if (infoBean != null && infoBean.payStatus) {
                rl_alone_add.setVisibility(View.GONE);
                return;
            }
            // Both add buttons open SelectWorkActivity with the current isDetection. The selected
            // tab therefore decides which kind of work is added.
            Intent intent = new Intent(this, SelectWorkActivity.class);
            intent.putExtra("receiveBaseId", receiveBaseId);
            intent.putExtra("isDetection", isDetection);
            startActivity(intent);
        } else if (view.getId() == R.id.rl_work_add) {//维修保养新增
            if (infoBean != null && infoBean.payStatus) {
                rl_work_add.setVisibility(View.GONE);
                return;
            }
            Intent intent = new Intent(this, SelectWorkActivity.class);
            intent.putExtra("receiveBaseId", receiveBaseId);
            intent.putExtra("isDetection", isDetection);
            startActivity(intent);
        } else if (view.getId() == R.id.rl_all) {
            // The label text itself holds the expanded state. If it reads look_all, the list
            // expands, the label becomes task_gone, the arrow points up and the fade overlay is
            // hidden. Otherwise each of these steps is reversed.
            if (getString(R.string.look_all).equals(tv_all.getText().toString())) {//查看所有
                v_alpha.setVisibility(View.GONE);
                tv_all.setText(getString(R.string.task_gone));
                if (statusAdapter != null) {
                    statusAdapter.changeExpand(true);
                }
                iv_all.setImageResource(R.mipmap.x3_up);
            } else {
                v_alpha.setVisibility(View.VISIBLE);
                tv_all.setText(getString(R.string.look_all));
                if (statusAdapter != null) {
                    statusAdapter.changeExpand(false);
                }
                iv_all.setImageResource(R.mipmap.x3_plan_down);
            }
        } else if (view.getId() == R.id.rl_user) {//车主
            // Page index 1 is the owner card and index 0 the car card. The backgrounds are set
            // here as well as in the page callback.
            vp_main.setCurrentItem(1);
            rl_user.setBackground(ContextCompat.getDrawable(this, R.mipmap.x3_car_or_user_select));
            rl_car.setBackground(null);
        } else if (view.getId() == R.id.rl_car) {//车
            vp_main.setCurrentItem(0);
            rl_car.setBackground(ContextCompat.getDrawable(this, R.mipmap.x3_car_or_user_select));
            rl_user.setBackground(null);
        } else if (view.getId() == R.id.tv_staff_add || view.getId() == R.id.ll_staff) {//新增员工
            // The dialog is created once and reused. showAllStaff runs after show with the carId
            // current at that moment.
            if (addStaffDialog == null) {
                addStaffDialog = new X3BottomAddStaffDialog(this);
                addStaffDialog.setiOnRefresh(this);
            }
            addStaffDialog.show();
            addStaffDialog.showAllStaff(carId);
        } else if (view.getId() == R.id.rv_check) {//查看报价单
            // The quote web page gets the receipt id as its query, so receiveBaseId 42 gives
            // quote/index.html?id=42.
            Bundle bundle = new Bundle();
            bundle.putString("title", "查看报价单");
            bundle.putBoolean("isDark", true);
            bundle.putString("path", "quote/index.html?id=" + receiveBaseId);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        } else if (view.getId() == R.id.tv_alone_edit) {//首次单检报告去单检页面
            startToFirstAlone();
        } else if (view.getId() == R.id.tv_forward) {
            // The forward dialog gets the step page URL from AppConfig with the receipt id
            // appended.
            String url = AppConfig.getStepPageUrl() + receiveBaseId;
            new X3BottomForwardDialog(this, url).show();
        }
    }

    /**
     * 关闭
     */
    private void closeCarOrder() {
        // The dialog is built once, but its click listener is set again on every call. Confirm
        // dismisses the dialog and requests the close, whose result arrives in
        // closeReceiveBaseSuccess. Cancel runs no code of its own here.
        if (closeCarOrderDialog == null) {
            closeCarOrderDialog = new X3PointDialog(this, "", getString(R.string.x3_car_close), getString(R.string.x3_no_tips), getString(R.string.x3_yes_tips));
        }
        closeCarOrderDialog.show();
        closeCarOrderDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
            @Override
            public void iBtnAffirmClick() {
                closeCarOrderDialog.dismiss();
                if (mPresenter != null) {
                    mPresenter.closeReceiveBase2(receiveBaseId);
                }
            }

            @Override
            public void iBtnCancelClick() {

            }
        });
    }

    /**
     * Passes the current isFirst and then clears it, so only the first launch from this instance
     * carries true. Both the automatic open in getReceiveSuccess and the edit link use this
     * method.
     */
    private void startToFirstAlone() {
        Intent intent = new Intent(this, X3FirstAloneActivity.class);
        intent.putExtra("receiveBaseId", receiveBaseId);
        intent.putExtra("isFirst", isFirst);
        startActivity(intent);
        isFirst = false;
    }

    @Override
    public void getReceiveSuccess(ServiceInfoBean infoBean) {
        showEmptyLayout(infoBean);
        if (infoBean == null) {
            return;
        }
        this.infoBean = infoBean;
        carId = infoBean.carId;
        carNum = infoBean.carNum;
        aloneList = infoBean.workBaseVOListDetection;//单检或复检
        workList = infoBean.workBaseVOListMaintain;//维修保养
        // hasReceivePrice picks the quote button label. The close button is hidden once payStatus
        // is true.
        rv_check.setText(getString(infoBean.hasReceivePrice ? R.string.x3_check_pay_order : R.string.x3_go_check_pay_order));
        rv_end.setVisibility(infoBean.payStatus ? View.GONE : View.VISIBLE);
        // The bottom bar stays visible while at least one of its two buttons is not GONE. This
        // must run after rv_end's visibility is set above.
        rl_bottom.setVisibility(rv_check.getVisibility() != View.GONE || rv_end.getVisibility() != View.GONE ? View.VISIBLE : View.GONE);

        // The lists are normalised to non-null here before the tab click below hands them to the
        // adapter.
        if (X3StringUtils.isListEmpty(aloneList)) {
            aloneList = new ArrayList<>();
        }
        if (X3StringUtils.isListEmpty(workList)) {
            workList = new ArrayList<>();
        }
        if (carUserAdapter != null) {
            carUserAdapter.changeServiceInfo(infoBean);
        }
        // changeStaffList reads infoBean, so it must run after the assignment above.
        changeStaffList();
        // Re-clicks the current tab to redraw its list with the new data. isDetection may have
        // been changed by a Create_Work_Order event before this reload.
        if (isDetection) {
            tv_alone.performClick();
        } else {
            tv_work.performClick();
        }
        // For a newly created receipt, the plan dialog opens once when maintenancePlanAmount is
        // above 0, because onSubViewClick(0) clears isPlanFirst. The first-inspection screen opens
        // once when detectionFirstOrNot is true, because startToFirstAlone clears isFirst.
        if (isCreate) {//新创建的工单，弹出车辆保养方案，需要时进入首次单检页面
            if (infoBean.maintenancePlanAmount > 0 && isPlanFirst) {
                onSubViewClick(0);
            }
            if (detectionFirstOrNot && isFirst) {
                startToFirstAlone();
            }
        }

        // The car-type dialog appears only when the bean asks for a car style update. It is
        // skipped while one is already showing, so repeated reloads from onResume do not stack
        // dialogs.
        if (!infoBean.needUpdateCarStyle) {
            return;
        }
        if (homeCarDialog != null && homeCarDialog.isShowing()) {
            return;
        }
        homeCarDialog = new X3BottomHomeCarDialog(this);
        homeCarDialog.show();
        homeCarDialog.setReceiveId(receiveBaseId, infoBean.carNum);
        homeCarDialog.setChangeCarType();
        homeCarDialog.setiOnClick(this);
        // fetchReceiveBase delivers its result to getReceiveBase, which fills the dialog that was
        // just opened.
        if(mPresenter!=null){
            mPresenter.fetchReceiveBase(receiveBaseId);
        }
    }

    @Override
    public void getReceiveStatusListSuccess(MapReceiveStatusBean mapReceiveStatusBean) {
        // A null map or an empty entity list hides the whole status block.
        if (mapReceiveStatusBean == null) {
            rl_status.setVisibility(View.GONE);
            return;
        }
        List<MapReceiveStatusBean.ReceiveGraphEntityBean> infoBeans = mapReceiveStatusBean.receiveGraphEntityList;
        if (X3StringUtils.isListEmpty(infoBeans)) {
            rl_status.setVisibility(View.GONE);
            return;
        }
        if (statusAdapter != null) {
            statusAdapter.changeStatusList(infoBeans);
        }
        // Three or fewer entries hide both the fade overlay and the expand control. For example,
        // five entries show both, and three entries show neither. The expand label is not reset
        // here.
        v_alpha.setVisibility(infoBeans.size() <= 3 ? View.GONE : View.VISIBLE);
        rl_all.setVisibility(infoBeans.size() > 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getReceiveBase(HomeMainCarBean carBean) {
        if (carBean == null) {
            return;
        }
        // Stored even when no dialog is showing, so the next getReceiveSuccess uses this value for
        // its first-inspection check.
        detectionFirstOrNot = carBean.isDetectionFirstOrNot();
        // The dialog is updated only while it exists and is on screen.
        if (homeCarDialog == null) {
            return;
        }
        if (!homeCarDialog.isShowing()) {
            return;
        }
        homeCarDialog.changeHomeMainData(carBean);
    }

    @Override
    public void updateCarTypeSuccess() {
        // On success the loading indicator is hidden, the car dialog is dismissed and the receipt
        // is reloaded, so the page shows the updated car.
        hindLoading();
        if (homeCarDialog != null) {
            homeCarDialog.dismiss();
        }
        if(mPresenter!=null){
            mPresenter.loadMechanicReceiveBase(receiveBaseId);
        }
    }

    @Override
    public void updateCarTypeFail() {
        // On failure only the loading indicator is hidden and the dialog's button is reset with
        // resetBtn; the dialog stays open.
        hindLoading();
        if (homeCarDialog != null) {
            homeCarDialog.resetBtn();
        }
    }

    @Override
    public void uploadCarPicSuccess(CarPicAndColorBean carPicAndColorBean) {
        // A null result shows a failure toast and still passes null to the dialog's
        // uploadCarCutSuccess, so the dialog is always told the upload finished.
        hindLoading();
        if (carPicAndColorBean == null) {
            X3ToastUtils.showMessage(getString(R.string.x3_car_cut_fail));
            if (homeCarDialog != null) {
                homeCarDialog.uploadCarCutSuccess(null);
            }
        } else {
            if (homeCarDialog != null) {
                homeCarDialog.uploadCarCutSuccess(carPicAndColorBean);
            }
        }
    }

    /**
     * viewProxy comes from the base class and is checked for null before use.
     */
    private void hindLoading() {
        if (viewProxy != null) {
            viewProxy.hideLoading();
        }
    }

    @Override
    public void getVin(String vin) {
        // An empty recognised VIN only shows a toast; the dialog is left unchanged.
        if (X3StringUtils.isEmpty(vin)) {
            X3ToastUtils.showMessage("" + getString(R.string.x3_no_recognize_vin));
            return;
        }
        if (homeCarDialog != null) {
            homeCarDialog.setVin(vin);
        }
    }

    @Override
    public void closeReceiveBaseSuccess() {
        if(mPresenter!=null){
            mPresenter.loadMechanicReceiveBase(receiveBaseId);
        }
        refreshLastPage();
    }

    @Override
    public void getDetectionFirstInfoSuccess(List<DetectionNewBean> detectionBeans) {
        if (X3StringUtils.isListEmpty(detectionBeans)) {
            rlv_alone.setVisibility(View.GONE);
            v_alone_line.setVisibility(View.GONE);
            return;
        }
        // Collects the entries worth showing. The joined answer text only decides whether an entry
        // is kept; the adapter receives the original beans.
        List<DetectionNewBean> list2 = new ArrayList<>();
        for (int i = 0; i < detectionBeans.size(); i++) {
            List<DetectionNewBean.QuestionToItemDetectionBean> questionToItemDetectionFirstVOList = detectionBeans.get(i).questionToItemDetectionFirstVOList;
            String questionToSystemSn = detectionBeans.get(i).questionToSystemSn;
            String answer = "";
            String separator = ",";
            if (!X3StringUtils.isListEmpty(questionToItemDetectionFirstVOList)) {
                for (int j = 0; j < questionToItemDetectionFirstVOList.size(); j++) {
                    List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> beanList = questionToItemDetectionFirstVOList.get(j).questionList;
                    // For the sys_thing_001 and sys_tools_001 systems only selected answers count;
                    // all other systems count every answer. Answers are joined with a comma and a
                    // space, so selected answers A and B give "A, B".
                    if ("sys_thing_001".equals(questionToSystemSn) || "sys_tools_001".equals(questionToSystemSn)) {
                        for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean : beanList) {
                            if (bean.selected) {
                                if (X3StringUtils.isEmpty(answer)) {
                                    answer = bean.answer;
                                } else {
                                    answer = answer + separator + " " + bean.answer;
                                }
                            } else {
                                continue;
                            }
                        }
                    } else {
                        for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean : beanList) {
                            if (X3StringUtils.isEmpty(answer)) {
                                answer = bean.answer;
                            } else {
                                answer = answer + separator + " " + bean.answer;
                            }
                        }
                    }
                }
            }
            // The sys_sign_001 entry is always kept, even without answers. An empty url shows the
            // edit link, and otherwise the link is made INVISIBLE, which keeps its space in the
            // layout.
            if (!X3StringUtils.isEmpty(answer) || "sys_sign_001".equals(questionToSystemSn)) {
                if ("sys_sign_001".equals(questionToSystemSn)) {//签字是否显示修改
                    if (X3StringUtils.isEmpty(detectionBeans.get(i).url)) {
                        tv_alone_edit.setVisibility(View.VISIBLE);
                    } else {
                        tv_alone_edit.setVisibility(View.INVISIBLE);
                    }
                }
                list2.add(detectionBeans.get(i));
            }
        }
        // When only the sign entry is left, the list and line are hidden and the edit link is
        // forced visible, so the user can still go to the first-inspection screen.
        if (list2.size() == 1 && "sys_sign_001".equals(list2.get(0).questionToSystemSn)) {
            rlv_alone.setVisibility(View.GONE);
            v_alone_line.setVisibility(View.GONE);
            tv_alone_edit.setVisibility(View.VISIBLE);
        } else {
            rlv_alone.setVisibility(X3StringUtils.isListEmpty(list2) ? View.GONE : View.VISIBLE);
            v_alone_line.setVisibility(X3StringUtils.isListEmpty(list2) ? View.GONE : View.VISIBLE);
        }
        if (firstAdapter != null) {
            firstAdapter.changeSerivceInfoFirst(list2);
        }
    }

    /**
     * Needs a non-null infoBean. With no owner imgUrl, the avatar loads whatever
     * X3ModifyHeaderView.setName returns for the owner name.
     */
    private void changeStaffList() {
        X3GlideNewUtils.loadNormalImage(this, X3StringUtils.getImageUrl(infoBean.carBrandUrl), iv_car, R.mipmap.x3_car_icon_no);
        String imgUrl = infoBean.imgUrl;
        if (X3StringUtils.isEmpty(imgUrl)) {
            X3GlideNewUtils.loadNormalImage(this, X3ModifyHeaderView.setName(infoBean.carOwnerName, "", this), iv_user, R.mipmap.x3_car_owner_header);
        } else {
            X3GlideNewUtils.loadNormalImage(this, X3StringUtils.getImageUrl(imgUrl), iv_user, R.mipmap.x3_car_owner_header);
        }
        ll_staff.removeAllViews();
        List<ServiceInfoBean.StaffBaseListBean> beanList = infoBean.staffBaseVOList;
        // The add-staff button stays visible with fewer than two staff. For example, one staff
        // member keeps it VISIBLE, and two make it INVISIBLE while keeping its space.
        tv_staff_add.setVisibility(X3StringUtils.isListEmpty(beanList) || beanList.size() < 2 ? View.VISIBLE : View.INVISIBLE);
        if (X3StringUtils.isListEmpty(beanList)) {
            ll_staff.setVisibility(View.GONE);
            v_staff.setVisibility(View.GONE);
            return;
        }
        ll_staff.setVisibility(View.VISIBLE);
        v_staff.setVisibility(View.VISIBLE);
        ll_staff.removeAllViews();
        // Rows are rebuilt from scratch after removeAllViews, so reloads do not duplicate staff.
        // Each row sits 20dp below the previous one and shows empty text for missing names.
        for (ServiceInfoBean.StaffBaseListBean bean : beanList) {
            View view = View.inflate(this, R.layout.x3_service_order_staff_item, null);
            RoundImageView rv_staff = view.findViewById(R.id.rv_staff);
            TextView tv_staff_name = view.findViewById(R.id.tv_staff_name);
            TextView tv_staff_post = view.findViewById(R.id.tv_staff_post);
            X3GlideNewUtils.loadNormalImage(this, X3StringUtils.getImageUrl(bean.portrait), rv_staff, R.mipmap.x3_car_owner_header);
            tv_staff_name.setText(X3StringUtils.isEmpty(bean.staffBaseName) ? "" : bean.staffBaseName);
            tv_staff_post.setText(X3StringUtils.isEmpty(bean.postBaseName) ? "" : bean.postBaseName);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = X3ScreenUtils.dipToPx(20, this);
            ll_staff.addView(view, layoutParams);
        }
    }

    @Override
    public void iOnClickOrder(long workId, boolean update) {
        if (update) {
            AutoX3SDK.startHealthCheck(workId, receiveBaseId, AppManager.getInstance().resultCallback);
        } else {
            AutoX3SDK.startWorkOrder(workId, receiveBaseId, AppManager.getInstance().resultCallback);
        }
    }

    @Override
    public void iOnSaveWork(ServiceInfoBean.WorkBaseBean workBaseBean) {
        if (staffDialog == null) {
            staffDialog = new X3BottomStaffDialog(this);
            staffDialog.setiOnSaveWork(this);
        }
        staffDialog.show();
        staffDialog.giveServiceVariantBean(receiveBaseId, workBaseBean, isDetection);
    }

    @Override
    public void iOnAssignStaff(ServiceInfoBean.WorkBaseBean workBaseBean) {
        staffDialog = new X3BottomStaffDialog(this);
        staffDialog.setiOnSaveWork(this);
        staffDialog.show();
        staffDialog.assignStaff(workBaseBean, isDetection);
    }

    @Override
    public void iOnJumpToReport(ServiceInfoBean.WorkBaseBean workBaseBean, boolean reportType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDark", true);
        bundle.putString("title", reportType ? "查看检测报告页" : "查看施工报告页");
        bundle.putString("path", reportType ? ("report/report-index.html?workBaseId=" + workBaseBean.workBaseId + "&carNum=" + carNum) : ("construction/detail/detail.html?id=" + workBaseBean.workBaseId));
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    @Override
    public void iOnClickReAlone(View view, long workBaseId, int position) {
        X3ReAloneWindow window = new X3ReAloneWindow(this);
        window.setiOnPopClick(new X3ReAloneWindow.IPopClick() {
            @Override
            public void reAlone() {
                staffDialog = new X3BottomStaffDialog(X3ServiceInfoActivity.this);
                staffDialog.setiOnSaveWork(X3ServiceInfoActivity.this);
                staffDialog.show();
                staffDialog.giveServiceVariantBean(receiveBaseId, aloneList.get(position), isDetection, true);
            }

            @Override
            public void onPopDismiss() {
                if (infoAdapter != null) {
                    infoAdapter.notifyItemChanged(position);
                }
            }
        });
        window.showPopupWindow(view, false);
    }

    /**
     * 工单列表为空时显示空布局
     */
    private void showEmptyWork(boolean isAlone, List<ServiceInfoBean.WorkBaseBean> list) {
        // A list with items hides the placeholder and returns. An empty list rebuilds it with a
        // message chosen by isAlone: a 100dp image, 30dp from the top and centred, and a 20dp
        // bottom margin.
        if (X3StringUtils.isListEmpty(list)) {
            fl_work.setVisibility(View.VISIBLE);
        } else {
            fl_work.setVisibility(View.GONE);
            return;
        }
        fl_work.removeAllViews();
        View view = View.inflate(X3ServiceInfoActivity.this, R.layout.x3_empty_layout, null);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        ImageView iv_empty = view.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.x3_home_no_order);
        tv_empty.setText(getString(isAlone ? R.string.not_have_alone_order : R.string.not_have_work_order));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(X3ScreenUtils.dipToPx(100, this), X3ScreenUtils.dipToPx(100, this));
        layoutParams.topMargin = X3ScreenUtils.dipToPx(30, this);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        iv_empty.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.bottomMargin = X3ScreenUtils.dipToPx(20, this);
        fl_work.addView(view, layoutParams1);
    }

    /**
     * 为空、网络无法请求，显示空布局
     */
    private void showEmptyLayout(ServiceInfoBean infoBean) {
        // With data, the content is shown. Without it, the content and bottom bar are hidden and
        // an error placeholder is rebuilt 120dp from the top.
        if (infoBean != null) {
            fl_empty.setVisibility(View.GONE);
            nv_content.setVisibility(View.VISIBLE);
        } else {
            nv_content.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            fl_empty.setVisibility(View.VISIBLE);
            fl_empty.removeAllViews();
            View view = View.inflate(this, R.layout.x3_empty_layout, null);
            TextView textView = view.findViewById(R.id.tv_empty);
            textView.setText(getString(R.string.x3_server_http_error));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = X3ScreenUtils.dipToPx(120, this);
            fl_empty.addView(view, layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration made in getLayoutId.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 接受值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWork(DeleteFriends event) {
        // Events with a null or empty type are ignored, as are types not listed below.
        if (event == null) {
            return;
        }
        String isRefresh = event.getType();
        if (X3StringUtils.isEmpty(isRefresh)) {
            return;
        }
        switch (isRefresh) {
            // Refresh_Service only reloads the receipt; it does not post a refresh to the previous
            // page.
            case "Refresh_Service":
                if(mPresenter!=null){
                    mPresenter.loadMechanicReceiveBase(receiveBaseId);
                }
                break;
            case "CAR_BIND_CODE"://绑定后刷新车辆信息
            case "UPDATE_START_ORDER"://开始工单
            case "CREATE_TASK_START"://创建了工单
            case "UPDATE_CNACEL_ORDER"://取消订单
            case "REFRESH_GROUND"://外部新增了检测或者保养后刷新
            case "REFRESH_TASK"://派工刷新
                refreshLastPage();
                if(mPresenter!=null){
                    mPresenter.loadMechanicReceiveBase(receiveBaseId);
                }
                break;
            // Besides refreshing, this copies the event's isDetection, so the reload re-clicks the
            // tab the new work belongs to.
            case "Create_Work_Order"://创建工单后刷新最新列表
                isDetection = event.isDetection;
                refreshLastPage();
                if(mPresenter!=null){
                    mPresenter.loadMechanicReceiveBase(receiveBaseId);
                }
                break;
            // The local carId and carNum hide the fields, so the upload uses the event's values.
            // Nothing happens unless a car dialog exists; otherwise a notice toast is shown, the
            // dialog gets the image path and the upload starts. Its result reaches
            // uploadCarPicSuccess.
            case "CarCut":
                //拿到车辆图片上传
                String carPicUrl = event.getImgPath();
                long carId = event.getCarId();
                String carNum = event.getCarNum();
                if (homeCarDialog != null) {
                    X3ToastUtils.showMessage(getString(R.string.x3_upload_car_cut_notice));
                    homeCarDialog.changeLastCarCut("" + carPicUrl);
                    if(mPresenter!=null){
                        mPresenter.uploadCarPic(carId, carPicUrl, carNum);
                    }
                }
                break;
            // Reloads only the first-inspection info, which reaches getDetectionFirstInfoSuccess.
            case "Refresh_First_Alone"://刷新首次单检信息
                if(mPresenter!=null){
                    mPresenter.loadDetectionFirstInfo(receiveBaseId);
                }
                break;
        }
    }

    /**
     * 删除保养方案刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMainTainPlan(OptionMainTainPlan optionMainTainPlan) {
        if(mPresenter!=null){
            mPresenter.loadMechanicReceiveBase(receiveBaseId);
        }
    }

    @Override
    protected void onPause() {
        // Analytics page start and end are reported only when a title extra was supplied, and
        // always as a pair across onResume and onPause.
        super.onPause();
        if (!X3StringUtils.isEmpty(title)) {
            MobclickAgent.onPageEnd(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three loads run on every resume, so returning from child screens refreshes the page.
        // Each resume also reruns the automatic-open checks in getReceiveSuccess, which isFirst
        // and isPlanFirst limit to one open each.
        if(mPresenter!=null){
            mPresenter.loadMechanicReceiveBase(receiveBaseId);
            mPresenter.loadReceiveStatusMap(receiveBaseId);
            mPresenter.loadDetectionFirstInfo(receiveBaseId);
        }
        if (!X3StringUtils.isEmpty(title)) {
            MobclickAgent.onPageStart(title);
        }
    }

    @Override
    public void iOnClikCameraVin() {
        // Opens the camera for VIN capture; the capture result is handled in onActivityResult.
        Router.openCameraForVin(this);
    }

    @Override
    public void iOnClickCarBtnNext(CarSelectBean carSelectBean) {
        // Uses carNum from the last loaded bean. The outcome arrives in updateCarTypeSuccess or
        // updateCarTypeFail.
        if(mPresenter!=null){
            mPresenter.updateCarType(carSelectBean, carNum);
        }
    }

    @Override
    public void iOnClickDismiss(long receiveBaseId) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for every request code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Needs a car dialog. In mainland mode the recognised VIN string is read directly.
            // Otherwise the captured image at path is compressed with Luban, which skips images
            // under 100 KB, and the file is uploaded so the VIN comes back through getVin.
            case 307:
                if (homeCarDialog == null) {
                    return;
                }
                //扫车架号
                if (AppConfig.isChinaMainland()) {
                    String vin = data.getStringExtra("vinResult");
                    System.out.println("识别vin码" + vin);
                    homeCarDialog.setVin(vin);
                } else {
                    String path = data.getStringExtra("path");
                    Luban.with(this)
                            .load(path)
                            .ignoreBy(100)
                            .setTargetDir(X3FileUtils.getStoragePath(X3ServiceInfoActivity.this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                            .filter(path1 -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    //拿到压缩后的图片上传
                                    if(mPresenter!=null){
                                        mPresenter.uploadVinImage(file);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();
                }
                break;
            // 308 is the request code used to start X3ServiceSignActivity in iOnClickToSign. A
            // result with extras refreshes the first-inspection adapter through its no-argument
            // update.
            case 308:
                if (data.getExtras() != null) {
                    if (firstAdapter != null) {
                        firstAdapter.changeSerivceInfoFirst();
                    }
                }
                break;
        }
    }

    @Override
    public void iOnRefreshStaff() {
        // After staff are added, the previous page is notified and the receipt is reloaded.
        refreshLastPage();
        if(mPresenter!=null){
            mPresenter.loadMechanicReceiveBase(receiveBaseId);
        }
    }

    /**
     * 刷新上一个页面
     */
    private void refreshLastPage() {
        // Posts a DeleteFriends event of type refresh on the default bus, for subscribers on other
        // screens.
        DeleteFriends deleteFriends = new DeleteFriends("refresh");
        EventBus.getDefault().post(deleteFriends);
    }

    @Override
    public void iOnSaveWorkSuccess(SaveWorkSuccessBean saveWorkSuccessBean, boolean update) {
        // The previous page is notified even when the result is null. In SDK mode the new work
        // opens right away, with this activity as the callback.
        refreshLastPage();
        if (saveWorkSuccessBean == null) {
            return;
        }

        if (isSdk) {//SDK模式下直接进入施工
            if (update) {
                AutoX3SDK.startHealthCheck(saveWorkSuccessBean.workBaseId, receiveBaseId, this);
            } else {
                AutoX3SDK.startWorkOrder(saveWorkSuccessBean.workBaseId, receiveBaseId, this);
            }
            return;
        }
        // Outside SDK mode the success web page opens. For receipt 42 and work 7 of category X the
        // path is receive/success/success.html?id=42&workBaseId=7&serviceCategoryName=X.
        Bundle bundle = new Bundle();
        bundle.putString("title", "创建施工单成功");
        bundle.putBoolean("isDark", true);
        long workBaseId = saveWorkSuccessBean == null ? 0L : saveWorkSuccessBean.workBaseId;
        String name = saveWorkSuccessBean == null ? "" : saveWorkSuccessBean.serviceCategoryName;
        bundle.putString("path", "receive/success/success.html?id=" + receiveBaseId + "&workBaseId=" + workBaseId + "&serviceCategoryName=" + name);
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    @Override
    public void iOnCancelWork(long workId, String refuseReason) {
        if(mPresenter!=null){
            mPresenter.loadMechanicReceiveBase(receiveBaseId);
        }
    }

    @Override
    public void iOnCompleteWork(long workId, String completeImage) {
        if(mPresenter!=null){
            mPresenter.loadMechanicReceiveBase(receiveBaseId);
        }
    }

    @Override
    public void saveDetectionFirstInfoSuccess() {

    }

    @Override
    public void onSubViewClick(int position) {
        if (position == 0) {//查看保养方案
            if (maintainPlaneDialog == null) {
                maintainPlaneDialog = new X3BottomMaintainPlaneDialog(this, carId, carNum);
            }
            maintainPlaneDialog.show();
            isPlanFirst = false;
        }
    }

    @Override
    public void iOnClickCarUser(int position) {
        if (infoBean == null) {
            return;
        }
        if (isSdk) {//SDK模式下不跳转
            return;
        }
        if (!X3Utils.isFastClick()) {
            return;
        }
        if (position == 0) {//车辆信息
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "车辆详情页");
            bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + infoBean.carId);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        } else {//车主信息
            if (infoBean == null || X3StringUtils.isEmpty(infoBean.mobile)) {
                Bundle bundle = new Bundle();
                bundle.putLong("carId", carId);
                Router.navigate("/carbind/CarBindCodeActivity", bundle);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "客户详情页");
            bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + infoBean.carOwnerUserId);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        }
    }

    @Override
    public void iOnClickJumpFirst() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDark", true);
        bundle.putString("title", "初检报告");
        bundle.putString("path", "inspection/detail/index.html?id=" + receiveBaseId);
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    @Override
    public void iOnClickToSign(String url, String storeName) {
        if (X3StringUtils.isEmpty(url)) {
            X3AloneBeforeSignDialog dialog = new X3AloneBeforeSignDialog(this);
            dialog.setiBtnClick(new X3AloneBeforeSignDialog.IBtnClick() {
                @Override
                public void iBtnAffirmClick() {
                    Intent intent = new Intent(X3ServiceInfoActivity.this, X3ServiceSignActivity.class);
                    intent.putExtra("receiveBaseId", receiveBaseId);
                    intent.putExtra("storeName", storeName);
                    startActivityForResult(intent, 308);
                }
            });
            dialog.show();
        } else {
            X3ToastUtils.showMessage(getString(R.string.x3_alone_sign_repeat));
        }
    }

    @Override
    public void iOnCancelCurrentPage() {

    }

    @Override
    public void iOnRefreshData() {

    }
}
