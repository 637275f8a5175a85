/*
 * Drives the home screen: a tab bar over a pager of X3HomeBodyFragment pages, a bottom sheet of
 * items, and search and settings buttons. initView wires the widgets and asks MainPresenter for
 * the user preference, the bottom items and the validity days. The presenter answers through
 * showSetStatus, which rebuilds tabs and pages, through showBottomItems, and through
 * showDaysAndMobile. The app bar's expanded or collapsed state slides the bottom sheet in or out,
 * and a scrim view follows the sheet's drag. String events over EventBus trigger page refreshes or
 * a tab rebuild; the bottom container's visibility depends on shared state: the current page,
 * bottomShowList and the first tab's id.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.adapter.main.X3HomeBottomAdapter;
import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.BottomShowBean;
import com.belvivia.mechanic_base.bean.main.HomeSetBean;
import com.belvivia.mechanic_base.bean.main.HomeSetStatusBean;
import com.belvivia.mechanic_base.bean.main.MainDaysAndMobileBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.ViewPagerScroller;
import com.belvivia.mechanic_base.utils.X3AppBarStateChangeListener;
import com.belvivia.mechanic_base.utils.X3HomeQuickObservable;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3CustomViewPager;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.pager.HomePagerAdapter;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeStatusContract;
import com.belvivia.mechanic_main.mvp.home2.MainPresenter;
import com.belvivia.mechanic_main.mvp.view.search.X3HomeSearchActivity;
import com.belvivia.mechanic_main.mvp.view.set.X3HomeSetActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the bottom adapter's refresh callback and the tab bar's
 * selection listener, so all three feed back into the same fields.
 */
