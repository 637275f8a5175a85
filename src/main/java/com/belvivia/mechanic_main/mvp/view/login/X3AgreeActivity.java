/*
 * A static screen with no presenter: it inflates activity_agree, does nothing on init, and closes
 * on any routed click.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import android.view.View;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_main.R;

import butterknife.OnClick;

/**
 * The agreement screen: the terms of service and privacy policy the login screen refers to; back
 * closes it.
 */
public class X3AgreeActivity extends X3BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agree;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    /**
     * Every click routed here closes the screen; the view's id is never checked.
     */
    @OnClick
    public void onViewClick(View v) {
        finish();
    }
}
