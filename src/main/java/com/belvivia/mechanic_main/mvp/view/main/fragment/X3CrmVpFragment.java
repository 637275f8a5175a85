/*
 * Shows one paged CRM list inside a view pager: car owners when the tab position is 1, cars for
 * any other position. Loads go through a MarkPresenter. Query state lives in fields: page numbers,
 * sort type, sort groups, mark flags and filter lists. buildUserQuery and buildCarQuery copy that
 * state into a UserBodyBean before every request. The presenter answers through showUser and
 * showCar, which replace or append adapter rows depending on the page number. Row clicks open web
 * detail pages with request code 1, and on return onActivityResult refetches only the car page
 * holding the opened row and swaps that one row. Totals go to tv_nums and to an optional
 * CountListener.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.base.X3BaseViewPagerLazyFragment;
import com.belvivia.mechanic_base.bean.even.CrmVpSumEvenBus;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.ground.GroundPushBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.bean.main.CarOwnerDaoBean;
import com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean;
import com.belvivia.mechanic_base.bean.main.HomeCarBean;
import com.belvivia.mechanic_base.bean.main.HomeUserBean;
import com.belvivia.mechanic_base.bean.main.ShowCarOrderBean;
import com.belvivia.mechanic_base.bean.main.UserBodyBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SwipeItemLayout;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.car.adapter.CarListAdapter;
import com.belvivia.mechanic_main.car.adapter.CarListAdapter2;
import com.belvivia.mechanic_main.car.adapter.CarOwnerAdapter;
import com.belvivia.mechanic_main.car.adapter.UserListAdapter;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeCarContract;
import com.belvivia.mechanic_main.mvp.home2.MarkPresenter;
import com.belvivia.mechanic_main.mvp.view.car.X3CarBindCodeActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.visit.X3VisitActivity;
import com.belvivia.mechanic_main.widget.CrmFilterDialog;
import com.belvivia.mechanic_main.widget.CrmSortDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the listener interfaces of four adapters, the presenter's view contract and both
 * dialog callbacks, so every row action, presenter response and dialog result lands in this one
 * class and shares its fields.
 */
public class X3CrmVpFragment extends X3BaseViewPagerLazyFragment implements CarListAdapter.OnCarActionListener, CarListAdapter2.CarListListener, UserListAdapter.UserListListener, CarOwnerAdapter.CarOwnerListener, HomeCarContract.View2, CrmFilterDialog.FilterCallback, CrmSortDialog.SortCallback {
    @BindView(R2.id.rlv_view)
    RecyclerView rlv_view;
    @BindView(R2.id.sl_view)
    SmartRefreshLayout sl_view;
    /**
     * Created only on the car tab when useCarList is true; it is also the only adapter that gets
     * single-row replacement after returning from a car detail page.
     */
    private CarListAdapter carListAdapter;
    private UserListAdapter userListAdapter;

    @BindView(R2.id.rl_loading)
    RelativeLayout rl_loading;

    @BindView(R2.id.tv_nums)
    TextView tv_nums;
    /**
     * lazyInit and the refresh paths treat every value other than 1 as the car list, while
     * reloadWithFilter and the filter callbacks act only on exactly 0 or 1.
     */
    private int tabPosition; //0-车辆、1-车主
    /**
     * Optional; showUser and showCar skip all count reporting while it is null. It is set through
     * setCountListener.
     */
    CountListener countListener;

    /**
     * Values 1 and 2 map to COMPLETE_MGT ascending and descending in both queries; 3 and 4 map to
     * OPERATE_MGT_MODIFIED only in the owner query. Any other value leaves orderBy untouched. With
     * the default of 2, first loads ask for COMPLETE_MGT_DESC.
     */
    private int sortType = 2;
    /**
     * Every load passes the matching body when it is non-null and otherwise a fresh UserBodyBean,
     * so the builders always receive a bean to fill.
     */
    private UserBodyBean userQueryBody, carQueryBody;
    /**
     * Copied into a query only when X3StringUtils reports it non-empty; otherwise the bean's
     * keyword is left as it was.
     */
    private String keyword;
    private CrmFilterDialog filterDialog;
    /**
     * Sent as carMileRangeList and carAgeRangeList, while the filter dialog writes into
     * mileRangeFilters and ageRangeFilters instead.
     */
    private List<String> mileRangeList = new ArrayList<>();
    private List<String> ageRangeList = new ArrayList<>();
    private int carBrandId = 0;
    private int carStyleId = 0;
    /**
     * 1-based page for the owner list. Only load-more increments it, and every refresh-style path
     * resets it to 1; showUser replaces data at 1 or 0 and appends above that.
     */
    private int userPageNum = 1;
    /**
     * 1-based page for the car list at 20 items per page, with the same replace-or-append rule in
     * showCar unless reloadPending is set.
     */
    private int carPageNum = 1;
    /**
     * Adapter row waiting on a mark request, with -1 meaning none. onLikeClick and onLikeClick2
     * set it; showOnlineState, showLoadMore and showUser consume it and put it back to -1.
     */
    private int pendingPosition = -1;
    /**
     * Read from the isRequest argument; when true, lazyInit skips its first load and the list
     * stays empty until another path loads it.
     */
    private boolean requestOnStart;

    @BindView(R2.id.ll_sort)
    LinearLayout ll_sort;
    @BindView(R2.id.tv_sort)
    TextView tv_sort;
    @BindView(R2.id.iv_sort)
    ImageView iv_sort;

