/*
 * Feeds a fixed list of fragments to a pager, one page per entry in list order. The list is kept
 * by reference, not copied, and a null list gives zero pages.
 */
package com.belvivia.mechanic_base.adapter.camera;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 类描述：拍照页的fragment适配器，每个fragment一页，顺序同列表
 */
public class X3CustomPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    public X3CustomPagerAdapter(FragmentManager fm, List<Fragment> mList) {
        super(fm);
        this.mList = mList;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
