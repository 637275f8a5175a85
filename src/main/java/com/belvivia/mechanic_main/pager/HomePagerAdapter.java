/*
 * Supplies the home view pager with one page per tab bean, reading the shared list on every call.
 * FragmentPagerAdapter keeps the fragments it creates under a tag built from getItemId, so each
 * page is built once per id and reused afterwards.
 */
package com.belvivia.mechanic_main.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvivia.mechanic_base.bean.main.HomeSetBean;
import com.belvivia.mechanic_main.mvp.view.main.fragment.X3HomeBodyFragment;

import java.util.List;

/**
 * Pages of the home screen: one X3HomeBodyFragment per shown tab, built from the tab's id (the
 * home type) and its position. The list is held by reference, not copied.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<HomeSetBean> mList;

    public HomePagerAdapter(FragmentManager fm, List<HomeSetBean> list) {
        super(fm);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives no pages; the other methods index the list directly and rely on
        // getCount being respected.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when no fragment is stored yet for this position's item id.
        return X3HomeBodyFragment.newInstance(mList.get(position).id, position);
    }

    /**
     * Pages are kept by the tab id, so a rebuilt tab list does not reuse a page of another tab.
     */
    @Override
    public long getItemId(int position) {
        // Two tabs with the same id would share one stored page.
        return mList.get(position).id;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).title;
    }
}
