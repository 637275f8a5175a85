/*
 * Feeds one home tab's inner pager with a page per work status. The list starts empty and is
 * replaced whole by setStatusList, which calls notifyDataSetChanged. Because getItemPosition
 * always answers POSITION_NONE, each replacement drops every existing page and rebuilds it through
 * getItem. homeType and homeIndex are fixed at construction and passed to every page.
 */
package com.belvivia.mechanic_main.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.view.main.fragment.X3HomeBodyServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of one home tab: one X3HomeBodyServiceFragment per work status, each told the tab's home
 * type and index. The status list is held by reference, not copied.
 */
public class ServicePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty, so the pager shows no pages before the first setStatusList.
     */
    private List<ReceiveStatusBean> mList = new ArrayList<>();
    private final long homeType;
    private final int homeIndex;

    public ServicePagerAdapter(FragmentManager fm, long homeType, int homeIndex) {
        super(fm);
        this.homeType = homeType;
        this.homeIndex = homeIndex;
    }

    public void setStatusList(List<ReceiveStatusBean> list) {
        // The caller's list is kept as is; changing it later without calling this method leaves
        // the pager out of step.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return X3StringUtils.isListEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position is the status index inside this tab, while homeIndex is the tab's own index in
        // the home pager.
        return X3HomeBodyServiceFragment.newInstance(mList.get(position), homeType, position, homeIndex);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).statusName;
    }

    @Override
    public int getItemPosition(Object object) {
        // New status lists rebuild every page, so no page keeps the counts of an old list.
        return POSITION_NONE;
    }
}
