/*
 * Runs a preference page with three controls: a list of settings switches, the sb_self switch for
 * lookMeOnly, and a list of selectable statuses. initView builds both lists and registers the
 * listeners, then asks the presenter for the saved preferences. showStatus writes those values
 * back into the controls. Each user change goes straight to a presenter update call. The presenter
 * notifications onStatusUpdated and onStatusLoaded are forwarded as EventBus string events.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.main.HomeSetBean;
import com.belvivia.mechanic_base.bean.main.HomeSetStatusBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.home.HomeStatusContract;
import com.belvivia.mechanic_main.mvp.home.presenter.HomeStatusPresenter;
import com.belvivia.mechanic_main.mvp.view.set.adapter.HomeSetAdapter;
import com.belvivia.mechanic_main.mvp.view.set.adapter.ReceiveStatusAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
* @describe 偏好设置页
*/
public class X3HomeSetActivity extends X3BaseActivity<HomeStatusPresenter> implements CompoundButton.OnCheckedChangeListener, HomeStatusContract.HomeStatusView, HomeSetAdapter.OnSwitchChangeListener, ReceiveStatusAdapter.OnStatusSelectedListener {

    @BindView(R.id.rlv_home)
    RecyclerView rlv_home;
    @BindView(R.id.sb_self)
    SwitchButton sb_self;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tv_title;
    //状态列表
    @BindView(R.id.rlv_status)
    RecyclerView rlv_status;
    /**
     * Row titles for the settings list; homeAdapter is built over this same list object.
     */
    private List<HomeSetBean> homeSetList;
    private HomeSetAdapter homeAdapter;
    private ReceiveStatusAdapter statusAdapter;

    @Override
    protected HomeStatusPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_set;
    }

    @Override
    protected void initView() {
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        tv_title.setText(getString(R.string.x3_home_order_set));
        //展示设置列表
        homeSetList = new ArrayList<>();
        // The titles come from X3StringUtils and replace the list created just above.
        homeSetList = X3StringUtils.getHomeSetAllTitleList(this);
        rlv_home.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new HomeSetAdapter(this, homeSetList);
        rlv_home.setAdapter(homeAdapter);
        homeAdapter.setOnSwitchChangeListener(this);
        // Registered before any saved value arrives; showStatus restores sb_self without firing
        // this listener.
        sb_self.setOnCheckedChangeListener(this);
        //1.加载接口,获取当前首页设置状态信息
        if (mPresenter != null) {
            // The request goes out before statusAdapter is created below, which is why showStatus
            // checks that adapter for null.
            mPresenter.loadUserPreference();
        }
        //2.构建状态列表
        rlv_status.setLayoutManager(new LinearLayoutManager(this));
        statusAdapter = new ReceiveStatusAdapter(this);
        rlv_status.setAdapter(statusAdapter);
        statusAdapter.setOnStatusSelectedListener(this);
    }

    protected HomeStatusPresenter newPresenter() {
        return new HomeStatusPresenter();
    }

    @OnClick
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 成功回调
     */
    @Override
    public void showStatus(HomeSetStatusBean dataBean) {
        if (dataBean == null) {
            return;
        }
        //是否仅自己
        sb_self.setCheckedNoEvent(dataBean.lookMeOnly);
        List<ReceiveStatusBean> statusList = dataBean.statusEntityList;
        if (X3StringUtils.isListEmpty(statusList)) {
            // An empty status list is replaced with a new list so the adapter always receives a
            // list object.
            statusList = new ArrayList<>();
        }
        if (statusAdapter != null) {
            statusAdapter.setStatuses(statusList);
        }
        //恢复设置项
        HomeSetStatusBean.WorkTabStrBean workTabStrList = dataBean.workTabStrList;
        // Both flags are restored only when the bean carries workTabStrList; otherwise the
        // switches keep the state the adapter was built with.
        if (homeAdapter != null && workTabStrList != null) {
            homeAdapter.setSwitchStates(workTabStrList.receiveBase, workTabStrList.toDo);
        }
    }

    /**
     * 失败
     *
     * @param msg
     */
    @Override
    public void showStatusError(String msg) {

    }

    @Override
    public void onSwitchChanged(boolean receiveBaseChecked, boolean toDoChecked) {
        if (mPresenter != null) {
            HomeSetStatusBean.WorkTabStrBean workTabStrBean = new HomeSetStatusBean.WorkTabStrBean();
            workTabStrBean.receiveBase = receiveBaseChecked;
            workTabStrBean.toDo = toDoChecked;
            mPresenter.updateWorkTab(workTabStrBean);
        }
    }

    /**
     * 通知首页刷新
     */
    @Override
    public void onStatusUpdated() {
        // Subscribers match on the plain string "HOME_ONLY_ME", so it must stay identical on both
        // sides.
        EventBus.getDefault().post("HOME_ONLY_ME");
    }

    /**
     * 通知首页修改标题
     */
    @Override
    public void onStatusLoaded() {
        // Subscribers match on the plain string "CHANGE_HOME_TITLE", so it must stay identical on
        // both sides.
        EventBus.getDefault().post("CHANGE_HOME_TITLE");
    }

    /**
     * 设置：接单设置主页显示
     *
     * @param checkedId
     */
    @Override
    public void onStatusSelected(long checkedId) {
        if (mPresenter != null) {
            // The chosen status id is passed through unchanged.
            mPresenter.updateDefaultReceiveBaseStatus(checkedId);
        }
    }

    /**
     * 设置是否仅自己可见
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mPresenter != null) {
            // Only user toggles reach here, because restoring uses setCheckedNoEvent; the new
            // value is sent at once.
            mPresenter.updateLookMeOnly(isChecked);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing starts here and ends in onPause; both calls must use the same page
        // name.
        MobclickAgent.onPageStart("偏好设置页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("偏好设置页");
    }
}
