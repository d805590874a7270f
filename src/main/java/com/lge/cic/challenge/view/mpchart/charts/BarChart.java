/*
 * A self-drawn bar chart view. setData stores a BarData, and each onDraw lays out a content
 * rectangle inside the padding and splits its width into one slot per x value. It then draws, in
 * order, the grid background, the bars with optional shadows and values, the x axis line with its
 * labels, and the goal line. The left YAxis gives the value range, the goal and the flag bitmap,
 * and the XAxis gives the line style and the label bitmap. Listeners held by the axes receive the
 * pixel positions of the last label and the goal line on every draw.
 */
package com.lge.cic.challenge.view.mpchart.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lge.cic.challenge.view.mpchart.components.Legend;
import com.lge.cic.challenge.view.mpchart.components.XAxis;
import com.lge.cic.challenge.view.mpchart.components.YAxis;
import com.lge.cic.challenge.view.mpchart.data.BarData;
import com.lge.cic.challenge.view.mpchart.data.BarEntry;
import com.lge.cic.challenge.view.mpchart.interfaces.IBarDataSet;
import com.lge.cic.challenge.view.mpchart.utils.Utils;

import java.util.List;

/**
 * Draws one bar a x slot, the x labels under them and a dashed goal line with its flag. The
 * listeners of the axes are told where the last label and the goal line were drawn, so that the
 * screen can put its own views there.
 */
public class BarChart extends View {

    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private String mDescription = "Description";
    private boolean mDrawBarShadow = false;
    private boolean mDrawGridBackground = true;
    private boolean mPinchZoom = false;
    private boolean mTouchEnabled = true;
    private boolean mDrawValueAboveBar = true;

