/*
 * Runs a two-step password reset screen. The first step takes an area, a phone number and an SMS
 * code, and the second takes a new password typed twice. Whether ll_mobile or ll_pwd is visible
 * records which step is showing. Text watchers keep four filled flags, and updateSubmitState reads
 * them along with that visibility to enable the submit button. Clicks and the submit callback call
 * into the presenter, which answers through the View2 callbacks, and the area shown in tv_area
 * decides which base URLs are saved through AppConfig.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.RegisterErrorBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3AreaDialog;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_base.widget.X3NoticeDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.register.RegisterContract;
import com.belvivia.mechanic_main.mvp.login.ResetPasswordPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class X3ForgetPasswordActivity extends X3BaseActivity<ResetPasswordPresenter>
  implements X3AreaDialog.IOnClickSelectArea, X3MemberButtonView.IOnClickAffirm,
  RegisterContract.View2 {
  @BindView(R.id.tv_area) TextView tv_area;
  @BindView(R.id.et_register_phone) EditText et_register_phone;
  @BindView(R.id.et_register_code) EditText et_register_code;
  @BindView(R.id.btn_get_code) TextView btn_get_code;
  @BindView(R.id.et_register_password) EditText et_register_password;
  @BindView(R.id.et_again_register_password) EditText et_again_register_password;
  @BindView(R.id.btn_submit) X3MemberButtonView btn_submit;
  @BindView(R.id.iv_pwd_show) ImageView iv_pwd_show;
  @BindView(R.id.iv_again_pwd_show) ImageView iv_again_pwd_show;
  @BindView(R.id.iv_empty) ImageView iv_empty;
  @BindView(R.id.iv_code_empty) ImageView iv_code_empty;
  @BindView(R.id.rl_area) RelativeLayout rl_area;
  @BindView(R.id.tv_title) TextView tv_title;
  @BindView(R.id.ll_header) LinearLayout ll_header;
  @BindView(R.id.ll_mobile) LinearLayout ll_mobile;
  @BindView(R.id.ll_pwd) LinearLayout ll_pwd;
  @BindView(R.id.tv_notice) TextView tv_notice;
  /**
   * Each flag records whether its field is non-empty, and all of them start false.
   */
  private boolean phoneFilled, codeFilled, passwordFilled, againPasswordFilled = false;
  /**
   * False means the field is masked, so the first tap on an eye icon reveals the text.
   */
  private boolean passwordVisible, againPasswordVisible;
  /**
   * This is the last list passed to showAreas. While it is null or empty, opening the area picker
   * requests it again.
   */
  private List<AreaBean> areaList;
  private X3AreaDialog areaDialog;
  private X3NoticeDialog noticeDialog;
  private Handler handler = new Handler();

  /**
   * Closes the notice opened by onSmsCodeSent about one second after it appears. onDestroy removes
   * this task so it cannot fire after the screen is gone.
   */
  Runnable hideNoticeTask = new Runnable() {
    @Override
    public void run() {
      if (noticeDialog != null) {
        noticeDialog.dismiss();
      }
    }
  };

  /**
   * 计时器
   */
  private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      // Each tick keeps the button disabled and shows the whole seconds left by integer division,
      // so 45300 ms remaining shows 45s.
      btn_get_code.setEnabled(false);
      btn_get_code.setTextColor(Color.parseColor("#999999"));
      btn_get_code.setText(Html.fromHtml(getString(R.string.x3_get_code)
        + "<font color=\"#0077ff\"> " + millisUntilFinished / 1000 + "s </font>"
        + getString(R.string.x3_login_code_send)));
      et_register_code.setFocusable(true);
    }

    @Override
    public void onFinish() {
      // After 60 seconds the button can be tapped again and shows the resend text.
      btn_get_code.setTextColor(Color.parseColor("#0077ff"));
      btn_get_code.setText(getString(R.string.x3_again_send) + "");
      btn_get_code.setEnabled(true);
      et_register_code.setFocusable(true);
    }
  };

  @Override protected ResetPasswordPresenter createPresenter() {
    return newPresenter();
  }

  @Override protected int getLayoutId() {
    return R.layout.pass_container_activity;
  }

  protected ResetPasswordPresenter newPresenter() {
    return new ResetPasswordPresenter();
  }

  /**
   * Restores the saved area code, or one derived from the locale if none is saved. It then
   * attaches the watchers, prepares the area dialog and starts the area-list load that showAreas
   * receives.
   */
  @Override protected void initView() {
    ll_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
    X3StatusBarUtil.darkMode(this);
    tv_title.setText("");
    String code = (String) SpHelper.getData("AREA_CODE", AppConfig.initAreaCodeByLocale());
    tv_area.setText(code);
    et_register_phone.addTextChangedListener(phoneWatcher);
    et_register_code.addTextChangedListener(codeWatcher);
    et_register_password.addTextChangedListener(passwordWatcher);
    et_again_register_password.addTextChangedListener(againPasswordWatcher);
    btn_submit.setiOnClickAffirm(this);
    areaDialog = new X3AreaDialog();
    areaDialog.showOtherDialog(this);
    areaDialog.setOnClickSelectArea(this);
    if (mPresenter != null) {
      mPresenter.loadAreaCodes();
    }
  }

  @OnClick({
    R.id.iv_back, R.id.iv_pwd_show, R.id.iv_again_pwd_show, R.id.iv_empty, R.id.tv_area,
    R.id.iv_down, R.id.iv_code_empty, R.id.btn_get_code
  }) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        // Back from the password step returns to the phone step instead of closing. Visibility is
        // switched before the password fields are cleared, so their watchers recompute the button
        // from the phone and code flags.
        if (ll_pwd.getVisibility() == View.VISIBLE) {
          btn_submit.reset();
          ll_pwd.setVisibility(View.GONE);
          ll_mobile.setVisibility(View.VISIBLE);
          et_register_password.setText("");
          et_again_register_password.setText("");
          btn_submit.changeText(getString(R.string.x3_btn_register_text));
          tv_notice.setText(getString(R.string.x3_tv_forget_password));
        } else {
          finish();
        }
        break;
      case R.id.iv_empty:
        et_register_phone.setText("");
        break;
      case R.id.btn_get_code:
        // Nothing is requested without a phone number. Otherwise the number is validated first,
        // and the SMS code is sent only from showRegisterError once that check comes back legal.
        if (X3StringUtils.isEmpty(et_register_phone.getText().toString())) {
          break;
        }
        if (mPresenter != null) {
          mPresenter.validateMobileForPwd();
        }
        break;
      case R.id.iv_pwd_show:
        /**
         * 控制EditText中的密碼是否可見
         */
        String password = et_register_password.getText().toString();
        // The plain-text method reveals the characters and the password method masks them. The
        // icon and flag flip together, and the cursor is placed at the end so typing continues
        // after the last character.
        if (!passwordVisible) {
          et_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          et_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        iv_pwd_show.setImageResource(
          !passwordVisible ? R.mipmap.x3_show_pwd : R.mipmap.x3_hide_pwd);
        passwordVisible = !passwordVisible;
        if (!X3StringUtils.isEmpty(password)) {
          et_register_password.setSelection(password.length());
        }
        break;
      case R.id.iv_again_pwd_show:
        /**
         * iv_again_pwd_show：控制再次輸入的密碼是否可見
         */
        String againPassword = et_again_register_password.getText().toString();
        if (!againPasswordVisible) {
          et_again_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          et_again_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        iv_again_pwd_show.setImageResource(
          !againPasswordVisible ? R.mipmap.x3_show_pwd : R.mipmap.x3_hide_pwd);
        againPasswordVisible = !againPasswordVisible;
        if (!X3StringUtils.isEmpty(againPassword)) {
          et_again_register_password.setSelection(againPassword.length());
        }
        break;
      case R.id.iv_down:
      case R.id.tv_area:
        // A missing or empty list is requested again and the dialog shows a progress bar until
        // showAreas fills it. The dialog opens in both cases.
        if (X3StringUtils.isListEmpty(areaList)) {
          if (mPresenter != null) {
            mPresenter.loadAreaCodes();
          }
          if (areaDialog != null) areaDialog.showPrograssBar();
        }
        if (areaDialog != null) areaDialog.show();
        break;
      case R.id.iv_code_empty:
        et_register_code.setText("");
        break;
      default:
        break;
    }
  }

  @Override public void onPasswordReset() {
    X3ToastUtils.showMessage(getString(R.string.x3_modify_success));
    finish();
  }

  /**
   * Starts the 60-second resend countdown and opens a new notice each time. The notice is closed
   * by hideNoticeTask.
   */
  @Override public void onSmsCodeSent() {
    final String tips;
    if (countDownTimer != null) {
      countDownTimer.start();
    }
    tips = getString(R.string.x3_code_send);
    noticeDialog = new X3NoticeDialog(this, tips, "");
    noticeDialog.show();
    handler.postDelayed(hideNoticeTask, 1000L);
  }

  @Override
  public Context getContext() {
    return this;
  }

  /**
   * The list is stored even when empty so the picker knows to reload it. For example, if the first
   * entry matching the shown text has local URL L and H5 URL H, the saved bases are L +
   * "/mechanic/api-v1/" and H + "/mechanic/". Without kwParam the defaults are saved, and with no
   * match nothing is saved.
   */
  @Override public void showAreas(List<AreaBean> list) {
    areaList = list;
    if (X3StringUtils.isListEmpty(list)) return;
    // The loop skips entries whose value differs from the shown area and saves the base URLs of
    // the first entry that matches it.
    for (AreaBean areaBean : list) {
      if (!tv_area.getText().toString().equals(areaBean.getValue())) {
        continue;
      }
      AreaBean.KwParamBean kwParam = areaBean.getKwParam();
      if (kwParam == null) {
        AppConfig.saveBaseUrls(AppConfig.DEFAULT_BASE_URL, AppConfig.DEFAULT_H5_BASE_URL);
        break;
      }
      AppConfig.saveBaseUrls(kwParam.getLocalUrl() + "/mechanic/api-v1/",
        kwParam.getH5LocalUrl() + "/mechanic/");
      break;
    }
    if (areaDialog != null) areaDialog.changeArea(list, tv_area.getText().toString());
  }

  /**
   * Returns the label text, which after a dialog pick is the area name given to iOnSelectArea.
   */
  @Override public String getAreaCode() {
    return tv_area.getText().toString();
  }

  @Override public String getPhone() {
    return et_register_phone.getText().toString();
  }

  /**
   * Switches to the password step. ll_mobile is hidden before the fields are cleared so the
   * watchers take the password branch, and the button is then disabled until both new fields have
   * text.
   */
  @Override public void onSubmit() {
    btn_submit.changeText(getString(R.string.x3_affirm_string));
    tv_notice.setText(getString(R.string.x3_set_new_pwd));
    ll_mobile.setVisibility(View.GONE);
    ll_pwd.setVisibility(View.VISIBLE);
    et_register_password.setText("");
    et_again_register_password.setText("");
    btn_submit.changeBtnStatus(false);
  }

  @Override public void enableSubmit() {
    btn_submit.changeBtnStatus(true);
  }

  @Override public void showMessage(String message) {
    btn_submit.reset();
  }

  /**
   * A null result is ignored. A legal result sends the SMS code to the current phone text, and any
   * other result shows its message as a toast.
   */
  @Override public void showRegisterError(RegisterErrorBean errorBean) {
    if (errorBean == null) return;
    if (errorBean.legal) {
      if (mPresenter != null) {
        mPresenter.sendSmsCode(et_register_phone.getText().toString());
      }
    } else {
      X3ToastUtils.showMessage(errorBean.message);
    }
  }

  /**
   * Stops the countdown and the pending notice task so neither touches the views after the
   * activity is destroyed.
   */
  @Override protected void onDestroy() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (handler != null) {
      handler.removeCallbacks(hideNoticeTask);
    }
    super.onDestroy();
  }

  TextWatcher phoneWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // Empty text hides the clear icon and disables the code button in the countdown's disabled
    // color. Any text shows the icon and enables the button.
    @Override
    public void afterTextChanged(Editable s) {
      String phoneCode = s.toString();
      phoneFilled = !X3StringUtils.isEmpty(phoneCode);
      iv_empty.setVisibility(phoneFilled ? View.VISIBLE : View.GONE);
      btn_get_code.setEnabled(phoneFilled);
      btn_get_code.setTextColor(Color.parseColor(phoneFilled ? "#0077ff" : "#999999"));
      updateSubmitState();
    }
  };

  TextWatcher codeWatcher = new TextWatcher() {

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
      String code = s.toString();
      codeFilled = !X3StringUtils.isEmpty(code);
      updateSubmitState();
      iv_code_empty.setVisibility(codeFilled ? View.VISIBLE : View.GONE);
    }
  };

  TextWatcher passwordWatcher = new TextWatcher() {

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // The password watchers only update their flags, and those flags count only while the password
    // step is visible.
    @Override public void afterTextChanged(Editable s) {
      String pwd = s.toString();
      passwordFilled = !X3StringUtils.isEmpty(pwd);
      updateSubmitState();
    }
  };

  TextWatcher againPasswordWatcher = new TextWatcher() {

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
      String pwd = s.toString();
      againPasswordFilled = !X3StringUtils.isEmpty(pwd);
      updateSubmitState();
    }
  };

  /**
   * The phone step needs both phone and code, and the password step needs both password fields.
   * For example, with the phone filled but the code empty, the button stays disabled even if both
   * password flags are set.
   */
  private void updateSubmitState() {
    if (ll_mobile.getVisibility() == View.VISIBLE) {
      if (phoneFilled && codeFilled) {
        btn_submit.changeBtnStatus(true);
      } else {
        btn_submit.changeBtnStatus(false);
      }
    } else {
      if (passwordFilled && againPasswordFilled) {
        btn_submit.changeBtnStatus(true);
      } else {
        btn_submit.changeBtnStatus(false);
      }
    }
  }

  /**
   * In the phone step the presenter checks the entered code. In the password step both entries
   * must match exactly before the reset is sent with both passwords and the code; a mismatch shows
   * a toast and sends nothing.
   */
  @Override public void iOnClickAffirm() {
    if (ll_mobile.getVisibility() == View.VISIBLE) {
      if (mPresenter != null) {
        mPresenter.verifyResetCode(et_register_code.getText().toString());
      }
    } else {
      if (mPresenter != null) {
        String pwd = et_register_password.getText().toString();
        String againPwd = et_again_register_password.getText().toString();
        if (!pwd.equals(againPwd)) {
          X3ToastUtils.showMessage(getString(R.string.x3_password_no_same));
          return;
        }
        mPresenter.resetPassword(et_register_password.getText().toString(),
          et_again_register_password.getText().toString(), et_register_code.getText().toString());
      }
    }
  }

  /**
   * The picked area name replaces the label, and its URLs are saved with the same suffixes that
   * showAreas appends.
   */
  @Override public void iOnSelectArea(String areaName, String areaCode, String localUrl,
    String h5LocalUrl) {
    tv_area.setText(areaName);
    AppConfig.saveBaseUrls(localUrl + "/mechanic/api-v1/", h5LocalUrl + "/mechanic/");
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("忘记密码页");
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("忘记密码页");
  }
}
