/*
 * Shows a single-choice list of either mileage units or currency units, picked by the int "type"
 * extra, and saves the user's pick both locally and on the server. For type 0 the rows come from a
 * string array resource. For any other type the presenter loads them and hands them back through
 * showHomeColors. A tap reaches onColorSelected through the adapter's listener, which saves the
 * value and calls updateUnit. Only when that request succeeds are refresh events posted on the
 * EventBus and the page closed.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.home.HomeColorContract;
import com.belvivia.mechanic_main.mvp.home.presenter.HomeColorPresenter;
import com.belvivia.mechanic_main.mvp.view.set.adapter.HomeColorAdapter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：切换里程/货币单位列表页
 */
public class X3MileChangeActivity extends X3BaseActivity
        implements HomeColorContract.HomeColorView, HomeColorAdapter.OnColorSelectedListener {

    @BindView(R.id.rl_mile)
    RecyclerView rl_mile;

    @BindView(R.id.tv_title)
    TextView tv_title;

    //头部
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;

    //选中列表
    private List<String> miles;

    private HomeColorAdapter adapter;

    //0：里程单位，其他：货币单位
    private int type;

    @Override
    protected X3BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mile_change;
    }

    @Override
    protected void initView() {
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        tv_title.setText(title);
        rl_mile.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given type as well, so it knows which kind of unit it is listing.
        adapter = new HomeColorAdapter(this, type);
        rl_mile.setAdapter(adapter);
        adapter.setOnColorSelectedListener(this);
        miles = new ArrayList<>();
        if (type == 0) {
            miles = Arrays.asList(getResources().getStringArray(R.array.app_miles));
            // Each array entry is wrapped in a HomeColorBean, so the adapter gets the same bean
            // type as the server-loaded currency list.
            List<HomeColorBean> homeColorBeans = new ArrayList<>();
            for (int j = 0; j < miles.size(); j++) {
                homeColorBeans.add(new HomeColorBean("", miles.get(j)));
            }
            if (adapter != null) {
                adapter.setColors(homeColorBeans);
            }
        } else {
            // Currency rows arrive later, through showHomeColors.
            if (mPresenter != null) {
                ((HomeColorPresenter) mPresenter).loadHomeColors();
            }
        }
    }

    /**
     * The return type is HomeColorPresenter, so any override still satisfies the cast in initView.
     */
    protected HomeColorPresenter buildPresenter() {
        return new HomeColorPresenter();
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onColorSelected(String unit, String code) {
        if (type == 0) {
            // Any label containing "km" becomes "km" and every other label becomes "mi"; for
            // example "Kilometers (km)" stores "km" and "Miles" stores "mi". The value is saved
            // before the request runs, so it stays saved even if the request fails.
            SpHelper.saveData("MileageUnit", unit.contains("km") ? "km" : "mi");
            updateUnit(unit.contains("km") ? "km" : "mi", "defaultMileageUnit");
        } else {
            // For currency, both the unit shown and its code are kept locally, but only the unit
            // is sent to the server.
            SpHelper.saveData("MoneyUnit", unit);
            SpHelper.saveData("MoneyCode", code);
            updateUnit(unit, "defaultCurrencySymbol");
        }

    }

    /**
     * The first argument is the value and the second is the setting name passed to
     * updateSystemInfo; inside this method, type means that parameter and hides the field.
     */
    private void updateUnit(String key, String type) {
        NetWorkHttp.getApi()
                .updateSystemInfo(key, type)
                .compose(bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void showError(String res) {

                    }

                    @Override
                    protected void onDone(Object res) {
                        // On success two events go out, a DeleteFriends carrying "refresh" and the
                        // plain string "mineFragment", so subscribers to either can reload before
                        // this page finishes.
                        DeleteFriends deleteFriends = new DeleteFriends("refresh");
                        EventBus.getDefault().post(deleteFriends);

                        EventBus.getDefault().post("mineFragment");
                        finish();

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    @Override
    public void showHomeColors(List<HomeColorBean> bean) {
        // A null or empty result is swapped for an empty list, so the adapter always gets a
        // non-null list.
        if (X3StringUtils.isListEmpty(bean)) {
            bean = new ArrayList<>();
        }
        if (adapter != null) {
            adapter.setColors(bean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is chosen by type so each unit list is timed separately; onPause must end
        // the same name.
        if (type == 0) {
            MobclickAgent.onPageStart("切换里程单位列表页");
        } else {
            MobclickAgent.onPageStart("切换货币单位列表页");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (type == 0) {
            MobclickAgent.onPageEnd("切换里程单位列表页");
        } else {
            MobclickAgent.onPageEnd("切换货币单位列表页");
        }
    }
}