    /**
     * The bar and line paints are shared by several steps of onDraw, so each step sets its own
     * colour, width and path effect first.
     */
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContentRect = new RectF();
    private final RectF mBarRect = new RectF();

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mTextPaint.setColor(Color.DKGRAY);
    }

    public void setData(BarData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public BarData getData() {
        return mData;
    }

    /** Recomputes the axis range from the data; call invalidate() to redraw. */
    public void notifyDataSetChanged() {
        // Only the left axis range is computed, from the data's largest y; getPixelY reads its
        // minimum and maximum.
        if (mData != null) {
            mAxisLeft.calculate(mData.getYMax());
        }
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** The pixel height of value v inside the content area. */
    private float getPixelY(float v) {
        // Maps v linearly from [min, max] onto the content from bottom to top. For example, with
        // min 0, max 100 and content from 0 to 400 px, v = 25 gives 400 - 0.25 * 400 = 300. An
        // empty or reversed range puts every value on the bottom and avoids dividing by zero.
        float range = mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum;
        if (range <= 0f) {
            return mContentRect.bottom;
        }
        return mContentRect.bottom - (v - mAxisLeft.mAxisMinimum) / range * mContentRect.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // Recomputed on every draw, so the range follows the data even when notifyDataSetChanged
        // was not called.
        mAxisLeft.calculate(mData.getYMax());
        float pad = Utils.convertDpToPixel(8f);
        // Leaves room under the content for one line of x labels, with a pad above and below it.
        float labelHeight = mTextPaint.getTextSize() + 2 * pad;
        mContentRect.set(getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - labelHeight);
        List<String> xVals = mData.getXVals();
        // At least one slot, so an empty x list does not divide by zero.
        int count = Math.max(1, xVals.size());
        float slot = mContentRect.width() / count;

        if (mDrawGridBackground) {
            mBarPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContentRect, mBarPaint);
        }

        for (IBarDataSet set : mData.getDataSets()) {
            // barSpace is the fraction of the slot left empty, half on each side: a 100 px slot
            // with space 0.2 gives 10 px margins and an 80 px bar.
            float space = slot * set.getBarSpace() / 2f;
            for (BarEntry e : set.getYVals()) {
                // The slot comes from the entry's x index, not from its place in the list.
                float left = mContentRect.left + slot * e.getXIndex() + space;
                float right = mContentRect.left + slot * (e.getXIndex() + 1) - space;
                if (mDrawBarShadow) {
                    mBarPaint.setColor(Color.argb(32, 0, 0, 0));
                    mBarRect.set(left, mContentRect.top, right, mContentRect.bottom);
                    canvas.drawRect(mBarRect, mBarPaint);
                }
                mBarPaint.setColor(set.getColor());
                // Values below the axis minimum are clamped, so such a bar has zero height instead
                // of reaching under the content.
                mBarRect.set(left, getPixelY(Math.max(e.getVal(), mAxisLeft.mAxisMinimum)), right, mContentRect.bottom);
                canvas.drawRect(mBarRect, mBarPaint);
                if (set.isDrawValuesEnabled()) {
                    // The text size changes only for the value and is reset to 12 dp, because the
                    // same paint draws the x labels. The value is cut to an int, so 7.9 shows as
                    // 7.
                    mTextPaint.setTextSize(mData.getValueTextSize());
                    // Above the bar, the baseline sits half a pad over its top; otherwise it sits
                    // one text height below the top, inside the bar.
                    float y = mDrawValueAboveBar ? mBarRect.top - pad / 2 : mBarRect.top + mTextPaint.getTextSize();
                    canvas.drawText(String.valueOf((int) e.getVal()), mBarRect.centerX(), y, mTextPaint);
                    mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
                }
            }
        }

        if (mXAxis.isEnabled()) {
            // Clears the dash that an earlier goal line left on the shared paint.
            mLinePaint.setPathEffect(null);
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            mLinePaint.setStrokeWidth(Utils.convertDpToPixel(mXAxis.getAxisLineWidth()));
            canvas.drawLine(mContentRect.left, mContentRect.bottom, mContentRect.right, mContentRect.bottom, mLinePaint);
            if (mXAxis.isDrawLabelsEnabled()) {
                // The baseline sits one pad plus one text height below the content, inside the
                // room kept by labelHeight.
                float baseline = mContentRect.bottom + pad + mTextPaint.getTextSize();
                for (int i = 0; i < xVals.size(); i++) {
                    // Each label is centred in its slot; the last one goes to drawLastLabel.
                    float x = mContentRect.left + slot * i + slot / 2f;
                    if (i == xVals.size() - 1) {
                        drawLastLabel(canvas, xVals.get(i), x, baseline);
                    } else {
                        canvas.drawText(xVals.get(i), x, baseline, mTextPaint);
                    }
                }
            }
        }

        // Drawn last, so the line lies over the bars; a goal of zero or less draws nothing and
        // calls no listener.
        if (mAxisLeft.getGoal() > 0) {
            float y = getPixelY(mAxisLeft.getGoal());
            mLinePaint.setColor(Color.GRAY);
            mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            // Dashes of one pad with gaps of half a pad.
            mLinePaint.setPathEffect(new DashPathEffect(new float[]{pad, pad / 2}, 0));
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mLinePaint);
            float flagX = mContentRect.left;
            Bitmap flag = mAxisLeft.getFlagBitmap();
            if (flag != null) {
                canvas.drawBitmap(flag, flagX, y - flag.getHeight(), null);
            }
            if (mAxisLeft.getOnDrawGoalLineListener() != null) {
                // The listener gets y first, then x: the flag's top when a flag is drawn, else the
                // line's y, together with the content's left edge.
                mAxisLeft.getOnDrawGoalLineListener().OnDrawGoalLine(flag != null ? y - flag.getHeight() : y, flagX);
            }
        }
    }

    /**
     * The last label (today) is drawn on the label bitmap when one is set; the listener gets its
     * top and left.
     */
    private void drawLastLabel(Canvas canvas, String label, float centerX, float baseline) {
        // Without a bitmap, the label's box is estimated from the text size and the measured
        // width.
        float top = baseline - mTextPaint.getTextSize();
        float left = centerX - mTextPaint.measureText(label) / 2f;
        Bitmap bitmap = mXAxis.getLabelBitmap();
        if (bitmap != null) {
            // A bitmap is centred on the text, vertically on the middle of the text height and
            // horizontally on the slot centre, and the label is drawn over it.
            top = baseline - mTextPaint.getTextSize() / 2f - bitmap.getHeight() / 2f;
            left = centerX - bitmap.getWidth() / 2f;
            canvas.drawBitmap(bitmap, left, top, null);
        }
        canvas.drawText(label, centerX, baseline, mTextPaint);
        if (mXAxis.getOnDrawLastLabelListener() != null) {
            // The arguments are passed top first, then left.
            mXAxis.getOnDrawLastLabelListener().OnDrawLastLabel(top, left);
        }
    }
}
