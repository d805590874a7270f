/*
 * Beginner detail exercise view: it inflates its layout, binds five child views, starts hidden,
 * and puts a centered mask image, sized like the circle image, on top of the content. The
 * controller writes to the bound fields directly and uses the two device-icon setters.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.circleui.TypeCircle;

public class BeginnerDetailExerciseView extends ExerciseView {
    @BindView(R.id.circle_type)         TypeCircle mTypeCircle;
    @BindView(R.id.type_current_type)   ImageView mTypeCurrentType;
    @BindView(R.id.type_total_value)    TextView mTypeTotalValue;
    @BindView(R.id.wearable_devices)    LinearLayout mWearableDevices;
    @BindView(R.id.watch_icon)          ImageView mWatchIcon;

    public BeginnerDetailExerciseView(Context context) {
        super(context);

        ButterKnife.bind(this, inflate(context, R.layout.beginner_detail_layout, this));

        // Stays hidden until some owner changes its visibility.
        setVisibility(INVISIBLE);

        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getCircleImageSize(), getCircleImageSize());
        lp.gravity = Gravity.CENTER;
        imageView.setImageResource(R.drawable.mask_lghealth_main_graph);
        imageView.setLayoutParams(lp);
        // Added after inflation, so it is the last child and draws over the circle and its text.
        this.addView(imageView);
    }

    public void setWearableDeviceImage(int resourceId) {
        setWearableDeviceImageView(mWearableDevices, resourceId);
    }

    public void setWatchImage(int resourceId) {
        setWatchImageView(mWatchIcon, resourceId);
    }
}
