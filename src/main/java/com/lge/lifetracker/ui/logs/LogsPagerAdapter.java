/*
 * Backs a pager with a fixed fragment array. getItem returns the stored instance for a position,
 * and the page count is the array length.
 */
package com.lge.lifetracker.ui.logs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per given fragment, in the given order.
 */
public class LogsPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] mFragments;

    public LogsPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
