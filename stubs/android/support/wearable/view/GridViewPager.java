// Stand-in for the wearable support library's android.support.wearable.view.GridViewPager.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages of fragments in rows and columns. Every page's fragment is added at once; the page at
 * the current row and column is shown, and a swipe (setCurrentItem) shows another.
 */
public class GridViewPager extends FrameLayout {
    private FragmentGridPagerAdapter mAdapter;
    private final Map<Point, FrameLayout> mPages = new HashMap<>();
    private final Map<Point, Fragment> mFragments = new HashMap<>();
    private final Point mCurrent = new Point(0, 0);

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        mAdapter = adapter;
        adapter.mPager = this;
        populate();
    }

    /**
     * Switches pages at once by making only the matching child visible; the library's pager
     * scrolls to the page instead.
     */
    public void setCurrentItem(int row, int column) {
        mCurrent.set(column, row);
        showCurrent();
    }

    void populate() {
        FragmentTransaction ft = mAdapter.mFragmentManager.beginTransaction();
        for (int row = 0; row < mAdapter.getRowCount(); row++) {
            for (int column = 0; column < mAdapter.getColumnCount(row); column++) {
                Point key = new Point(column, row);
                FrameLayout page = mPages.get(key);
                if (page == null) {
                    page = new FrameLayout(getContext());
                    page.setId(View.generateViewId());
                    addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    mPages.put(key, page);
                }
                Fragment fragment = mAdapter.getFragment(row, column);
                if (fragment != mFragments.get(key)) {
                    ft.replace(page.getId(), fragment);
                    mFragments.put(key, fragment);
                }
            }
        }
        ft.commitAllowingStateLoss();
        mAdapter.mFragmentManager.executePendingTransactions();
        showCurrent();
    }

    private void showCurrent() {
        for (Map.Entry<Point, FrameLayout> page : mPages.entrySet()) {
            page.getValue().setVisibility(page.getKey().equals(mCurrent) ? VISIBLE : GONE);
        }
    }
}
