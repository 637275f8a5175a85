/*
 * Account security screen that shows the saved mobile number, with its middle digits masked, and
 * links to the change-number and change-password screens. The number and area code are re-read
 * from SpHelper on every onResume, so returning from either linked screen redraws them. onResume
 * and onPause bracket the analytics page timing. It uses no presenter.
 */
package com.belvivia.mechanic_main.mvp.view.alterphone;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.umeng.analytics.MobclickAgent;

/**
  * 账号安全页面
 */
public class X3AccountActivity extends X3BaseActivity {
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    TextView tv_title, tv_set_phone, tv_phone, tv_pwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The top padding equals the status bar height, so the content starts below the bar.
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this),0,0);
        X3StatusBarUtil.darkMode(this);
        tv_title.setText("" + getString(R.string.x3_mobile_num));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("账号安全页");
        // Read on each resume, not in initView, so a number changed on X3AlterPhoneActivity
        // appears when the user comes back.
        String phoneNum = (String) SpHelper.getData("mobile", "");
        String areaCode = (String) SpHelper.getData("AREA_CODE", AppConfig.getAreaCode());
        String secPhoneNumber = phoneNum;
        if (!X3StringUtils.isEmpty(secPhoneNumber)) {
            // Digits 3 to 6 become asterisks, so 13812345678 shows as 138****5678 and 1234567 as
            // 123****. A number shorter than 7 is shown unmasked, and an empty one leaves the
            // label untouched.
            if (secPhoneNumber.length() >= 7) {
                secPhoneNumber = secPhoneNumber.substring(0, 3) + "****" + secPhoneNumber.substring(7);
            }
            tv_set_phone.setText(areaCode + " " + secPhoneNumber);
        }
    }

    @OnClick
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.ll_phone) {//手机号
            startActivity(new Intent(this, X3AlterPhoneActivity.class));
        } else if (id == R.id.ll_pwd) {//修改密码
            startActivity(new Intent(this, X3ModifyPasswordActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账号安全页");
    }
}
