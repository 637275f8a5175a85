/*
 * Verifies the owner's phone number by SMS and then binds the car whose id arrived in the intent.
 * The phone and code fields drive the enabled state of the get-code button and the submit button
 * (mv_view). Requesting a code goes through CarBindPresenter. Its reply arrives in showPhone,
 * which stores the returned smsCode and starts a 60-second countdown on the get-code button.
 * Confirming calls bindCar only once a phone is typed and smsCode is set. On success, submit posts
 * a "CAR_BIND" event and closes, which also closes X3CarBindCodeActivity. Area codes are loaded
 * into an X3AreaDialog, and the region chosen there is shown in tv_area.
 */
package com.belvivia.mechanic_main.mvp.view.car;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3AreaDialog;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.account.ForgotPasswordContract;
import com.belvivia.mechanic_main.mvp.bind.CarBindPresenter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class X3CarBindPhoneActivity extends X3BaseActivity implements X3AreaDialog.IOnClickSelectArea, X3MemberButtonView.IOnClickAffirm, ForgotPasswordContract.View2 {

    @BindView(R2.id.et_register_phone)
    EditText et_register_phone;
    @BindView(R2.id.et_register_code)
    EditText et_register_code;
    @BindView(R2.id.btn_get_code)
    TextView btn_get_code;
    @BindView(R2.id.mv_view)
    X3MemberButtonView mv_view;
    @BindView(R2.id.tv_area)
    TextView tv_area;
    @BindView(R2.id.ll_header)
    LinearLayout ll_header;
    private X3AreaDialog areaDialog;
    /**
     * Area list from the presenter; null or empty means it has not loaded yet and must be
     * requested again.
     */
    private List<AreaBean> areas;
    private String smsCode;
    /**
     * Car to bind; it is 0 when the intent has no "carId" extra.
     */
    private long carId;

    /**
     * The get-code button is enabled and blue only while the phone field has text. During a
     * countdown, typing can re-enable it until the next tick disables it again, at most one second
     * later.
     */
    TextWatcher phoneWatcher = new X3EdittextWatcher() {
        @Override
        protected void textInputAfter(String text) {
            updateSubmitButton();
            btn_get_code.setTextColor(Color.parseColor(X3StringUtils.isEmpty(text) ? "#999999" : "#0077ff"));
            btn_get_code.setEnabled(!X3StringUtils.isEmpty(text));
        }
    };
    TextWatcher codeWatcher = new X3EdittextWatcher() {
        @Override
        protected void textInputAfter(String text) {
            updateSubmitButton();
        }
    };

    @Override
    protected X3BasePresenter createPresenter() {
        return createCarPhonePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_car_bind_phone;
    }

    @Override
    protected void initView() {
        ll_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        carId = getIntent().getLongExtra("carId", 0);
        // Starts from the region saved under "AREA_CODE", or AppConfig's area code when nothing is
        // saved.
        String region = (String) SpHelper.getData("AREA_CODE", AppConfig.getAreaCode());
        tv_area.setText(region);
        et_register_phone.addTextChangedListener(phoneWatcher);
        et_register_code.addTextChangedListener(codeWatcher);
        // The dialog is set up before the area list arrives; showAreas fills it later.
        areaDialog = new X3AreaDialog();
        areaDialog.showOtherDialog(this);
        areaDialog.setOnClickSelectArea(this);
        if (mPresenter != null) {
            ((CarBindPresenter) mPresenter).loadAreaCodes();
        }
        mv_view.setiOnClickAffirm(this);
    }

    protected CarBindPresenter createCarPhonePresenter() {
        return new CarBindPresenter();
    }

    @OnClick(value = {R2.id.iv_back, R2.id.btn_get_code, R2.id.iv_down, R2.id.tv_area})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_get_code) {
            // Without a phone number no code request is sent.
            if (X3StringUtils.isEmpty(getPhone())) {
                X3ToastUtils.showMessage(getString(R.string.x3_phone_input_no_null));
                return;
            }
            ((CarBindPresenter) mPresenter).sendSmsCode();
        } else if (id == R.id.iv_down || id == R.id.tv_area) {
            // If the list has not arrived yet, it is requested again and the dialog shows its
            // progress bar until showAreas delivers data. The dialog opens in both cases.
            if (X3StringUtils.isListEmpty(areas)) {
                if (mPresenter != null) {
                    ((CarBindPresenter) mPresenter).loadAreaCodes();
                }
                if (areaDialog != null) {
                    areaDialog.showPrograssBar();
                }
            }
            if (areaDialog != null) {
                areaDialog.show();
            }
        }
    }

    private void updateSubmitButton() {
        // Submit is enabled only when both the phone and the code fields are non-empty.
        boolean isEnable = !X3StringUtils.isEmpty(et_register_phone.getText().toString()) && !X3StringUtils.isEmpty(et_register_code.getText().toString());
        mv_view.changeBtnStatus(isEnable);
    }

    @Override
    public void iOnSelectArea(String region, String nationId, String nationName, String emojiText) {
        tv_area.setText(region);
    }

    @Override
    public void iOnClickAffirm() {
        if (X3StringUtils.isEmpty(getPhone())) {
            // The button is reset before returning, so it can be pressed again after the refusal.
            mv_view.reset();
            X3ToastUtils.showMessage(getString(R.string.x3_phone_input_no_null));
            return;
        }
        // smsCode (the sent message's id) is set only in showPhone, so binding is blocked until a
        // code has been requested. The typed code is sent with it.
        if (X3StringUtils.isEmpty(smsCode)) {
            mv_view.reset();
            X3ToastUtils.showMessage(getString(R.string.x3_send_sms_code));
            return;
        }
        if (mPresenter != null) {
            ((CarBindPresenter) mPresenter).bindCar(carId, smsCode);
        }
    }

    //获取输入的手机号
    @Override
    public String getPhone() {
        return et_register_phone.getText().toString();
    }

    //获取输入的验证码
    @Override
    public String getCode() {
        return et_register_code.getText().toString();
    }

    //保存返回的验证码并开始倒计时
    @Override
    public void showPhone(String code) {
        // A new code replaces the old one. cancel followed by start restarts the countdown from
        // the full 60 seconds even if one is still running.
        this.smsCode = code;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    public void showCode(String mess) {
        // Only resets the submit button; the fields and smsCode are left as they are.
        mv_view.reset();
    }

    @Override
    public void showAreas(List<AreaBean> data) {
        // Cached so later taps on the area views skip reloading. The current region text is passed
        // along with the data.
        this.areas = data;
        if (areaDialog != null) {
            areaDialog.changeArea(data, tv_area.getText().toString());
        }
    }

    /**
     * Runs for 60000 ms, ticking every 1000 ms. Seconds are shown by integer division, so 45500 ms
     * left reads "45s".
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips view updates once the activity is closing.
            if (isFinishing()) {
                return;
            }
            btn_get_code.setTextColor(Color.parseColor("#999999"));
            btn_get_code.setText(Html.fromHtml(getString(R.string.x3_get_code) + "<font color=\"#0077ff\"> " + millisUntilFinished / 1000 + "s </font>" + getString(R.string.x3_login_code_send)));
            btn_get_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                return;
            }
            // When the countdown ends the button turns blue again and shows the resend text,
            // allowing a new request.
            btn_get_code.setTextColor(Color.parseColor("#0077ff"));
            btn_get_code.setText(getString(R.string.x3_again_send) + "");
            btn_get_code.setEnabled(true);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from arriving after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public String getPassword() {
        // Returns the region text currently shown in tv_area.
        return tv_area.getText().toString();
    }

    @Override
    public void submit() {
        X3ToastUtils.showMessage(getString(R.string.x3_bind_success));
        // X3CarBindCodeActivity handles "CAR_BIND" by relaying "CAR_BIND_CODE" and finishing, so
        // both screens close.
        DeleteFriends deleteFriends = new DeleteFriends("CAR_BIND");
        EventBus.getDefault().post(deleteFriends);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("验证车主手机号页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("验证车主手机号页");
    }
}
