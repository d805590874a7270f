/*
 * Shows the idle screen, which holds either the last saved heart-rate measurement or a prompt when
 * there is none, plus a command button that starts a measurement or asks for the body-sensor
 * permission. The views live inside a WatchViewStub, so they are bound only once the stub
 * inflates. Until then update() returns early, so it can be called sooner. onResume loads the last
 * measurement from ProviderDelegate. onStart and onStop pair the ambient listener and the local
 * receiver for the permission-result broadcasts sent by MainActivity, and entering ambient mode
 * finishes the activity.
 */
package com.lge.heart.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lge.common.PermissionUtil;
import com.lge.heart.data.HeartRate;
import com.lge.heart.utils.ProviderDelegate;
import com.lge.heart.utils.Utils;
import com.lge.lifetracker.R;

public class IdleStateFragment extends ChangeableFragment implements AmbientListener {

    BoxInsetLayout mIdleViewLayout;
    LinearLayout mLastMeasurement;
    LinearLayout mNoLastMeasurement;
    ImageView mCmdBtn;
    TextView mIntroText;
    TextView mLastDurationText;
    TextView mLastBpm;
    ImageView mLastTypeIcon;

    /**
     * Starts as HeartRate.EMPTY so update() shows the no-measurement layout until onResume loads a
     * stored value.
     */
    HeartRate mHeartRate = HeartRate.EMPTY;
    /**
     * Cached permission result read by the click handler and changed by the receiver, so the
     * button image and the button's action stay in step.
     */
    boolean mIsGranted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_idle, container, false);

        WatchViewStub watchViewStub = (WatchViewStub) view.findViewById(R.id.watch_view_stub);
        // Fields are bound only after the round or square layout variant inflates, which may
        // happen after onResume has already called update().
        watchViewStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                initialize(stub);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a measurement saved by the measure screen shows up when the
        // user comes back here.
        mHeartRate = ProviderDelegate.getInstance(getActivity()).getLastHeartRate();
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        ((MainActivity) getActivity()).registerAmbientListener(this);

        // MainActivity.onRequestPermissionsResult broadcasts both actions locally; registering
        // here and unregistering in onStop keeps the receiver live only while the fragment is
        // started.
        IntentFilter checkPermission = new IntentFilter();
        checkPermission.addAction("com.lge.heart.intent.PERMISSION_GRANTED");
        checkPermission.addAction("com.lge.heart.intent.PERMISSION_DENIED");
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mCheckPermissionReceiver, checkPermission);
    }

    @Override
    public void onStop() {
        super.onStop();

        ((MainActivity) getActivity()).unregisterAmbientListener(this);

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCheckPermissionReceiver);
    }

    private void initialize(WatchViewStub stub) {
        mIdleViewLayout = (BoxInsetLayout) stub.findViewById(R.id.idle_view_layout);
        mLastMeasurement = (LinearLayout) stub.findViewById(R.id.last_measurement_layout);
        mNoLastMeasurement = (LinearLayout) stub.findViewById(R.id.no_last_measurement_layout);
        mCmdBtn = (ImageView) stub.findViewById(R.id.cmd_buttons);
        mIntroText = (TextView) stub.findViewById(R.id.idle_view_intro_text);
        mLastDurationText = (TextView) stub.findViewById(R.id.last_measurment_duration_text);
        mLastBpm = (TextView) stub.findViewById(R.id.last_bpm_text);
        mLastTypeIcon = (ImageView) stub.findViewById(R.id.last_measurment_activity_type_icon);

        // The button image is chosen from the permission state at inflation time: start when
        // granted, deny otherwise.
        mIsGranted = PermissionUtil.hasPermissions(getActivity(), Manifest.permission.BODY_SENSORS);
        if (mIsGranted) {
            mCmdBtn.setImageResource(R.drawable.heart_cmd_btn_start_selector);
        } else {
            mCmdBtn.setImageResource(R.drawable.heart_cmd_btn_deny_selector);
        }

        // With permission, the tap advances only when the device has a heart-rate sensor and
        // otherwise does nothing; without permission it asks again, and the result comes back
        // through mCheckPermissionReceiver.
        mCmdBtn.setOnClickListener(view -> {
            if (mIsGranted) {
                if (sensorIsAvailable()) {
                    advanceFragment();
                }
            } else {
                PermissionUtil.requestPermissionsIfNeeded(getActivity(),
                    new String[] { Manifest.permission.BODY_SENSORS },
                        MainActivity.REQUEST_HEART_RATE);
            }
        });
        // Fills the views now, because an earlier update() from onResume returned before they
        // existed.
        update();
    }

    private boolean sensorIsAvailable() {
        // getDefaultSensor returns null when the device has no heart-rate sensor.
        return ((SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE))
                .getDefaultSensor(Sensor.TYPE_HEART_RATE) != null;
    }

    private void update() {
        // Guard for calls that arrive before the stub inflates; all views are bound together in
        // initialize(), so one null check covers them.
        if (mLastMeasurement == null) {
            return;
        }
        if (mHeartRate.equals(HeartRate.EMPTY)) {
            mLastMeasurement.setVisibility(View.GONE);
            mNoLastMeasurement.setVisibility(View.VISIBLE);
            mIntroText.setText(R.string.lt_w_check_heart_rate);
        } else {
            mLastMeasurement.setVisibility(View.VISIBLE);
            mNoLastMeasurement.setVisibility(View.GONE);
            mIntroText.setText(R.string.lt_w_last_measurement);
            // Example: a stored 72 bpm is shown as "72". The icon comes from the activity type's
            // normal drawable, and Utils.formatElapsedTime formats the duration.
            mLastBpm.setText(String.format("%d", mHeartRate.bpm()));
            mLastTypeIcon.setImageResource(mHeartRate.activityType().normalDrawableRes);
            mLastDurationText.setText(Utils.formatElapsedTime(mHeartRate.duration()));
        }
    }

    private void updateAmbient(boolean ambient) {
        // This screen has no ambient variant, so entering ambient mode closes the activity;
        // leaving ambient does nothing here.
        if (ambient) {
            getActivity().finish();
        }
    }

    @Override
    public void onUpdateAmbient(boolean ambient) {
        updateAmbient(ambient);
    }

    private BroadcastReceiver mCheckPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a first grant swaps the button to the start image; the else branch handles a
            // denial and also a grant that arrives when mIsGranted is already true.
            if ("com.lge.heart.intent.PERMISSION_GRANTED".equals(intent.getAction()) && !mIsGranted) {
                mCmdBtn.setImageResource(R.drawable.heart_cmd_btn_start_selector);
                mIsGranted = true;
            } else {
                // After a denial, when the system will no longer show a rationale (usually because
                // the user chose not to be asked again), the button is made unclickable so taps
                // stop issuing requests.
                if (!PermissionUtil.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.BODY_SENSORS)) {
                    mCmdBtn.setClickable(false);
                }
            }
        }
    };
}
