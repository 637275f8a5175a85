/*
 * Screen for changing the account's mobile number: the user picks an area code from a dialog,
 * types the new number and an SMS code, asks for the code and confirms. RegisterPresenter sends
 * the requests. The RegionContract.View2 methods expose the inputs: getRegionCode gives the typed
 * number, getAreaName the typed code and getPhoneNumber the chosen area code. The same contract
 * drives the screen back: showAreas fills the dialog, loadAreas restarts the 60-second resend
 * countdown, showToast2 resets the confirm button and showLoading2 reports success and closes.
 * Text watchers enable the send-code and confirm buttons only while the needed fields are
 * non-empty.
 */
package com.belvivia.mechanic_main.mvp.view.alterphone;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3AreaDialog;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.region.RegionContract;
import com.belvivia.mechanic_main.mvp.register2.RegisterPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 修改手机号
 */
public class X3AlterPhoneActivity extends X3BaseActivity implements X3AreaDialog.IOnClickSelectArea, X3MemberButtonView.IOnClickAffirm, RegionContract.View2 {
    EditText et_register_phone, et_register_code;
    TextView btn_get_code, tv_area, tv_code;
    @BindView(R.id.mv_view)
    X3MemberButtonView mv_view;
    @BindView(R.id.rl_area)
    RelativeLayout rl_area;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    TextView tv_notice, tv_new_phone;
    private X3AreaDialog areaDialog;
    /**
     * Stays null until showAreas delivers a list; while it is null or empty, tapping the area
     * reloads it.
     */
    private List<AreaBean> areaList;

    @Override
    protected X3BasePresenter createPresenter() {
        // Built through newPresenter, so a subclass can supply its own RegisterPresenter; the
        // casts below rely on that type.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_phone;
    }

    @Override
    protected void initView() {
        ll_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        // Falls back to AppConfig's area code when none is stored.
        String areaCode = (String) SpHelper.getData("AREA_CODE", AppConfig.getAreaCode());
        tv_area.setText(areaCode);
        et_register_phone.addTextChangedListener(phoneWatcher);
        et_register_code.addTextChangedListener(codeWatcher);
        areaDialog = new X3AreaDialog();
        areaDialog.showOtherDialog(this);
        areaDialog.setOnClickSelectArea(this);
        // Area codes are requested up front so the list can be ready before the first tap on the
        // area.
        if (mPresenter != null) ((RegisterPresenter) mPresenter).loadAreaCodes();
        mv_view.setiOnClickAffirm(this);
    }

    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    @OnClick
    public void onCLickView(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {//关闭
            finish();
        } else if (id == R.id.btn_get_code) {//获取验证码
            // With an empty number the user sees a toast and no SMS request is sent.
            if (X3StringUtils.isEmpty(getRegionCode())) {
                X3ToastUtils.showMessage(getString(R.string.x3_phone_input_no_null));
                return;
            }
            ((RegisterPresenter) mPresenter).sendSmsCode();
        } else if (id == R.id.iv_down || id == R.id.tv_area) {//获取区号列表
            // Without a cached list, the list is requested again and the dialog shows its progress
            // bar. The dialog opens in both cases.
            if (X3StringUtils.isListEmpty(areaList)) {
                if (mPresenter != null) ((RegisterPresenter) mPresenter).loadAreaCodes();
                if (areaDialog != null) {
                    areaDialog.showPrograssBar();
                }
            }
            if (areaDialog != null) {
                areaDialog.show();
            }
        }
    }

    @Override
    public void showLoading2() {
        // Success path: shows a toast, stops any running countdown so no tick touches the views,
        // then closes the screen.
        X3ToastUtils.showMessage(""+getString(R.string.x3_modify_success));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }

    @Override
    public String getRegionCode() {
        return et_register_phone.getText().toString();
    }

    @Override
    public String getAreaName() {
        return et_register_code.getText().toString();
    }

    @Override
    public void showToast2(String msg) {
        // The message is not displayed; only the confirm button is reset.
        mv_view.reset();
    }

    @Override
    public void loadAreas() {
        // Cancelling before starting restarts the countdown from 60 seconds, even in the middle of
        // a run.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    public void showAreas(List<AreaBean> areas) {
        // Cached so a later tap on the area skips the reload. The dialog also gets the current
        // area text.
        areaList = areas;
        if (areaDialog != null) {
            areaDialog.changeArea(areas, tv_area.getText().toString());
        }
    }

    @Override
    public String getPhoneNumber() {
        return tv_area.getText().toString();
    }

    /*
     * 判断是否修改提交按钮的状态
     * */
    private void refreshSubmitButton() {
        // The confirm button is enabled only when both the number and the code are non-empty.
        boolean isEnable = !X3StringUtils.isEmpty(et_register_phone.getText().toString()) && !X3StringUtils.isEmpty(et_register_code.getText().toString());
        mv_view.changeBtnStatus(isEnable);
    }

    /**
     * 60000 ms with 1000 ms ticks. The label shows whole seconds left, so millisUntilFinished
     * 42300 shows 42s. The button stays disabled until onFinish turns it blue again as a resend
     * button.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Once the activity is finishing, ticks stop touching its views.
            if (isFinishing()) return;
            btn_get_code.setTextColor(Color.parseColor("#999999"));
            btn_get_code.setText(Html.fromHtml("" + getString(R.string.x3_get_code) + "<font color=\"#0077ff\"> " + millisUntilFinished / 1000 + "s </font>" + getString(R.string.x3_login_code_send)));
            btn_get_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btn_get_code.setTextColor(Color.parseColor("#0077ff"));
            btn_get_code.setText("" + getString(R.string.x3_again_send));
            btn_get_code.setEnabled(true);
        }
    };

    /*
     * 输入手机号，验证码监听
     * */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitButton();
            // An empty number greys out and disables the get-code button; any text makes it blue
            // and enabled.
            btn_get_code.setTextColor(Color.parseColor(X3StringUtils.isEmpty(s.toString()) ? "#999999" : "#0077ff"));
            btn_get_code.setEnabled(!X3StringUtils.isEmpty(s.toString()));
        }
    };
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitButton();
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled so that no tick or finish callback reaches views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void iOnSelectArea(String areaCode, String areaName, String comerName, String comerCode) {
        // Only the area code is used; the name and the other two values are ignored.
        tv_area.setText(areaCode);
    }

    @Override
    public void iOnClickAffirm() {
        // Only the number is checked here; the code's presence is already enforced by the confirm
        // button's enabled state.
        if (X3StringUtils.isEmpty(getRegionCode())) {
            X3ToastUtils.showMessage(""+getString(R.string.x3_phone_input_no_null));
            return;
        }
        ((RegisterPresenter) mPresenter).changePhone();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改手机号页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改手机号页"); // 保持和onResume成对出现
    }
}
