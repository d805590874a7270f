/*
 * FrameLayout base that reads the circle-image and graph sizes once at construction and exposes
 * them, plus helpers that put a wearable device image or a watch image into given views.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lge.lifetracker.ui.circleui.CircleSizeUtil;

public class ExerciseView extends FrameLayout {

    private int mCircleImageSize;
    private int mGraphSize;

    public ExerciseView(Context context) {
        super(context);
        mCircleImageSize = CircleSizeUtil.getCircleImageSize(context);
        mGraphSize = CircleSizeUtil.getGraphSize(context);
    }

    public int getCircleImageSize() {
        return mCircleImageSize;
    }

    public int getGraphSize() {
        return mGraphSize;
    }

    /**
     * Replaces every child with one new ImageView that shows the drawable as its background;
     * resource 0 still adds an ImageView, but one with no background.
     */
    public void setWearableDeviceImageView(ViewGroup wearableDeviceLayout, int drawableResId) {
        wearableDeviceLayout.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(drawableResId);
        wearableDeviceLayout.addView(imageView);
    }

    /**
     * Resource 0 hides the watch image and gives it zero width, so it takes no horizontal room;
     * the LinearLayout params assume the parent is a LinearLayout.
     */
    public void setWatchImageView(ImageView watchImage, int drawableResId) {
        watchImage.setVisibility(drawableResId == 0 ? INVISIBLE : VISIBLE);
        if (drawableResId != 0) {
            watchImage.setImageResource(drawableResId);
            watchImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            watchImage.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
