/*
 * Hosts two list pages in a pager with a linked tab bar, built once on first lazy load: index 0 is
 * titled from x3_car_title and index 1 from x3_user_crm, and each is an X3CrmVpFragment that
 * reports counts back through the listener methods. Selecting a tab restyles and animates its
 * label size and records selectedType. The search button passes selectedType to the search
 * activity, and refreshFragments uses it to choose a page. When a page reports counts,
 * updateAllCounts builds a banner from the host activity's opportunity counts or the reported
 * count, then fades the banner in and out.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.base.X3BaseViewPagerLazyFragment;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.ViewPagerScroller;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.widget.X3CustomViewPager;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeView;
import com.belvivia.mechanic_main.mvp.home2.HomePresenter;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.search.X3HomeSearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.List;

public class X3CRMFragment extends X3BaseViewPagerLazyFragment
        implements HomeView, X3CrmVpFragment.CountListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.vp_view)
    X3CustomViewPager vp_view;
    @BindView(R.id.tb_bar)
    TabLayout tb_bar;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.cl_layout)
    CoordinatorLayout cl_layout;
    @BindView(R.id.tv_new)
    TextView tv_new;

    /**
     * Pages in tab order, filled once by initTabs; refreshFragments and the adapter index into it,
     * so both entries must exist before either runs.
     */
    private List<X3CrmVpFragment> fragments = new ArrayList<>();
    /**
     * Tab titles by index, set in initTabs and also served as the pager's page titles.
     */
    private String[] titles = new String[2];
    /**
     * Latest count per page, written by updateSecondaryCount.
     */
    private int[] counts = new int[2];
    /**
     * Raised at the end of initTabs; refreshSelection returns early until then.
     */
    private boolean initialized;
    /**
     * 1 when the selected tab's text contains the x3_user_crm string, otherwise 0; it starts at 1
     * before any tab is applied and is sent as the search intent's "type" extra.
     */
    private int selectedType = 1;
    /**
     * Banner fade animators, rebuilt on each updateAllCounts call and cancelled in onDestroy.
     */
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    /**
     * Label size animators; a running one is cancelled before its replacement starts.
     */
    private ValueAnimator selectAnimator;
    private ValueAnimator unselectAnimator;


    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    public static X3CRMFragment newInstance() {
        return new X3CRMFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crm;
    }

    @Override
    protected void initView(View view) {
        // Top padding equal to the status bar height pushes the layout below the status bar.
        cl_layout.setPadding(0, X3StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
    }

    @Override
    protected void lazyInit() {
        // Tabs and pages are built here rather than in initView, so they are created only when the
        // lazy load fires; the two saved preference keys are then cleared to empty strings.
        initTabs();
        SpHelper.saveData("orderBy", "");
        SpHelper.saveData("MAINTAINLIST", "");
    }

    //友盟统计页面页面开始埋点
    @Override
    public void onResume() {
        // Starts the MobclickAgent page timer that onPause ends under the same page name, then
        // hides the floating window registered as "Live" if one exists.
        super.onResume();
        MobclickAgent.onPageStart("机会列表页");
        if (FloatWindow.get("Live") != null) {
            FloatWindow.get("Live").hide();
        }
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        ViewPagerScroller mViewPagerScroller = new ViewPagerScroller(getActivity());
        // Page changes animate over 600 ms through the custom scroller.
        mViewPagerScroller.setScrollDuration(600); // 600ms
        mViewPagerScroller.initViewPagerScroll(vp_view);
        vp_view.setScanScroll(false);
        // applySelectedTab matches this same string to set selectedType to 1.
        titles[1] = getString(R.string.x3_user_crm);
        titles[0] = getString(R.string.x3_car_title);
        counts[0] = 0;
        counts[1] = 1;
        //添加tab
        for (int i = 0; i < titles.length; i++) {
            tb_bar.addTab(tb_bar.newTab().setText(titles[i]));
            fragments.add(X3CrmVpFragment.newInstance(i, false));
            fragments.get(i).setCountListener(this);//获取最新数量
        }
        // The adapter serves the prebuilt pages from the list, so the instances that
        // refreshFragments calls are the ones on screen.
        vp_view.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        //tab关联viewPager
        tb_bar.setupWithViewPager(vp_view, false);
        tb_bar.addOnTabSelectedListener(this);
        tb_bar.setSelectedTabIndicatorHeight(0); //去除指示标签
        // Custom label views are installed after linking, one per tab. They must contain
        // android.R.id.text1, because the selection handlers find the label by that id.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tabItem = tb_bar.getTabAt(i);
            View inflate = View.inflate(getContext(), R.layout.x3_tab_text_layout, null);
            ((TextView) inflate.findViewById(android.R.id.text1)).setText(titles[i]);
            tabItem.setCustomView(inflate);
        }
        // Styles tab 0 directly and sets selectedType from its text before initialized is raised.
        applySelectedTab(tb_bar.getTabAt(0));
        initialized = true;
    }


    /**
     * When selectedType is 1, page 1 gets sort type 2, and otherwise page 0 does. Both pages then
     * finish their refresh, so this needs initTabs to have run.
     */
    public void refreshFragments() {
        // The page not being shown gets setSortType(2); both pages are then reloaded.
        if (selectedType == 1) {
            fragments.get(1).setSortType(2);
        } else {
            fragments.get(0).setSortType(2);
        }
        fragments.get(0).finishRefresh();
        fragments.get(1).finishRefresh();
    }


    public void refreshSelection(int position, int count) {
        if (!initialized) {
            return;
        }
    }


    @OnClick()
    public void OnViewClick(View view) {
        // Clicks arrive through the binding class, which attaches this method to tv_search.
        if (view.getId() == R.id.tv_search) {
            Intent intent = new Intent(getActivity(), X3HomeSearchActivity.class);
            // Tells the search activity which list type is active.
            intent.putExtra("type", selectedType);
            startActivity(intent);
        }
    }


    protected HomePresenter newPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void everyInit() {
        if (FloatWindow.get("Live") != null) {
            FloatWindow.get("Live").hide();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        applySelectedTab(tab);
    }

    /**
     * Tabs without a custom view are skipped, so this does nothing until initTabs has installed
     * the labels.
     */
    private void applySelectedTab(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            return;
        }
        final TextView view = tab.getCustomView().findViewById(android.R.id.text1);
        view.setTextAppearance(getActivity(), R.style.HomeSelected);
        // selectedType follows the tab text, not its index: any text containing the user-CRM title
        // gives 1.
        if (tab.getText().toString().contains(getString(R.string.x3_user_crm))) {
            selectedType = 1;
        } else {
            selectedType = 0;
        }
        // A grow animation still running on the previously selected label is cancelled, leaving
        // that label at the size it had reached.
        if (selectAnimator != null && selectAnimator.isRunning()) {
            selectAnimator.cancel();
        }
        selectAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        selectAnimator.setDuration(200);
        selectAnimator.addUpdateListener(animator -> growTabText(view, animator));
        selectAnimator.start();
    }

    /**
     * Maps the fraction 0..1 to 16..22 sp; at 0.5 the size is 16 + 3 = 19 sp.
     */
    private static void growTabText(TextView view, ValueAnimator animator) {
        float fraction = (float) animator.getAnimatedValue();
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + fraction * 6);
        }
    }

    /**
     * Mirrors applySelectedTab without touching selectedType: it applies the unselected style and
     * shrinks the label over 200 ms.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            return;
        }
        final TextView view = tab.getCustomView().findViewById(android.R.id.text1);
        view.setTextAppearance(getActivity(), R.style.HomeUnSelected);
        if (unselectAnimator != null && unselectAnimator.isRunning()) {
            unselectAnimator.cancel();
        }
        unselectAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        unselectAnimator.setDuration(200);
        unselectAnimator.addUpdateListener(animator -> shrinkTabText(view, animator));
        unselectAnimator.start();
    }

    /**
     * Uses the same formula as growTabText but is fed by a 1-to-0 animator, so the size falls from
     * 22 sp to 16 sp.
     */
    private static void shrinkTabText(TextView view, ValueAnimator animator) {
        float fraction = (float) animator.getAnimatedValue();
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + fraction * 6);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Cancels the animators before destruction; the select and unselect fields are also nulled,
     * which drops their references to the label views.
     */
    @Override
    public void onDestroy() {
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (selectAnimator != null) {
            selectAnimator.cancel();
            selectAnimator = null;
        }
        if (unselectAnimator != null) {
            unselectAnimator.cancel();
            unselectAnimator = null;
        }
        super.onDestroy();
    }

    @Override
    public void updateSecondaryCount(int position, int count) {
        // A position outside 0..1 throws ArrayIndexOutOfBoundsException.
        counts[position] = count;
        refreshSelection(position, count);
    }

    /**
     * Sets the banner text for one page, then plays the fade sequence; the host must be
     * X3MainActivity or the cast throws. Position 0 reads the activity's first opportunity count
     * and the car strings, and any other position reads the second count and the user strings. A
     * visible marker with a positive count takes priority; otherwise the reported count picks the
     * no-select, singular or plural text. For example, position 1 with no visible marker and count
     * 3 yields x3_home_select_works formatted with 3.
     */
    @Override
    public void updateAllCounts(int position, int count, int typeCount) {
        if (position == 0) {
            if (((X3MainActivity) getActivity()).getOpportunityVisibility() == View.VISIBLE
                    && ((X3MainActivity) getActivity()).getOpportunityCount() > 0) {
                int opportunityCount = ((X3MainActivity) getActivity()).getOpportunityCount();
                // A count of exactly one takes the singular string; any larger count takes the
                // plural one.
                if (opportunityCount == 1) {
                    tv_new.setText(String.format(getString(R.string.x3_crm_add_car), opportunityCount));
                } else {
                    tv_new.setText(String.format(getString(R.string.x3_crm_add_cars), opportunityCount));
                }
            } else {
                switch (count) {
                    case 0:
                        tv_new.setText(getString(R.string.x3_home_no_select));
                        break;
                    case 1:
                        tv_new.setText(String.format(getString(R.string.x3_home_select_work), count));
                        break;
                    default:
                        tv_new.setText(String.format(getString(R.string.x3_home_select_works), count));
                        break;
                }
            }
            ((X3MainActivity) getActivity()).clearOpportunity();
        } else {
            if (((X3MainActivity) getActivity()).getOpportunity1Visibility() == View.VISIBLE
                    && ((X3MainActivity) getActivity()).getOpportunityCount1() > 0) {
                int opportunityCount = ((X3MainActivity) getActivity()).getOpportunityCount1();
                if (opportunityCount == 1) {
                    tv_new.setText(String.format(getString(R.string.x3_crm_add_user), opportunityCount));
                } else {
                    tv_new.setText(String.format(getString(R.string.x3_crm_add_users), opportunityCount));
                }
                ((X3MainActivity) getActivity()).clearOpportunity1();
            } else {
                switch (count) {
                    case 0:
                        tv_new.setText(getString(R.string.x3_home_no_select));
                        break;
                    case 1:
                        tv_new.setText(String.format(getString(R.string.x3_home_select_work), count));
                        break;
                    default:
                        tv_new.setText(String.format(getString(R.string.x3_home_select_works), count));
                        break;
                }
            }
            ((X3MainActivity) getActivity()).clearOpportunity1();
        }

        // Show step: after a 500 ms delay, alpha goes from 0 to 1 while the banner slides from its
        // current translationY back to 0.
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", tv_new.getTranslationY(), 0);
        showAnimator = ObjectAnimator.ofPropertyValuesHolder(tv_new, holderX, holderY);
        showAnimator.setStartDelay(500);
        showAnimator.setDuration(500);
        //隐藏的动画
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(tv_new, holder);
        hideAnimator.setStartDelay(500);
        hideAnimator.setDuration(300);
        // Once hidden, the banner is made invisible and moved 30 dp up, which is the offset the
        // next show animation slides down from.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                tv_new.setVisibility(View.INVISIBLE);
                tv_new.setTranslationY(-X3ScreenUtils.dipToPx(30, getActivity()));
            }
        });
        // Show makes the banner visible when it starts and starts the hide when it ends. One call
        // therefore runs 0.5 s delay, 0.5 s fade in, 0.5 s delay and 0.3 s fade out, 1.8 s in all.
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tv_new.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                hideAnimator.start();
            }
        });
        showAnimator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timer that onResume started under the same page name.
        MobclickAgent.onPageEnd("机会列表页");
    }

    @Override
    public void updateTabCount(int position, int count) {


    }

    @Override
    public void getBundle(Bundle bundle) {

    }
}
