/*
 * Turns a flat array of fragments into a one-row grid for the wearable pager, so the row count is
 * 1 and the column count is the array length.
 */
package com.lge.lifetracker.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.util.Log;

public class GridPagerAdapter extends FragmentGridPagerAdapter {
  private static final String TAG = GridPagerAdapter.class.getSimpleName();
  Fragment[][] mFragments;

  public GridPagerAdapter(FragmentManager fm, Fragment[] fragments) {
    super(fm);
    mFragments = new Fragment[1][fragments.length];
    // The caller's array replaces the allocated row and is stored as is; any row other than 0
    // throws ArrayIndexOutOfBoundsException.
    mFragments[0] = fragments;
    Log.d(TAG, "GridPagerAdapter() fragments:" + fragments);
  }

  @Override
  public Fragment getFragment(int row, int column) {
    Log.d(TAG, "getFragment(" + row + "," + column + ")");
    return mFragments[row][column];
  }

  @Override
  public int getRowCount() {
    return mFragments.length;
  }

  @Override
  public int getColumnCount(int i) {
    return mFragments[i].length;
  }
};
