/*
 * Builds the mini home screen: a two-tab pager whose pages are X3HomeMiniOrderFragment instances
 * for positions 0 and 1, plus an account-validity notice bar. Tab selection drives a 200 ms
 * text-size animation on each tab's custom title view, growing the selected title and shrinking
 * the one being left. On start it asks MainPresenter for validity days unless the notice was
 * already dismissed; showDaysAndMobile then shows or hides the bar, and tapping the bar opens a
 * dialog with the remaining days. The dismissal flag lives in SpHelper under the stored token
 * string itself as key, so each token value keeps its own flag.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.BottomShowBean;
import com.belvivia.mechanic_base.bean.main.HomeSetStatusBean;
import com.belvivia.mechanic_base.bean.main.MainDaysAndMobileBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3HomeQuickObservable;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.widget.X3AccountDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeStatusContract;
import com.belvivia.mechanic_main.mvp.home2.MainPresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class X3HomeMiniFragment extends X3BaseFragment implements HomeStatusContract.View2, TabLayout.OnTabSelectedListener {
    @BindView(R2.id.tb_layout)
    TabLayout tb_layout;

    @BindView(R2.id.vp_view)
    ViewPager vp_view;

    @BindView(R2.id.ll_header)
    LinearLayout ll_header;

    @BindView(R2.id.ll_notice)
    LinearLayout ll_notice;

    @BindView(R2.id.tv_notice)
    TextView tv_notice;

    /**
     * Fixed at two entries; its length sets both the tab count and the number of order pages built
     * in initView.
     */
    private String[] tabTitles = new String[2];
    private X3AccountDialog accountDialog;

    /**
     * Kept so a still-running animation can be cancelled before a new one starts when tabs are
     * switched quickly.
     */
    private ValueAnimator selectedAnimator;
    private ValueAnimator unselectedAnimator;

    /**
     * Filled once in initView with index equal to tab position; the pager adapter serves pages
     * straight from this list.
     */
    private List<X3HomeMiniOrderFragment> orderFragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Last result from showDaysAndMobile; stays null until the presenter responds, and while null
     * a tap on the notice does nothing.
     */
    private MainDaysAndMobileBean daysAndMobileBean;

    @Override
    protected X3BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mini;
    }

    @Override
    protected void initView(View view) {
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        ll_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        tabTitles[0] = getString(R.string.x3_today_ye);
        tabTitles[1] = getString(R.string.all_order);
        // Registered before tabs exist, so selections made while tabs are added reach
        // onTabSelected; those calls return early because no custom view is set yet.
        tb_layout.addOnTabSelectedListener(this);
        for (int i = 0; i < tabTitles.length; i++) {
            tb_layout.addTab(tb_layout.newTab().setText(tabTitles[i]));
            orderFragments.add(X3HomeMiniOrderFragment.newInstance(i));
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        vp_view.setAdapter(pagerAdapter);
        // Rebuilds the tabs from the adapter's page titles, replacing the tabs added above; false
        // means later adapter data changes will not repopulate them.
        tb_layout.setupWithViewPager(vp_view, false);
        // Custom views must be attached after setupWithViewPager, because that call recreates the
        // tab objects.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tb_layout.getTabAt(i);
            View itemView = View.inflate(getContext(), R.layout.x3_home_tab_item, null);
            TextView tv_tab = itemView.findViewById(R.id.tv_tab_title);
            tv_tab.setText(tabTitles[i]);
            tab.setCustomView(itemView);
        }
        // The first tab was selected before it had a custom view, so its enlarged style is applied
        // here by hand.
        applySelectedStyle(tb_layout.getTabAt(0));

        // When no dismissal is stored for this token and a presenter exists, validity days are
        // requested; the result arrives in showDaysAndMobile.
        String token = (String) SpHelper.getData("token", "");
        Boolean isShowWarm = (Boolean) SpHelper.getData(token, false);
        if (!isShowWarm && mPresenter != null) {
            ((MainPresenter) mPresenter).loadValidityDays();
        }
    }

    /**
     * 选中Tab的样式
     */
    private void applySelectedStyle(TabLayout.Tab tab) {
        // Tabs without a custom view, such as those present before initView attaches them, are
        // skipped.
        if (tab.getCustomView() == null) {
            return;
        }
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
        // The text appearance is set first; the animator then overrides its text size on every
        // frame.
        textView.setTextAppearance(getActivity(), R.style.HomeSelected);
        if (selectedAnimator != null && selectedAnimator.isRunning()) {
            selectedAnimator.cancel();
        }
        // Animates 0 to 1 over 200 ms, which setSelectedTextSize maps to 16 to 22 sp.
        selectedAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        selectedAnimator.setDuration(200);
        selectedAnimator.addUpdateListener(valueAnimator -> setSelectedTextSize(textView, valueAnimator));
        selectedAnimator.start();
    }

    /**
     * Size is 16 + 6 * value sp: value 0 gives 16 sp, 0.5 gives 19 sp, 1 gives 22 sp.
     */
    private static void setSelectedTextSize(TextView textView, ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + 6 * value);
        }
    }

    /**
     * Factory used by createPresenter; initView casts mPresenter back to MainPresenter, so an
     * override must return that type.
     */
    protected MainPresenter buildPresenter() {
        return new MainPresenter();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        applySelectedStyle(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            return;
        }
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
        textView.setTextAppearance(getActivity(), R.style.HomeUnSelected);
        if (unselectedAnimator != null && unselectedAnimator.isRunning()) {
            unselectedAnimator.cancel();
        }
        // Runs 1 to 0, so the shared formula shrinks the title from 22 sp back to 16 sp.
        unselectedAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        unselectedAnimator.setDuration(200);
        unselectedAnimator.addUpdateListener(valueAnimator -> setUnselectedTextSize(textView, valueAnimator));
        unselectedAnimator.start();
    }

    private static void setUnselectedTextSize(TextView textView, ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + 6 * value);
        }
    }

    /**
     * Forwards the plan to the shared observable, which passes it to each registered
     * X3HomeMiniOrderFragment through its update method.
     */
    public void updateQuickName(PlanListBean planListBean) {
        X3HomeQuickObservable.getInstance().changeQuickName(planListBean);
    }

    public void refreshCurrentOrders() {
        // instantiateItem returns the fragment already attached for the current page, or creates
        // it, so the refresh reaches the page being shown.
        X3HomeMiniOrderFragment orderFragment = (X3HomeMiniOrderFragment) pagerAdapter.instantiateItem(vp_view, vp_view.getCurrentItem());
        orderFragment.refreshData();
    }

    @Override
    public void showSetStatus(HomeSetStatusBean bean) {

    }

    @Override
    public void showBottomItems(List<BottomShowBean> list) {

    }

    @Override
    public void showDaysAndMobile(MainDaysAndMobileBean bean) {
        daysAndMobileBean = bean;
        String token = (String) SpHelper.getData("token", "");
        // A dismissal stored for this token hides the bar regardless of how many days remain.
        Boolean isShowWarm = (Boolean) SpHelper.getData(token, false);
        if (isShowWarm) {
            ll_notice.setVisibility(View.GONE);
            return;
        }
        // Shown at 30 days or fewer: 30 shows it, 31 hides it; the text below is set in both
        // cases.
        if (bean.remaindVailidDays <= 30) {
            ll_notice.setVisibility(View.VISIBLE);
        } else {
            ll_notice.setVisibility(View.GONE);
        }
        long days = bean.remaindVailidDays;
        // 0 and 1 use the singular string, any other count the plural one; for example 1 uses
        // account_valid_day and 5 uses account_valid_days.
        if (days == 0 || days == 1) {
            tv_notice.setText(String.format(getString(R.string.account_valid_day), days));
        } else {
            tv_notice.setText(String.format(getString(R.string.account_valid_days), days));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick({R2.id.tv_notice, R2.id.tv_close})
    public void onViewClick(View view) {
        int id = view.getId();
        // Closing hides the bar and saves true under the token key, so later initView and
        // showDaysAndMobile calls skip the notice for that token.
        if (id == R.id.tv_close) {
            ll_notice.setVisibility(View.GONE);
            String token = (String) SpHelper.getData("token", "");
            SpHelper.saveData(token, true);
        } else if (id == R.id.tv_notice) {
            if (daysAndMobileBean == null) {
                return;
            }
            long days = daysAndMobileBean.remaindVailidDays;
            if (days == 0 || days == 1) {
                accountDialog = new X3AccountDialog(getActivity(), getString(R.string.account_notice), String.format(getString(R.string.account_notice_content), days));
            } else {
                accountDialog = new X3AccountDialog(getActivity(), getString(R.string.account_notice), String.format(getString(R.string.account_notice_content), days));
            }
            accountDialog.setRightBtnText(getString(R.string.x3_already_know));
            accountDialog.show();
            // Gravity is set after show, on the dialog's preview text, to left-align the content.
            accountDialog.getTv_preview().setGravity(Gravity.LEFT);
        }
    }

    /**
     * Serves pages from orderFragments and titles from tabTitles; setupWithViewPager labels the
     * tabs through getPageTitle.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return orderFragments.get(position);
        }

        @Override
        public int getCount() {
            return orderFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
