/*
 * Pager adapter that makes one X3ServiceSelectDetectionFragment per SelectWorkBean, titled by its
 * serviceCategoryValue and given the shared isDetection flag. Being a FragmentStatePagerAdapter,
 * it destroys pages that leave the kept range and keeps only their saved state. changeServicePager
 * swaps in a new list, and because getItemPosition returns POSITION_NONE every page is rebuilt on
 * notifyDataSetChanged.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：fragment的数据适配器
 */

public class X3ServicePagerAdapter extends FragmentStatePagerAdapter {
  private List<SelectWorkBean> mList = new ArrayList<>();

  /**
   * Read only when getItem builds a page, so it must be set before pages are created; pages
   * already built keep their old value.
   */
  public boolean isDetection;

  public X3ServicePagerAdapter(FragmentManager fm, int behavior) {
    super(fm, behavior);
  }

  @Override
  public int getCount() {
    // When X3StringUtils.isListEmpty reports the list empty, the pager shows zero pages.
    return X3StringUtils.isListEmpty(mList) ? 0 : mList.size();
  }

  public void changeServicePager(List<SelectWorkBean> mList) {
    // The caller's list is kept by reference, not copied.
    this.mList = mList;
    notifyDataSetChanged();
  }

  @Override
  public Fragment getItem(int position) {
    return X3ServiceSelectDetectionFragment.newInstance(mList.get(position),isDetection);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return mList.get(position).serviceCategoryValue;
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }
}