public class X3HomeFragment extends X3BaseFragment implements X3HomeBottomAdapter.IOnClickRefresh, HomeStatusContract.View2,
    TabLayout.OnTabSelectedListener {
    @BindView(R2.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R2.id.cl_bottom)
    CoordinatorLayout cl_bottom;
    @BindView(R2.id.iv_search)
    ImageView iv_search;
    @BindView(R2.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R2.id.rl_parent)
    CoordinatorLayout rl_parent;
    @BindView(R2.id.rlv_bottom)
    RecyclerView rlv_bottom;
    @BindView(R2.id.tb_layout)
    TabLayout tb_layout;
    @BindView(R2.id.v_bg)
    View v_bg;
    @BindView(R2.id.vp_view)
    X3CustomViewPager vp_view;
    @BindView(R2.id.iv_set)
    ImageView iv_set;
    private X3HomeBottomAdapter bottomAdapter;
    private HomePagerAdapter pagerAdapter;
    private BottomSheetBehavior<RelativeLayout> bottomSheetBehavior;
    /**
     * Holds the last list passed to showBottomItems exactly as given, so it may be null; the
     * visibility checks test it with X3StringUtils.isListEmpty.
     */
    private List<BottomShowBean> bottomShowList;
    /**
     * Holds the position of the tab with id 2 within homeSetList; it is set while tabs are built
     * in showSetStatus and read by selectTodoTab.
     */
    private int todoTabIndex;
    /**
     * Lists the shown tabs in display order; the id of its first entry is part of the visibility
     * rules for the bottom container and the search button.
     */
    private List<HomeSetBean> homeSetList = new ArrayList<>();
    /**
     * Kept so that a running animation can be cancelled before a new one starts, and again in
     * onDestroy.
     */
    private ValueAnimator selectAnimator;
    private ValueAnimator unselectAnimator;
    /**
     * Last non-null value received by showDaysAndMobile.
     */
    private MainDaysAndMobileBean daysAndMobileBean;

    @Override
    protected X3BasePresenter createPresenter() {
        return createHomePresenter();
    }

    @Override
    public void onHiddenChanged(boolean isHiddenFragment) {
        super.onHiddenChanged(isHiddenFragment);
        if (!isHiddenFragment) {
            if (FloatWindow.get("Live") != null) {
                FloatWindow.get("Live").show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page analytics for this screen.
        MobclickAgent.onPageStart("\u5de5\u4f5c\u5217\u8868\u9875");
        if (FloatWindow.get("Live") != null) {
            FloatWindow.get("Live").show();
        }
    }

    /**
     * Returns the presenter that every cast to MainPresenter in this class relies on.
     */
    protected MainPresenter createHomePresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutId() {
        // EventBus registration is tied to this layout lookup; onDestroy holds the matching
        // unregister.
        EventBus.getDefault()
            .register(this);
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View rootView) {
        // Top padding equal to the status bar height keeps content from drawing under the status
        // bar.
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        vp_view.setScanScroll(true);
        initWidgets();
        if (X3HomeFragment.this.mPresenter != null) {
            ((MainPresenter) X3HomeFragment.this.mPresenter).loadBottomItems();
            ((MainPresenter) X3HomeFragment.this.mPresenter).loadValidityDays();
        }
        // The stored token string is itself used as the key of a boolean flag that defaults to
        // false; while that flag is false, the validity days are requested once more.
        if (!(boolean) SpHelper.getData(((String) SpHelper.getData("token", "")), false)) {
            if (X3HomeFragment.this.mPresenter != null) {
                ((MainPresenter) X3HomeFragment.this.mPresenter).loadValidityDays();
            }
        }
    }

    /**
     * Reloads the bottom items and asks the current page to reload with type -1; the page fragment
     * for the current position comes from instantiateItem.
     */
    public void refresh() {
        if (mPresenter != null) {
            ((MainPresenter) mPresenter).loadBottomItems();
        }
        final int nowIndex = vp_view.getCurrentItem();
        if (pagerAdapter != null) {
            X3HomeBodyFragment fragment =
                (X3HomeBodyFragment) pagerAdapter.instantiateItem(vp_view, nowIndex);
            fragment.loadData(-1);
        }
    }

    private void initWidgets() {
        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        // Page changes animate over 600 ms.
        scroller.setScrollDuration(600);
        scroller.initViewPagerScroll(vp_view);
        tb_layout.addOnTabSelectedListener(this);
        loadHomeSetData();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cl_bottom.getLayoutParams();
        // Places the bottom container one third of the screen height down, e.g. 640 px on a 1920
        // px tall screen.
        layoutParams.topMargin = X3ScreenUtils.getScreenHeight(getContext()) / 3;
        cl_bottom.setLayoutParams(layoutParams);
        rlv_bottom.setLayoutManager(new LinearLayoutManager(getActivity()));
        bottomAdapter = new X3HomeBottomAdapter(getActivity());
        rlv_bottom.setAdapter(bottomAdapter);
        bottomAdapter.setiOnClickRefresh(this);
        // An expanded app bar slides the sheet into view and a collapsed one slides it out; other
        // states leave it as it is.
        app_bar.addOnOffsetChangedListener(new X3AppBarStateChangeListener() {
            @Override
            public void onStateChanged(
                AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    animateBottomSheet(true);
                } else if (state == State.COLLAPSED) {
                    animateBottomSheet(false);
                }
            }
        });
        bottomSheetBehavior = BottomSheetBehavior.from(rl_bottom);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The scrim is removed once the sheet settles collapsed.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    v_bg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // While animateBottomSheet has the sheet translated out of view, the scrim stays
                // hidden; otherwise its alpha equals slideOffset, 0 when collapsed and 1 when
                // expanded.
                if (rl_bottom.getTranslationY() != 0) {
                    v_bg.setVisibility(View.GONE);
                    return;
                }
                v_bg.setVisibility(View.VISIBLE);
                v_bg.setAlpha(slideOffset);
            }
        });
    }

    /**
     * The preference answer arrives in showSetStatus, which rebuilds the tabs.
     */
    public void loadHomeSetData() {
        if (mPresenter != null) {
            ((MainPresenter) mPresenter).loadUserPreference();
        }
    }

    /**
     * Slides rl_bottom over 300 ms, to translationY 0 to show it or 100 dp down to hide it.
     */
    private void animateBottomSheet(final boolean show) {
        if (rl_bottom != null && rl_bottom.getAnimation() != null) {
            rl_bottom.getAnimation()
                .cancel();
        }
        final float toValue = show ? 0 : X3ScreenUtils.dipToPx(100, getContext());
        // Returns early when the sheet is already at the target, so repeated app bar callbacks do
        // not restart the animation.
        if (toValue == rl_bottom.getTranslationY()) {
            return;
        }
        // Hiding is skipped while the sheet is expanded.
        if (toValue == X3ScreenUtils.dipToPx(100, getContext())
            && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            return;
        }
        rl_bottom.animate()
            .translationY(toValue)
            .setDuration(300)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // These guards skip view updates once the hosting activity is gone or
                    // finishing.
                    if (getActivity() == null) {
                        return;
                    }
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    // After hiding, the container is set to gone only when there are bottom items.
                    if (!show && !X3StringUtils.isListEmpty(bottomShowList)) {
                        cl_bottom.setVisibility(View.GONE);
                    }
                    // An expanded sheet is collapsed at the end of either animation.
                    if (bottomSheetBehavior.getState()
                        == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (getActivity() == null) {
                        return;
                    }
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    long id = 0;
                    if (!X3StringUtils.isListEmpty(homeSetList)) {
                        id = homeSetList.get(0).id;
                    }
                    // The container becomes visible as the show animation starts, under the same
                    // rule used in showBottomItems and animateSelectedTab: items present, page 0
                    // current, and first tab id 0.
                    if (show
                        && !X3StringUtils.isListEmpty(bottomShowList)
                        && vp_view.getCurrentItem() == 0
                        && id == 0) {
                        cl_bottom.setVisibility(View.VISIBLE);
                    }
                }
            })
            .start();
    }

    /**
     * Same as refresh.
     */
    public void refreshPage() {
        refresh();
    }

    @OnClick({R2.id.iv_search, R2.id.iv_set, R2.id.v_bg})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_search) {
            if (!X3Utils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(getContext(), X3HomeSearchActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (id == R.id.iv_set) {
            if (!X3Utils.isFastClick()) {
                return;
            }
            startActivity(new Intent(getActivity(), X3HomeSetActivity.class));
        } else if (id == R.id.v_bg) {
            if (bottomSheetBehavior.getState()
                == BottomSheetBehavior.STATE_COLLAPSED) {
                v_bg.setVisibility(View.GONE);
            }
            if (bottomSheetBehavior.getState()
                == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

    @Override
    public void showBottomItems(List<BottomShowBean> list) {
        bottomShowList = list;
        if (X3StringUtils.isListEmpty(list)) {
            list = new ArrayList<>();
        }
        long id = 0;
        if (!X3StringUtils.isListEmpty(homeSetList)) {
            id = homeSetList.get(0).id;
        }
        // The container is hidden when there are no items, when any page other than 0 is
        // current, or when the first tab is not id 0.
        cl_bottom.setVisibility(
            (X3StringUtils.isListEmpty(list) || vp_view.getCurrentItem() != 0 || id != 0)
                ? View.GONE
                : View.VISIBLE);
        if (bottomAdapter != null) {
            bottomAdapter.changeBottomList(list);
        }
        // The behavior exists only after initWidgets has run, so a presenter answer that arrives
        // earlier stops here.
        if (bottomSheetBehavior == null) {
            return;
        }
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void showSetStatus(HomeSetStatusBean bean) {
        List<HomeSetBean> beans;
        if (bean == null) {
            beans = X3StringUtils.getHomeSetTitleList(getContext(), true, true);
        } else if (bean.workTabStrList == null) {
            beans = X3StringUtils.getHomeSetTitleList(getContext(), true, true);
        } else {
            beans =
                X3StringUtils.getHomeSetTitleList(
                    getContext(), bean.workTabStrList.receiveBase, bean.workTabStrList.toDo);
        }
        // An empty list leaves the current tabs and pages untouched.
        if (X3StringUtils.isListEmpty(beans)) {
            return;
        }
        homeSetList.clear();
        tb_layout.removeAllTabs();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).isShow) {
                switch ((int) beans.get(i).id) {
                    case 0:
                        homeSetList.add(new HomeSetBean(getString(R.string.x3_main_pick_work), beans.get(i).id));
                        break;
                    case 1:
                        homeSetList.add(new HomeSetBean(getString(R.string.x3_home_tab_book), beans.get(i).id));
                        break;
                    case 2:
                        todoTabIndex = homeSetList.size();
                        homeSetList.add(new HomeSetBean(getString(R.string.x3_todo_record), beans.get(i).id));
                        break;
                    default:
                        break;
                }
            }
        }
        // Each rebuild creates a new adapter, and the old pager views are cleared before it is
        // attached.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), homeSetList);
        vp_view.removeAllViews();
        vp_view.removeAllViewsInLayout();
        vp_view.setAdapter(pagerAdapter);
        // setupWithViewPager recreates the tabs from the adapter, so custom tab views can only be
        // set after it, one per homeSetList entry.
        tb_layout.setupWithViewPager(vp_view);
        for (int i = 0; i < homeSetList.size(); i++) {
            TabLayout.Tab tabAt = tb_layout.getTabAt(i);
            View view = View.inflate(getContext(), R.layout.x3_home_tab_item, null);
            TextView tv_tab_title = view.findViewById(R.id.tv_tab_title);
            tv_tab_title.setText(homeSetList.get(i).title);
            tabAt.setCustomView(view);
        }
        // Styles the first tab as selected directly, which also applies the visibility rules for
        // the first page.
        animateSelectedTab(tb_layout.getTabAt(0));
    }

    @Override
    public void showDaysAndMobile(MainDaysAndMobileBean daysAndMobileBean) {
        if (daysAndMobileBean != null) {
            // kept for the pages made later, which read it when first shown (X3HomeBodyFragment.everyInit)
            this.daysAndMobileBean = daysAndMobileBean;
        }
        if (daysAndMobileBean != null && pagerAdapter != null) {
            for (int i = 0; i < vp_view.getChildCount(); i++) {
                X3HomeBodyFragment fragment = (X3HomeBodyFragment) pagerAdapter.instantiateItem(vp_view, i);
                if (fragment != null) {
                    fragment.showValidDays(daysAndMobileBean);
                }
            }
        }
    }

    /**
     * Returns null until showDaysAndMobile has received a non-null bean.
     */
    public MainDaysAndMobileBean getMainDaysAndMobileBean() {
        return daysAndMobileBean;
    }

    @Override
    public void onDestroy() {
        if (selectAnimator != null) {
            selectAnimator.cancel();
            selectAnimator = null;
        }
        if (unselectAnimator != null) {
            unselectAnimator.cancel();
            unselectAnimator = null;
        }
        EventBus.getDefault()
            .unregister(this);
        if (bottomAdapter != null) {
            bottomAdapter.cancelAllTimers();
        }
        if (rl_bottom != null && rl_bottom.getAnimation() != null) {
            rl_bottom.getAnimation()
                .cancel();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyBtn4(String event) {
        switch (event) {
            case "UPDATE_START_ORDER":
            case "UPDATE_FINISH_ORDER":
            case "HOME_ONLY_ME":
            case "UPDATE_CANCEL_ORDER":
            case "Refresh_Home":
                refreshBodyFragment(vp_view.getCurrentItem(), -1);
                break;
            case "CHANGE_HOME_TITLE":
                loadHomeSetData();
                break;
            default:
                break;
        }
    }

    @Override
    public void iOnClickRefresh() {
        if (mPresenter != null) {
            ((MainPresenter) mPresenter).loadBottomItems();
        }
    }

    /**
     * Forwards the plan to the shared X3HomeQuickObservable instance.
     */
    public void updateQuickName(PlanListBean bean) {
        X3HomeQuickObservable.getInstance().changeQuickName(bean);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        animateSelectedTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            return;
        }
        TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
        tvTabTitle.setTextAppearance(getActivity(), R.style.HomeUnSelected);
        if (unselectAnimator != null && unselectAnimator.isRunning()) {
            unselectAnimator.cancel();
        }
        unselectAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        unselectAnimator.setDuration(200);
        unselectAnimator.addUpdateListener(animation -> updateUnselectedTextSize(tvTabTitle, animation));
        unselectAnimator.start();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Styles the tab as selected, grows its text from 16 sp to 22 sp over 200 ms, and updates
     * button and container visibility for the current page.
     */
    private void animateSelectedTab(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            return;
        }
        TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
        tvTabTitle.setTextAppearance(getActivity(), R.style.HomeSelected);
        long id = 0;
        if (!X3StringUtils.isListEmpty(homeSetList)) {
            id = homeSetList.get(0).id;
        }
        cl_bottom.setVisibility(
            (vp_view.getCurrentItem() == 0 && !X3StringUtils.isListEmpty(bottomShowList) && id == 0)
                ? View.VISIBLE
                : View.GONE);
        // Search is visible on page 1 or when the first tab has id 2; settings is visible only on
        // page 0.
        iv_search.setVisibility((vp_view.getCurrentItem() == 1 || id == 2) ? View.VISIBLE : View.GONE);
        iv_set.setVisibility(vp_view.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
        if (selectAnimator != null && selectAnimator.isRunning()) {
            selectAnimator.cancel();
        }
        selectAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        selectAnimator.setDuration(200);
        selectAnimator.addUpdateListener(animation -> updateSelectedTextSize(tvTabTitle, animation));
        selectAnimator.start();
    }

    /**
     * Text size is 16 + 6 × the animated value in sp, so 0.5 gives 19 sp; the animator's range,
     * 0→1 here and 1→0 for unselect, sets the direction.
     */
    private static void updateSelectedTextSize(TextView textView, ValueAnimator animation) {
        float currentSize = 16f + 6 * ((float) animation.getAnimatedValue());
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize);
        }
    }

    /**
     * Uses the same formula as updateSelectedTextSize but is driven by the 1→0 animator, so 0.25
     * gives 17.5 sp.
     */
    private static void updateUnselectedTextSize(TextView textView, ValueAnimator animation) {
        float currentSize = 16f + 6 * ((float) animation.getAnimatedValue());
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize);
        }
    }

    /**
     * @param pagerPosition page index, -1 for the current page
     */
    public void refreshBodyFragment(long pagerPosition, int type) {
        // The bottom items are reloaded on every call, even when no page is refreshed.
        if (mPresenter != null) {
            ((MainPresenter) mPresenter).loadBottomItems();
        }
        // No pager children means the tabs are not built yet, so the preference is requested
        // instead.
        if (vp_view.getChildCount() == 0) {
            loadHomeSetData();
            return;
        }
        if (pagerPosition == -1) {
            pagerPosition = vp_view.getCurrentItem();
        }
        // Positions at or beyond the adapter's page count are ignored, not created.
        if (pagerAdapter == null || pagerPosition >= pagerAdapter.getCount()) {
            return;
        }
        if (pagerAdapter == null) {
            return;
        }
        X3HomeBodyFragment fragment = (X3HomeBodyFragment) pagerAdapter.instantiateItem(
            vp_view, (int) pagerPosition);
        // type is passed through unchanged; event-driven refreshes use -1.
        fragment.loadData(type);
    }

    public void selectTodoTab() {
        // This guard uses the adapter's page count, so pagerAdapter must already be set.
        if (pagerAdapter != null && todoTabIndex < pagerAdapter.getCount()) {
            vp_view.setCurrentItem(todoTabIndex);
            X3HomeBodyFragment fragment = (X3HomeBodyFragment) pagerAdapter.instantiateItem(vp_view, todoTabIndex);
            fragment.scrollToToday();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u5de5\u4f5c\u5217\u8868\u9875");
    }
}
