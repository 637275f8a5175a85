/*
 * Lazily builds a second-level pager for one SelectWorkBean: a MagicIndicator tab strip of its
 * shop categories over a ViewPager of X3ServiceListItemFragment lists. getBundle reads the bean
 * and mode stored by newInstance; lazyInit, a hook of X3BaseViewPagerLazyFragment, creates
 * X3ServicePagerListAdapter on the child FragmentManager, passes it isDetection before the data,
 * then builds the tabs and binds them to the pager. initView and everyInit do nothing, so the page
 * stays empty until lazyInit runs.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.base.X3BaseViewPagerLazyFragment;
import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3ViewPagerBind;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * @类 名：作业类列表基础框
 */
public class X3ServiceSelectDetectionFragment extends X3BaseViewPagerLazyFragment {
  @BindView(R.id.tb_layout)
  MagicIndicator tb_layout;//类型tab
  @BindView(R.id.vp_main)
  ViewPager vp_main;
  private X3ServicePagerListAdapter listAdapter;
  /**
   * Set in getBundle and read by lazyInit and the tab adapter; its shopCategoryEntityList drives
   * both the page count and the tab count.
   */
  SelectWorkBean workBean;//作业数据
  public boolean isDetection;

  @Override
  protected int getLayoutId() {
    return R.layout.x3_service_select_detection_fragment;
  }

  @Override
  public void getBundle(Bundle arguments) {
    // Keys must match those written in newInstance.
    workBean = (SelectWorkBean) arguments.getSerializable("workBean");
    isDetection=arguments.getBoolean("isDetection");
  }

  @Override
  protected X3BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected void initView(View rootView) {

  }

  @Override
  protected void everyInit() {

  }

  @Override
  protected void lazyInit() {
    //1：只有当前显示的fragment进入resumed状态
    listAdapter = new X3ServicePagerListAdapter(getChildFragmentManager(), 1);
    vp_main.setAdapter(listAdapter);
    // Set before changeServicePager, because the data change can make the ViewPager call getItem,
    // which reads the flag.
    listAdapter.isDetection=isDetection;
    // Also assumes workBean and its category list are non-null; the tab adapter reads the same
    // list.
    listAdapter.changeServicePager(workBean.shopCategoryEntityList);

    initTabLayout();
  }


  /**
   * 根据作业分类数据创建fragment
   */
  public static X3ServiceSelectDetectionFragment newInstance(SelectWorkBean workBean,boolean isDetection) {
    X3ServiceSelectDetectionFragment fragment = new X3ServiceSelectDetectionFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("workBean", workBean);
    bundle.putBoolean("isDetection", isDetection);
    fragment.setArguments(bundle);
    return fragment;
  }


  /**
   * 设置tab的属性
   */
  private void initTabLayout() {
    CommonNavigator commonNavigator = new CommonNavigator(getContext());
    // Fraction of the strip's width used as the pivot when it scrolls to bring the selected tab
    // into view.
    commonNavigator.setScrollPivotX(0.35f);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // Matches the pager's page count because both read shopCategoryEntityList; a null workBean
        // gives zero tabs.
        return workBean == null ? 0 : workBean.shopCategoryEntityList.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(workBean.shopCategoryEntityList.get(index).name);
        simplePagerTitleView.setNormalColor(Color.parseColor("#707380"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        // index is captured per tab, so tapping tab 3 shows page 3 of vp_main.
        simplePagerTitleView.setOnClickListener(v -> vp_main.setCurrentItem(index));
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
        wrapPagerIndicator.setRoundRadius(X3ScreenUtils.dipToPx(6, context));
        wrapPagerIndicator.setHorizontalPadding(X3ScreenUtils.dipToPx(12, context));
        wrapPagerIndicator.setVerticalPadding(X3ScreenUtils.dipToPx(8, context));
        wrapPagerIndicator.setFillColor(Color.parseColor("#f2f2f5"));
        return wrapPagerIndicator;
      }
    });
    tb_layout.setNavigator(commonNavigator);

    // Run after setNavigator, so the strip already has its titles when it is linked to vp_main.
    X3ViewPagerBind.bind(tb_layout, vp_main);
  }

}
