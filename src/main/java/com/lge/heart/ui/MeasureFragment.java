/*
 * Runs a live heart-rate measurement. It listens to the device heart-rate sensor, shows each
 * accepted reading as text and on a line chart, times the session and stores the averaged result.
 * The first accepted reading starts the one-second duration timer and stamps mHeartRate with a
 * timestamp, which the code uses to mark the session as started; later readings only add to the
 * running sum and count. Stopping with the button, or destroying the fragment, saves the average
 * through ProviderDelegate, guarded by isSaved(). In ambient mode the chart and button are hidden
 * and a partial wake lock is held.
 */
package com.lge.heart.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.heart.data.HeartRate;
import com.lge.heart.data.HeartRateRange;
import com.lge.heart.ui.graph.LineChartView;
import com.lge.heart.utils.ProviderDelegate;
import com.lge.heart.utils.Utils;
import com.lge.lifetracker.R;

public class MeasureFragment extends ChangeableFragment implements SensorEventListener, AmbientListener {
    private static final String TAG = MeasureFragment.class.getSimpleName();

    BoxInsetLayout mMeasureViewLayout;
    ImageView mCmdBtn;
    LinearLayout mMeasurementLayout;
    TextView mBpmText;
    TextView mInitializingText;
    TextView mDurationText;
    TextView mMeasurementText;
    PowerManager.WakeLock mWakeLock;
    SensorManager mSensorManager;
    Sensor mHeartRateSensor;
    LineChartView mLineChartView;

    HeartRate mHeartRate = HeartRate.EMPTY;

