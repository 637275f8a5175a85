/*
 * Shows a confirmation screen after a balance gift, optionally naming the brand and store, and
 * offers two buttons that close it. initView reads two intent extras and decides whether the tips
 * row appears. Each button posts a DeleteFriends event over EventBus with its own tag string and
 * then finishes, so other screens can react to the choice. onResume and onPause bracket the page
 * for analytics.
 */
package com.belvivia.mechanic_main.mvp.view.groundpush;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/giftdonation/GiftDonationSuccessActivity")
public class X3GiftDonationSuccessActivity extends X3BaseActivity {


    @Override
    protected X3BasePresenter createPresenter() {
        // No presenter is used; the screen only reads intent extras and posts events.
        return null;
    }

    @BindView(R2.id.brand_name_tv)
    TextView brand_name_tv;

    @BindView(R2.id.ll_zy)
    LinearLayout linearLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_gift_donation_success;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        X3StatusBarUtil.setStatusBar(this, Color.WHITE);
        String brandAndStoreBaseName = getIntent().getStringExtra("brandAndStoreBaseName");
        String verificationType = getIntent().getStringExtra("verificationType");
        // Only the exact value EACH shows the tips row with the brand and store name inserted into
        // the format string; a missing, empty or any other value hides the row.
        if (!TextUtils.isEmpty(verificationType) && verificationType.equals("EACH")) {
            linearLayout.setVisibility(View.VISIBLE);
            brand_name_tv.setText(String.format(getString(R.string.x3_gift_money_tips_two), brandAndStoreBaseName));
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R2.id.btn_goto_vp_group, R2.id.btn_goto_home})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_goto_vp_group) {
            // Both branches post first and then finish; only the tag string differs, which lets a
            // subscriber tell the two buttons apart.
            DeleteFriends deleteFriends = new DeleteFriends("EVENBUSRES");
            EventBus.getDefault().post(deleteFriends);
            finish();
        } else if (i == R.id.btn_goto_home) {
            DeleteFriends deleteFriends = new DeleteFriends("EVENBUSTIPS");
            EventBus.getDefault().post(deleteFriends);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics SDK can
        // measure time spent on this page.
        MobclickAgent.onPageStart("赠送余额成功页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("赠送余额成功页");
    }
}
