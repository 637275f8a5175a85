/*
 * Runs a three-step sign-up form hosted by X3LoginContainerActivity: verify the phone with an SMS
 * code, enter an account id, then set and confirm a password. The current step is never stored on
 * its own. currentStep derives it from which of the three layouts is visible, and showStep changes
 * it by swapping visibility. Text watchers keep per-field filled flags that enable the shared
 * submit button, and a press forwards the current step index to RegisterPresenter.submitStep.
 * Choosing an area, in the dialog or through showAreas, persists AREA_CODE and the base URLs, then
 * asks the presenter for default units, which showDefaultUnit stores.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.RegisterErrorBean;
import com.belvivia.mechanic_base.bean.login.UnitDefaultBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3AreaDialog;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.register.RegisterFormContract;
import com.belvivia.mechanic_main.mvp.login.RegisterPresenter;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainMiniActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One object serves as the area dialog listener, the submit button listener and the
 * RegisterFormContract view, so all three read and change the same views and flags.
 */
public class X3UserRegisterFragment extends X3BaseFragment implements X3AreaDialog.IOnClickSelectArea, X3MemberButtonView.IOnClickAffirm, RegisterFormContract.View {
    @BindView(R2.id.ll_header)
    LinearLayout ll_header;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_theme)
    TextView tv_theme;
    @BindView(R2.id.btn_submit)
    X3MemberButtonView btn_submit;
    @BindView(R2.id.ll_next_register)
    LinearLayout ll_next_register;
    @BindView(R2.id.et_register_phone)
    EditText et_register_phone;
    @BindView(R2.id.iv_empty)
    ImageView iv_empty;
    @BindView(R2.id.et_register_code)
    EditText et_register_code;
    @BindView(R2.id.iv_code_empty)
    ImageView iv_code_empty;
    @BindView(R2.id.btn_get_code)
    TextView btn_get_code;
    @BindView(R2.id.ll_next_id)
    LinearLayout ll_next_id;
    @BindView(R2.id.et_register_id)
    EditText et_register_id;
    @BindView(R2.id.ll_next_pwd)
    LinearLayout ll_next_pwd;
    @BindView(R2.id.et_register_password)
    EditText et_register_password;
    @BindView(R2.id.iv_pwd_show)
    ImageView iv_pwd_show;
    @BindView(R2.id.et_again_register_password)
    EditText et_again_register_password;
    @BindView(R2.id.iv_again_pwd_show)
    ImageView iv_again_pwd_show;
    @BindView(R2.id.tv_area)
    TextView tv_area;
    @BindView(R2.id.iv_id_empty)
    ImageView iv_id_empty;
    /**
     * Only the text watchers below write the filled flags, and each is true while its field is
     * non-empty. updateIdButton and updateSubmitState read them to enable the submit button.
     */
    private boolean idFilled = false;
    private boolean phoneFilled;
    private boolean passwordFilled;
    private boolean codeFilled;
    private boolean againPasswordFilled = false;
    /**
     * When false, the field is masked. The click handler flips the flag after swapping the
     * transformation method.
     */
    private boolean passwordVisible;
    private boolean againPasswordVisible;
    /**
     * iOnClickAffirm writes this with the index it submits, and this class never reads it.
     */
    private int step;

    private X3AreaDialog areaDialog;
    /**
     * Stays null until showAreas runs. A tap on tv_area reloads the codes while it is empty.
     */
    private List<AreaBean> areaList;


    /**
     * Counts down 60,000 ms in 1,000 ms ticks. time / 1000 is integer division, so with 42,300 ms
     * left the label shows 42s.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long time) {
            // Disabling on every tick matters because phoneWatcher re-enables the button whenever
            // the phone text changes. The next tick, within a second, locks it again.
            btn_get_code.setEnabled(false);
            btn_get_code.setTextColor(Color.parseColor("#999999"));
            btn_get_code.setText(Html.fromHtml(getString(R.string.x3_get_code) + "<font color=\"#0077ff\"> " + time / 1000 + "s </font>" + getString(R.string.x3_login_code_send)));
            et_register_code.setFocusable(true);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled and shows the resend text, so the
            // user can request another code.
            btn_get_code.setTextColor(Color.parseColor("#0077ff"));
            btn_get_code.setText(getString(R.string.x3_again_send));
            btn_get_code.setEnabled(true);
            et_register_code.setFocusable(true);
        }
    };

    @Override
    protected X3BasePresenter createPresenter() {
        // Goes through the protected newPresenter, so a subclass can supply its own
        // RegisterPresenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        if (!EventBus.getDefault().isRegistered(getActivity()))
            EventBus.getDefault().register(this);
        return R.layout.user_register_fragment;
    }


    @Override
    protected void initView(View view) {
        // Pads the header by the status bar height, so the header content starts below the status
        // bar.
        ll_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        tv_title.setText("");
        tv_theme.setText(getString(R.string.vx3_erify_mobile));
        et_register_id.addTextChangedListener(idWatcher);
        // Reads the area code saved under AREA_CODE, falling back to a locale-based default.
        // showAreas later matches list entries against this text.
        String areaCode = (String) SpHelper.getData("AREA_CODE", AppConfig.initAreaCodeByLocale());
        tv_area.setText(areaCode);
        et_register_phone.addTextChangedListener(phoneWatcher);
        et_register_code.addTextChangedListener(codeWatcher);
        et_register_password.addTextChangedListener(passwordWatcher);
        et_again_register_password.addTextChangedListener(againPasswordWatcher);
        // Sends submit button presses to iOnClickAffirm.
        btn_submit.setiOnClickAffirm(this);
        // The setText("") calls in resetForm also fire the watchers, which resets the filled flags
        // and clear icons.
        resetForm();

        // The dialog and the area-code request are set up here, so the list can arrive before the
        // user first taps tv_area.
        areaDialog = new X3AreaDialog();
        areaDialog.showOtherDialog(getActivity());
        areaDialog.setOnClickSelectArea(this);
        if (mPresenter != null) {
            ((RegisterPresenter) mPresenter).loadAreaCodes();
        }
    }

    /**
     * 清空表单，回到第一步（验证手机号）
     */
    public void resetForm() {
        // 将View恢复到初始状态，显示验证手机号的布局
        if (getActivity() == null) {
            // getString and the view calls below need an attached, live activity, so the method
            // does nothing while detached or finishing.
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        ll_next_register.setVisibility(View.VISIBLE);
        ll_next_id.setVisibility(View.GONE);
        ll_next_pwd.setVisibility(View.GONE);
        btn_submit.changeBtnStatus(false);
        btn_submit.changeText(getString(R.string.x3_btn_register_text));
        et_register_id.setText("");
        et_register_phone.setText("");
        et_register_code.setText("");
        et_register_password.setText("");
        et_again_register_password.setText("");
    }

    @Override
    public void onLoginSuccess() {
        btn_submit.reset();
        // A missing WORK_MODEL_KEY falls back to "SIMPLE", which opens X3MainMiniActivity. Any
        // other saved value opens X3MainActivity.
        String workModel = (String) SpHelper.getData(AppConfig.WORK_MODEL_KEY, "SIMPLE");
        Intent intent = null;
        if ("SIMPLE".equals(workModel)) {
            //简单模式
            intent = new Intent(getActivity(), X3MainMiniActivity.class);
        } else {
            //标准模式
            intent = new Intent(getActivity(), X3MainActivity.class);
        }
        getActivity().startActivity(intent);
        // Finishing the host activity removes the login screens from the back stack.
        getActivity().finish();
    }

    @Override
    public void onRegisterSuccess() {
        // The host must be an X3LoginContainerActivity, or the casts below throw. Page 0 is filled
        // with the phone that was just registered.
        X3ToastUtils.showMessage(getString(R.string.x3_register_success));
        //注册成功后切换会登录页面
        ((X3LoginContainerActivity) getActivity()).showPage(0);
        ((X3LoginContainerActivity) getActivity()).fillLoginPhone(getPhone());
    }

    @Override
    public void showStep(int index) {
        // Makes exactly one layout visible. Because currentStep reads visibility, this switch is
        // what changes the step, and an index other than 0 to 2 changes nothing.
        switch (index) {
            case 0:
                ll_next_id.setVisibility(View.GONE);
                ll_next_register.setVisibility(View.VISIBLE);
                ll_next_pwd.setVisibility(View.GONE);
                String phone = et_register_phone.getText().toString();
                String code = et_register_code.getText().toString();
                // The button state is recomputed from the field contents because the watchers fire
                // only on edits. For example, with the phone filled and the code empty, the button
                // is disabled.
                btn_submit.changeBtnStatus(X3StringUtils.isEmpty(phone) || X3StringUtils.isEmpty(code) ? false : true);
                btn_submit.changeText(getString(R.string.x3_btn_register_text));
                tv_theme.setText(getString(R.string.vx3_erify_mobile));
                break;
            case 1:
                ll_next_id.setVisibility(View.VISIBLE);
                ll_next_register.setVisibility(View.GONE);
                ll_next_pwd.setVisibility(View.GONE);
                String id = et_register_id.getText().toString();
                btn_submit.changeBtnStatus(X3StringUtils.isEmpty(id) ? false : true);
                btn_submit.changeText(getString(R.string.x3_btn_register_text));
                tv_theme.setText(getString(R.string.x3_sign_account_auth));
                break;
            case 2:
                ll_next_id.setVisibility(View.GONE);
                ll_next_register.setVisibility(View.GONE);
                ll_next_pwd.setVisibility(View.VISIBLE);
                String password = et_register_password.getText().toString();
                String confirmPassword = et_again_register_password.getText().toString();
                btn_submit.changeBtnStatus(X3StringUtils.isEmpty(password) || X3StringUtils.isEmpty(confirmPassword) ? false : true);
                btn_submit.changeText(getString(R.string.x3_register));
                tv_theme.setText(getString(R.string.x3_set_login_pwd));
                break;
            default:
                break;
        }
    }

    @Override
    public String getName() {
        // Returns the account id entered in step 1.
        return et_register_id.getText().toString();
    }

    @Override
    public String getPhone() {
        return et_register_phone.getText().toString();
    }

    @Override
    public String getCode() {
        return et_register_code.getText().toString();
    }

    @Override
    public String getPassword() {
        return et_register_password.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return et_again_register_password.getText().toString();
    }

    @Override
    public String getInviteCode() {
        // Returns the area code text currently shown in tv_area.
        return tv_area.getText().toString();
    }


    @Override
    public void showAreas(List<AreaBean> areaList) {
        // The list is stored even when it is empty, so a later tap on tv_area still sees it empty
        // and requests it again.
        this.areaList = areaList;
        // An empty list returns here, before the default-unit request and the dialog refresh.
        if (X3StringUtils.isListEmpty(areaList)) {
            return;
        }
        for (AreaBean bean : areaList) {
            // Only entries whose value equals the shown area code are applied; entries with a
            // different value are skipped.
            if (!tv_area.getText().toString().equals(bean.getValue())) {
                // Only entries whose value equals the shown area code are applied. For a matching
                // entry with local URL L, the API base becomes L + "/mechanic/api-v1/".
                continue;
            }
            AreaBean.KwParamBean kwParamBean = bean.getKwParam();
            if (kwParamBean == null) {
                // A match without kwParam falls back to the default base URLs and stops the scan.
                AppConfig.saveBaseUrls(AppConfig.DEFAULT_BASE_URL, AppConfig.DEFAULT_H5_BASE_URL);
                break;
            }
            SpHelper.saveData("AREA_CODE", bean.getValue());
            AppConfig.saveBaseUrls(kwParamBean.getLocalUrl() + "/mechanic/api-v1/", kwParamBean.getH5LocalUrl() + "/mechanic/");
        }
        if (mPresenter != null) {
            ((RegisterPresenter) mPresenter).loadDefaultUnit();
        }
        if (areaDialog != null) {
            // Gives the dialog the list and the shown area, so the dialog can mark the current
            // choice.
            areaDialog.changeArea(areaList, tv_area.getText().toString());
        }

    }

    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    @OnClick
    protected void onViewCllick(View v) {
        // Click handling branches on the view id. An id that matches no branch does nothing.
        int i = v.getId();
        if (i == R.id.btn_get_code) {
            // Only asks the presenter to validate the phone. The countdown starts only when the
            // presenter calls submit().
            if (mPresenter != null) {
                ((RegisterPresenter) mPresenter).validateMobile();
            }

        } else if (i == R.id.iv_pwd_show) {
            // The text is read first so that setSelection can put the cursor back at the end after
            // the transformation switch.
            String pwdCiphertext = et_register_password.getText().toString();
            if (!passwordVisible) {
                et_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // The icon is chosen from the flag before it flips. Going from masked to visible, for
            // example, shows x3_show_pwd.
            iv_pwd_show.setImageResource(passwordVisible ? R.mipmap.x3_hide_pwd : R.mipmap.x3_show_pwd);
            passwordVisible = !passwordVisible;
            if (!X3StringUtils.isEmpty(pwdCiphertext)) {
                et_register_password.setSelection(pwdCiphertext.length());
            }
        } else if (i == R.id.iv_again_pwd_show) {
            String pwdCiphertext = et_again_register_password.getText().toString();
            if (!againPasswordVisible) {
                et_again_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_again_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            iv_again_pwd_show.setImageResource(againPasswordVisible ? R.mipmap.x3_hide_pwd : R.mipmap.x3_show_pwd);
            againPasswordVisible = !againPasswordVisible;
            if (!X3StringUtils.isEmpty(pwdCiphertext)) {
                et_again_register_password.setSelection(pwdCiphertext.length());
            }
        } else if (i == R.id.iv_empty) {
            et_register_phone.setText("");
        } else if (i == R.id.iv_back) {
            if (getActivity() == null) {
                return;
            }
            // Back leaves the container page only from step 0. From a later step it goes one step
            // back, so step 2 becomes showStep(1).
            int index = currentStep();
            btn_submit.reset();
            if (index == 0) {
                // Stopping the timer here keeps a later tick from overwriting the restored
                // send-code label.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                btn_get_code.setTextColor(Color.parseColor("#999999"));
                btn_get_code.setText(getString(R.string.x3_send_code) + "");
                ((X3LoginContainerActivity) getActivity()).showPage(index);
            } else {
                showStep(index - 1);
            }
        } else if (i == R.id.tv_area) {
            // With no list yet, the handler requests one and shows the dialog's progress bar. The
            // dialog then opens in either case.
            if (X3StringUtils.isListEmpty(areaList)) {
                if (mPresenter != null) {
                    ((RegisterPresenter) mPresenter).loadAreaCodes();
                }
                if (areaDialog != null) {
                    areaDialog.showPrograssBar();
                }
            }
            if (areaDialog != null) {
                areaDialog.show();
            }


        } else if (i == R.id.iv_id_empty) {
            et_register_id.setText("");
        } else if (i == R.id.iv_code_empty) {
            et_register_code.setText("");
        }
    }

    @Override
    public void submit() {
        // Starts the 60-second lock on the get-code button and tells the user the code was sent.
        countDownTimer.start();
        X3ToastUtils.showMessage(getString(R.string.x3_code_send));
    }

    @Override
    public void nextStep() {
        btn_submit.reset();
    }

    @Override
    public void clearForm() {
        X3ToastUtils.showMessage(getString(R.string.x3_phone_code_error));
        // Shows the code error and re-enables submit, while keeping what the user typed.
        btn_submit.changeBtnStatus(true);
    }

    @Override
    public void showMessage(String msg) {
        btn_submit.reset();
    }

    @Override
    public void showRegisterError(RegisterErrorBean bean) {
        // A null bean is ignored. The message is always shown, and only a legal result goes on to
        // request an SMS code for the shown area.
        if (bean == null) return;
        X3ToastUtils.showMessage(bean.message);
        if (!bean.legal) return;
        if (mPresenter != null) {
            ((RegisterPresenter) mPresenter).sendSmsCode(tv_area.getText().toString());
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showDefaultUnit(UnitDefaultBean bean) {
        if (bean == null) return;
        // Persists the area's default currency symbol, mileage unit and currency code, each under
        // its own key.
        SpHelper.saveData("MoneyUnit", bean.getDefaultCurrencySymbol());
        SpHelper.saveData("MileageUnit", bean.getDefaultMileageUnit());
        SpHelper.saveData("MoneyCode", bean.getDefaultCurrencySymbolSymbol());
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer keeps its ticks from touching views after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void updateIdButton() {
        // Only idWatcher calls this. It enables submit from the id flag alone.
        btn_submit.changeBtnStatus(idFilled);
    }

    private void updateSubmitState() {
        // Step 0 needs both the phone and the code. Any other step checks the two password flags.
        int index = currentStep();
        if (index == 0) {
            btn_submit.changeBtnStatus(!phoneFilled || !codeFilled ? false : true);
        } else {
            btn_submit.changeBtnStatus(!passwordFilled || !againPasswordFilled ? false : true);
        }
    }

    private int currentStep() {
        // Checks the phone layout first, then the id layout. If neither is visible, the result is
        // 2.
        return ll_next_register.getVisibility() == View.VISIBLE ? 0 : ll_next_id.getVisibility() == View.VISIBLE ? 1 : 2;
    }

    @Override
    public void iOnClickAffirm() {
        // The index comes from the visible layout at the moment of the press. The presenter
        // decides what follows for that step.
        int index = currentStep();
        step = index;
        if (mPresenter != null) {
            ((RegisterPresenter) mPresenter).submitStep(index);
        }

    }

    @Override
    public void iOnSelectArea(String area, String code, String url, String h5LocalUrl) {
        // Saving the chosen text as AREA_CODE lets initView show it next time. The URL suffixes
        // match those in showAreas, and default units are then reloaded for the new area.
        tv_area.setText(area);
        SpHelper.saveData("AREA_CODE", area);
        AppConfig.saveBaseUrls(url + "/mechanic/api-v1/", h5LocalUrl + "/mechanic/");
        if (mPresenter != null) {
            ((RegisterPresenter) mPresenter).loadDefaultUnit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page timing calls in onResume and onPause use the same page name, so each start has
        // a matching end.
        MobclickAgent.onPageStart("注册页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册页");
    }

    TextWatcher idWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Updates the id flag, then the button state, then the clear icon, which shows only
            // while there is text.
            idFilled = X3StringUtils.isEmpty(editable.toString()) ? false : true;
            updateIdButton();
            iv_id_empty.setVisibility(idFilled ? View.VISIBLE : View.GONE);
        }
    };

    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Besides the submit state, the phone flag also sets the enabled state and colour of
            // the get-code button and the visibility of the clear icon.
            phoneFilled = X3StringUtils.isEmpty(s.toString()) ? false : true;
            updateSubmitState();
            btn_get_code.setEnabled(phoneFilled);
            btn_get_code.setTextColor(Color.parseColor(phoneFilled ? "#0077ff" : "#999999"));
            iv_empty.setVisibility(phoneFilled ? View.VISIBLE : View.GONE);
        }
    };

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty code disables submit on step 0 and hides the code clear icon.
            codeFilled = X3StringUtils.isEmpty(editable.toString()) ? false : true;
            updateSubmitState();

            iv_code_empty.setVisibility(codeFilled ? View.VISIBLE : View.GONE);
        }
    };
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Updates only the flag and the submit state. The password field has no clear icon.
            passwordFilled = X3StringUtils.isEmpty(s.toString()) ? false : true;
            updateSubmitState();

        }
    };
    TextWatcher againPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The confirm field is checked for content only, not for a match with the password.
            againPasswordFilled = X3StringUtils.isEmpty(s.toString()) ? false : true;
            updateSubmitState();

        }
    };
}
