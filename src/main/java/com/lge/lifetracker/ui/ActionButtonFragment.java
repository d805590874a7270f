/*
 * Shows one watch action button that either ends the recording or toggles pause and resume, chosen
 * once from the ACTION_IS_STOP argument. Track broadcasts from the host WearMainActivity set the
 * pause state and the last TrackData. Clicks turn that state into messages to the handheld through
 * a WearSender, which is built in onActivityCreated and disconnected in onDestroy.
 */
package com.lge.lifetracker.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.WearMainActivity;
import com.lge.lifetracker.handheldcomm.WearSender;
import com.lge.lifetracker.notification.NotificationIntentAction;
import com.lge.lifetracker.trackrecord.model.TrackData;

public class ActionButtonFragment extends Fragment implements View.OnClickListener, WearMainActivity.TrackBroadCastReceiver {

  private static final String TAG = ActionButtonFragment.class.getSimpleName();
  private TextView mActionTitle;
  private ImageButton mActionIcon;
  private boolean mIsStopAction;
  private boolean mIsPaused = false;

  protected WearSender mWearSender;
  protected Activity mActivity;
  protected View mView;
  /**
   * Last TrackData taken from a track broadcast and the value a stop click sends, so it stays null
   * until the first broadcast arrives.
   */
  private TrackData trackData;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mActivity = getActivity();

    mWearSender = new WearSender();
    mWearSender.buildGoogleApiClient(mActivity);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mWearSender.disconnect();
  }

  public final static String ACTION_IS_STOP = "action_is_stop";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.i(TAG, "onCreate()");
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      // Without arguments mIsStopAction keeps its default false, which makes this a pause/resume
      // button.
      mIsStopAction = getArguments().getBoolean(ACTION_IS_STOP, false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Registration follows onResume/onPause, so broadcasts reach this fragment only while it is
    // resumed; the cast requires the host to be a WearMainActivity.
    Log.i(TAG, "onResume()");

    ((WearMainActivity) getActivity()).addBroadCastReceiver(this);
  }

  @Override
  public void onPause() {
    super.onPause();

    ((WearMainActivity) getActivity()).removeBroadCastReceiver(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_action_button, null);

    mActionTitle = (TextView) mView.findViewById(R.id.action_title);
    mActionIcon = (ImageButton) mView.findViewById(R.id.action_icon);

    mActionIcon.setOnClickListener(this);

    updateUI();

    return mView;

  }

  /**
   * Does nothing until onCreateView has inflated mView. A paused state shows the resume label and
   * icon, a running one the pause pair.
   */
  private void updateUI() {
    if (mView != null) {

      if (mIsStopAction) {
        mActionTitle.setText(R.string.lt_wear_stop);
        mActionIcon.setBackgroundResource(R.drawable.action_icon_stop);
      } else {
        mActionTitle.setText(mIsPaused ? R.string.lt_wear_resume : R.string.lt_wear_pause);
        mActionIcon.setBackgroundResource(
                (mIsPaused ? R.drawable.action_icon_health_resume_btn : R.drawable.action_icon_health_pause_btn));
      }
    }
  }

  @Override
  public void onClick(View v) {
    // A stop click sends the held TrackData, broadcasts the stop action and closes the host
    // activity.
    if (mIsStopAction) {
      mWearSender.sendTrackData("/lifetracker/recording/record_stop", trackData);

      Intent mIntent = new Intent(NotificationIntentAction.WEAR_NOTIFICATION_RECORD_STOP);
      getActivity().sendBroadcast(mIntent);

      getActivity().finish();
    } else {
      // The click only sends the request and does not change mIsPaused; the label follows the
      // status in the next track broadcast.
      if (mIsPaused) {
        mWearSender.sendMessage("/lifetracker/recording/record_resume");
      } else {
        mWearSender.sendMessage("/lifetracker/recording/record_pause");
      }
      updateUI();
    }
  }

  @Override
  public void onTrackBroadCastReceived(Intent intent) {
    // Example: status 3 or 5 sets mIsPaused and shows resume, while a missing extra reads as -1
    // and shows pause. A stop button ignores the status.
    if (!mIsStopAction) {
      int status = intent.getIntExtra("recordingStatus", -1);
      // status 2 leaves the button as it is; 3 and 5 are paused states
      if (status != 2) {
        mIsPaused = (status == 3 || status == 5);
        updateUI();
      }
    }

    // Stored for both button kinds, replacing any earlier value even when the extra is absent.
    trackData = intent.getParcelableExtra("trackData");
  }

  @Override
  public void onHeartRateReceived(int bpm) {}
}
