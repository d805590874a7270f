/*
 * Single-row pager adapter whose columns each hold a sequence of fragment classes that advance in
 * place. Column 0 cycles between an idle page and a measuring page, and column 1 holds the
 * heart-rate list. A column's current depth picks which class is instantiated. Each fragment
 * receives its column and depth in its arguments, so advanceFragment can find where the caller
 * sits, move that column on and store arguments for the next page. initFragment sets every depth
 * back to 0 and clears column 0's stored arguments.
 */
package com.lge.heart.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.FragmentGridPagerAdapter;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FragmentAdapter extends FragmentGridPagerAdapter implements FragmentChanger {
    /**
     * Each row of this table is one pager column, and the entries within a row are that column's
     * successive depths.
     */
    final String[][] FRAGMENT_NAMES = new String[][]{
            { IdleStateFragment.class.getName(),  MeasureFragment.class.getName() },
            { HeartRateListFragment.class.getName() }
    };

    // current depth in the column
    private int[] mCurrentDepth = new int[FRAGMENT_NAMES.length];
    // fragment arguments for depths in the peer column.
    private Bundle[][] arguments;
    private Context mContext;

    @Inject
    public FragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        Arrays.fill(mCurrentDepth, 0);
        // create same array for the FRAGMENT_NAMES.
        arguments = new Bundle[FRAGMENT_NAMES.length][FRAGMENT_NAMES[0].length];
        mContext = context;
    }

    @Override
    public Fragment getFragment(int row, int column) {
        // Out-of-range columns fall back to column 0. For example, column 1 stays 1, while column
        // 5 becomes 0.
        int defaultColumn = (row == 0 && 0 <= column && column < FRAGMENT_NAMES[row].length)
                ? column : 0;
        Bundle fragmentArguments = new Bundle();

        fragmentArguments.putInt(getClass().getName() + "/column", defaultColumn);
        fragmentArguments.putInt(getClass().getName() + "/depth", mCurrentDepth[defaultColumn]);
        Bundle defaultArguments = arguments[defaultColumn][mCurrentDepth[defaultColumn]];
        if (null != defaultArguments) {
            // Stored arguments are added after the column and depth keys, so they can override
            // them.
            fragmentArguments.putAll(defaultArguments);
        }

        return Fragment.instantiate(mContext, FRAGMENT_NAMES[defaultColumn][mCurrentDepth[defaultColumn]],
                fragmentArguments);
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount(int i) {
        return FRAGMENT_NAMES.length;
    }

    @Override
    public void advanceFragment(Fragment current, Bundle nextFragmentArgument) {
        Bundle currentFragmentArgument = current.getArguments();
        int column = currentFragmentArgument != null ? currentFragmentArgument.getInt(getClass().getName() + "/column", 0) : 0;
        int depth = currentFragmentArgument != null ? currentFragmentArgument.getInt(getClass().getName() + "/depth", 0) : 0;
        // Wraps around. In column 0, depth 1 gives (1+1)%2 = 0, back to the idle page; column 1
        // has one depth, so (0+1)%1 keeps it at 0.
        mCurrentDepth[column] = (depth + 1) % FRAGMENT_NAMES[column].length;
        // The old slot is cleared before the new one is written, so for a one-depth column the
        // shared slot ends up holding the new arguments.
        arguments[column][depth] = null;
        arguments[column][mCurrentDepth[column]] = nextFragmentArgument;
        // Tells the pager the data changed so that it asks getFragment again for the new depth.
        notifyDataSetChanged();
    }

    @Override
    public void initFragment() {
        Arrays.fill(mCurrentDepth, 0);
        Arrays.fill(arguments[0], null);
        notifyDataSetChanged();
    }
}
