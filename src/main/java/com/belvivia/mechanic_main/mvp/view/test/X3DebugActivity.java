/*
 * A debug screen for choosing the router and H5 base URLs, and for setting the IM flag stored
 * under an AppConfig key. Each URL field shows the current value from AppConfig and offers a fixed
 * list of suggestions. The IM checkbox is saved to SpHelper each time it changes. The reset and
 * apply buttons write both URL keys to SpHelper and then end the whole process with
 * System.exit(0).
 */
package com.belvivia.mechanic_main.mvp.view.test;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.test.notice.TextNoticeAdapter;

import java.util.ArrayList;
import java.util.List;

public class X3DebugActivity extends X3BaseActivity implements CompoundButton.OnCheckedChangeListener {


    /**
     * These fields are filled by X3DebugActivity_ViewBinding, so they must stay non-private and
     * keep these ids.
     */
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_router)
    AutoCompleteTextView tv_router;
    @BindView(R.id.tv_h5)
    AutoCompleteTextView tv_h5;
    @BindView(R.id.cb_im)
    CheckBox cb_im;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_debug;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        // Pads the header top by the status bar height so its contents sit below the status bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        tv_title.setText("Debug");
        loadUrlOptions();
    }

    private void loadUrlOptions() {
        List<String> urlList = new ArrayList<>();
        urlList.add("https://router.service.example/router/api-v1/");
        urlList.add("http://192.168.1.91:802/router/api-v1/");
        urlList.add("https://officetestrouter.service.example/router/api-v1/");
        urlList.add("https://routerpre.service.example/router/api-v1/");
        urlList.add("https://cnopenapirouter.service.example/router/api-v1/");
        urlList.add("https://ntestrouter.service.example/router/api-v1/");
        // The same adapter class serves both fields, each with its own list of suggestions.
        TextNoticeAdapter urlAdapterAdapter = new TextNoticeAdapter(urlList, this);
        tv_router.setAdapter(urlAdapterAdapter);

        List<String> h5List = new ArrayList<>();
        h5List.add("http://h5officetest.service.example/mechanic/");
        h5List.add("https://h5.portal.example/mechanic/");
        h5List.add("http://192.168.1.91:801/mechanic/");
        h5List.add("https://h5officetestrouter.service.example/mechanic/");
        h5List.add("https://h5cnpre.service.example/mechanic/");
        h5List.add("http://192.168.1.41:8083/");
        h5List.add("https://h5cntest.service.example/mechanic/");
        TextNoticeAdapter h5AdapterAdapter = new TextNoticeAdapter(h5List, this);
        tv_h5.setAdapter(h5AdapterAdapter);
        // The fields are filled after their adapters are set, so each opens showing the current
        // AppConfig value and not an empty field.
        tv_router.setText(AppConfig.getRouterUrl());
        tv_h5.setText(AppConfig.getServiceH5Url());
        // Falls back to false when nothing is stored; the cast requires the stored value to be a
        // Boolean.
        Boolean debugIM = (Boolean) SpHelper.getData(AppConfig.TENCENT_IM_CLOSE_LOGIN_KEY, false);
        cb_im.setChecked(debugIM);
        // The listener is attached only after setChecked, so loading the stored value does not
        // write it back.
        cb_im.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_reset, R.id.tv_all})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reset:
                // Stores empty strings under both keys; the process then exits, so nothing after
                // that call runs.
                SpHelper.saveData("Debug_Base_Url", "");
                SpHelper.saveData("Debug_Base_H5_Url", "");
                System.exit(0);
                break;
            case R.id.tv_all:
                // Saves whatever text is in each field, typed or picked from the list, without
                // checking it.
                SpHelper.saveData("Debug_Base_Url", tv_router.getText().toString());
                SpHelper.saveData("Debug_Base_H5_Url", tv_h5.getText().toString());
                System.exit(0);
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved on every toggle, so no separate save step is needed.
        SpHelper.saveData(AppConfig.TENCENT_IM_CLOSE_LOGIN_KEY, isChecked);
    }
}
