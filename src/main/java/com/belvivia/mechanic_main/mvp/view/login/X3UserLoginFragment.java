/*
 * Drives the login form. It restores the saved phone and password, and enables the confirm button
 * only while both fields hold text. On every resume it asks LoginPresenter for the area list.
 * showAreas then chooses the API base URLs for the current area and asks for default units, which
 * showDefaultUnit stores. Confirming calls login with phone, password and area. Both
 * onLoginComplete and finishPage save the password, download the app string file, and open the
 * main screen whether that download succeeds or fails. Three brand-icon taps within one second
 * open the debug screen when AppFlags.DEBUG_ENABLED is set.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.AppFlags;
import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.UnitDefaultBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3AreaDialog;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.register.UnitContract;
import com.belvivia.mechanic_main.mvp.login.LoginPresenter;
import com.belvivia.mechanic_main.mvp.view.live.X3LivePreviewActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.test.X3DebugActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class X3UserLoginFragment extends X3BaseFragment implements X3AreaDialog.IOnClickSelectArea, X3MemberButtonView.IOnClickAffirm, UnitContract.View2 {

    @BindView(R2.id.mv_view)
    X3MemberButtonView mv_view;
    @BindView(R2.id.tv_area)
    TextView tv_area;
    @BindView(R2.id.et_register_phone)
    EditText et_register_phone;
    @BindView(R2.id.et_register_password)
    EditText et_register_password;
    @BindView(R2.id.iv_pwd_show)
    ImageView iv_pwd_show;
    @BindView(R2.id.iv_empty)
    ImageView iv_empty;
    @BindView(R2.id.rl_area)
    RelativeLayout rl_area;
    @BindView(R2.id.tv_live)
    TextView tv_live;
    @BindView(R2.id.iv_brand_icon)
    ImageView iv_brand_icon;

    /**
     * Created in initView and reused for every area pick; it reports choices back through
     * iOnSelectArea.
     */
    private X3AreaDialog areaDialog;

    /**
     * While false, the next eye-icon tap makes the password readable; each tap flips it.
     */
    private boolean passwordHidden;
    private boolean phoneFilled;
    private boolean passwordFilled = false;

    /**
     * The array holds the times of the last clickThreshold taps, oldest first, so its length must
     * equal clickThreshold.
     */
    private int clickThreshold = 3; // 需要连续点击的次数
    private long clickWindowMillis = 1000; // 周期时间（毫秒）
    private long[] clickTimestamps = new long[clickThreshold];

    @Override
    protected X3BasePresenter createPresenter() {
        // Kept behind createLoginPresenter so the presenter is built in one overridable method;
        // the other methods cast mPresenter to LoginPresenter.
        return createLoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_login_fragment;
    }

    @Override
    protected void initView(View view) {
        // The watchers are attached before the saved values are restored, so the setText calls
        // below already update phoneFilled, passwordFilled, the clear icon and the button state.
        et_register_phone.addTextChangedListener(phoneWatcher);
        et_register_password.addTextChangedListener(passwordWatcher);

        mv_view.setiOnClickAffirm(this);

        // Both lookups default to an empty string, so a first launch leaves the fields blank.
        String phone = (String) SpHelper.getData("mobile", "");
        String password = (String) SpHelper.getData("USER_PASSWORD", "");

        if (!X3StringUtils.isEmpty(phone)) {
            et_register_phone.setText(phone);
            et_register_phone.setSelection(phone.length());
        }

        if (!X3StringUtils.isEmpty(password)) {
            et_register_password.setText(password);
        }

        // showOtherDialog is called once here with the activity; after that, area clicks only call
        // show().
        areaDialog = new X3AreaDialog();
        areaDialog.showOtherDialog(getActivity());
        areaDialog.setOnClickSelectArea(this);

        // With no stored icon, an empty value is passed to the image helper and the placeholder
        // mipmap is given as the fallback.
        String brandIcon = (String) SpHelper.getData(AppConfig.BRAND_ICON_KEY, "");
        X3GlideNewUtils.loadNormalFitXyImage(getActivity(), X3StringUtils.getImageUrl(brandIcon), iv_brand_icon, R.mipmap.x3_x3_icon);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录页");
        // Falls back to a locale-based code and writes it back, so the default is stored from the
        // first resume on and later reads agree with the label.
        String area = (String) SpHelper.getData("AREA_CODE", AppConfig.initAreaCodeByLocale());
        SpHelper.saveData("AREA_CODE", area);
        tv_area.setText(area);

        // 获取所有地区列表
        if (mPresenter != null) {
            ((LoginPresenter) mPresenter).loadAreaCodes();
        }
    }

    /**
     * Clears the password so it cannot be sent with a different phone.
     */
    public void fillPhone(String phone) {
        et_register_phone.setText(phone);
        et_register_password.setText("");
    }

    @OnClick({R2.id.tv_forget_pwd, R2.id.iv_pwd_show, R2.id.iv_empty, R2.id.iv_down, R2.id.tv_area, R2.id.tv_register, R2.id.tv_live, R2.id.iv_brand_icon})
    public void onViewClick(View v) {
        // The confirm button is reset when leaving for the forgot-password screen.
        if (v.getId() == R.id.tv_forget_pwd) {
            Intent intent = new Intent(getActivity(), X3ForgetPasswordActivity.class);
            startActivity(intent);

            mv_view.reset();
        } else if (v.getId() == R.id.iv_pwd_show) {
            String phone = et_register_password.getText().toString();
            // HideReturnsTransformationMethod shows the characters and
            // PasswordTransformationMethod masks them; the icon shows the state being left behind.
            if (!passwordHidden) {
                et_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            iv_pwd_show.setImageResource(passwordHidden ? R.mipmap.x3_hide_pwd : R.mipmap.x3_show_pwd);

            passwordHidden = !passwordHidden;

            // Changing the transformation can move the cursor, so it is set back to the end of the
            // text read before the change.
            if (!X3StringUtils.isEmpty(phone)) {
                et_register_password.setSelection(phone.length());
            }
        } else if (v.getId() == R.id.iv_empty) {
            et_register_phone.setText("");
        } else if (v.getId() == R.id.iv_down || v.getId() == R.id.tv_area) {
            // When no area list has arrived yet, it is requested again and the dialog shows a
            // progress bar; the dialog opens in both cases and is filled later by showAreas.
            if (X3StringUtils.isListEmpty(areaList)) {
                if (mPresenter != null) {
                    ((LoginPresenter) mPresenter).loadAreaCodes();
                }

                if (areaDialog != null) {
                    areaDialog.showPrograssBar();
                }
            }

            if (areaDialog != null) {
                areaDialog.show();
            }
        } else if (v.getId() == R.id.tv_register) {
            // Assumes the host is X3LoginContainerActivity; showPage(1) moves to the register page
            // and resets its form.
            if (getActivity() == null) return;
            ((X3LoginContainerActivity) getActivity()).showPage(1);
        } else if (v.getId() == R.id.tv_live) {
            // Continues only when X3Utils.isFastClick returns true.
            if (!X3Utils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), X3LivePreviewActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_brand_icon) {
            // The hidden debug entry does nothing unless AppFlags.DEBUG_ENABLED is set.
            if (!AppFlags.DEBUG_ENABLED) return;
            // 在 checkDebugTaps 中进行时间窗口和连续点击次数的判断
            checkDebugTaps();
        }
    }

    /**
     * Shifts the tap times one slot left and appends the newest, so index 0 always holds the tap
     * clickThreshold-1 taps back.
     */
    private void checkDebugTaps() {
        // 将数组中的元素向左移动一位
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        // 更新最新点击时间戳
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();

        // For example, taps at 5000, 5400 and 5800 ms give [5000, 5400, 5800] and 5000 >= 5800 -
        // 1000, so it fires; taps at 5000, 5400 and 6200 fail because 5000 < 5200.
        if (clickTimestamps[0] >= SystemClock.uptimeMillis() - clickWindowMillis) {
            // 在时间窗口内连续点击了 clickThreshold 次
            clickTimestamps = new long[clickThreshold];

            Intent intent = new Intent(getActivity(), X3DebugActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Tracks whether the phone field has text, drives the button state, and shows the clear icon
     * only when there is something to clear.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phoneFilled = !X3StringUtils.isEmpty(s.toString());
            updateAffirmButton();

            if (X3StringUtils.isEmpty(s.toString())) {
                iv_empty.setVisibility(View.INVISIBLE);
            } else {
                iv_empty.setVisibility(View.VISIBLE);
            }
        }


    };

    /**
     * Same idea for the password field; it has no clear icon.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            passwordFilled = !X3StringUtils.isEmpty(s.toString());
            updateAffirmButton();
        }
    };


    /**
     * Null until the first showAreas call; the area click uses that to decide whether to reload.
     */
    private List<AreaBean> areaList;

    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    /**
     * The button is enabled only when both flags are true; an empty value in either field disables
     * it.
     */
    private void updateAffirmButton() {
        if (phoneFilled && passwordFilled) {
            mv_view.changeBtnStatus(true);
        } else {
            mv_view.changeBtnStatus(false);
        }
    }

    @Override
    public void iOnClickAffirm() {
        // With no presenter nothing happens, not even the empty-field toasts.
        if (mPresenter != null) {

            String phone = et_register_phone.getText().toString();
            String pwd = et_register_password.getText().toString();

            if (X3StringUtils.isEmpty(phone)) {
                X3ToastUtils.showMessage(getString(R.string.x3_input_yes_phone));
                return;
            }

            if (X3StringUtils.isEmpty(pwd)) {
                X3ToastUtils.showMessage(getString(R.string.x3_input_yes_pwd));
                return;
            }
            ((LoginPresenter) mPresenter).login(et_register_phone.getText().toString(), et_register_password.getText().toString(), tv_area.getText().toString());

            // The area is stored under "areaCode", a different key from the "AREA_CODE" read in
            // onResume.
            SpHelper.saveData("areaCode", tv_area.getText().toString());
        }
    }

    @Override
    public void onLoginComplete() {
        // The password is saved only after a successful login, so initView restores the last
        // password that worked.
        SpHelper.saveData("USER_PASSWORD", et_register_password.getText().toString());
        // Failure of the string download does not block entry; both callbacks open the main
        // screen.
        X3StringUtils.downAppStringFile(getContext(), new X3StringUtils.IOnDownLocaleCallback() {
            @Override
            public void iOnDownSuccess() {
                enterMainPage();
            }

            @Override
            public void iOnDownFailed() {
                enterMainPage();
            }
        });
    }

    private void enterMainPage() {
        // The callback may arrive after the fragment has left its activity or the activity is
        // closing, and then nothing is started.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(getActivity(), X3MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void finishPage() {
        // Takes the same path as onLoginComplete: save the password, fetch strings, then enter the
        // main screen.
        SpHelper.saveData("USER_PASSWORD", et_register_password.getText().toString());
        X3StringUtils.downAppStringFile(getContext(), new X3StringUtils.IOnDownLocaleCallback() {
            @Override
            public void iOnDownSuccess() {
                enterMainPage();
            }

            @Override
            public void iOnDownFailed() {
                enterMainPage();
            }
        });
    }

    @Override
    public void gotoNext() {
        // Returns the confirm button to its idle state.
        mv_view.reset();
    }

    @Override
    public void showAreas(List<AreaBean> areaBeans) {
        // The list is stored even when empty, so the next area click still sees an empty list and
        // asks again.
        this.areaList = areaBeans;
        // An empty or null list stops here: no base URLs are chosen, no default units are loaded,
        // and the dialog is not refreshed.
        if (X3StringUtils.isListEmpty(areaList)) return;

        // Matches the area label against each bean's value; a match with kwParam saves its URLs
        // with the "/mechanic/api-v1/" and "/mechanic/" suffixes and stops the search.
        for (AreaBean bean : areaList) {
            if (tv_area.getText().toString().equals(bean.getValue())) {
                AreaBean.KwParamBean kwParam = bean.getKwParam();
                if (kwParam != null) {
                    AppConfig.saveBaseUrls(kwParam.getLocalUrl() + "/mechanic/api-v1/", kwParam.getH5LocalUrl() + "/mechanic/");
                    break;
                } else {
                    // A match without kwParam stores the defaults but keeps searching, so a later
                    // match that has kwParam still wins.
                    AppConfig.saveBaseUrls(AppConfig.DEFAULT_BASE_URL, AppConfig.DEFAULT_H5_BASE_URL);
                }
            }
        }

        // Runs whether or not any bean matched, after the base URLs have been chosen.
        if (mPresenter != null) {
            ((LoginPresenter) mPresenter).loadDefaultUnit();
        }

        // Gives the dialog the list and the current area so it can mark the selection.
        if (areaDialog != null) {
            areaDialog.changeArea(areaBeans, tv_area.getText().toString());
        }
    }

    @Override
    public void showDefaultUnit(UnitDefaultBean defaultUnitBean) {
        // A null result leaves the stored units unchanged.
        if (defaultUnitBean == null) return;

        SpHelper.saveData("MoneyUnit", defaultUnitBean.getDefaultCurrencySymbol());
        SpHelper.saveData("MileageUnit", defaultUnitBean.getDefaultMileageUnit());
        SpHelper.saveData("MoneyCode", defaultUnitBean.getDefaultCurrencySymbolSymbol());
    }

    @Override
    public void iOnSelectArea(String value, String name, String localUrl, String h5LocalUrl) {
        // The label, the stored area and the base URLs are updated together, so the next login and
        // the unit request use the new area.
        tv_area.setText(value);
        SpHelper.saveData("AREA_CODE", value);

        AppConfig.saveBaseUrls(localUrl + "/mechanic/api-v1/", h5LocalUrl + "/mechanic/");
        if (mPresenter != null) {
            ((LoginPresenter) mPresenter).loadDefaultUnit();
        }
    }

    /**
     * Ends the analytics page that onResume started, so each start has a matching end.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录页");
    }
}
