/*
 * Serves a list of fragments to a ViewPager, one page per entry in list order, using the
 * state-saving pager adapter.
 */
package com.zalsaro.common;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentStateListAdapter extends FragmentStatePagerAdapter {
    private List fragments;

    public FragmentStateListAdapter(FragmentManager fragmentManager, List fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated on notifyDataSetChanged
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null stores no page state with the pager, so pages are not restored from it
        // after recreation.
        return null;
    }
}
