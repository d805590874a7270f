/*
 * Default exercise view for advanced mode. The constructor inflates its layout into itself, binds
 * the child views and makes the timeline image square. Each interface setter then forwards to one
 * bound child: the activity circle takes the data list and the recording state, the text view
 * takes the total value and its alpha, and the wearable and watch images go through helpers
 * inherited from ExerciseView.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.ui.circleui.AdvancedCircle;

import java.util.List;

public class AdvancedDefaultExerciseView extends ExerciseView implements IDefaultView {
    @BindView(R.id.circle_advance)
    AdvancedCircle mAdvancedCircle;

    @BindView(R.id.advance_current_type)
    ImageView mAdvanceCurrentType;

    @BindView(R.id.advance_total_value)
    TextView mAdvanceTotalValue;

    @BindView(R.id.wearable_devices)
    LinearLayout mWearableDevices;

    @BindView(R.id.watch_icon)
    ImageView mWatchIcon;

    @BindView(R.id.circle_timeline_image)
    ImageView mCircleTimeImage;

    public AdvancedDefaultExerciseView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.advanced_default_layout, this);

        // Binding has to happen before the sizing below, because the bound fields are null until
        // this call.
        ButterKnife.bind(this, view);

        // Height and width both come from getCircleImageSize, so the timeline image stays square.
        mCircleTimeImage.getLayoutParams().height = getCircleImageSize();
        mCircleTimeImage.getLayoutParams().width = getCircleImageSize();
    }

    @Override
    public void setWearableDeviceImage(int resources) {
        // The inherited helper receives the device container and applies the resource to it.
        setWearableDeviceImageView(mWearableDevices, resources);
    }

    @Override
    public void setWatchImage(int resources) {
        setWatchImageView(mWatchIcon, resources);
    }

    @Override
    public void setPattern(int resources) {
        mAdvanceCurrentType.setImageResource(resources);
    }

    @Override
    public void setCircleActivityData(List<ActivityData> datas) {
        mAdvancedCircle.setActivityData(datas);
    }

    @Override
    public void setTotalValue(String totalValue) {
        mAdvanceTotalValue.setText(totalValue);
    }

    @Override
    public void setCircleRecordingStatus(boolean status) {
        mAdvancedCircle.setRecordingState(status);
    }

    @Override
    public void setTotalValueAlpha(float value) {
        mAdvanceTotalValue.setAlpha(value);
    }
}
