/*
 * A View that draws a full base ring and a progress arc whose sweep is the percentage times 3.6
 * degrees, starting at the top. Colors, stroke widths, radius and an inner-padding flag are read
 * from XML attributes, and the paint and rectangle are created in onAttachedToWindow before any
 * onDraw uses them. setPercentage sets both the target and the displayed value.
 * startCircleAnimation resets the displayed value to 0 and then raises it on a background thread
 * along an accelerate-decelerate curve. Each step requests a redraw and posts the rounded-down
 * percentage to a TextView.
 */
package com.lge.cic.challenge.view.list;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.Challenge;

public class SimpleCircleView extends View {
    static final boolean DEBUG = false;
    static final float FRAME_PER_SEC = 60;  // SleepTime(ms) = 1000 / FRAME_PER_SEC
    /**
     * A radius of 0 tells resetRectF to derive the radius from the view size.
     */
    final float DEFAULT_RADIUS = 0;

    final int[] DEFAULT_ATTRS = R.styleable.SimpleCircleView;

    final int DEFAULT_BASECOLOR = 0xFFE0E0E0;
    final int DEFAULT_PROGRESSCOLOR = 0xFFFF0000; // 0xFFFF0000
    final float DEFAULT_BASECIRCLESTROKE = 4;
    final float DEFAULT_PROGRESSCIRCLESTROKE = 8;

    protected float mRadius;

    protected Paint mPaint;

    protected int mBaseCircleColor;
    protected int mProgressCircleColor;

    protected RectF mRectF;
    protected float mDefaultRectLeft;
    protected float mDefaultRectTop;
    protected float mDefaultRectRight;
    protected float mDefaultRectBottom;

    protected float mBaseCircleStrokeWidth;
    protected float mProgressCircleStrokeWidth;

    /**
     * Canvas angles run clockwise from 3 o'clock, so 270 puts the arc start at 12 o'clock.
     */
    static final int CircleViewUtil_START_ANGLE = 270;

    /**
     * drawArc raises any smaller sweep to this value; while it holds Java's default 0f, only
     * negative sweeps change, e.g. percentage -1 gives -3.6 degrees, drawn as 0.
     */
    protected float mMinimumAngleToDrawVisibleArc;

    /**
     * -1 marks "no percentage set yet"; isInitialized reports true only above 0.
     */
    private float mPercentage = -1f;
    private float mCurrentPercentage = -1f;

    /**
     * Set to true only when an animation finishes; after that, startCircleAnimation cancels
     * instead of running.
     */
    private boolean mAnimationStarted = false;
    private OnInterpolationChangeListener mListener;

    private boolean mNoInnerPadding;

    public SimpleCircleView(Context context) {
        super(context);
        initStyle(null);
        mListener = new NullInterpolationChangeListener();
    }

