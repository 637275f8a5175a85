/*
 * Shows one view-pager page per ReceiveStatusBean, each built as an X3ServiceListFragment;
 * changeFragment swaps the data, and since getItemPosition returns POSITION_NONE every existing
 * page is rebuilt.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.mvp.view.create.fragment.X3ServiceListFragment;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends FragmentStatePagerAdapter {
    private List<ReceiveStatusBean> mList = new ArrayList<>();

    public ServiceListAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the page count follows that list until
     * the next call.
     */
    public void changeFragment(List<ReceiveStatusBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {

        // Each fragment gets its page index along with its bean.
        return X3ServiceListFragment.newInstance(mList.get(position), position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: every page is recreated when the data changes
        return -2;
    }


}
