/*
 * Shows the live exercise screen on the watch: recording time, speed, distance and either heart
 * rate or calories. Track broadcasts from the host WearMainActivity go through updateUIByIntent,
 * which stores the TrackData and times, restarts a one-second ticker and refreshes the views,
 * while voice start and stop intents are forwarded to the handheld instead. The views live inside
 * a WatchViewStub and stay null until initializeUI runs, so updates check for that first. Each
 * resume and pause asks the handheld for data, and the TrackData survives recreation through the
 * saved state bundle.
 */
package com.lge.lifetracker.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.WearMainActivity;
import com.lge.lifetracker.handheldcomm.WearSender;
import com.lge.lifetracker.trackrecord.model.TrackData;
import com.lge.lifetracker.util.DataUtils;
import com.lge.lifetracker.util.PreferenceUtils;
import com.lge.lifetracker.util.TrackUtils;

import java.lang.ref.WeakReference;

public class WearMainFragment extends Fragment implements WearMainActivity.TrackBroadCastReceiver {
  private static final String TAG = WearMainFragment.class.getSimpleName();
  private static final long ONE_SECOND = 1000;

  protected WearSender mWearSender;
  protected Activity mActivity;
  protected View mView;
  private ImageView mExerciseTypeIcon;
  private TextView mRecordingTime;
  private TextView mAutoPauseText;
  private TextView mSpeedLabel;
  private TextView mSpeed;
  private TextView mSpeedUnit;
  private TextView mDistance;
  private TextView mDistanceUnit;
  private TextView mHeartRate;
  private TextView mCalorie;
  private TextView mCalorieUnit;

  private TrackData mTrackData;
  private boolean isPaused = false;

  // If this is false, calculate Calorie. If this is true, show HRM.
  private boolean mHRDataIsReceived = false;

  /**
   * elapsedRealtime when mTotalTime and mActiveTime were last taken from a broadcast; each tick
   * adds the time passed since then.
   */
  private long mTotalTimeTimestamp = 0;
  private long mTotalTime = 0;
  private long mActiveTime = 0;

  private Handler mHandler;
  private LinearLayout mProgressBarLayout;
  private LinearLayout mHeartRateView;
  private LinearLayout mCalorieView;

  private boolean mAutoPaused = false;

  private final String BUNDLE_KEY_TRACKDATA = "trackData";
  /**
   * Recording time captured at a status-8 broadcast and subtracted from every displayed time after
   * that; it stays 0 otherwise.
   */
  private long mActiveStartTime = 0;

  private final Runnable mUpdateRecordingTimeRunnable = new RecordingTimeRunnable(this);

  /**
   * Holds the fragment weakly so a callback still queued on mHandler does not keep a destroyed
   * fragment alive; once the fragment is collected, a run does nothing.
   */
  private static class RecordingTimeRunnable implements Runnable {

    WeakReference<WearMainFragment> mView;

    RecordingTimeRunnable(WearMainFragment view) {
      this.mView = new WeakReference<>(view);
    }

    @Override
    public void run() {
      WearMainFragment view = mView.get();
      if (view != null) {
        view.recordingTimeRunnableRun();
      }
    }
  }

  /**
   * Each run redraws the time and reposts itself one second later, so the chain goes on until a
   * paused state or removeCallbacks ends it.
   */
  private void recordingTimeRunnableRun() {
    if (!isPaused) {
      setRecordingTime();
      mHandler.postDelayed(mUpdateRecordingTimeRunnable, ONE_SECOND);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    mActivity = getActivity();

    mWearSender = new WearSender();
    mWearSender.buildGoogleApiClient(mActivity);
  }

  protected void requestDataToHandHeld() {
    mWearSender.sendMessage("/lifetracker/recording/request_data_from_wear");
  }

  @Override
  public void onDestroy() {
    Log.i(TAG, "onDestroy()");
    super.onDestroy();

    mWearSender.disconnect();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.i(TAG, "onCreate()");
    super.onCreate(savedInstanceState);

    mActivity = getActivity();
    mHandler = new Handler();

    // Restores the TrackData saved by onSaveInstanceState; the views are not filled from it until
    // a broadcast arrives.
    if (savedInstanceState != null) {
      mTrackData = savedInstanceState.getParcelable(BUNDLE_KEY_TRACKDATA);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.i(TAG, "onCreateView()");

    // The real layout is inflated later by the WatchViewStub, so the view fields stay null until
    // initializeUI runs from the listener.
    mView = inflater.inflate(R.layout.fragment_wear_main, null);
    ((WatchViewStub) mView.findViewById(R.id.watch_view_stub))
        .setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
          @Override public void onLayoutInflated(WatchViewStub stub) {
            initializeUI(stub);
          }
        });

    return mView;
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.i(TAG, "onPause() ");

    ((WearMainActivity) getActivity()).removeBroadCastReceiver(this);

    // Stops the ticker while the fragment is not resumed; the first broadcast after resuming
    // starts it again.
    if (mHandler != null && mUpdateRecordingTimeRunnable != null) {
      mHandler.removeCallbacks(mUpdateRecordingTimeRunnable);
    }

    requestDataToHandHeld();
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.i(TAG, "onResume() ");

    ((WearMainActivity) getActivity()).addBroadCastReceiver(this);

    requestDataToHandHeld();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    Log.d(TAG, "onSaveInstanceState()");
    outState.putParcelable(BUNDLE_KEY_TRACKDATA, mTrackData);

    super.onSaveInstanceState(outState);
  }

