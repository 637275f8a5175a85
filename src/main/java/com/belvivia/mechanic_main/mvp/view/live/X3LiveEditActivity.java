/*
 * Lets the user edit a live device name and returns it to the caller. The field is prefilled from
 * SpHelper under AppConfig.LIVE_PHONE_NAME_KEY. Each later edit enables the confirm button of
 * X3MemberButtonView only while the text is non-empty. Confirming puts the text into the "name"
 * extra and finishes with RESULT_OK. This screen does not write the name back to SpHelper.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.umeng.analytics.MobclickAgent;

public class X3LiveEditActivity extends X3BaseActivity implements X3MemberButtonView.IOnClickAffirm {

    @BindView(R2.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R2.id.et_name)
    EditText et_name;
    @BindView(R2.id.mv_view)
    X3MemberButtonView mv_view;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_edit;
    }

    @Override
    protected void initView() {
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        String name = (String) SpHelper.getData(AppConfig.LIVE_PHONE_NAME_KEY,"");
        // With the default "" an unset key shows an empty field.
        et_name.setText(""+name);
        if (!X3StringUtils.isEmpty(name)) {
            // Puts the cursor after the prefilled text; it is skipped for an empty name.
            et_name.setSelection(name.length());
        }
        // The watcher is added after setText, so the prefilled value does not fire it; the button
        // state changes only on later edits.
        et_name.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String content) {
                mv_view.changeBtnStatus(!X3StringUtils.isEmpty(content));
            }
        });
        mv_view.setiOnClickAffirm(this);
    }

    @OnClick({R2.id.iv_back})
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void iOnClickAffirm() {
        String name = et_name.getText().toString();
        // Reuses the launching intent as the result, so its original extras go back to the caller
        // along with "name".
        Intent intent = getIntent();
        intent.putExtra("name",name);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // No presenter: this screen makes no requests.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("编辑直播设备名称页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("编辑直播设备名称页");
    }
}
