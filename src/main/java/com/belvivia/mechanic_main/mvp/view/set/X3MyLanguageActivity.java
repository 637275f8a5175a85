/*
 * Lets the user pick one of nine app languages and marks the current one. initView reads the app
 * locale, resets every row icon to the default image, then marks the row whose language and
 * country both match. A tap on a row switches the app locale through LanguageUtiles.
 * updateLanguage then refreshes the string file and sends a "language-COUNTRY" tag to the server.
 * When that request succeeds, the activity restarts.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.LocaleBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 选择语言
 */
public class X3MyLanguageActivity extends X3BaseActivity {
    /**
     * initView gives this header top padding equal to the status bar height, so the content sits
     * below the status bar.
     */
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * In the row icons, one is English UK, two is simplified Chinese and three is traditional
     * Chinese; the others follow the language or country in their id. At most one shows the
     * selected image at a time.
     */
    @BindView(R.id.iv_icon_one)
    ImageView iv_icon_one;
    @BindView(R.id.iv_icon_two)
    ImageView iv_icon_two;
    @BindView(R.id.iv_icon_us)
    ImageView iv_icon_us;
    @BindView(R.id.iv_icon_de)
    ImageView iv_icon_de;
    @BindView(R.id.iv_icon_three)
    ImageView iv_icon_three;
    @BindView(R.id.iv_icon_es)
    ImageView iv_icon_es;
    @BindView(R.id.iv_icon_jp)
    ImageView iv_icon_jp;
    @BindView(R.id.iv_icon_id)
    ImageView iv_icon_id;
    @BindView(R.id.iv_icon_fr)
    ImageView iv_icon_fr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_language;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // No presenter is used; the language update goes straight through NetWorkHttp.
        return null;
    }

    @Override
    protected void initView() {
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        tv_title.setText(getString(R.string.x3_change_language));

        LocaleBean localeBean = LanguageUtiles.getAppLocale(getApplicationContext());

        // With no stored locale the method returns before resetIcons, so every icon keeps whatever
        // image the layout gives it.
        if (localeBean == null) {
            return;
        }
        resetIcons();
        // Matching uses language and country together, ignoring case; en-GB and en-UK both mark
        // the first row. A locale with no matching pair, such as "en" with no country, leaves
        // every row unmarked.
        if (localeBean.locale.getLanguage().equalsIgnoreCase("en") && (localeBean.locale.getCountry().equalsIgnoreCase("GB") || localeBean.locale.getCountry().equalsIgnoreCase("UK"))) {
            iv_icon_one.setImageResource(R.mipmap.x3_unit_select);
        } else if (localeBean.locale.getLanguage().equalsIgnoreCase("en") && localeBean.locale.getCountry().equalsIgnoreCase("US")) {
            iv_icon_us.setImageResource(R.mipmap.x3_unit_select);
        } else if (localeBean.locale.getLanguage().equalsIgnoreCase("zh") && localeBean.locale.getCountry().equalsIgnoreCase("CN")) {
            iv_icon_two.setImageResource(R.mipmap.x3_unit_select);
        } else if (localeBean.locale.getLanguage().equalsIgnoreCase("zh") && localeBean.locale.getCountry().equalsIgnoreCase("TW")) {
            iv_icon_three.setImageResource(R.mipmap.x3_unit_select);
        } else if (localeBean.locale.getLanguage().equalsIgnoreCase("de") && localeBean.locale.getCountry().equalsIgnoreCase("DE")) {
            iv_icon_de.setImageResource(R.mipmap.x3_unit_select);
        } else if (localeBean.locale.getLanguage().equalsIgnoreCase("es") && localeBean.locale.getCountry().equalsIgnoreCase("ES")) {
            iv_icon_es.setImageResource(R.mipmap.x3_unit_select);
        } else if (localeBean.locale.getLanguage().equalsIgnoreCase("in") && localeBean.locale.getCountry().equalsIgnoreCase("ID")) {
            iv_icon_id.setImageResource(R.mipmap.x3_unit_select);
        } else if (localeBean.locale.getLanguage().equalsIgnoreCase("fr") && localeBean.locale.getCountry().equalsIgnoreCase("FR")) {
            iv_icon_fr.setImageResource(R.mipmap.x3_unit_select);
        } else if (localeBean.locale.getLanguage().equalsIgnoreCase("ja") && localeBean.locale.getCountry().equalsIgnoreCase("JP")) {
            iv_icon_jp.setImageResource(R.mipmap.x3_unit_select);
        }
    }

    /**
     * This must run before a row is marked; otherwise an icon marked earlier would stay selected
     * next to the new one.
     */
    private void resetIcons() {
        iv_icon_one.setImageResource(R.mipmap.x3_unit_default);
        iv_icon_two.setImageResource(R.mipmap.x3_unit_default);
        iv_icon_us.setImageResource(R.mipmap.x3_unit_default);
        iv_icon_three.setImageResource(R.mipmap.x3_unit_default);
        iv_icon_de.setImageResource(R.mipmap.x3_unit_default);
        iv_icon_fr.setImageResource(R.mipmap.x3_unit_default);
        iv_icon_id.setImageResource(R.mipmap.x3_unit_default);
        iv_icon_es.setImageResource(R.mipmap.x3_unit_default);
        iv_icon_jp.setImageResource(R.mipmap.x3_unit_default);
    }

    @OnClick({R.id.iv_back, R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_us,
            R.id.ll_de, R.id.ll_es, R.id.ll_fr, R.id.ll_id, R.id.ll_jp})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_one) {
            // Locale.UK has language "en" and country "GB", so the server receives "en-GB", which
            // initView maps back to this row.
            LanguageUtiles.changeAppLanguage(Locale.UK, true, LanguageUtiles.appContext);
            updateLanguage(Locale.UK.getLanguage() + "-" + Locale.UK.getCountry());
        } else if (v.getId() == R.id.ll_us) {
            LanguageUtiles.changeAppLanguage(Locale.US, true, getApplicationContext());
            updateLanguage(Locale.US.getLanguage() + "-" + Locale.US.getCountry());
        } else if (v.getId() == R.id.ll_two) {
            LanguageUtiles.changeAppLanguage(Locale.SIMPLIFIED_CHINESE, true, getApplicationContext());
            // For example, SIMPLIFIED_CHINESE sends "zh-CN", and TRADITIONAL_CHINESE, in the next
            // branch, sends "zh-TW".
            updateLanguage(Locale.SIMPLIFIED_CHINESE.getLanguage() + "-" + Locale.SIMPLIFIED_CHINESE.getCountry());
        } else if (v.getId() == R.id.ll_three) {
            LanguageUtiles.changeAppLanguage(Locale.TRADITIONAL_CHINESE, true, getApplicationContext());
            updateLanguage(Locale.TRADITIONAL_CHINESE.getLanguage() + "-" + Locale.TRADITIONAL_CHINESE.getCountry());
        } else if (v.getId() == R.id.ll_de) {
            LanguageUtiles.changeAppLanguage(Locale.GERMANY, true, getApplicationContext());
            updateLanguage(Locale.GERMANY.getLanguage() + "-" + Locale.GERMANY.getCountry());
        } else if (v.getId() == R.id.ll_es) {
            // Spanish and Indonesian have no Locale constant, so their locale is built by hand and
            // the tag is written out directly.
            LanguageUtiles.changeAppLanguage(new Locale("es", "ES"), true, getApplicationContext());
            updateLanguage("es" + "-" + "ES");
        } else if (v.getId() == R.id.ll_fr) {
            LanguageUtiles.changeAppLanguage(Locale.FRANCE, true, getApplicationContext());
            updateLanguage(Locale.FRANCE.getLanguage() + "-" + Locale.FRANCE.getCountry());
        } else if (v.getId() == R.id.ll_id) {
            LanguageUtiles.changeAppLanguage(new Locale("in", "ID"), true, getApplicationContext());
            updateLanguage("in" + "-" + "ID");
        } else if (v.getId() == R.id.ll_jp) {
            LanguageUtiles.changeAppLanguage(Locale.JAPAN, true, getApplicationContext());
            updateLanguage(Locale.JAPAN.getLanguage() + "-" + Locale.JAPAN.getCountry());
        }
    }

    /**
     * The string file call runs before the request, whatever the request's outcome. By the time
     * this runs the app locale has already changed, so a failed request leaves the new locale in
     * place without a restart.
     */
    protected void updateLanguage(String language) {
        X3StringUtils.downAppStringFile(this);
        NetWorkHttp.getApi()
                .updateSystemInfo(language, "language")
                .compose(bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void showError(String res) {

                    }

                    @Override
                    protected void onDone(Object res) {
                        // reStart comes from the base activity and runs only after the server
                        // accepts the new language.
                        reStart();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name so the two calls pair up.
        MobclickAgent.onPageStart("语言切换列表页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("语言切换列表页");
    }
}
