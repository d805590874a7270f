// Stand-in for the wearable support library's android.support.wearable.view.FragmentGridPagerAdapter.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Supplies a GridViewPager with one fragment for each row and column. After
 * notifyDataSetChanged the pager asks again and shows any fragment that changed.
 */
public abstract class FragmentGridPagerAdapter {
    final FragmentManager mFragmentManager;
    GridViewPager mPager;

    public FragmentGridPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getFragment(int row, int column);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    public void notifyDataSetChanged() {
        if (mPager != null) {
            mPager.populate();
        }
    }
}
