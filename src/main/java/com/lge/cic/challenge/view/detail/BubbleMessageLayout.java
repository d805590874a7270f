/*
 * Shows a bubble centred on a point after layout. changeVisibility only queues a visibility; on
 * the next onLayout, a queued VISIBLE moves the view left by half its measured width plus a fixed
 * margin, shows it, and resets the queue to GONE.
 */
package com.lge.cic.challenge.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lge.cic.challenge.R;

public class BubbleMessageLayout extends LinearLayout {
    private static final boolean DEBUG = false;

    private int mLayoutVisibility;

    public BubbleMessageLayout(Context context) {
        super(context);
    }

    public BubbleMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BubbleMessageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stored only; it is applied once, during the next layout, and only if it is VISIBLE.
     */
    public void changeVisibility(int visibility) {
        mLayoutVisibility = visibility;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mLayoutVisibility == View.VISIBLE) {
            // Integer halving: with x 300, width 120 and margin 16, the new x is 300 - 60 + 16 =
            // 256.
            setX(getX() - (getMeasuredWidth() / 2) + getResources().getDimensionPixelSize(R.dimen.fragment_detail_barchart_marginleftright));

            setVisibility(mLayoutVisibility);
            // The reset makes each request shift the view once; without it every later layout pass
            // would move it further left.
            mLayoutVisibility = View.GONE;
        }
    }
}
