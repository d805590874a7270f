// Stand-in for the wearable support library's android.support.wearable.view.DotsPageIndicator.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marks which column of its pager is shown.
 */
public class DotsPageIndicator extends View {
    private GridViewPager mPager;

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(GridViewPager pager) {
        mPager = pager;
    }
}
