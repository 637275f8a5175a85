/*
 * Shows a welcome dialog that can only be left through its two views: the study button dismisses
 * it and navigates to the app-usage route, while the close icon only dismisses it. onStart and
 * onStop report it as an analytics page so its visible time is tracked.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎新用户弹框
 */

public class X3WelcomeNoviceDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private Button btn_study;
    private ImageView iv_dis;


    public X3WelcomeNoviceDialog(Activity activity) {
        super(activity, R.style.pointDialog); //dialog style for this dialog
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x3_welcome_novice_dialog);
        // Back press cannot close it, leaving the two click handlers as the only exits.
        setCancelable(false);
        initView();
    }

    private void initView() {
        btn_study = findViewById(R.id.btn_study);
        iv_dis = findViewById(R.id.iv_dis);

        btn_study.setOnClickListener(this);
        iv_dis.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_study) {
            dismiss();
            Router.navigate("/useapp/UseAppActivity", null);

        } else if (id == R.id.iv_dis) {
            dismiss();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageEnd in onStop; both calls must use the same page name.
        MobclickAgent.onPageStart("欢迎新用户弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("欢迎新用户弹窗");
    }

}
