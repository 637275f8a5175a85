/*
 * Pager adapter that makes one X3ServiceListItemFragment per ShopCategoryEntityBean, titled by its
 * name and given the shared isDetection flag. As a FragmentPagerAdapter it detaches pages instead
 * of destroying them and asks getItem only for a position with no fragment held yet.
 * changeServicePager stores the new list and, with getItemPosition returning POSITION_NONE, makes
 * the ViewPager drop and re-add every page.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：fragment的数据适配器
  */

public class X3ServicePagerListAdapter extends FragmentPagerAdapter {
  private List<SelectWorkBean.ShopCategoryEntityBean> mList = new ArrayList<>();
  /**
   * Must be assigned before changeServicePager, since notifyDataSetChanged can lead straight to
   * getItem, which reads it.
   */
  public boolean isDetection;


  public X3ServicePagerListAdapter(FragmentManager fm, int behavior) {
    super(fm, behavior);
  }

  @Override
  public int getCount() {
    return X3StringUtils.isListEmpty(mList) ? 0 : mList.size();
  }

  public void changeServicePager(List<SelectWorkBean.ShopCategoryEntityBean> mList) {
    this.mList = mList;
    notifyDataSetChanged();
  }

  @Override
  public Fragment getItem(int position) {
    // Example: with three categories, position 2 builds the list fragment for the third category.
    return X3ServiceListItemFragment.newInstance(mList.get(position),isDetection);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return mList.get(position).name;
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }
}