    /**
     * Wall-clock time of the first accepted reading; both the displayed duration and the saved
     * duration are measured from it.
     */
    private long mStartTime;
    private Handler mTimer;
    /**
     * Running total and count of accepted readings, combined into an integer average in
     * saveHeartRate.
     */
    private int mHeartRateSum;
    private int mHeartRateCount;
    /**
     * Reposts itself every second, so once posted it keeps ticking until mTimer's callbacks are
     * removed.
     */
    private Runnable mUpdateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            long elapsedTime = System.currentTimeMillis() - mStartTime;
            mDurationText.setText(Utils.formatElapsedTime(elapsedTime));
            mTimer.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_measure, container, false);
        ((MainActivity) getActivity()).component().inject(this);

        WatchViewStub watchViewStub = (WatchViewStub) view.findViewById(R.id.watch_view_stub);
        watchViewStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                initializeUI(stub);
            }
        });

        mTimer = new Handler();
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Null on devices without the sensor; IdleStateFragment checks for this before advancing
        // to this screen.
        mHeartRateSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);

        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running while the screen is off; it is acquired only in
        // ambient mode and released on exit or in onStop.
        mWakeLock  = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The third argument is the sampling period in microseconds, so this asks for about one
        // reading per second; the listener is active only between onResume and onPause.
        mSensorManager.registerListener(this, mHeartRateSensor, 1000 * 1000);
    }

    @Override
    public void onPause() {
        super.onPause();

        mSensorManager.unregisterListener(this, mHeartRateSensor);
    }

    @Override
    public void onStart() {
        super.onStart();

        ((MainActivity) getActivity()).registerAmbientListener(this);

        // Covers a start that happens while already ambient, because no ambient-change callback
        // would then arrive to acquire the lock.
        if (((MainActivity) getActivity()).isAmbient()) {
            acquireWakeLock();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        ((MainActivity) getActivity()).unregisterAmbientListener(this);

        releaseWakeLock();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Persists a session that was not stopped with the button, then stops the duration ticks.
        saveHeartRate();

        mTimer.removeCallbacks(mUpdateTimeRunnable);
    }

    /**
     * The isHeld checks make repeated calls harmless, since both onStop and leaving ambient may
     * release.
     */
    private void releaseWakeLock() {
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    private void acquireWakeLock() {
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    private void initializeUI(WatchViewStub stub) {
        mMeasureViewLayout = (BoxInsetLayout) stub.findViewById(R.id.measure_view_layout);
        mCmdBtn = (ImageView) stub.findViewById(R.id.cmd_buttons);
        mCmdBtn.setImageResource(R.drawable.heart_cmd_btn_stop_selector);
        // Before any reading, the stop button only calls initFragment() and saves nothing; after
        // readings it saves and opens the detail screen.
        mCmdBtn.setOnClickListener(view -> {
            if (!hasReceivedSensorEvent()) {
                initFragment();
            } else {
                showCompletePopup();
            }
        });
        mMeasurementLayout = (LinearLayout) stub.findViewById(R.id.measurement_layout);
        mMeasurementText = (TextView) stub.findViewById(R.id.measurement_text);
        mBpmText = (TextView) stub.findViewById(R.id.bpm_text);
        mDurationText = (TextView) stub.findViewById(R.id.time_text);
        mInitializingText = (TextView) stub.findViewById(R.id.initializing_text);

        // Hidden until the first reading, when startTimer swaps it in for the initializing text.
        mDurationText.setVisibility(View.GONE);

        mLineChartView = (LineChartView) stub.findViewById(R.id.linechart);
        mLineChartView.startChartAnimation();
    }

    private void saveHeartRate() {
        // The timestamp that ends the empty state is set in the same branch that increments
        // mHeartRateCount, so the count is at least one when this passes.
        if (hasReceivedSensorEvent() && !mHeartRate.isSaved()) {
            // Integer division truncates: readings 70, 72 and 73 sum to 215, and 215 / 3 gives 71.
            int averageBpm = mHeartRateSum / mHeartRateCount;
            long currentTimeMillis = System.currentTimeMillis();
            mHeartRate = mHeartRate.cloneBuilder()
                    .timestamp(currentTimeMillis)
                    .bpm(averageBpm)
                    .duration(currentTimeMillis - mStartTime)
                    .build();
            long insertedHeartRate = ProviderDelegate.getInstance(getActivity()).insertHeartRate(mHeartRate);
            // Keeps the id returned by the insert on the object that the detail screen receives.
            mHeartRate = mHeartRate.cloneBuilder().id(insertedHeartRate).build();
        }
    }

    private void startTimer() {
        mStartTime = System.currentTimeMillis();
        mTimer.postDelayed(mUpdateTimeRunnable, 1000);

        mInitializingText.setVisibility(View.GONE);
        mDurationText.setVisibility(View.VISIBLE);
    }

    private void showCompletePopup() {
        // Saving runs first, so the HeartRate put into the intent extra already carries the
        // average, the duration and the inserted id.
        saveHeartRate();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent =  new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("com.lge.lifetracker.intent.heartrate",  mHeartRate);
                startActivity(intent);
            }
        });

        initFragment();
    }

    private boolean hasReceivedSensorEvent() {
        return !mHeartRate.isEmpty();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_HEART_RATE) {
            // Accepts LOW, MEDIUM and HIGH accuracy; unreliable or no-contact readings show the
            // no-bpm text, plot zero and are left out of the average.
            if (sensorEvent.accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
                int bpm = HeartRateRange.getValidHeartRate((int) sensorEvent.values[0]);
                mMeasurementText.setText(String.format("%d", bpm));
                mLineChartView.updateChartData(bpm);

                // First accepted reading: starts the timer and sets the timestamp, after which
                // hasReceivedSensorEvent() treats the session as started.
                if (!hasReceivedSensorEvent()) {
                    startTimer();
                    mHeartRate = mHeartRate.cloneBuilder().timestamp(System.currentTimeMillis()).build();
                }
                mHeartRateSum += bpm;
                mHeartRateCount++;
            } else {
                mMeasurementText.setText(R.string.lt_w_no_bpm);
                mLineChartView.updateChartData(0.0F);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {}

    @Override
    public void onUpdateAmbient(boolean ambient) {
        mMeasureViewLayout.setBackgroundResource(ambient ?
                R.color.ambient_background_color : R.color.defult_background_color);
        mBpmText.setTextAppearance(getActivity(), ambient ? R.style.heart_bpm_ambient : R.style.heart_bpm);
        mInitializingText.setTextAppearance(getActivity(),
                ambient ? R.style.heart_initializing_ambient : R.style.heart_initializing);
        mDurationText.setTextAppearance(getActivity(),
                ambient ? R.style.heart_duration_ambient : R.style.heart_duration);

        // INVISIBLE rather than GONE keeps the remaining views where they are.
        mLineChartView.setVisibility(ambient ? View.INVISIBLE : View.VISIBLE);
        mCmdBtn.setVisibility(ambient ? View.INVISIBLE : View.VISIBLE);

        if (ambient) {
            mLineChartView.stopAnimation();
            acquireWakeLock();
        } else {
            mLineChartView.startChartAnimation();
            releaseWakeLock();
        }

        if (hasReceivedSensorEvent()) {
            // Clearing every pending callback before reposting leaves a single tick chain, so
            // repeated ambient updates cannot double the ticks.
            mTimer.removeCallbacksAndMessages(null);
            mTimer.postDelayed(mUpdateTimeRunnable, 1000);
        }
    }
}
