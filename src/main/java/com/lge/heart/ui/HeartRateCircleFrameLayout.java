/*
 * Overlays a heart rate marker on a colored ring. After inflation it adds a full-size
 * HeartRateCircleView behind an ImageView and loads the marker bitmap. showCurrentHeartRate first
 * rotates the marker bitmap and then places the ImageView on the ring at the matching angle, so
 * the position math uses the rotated bitmap's size. The center and radius come from dimension
 * resources rather than the measured size, so those resources must match the view's real layout
 * size.
 */
package com.lge.heart.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lge.lifetracker.R;

public class HeartRateCircleFrameLayout extends FrameLayout {
    private static final int START_ANGLE = 160;
    private static final int STROKE_WIDTH = 20;
    private static final int FULL_SWEEP_ANGLE = 220;

    HeartRateCircleView mCircleView;
    ImageView mCurrentPostionIcon;
    Bitmap mMarker;

    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public HeartRateCircleFrameLayout(Context context) {
        super(context);
    }

    public HeartRateCircleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartRateCircleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initialize();
    }

    private void initialize() {
        // The radius is the larger half-dimension minus padding: a 300x280 px layout with 20 px
        // padding gives center (150, 140) and radius 130.
        mCenterX = getResources().getDimension(R.dimen.heartrate_circle_framelayout_width) / 2;
        mCenterY = getResources().getDimension(R.dimen.heartrate_circle_framelayout_height) / 2;
        float centerDistance = mCenterX > mCenterY ? mCenterX : mCenterY;
        int mPadding = (int) getResources().getDimension(R.dimen.heartrate_circle_framelayout_padding);
        mRadius = centerDistance - mPadding;

        mCircleView = new HeartRateCircleView(getContext());
        mCurrentPostionIcon = new ImageView(getContext());

        addView(mCircleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mCurrentPostionIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The marker must be loaded before showCurrentHeartRate runs, and onFinishInflate only
        // fires when this layout is inflated from XML, not when it is built in code.
        mMarker = BitmapFactory.decodeResource(getResources(), R.drawable.heart_icon_location);
    }

    public void showCurrentHeartRate(int heartRate) {
        setRotatedMarkerImage(heartRate);
        drawCurrentPostionIcon(heartRate);
    }

    private void drawCurrentPostionIcon(int heartRate) {
        float sweepAngle = getSweepAngle(heartRate);
        float angle = START_ANGLE + sweepAngle;
        // The icon sits 10 px plus half its height inside the radius. Angles are degrees clockwise
        // from the positive x-axis because screen y grows downward: heartRate 20 gives angle 180,
        // placing the icon directly left of center.
        float distance = mRadius - (mMarker.getHeight() / 2 + 10);
        float iconX = (float) (mCenterX + (distance * Math.cos(Math.toRadians(angle)))) - mMarker.getWidth() / 2;
        float iconY = (float) (mCenterY + (distance * Math.sin(Math.toRadians(angle)))) - mMarker.getHeight() / 2;
        mCurrentPostionIcon.setX(iconX);
        mCurrentPostionIcon.setY(iconY);
        mCurrentPostionIcon.setImageBitmap(mMarker);
    }

    private void setRotatedMarkerImage(int heartRate) {
        float px = mMarker.getWidth() / 2;
        float py = mMarker.getHeight() / 2;

        // The rotation is zero at heartRate 110. mMarker is replaced by the rotated copy, so the
        // next call rotates that copy rather than the decoded resource.
        float angle = getSweepAngle(heartRate) - 110;

        Matrix mat = new Matrix();
        mat.postRotate(angle, px, py);

        mMarker = Bitmap.createBitmap(mMarker, 0, 0, mMarker.getWidth(), mMarker.getHeight(), mat, true);
    }

    private float getSweepAngle(int heartRate) {
        // Maps one bpm to one degree of sweep, returning the rate unchanged as a float.
        return 1 * (heartRate / (float) 1);
    }
}
