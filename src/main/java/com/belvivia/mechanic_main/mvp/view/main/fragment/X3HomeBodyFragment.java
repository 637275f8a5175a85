package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.base.X3BaseViewPagerLazyFragment;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.main.MainDaysAndMobileBean;
import com.belvivia.mechanic_base.bean.main.NewTaskBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.ViewPagerScroller;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ViewPagerBind;
import com.belvivia.mechanic_base.widget.X3AccountDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.pager.ServicePagerAdapter;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeTaskContract;
import com.belvivia.mechanic_main.mvp.home2.TodoPresenter;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class X3HomeBodyFragment extends X3BaseViewPagerLazyFragment implements HomeTaskContract.View2 {
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.tb_home)
    MagicIndicator tb_home;
    @BindView(R.id.vp_main)
    ViewPager vp_main;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.tv_notice)
    TextView tv_notice;

    /**
     * Comes from the arguments. 0 loads receive statuses, 1 loads nothing, and any other value
     * loads the to-do time tabs. Only 2 reacts to REFRESH_TASK events.
     */
    private long homeType;
    private ServicePagerAdapter pagerAdapter;
    /**
     * The navigator adapter's getCount and getTitleView read this list, and showReceiveStatus and
     * updateTabs replace it by reference.
     */
    private List<ReceiveStatusBean> statusList = new ArrayList<>();
    private int homeIndex;
    private MainDaysAndMobileBean daysAndMobile;
    private X3AccountDialog accountDialog;
    /**
     * Index of the "TODAY" tab, set by showCarBrands, or 1 when no tab has that value. It stays 0
     * until brands arrive.
     */
    private int todayIndex;

    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Pairs with the unregister in onDestroy, so the subscription lasts from layout creation
        // until the fragment is destroyed.
        EventBus.getDefault().register(this);
        return R.layout.fragment_home_body;
    }

    /**
     * Stores both values under the keys that getBundle reads back.
     */
    public static X3HomeBodyFragment newInstance(long homeType, int homeIndex) {
        X3HomeBodyFragment fragment = new X3HomeBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("HOME_TYPE", homeType);
        bundle.putInt("HOME_INDEX", homeIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Slows programmatic page changes to 600 ms. The offscreen limit of 1 keeps one
        // neighbouring page alive on each side.
        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        scroller.setScrollDuration(600);
        vp_main.setOffscreenPageLimit(1);
        scroller.initViewPagerScroll(vp_main);
    }

    @Override
    public void getBundle(Bundle bundle) {
        // Missing keys default to 0, which selects the receive-status branch in loadData.
        homeType = bundle.getLong("HOME_TYPE", 0);
        homeIndex = bundle.getInt("HOME_INDEX", 0);
    }

    @Override
    protected void lazyInit() {
        // The indicator is bound before any data exists, so getCount returns 0 until updateTabs
        // calls notifyDataSetChanged.
        setupIndicator();
        pagerAdapter = new ServicePagerAdapter(getChildFragmentManager(), homeType, homeIndex);
        vp_main.setAdapter(pagerAdapter);
        // Stops the ViewPager from saving and restoring its own page state, so the page is always
        // chosen by updateTabs.
        vp_main.setSaveEnabled(false);
        // -1 tells updateTabs to select the tab marked selected instead of a fixed position.
        loadData(-1);
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // While the navigator scrolls, the selected title is kept at 65% of the strip's width.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return X3StringUtils.isListEmpty(statusList) ? 0 : statusList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // A zero amount becomes an empty string. For example, name "Pending" with amount 5
                // gives "Pending 5", while amount 0 gives "Pending " with a trailing space.
                String amountStr = statusList.get(index).receiveBaseAmount == 0 ? "" : statusList.get(index).receiveBaseAmount + "";
                titleView.setText(statusList.get(index).statusName + " " + amountStr);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setTypeface(ResourcesCompat.getFont(context, com.belvivia.mechanic_base.R.font.pingfan_bold));
                titleView.setNormalColor(Color.parseColor("#b1b3bd"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setOnClickListener(view -> selectPage(index, view));
                return titleView;
            }

            private void selectPage(int index, View view) {
                vp_main.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY with a 16dp width draws a fixed-length underline whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(X3ScreenUtils.dipToPx(3, context));
                indicator.setLineWidth(X3ScreenUtils.dipToPx(16, context));
                indicator.setRoundRadius(X3ScreenUtils.dipToPx(3, context));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#0077ff"));
                return indicator;
            }
        });
        tb_home.setNavigator(commonNavigator);
        X3ViewPagerBind.bind(tb_home, vp_main);
    }

    /**
     * The position goes to the presenter and comes back in showReceiveStatus or showCarBrands to
     * choose the page. Nothing is requested while the presenter is null.
     */
    public void loadData(int position) {
        if (homeType == 0) {
            if (null != mPresenter) {
                ((TodoPresenter) mPresenter).loadReceiveStatusList(position);
            }
        } else if (homeType != 1) {
            // type 1 loads nothing here
            if (null != mPresenter) {
                ((TodoPresenter) mPresenter).loadToDoListTime(position);
            }
        }
    }

    public void showValidDays(MainDaysAndMobileBean bean) {
        if (bean == null) {
            return;
        }
        daysAndMobile = bean;
        // the current token is the key of the "notice closed" flag
        String token = (String) SpHelper.getData("token", "");
        // Defaults to false when no flag has been saved for this token.
        boolean closeNotice = (boolean) SpHelper.getData(token, false);
        if (closeNotice) {
            ll_notice.setVisibility(View.GONE);
        } else {
            // The notice appears only when 30 or fewer days remain. For example, 31 days hides it,
            // and 30 shows it.
            ll_notice.setVisibility(bean.remaindVailidDays <= 30 ? View.VISIBLE : View.GONE);
            long day = bean.remaindVailidDays;
            // 0 and 1 days use the account_valid_day string, and every other count uses
            // account_valid_days.
            if (day == 0 || day == 1) {
                tv_notice.setText(String.format(getString(R.string
                        .account_valid_day), day));
            } else {
                tv_notice.setText(String.format(getString(R.string
                        .account_valid_days), day));
            }
        }
    }

    protected TodoPresenter newPresenter() {
        return new TodoPresenter();
    }

    @Override
    protected void everyInit() {
        // On the first visible pass without data, the bean is taken from the parent fragment,
        // which must be an X3HomeFragment for the cast to work. Without a parent, the method stops
        // here.
        if (daysAndMobile == null) {
            Fragment fragment = getParentFragment();
            if (fragment == null) {
                return;
            }
            showValidDays(((X3HomeFragment) fragment).getMainDaysAndMobileBean());
        }
        // A hidden notice (too many days left, or already closed) stays hidden. A visible one is
        // checked again against the closed flag, which tv_close may have set since.
        if (this.ll_notice.getVisibility() == View.GONE) {
            return;
        }
        String token = (String) SpHelper.getData("token", "");
        boolean closeNotice = (boolean) SpHelper.getData(token, false);
        ll_notice.setVisibility(closeNotice ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showReceiveStatus(List<ReceiveStatusBean> list, int position) {
        // The field is replaced even when the list is empty, but only a non-empty list reaches
        // updateTabs.
        this.statusList = list;
        if (X3StringUtils.isListEmpty(list)) {
            return;
        }
        updateTabs(list, position);
    }

    @Override
    public void showCarBrands(List<CarBrandBean> list, int position) {
        if (X3StringUtils.isListEmpty(list)) {
            return;
        }
        // Each brand's label and value become a tab entry through the two-argument
        // ReceiveStatusBean constructor.
        List<ReceiveStatusBean> receiveStatusBeanList = new ArrayList<>();
        for (CarBrandBean carBrandBean : list) {
            receiveStatusBeanList.add(new ReceiveStatusBean(carBrandBean.getLabel(), carBrandBean.getValue()));
        }
        updateTabs(receiveStatusBeanList, position);

        // The first value equal to "TODAY" wins, and the return skips the fallback. For example,
        // values [YESTERDAY, TODAY, TOMORROW] give todayIndex 1.
        for (int index = 0, length = list.size(); index < length; index++) {
            if ("TODAY".equals(list.get(index).getValue())) {
                todayIndex = index;
                return;
            }
        }
        todayIndex = 1;
    }

    private void updateTabs(List<ReceiveStatusBean> list, int position) {
        // If called before lazyInit built the adapter, this runs lazyInit instead. That calls
        // loadData(-1) again, so the list passed in here is dropped and fetched anew.
        if (pagerAdapter == null) {
            lazyInit();
            return;
        }
        // The field and the adapter receive the same list instance, so the titles and pages read
        // identical data.
        pagerAdapter.setStatusList(statusList = list);
        tb_home.getNavigator().notifyDataSetChanged();
        // For -1, the first entry flagged selected is chosen, falling back to 0. For example,
        // flags [false, true, false] select page 1. Both branches jump to the page without
        // animation.
        if (position == -1) {
            int index = 0;
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i).selected) {
                    index = i;
                    break;
                }
            }
            vp_main.setCurrentItem(index, false);
        } else {
            vp_main.setCurrentItem(position, false);
        }
    }

    /**
     * The remaining contract callbacks are not used by this fragment.
     */
    @Override
    public void showReceiveStatusTime(List<ReceiveStatusBean> list, long time) {
    }

    @Override
    public void showTodoList(List<SaveTodoBean> list, List<SaveTodoBean> otherList) {
    }

    @Override
    public void showBodyItems(List<HomeBodyItemBean.ListBean> list) {
    }

    @Override
    public void showNewTask(NewTaskBean newTaskBean) {
    }

    @Override
    public void receiveStatusUpdated() {
    }

    @Override
    public void todoStatusChanged() {
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no events are delivered during or after
        // destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteFriends message) {
        // Only REFRESH_TASK is handled, and only when homeType is 2. It reports homeIndex and the
        // current page to the host, which must be an X3MainActivity.
        if ("REFRESH_TASK".equals(message.getType())) {
            if (homeType == 2 && getActivity() != null) {
                ((X3MainActivity) getActivity()).updateHomeOpportunity(homeIndex, vp_main.getCurrentItem());
            }
        }
    }

    @OnClick(value = {R.id.tv_notice, R.id.tv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // Hides the notice and saves true under the token key. showValidDays and everyInit
                // read that key and keep the notice hidden for this token.
                ll_notice.setVisibility(View.GONE);
                String token = (String) SpHelper.getData("token", "");
                SpHelper.saveData(token, true);
                break;
            case R.id.tv_notice:
                // Clicks are ignored until the validity data has arrived.
                if (daysAndMobile == null) {
                    return;
                }
                // The dialog message is account_notice_content formatted with the remaining days.
                long days = daysAndMobile.remaindVailidDays;
                if (days == 0 || days == 1) {
                    accountDialog = new X3AccountDialog(getActivity(), getString(R.string.account_notice),
                            String.format(getString(R.string.account_notice_content), days));
                } else {
                    accountDialog = new X3AccountDialog(getActivity(), getString(R.string.account_notice),
                            String.format(getString(R.string.account_notice_content), days));
                }
                accountDialog.setRightBtnText(getString(R.string.x3_already_know));
                accountDialog.show();
                // Applied after show, left-aligning the dialog's preview text.
                accountDialog.getTv_preview().setGravity(Gravity.LEFT);
                break;
        }
    }

    public void scrollToToday() {
        if (todayIndex < 0) {
            return;
        }
        // Uses the default smooth scroll, so the 600 ms scroller from initView applies.
        vp_main.setCurrentItem(todayIndex);
    }
}