    @BindView(R2.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(R2.id.tv_filter)
    TextView tv_filter;
    @BindView(R2.id.iv_filter)
    ImageView iv_filter;

    @BindView(R2.id.ll_collection)
    LinearLayout ll_collection;
    @BindView(R2.id.iv_collection)
    ImageView iv_collection;
    @BindView(R2.id.tv_collection)
    TextView tv_collection;

    @BindView(R2.id.iv_delete)
    ImageView iv_delete;
    @BindView(R2.id.view_two)
    View view_two;

    /**
     * Per-tab state of the collection button. onViewClick passes the negated value to
     * reloadWithFilter first and flips the flag afterwards, so the hasMark flag and the button
     * agree.
     */
    private boolean carCollectionSelected, userCollectionSelected;
    /**
     * Recorded by the owner-row click handlers before a detail page opens.
     */
    private int itemPosition;
    /**
     * Replaced wholesale by onConfirm and handed by reference to both query builders.
     */
    private List<ShowCarOrderBean.SortingGroupList> sortingGroups = new ArrayList<>();

    /**
     * Chooses at lazyInit between the list adapters (true) and the grid adapters CarOwnerAdapter
     * and CarListAdapter2 (false). The show methods and showOnlineState branch on the same flags,
     * so the flags must not change after lazyInit.
     */
    private boolean useUserList = true;
    private boolean useCarList = true;
    private CarOwnerAdapter userGridAdapter;
    private CarListAdapter2 carGridAdapter;
    /**
     * itemIndex is the adapter position of the car row last opened. pageRemainder is that row's
     * offset inside its 20-item page and is computed in onActivityResult.
     */
    private int itemIndex, pageRemainder;
    /**
     * 1-based page that holds itemIndex. buildCarQuery asks for it instead of carPageNum while
     * reloadPending is true.
     */
    private int cachedPageNum;
    private GroundPushBean groundPushBean;
    /**
     * Holds the last owner page received and is replaced on each showUser.
     */
    private List<HomeUserBean.ListBean> userItems = new ArrayList<>();
    private List<HomeUserBean.ListBean> pendingUsers = new ArrayList<>();
    /**
     * When true, the next showUser or showCar pushes updateAllCounts whatever the main activity's
     * dot state is, then clears it.
     */
    private boolean pendingCountRefresh;

    /**
     * Filled by onFilterConfirmed with "a@b" strings and passed by reference in every car query. A
     * null list from the dialog keeps the previous contents.
     */
    private List<String> brandStyleFilters = new ArrayList<>();
    private List<String> bodyFilters = new ArrayList<>();
    private List<String> maintenanceFilters = new ArrayList<>();

    /**
     * Copies of the age and mileage choices from the filter dialog, sent as the car query's range
     * filter lists.
     */
    private List<String> mileRangeFilters = new ArrayList<>();
    private List<String> ageRangeFilters = new ArrayList<>();
    /**
     * Sent as hasMark in the owner and car queries and set through reloadWithFilter. While
     * hasMarkUser is on, showOnlineState removes the row instead of re-marking it.
     */
    private boolean hasMarkUser, hasMarkCar;
    /**
     * Sent as recentlyUntil and expireDate in the car query, and sent as false while unset.
     */
    private boolean recentlyFilter;
    private boolean expireDateFilter;
    /**
     * Set only by onActivityResult. While it is true, buildCarQuery requests cachedPageNum and
     * showCar swaps one row instead of replacing or appending. Every other car-load path here
     * resets it to false before building the query, so a leftover flag cannot turn a full reload
     * into a single-row swap.
     */
    boolean reloadPending = false;
    /**
     * Sent as the owner query's expiration flag, and sent as false while unset.
     */
    private boolean expirationFilter;

    @Override
    protected X3BasePresenter createPresenter() {
        // Every call site casts mPresenter to MarkPresenter, so anything returned through
        // newPresenter must be a MarkPresenter.
        return newPresenter();
    }

    /**
     * The two arguments are read back in getBundle. For example, newInstance(1, false) gives an
     * owner list that loads itself in lazyInit.
     */
    public static X3CrmVpFragment newInstance(int i, boolean isRequest) {
        X3CrmVpFragment fragment = new X3CrmVpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", i);
        bundle.putBoolean("isRequest", isRequest);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Registration is guarded by isRegistered because EventBus throws if the same subscriber
        // registers twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.fragment_crm_vp;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void getBundle(Bundle bundle) {
        // Copies the arguments written by newInstance; a missing key reads as 0 or false, which
        // selects the car list and an immediate first load.
        tabPosition = bundle.getInt("position");
        requestOnStart = bundle.getBoolean("isRequest");
    }

    @Override
    protected void lazyInit() {
        // With auto load-more off, the next page is fetched only when the user pulls up
        // explicitly.
        sl_view.setEnableAutoLoadMore(false);
        sl_view.setEnableLoadMore(true);
        // The casts pick SmartRefreshLayout's listener interfaces for the lambdas; each listener
        // forwards to the private handlers below.
        sl_view.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));
        sl_view.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        rlv_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets rows open by swiping through SwipeItemLayout's touch listener.
        rlv_view.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));

        // The owner tab hides the filter controls because the filter callbacks reload only the car
        // list.
        if (tabPosition == 1) {
            if (useUserList) {
                userListAdapter = new UserListAdapter(getActivity());
                rlv_view.setAdapter(userListAdapter);
                userListAdapter.setListener(this);
            } else {
                userGridAdapter = new CarOwnerAdapter(getActivity());
                rlv_view.setAdapter(userGridAdapter);
                userGridAdapter.setListener(this);
            }
            ll_filter.setVisibility(View.GONE);
            view_two.setVisibility(View.GONE);
            // The null check on mPresenter keeps a missing presenter from failing here, and
            // requestOnStart defers the first load.
            if (mPresenter != null && !requestOnStart) {
                ((MarkPresenter) mPresenter).loadUserInfo(buildUserQuery(new UserBodyBean()), true);

            }
        } else {
            if (useCarList) {
                carListAdapter = new CarListAdapter(getActivity());
                rlv_view.setAdapter(carListAdapter);
                carListAdapter.setOnCarActionListener(this);
            } else {
                carGridAdapter = new CarListAdapter2(getActivity());
                rlv_view.setAdapter(carGridAdapter);
                carGridAdapter.setListener(this);
            }

            ll_filter.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.VISIBLE);
            if (mPresenter != null && !requestOnStart) {
                // Clears any leftover single-row mode so this first load fills the list from
                // carPageNum.
                reloadPending = false;
                ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(new UserBodyBean()), true);

            }
        }
    }

    /**
     * Increments the page before building the query, so the request asks for the next page; for
     * example, owner page 1 becomes 2, and showUser then appends because userPageNum is 2.
     */
    private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reloadPending = false;
        // Ends the footer animation after 500 ms without waiting for the response.
        sl_view.finishLoadMore(500);

        if (tabPosition == 1) {
            userPageNum++;
            if (mPresenter != null) {
                ((MarkPresenter) mPresenter).loadUserInfo(buildUserQuery(userQueryBody == null ? new UserBodyBean() : userQueryBody), false);
            }
        } else {
            carPageNum++;
            if (mPresenter != null) {
                ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(carQueryBody == null ? new UserBodyBean() : carQueryBody), false);
            }
        }
    }

    /**
     * Resets only the current tab's page to 1, so the matching show method replaces the adapter
     * data.
     */
    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reloadPending = false;
        sl_view.finishRefresh(500);

        if (tabPosition == 1) {
            userPageNum = 1;
            if (mPresenter != null) {
                ((MarkPresenter) mPresenter).loadUserInfo(buildUserQuery(userQueryBody == null ? new UserBodyBean() : userQueryBody), true);
            }
        } else {
            carPageNum = 1;
            if (mPresenter != null) {
                ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(carQueryBody == null ? new UserBodyBean() : carQueryBody), true);
            }
        }
    }

    @Override
    protected void everyInit() {

    }

    protected MarkPresenter newPresenter() {
        return new MarkPresenter();
    }

    /**
     * Reloads both lists at page 1 whatever the tab. On the car tab the owner response updates the
     * sort icon and then stops in showUser because its adapter is null, and the reverse holds on
     * the owner tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(CrmVpSumEvenBus evenBus) {
        pendingCountRefresh = false;
        userPageNum = 1;
        if (mPresenter != null) {
            ((MarkPresenter) mPresenter).loadUserInfo(buildUserQuery(userQueryBody == null ? new UserBodyBean() : userQueryBody), false);

        }
        carPageNum = 1;
        reloadPending = false;
        if (mPresenter != null) {
            ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(carQueryBody == null ? new UserBodyBean() : carQueryBody), false);

        }
    }

    /**
     * Returns while the view is not bound. Otherwise it starts SmartRefreshLayout's refresh after
     * 500 ms, which runs onRefresh.
     */
    public void finishRefresh() {
        if (sl_view == null) return;
        sl_view.autoRefresh(500);
    }

    /**
     * Stores the new sort and reloads page 1 of the current tab. Values 3 and 4 change only the
     * owner query's order.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        if (tabPosition == 1) {
            userPageNum = 1;
            if (mPresenter != null) {
                ((MarkPresenter) mPresenter).loadUserInfo(buildUserQuery(userQueryBody == null ? new UserBodyBean() : userQueryBody), false);

            }
        } else {
            carPageNum = 1;
            reloadPending = false;
            if (mPresenter != null) {
                ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(carQueryBody == null ? new UserBodyBean() : carQueryBody), false);

            }
        }
    }

    /**
     * The parameter shadows the field, so the caller picks the list. Values other than 0 or 1, or
     * a null presenter, do nothing and leave the hasMark flags unchanged. For example,
     * reloadWithFilter(0, true) sets hasMarkCar and loads car page 1 with hasMark on.
     */
    public void reloadWithFilter(int tabPosition, boolean filter) {
        if (mPresenter != null && tabPosition == 1) {
            userPageNum = 1;
            hasMarkUser = filter;
            ((MarkPresenter) mPresenter).loadUserInfo(buildUserQuery(userQueryBody == null ? new UserBodyBean() : userQueryBody), false);

        } else if (mPresenter != null && tabPosition == 0) {
            carPageNum = 1;
            hasMarkCar = filter;
            reloadPending = false;
            ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(carQueryBody == null ? new UserBodyBean() : carQueryBody), false);

        }

    }


    /**
     * Fills the given bean in place with page size 10 and returns it. Page, paging, hasMark,
     * expiration and sort groups are overwritten each time, while keyword and orderBy are written
     * only under their conditions.
     */
    private UserBodyBean buildUserQuery(UserBodyBean queryBean) {
        queryBean.setPageNum(userPageNum);
        queryBean.setPageSize(10L);
        queryBean.setOnlyMe(true);
        // Both branches end up passing the value of hasMarkUser.
        if (hasMarkUser) {
            queryBean.setHasMark(hasMarkUser);
        } else {
            queryBean.setHasMark(false);

        }
        if (expirationFilter) {
            queryBean.setExpeiration(expirationFilter);
        } else {
            queryBean.setExpeiration(false);

        }
        // Sort types outside 1 to 4 leave orderBy as the bean already had it.
        if (sortType == 1) {
            queryBean.setOrderBy("COMPLETE_MGT_ASC");
        } else if (sortType == 2) {
            queryBean.setOrderBy("COMPLETE_MGT_DESC");
        } else if (sortType == 3) {
            queryBean.setOrderBy("OPERATE_MGT_MODIFIED_DESC");
        } else if (sortType == 4) {
            queryBean.setOrderBy("OPERATE_MGT_MODIFIED_ASC");
        }
        if (!X3StringUtils.isEmpty(keyword)) {
            queryBean.setKeyword(keyword);
        }
        // The bean gets the same list object that onConfirm stored, not a copy.
        queryBean.setSortingGroupList(sortingGroups);

        return queryBean;
    }

    /**
     * Page size 20 here must match the 20 used in onActivityResult, or the computed page and
     * offset point at the wrong row.
     */
    public UserBodyBean buildCarQuery(UserBodyBean queryBean) {
        // In single-row mode the query asks for the page holding itemIndex rather than carPageNum.
        if (reloadPending) {
            queryBean.setPageNum(cachedPageNum);
        } else {
            queryBean.setPageNum(carPageNum);
        }
        queryBean.setPageSize(20L);
        queryBean.setOnlyMe(true);
        if (recentlyFilter) {
            queryBean.setRecentlyUntil(recentlyFilter);
        } else {
            queryBean.setRecentlyUntil(false);

        }

        if (expireDateFilter) {
            queryBean.setExpireDate(expireDateFilter);
        } else {
            queryBean.setExpireDate(false);
        }
        if (hasMarkCar) {
            queryBean.setHasMark(hasMarkCar);
        } else {
            queryBean.setHasMark(false);

        }

        // Only sort types 1 and 2 set an order for cars.
        if (sortType == 1) {
            queryBean.setOrderBy("COMPLETE_MGT_ASC");
        } else if (sortType == 2) {
            queryBean.setOrderBy("COMPLETE_MGT_DESC");
        }
        // A brand or style id of 0 is sent as 0.
        queryBean.setCarBrandId(carBrandId);
        queryBean.setCarStyleId(carStyleId);
        queryBean.setCarMileRangeList(mileRangeList);
        queryBean.setCarAgeRangeList(ageRangeList);
        if (!X3StringUtils.isEmpty(keyword)) {
            queryBean.setKeyword(keyword);
        }
        queryBean.setSortingGroupList(sortingGroups);
        // Each filter list is passed by reference, so later changes made by onFilterConfirmed
        // reach the next query through these same lists.
        queryBean.setCarBrandStyleFilterList(brandStyleFilters);

        queryBean.setCarBodyFilterList(bodyFilters);

        queryBean.setCarMaintenancePlanFilterList(maintenanceFilters);


        queryBean.setCarAgeRangeFilterList(ageRangeFilters);

        queryBean.setCarMileRangeFilterList(mileRangeFilters);

        return queryBean;
    }

    @Override
    public void showUser(HomeUserBean bean) {
        // userItems starts as an empty list and takes the response's list when the bean is
        // present.
        userItems = new ArrayList<>();
        if (null != bean) {
            userItems = bean.getList();
        }


        // The sort button's icon and color follow the orderByStatus returned by the server.
        if (bean.getOrderByStatus()) {
            iv_sort.setImageResource(R.mipmap.x3_crm_sort_select);
            tv_sort.setTextColor(Color.parseColor("#0077FF"));
        } else {
            iv_sort.setImageResource(R.mipmap.x3_crm_sort);
            tv_sort.setTextColor(Color.parseColor("#313340"));

        }
        // The list and grid branches follow the same rule: return while the adapter is null,
        // replace on page 1 or 0, and append otherwise.
        if (useUserList) {
            if (userListAdapter == null) return;
            rlv_view.setVisibility(View.VISIBLE);
            // pendingPosition goes to setData so the adapter can use it when it is not -1.
            if (userPageNum == 1 || userPageNum == 0) {
                if (userListAdapter != null) {
                    userListAdapter.setData(userItems, pendingPosition);
                }
                // The layout animation runs only for a whole-list load, not for a load tied to one
                // row.
                if (pendingPosition == -1) {
                    rlv_view.scheduleLayoutAnimation();
                }
            } else {
                if (userListAdapter != null) {
                    userListAdapter.appendData(userItems);
                }
            }
            // Reset so that a later response cannot target a stale row.
            pendingPosition = -1; // reset
        } else {
            if (userGridAdapter == null) return;
            rlv_view.setVisibility(View.VISIBLE);
            if (userPageNum == 1 || userPageNum == 0) {
                if (userGridAdapter != null) {
                    userGridAdapter.updateData(userItems, pendingPosition);
                }
                if (pendingPosition == -1) {
                    rlv_view.scheduleLayoutAnimation();
                }
            } else {
                if (userGridAdapter != null) {
                    userGridAdapter.appendData(userItems);
                }
            }
            pendingPosition = -1; // reset

        }
        if (countListener != null) {
            // The opportunity dot visibilities on the main activity are read (0 = VISIBLE). The combined counts are
            // pushed only when that value is 0 or when pendingCountRefresh is set. Any other host
            // activity counts as 0.
            int actionTab = getActivity() instanceof X3MainActivity ? (((X3MainActivity) getActivity()).getOpportunity1Visibility()) : 0;
            if (pendingCountRefresh || actionTab == 0) {
                // Passes the same total as both counts.
                countListener.updateAllCounts(tabPosition, (int) bean.getTotal(), (int) bean.getTotal());
                pendingCountRefresh = false;
            }
            // Secondary index 1 reports owners; showCar reports cars with index 0.
            countListener.updateSecondaryCount(1, (int) bean.getTotal());
            countListener.updateTabCount(tabPosition, (int) bean.getTotal());
        }
        // Totals of 0 or 1 use the singular string, so a total of 5 uses the plural. The long
        // total goes straight to String.format.
        if (bean.getTotal() <= 1) {
            tv_nums.setText(String.format(getString(R.string.x3_crm_user_num), bean.getTotal()));
        } else {
            tv_nums.setText(String.format(getString(R.string.x3_crm_user_nums), bean.getTotal()));
        }


    }

    //获取车辆列表成功
    @Override
    public void showCar(HomeCarBean bean) {
        // Stays an empty list when the bean is null and otherwise takes the response's list.
        List<HomeCarBean.ListBean> carItems = new ArrayList<>();
        if (null != bean) {
            carItems = bean.getList();
        }


        if (bean.getOrderByStatus()) {
            iv_sort.setImageResource(R.mipmap.x3_crm_sort_select);
            tv_sort.setTextColor(Color.parseColor("#0077FF"));
        } else {
            iv_sort.setImageResource(R.mipmap.x3_crm_sort);
            tv_sort.setTextColor(Color.parseColor("#313340"));

        }
        if (useCarList) {
            if (carListAdapter == null) return;
            rlv_view.setVisibility(View.VISIBLE);
            // Outside single-row mode, page 1 or 0 replaces the data and higher pages append.
            if (!reloadPending) {
                if (carPageNum == 1 || carPageNum == 0) {
                    if (carListAdapter != null) {
                        carListAdapter.setData(carItems);
                    }
                    rlv_view.scheduleLayoutAnimation();
                } else {
                    if (carListAdapter != null) {
                        carListAdapter.appendData(carItems);
                    }
                }
            } else {
                if (carListAdapter != null) {
                    // The refetched page may hold fewer than pageRemainder + 1 items if the detail
                    // page removed items, and then no row is replaced. itemIndex is also the
                    // adapter position where the fresh item is placed.
                    if (carItems != null && pageRemainder < carItems.size()) {
                        // Example: itemIndex 45 gives cachedPageNum 3 and pageRemainder 5, so item
                        // 5 of page 3, which covers positions 40 to 59, replaces row 45.
                        carListAdapter.replaceItem(carItems.get(pageRemainder), itemIndex);
                    }
                }
            }
        } else {
            // The grid branch does not check reloadPending.
            if (carGridAdapter == null) return;
            rlv_view.setVisibility(View.VISIBLE);
            if (carPageNum == 1 || carPageNum == 0) {
                if (carGridAdapter != null) {
                    carGridAdapter.setData(carItems);
                }
                rlv_view.scheduleLayoutAnimation();
            } else {
                if (carGridAdapter != null) {
                    carGridAdapter.appendData(carItems);
                }
            }

        }

        if (countListener != null) {
            // The car tab reads getOpportunityVisibility, where showUser reads
            // getOpportunity1Visibility; both use 0 as the value that allows pushing all counts.
            int actionTab = getActivity() instanceof X3MainActivity ? (((X3MainActivity) getActivity()).getOpportunityVisibility()) : 0;
            if (pendingCountRefresh || actionTab == 0) {
                countListener.updateAllCounts(tabPosition, (int) bean.getTotal(), (int) bean.getTotal());
                pendingCountRefresh = false;
            }
            countListener.updateTabCount(tabPosition, (int) bean.getTotal());
            countListener.updateSecondaryCount(0, (int) bean.getTotal());

        }
        if (bean.getTotal() <= 1) {
            tv_nums.setText(String.format(getString(R.string.x3_crm_car_num), bean.getTotal()));
        } else {
            tv_nums.setText(String.format(getString(R.string.x3_crm_car_nums), bean.getTotal()));
        }


    }

    //关注事件回调
    @Override
    public void showOnlineState(boolean isOnline) {
        // While the owner list is loaded with hasMarkUser on, the row at pendingPosition is
        // removed; otherwise its mark is set to isOnline. Both grid and list adapters get the same
        // handling.
        if (useUserList) {
            if (userListAdapter == null) return;
            if (hasMarkUser) {
                userListAdapter.removeItem(pendingPosition);
            } else {
                userListAdapter.setMark(pendingPosition, isOnline);
            }
        } else {
            if (userGridAdapter == null) return;
            if (hasMarkUser) {
                userGridAdapter.removeItem(pendingPosition);
            } else {
                userGridAdapter.setMark(pendingPosition, isOnline);
            }
        }
        pendingPosition = -1; // reset
    }


    @Override
    public void showRefreshing(boolean isRefresh) {
        userPageNum = 1;
        if (mPresenter != null) {
            ((MarkPresenter) mPresenter).loadUserInfo(buildUserQuery(userQueryBody == null ? new UserBodyBean() : userQueryBody), false);

        }
    }

    @Override
    public void carTopMarked() {
        carPageNum = 1;
        reloadPending = false;
        if (mPresenter != null) {
            ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(userQueryBody == null ? new UserBodyBean() : userQueryBody), false);

        }

    }

    @Override
    public void showLoadMore(boolean isOnline) {
        if (carListAdapter == null) return;

        carListAdapter.updateMark(pendingPosition, isOnline);
        pendingPosition = -1; // reset
    }

    @Override
    public void allCarMarksCleared() {
        reloadWithFilter(0, true);

    }

    @Override
    public void reloadCar() {
        reloadWithFilter(1, true);


    }

    @Override
    public void reloadUser() {
        if (rl_loading != null) rl_loading.setVisibility(View.GONE);
    }

    @Override
    public void onCarSelected(long id, int position) {
        itemIndex = position;
        if (id == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_car_info));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", "车辆详情页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + id);
        Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
    }

    @Override
    public void onInsuranceClick(long id, int position) {
        itemIndex = position;
        if (id == 0) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", "机会列表查看保险页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + id + "&source=insure");
        Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);

    }

    @Override
    public void onCarClick(long id, String carOwnName, int position) {
        itemIndex = position;
        if (id == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_main_work_plan));
            return;
        }
        if (!X3Utils.isFastClick())
            return; // 防抖

        Bundle bundle = new Bundle();
        bundle.putString("title", "保养计划列表页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + id + "&source=cycle");
        Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
    }

    @Override
    public void onTopChanged3(long carId, boolean currentTop) {
        if (carId == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_main_work_plan));
            return;
        }
        if (mPresenter != null) {
            ((MarkPresenter) mPresenter).markCarTop(carId, !currentTop, 0L);
        }
    }

    @Override
    public void onContactClick(GroundPushBean bean) {
        groundPushBean = bean;
        if (X3StringUtils.isEmpty(bean.getCarListId())) {
            return;
        }
        Log.e("SSSS", "获取区号：" + bean.getAreaCode());
        CarOwnerDaoBean carOwnerDaoBean = new CarOwnerDaoBean();
        carOwnerDaoBean.setCarOwnerUserId(Integer.parseInt(bean.getCarListId()));
        carOwnerDaoBean.setMobile(bean.getMobile());
        carOwnerDaoBean.setAreaCode(bean.getAreaCode());

        // Requests the overlay permission through XXPermissions. On a full grant an existing
        // "Visit" floating window is clicked, and if there is none, X3VisitActivity starts with
        // the owner bean. A partial grant or a denial opens the permission settings page.
        XXPermissions.with(getActivity()).permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (FloatWindow.get("Visit") != null) {
                                FloatWindow.get("Visit").getView().performClick();
                            } else {
                                Intent intent = new Intent(getActivity(), X3VisitActivity.class);
                                intent.putExtra("visit", carOwnerDaoBean);
                                startActivity(intent);
                                // Applies the enter animation right after startActivity.
                                getActivity().overridePendingTransition(R.anim.activity_enter, 0);

                            }
                        } else {
                            XXPermissions.startPermissionActivity(getActivity(), permissions);

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                    }
                });

    }

    /**
     * Implemented by the host. index receives tabPosition, and secondaryIndex is 1 for owner
     * totals and 0 for car totals.
     */
    public interface CountListener {
        void updateTabCount(int index, int count);
        void updateAllCounts(int index, int count0, int count1);
        void updateSecondaryCount(int secondaryIndex, int count);
    }

    @Override
    public void onCountChanged(int complexity) {
        if (tabPosition == 0) {
            if (complexity <= 1) {
                tv_nums.setText(String.format(getString(R.string.x3_crm_car_num), complexity));
            } else {
                tv_nums.setText(String.format(getString(R.string.x3_crm_car_nums), complexity));
            }
        } else {
            if (complexity <= 1) {
                tv_nums.setText(String.format(getString(R.string.x3_crm_user_num), complexity));
            } else {
                tv_nums.setText(String.format(getString(R.string.x3_crm_user_nums), complexity));
            }
        }

    }

    @Override
    public void onCarChipClick(long carId) {
        if (carId == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
            return;
        }
        if (!X3Utils.isFastClick()) return; // 防抖


        Bundle bundle = new Bundle();
        bundle.putString("title", "车辆详情页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + carId);
        Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
    }

    @Override
    public void onOwnerClick(long id, long carId) {
        if (id == 0) {
            if (carId == 0) {
                X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
                return;
            }
            Intent intent = new Intent(getActivity(), X3CarBindCodeActivity.class);
            intent.putExtra("carId", carId);
            startActivity(intent);
            return;
        }

        if (!X3Utils.isFastClick()) return; // 防抖

        Bundle bundle = new Bundle();
        bundle.putString("title", "客户详情页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + id);
        Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
    }

    @Override
    public void onOwnerClick(long id, int position, long carId) {
        if (id == 0) {
            if (carId == 0) {
                X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
                return;
            }
            Intent intent = new Intent(getActivity(), X3CarBindCodeActivity.class);
            intent.putExtra("carId", carId);
            startActivity(intent);
            return;
        }

        if (!X3Utils.isFastClick()) return; // 防抖

        Bundle bundle = new Bundle();
        bundle.putString("title", "客户详情页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + id);
        Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
    }

    @Override
    public void onCarClick(long id) {
        if (id == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_car_info));
            return;
        }
        if (!X3Utils.isFastClick()) return; // 防抖

        Bundle bundle = new Bundle();
        bundle.putString("title", "车辆详情页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + id);
        Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
    }

    @Override
    public void onTopChanged2(long carId, boolean currentTop) {
        if (carId == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_main_work_plan));
            return;
        }
        if (mPresenter != null) {
            ((MarkPresenter) mPresenter).markCarTop(carId, !currentTop, 0L);
        }
    }

    @Override
    public void onActiveClick(long id, int position) {
        if (id != 0) {
            if (!X3Utils.isFastClick()) return; // 防抖

            itemPosition = position;
            Bundle bundle = new Bundle();
            bundle.putString("title", "客户详情页");
            bundle.putBoolean("isDark", true);
            bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + id);
            Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
        } else {
            X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
        }

    }

    @Override
    public void onNameClick(long carOwnerUserId, String carOwnName, int position) {
        if (carOwnerUserId != 0) {
            if (!X3Utils.isFastClick()) return; // 防抖

            itemPosition = position;
            Bundle bundle = new Bundle();
            bundle.putString("title", "互动记录页");
            bundle.putBoolean("isDark", true);
            bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + carOwnerUserId + "&source=interact");
            Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
        } else {
            X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
        }
    }

    @Override
    public void onLikeClick(boolean isOnline, long userId, int position) {
        pendingPosition = position;   // remember which row to update
        if (mPresenter != null) {
            ((MarkPresenter) mPresenter).saveUserMark(userId, isOnline);
        }
    }

    @Override
    public void onLikeClick2(boolean isOnline, long userId, int position) {
        pendingPosition = position;   // remember which row to update
        if (mPresenter != null) {
            ((MarkPresenter) mPresenter).saveCarMark(userId, isOnline);
        }
    }

    @Override
    public void onQuestionClick(long carOwnerUserId, int position) {
        itemIndex = position;
        if (carOwnerUserId != 0) {
            if (!X3Utils.isFastClick()) return; // 防抖

            itemPosition = position;
            Bundle bundle = new Bundle();
            bundle.putString("title", "机会列表车况问题页");
            bundle.putBoolean("isDark", true);
            bundle.putString("path", "car-detail/problem/problem.html?carId=" + carOwnerUserId);
            Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
        } else {
            X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
        }

    }

    @Override
    public void onEquityClick(long carOwnerUserId, String carOwnName, int position) {
        if (carOwnerUserId != 0) {
            if (!X3Utils.isFastClick()) return; // 防抖
            itemPosition = position;
            Bundle bundle = new Bundle();
            bundle.putString("title", "车主权益页");
            bundle.putBoolean("isDark", true);
            bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + carOwnerUserId + "&source=equity&carOwnName=" + carOwnName);
            Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
        } else {
            X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
        }
    }

    @Override
    public void onTopClick(long carOwnerUserId, boolean currentTop) {
        if (mPresenter != null) {
            ((MarkPresenter) mPresenter).markCarTopForOwner(0L, !currentTop, carOwnerUserId);
        }
    }

    @Override
    public void onItemClick(long carOwnerUserId, int position) {
        if (carOwnerUserId == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
            return;
        }
        if (!X3Utils.isFastClick()) return; // 防抖
        itemPosition = position;

        Bundle bundle = new Bundle();
        bundle.putString("title", "客户详情页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + carOwnerUserId);
        Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
    }

    @Override
    public void onCarInfoClick(long carOwnerUserId, String carOwnName, int position) {
        if (carOwnerUserId != 0) {
            if (!X3Utils.isFastClick()) return; // 防抖

            itemPosition = position;
            Bundle bundle = new Bundle();
            bundle.putString("title", "互动记录页");
            bundle.putBoolean("isDark", true);
            bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + carOwnerUserId + "&source=equity&carOwnName=" + carOwnName);
            Router.navigateForResult(getActivity(), "/webview/ground/GroundPushActivity", bundle, 1);
        } else {
            X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
        }
    }

    @Override
    public void onTopChanged(long carOwnerUserId, boolean currentTop) {
        if (mPresenter != null) {
            ((MarkPresenter) mPresenter).markCarTopForOwner(0L, !currentTop, carOwnerUserId);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off count reporting.
     */
    public void setCountListener(CountListener listener) {
        this.countListener = listener;
    }

    /**
     * ButterKnife binds these clicks through R2 ids, while the branches below compare against the
     * matching R ids.
     */
    @OnClick({R2.id.ll_collection, R2.id.ll_sort, R2.id.ll_filter, R2.id.iv_delete})
    public void onViewClick(View view) {
        if (view.getId() == R.id.ll_collection) {
            if (!X3Utils.isFastClick())
                return; // 防抖

            // The overlay stays up until reloadUser hides it.
            rl_loading.setVisibility(View.VISIBLE);
            //操作车辆关注车辆
            if (tabPosition == 0) {
                // Example: on the first tap carCollectionSelected is false, so the list reloads
                // with hasMarkCar true, the button is highlighted, the delete icon appears and the
                // flag becomes true.
                reloadWithFilter(0, !carCollectionSelected);
                if (carCollectionSelected) {
                    iv_collection.setImageResource(R.mipmap.x3_crm_cllection);
                    tv_collection.setTextColor(Color.parseColor("#313340"));
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_collection.setImageResource(R.mipmap.x3_crm_collection_selected);
                    tv_collection.setTextColor(Color.parseColor("#0077FF"));
                    iv_delete.setVisibility(View.VISIBLE);
                }
                carCollectionSelected = !carCollectionSelected;

            } else {   //操作客户关注列表
                reloadWithFilter(1, !userCollectionSelected);

                if (userCollectionSelected) {
                    iv_collection.setImageResource(R.mipmap.x3_crm_cllection);
                    tv_collection.setTextColor(Color.parseColor("#313340"));
                    iv_delete.setVisibility(View.GONE);

                } else {
                    iv_collection.setImageResource(R.mipmap.x3_crm_collection_selected);
                    tv_collection.setTextColor(Color.parseColor("#0077FF"));
                    iv_delete.setVisibility(View.VISIBLE);

                }
                userCollectionSelected = !userCollectionSelected;

            }
        } else if (view.getId() == R.id.ll_sort) {
            if (!X3Utils.isFastClick())
                return; // 防抖

            //排序操作
            if (tabPosition == 0) {
                // The dialog is shown before its callback and data are set; "car" or "user" tells
                // it which sort set to load, and onConfirm receives the result.
                CrmSortDialog sortDialog = new CrmSortDialog(getActivity());
                sortDialog.show();
                sortDialog.setCallback(this);
                sortDialog.loadData("car");
            } else {
                CrmSortDialog sortDialog = new CrmSortDialog(getActivity());
                sortDialog.show();
                sortDialog.setCallback(this);
                sortDialog.loadData("user");
            }



        } else if (view.getId() == R.id.ll_filter) {
            if (!X3Utils.isFastClick())
                return; // 防抖

            // A new dialog is created on every tap and replaces the one stored before.
            filterDialog = new CrmFilterDialog(getContext());
            filterDialog.show();
            filterDialog.setFilterCallback(this);

        } else if (view.getId() == R.id.iv_delete) {
            if (tabPosition == 0) {
                // Confirming calls clearAllCarMarks; cancelling does nothing.
                X3PointDialog dialog = new X3PointDialog(getContext(), getString(R.string.x3_clear_collect),
                        getString(R.string.x3_clear_all_collect_car),
                        getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
                dialog.show();
                dialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                    @Override
                    public void iBtnAffirmClick() {
                        if (mPresenter != null) {
                            ((MarkPresenter) mPresenter).clearAllCarMarks();
                        }
                    }

                    @Override
                    public void iBtnCancelClick() {

                    }
                });
            } else {
                // Confirming calls clearAllCustomerMarks; cancelling does nothing.
                X3PointDialog dialog = new X3PointDialog(getContext(), getString(R.string.x3_clear_collect),
                        getString(R.string.x3_clear_all_collect_car),
                        getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
                dialog.show();
                dialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                    @Override
                    public void iBtnAffirmClick() {
                        if (mPresenter != null) {
                            ((MarkPresenter) mPresenter).clearAllCustomerMarks();
                        }
                    }

                    @Override
                    public void iBtnCancelClick() {

                    }
                });
            }

        }
    }

    @Override
    public void onConfirm(List<ShowCarOrderBean.SortingGroupList> groups, String sortText, List<ShowCarOrderBean.SortingGroupList> selectList) {
        System.out.println("接收保存的消息" + groups.toString() + " " + tabPosition + sortText);
        rl_loading.setVisibility(View.VISIBLE);

        reloadPending = false;
        sortingGroups = groups;

        if (tabPosition == 1 && mPresenter != null) {
            if (X3StringUtils.isListEmpty(selectList)) {
                iv_sort.setImageResource(R.mipmap.x3_crm_sort);
                tv_sort.setTextColor(Color.parseColor("#313340"));
            } else {
                iv_sort.setImageResource(R.mipmap.x3_crm_sort_select);
                tv_sort.setTextColor(Color.parseColor("#0077FF"));
            }
            userPageNum = 1;

            ((MarkPresenter) mPresenter).loadUserInfo(buildUserQuery(userQueryBody == null ? new UserBodyBean() : userQueryBody), false);
        } else if (tabPosition == 0 && mPresenter != null) {
            if (X3StringUtils.isListEmpty(selectList)) {
                iv_sort.setImageResource(R.mipmap.x3_crm_sort);
                tv_sort.setTextColor(Color.parseColor("#313340"));
            } else {
                iv_sort.setImageResource(R.mipmap.x3_crm_sort_select);
                tv_sort.setTextColor(Color.parseColor("#0077FF"));
            }
            carPageNum = 1;

            ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(carQueryBody == null ? new UserBodyBean() : carQueryBody), false);
        }
    }

    @Override
    public void onFilterConfirmed(List<CarModelSelectBean> models, List<CarQuestionSelectBean> troubles, List<CarQuestionSelectBean> plans, List<String> ageList, List<String> mileList) {
        reloadPending = false;
        if (X3StringUtils.isListEmpty(models) && X3StringUtils.isListEmpty(troubles) && X3StringUtils.isListEmpty(plans) && X3StringUtils.isListEmpty(mileList) && X3StringUtils.isListEmpty(ageList)) {
            iv_filter.setImageResource(R.mipmap.x3_crm_filter);
            tv_filter.setTextColor(Color.parseColor("#313340"));
        } else {
            tv_filter.setTextColor(Color.parseColor("#0077FF"));
            iv_filter.setImageResource(R.mipmap.x3_crm_filter_select);
        }
        // 保存车型筛选条件
        if (models != null) {
            brandStyleFilters.clear();
            for (int i = 0; i < models.size(); i++) {
                // Each model is stored as brandValue@modelValue; troubles and plans below use
                // itemCode@itemCodes.
                brandStyleFilters.add(models.get(i).brandValue + "@" + models.get(i).modelValue);
            }
        }

        // 保存车况故障筛选条件
        if (troubles != null) {
            bodyFilters.clear();
            for (int i = 0; i < troubles.size(); i++) {
                bodyFilters.add(troubles.get(i).itemCode + "@" + troubles.get(i).itemCodes);
            }
        }

        // 保存保养计划筛选条件
        if (plans != null) {
            maintenanceFilters.clear();

            for (int i = 0; i < plans.size(); i++) {
                maintenanceFilters.add(plans.get(i).itemCode + "@" + plans.get(i).itemCodes);
            }
        }
        // 保存车龄筛选条件
        if (ageList != null) {
            ageRangeFilters.clear();
            ageRangeFilters.addAll(ageList);
        }
        // 保存里程筛选条件
        if (mileList != null) {
            mileRangeFilters.clear();
            mileRangeFilters.addAll(mileList);
        }
        if (tabPosition == 0 && mPresenter != null) {
            carPageNum = 1;
            ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(carQueryBody == null ? new UserBodyBean() : carQueryBody), false);
        }
    }

    @Override
    public void onFilterCleared() {
        reloadPending = false;
        if (tabPosition == 0 && mPresenter != null) {
            carPageNum = 1;
            ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(carQueryBody == null ? new UserBodyBean() : carQueryBody), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in getLayoutId, so this destroyed fragment stops receiving
        // events.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(DeleteFriends friends) {
        if ("Refresh_Crm".equals(friends.getType())) {
            userPageNum = 1;
            if (mPresenter != null) {
                ((MarkPresenter) mPresenter).loadUserInfo(buildUserQuery(userQueryBody == null ? new UserBodyBean() : userQueryBody), false);

            }
            carPageNum = 1;
            reloadPending = false;
            if (mPresenter != null) {
                ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(carQueryBody == null ? new UserBodyBean() : carQueryBody), false);

            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            userPageNum = 1;
            if (mPresenter != null && tabPosition == 1) {
                ((MarkPresenter) mPresenter).loadUserInfo(buildUserQuery(userQueryBody == null ? new UserBodyBean() : userQueryBody), false);
            }

            // Must be set before buildCarQuery runs so the query asks for cachedPageNum and
            // showCar swaps a single row.
            reloadPending = true;
            // Compute page & index
            int index = itemIndex;          // 0-based
            pageRemainder = index % 20;         // 20 per page
            // index / 20 is integer division, so ceil has nothing to round. Index 45 gives
            // remainder 5 and page 3, index 19 gives 19 and page 1, and index 20 gives 0 and page
            // 2.
            cachedPageNum = (int) Math.ceil(index / 20) + 1;          // 1-based page
            System.out.println("余数" + pageRemainder + " " + itemIndex + "  " + cachedPageNum);

            if (mPresenter != null && tabPosition == 0) {
                ((MarkPresenter) mPresenter).loadCarInfo(buildCarQuery(carQueryBody == null ? new UserBodyBean() : carQueryBody), false);

            }


        }

    }
}