  private void initializeUI(WatchViewStub stub) {
    Log.d(TAG, "initializeUI()");

    mExerciseTypeIcon = (ImageView) stub.findViewById(R.id.exercise_type);
    mRecordingTime = (TextView) stub.findViewById(R.id.exercise_recordingtime);
    mAutoPauseText = (TextView) stub.findViewById(R.id.exercise_auto_pause_text);
    mSpeed = (TextView) stub.findViewById(R.id.exercise_speed);
    mSpeedUnit = (TextView) stub.findViewById(R.id.exercise_speed_unit);
    mSpeedLabel = (TextView) stub.findViewById(R.id.exercise_speed_label);
    mDistance = (TextView) stub.findViewById(R.id.exercise_distance);
    mDistanceUnit = (TextView) stub.findViewById(R.id.exercise_distance_unit);
    mHeartRate = (TextView) stub.findViewById(R.id.heart_rate);
    mCalorie = (TextView) stub.findViewById(R.id.exercise_calorie);
    mCalorieUnit = (TextView) stub.findViewById(R.id.exercise_calorie_unit);
    // Shows the last known total time at once; this is 0 until a broadcast has set it.
    mRecordingTime.setText(DataUtils.formatElapsedTimeWithHour(mTotalTime));

    mProgressBarLayout = (LinearLayout) stub.findViewById(R.id.progressbar_layout);
    mHeartRateView = (LinearLayout) stub.findViewById(R.id.heart_rate_view);
    mCalorieView = (LinearLayout) stub.findViewById(R.id.calorie_view);

    // A non-zero stored bpm from an earlier reading selects the heart-rate view. The float is
    // truncated first, so a stored 0.5 counts as none.
    mHRDataIsReceived = (int) PreferenceUtils.getFloat(getActivity(), "key_heart_rate_bpm", 0f) != 0;
    updateHeartRateView();

    // The progress bar stays visible until setExerciseInfoView fills the views from a TrackData.
    mProgressBarLayout.setVisibility(View.VISIBLE);
    updateHeartRateView();
  }

