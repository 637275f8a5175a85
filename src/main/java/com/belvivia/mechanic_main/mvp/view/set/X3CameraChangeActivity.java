/*
 * Lets the user pick one of four photo quality levels and stores the choice as an integer under
 * "CAMERA_QUALITY" with SpHelper. On start, the stored value (50 if nothing is saved) selects one
 * of four icons after all of them are reset. A tap on a row resets the icons, marks the matching
 * one and saves its value at once, so leaving the screen needs no save step.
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
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：相机拍照清晰度设置界面
 */
public class X3CameraChangeActivity extends X3BaseActivity {
    @BindView(R.id.include_title)
    RelativeLayout include_title;
    @BindView(R.id.iv_icon_one)
    ImageView iv_icon_one;
    @BindView(R.id.iv_icon_three)
    ImageView iv_icon_three;
    @BindView(R.id.iv_icon_two)
    ImageView iv_icon_two;
    @BindView(R.id.iv_icon_us)
    ImageView iv_icon_us;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_change;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        include_title.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        include_title.setBackgroundColor(Color.WHITE);
        tv_title.setText(getString(R.string.x3_switch_camera));

        //初始化当前清晰度设置
        int cameraSet = (Integer) SpHelper.getData("CAMERA_QUALITY", 50);
        // Resetting first means at most one icon shows the selected image.
        resetIcons();
        switch (cameraSet) {
            case 100:
                iv_icon_one.setImageResource(R.mipmap.x3_car_select);
                break;
            case 75:
                iv_icon_us.setImageResource(R.mipmap.x3_car_select);
                break;
            case 50:
                iv_icon_two.setImageResource(R.mipmap.x3_car_select);
                break;
            case 25:
                iv_icon_three.setImageResource(R.mipmap.x3_car_select);
                break;
        }
    }

    private void resetIcons() {
        iv_icon_one.setImageResource(R.mipmap.x3_car_no_select);
        iv_icon_two.setImageResource(R.mipmap.x3_car_no_select);
        iv_icon_us.setImageResource(R.mipmap.x3_car_no_select);
        iv_icon_three.setImageResource(R.mipmap.x3_car_no_select);
    }

    @OnClick
    public void onViewClick(View view) {
        // Runs on every tap, the back button included, before the id is checked.
        resetIcons();
        int r = view.getId();
        // Each row saves the value that initView maps back to the same icon, so reopening the
        // screen shows the last choice.
        if (r == R.id.rl_high_most) {
            iv_icon_one.setImageResource(R.mipmap.x3_car_select);
            SpHelper.saveData("CAMERA_QUALITY", 100);
        } else if (r == R.id.rl_high) {
            iv_icon_us.setImageResource(R.mipmap.x3_car_select);
            SpHelper.saveData("CAMERA_QUALITY", 75);
        } else if (r == R.id.rl_middle) {
            iv_icon_two.setImageResource(R.mipmap.x3_car_select);
            SpHelper.saveData("CAMERA_QUALITY", 50);
        } else if (r == R.id.rl_low) {
            iv_icon_three.setImageResource(R.mipmap.x3_car_select);
            SpHelper.saveData("CAMERA_QUALITY", 25);
        } else if (r == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("拍照清晰度设置页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("拍照清晰度设置页");
    }
}
