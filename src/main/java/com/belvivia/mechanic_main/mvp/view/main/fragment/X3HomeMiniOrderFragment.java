/*
 * Shows one page of the mini home order list, where position 0 or 1 from the arguments chooses
 * which item set BottomPresenter loads. refreshData reloads items and asks X3MainMiniActivity to
 * refresh quick service; it runs from everyInit, pull-to-refresh, the adapter's refresh tap and
 * the parent's refreshCurrentOrders, and results come back through showBottomItems. The adapter
 * and a popup menu are built in lazyInit, and the fragment is registered with
 * X3HomeQuickObservable from getLayoutId until onDestroy so quick-name changes reach the adapter.
 * The host activity is cast directly to X3MainMiniActivity.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belvivia.mechanic_base.adapter.main.X3HomeMiniAdapter;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.base.X3BaseViewPagerLazyFragment;
import com.belvivia.mechanic_base.bean.main.BottomShowBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.X3HomeQuickObservable;
import com.belvivia.mechanic_base.utils.X3MyPopupWindow;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeBottomContract;
import com.belvivia.mechanic_main.mvp.home2.BottomPresenter;
import com.belvivia.mechanic_main.mvp.view.main.X3MainMiniActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class X3HomeMiniOrderFragment extends X3BaseViewPagerLazyFragment implements X3HomeMiniAdapter.IOnClickHomeWork, HomeBottomContract.View2, Observer {
    @BindView(R2.id.sl_view)
    SwipeRefreshLayout sl_view;

    @BindView(R2.id.rlv_item)
    RecyclerView rlv_item;

    /**
     * Set from the arguments in getBundle; picks the load flag and the adapter mode.
     */
    private int position;
    private X3HomeMiniAdapter adapter;
    private X3MyPopupWindow popupWindow;

    @Override
    protected X3BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The position is stored as a boxed Integer, which getBundle reads back with getInt.
     */
    public static X3HomeMiniOrderFragment newInstance(int position) {
        X3HomeMiniOrderFragment fragment = new X3HomeMiniOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Registered here and removed in onDestroy; a repeated addObserver with the same object is
        // ignored by Observable, so repeated calls do not double notifications.
        X3HomeQuickObservable.getInstance().addObserver(this);
        return R.layout.fragment_home_mini_order;
    }

    @Override
    protected void initView(View view) {
        rlv_item.setLayoutManager(new LinearLayoutManager(getContext()));
        sl_view.setOnRefreshListener(this::onPullRefresh);
    }

    private void onPullRefresh() {
        refreshData();
    }

    public void refreshData() {
        // Position 0 requests with true, any other position with false.
        if (position == 0) {
            if (mPresenter != null) {
                ((BottomPresenter) mPresenter).loadBottomItems(true);
            }
        } else {
            if (mPresenter != null) {
                ((BottomPresenter) mPresenter).loadBottomItems(false);
            }
        }
        // With no host activity the activity refresh is skipped; otherwise the host must be an
        // X3MainMiniActivity or the cast throws.
        if (getActivity() == null) {
            return;
        }
        ((X3MainMiniActivity) getActivity()).refreshQuickService();
    }

    @Override
    public void getBundle(Bundle arguments) {
        // Falls back to 0 when the key is absent.
        position = arguments.getInt("position", 0);
    }

    @Override
    protected void lazyInit() {
        // adapter stays null until lazyInit runs, which is why showBottomItems and update check it
        // first.
        adapter = new X3HomeMiniAdapter(getContext(), position);
        rlv_item.setAdapter(adapter);
        adapter.setiOnClickHomeWork(this);
        // Built once and reused for every item's detail tap.
        popupWindow = new X3MyPopupWindow.Builder(getContext())
                .setIsShowBg(true)
                .setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setView(R.layout.pop_view)
                .setOutSideCancel(true)
                .setBackGroundLevel(0.8f)
                .build();
    }

    protected BottomPresenter buildPresenter() {
        return new BottomPresenter();
    }

    @Override
    protected void everyInit() {
        refreshData();
    }

    @Override
    public void showBottomItems(List<BottomShowBean> list) {
        // The refresh spinner stops first, whether or not data came back.
        sl_view.setRefreshing(false);
        // Null or empty lists become a new empty list, so the adapter always receives a non-null
        // list.
        if (X3StringUtils.isListEmpty(list)) {
            list = new ArrayList<>();
        }
        if (adapter != null) {
            adapter.changeTop(list);
        }
    }

    @Override
    public void iCreateService() {
        if (getActivity() == null) {
            return;
        }
        ((X3MainMiniActivity) getActivity()).openCreateService();
    }

    @Override
    public void iCreateQuick() {
        if (getActivity() == null) {
            return;
        }
        ((X3MainMiniActivity) getActivity()).showQuickCarDialog();
    }

    @Override
    public void iOnClickRefresh() {
        refreshData();
    }

    @Override
    public void iOnClickShowDetail(BottomShowBean bean, View v) {
        if (popupWindow != null) {
            // x offset is half the screen width minus half the popup width minus 100 dp; e.g. 1080
            // px screen, 300 px popup, density 3: 540 - 150 - 300 = 90 px.
            popupWindow.showVerticalAutomatic(v, X3ScreenUtils.getScreenWidth(getContext()) / 2 - popupWindow.getWidth() / 2 - X3ScreenUtils.dipToPx(100, getContext()), 0);
            View look = popupWindow.getContentView().findViewById(R.id.tv_look);
            View work = popupWindow.getContentView().findViewById(R.id.tv_work);
            // Listeners are reset on each show, so the buttons act on the bean of the item just
            // pressed.
            look.setOnClickListener(view -> openVehicleDetail(bean, view));
            work.setOnClickListener(view -> openServiceInfo(bean, view));
        }
    }

    private void openVehicleDetail(BottomShowBean bean, View view) {
        // The popup is dismissed first, so it closes even when the click goes no further;
        // navigation continues only when X3Utils.isFastClick returns true.
        popupWindow.dismiss();
        if (!X3Utils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDark", true);
        // The car id is appended as a query parameter to the page path opened in the web view
        // activity.
        bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + bean.getCarId());
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    private void openServiceInfo(BottomShowBean bean, View view) {
        popupWindow.dismiss();
        if (!X3Utils.isFastClick()) {
            return;
        }
        Router.openServiceInfo(bean.getReceiveBaseId(), 0L, false, false);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the shared observable from keeping or calling
        // this destroyed fragment.
        X3HomeQuickObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Updates before lazyInit and null arguments are ignored; any other argument must be a
        // PlanListBean or the cast throws.
        if (adapter != null && arg != null) {
            adapter.changeQuickName((PlanListBean) arg);
        }
    }
}
