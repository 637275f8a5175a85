/*
 * Shows service categories as swipeable tabs: a MagicIndicator title strip bound to a ViewPager2
 * that holds one AloneServiceFragment per category. initView reads the ids and flags from the
 * launching intent, builds a request map from three ids and asks the ServiceBasePresenter to load.
 * showServiceHeaders receives the category list, replaces serviceHeaders (which the tab adapter
 * reads on every call) and rebuilds the pager. EventBus events with result code 166 or 168 toggle
 * the cart badge or repeat the same load. Registration with EventBus happens in getLayoutId and is
 * undone in onDestroy.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_alone.mvp.presenter.ServiceBasePresenter;
import com.belvivia.mechanic_alone.mvp.service.contract.ServiceHeaderContract;
import com.belvivia.mechanic_alone.mvp.view.alone.fragment.AloneServiceFragment;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.ServiceHeaderBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.utils.X3ViewPagerBind;
import com.belvivia.mechanic_base.widget.X3BottomAlreadyAloneServiceDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

@Route(path = "/newalone/NewAloneServiceActivity")
public class X3NewAloneServiceActivity extends X3BaseActivity implements ServiceHeaderContract.ServiceHeaderView {
    @BindView(R.id.tb_alone)
    MagicIndicator tb_alone;
    @BindView(R.id.vp_alone)
    ViewPager2 vp_alone;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.tv_shop_num)
    TextView tv_shop_num;
    @BindView(R.id.rl_shop)
    RelativeLayout rl_shop;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    /**
     * Shared by the tab adapter's getCount and getTitleView and by showServiceHeaders. It starts
     * empty, so the strip shows zero tabs before the first load. It is replaced as a whole, never
     * edited in place.
     */
    private List<ServiceHeaderBean> serviceHeaders = new ArrayList<>();
    /**
     * Read from the intent (default false) and only passed on, to the cart dialog and to the
     * search screen.
     */
    private boolean needUpdateMile;
    /**
     * Intent extra, 0 when absent. It is sent in every load request and returned by getServiceId.
     */
    private long workBaseId;
    private long questionBaseId;
    private long questionOptionId;
    private String decTitle;
    private HomeMainCarBean carBean;
    /**
     * Created on the first cart tap and reused afterwards, so its state carries over between
     * openings.
     */
    private X3BottomAlreadyAloneServiceDialog shopDialog;

    @Override
    protected int getLayoutId() {
        // The subscription lives from layout lookup until onDestroy. Moving this call would need a
        // matching change to the unregister there.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_new_alone_service;
    }

    /**
     * Delegates to the protected newPresenter, so a subclass can supply its own
     * ServiceBasePresenter without overriding this hook.
     */
    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    protected void initView() {
        // On API 26 the platform rejects a fixed orientation for translucent activities, and this
        // activity reports itself as transparent. The portrait lock is therefore skipped on that
        // version only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        // Top padding equals the status bar height, so header content sits below the status bar
        // while the layout itself extends under it.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        carBean = (HomeMainCarBean) getIntent().getSerializableExtra("carBean");
        // Missing extras fall back to 0 for the ids, false for the flag and null for carBean and
        // decTitle. These defaults go straight into the request and the fragments.
        workBaseId = getIntent().getLongExtra("workBaseId", 0);
        questionBaseId = getIntent().getLongExtra("questionBaseId", 0);
        decTitle = getIntent().getStringExtra("decTitle");
        needUpdateMile = getIntent().getBooleanExtra("needUpdateMile", false);
        questionOptionId = getIntent().getLongExtra("questionOptionId", 0);

        // The values are boxed as Long in the map. The 168 event handler builds the identical map
        // to repeat this request.
        Map<String, Object> params = new HashMap<>();
        params.put("workBaseId", workBaseId);
        params.put("questionBaseId", questionBaseId);
        params.put("questionOptionId", questionOptionId);

        // The navigator must be set before any load finishes, because showServiceHeaders calls
        // tb_alone.getNavigator().notifyDataSetChanged() and would fail on a null navigator.
        setupNavigator();
        // The loading overlay appears only if a presenter exists. showServiceHeaders hides it
        // again.
        if (mPresenter != null) {
            rl_loading.setVisibility(View.VISIBLE);
            ((ServiceBasePresenter) mPresenter).loadServiceBaseList(params, false);
        }
    }

    /**
     * The adapter reads serviceHeaders at call time rather than holding a copy, so
     * notifyDataSetChanged after a reload picks up the new titles.
     */
    private void setupNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The pivot 0.65 scrolls the strip so that the selected title settles at about 65% of the
        // strip's width.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null or empty list yields zero titles.
                return X3StringUtils.isListEmpty(serviceHeaders) ? 0 : serviceHeaders.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(serviceHeaders.get(index).getServiceCategoryValue());
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setTypeface(ResourcesCompat.getFont(context, com.belvivia.mechanic_base.R.font.pingfan_bold));
                simplePagerTitleView.setNormalColor(Color.parseColor("#b1b3bd"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // Each title captures its own index, so a tap on the third title (index 2) moves
                // the pager to page 2.
                simplePagerTitleView.setOnClickListener(v -> vp_alone.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16dp width below instead of the title's
                // width. A 3dp radius on a 3dp-high line fully rounds its ends.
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
        tb_alone.setNavigator(commonNavigator);
        X3ViewPagerBind.bindViewpager2(tb_alone, vp_alone);
    }

    protected ServiceBasePresenter newPresenter() {
        return new ServiceBasePresenter();
    }

    @Override
    public long getServiceId() {
        return workBaseId;
    }

    @Override
    public void showServiceItems(List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean> serviceItems) {

    }

    @Override
    public void showSelectedServiceList(List<AloneServiceListBean> selectedList, boolean needRestart) {

    }

    @Override
    public void showServiceListItems(List<AloneServiceListBean> serviceItemList) {

    }

    /**
     * Each call rebuilds every page: the pager gets a fresh adapter over new fragments and the
     * strip refreshes its titles. The needRestart flag is not read.
     */
    @Override
    public void showServiceHeaders(List<ServiceHeaderBean> headerItems, boolean needRestart) {
        rl_loading.setVisibility(View.GONE);
        // Null or empty input becomes a fresh empty list, so getCount and the loop below both see
        // size 0.
        if (X3StringUtils.isListEmpty(headerItems)) {
            serviceHeaders = new ArrayList<>();
        } else {
            serviceHeaders = headerItems;
        }
        final List<AloneServiceFragment> fragments = new ArrayList<>();
        // The loop is bounded by serviceHeaders but reads headerItems. These are the same list
        // whenever the loop runs, and in the empty case the loop never touches a null headerItems.
        for (int i = 0; i < serviceHeaders.size(); i++) {
            // Every fragment gets its own category's shop list plus the same questionBaseId,
            // decTitle and questionOptionId.
            fragments.add(new AloneServiceFragment(headerItems.get(i).getShopCategoryEntityList(), questionBaseId, decTitle, questionOptionId));
        }
        tb_alone.getNavigator().notifyDataSetChanged();
        // The fragments list is captured here, so this adapter always serves the pages built in
        // this call.
        vp_alone.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return getFragment(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }

            public AloneServiceFragment getFragment(int index) {
                return fragments.get(index);
            }
        });
        // Keeps one page on each side of the current page attached while swiping.
        vp_alone.setOffscreenPageLimit(1);
        // Marks the first title as selected after each load, matching the pager's starting page.
        tb_alone.onPageSelected(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page start to the analytics agent on every resume.
        MobclickAgent.onPageStart("检测系统添加服务项目弹窗");
    }

    /**
     * MAIN mode delivers the event on the UI thread whatever thread posted it, which the view
     * changes below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) {
            return;
        }
        // resultCode is narrowed to int. Codes other than 166 and 168 are ignored.
        switch ((int) cameraBean.resultCode) {
            case 166: // 已选服务变化，刷新角标
                // Null data leaves the badge unchanged.
                if (cameraBean.cameraData == null) {
                    return;
                }
                // For code 166 the sender must put a List in cameraData, because the element type
                // is not checked here.
                List<AloneServiceListBean> shopList = (List<AloneServiceListBean>) cameraBean.cameraData;
                // Only the badge's visibility changes: it is hidden for an empty or null list and
                // shown otherwise. Its text is left as is.
                tv_shop_num.setVisibility(X3StringUtils.isListEmpty(shopList) ? View.GONE : View.VISIBLE);
                break;
            case 168: // 重新加载服务分类
                // Repeats the initView request with the same three ids. Its result reaches
                // showServiceHeaders, which rebuilds all pages.
                Map<String, Object> params = new HashMap<>();
                params.put("workBaseId", workBaseId);
                params.put("questionBaseId", questionBaseId);
                params.put("questionOptionId", questionOptionId);
                if (mPresenter != null) {
                    rl_loading.setVisibility(View.VISIBLE);
                    ((ServiceBasePresenter) mPresenter).loadServiceBaseList(params, false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in getLayoutId, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The annotation lists no ids. The clicks on rl_shop, tv_search and iv_back are attached by
     * X3NewAloneServiceActivity_ViewBinding.
     */
    @OnClick
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) { //返回
            finish();
            // No enter animation (0) for the screen beneath; this screen leaves with
            // R.anim.activity_exit.
            overridePendingTransition(0, R.anim.activity_exit);

        } else if (id == R.id.rl_shop) {
            // The dialog is shown before it is asked for the current list. It receives the service
            // id, the mileage flag and carBean, which may be null.
            if (shopDialog == null) {
                shopDialog = new X3BottomAlreadyAloneServiceDialog(this);
            }
            shopDialog.show();
            shopDialog.getCurrentDetectionList(getServiceId(), needUpdateMile, carBean);
        } else if (id == R.id.tv_search) {
            // The tap is ignored whenever X3Utils.isFastClick() returns false.
            if (!X3Utils.isFastClick()) return;
            //跳转搜索页面
            Bundle bundle = new Bundle();
            // Forwards the same ids, title and flag this screen received, but not carBean, to the
            // search route.
            bundle.putLong("workBaseId", getServiceId());
            bundle.putLong("questionBaseId", questionBaseId);
            bundle.putString("decTitle", decTitle);
            bundle.putBoolean("needUpdateMile", needUpdateMile);
            bundle.putLong("questionOptionId", questionOptionId);
            Router.navigate("/search/alone/AloneSearchActivity", bundle);
        }
    }
}
