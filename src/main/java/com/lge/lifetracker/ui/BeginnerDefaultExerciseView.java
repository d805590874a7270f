/*
 * Beginner-mode default exercise screen: it inflates its layout into itself, binds six child
 * views, sizes the timeline image to the shared circle-image size, and exposes IDefaultView
 * setters for the pattern icon, circle data, recording state, total text and its alpha, and device
 * icons. The device-icon setters pass the target container to ExerciseView helpers.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.ui.circleui.DefaultCircle;

import java.util.List;

public class BeginnerDefaultExerciseView extends ExerciseView implements IDefaultView {
    @BindView(R.id.circle_default)  DefaultCircle mDefaultCircle;
    @BindView(R.id.default_current_type) ImageView mDefaultCurrentType;
    @BindView(R.id.default_total_value) TextView mDefaultTotalValue;
    @BindView(R.id.wearable_devices)    LinearLayout mWearableDevices;
    @BindView(R.id.watch_icon)          ImageView mWatchIcon;
    @BindView(R.id.circle_timeline_image) ImageView mCircleTimeImage;

    public BeginnerDefaultExerciseView(final Context context) {
        super(context);

        // Binding has to come right after inflation and before the layout params below are
        // touched, because the fields stay null until bound.
        ButterKnife.bind(this, inflate(context, R.layout.beginner_default_layout, this));

        // Width and height both come from getCircleImageSize(), so the timeline image stays square
        // and the same size as the circle.
        mCircleTimeImage.getLayoutParams().height = getCircleImageSize();
        mCircleTimeImage.getLayoutParams().width = getCircleImageSize();
    }

    @Override
    public void setWearableDeviceImage(int resourceId) {
        setWearableDeviceImageView(mWearableDevices, resourceId);
    }

    @Override
    public void setWatchImage(int resourceId) {
        setWatchImageView(mWatchIcon, resourceId);
    }

    @Override
    public void setPattern(int resourceId) {
        mDefaultCurrentType.setImageResource(resourceId);
    }

    @Override
    public void setCircleActivityData(List<ActivityData> data) {
        mDefaultCircle.setActivityData(data);
    }

    @Override
    public void setTotalValue(String totalValue) {
        mDefaultTotalValue.setText(totalValue);
    }

    @Override
    public void setCircleRecordingStatus(boolean isRecording) {
        mDefaultCircle.setRecordingState(isRecording);
    }

    @Override
    public void setTotalValueAlpha(float alpha) {
        mDefaultTotalValue.setAlpha(alpha);
    }
}
