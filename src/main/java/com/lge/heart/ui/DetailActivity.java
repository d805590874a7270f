/*
 * Hosts a record's detail page and delete page side by side in a one-row GridViewPager with a dots
 * indicator. Both fragments get the same extras bundle from the launching intent.
 */
package com.lge.heart.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.support.wearable.view.GridViewPager;

import com.lge.lifetracker.R;

import java.lang.reflect.Array;

public class DetailActivity extends Activity {
    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        mFragments = new Fragment[]{new DetailFragment(), new DeleteActionFragment()};
        // Both pages read the heart-rate record from this bundle, so the launching intent must
        // carry it.
        mFragments[0].setArguments(bundle);
        mFragments[1].setArguments(bundle);

        setContentView(R.layout.activity_main);
        final GridViewPager pager = (GridViewPager) findViewById(R.id.pager);
        pager.setAdapter(new GridPagerAdapter(getFragmentManager(), mFragments));
        DotsPageIndicator dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.indicator);
        dotsPageIndicator.setPager(pager);
    }

    class GridPagerAdapter extends FragmentGridPagerAdapter {
        Fragment[][] mFragments;

        public GridPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            // Makes a 1 by n array, then replaces its only row with the passed array itself, so
            // the single row holds the given fragments in order.
            mFragments = (Fragment[][]) Array.newInstance(Fragment.class, 1, fragments.length);
            mFragments[0] = fragments;
        }

        @Override
        public Fragment getFragment(int row, int column) {
            return mFragments[row][column];
        }

        @Override
        public int getRowCount() {
            // Only one row is ever built, so this is 1.
            return mFragments.length;
        }

        @Override
        public int getColumnCount(int i) {
            return mFragments[i].length;
        }
    }
}
