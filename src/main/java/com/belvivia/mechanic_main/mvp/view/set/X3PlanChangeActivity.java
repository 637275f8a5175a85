/*
 * Lets the user choose between two plan display types and reports the choice on the EventBus. The
 * current choice comes from the "showType" extra: 1, the default, marks the first icon, and any
 * other value marks the second. Tapping rl_high_most posts a DeleteFriends with 1 and "PLAN", and
 * tapping rl_high posts one with 2 and "PLAN". Both taps then close the page.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;

import org.greenrobot.eventbus.EventBus;

public class X3PlanChangeActivity extends X3BaseActivity {
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_icon_one)
    ImageView iv_icon_one;
    @BindView(R.id.iv_icon_us)
    ImageView iv_icon_us;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_change;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        rl_header.setBackgroundColor(Color.WHITE);
        tv_title.setText(getString(R.string.show_plan_type_title));
        // Without the extra the value is 1, so the first row shows as selected.
        int showType = getIntent().getIntExtra("showType", 1);
        resetIcons();
        if (showType == 1) {
            iv_icon_one.setImageResource(R.mipmap.x3_car_select);
        } else {
            iv_icon_us.setImageResource(R.mipmap.x3_car_select);
        }
    }

    private void resetIcons() {
        iv_icon_one.setImageResource(R.mipmap.x3_car_no_select);
        iv_icon_us.setImageResource(R.mipmap.x3_car_no_select);
    }

    @OnClick({R.id.iv_back, R.id.rl_high, R.id.rl_high_most})
    public void onViewClick(View v) {
        DeleteFriends deleteFriends;
        // This runs on every click, back included, so both icons show unselected before either one
        // is marked.
        resetIcons();
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.rl_high) {
            // rl_high pairs with iv_icon_us and the value 2, the same pairing initView uses for
            // any showType other than 1.
            iv_icon_us.setImageResource(R.mipmap.x3_car_select);
            deleteFriends = new DeleteFriends(2L, "PLAN");
            EventBus.getDefault().post(deleteFriends);
            finish();
        } else if (v.getId() == R.id.rl_high_most) {
            iv_icon_one.setImageResource(R.mipmap.x3_car_select);
            deleteFriends = new DeleteFriends(1L, "PLAN");
            EventBus.getDefault().post(deleteFriends);
            finish();
        }
    }
}
