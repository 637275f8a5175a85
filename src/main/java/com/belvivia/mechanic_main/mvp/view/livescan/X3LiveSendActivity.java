/*
 * Sends a live-room invitation to a mobile number that the user types. The room id comes from the
 * "liveRoomId" intent extra. Typing enables the confirm button, and confirming checks the number,
 * then passes the room id and number to the presenter's sendLiveInfo. On success the presenter
 * calls showLoading3, which shows a toast, posts "FINISH" on the default EventBus and closes the
 * screen. The skip button posts the same event and closes without sending.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.account.ChangeContract;
import com.belvivia.mechanic_main.mvp.bind.CarStatusPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class X3LiveSendActivity extends X3BaseActivity implements X3MemberButtonView.IOnClickAffirm, ChangeContract.View2 {
    @BindView(R2.id.rl_parent)
    RelativeLayout rl_parent;

    @BindView(R2.id.et_name)
    EditText et_name;
    @BindView(R2.id.mv_view)
    X3MemberButtonView mv_view;
    private int liveRoomId;



    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_send;
    }

    @Override
    protected void initView() {
        // The top padding equals the status bar height, which keeps the content below the status
        // bar.
        rl_parent.setPadding(0,X3StatusBarUtil.getStatusBarHeight(this),0,0);
        X3StatusBarUtil.darkMode(this);
        // The extra is read as a long with a default of 0 and then stored as an int.
        liveRoomId = (int) getIntent().getLongExtra("liveRoomId",0);
        et_name.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String text) {
                // The button is enabled whenever the field is non-empty; the length check happens
                // only on confirm.
                mv_view.changeBtnStatus(X3StringUtils.isEmpty(text) ? false : true);

            }
        });
        mv_view.setiOnClickAffirm(this);
    }

    @OnClick()
    public void onViewClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_skip) {
            // Skipping posts the same "FINISH" event that a successful send posts, so subscribers
            // to the default bus react the same way either way.
            EventBus.getDefault().post("FINISH");
            finish();
        }
    }

    protected CarStatusPresenter newPresenter() {
        return new CarStatusPresenter();
    }

    @Override
    public void iOnClickAffirm() {
        String number = et_name.getText().toString();
        // Empty input and input shorter than 4 characters get the same toast and a button reset,
        // so the user can retry. For example, "123" is rejected and "1234" passes; nothing else is
        // checked.
        if (X3StringUtils.isEmpty(number)) {
            X3ToastUtils.showMessage(getString(R.string.ix3_nput_right_phone));
            mv_view.reset();
            return;
        } else {
            if (number.length() < 4) {
                mv_view.reset();
                X3ToastUtils.showMessage(getString(R.string.ix3_nput_right_phone));

                return;
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("liveRoomId",liveRoomId);
        params.put("mobile",number);
        // With no presenter nothing is sent, and the button is not reset here.
        if (mPresenter != null) {
            ((CarStatusPresenter) mPresenter).sendLiveInfo(params);
        }

    }

    @Override
    public void showLoading3() {
        // Reached only when the presenter reports a successful send.
        X3ToastUtils.showMessage(getString(R.string.x3_send_live_success));
        EventBus.getDefault().post("FINISH");
        finish();

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showCodeSent(String message) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics page timing pairs up.
        MobclickAgent.onPageStart("直播短信邀请页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播短信邀请页");
    }
}