  private void updateHeartRateView() {
    if (mHRDataIsReceived) {
      mHeartRateView.setVisibility(View.VISIBLE);
      mCalorieView.setVisibility(View.GONE);
    } else {
      mHeartRateView.setVisibility(View.GONE);
      mCalorieView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Biking creates a TrackData of type 4 and running one of type 3; any other MIME type returns
   * false with no side effects. A completed status sends a stop and an active status a start with
   * that new TrackData. The activity is finished for every handled type, even when the status
   * matches neither.
   */
  private boolean updateUiForVoice(Intent intent) {
    String actionStatus = intent.getStringExtra("actionStatus");
    if ("vnd.google.fitness.activity/biking".equals(intent.getType())) {
      Log.e("TEST", "vnd.google.fitness.activity/biking TrackData()");
      mTrackData = new TrackData();
      mTrackData.setExercise_type(4);
    } else if ("vnd.google.fitness.activity/running".equals(intent.getType())) {
      Log.e("TEST", "vnd.google.fitness.activity/running TrackData()");
      mTrackData = new TrackData();
      mTrackData.setExercise_type(3);
    } else {
      return false;
    }
    if ("CompletedActionStatus".equals(actionStatus)) {
      // voice stop --> MAIN stop
      mWearSender.sendTrackData("/lifetracker/recording/record_stop", mTrackData);
    } else if ("ActiveActionStatus".equals(actionStatus)) {
      // voice start --> MAIN resume
      mWearSender.sendTrackData("/lifetracker/recording/record_start", mTrackData);
    }

    mActivity.finish();
    return true;
  }

  private void updateUIByIntent(Intent intent) {
    // Voice intents never reach the view updates below; they either finish the activity or are
    // dropped.
    if ("vnd.google.fitness.TRACK".equals(intent.getAction())) {
      boolean isVoiceUiUpdate = updateUiForVoice(intent);

      if (!isVoiceUiUpdate) return;
    } else {
      // Each non-voice broadcast replaces mTrackData, and processing stops if the extra was
      // absent.
      mTrackData = intent.getParcelableExtra("trackData");

      Log.i(TAG, "updateUiByIntent() mTrackData:" + mTrackData);
      if (mTrackData == null) return;

      int recordingStatus = intent.getIntExtra("recordingStatus", -1);
      // 6 marks an automatic pause, 7 the end of it
      if (recordingStatus == 6) {
        mAutoPaused = true;
      } else {
        if (recordingStatus == 7) {
          mAutoPaused = false;
        }
      }

      // Example: a status-8 broadcast with a recording time of 20000 ms stores 20000, and every
      // later display subtracts it.
      if (recordingStatus == 8) {
        mActiveStartTime = mTrackData.getExercise_recordingtime();
      }

      // Only 3 and 5 count as paused; status 2 and any other value, including a missing one read
      // as -1, count as running.
      if (recordingStatus == 2) {
        isPaused = false;
      } else {
        isPaused = (recordingStatus == 3
            || recordingStatus == 5);
      }

      // Removing the pending tick before posting again keeps a single one-second chain alive
      // however many broadcasts arrive.
      mHandler.removeCallbacks(mUpdateRecordingTimeRunnable);

      mTotalTime = mTrackData.getExercise_recordingtime();
      mActiveTime = mTrackData.getExercise_activeTime();
      mTotalTimeTimestamp = SystemClock.elapsedRealtime();
      // Broadcasts that arrive before the stub has inflated still store the times, but they draw
      // nothing and start no ticker.
      if (mRecordingTime == null) return;
      setRecordingTime();
      mHandler.postDelayed(mUpdateRecordingTimeRunnable, ONE_SECOND);
      mExerciseTypeIcon.setImageResource(getExerciseTypeIcon(mTrackData.getExercise_type()));
      setExerciseInfoView();
    }
  }

  /**
   * Shows auto-paused text, GPS-searching text for cycling with no active time yet, or the
   * formatted time. Example: total time 60000 ms with mActiveStartTime 0, drawn 3000 ms after the
   * broadcast, shows 63000 ms; for cycling the active time takes the place of the total time in
   * that sum.
   */
  private void setRecordingTime() {
    long tempTime = 0;
    // exercise type 4 is cycling, which shows the active time
    boolean isCyclingExercise = (mTrackData.getExercise_type() == 4);

    tempTime = (isCyclingExercise) ? mActiveTime : mTotalTime;

    if (mAutoPaused) {
      mAutoPauseText.setText(getResources().getString(R.string.lt_wear_auto_paused));
      mAutoPauseText.setVisibility(View.VISIBLE);
      mRecordingTime.setVisibility(View.GONE);
      return;
    }

    if (isCyclingExercise && mActiveTime == 0) {
      mAutoPauseText.setText(getResources().getString(R.string.lt_wear_searching_gps));
      mAutoPauseText.setVisibility(View.VISIBLE);
      mRecordingTime.setVisibility(View.GONE);
      return;
    }

    mAutoPauseText.setVisibility(View.GONE);
    mRecordingTime.setVisibility(View.VISIBLE);
    String recordingTime = DataUtils.formatElapsedTimeWithHour(
        SystemClock.elapsedRealtime() - mTotalTimeTimestamp + tempTime - mActiveStartTime);
    mRecordingTime.setText(recordingTime);
  }

  private void setExerciseInfoView() {
    Log.i(TAG, "setExerciseInfoView() type" + mTrackData.getExercise_type());
    // Index 0 holds the speed value, 1 its unit and 2 its label.
    String[] parts = TrackUtils.getSpeedParts(mActivity, mTrackData, false);
    mSpeed.setText(parts[0]);
    mSpeedUnit.setText(parts[1]);
    mSpeedLabel.setText(parts[2]);
    // Distance is shown with two decimals in the default locale, and calories are truncated to a
    // whole number.
    mDistance.setText(String.format("%.2f", mTrackData.getExercise_distance()));
    mDistanceUnit.setText(mTrackData.getExercise_distance_unit());
    if (mHRDataIsReceived) {
      mHeartRate.setText("" + (int) PreferenceUtils.getFloat(getActivity(), "key_heart_rate_bpm", 0f));
    } else {
      mCalorie.setText(String.format("%d", (int) mTrackData.getExercise_calorie()));
      mCalorieUnit.setText(mTrackData.getExercise_calorie_unit());
    }
    mProgressBarLayout.setVisibility(View.GONE);
  }

  @Override
  public void onTrackBroadCastReceived(Intent intent) {
    updateUIByIntent(intent);
  }

  /**
   * The first bpm switches the calorie view to the heart-rate view, and nothing here switches it
   * back; it does nothing until the views exist.
   */
  @Override public void onHeartRateReceived(int bpm) {
    Log.i(TAG, "onHeartRateReceived" + bpm);
    if (mHeartRate == null) return;
    if (!mHRDataIsReceived) {
      mHRDataIsReceived = true;
      updateHeartRateView();
    }
    mHeartRate.setText(String.format("%d", bpm));
  }

  /**
   * Maps exercise type codes to icons; any type without a case returns 0.
   */
  private int getExerciseTypeIcon(int type) {
    int imageId = 0;
    switch (type) {
      case 8:
        imageId = R.drawable.ic_training_hiking;
        break;
      case 4:
        imageId = R.drawable.ic_training_cycle;
        break;
      case 3:
        imageId = R.drawable.ic_training_running;
        break;
      case 2:
        imageId = R.drawable.ic_training_walk;
        break;
      case 7:
        imageId = R.drawable.ic_training_inlineskating;
        break;
    }
    return imageId;
  }
}
