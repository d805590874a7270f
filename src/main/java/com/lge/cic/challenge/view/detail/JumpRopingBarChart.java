/*
 * Bar chart whose measured height is the largest height offered so far minus a fixed bottom-view
 * height, so it never shrinks across measure passes. The width is at least 50 dp, resolved against
 * the width spec.
 */
package com.lge.cic.challenge.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.view.mpchart.charts.BarChart;
import com.lge.cic.challenge.view.mpchart.utils.Utils;

public class JumpRopingBarChart extends BarChart {
    /**
     * Only ever grows, and keeps its value between onMeasure calls.
     */
    private int mMesureSpecHeight = 0;

    public JumpRopingBarChart(Context context) {
        super(context);
    }

    public JumpRopingBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JumpRopingBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ChallengeLog.Debug(getContext(), "[JumpRopingBarChart][onMeasure] height=" + View.MeasureSpec.getSize(heightMeasureSpec) );

        final float min_width = Utils.convertDpToPixel(50.f);
        int max_height = View.MeasureSpec.getSize(heightMeasureSpec);

        // For example, a spec of 800 px and a bottom view of 120 px give 680; a later pass
        // offering 600 px keeps 680.
        max_height -= getContext().getResources().getDimensionPixelSize(R.dimen.challenge_ropejumping_barchart_bottomviewheight);

        if( max_height > mMesureSpecHeight ) {
            mMesureSpecHeight = max_height;
        }

        // resolveSize returns the spec size when the spec is EXACTLY, the smaller of 50 dp and the
        // spec size when it is AT_MOST, and 50 dp when it is UNSPECIFIED.
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), ViewGroup.resolveSize((int) min_width, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), mMesureSpecHeight));
    }
}
