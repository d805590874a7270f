/*
 * Draws a scrolling heartbeat trace from mData, which holds one marker per slot: no data, flat
 * line or beat. createSmoothPath turns the markers into a Path, and drawRunnable slides that path
 * left a little each frame. Whenever the slide passes a whole slot, pushRecentData shifts the
 * markers by one and appends a marker chosen from the last value given to updateChartData. The
 * slot width and speed stay zero until onMeasure sets them, so the trace does not move before
 * layout.
 */
package com.lge.heart.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lge.heart.data.HeartRateRange;
import com.lge.lifetracker.R;

import java.util.Arrays;
import java.util.EnumMap;

public class LineChartView extends View {
    private final int CANVAS_SLOT = 14;
    /**
     * Two slots beyond the visible fourteen are kept because the path starts one slot left of the
     * canvas and is offset right by up to one slot of lead. Its left end then lies between -1 and
     * 0 slots and its right end between 15 and 16 slots, so both edges stay covered while
     * scrolling.
     */
    private final int VCANVAS_SLOT = CANVAS_SLOT + 2;
    private final float FPS = 60;
    private final float DRAW_INTERVAL = 1 / FPS;
    private final float SPAN_INTERVAL = 7; // unit : sec
    private final float Y_VALUE_NO_DATA = -1;
    private final float Y_VALUE_LINE_DATA = 0;
    private final float Y_VALUE_QUAD_DATA = 1;

    private float mCanvasWidth;
    private float mCanvasHeight;
    private float mGraphHeight;
    private float mYCenter; // center of height.

    private float mSlotWidth; // slot's width of canvas.

    private EnumMap<HeartRateRange, Integer> mReservedLinesMap;
    private int    mReservedLines;
    private float   mRecentData;
    private float mLeadVelocity; // pixel per frame.

    private float[] mData;

    private int mDrawCount; // draw count within the current slot.
    private float mXMinVCanvas; // starting point of x (outside of visible area).
    private float mLead; // lead for transpose chart

    private Paint mPaint;
    private Path mPath;

    private Runnable drawRunnable = new Runnable() {

        @Override
        public void run() {
            mDrawCount++;
            // The lead shrinks from one slot width toward zero. For example, a 280 px canvas gives
            // 20 px slots and about 0.67 px per frame, so a slot boundary passes after about 30
            // frames, half a second at 60 fps.
            mLead = mSlotWidth - mLeadVelocity * mDrawCount;

            // Resetting the lead to a full slot while shifting the markers one slot left leaves
            // the drawn trace where it was, so the scroll looks continuous.
            if (mLead < 0) {
                mLead = mSlotWidth;
                mDrawCount = 0;
                pushRecentData();
            }

            invalidate();
            // Re-posts itself about every 16 ms, since 1000/60 is truncated to a long.
            postDelayed(this, (long)(DRAW_INTERVAL * 1000));
        }

    };

    private void pushRecentData() {
        // scroll
        System.arraycopy(mData, 1, mData, 0, mData.length - 1);

        // A value of zero or less ends the beat pattern: a flat slot is appended and the pending
        // flat-slot count is cleared.
        if (mRecentData <= 0) {
            mData[mData.length - 1] = Y_VALUE_LINE_DATA;
            mReservedLines = 0;

            return;
        }

        if (mReservedLines > 0) {
            mData[mData.length - 1] = Y_VALUE_LINE_DATA;
            mReservedLines--;
        } else {
            mData[mData.length - 1] = Y_VALUE_QUAD_DATA;
            // After a beat, the range of the latest value sets how many flat slots follow before
            // the next beat. LOW gives a beat every fourth slot (every two seconds), NORMAL every
            // third, FAST every second and EXTREME every slot.
            mReservedLines = mReservedLinesMap.get(HeartRateRange.getRange((int)mRecentData));
        }
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mReservedLinesMap = new EnumMap<HeartRateRange, Integer>(HeartRateRange.class);
        mReservedLinesMap.put(HeartRateRange.LOW, 3);
        mReservedLinesMap.put(HeartRateRange.NORMAL, 2);
        mReservedLinesMap.put(HeartRateRange.FAST, 1);
        mReservedLinesMap.put(HeartRateRange.EXTREME, 0);

        mReservedLines = 0;
        mRecentData = 0;

        // has bigger 2 than necessary value
        mData = new float[VCANVAS_SLOT];
        Arrays.fill(mData, Y_VALUE_NO_DATA);
        mPaint = new Paint();
        mPath = new Path();

        // set drawing property
        initialize();
    }

    private void initialize() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f);
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.graph_line));
    }

    public void startChartAnimation() {
        removeCallbacks(drawRunnable);
        post(drawRunnable);
    }

    public void stopAnimation() {
        removeCallbacks(drawRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        mCanvasWidth = width - getPaddingLeft() - getPaddingRight();
        mCanvasHeight = height - getPaddingTop() - getPaddingBottom();

        // calculates draw properties
        mSlotWidth = mCanvasWidth / CANVAS_SLOT;
        mLeadVelocity = (mCanvasWidth / SPAN_INTERVAL) * DRAW_INTERVAL;
        mLead = mSlotWidth; // init lead
        mGraphHeight = mCanvasHeight;
        mYCenter = mGraphHeight / 2;

        mXMinVCanvas = -mSlotWidth; // refresh mXMinVCanvas
    }

    public void updateChartData(float data) {
        mRecentData = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLineChart(canvas);
    }

    private void drawLineChart(Canvas canvas) {
        createSmoothPath();
        canvas.drawPath(mPath, mPaint);
    }

    private void createSmoothPath() {
        mPath.reset();
        mPath.moveTo(mXMinVCanvas, mYCenter);

        // draw short line or quard line
        for (int i = 0; i < VCANVAS_SLOT; i++) {
            // Each marker advances the pen by exactly one slot width, so slot i always covers the
            // same x range before the offset is applied.
            if (mData[i] == Y_VALUE_NO_DATA) {
                // no drawing
                mPath.rMoveTo(mSlotWidth, 0f);
            } else if (mData[i] == Y_VALUE_LINE_DATA) {
                // draw horizontal line with the length of mSlotWidht.
                mPath.rLineTo(mSlotWidth, 0f);
            } else {
                // draw quadratic curve with the length of mSlotWidth.
                mPath.rQuadTo(mSlotWidth * 0.33333334f, -(mGraphHeight * 0.44583333f),
                        mSlotWidth * 0.52708334f, 0f);
                mPath.rQuadTo(mSlotWidth * 0.19375001f, (mGraphHeight * 0.5541667f),
                        mSlotWidth * 0.4729167f, 0f);
            }
        }

        // offset to make scroll effect
        mPath.offset(mLead, 0f);

    }

}