    public SimpleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context.getTheme().obtainStyledAttributes(attrs, DEFAULT_ATTRS, 0, 0));
        mListener = new NullInterpolationChangeListener();
    }

    public SimpleCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle(context.getTheme().obtainStyledAttributes(attrs, DEFAULT_ATTRS, defStyle, 0));
        mListener = new NullInterpolationChangeListener();
    }

    public void setBaseCircleColor(int color) {
        this.mBaseCircleColor = color;
    }

    public void setProgressCircleColor(int color) {
        this.mProgressCircleColor = color;
    }

    public void setProgressCircleStrokeWidth(float width) {
        this.mProgressCircleStrokeWidth = width;
    }

    /**
     * Defaults come first and are then replaced by attribute values. The progress color ends as
     * R.color.circle_bad whenever attributes are read, which replaces the progressArcColor value.
     * The finally block recycles the TypedArray even if a lookup throws.
     */
    private void initStyle(TypedArray ta) {
        mRadius = 0;
        // Only the context-only constructor keeps this resource color; with attributes it becomes
        // the attribute or DEFAULT_BASECOLOR.
        mBaseCircleColor = getResources().getColor(R.color.recognition_no_movement_color);
        mProgressCircleColor = DEFAULT_PROGRESSCOLOR;
        mBaseCircleStrokeWidth = DEFAULT_BASECIRCLESTROKE;
        mProgressCircleStrokeWidth = DEFAULT_PROGRESSCIRCLESTROKE;

        if (ta != null) {
            try {
                mRadius = ta.getDimension(R.styleable.SimpleCircleView_baseCircleRadius, DEFAULT_RADIUS);
                mBaseCircleColor = ta.getColor(R.styleable.SimpleCircleView_baseCircleColor, DEFAULT_BASECOLOR);
                mProgressCircleColor = ta.getColor(R.styleable.SimpleCircleView_progressArcColor, DEFAULT_PROGRESSCOLOR);
                mBaseCircleStrokeWidth = ta.getDimension(R.styleable.SimpleCircleView_baseCircleStrokeWidth, DEFAULT_BASECIRCLESTROKE);
                mProgressCircleStrokeWidth = ta.getDimension(R.styleable.SimpleCircleView_baseCircleStrokeWidth, DEFAULT_PROGRESSCIRCLESTROKE);
                mNoInnerPadding = ta.getBoolean(R.styleable.SimpleCircleView_noInnerPaddings,false);

                mProgressCircleColor = getContext().getResources().getColor(R.color.circle_bad);

            } finally {
                ta.recycle();
            }
        }
    }

    /**
     * mRectF and mPaint are reallocated on each attach, and onDraw needs both, so the view must be
     * attached before it draws.
     */
    public void createPaint() {
        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setColor(mBaseCircleColor);
    }

    // Create drawing resources
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        createPaint();
    }

    // Draw view
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        resetRectF();
        drawCircleView(canvas);
    }

    private void drawCircleView(Canvas canvas) {
        drawBaseCircle(canvas);
        drawProgressArc(canvas);
    }

    /**
     * Worked case: 200x100, no padding, strokes 4 and 8, radius 0. p1=100 and p2=50, so
     * radius=50-8=42. That makes p1=58 and p2=8, giving the rectangle (58,8,142,92), an 84x84
     * square centered in the view. The computed radius is stored in mRadius, so later size changes
     * keep the first radius.
     */
    private void resetRectF() {
        float originalWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
        float originalHeight = getHeight() - (getPaddingTop() + getPaddingBottom());

        float p1 = originalWidth / 2f;
        float p2 = originalHeight / 2f;

        // radius가 미리 지정된 값이 없으면..
        if (mRadius == 0) {
            mRadius = originalWidth > originalHeight ? p2 : p1;
            mRadius -= mBaseCircleStrokeWidth > mProgressCircleStrokeWidth ? mBaseCircleStrokeWidth : mProgressCircleStrokeWidth;
        }

        p1 = p1 - mRadius;
        p2 = p2 - mRadius;

        if (mNoInnerPadding) {
            // With no inner padding, the inset on the axis with the smaller gap becomes the
            // progress stroke width, so the oval may stretch along that axis.
            if (p1 > p2) {
                p2 = mProgressCircleStrokeWidth;
            } else {
                p1 = mProgressCircleStrokeWidth;
            }
        }

        mDefaultRectLeft = p1 + getPaddingLeft();
        mDefaultRectTop = p2 + getPaddingTop();
        mDefaultRectRight = originalWidth - p1 + getPaddingLeft();
        mDefaultRectBottom = originalHeight - p2 + getPaddingTop();

        mRectF.set(mDefaultRectLeft, mDefaultRectTop, mDefaultRectRight, mDefaultRectBottom);
    }

    private void drawProgressArc(Canvas canvas) {
        // For example, 50 percent gives 180 degrees, a half circle clockwise from the top.
        float angle = percentageToAngle(mCurrentPercentage);
        mPaint.setColor(mProgressCircleColor);
        drawArc(canvas, mPaint, mRectF, 0, angle, mProgressCircleStrokeWidth);
    }

    private void drawBaseCircle(Canvas canvas) {
        mPaint.setColor(mBaseCircleColor);
        drawArc(canvas, mPaint, mRectF, 0, 360f, mBaseCircleStrokeWidth);
    }

    private void drawArc(Canvas canvas, Paint paint, RectF oval, float startAngle, float sweepAngle, float strokeWidth) {
        // Float.compare also orders NaN above every value, so a NaN sweep is not raised.
        if (Float.compare(sweepAngle, mMinimumAngleToDrawVisibleArc) < 0) {
            sweepAngle = mMinimumAngleToDrawVisibleArc;
        }

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        canvas.drawArc(oval, (CircleViewUtil_START_ANGLE + startAngle), sweepAngle, false, paint);
    }

    /**
     * Sets the displayed value too, so a redraw without animation shows the full arc. Returns
     * whether the value differs from the previous one by exact float comparison.
     */
    public boolean setPercentage(float percentage) {
        boolean isChanged = mPercentage != percentage;
        mPercentage = percentage;

        mCurrentPercentage = mPercentage;

        return isChanged;
    }

    public boolean isInitialized() {
        return mPercentage > 0;
    }

    public boolean startCircleAnimation(final long duration, final TextView textView, final Animator.AnimatorListener listener) {
        // At 60 frames per second, 1000 ms gives count=60 steps and interval=16 ms per step,
        // because the integer division 1000/60 truncates.
        final int count = Math.round((duration * FRAME_PER_SEC) / 1000);
        final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        final int interval = (int) duration / count;
        // Nothing is animated when an animation has already finished or there is no positive value
        // to show; the listener then gets onAnimationCancel(null) and the method returns false.
        if (mAnimationStarted || mCurrentPercentage <= 0) {
            if (listener != null) {
                listener.onAnimationCancel(null);
            }
            return false;
        }
        // Resetting to 0 first makes the arc grow from empty, and the loop only ever raises this
        // value.
        mCurrentPercentage = 0;

        textView.post(new Runnable() {
            @Override
            public void run() {
                if (isRTL()) {
                    // In right-to-left Arabic layouts the percent sign goes before the number,
                    // e.g. "%0".
                    textView.setText("%" + String.format("%d", 0));
                } else {
                    textView.setText(String.format("%d", 0) + "%");
                }
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread waits the whole duration before stepping. With 1000 ms, the arc
                // starts moving after about 1 s and takes about another 61 x 16 ms.
                sleep(duration);
                for (int i = 0; i <= count; i++) {
                    // i/count runs from 0 to 1. With count 60 and i=30, the curve gives 0.5, so a
                    // target of 80 is shown as 40.
                    float decelerateRate = interpolator.getInterpolation((float) i / count);
                    // Updating only when the value grows skips redundant redraws and text posts.
                    if (mPercentage * decelerateRate > mCurrentPercentage) {
                        mCurrentPercentage = mPercentage * decelerateRate;
                        mListener.onInterpolationChange(decelerateRate);
                        // postInvalidate is used because this runs on the worker thread, not the
                        // UI thread.
                        postInvalidate();
                        if (textView != null) {
                            textView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRTL()) {
                                        textView.setText("%" + String.format("%d", (int) mCurrentPercentage));
                                    } else {
                                        textView.setText(String.format("%d", (int) mCurrentPercentage) + "%");
                                    }
                                }
                            });
                        }
                    }
                    sleep(interval);
                }
                // Snaps to the exact target, dropping any float remainder from the last
                // interpolated step.
                mCurrentPercentage = mPercentage;
                mAnimationStarted = true;
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
            }
        }).start();
        return true;
    }

    public void setOnPercentageChangeListener(OnInterpolationChangeListener listener) {
        // A null listener becomes a no-op one, so the worker thread can call mListener without a
        // check.
        if (listener != null) {
            this.mListener = listener;
        } else {
            this.mListener = new NullInterpolationChangeListener();
        }
    }

    public interface OnInterpolationChangeListener {
        void onInterpolationChange(float percentage);
    }

    /**
     * An interruption is only printed; the caller goes on as if the full time had passed.
     */
    private void sleep(long sleepTimeInMilli) {
        try {
            Thread.sleep(sleepTimeInMilli);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float percentageToAngle(float percentage) {
        // Maps 0–100 percent onto 0–360 degrees, e.g. 25 percent gives 90 degrees.
        return percentage * 3.6f;
    }

    class NullInterpolationChangeListener implements OnInterpolationChangeListener {
        @Override
        public void onInterpolationChange(float interpolation) {
        }
    }

    private boolean isRTL() {
        // Both conditions must hold for the percent sign to move before the number.
        return Challenge.IsRTLLayoutDirection(this.getContext()) && Challenge.IsArabic(this.getContext());
    }
}
