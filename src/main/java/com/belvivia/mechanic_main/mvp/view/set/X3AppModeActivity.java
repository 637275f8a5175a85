/*
 * Shows a work-mode screen with two rows, one for a simple mode and one for a manager mode, and
 * keeps their highlight in step with the stored choice. On start, initView asks the
 * HomeStatusPresenter for the user's preference, and the presenter answers through showStatus,
 * which highlights one row. A tap on a row highlights it at once and then asks the presenter to
 * change the mode to "SIMPLE" or "MANAGER". showStatusError saves the given mode under
 * AppConfig.WORK_MODEL_KEY and posts a jump event on the default EventBus. Choosing the simple
 * mode, by a tap or by a loaded status, also logs out of the IM session.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.HomeSetStatusBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.home.HomeStatusContract;
import com.belvivia.mechanic_main.mvp.home.presenter.HomeStatusPresenter;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：工作模式选择界面，有简单模式和管理模式可选
 */
public class X3AppModeActivity extends X3BaseActivity implements HomeStatusContract.HomeStatusView {

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.rl_one)
    RelativeLayout rl_one;
    @BindView(R.id.rl_two)
    RelativeLayout rl_two;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_mode;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // createModePresenter is protected and can be overridden; every cast of mPresenter below
        // assumes it returns a HomeStatusPresenter.
        return createModePresenter();
    }

    @Override
    protected void initView() {
        // Moves the header content down by the status bar height so the bar does not cover it.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        tv_title.setText(getString(R.string.work_mode));
        // 获取当前的工作模式
        if (mPresenter != null) {
            ((HomeStatusPresenter) mPresenter).loadUserPreference();
        }
    }


    protected HomeStatusPresenter createModePresenter() {
        return new HomeStatusPresenter();
    }

    @OnClick
    public void onViewClick(View view) {
        // A row is highlighted before the presenter call, so the screen changes even when
        // mPresenter is null.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_one) {
            selectSimpleMode();
            // 修改当前的工作模式
            if (mPresenter != null) {
                ((HomeStatusPresenter) mPresenter).updateWorkModel("SIMPLE");
            }
        } else if (id == R.id.rl_two) {
            selectManagerMode();
            // 修改当前的工作模式
            if (mPresenter != null) {
                ((HomeStatusPresenter) mPresenter).updateWorkModel("MANAGER");
            }
        }
    }

    /**
     * 选择简单模式
     */
    public void selectSimpleMode() {
        // The chosen row gets the selection drawable and blue text, and the other row loses its
        // background and gets the plain colour, so one row looks selected.
        rl_one.setBackground(ContextCompat.getDrawable(this, R.drawable.x3_app_model_select));
        rl_two.setBackground(null);
        tv_one.setTextColor(ContextCompat.getColor(this, R.color.bg_0077FF));
        tv_two.setTextColor(ContextCompat.getColor(this, R.color.c333));
        // 退出IM
        ImSessionManager.getInstance().logout();
    }

    /**
     * 选择管理模式
     */
    public void selectManagerMode() {
        rl_two.setBackground(ContextCompat.getDrawable(this, R.drawable.x3_app_model_select));
        rl_one.setBackground(null);
        tv_two.setTextColor(ContextCompat.getColor(this, R.color.bg_0077FF));
        tv_one.setTextColor(ContextCompat.getColor(this, R.color.c333));
    }

    @Override
    public void showStatus(HomeSetStatusBean bean) {
        // A null bean leaves the rows as they were.
        if (bean == null) return;
        // 根据配置切换UI显示
        if ("SIMPLE".equals(bean.workModel)) {
            // 简单模式
            selectSimpleMode();
        } else {
            // 管理模式
            selectManagerMode();
        }
    }

    @Override
    public void onStatusLoaded() {

    }

    @Override
    public void showStatusError(String workModel) {
        // 保存工作模式并通知跳转
        SpHelper.saveData(AppConfig.WORK_MODEL_KEY, workModel);
        // Only "SIMPLE" posts the simple jump; any other value, null included, posts
        // "JUMP_TO_MANAGER".
        if ("SIMPLE".equals(workModel)) {
            EventBus.getDefault().post("JUMP_TO_SIMPLE");
        } else {
            EventBus.getDefault().post("JUMP_TO_MANAGER");
        }
    }

    @Override
    public void onStatusUpdated() {

    }
}
