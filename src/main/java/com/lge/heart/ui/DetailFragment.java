/*
 * The record comes from the arguments, and its views are bound only after the WatchViewStub
 * inflates its round or square layout. While the type is unselected, a tag button opens
 * ChooseActivity. A returned type replaces the record's type, marks it selected, saves it, and
 * swaps the button for the type's icon and label. On stop, a record still unselected is marked
 * selected with its existing type and saved.
 */
package com.lge.heart.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.heart.data.ActivityType;
import com.lge.heart.data.HeartRate;
import com.lge.heart.utils.ProviderDelegate;
import com.lge.heart.utils.Utils;
import com.lge.lifetracker.R;

/**
 * Shows one heart-rate record and lets the user tag its activity type, storing the tag when the
 * user picks a type or the type is first marked selected.
 */
public class DetailFragment extends Fragment {
    /**
     * Starts as EMPTY and is replaced from the arguments in onCreateView; every later change
     * builds a new record through cloneBuilder.
     */
    HeartRate mHeartRate = HeartRate.EMPTY;
    HeartRateCircleFrameLayout mHeartRateCircleFrameLayout;
    TextView mHeartRateDuration, mActivityTypeText, mHeartRateBpm;
    LinearLayout mTagButtonLayout, mActivityTypeLayout;
    ImageView mActivityTypeIcon;
    /**
     * Lets onActivityResult tell the ChooseActivity reply apart from other results.
     */
    private static final int REQUEST_CODE_ACTIVITY_TYPE = 10;
    ImageView mCmdBtn;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_detail, container, false);

        Bundle data = getArguments();
        mHeartRate = (HeartRate) data.getParcelable("com.lge.lifetracker.intent.heartrate");

        WatchViewStub stub = (WatchViewStub) inflatedView.findViewById(R.id.watch_view_stub);
        // The views exist only after the stub inflates its shape-specific layout, so every lookup
        // waits for this callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                initialize(stub);
            }
        });
        return inflatedView;
    }

    private void initialize(WatchViewStub stub) {
        mHeartRateCircleFrameLayout = (HeartRateCircleFrameLayout) stub.findViewById(
                R.id.detail_view_circle);
        mHeartRateBpm = (TextView) stub.findViewById(R.id.detail_view_bpm);
        mCmdBtn = (ImageView) stub.findViewById(R.id.cmd_buttons);
        mTagButtonLayout = (LinearLayout) stub.findViewById(R.id.detail_view_tag_btn_layout);

        mActivityTypeLayout = (LinearLayout) stub.findViewById(R.id.detail_view_activity_type_layout);
        mActivityTypeIcon = (ImageView) stub.findViewById(R.id.detail_view_activity_type_icon);
        mActivityTypeText = (TextView) stub.findViewById(R.id.detail_view_activity_type_text);
        mHeartRateDuration = (TextView) stub.findViewById(R.id.detail_view_duration);

        mHeartRateBpm.setText(String.format("%d", mHeartRate.bpm()));
        mHeartRateDuration.setText(Utils.formatElapsedTime(mHeartRate.duration()));

        // Sets the type views once here; showActivityType then shows or hides them according to
        // typeSelected.
        mActivityTypeIcon.setImageResource(mHeartRate.activityType().normalDrawableRes);
        mActivityTypeText.setText(mHeartRate.activityType().stringRes);
        mHeartRateCircleFrameLayout.showCurrentHeartRate(mHeartRate.bpm());

        showActivityType();
    }

    private void tag() {
        Intent intent = new Intent(getActivity().getApplicationContext(), ChooseActivity.class);
        // NO_HISTORY drops the chooser from the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(intent, REQUEST_CODE_ACTIVITY_TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ACTIVITY_TYPE) {
            Activity activity = getActivity();

            // A cancelled chooser or missing data leaves the record unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ActivityType activityType =
                        (ActivityType) data.getParcelableExtra("com.lge.lifetracker.intent.activity_type");
                // Picking a type also marks it selected, so updateActivityType will not write it
                // again on stop.
                mHeartRate = mHeartRate.cloneBuilder().activityType(activityType)
                        .typeSelected(true).build();

                ProviderDelegate.getInstance(activity).updateHeartRate(mHeartRate);

                showActivityType();
            }
        }
    }

    /**
     * Writes only while unselected, so stops after the first save do nothing.
     */
    private void updateActivityType() {
        if (!mHeartRate.typeSelected()) {
            mHeartRate = mHeartRate.cloneBuilder().typeSelected(true).build();
            ProviderDelegate.getInstance(getActivity()).updateHeartRate(mHeartRate);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A record viewed and left untagged is stored as selected with whatever type it already
        // had.
        updateActivityType();
    }

    private void showActivityType() {
        if (mHeartRate.typeSelected()) {
            mTagButtonLayout.setVisibility(View.GONE);
            mActivityTypeLayout.setVisibility(View.VISIBLE);

            mActivityTypeIcon.setImageResource(mHeartRate.activityType().normalDrawableRes);
            mActivityTypeText.setText(mHeartRate.activityType().stringRes);
        } else {
            mTagButtonLayout.setVisibility(View.VISIBLE);
            mActivityTypeLayout.setVisibility(View.GONE);

            // The click handler is attached only in this branch; once a type is selected the tag
            // button is hidden instead.
            mCmdBtn.setImageResource(R.drawable.heart_cmd_btn_tag_selector);
            mCmdBtn.setOnClickListener(view -> tag());
        }
    }
}
