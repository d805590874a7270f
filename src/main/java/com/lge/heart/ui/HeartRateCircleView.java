/*
 * Draws the colored ring behind the heart rate marker as one stroked arc per HeartRateRange, each
 * painted with the Paint mapped to that range. Each constructor builds the same four paints and
 * fills the EnumMap. onMeasure then sizes the arc bounds, and onDraw walks the enum values and
 * draws each arc from a 160 degree base, the same base HeartRateCircleFrameLayout uses for the
 * marker angle.
 */
package com.lge.heart.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lge.heart.data.HeartRateRange;
import com.lge.lifetracker.R;

import java.util.EnumMap;

public class HeartRateCircleView extends View {

    private static final int STROKE_WIDTH = 20;
    private static final int START_ANGLE = 160;

    /**
     * The extreme paint is created here in the field initializer, while the other three are
     * created inside each constructor; all four are configured in each constructor.
     */
    private Paint mExtremeLevelPaint = new Paint();
    private Paint mFastLevelPaint;
    private Paint mNormalLevelPaint;
    private Paint mLowLevelPaint;

    private RectF mRectF;
    /**
     * Field initializers run after the super constructor, so getResources() is available here. The
     * same padding dimension that the frame layout subtracts from its radius insets the arc box.
     */
    float mPadding = getResources().getDimension(R.dimen.heartrate_circle_framelayout_padding);
    /**
     * drawCircleRange looks up every HeartRateRange value here, so each value needs an entry.
     */
    public EnumMap<HeartRateRange, Paint> mHeartRatePaintMap;

    /**
     * Each constructor repeats the same paint setup, so a change to colors, stroke or
     * anti-aliasing has to be made in all three.
     */
    public HeartRateCircleView(Context context) {
        super(context);
        mExtremeLevelPaint.setStyle(Paint.Style.STROKE);
        mExtremeLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mExtremeLevelPaint.setAntiAlias(true);
        mExtremeLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_extreme));

        mFastLevelPaint = new Paint();
        mFastLevelPaint.setStyle(Paint.Style.STROKE);
        mFastLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mFastLevelPaint.setAntiAlias(true);
        mFastLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_fast));

        mNormalLevelPaint = new Paint();
        mNormalLevelPaint.setStyle(Paint.Style.STROKE);
        mNormalLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mNormalLevelPaint.setAntiAlias(true);
        mNormalLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_normal));

        mLowLevelPaint = new Paint();
        mLowLevelPaint.setStyle(Paint.Style.STROKE);
        mLowLevelPaint.setStrokeWidth(STROKE_WIDTH);
        // Only the low-range paint has anti-aliasing off, so its arc edges are drawn unsmoothed.
        mLowLevelPaint.setAntiAlias(false);
        mLowLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_low));

        mHeartRatePaintMap = new EnumMap<>(HeartRateRange.class);
        mHeartRatePaintMap.put(HeartRateRange.LOW, mLowLevelPaint);
        mHeartRatePaintMap.put(HeartRateRange.NORMAL, mNormalLevelPaint);
        mHeartRatePaintMap.put(HeartRateRange.FAST, mFastLevelPaint);
        mHeartRatePaintMap.put(HeartRateRange.EXTREME, mExtremeLevelPaint);
    }

    public HeartRateCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mExtremeLevelPaint.setStyle(Paint.Style.STROKE);
        mExtremeLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mExtremeLevelPaint.setAntiAlias(true);
        mExtremeLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_extreme));

        mFastLevelPaint = new Paint();
        mFastLevelPaint.setStyle(Paint.Style.STROKE);
        mFastLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mFastLevelPaint.setAntiAlias(true);
        mFastLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_fast));

        mNormalLevelPaint = new Paint();
        mNormalLevelPaint.setStyle(Paint.Style.STROKE);
        mNormalLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mNormalLevelPaint.setAntiAlias(true);
        mNormalLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_normal));

        mLowLevelPaint = new Paint();
        mLowLevelPaint.setStyle(Paint.Style.STROKE);
        mLowLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mLowLevelPaint.setAntiAlias(false);
        mLowLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_low));

        mHeartRatePaintMap = new EnumMap<>(HeartRateRange.class);
        mHeartRatePaintMap.put(HeartRateRange.LOW, mLowLevelPaint);
        mHeartRatePaintMap.put(HeartRateRange.NORMAL, mNormalLevelPaint);
        mHeartRatePaintMap.put(HeartRateRange.FAST, mFastLevelPaint);
        mHeartRatePaintMap.put(HeartRateRange.EXTREME, mExtremeLevelPaint);
    }

    public HeartRateCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mExtremeLevelPaint.setStyle(Paint.Style.STROKE);
        mExtremeLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mExtremeLevelPaint.setAntiAlias(true);
        mExtremeLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_extreme));

        mFastLevelPaint = new Paint();
        mFastLevelPaint.setStyle(Paint.Style.STROKE);
        mFastLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mFastLevelPaint.setAntiAlias(true);
        mFastLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_fast));

        mNormalLevelPaint = new Paint();
        mNormalLevelPaint.setStyle(Paint.Style.STROKE);
        mNormalLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mNormalLevelPaint.setAntiAlias(true);
        mNormalLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_normal));

        mLowLevelPaint = new Paint();
        mLowLevelPaint.setStyle(Paint.Style.STROKE);
        mLowLevelPaint.setStrokeWidth(STROKE_WIDTH);
        mLowLevelPaint.setAntiAlias(false);
        mLowLevelPaint.setColor(getResources().getColor(R.color.heart_semicircle_color_low));

        mHeartRatePaintMap = new EnumMap<>(HeartRateRange.class);
        mHeartRatePaintMap.put(HeartRateRange.LOW, mLowLevelPaint);
        mHeartRatePaintMap.put(HeartRateRange.NORMAL, mNormalLevelPaint);
        mHeartRatePaintMap.put(HeartRateRange.FAST, mFastLevelPaint);
        mHeartRatePaintMap.put(HeartRateRange.EXTREME, mExtremeLevelPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The arc bounds are rebuilt on every measure pass and inset by padding on each side: a
        // measured 300x300 view with 20 px padding gives bounds (20,20)-(280,280). onDraw relies
        // on this having run first, since mRectF starts null.
        mRectF = new RectF(mPadding, mPadding, getMeasuredWidth() - mPadding, getMeasuredHeight() - mPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the ring is drawn here; the marker is a separate ImageView in the parent frame
        // layout.
        super.onDraw(canvas);
        drawCircleRange(canvas);
    }

    private void drawCircleRange(Canvas canvas) {
        for (HeartRateRange range : HeartRateRange.values()) {
            // Each arc is widened by 0.2 degrees at its start so it overlaps the previous arc's
            // end and no hairline gap shows between colors. For example, startRange 40 and
            // endRange 80 give startAngle 199.8 and sweep 40.2, ending at 240. Arcs drawn later in
            // enum order paint over that overlap.
            float sweepAngle = range.endRange - range.startRange + 0.2f;
            float startAngle = START_ANGLE + range.startRange - 0.2f;
            canvas.drawArc(mRectF, startAngle, sweepAngle, false, mHeartRatePaintMap.get(range));
        }
    }
}
