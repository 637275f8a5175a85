/*
 * Hosts the login flow as a two-page pager, with the login fragment at index 0 and the register
 * fragment at index 1, and the fragments reach back into it through showPage and fillLoginPhone.
 * It also fills the agreement and version labels, needs a double back press within two seconds to
 * exit, and finishes itself when a "JUMPINTO" string arrives on the EventBus. It registers for the
 * bus while building its layout and unregisters in onDestroy.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3CustomViewPager;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.register.RegisterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/logincontain/LoginContainerActivity")
public class X3LoginContainerActivity extends X3BaseActivity implements RegisterView {

    @BindView(R2.id.vp_login)
    X3CustomViewPager vp_login;

    @BindView(R2.id.tv_show)
    TextView tv_show;
    @BindView(R2.id.tv_version)
    TextView tv_version;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Pages in pager order; showPage and fillLoginPhone cast entries 0 and 1 by position, so the
     * order set in initPages must not change.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Guarded so that a second call does not register twice, which EventBus rejects with an
        // exception; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.login_container_fragment;
    }

    @Override
    protected void initView() {
        // Swipe-back is turned off before the pages are built; the agreement and version text must
        // be set up before initPages, because both read bound views.
        X3StatusBarUtil.darkMode(this);
        swipeBackLayout.setEnableGesture(false);
        vp_login.setScanScroll(false);

        initAgreementText();

        initPages();
    }

    private void initAgreementText() {

        // The four resource strings are joined with single spaces into one line, and the whole
        // line is a single click target.
        String content = getString(R.string.x3_login_agree) + " " + getString(R.string.x3_login_agree_one) + " " + getString(R.string.x3_and) + " " + getString(R.string.x3_login_agree_two);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(content);
        int i = content.indexOf("T");
        tv_show.setHighlightColor(Color.TRANSPARENT);
        tv_show.setText(content);
        // The agreement line opens the agreement screen.
        tv_show.setOnClickListener(v -> startActivity(new Intent(this, X3AgreeActivity.class)));

        String codeStr;
        // Picks a one-letter prefix from the environment type: 1 gives "V", 3 gives "R", and any
        // other value gives "T".
        if (1 == AppConfig.getDebugEnvType()) {
            codeStr = "V";
        } else if (3 == AppConfig.getDebugEnvType()) {
            codeStr = "R";
        } else {
            codeStr = "T";
        }

        // For example, env type 3 and app version 1.2.0 show the version label, a space, then
        // "R1.2.0".
        String versionCode = getString(R.string.x3_version_code) + " " + codeStr + X3StringUtils.getAppVersion(this);

        tv_version.setText(versionCode);
    }

    /**
     * Always resets the register form, whichever page is selected, so the register page is clean
     * even when returning to login; it depends on initPages having filled index 1.
     */
    public void showPage(int i) {
        vp_login.setCurrentItem(i);
        X3UserRegisterFragment registerFragment = (X3UserRegisterFragment) fragments.get(1);
        registerFragment.resetForm();
    }

    /**
     * Sets the phone on the login page (index 0); the login fragment also clears its password
     * field.
     */
    public void fillLoginPhone(String phone) {
        X3UserLoginFragment loginFragment = (X3UserLoginFragment) fragments.get(0);
        loginFragment.fillPhone(phone);
    }

    /**
     * Clearing first means a repeated call replaces the pages rather than appending a third and
     * fourth.
     */
    private void initPages() {
        fragments.clear();
        X3UserLoginFragment loginFragment = new X3UserLoginFragment();
        X3UserRegisterFragment registerFragment = new X3UserRegisterFragment();
        fragments.add(loginFragment);
        fragments.add(registerFragment);

        // The adapter serves pages straight from the fragments list, so its count and positions
        // follow that list.
        vp_login.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of BACK is handled, and every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long curTime = System.currentTimeMillis();
            // For example, a press at 10000 ms shows the toast and is stored; a press at 11500 ms
            // (gap 1500) ends the process, while one at 12500 ms (gap 2500) shows the toast again
            // and resets the time.
            if (curTime - lastBackPressTime > 2000) {
                X3ToastUtils.showMessage(getString(R.string.x3_exit_notice));
                lastBackPressTime = curTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in getLayoutId; skipping it would leave the bus holding this
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // This screen has no presenter of its own; its fragments create theirs.
        return null;
    }

    /**
     * Receives every String posted on the default bus, delivered on the main thread; empty strings
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishPage(String event) {
        if (X3StringUtils.isEmpty(event)) return;
        switch (event) {
            // Only this value closes the screen; any other string is ignored.
            case "JUMPINTO":
                finish();
                break;
        }
    }
}
