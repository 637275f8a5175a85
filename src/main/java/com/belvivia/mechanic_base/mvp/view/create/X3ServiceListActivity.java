/*
 * Shows receive-status tabs over a ViewPager of fragments and opens the create-service screen.
 * initView sets up the header, the pager adapter and a tab navigator whose titles are read from
 * mList, then asks the presenter for the status list. getReceiveStatusSuccess stores the list in
 * mList and refreshes the tabs, the adapter's fragments and the selected page. The activity stays
 * registered on the default EventBus from getLayoutId until onDestroy, and a
 * "Create_Service_Order" event reloads the list. mList is shared state: the tab adapter reads it,
 * so it must be set before the navigator is notified.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.ServiceListAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.mvp.receive.ReceiveStatusContract;
import com.belvivia.mechanic_base.mvp.presenter.car.ReceiveStatusPresenter;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ViewPagerBind;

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

@Route(path = "/service/list/X3ServiceListActivity")
public class X3ServiceListActivity extends X3BaseActivity<ReceiveStatusPresenter> implements ReceiveStatusContract.View {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.fl_header)
    FrameLayout fl_header;
    @BindView(R.id.tb_layout)
    MagicIndicator tb_layout;
    @BindView(R.id.vp_main)
    ViewPager vp_main;

    /**
     * Pager adapter built in initView; changeFragment replaces its fragments each time a non-empty
     * status list arrives.
     */
    private ServiceListAdapter itemAdapter;
    /**
     * Current status list, null until the first non-empty response; the tab count and titles come
     * from it.
     */
    List<ReceiveStatusBean> mList;

    @Override
    protected int getLayoutId() {
        // Registration happens while the layout id is fetched and is paired with the unregister in
        // onDestroy, so each registration has one matching unregister.
        EventBus.getDefault().register(this);
        return R.layout.activity_x3_service_list;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        fl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        tv_title.setText(getString(R.string.x3_main_pick_work));

        itemAdapter = new ServiceListAdapter(getSupportFragmentManager());
        vp_main.setAdapter(itemAdapter);
        initTabLayout();

        // The first load passes 0 to the presenter.
        requestReceiveList(0);
    }

    private void initTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // A scroll pivot of 0.65 places the selected tab at 65% of the navigator width when the
        // tab strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while mList is null or empty, so no title view is requested before
                // data arrives; getTitleView relies on this to index mList without its own check.
                return X3StringUtils.isListEmpty(mList) ? 0 : mList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A zero amount adds nothing; otherwise a leading space is added, so status name
                // "A" with amount 3 shows "A 3".
                String receiveBaseAmount = mList.get(index).receiveBaseAmount == 0 ? "" : " " + mList.get(index).receiveBaseAmount;
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mList.get(index).statusName + receiveBaseAmount);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setTypeface(ResourcesCompat.getFont(context, R.font.pingfan_bold));
                simplePagerTitleView.setNormalColor(Color.parseColor("#b1b3bd"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // Tapping a title switches the pager page; the pager-to-indicator direction is
                // handled by X3ViewPagerBind.
                simplePagerTitleView.setOnClickListener(v -> vp_main.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16dp width set below instead of the
                // title width, 3dp tall with 3dp rounded corners.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(X3ScreenUtils.dipToPx(3, context));
                linePagerIndicator.setLineWidth(X3ScreenUtils.dipToPx(16, context));
                linePagerIndicator.setRoundRadius(X3ScreenUtils.dipToPx(3, context));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#0077ff"));
                return linePagerIndicator;
            }
        });
        tb_layout.setNavigator(commonNavigator);
        // Links indicator and pager so page scrolls and selections move the indicator.
        X3ViewPagerBind.bind(tb_layout, vp_main);
    }

    public void requestReceiveList(int page) {
        // The request is skipped when no presenter is attached.
        if (mPresenter != null) {
            mPresenter.loadReceiveStatusList(page);
        }
    }
    @Override
    protected ReceiveStatusPresenter createPresenter() {
        return new ReceiveStatusPresenter();
    }

    @OnClick
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_add) {
            startActivity(new Intent(this, X3CreateServiceActivity.class));
            overridePendingTransition(R.anim.activity_enter, 0);
        }
    }

    @Override
    public void getReceiveStatusSuccess(List<ReceiveStatusBean> statusList,int index) {
        // An empty or null result keeps the previous tabs and pages unchanged.
        if (X3StringUtils.isListEmpty(statusList)) {
            return;
        }
        mList = statusList;
        resetBodyFragment(statusList,index);
    }

    private void resetBodyFragment(List<ReceiveStatusBean> list,int index) {
        // Notifying the navigator makes it call getCount and getTitleView again, which read mList
        // as just set by the caller.
        tb_layout.getNavigator().notifyDataSetChanged();

        itemAdapter.changeFragment(list);
        itemAdapter.notifyDataSetChanged();

        // -1 means no explicit page: go to the first item flagged selected, else page 0. For flags
        // [false, true, true] the pager goes to page 1. Any other index is used as given; all
        // jumps skip the animation.
        if(index == -1){
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).selected) {
                    vp_main.setCurrentItem(i,false);
                    return;
                }
            }

            //当一个都没有选中的时候,默认显示的是0
            vp_main.setCurrentItem(0,false);
        }else {
            vp_main.setCurrentItem(index, false);
        }
    }

    @Override
    public void getReceiveDetailListSuccess(List<HomeBodyItemBean.ListBean> list) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetService(DeleteFriends event) {
        if (event == null) {
            return;
        }
        String type = event.getType();
        if (X3StringUtils.isEmpty(type)) {
            return;
        }

        switch (type) {
            case "Create_Service_Order":

                // Reloads the list after a service order is created, passing the current page
                // position to the presenter.
                requestReceiveList(vp_main.getCurrentItem());
                break;
        }
    }
}
