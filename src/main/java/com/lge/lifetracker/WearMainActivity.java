/*
 * Watch-side screen for a workout recording that does one of two things. It either sends a fitness
 * track intent on through WearSender and exits, or it shows a three-page pager (main view, pause
 * button, stop button) that follows the recording. Broadcasts about the recording and about heart
 * rate are fanned out to the TrackBroadCastReceiver listeners that pages register, and they also
 * update the stored recording status and TrackData. A peer-disconnect receiver lives from onCreate
 * to onDestroy and the other two from onResume to onPause; onPause shows an ongoing notification
 * unless the activity is ending on purpose or the recording has stopped.
 */
package com.lge.lifetracker;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.wearable.view.GridViewPager;
import android.util.Log;

import com.lge.lifetracker.handheldcomm.WearSender;
import com.lge.lifetracker.handheldcomm.util.PathAndIntentActionConverter;
import com.lge.lifetracker.notification.RecordingOngoingNotificationManager;
import com.lge.lifetracker.trackrecord.model.TrackData;
import com.lge.lifetracker.ui.ActionButtonFragment;
import com.lge.lifetracker.ui.GridPagerAdapter;
import com.lge.lifetracker.ui.WearMainFragment;

import java.util.ArrayList;

public class WearMainActivity extends Activity {

    private static final String TAG = WearMainActivity.class.getSimpleName();

    private enum PAGER {
        MAIN, PAUSE, STOP
    };

    private int mRecordingStatus;
    private TrackData mTrackData;
    /**
     * Listeners are called in registration order. Adding or removing one from inside a callback
     * would throw ConcurrentModificationException in the for-each loops.
     */
    private ArrayList<TrackBroadCastReceiver> mReceivers = new ArrayList<WearMainActivity.TrackBroadCastReceiver>();

    private WearSender mWearSender;
    private Fragment[] mFragments = new Fragment[3];
    /**
     * Set to false when the activity finishes because the recording stopped, the peer disconnected
     * or a track intent was sent on; onPause reads it to decide on the ongoing notification.
     */
    private boolean mNotiShow = true;
    GridViewPager pager;

    public void addBroadCastReceiver(TrackBroadCastReceiver receiver) {
        mReceivers.add(receiver);
    }

    public void removeBroadCastReceiver(TrackBroadCastReceiver receiver) {
        mReceivers.remove(receiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() intent:" + getIntent().getAction());
        logVersionInfo();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear_main);

        mWearSender = new WearSender();
        mWearSender.buildGoogleApiClient(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lge.lifetracker.peer_disconnected");
        // Registered here and unregistered in onDestroy, so a peer disconnect closes the activity
        // even while it is paused.
        registerReceiver(mReceiverFromWearReceiver, filter);

        Intent intent = getIntent();
        // A fitness track intent is only passed on: biking maps to exercise type 4 and running to
        // 3. Any other type finishes at once with nothing sent.
        if ("vnd.google.fitness.TRACK".equals(intent.getAction())) {
            if ("vnd.google.fitness.activity/biking".equals(intent.getType())) {
                mTrackData = new TrackData();
                mTrackData.setExercise_type(4);
            } else if ("vnd.google.fitness.activity/running".equals(intent.getType())) {
                mTrackData = new TrackData();
                mTrackData.setExercise_type(3);
            } else {
                finish();
                return;
            }

            String status = intent.getStringExtra("actionStatus");
            // A completed status sends a stop and an active status sends a start. Any other status
            // sends nothing, but the activity still finishes.
            if ("CompletedActionStatus".equals(status)) {
                mWearSender.sendTrackData("/lifetracker/recording/record_stop", mTrackData);
            } else if ("ActiveActionStatus".equals(status)) {
                mWearSender.sendTrackData("/lifetracker/recording/record_start", mTrackData);
            }

            mNotiShow = false;
            finish();
        } else {
            int displayType = getIntent().getIntExtra("recordingStartedDisplayType", 2);
            mTrackData = (TrackData) getIntent().getParcelableExtra("trackData");

            Log.d(TAG, "onCreate() displayType:" + displayType);
            // Display type 2, which is also the default when the extra is missing, shows the
            // recording notification with the passed status (-1 if absent) and closes the
            // activity.
            if (displayType == 2) {
                mRecordingStatus = getIntent().getIntExtra("recordingStatus", -1);
                RecordingOngoingNotificationManager.getInstance(this).showRecordingNotificationWithCancel(mTrackData, mRecordingStatus);
                mNotiShow = true;
                finish();
            }
        }

        // finish() does not return from onCreate, so the pager and fragments are still built after
        // an earlier branch has called it; only the unknown activity type returns early.
        pager = (GridViewPager)findViewById(R.id.pager);

        // Fragments are stored at the indices from getFragmentIndex, and the adapter receives the
        // array in that order: main, pause, stop.
        mFragments[getFragmentIndex(PAGER.MAIN)] = new WearMainFragment();

        mFragments[getFragmentIndex(PAGER.PAUSE)] = new ActionButtonFragment();
        Bundle pauseBundle = new Bundle();
        // The pause and stop pages are the same fragment class, told apart only by the
        // action_is_stop argument.
        pauseBundle.putBoolean("action_is_stop", false);
        mFragments[getFragmentIndex(PAGER.PAUSE)].setArguments(pauseBundle);

        mFragments[getFragmentIndex(PAGER.STOP)] = new ActionButtonFragment();
        Bundle stopBundle = new Bundle();
        stopBundle.putBoolean("action_is_stop", true);
        mFragments[getFragmentIndex(PAGER.STOP)].setArguments(stopBundle);

        pager.setAdapter(new GridPagerAdapter(getFragmentManager(), mFragments));

    }

    private void logVersionInfo() {
        // If the package lookup fails, the defaults -1 and an empty name are logged.
        int versionCode = -1;
        String versionName = "";
        try {
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            versionName = pkgInfo.versionName;
            versionCode = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "onCreate() <versionName>: " + versionName);
        Log.d(TAG, "onCreate() <versionCode>: " + versionCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Logs the action of the intent held before setIntent replaces it. The onCreate branching
        // does not run again for the new intent.
        Log.d(TAG, "onNewIntent() intent:" + getIntent().getAction());
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() ");

        // These unregister calls pair with the registrations in onResume.
        if (mReceiverFromHandheld != null) {
            unregisterReceiver(mReceiverFromHandheld);
        }

        if (mHeartRateReceiver != null) {
            unregisterReceiver(mHeartRateReceiver);
        }

        // 5 is the stopped recording status
        if (mNotiShow && mRecordingStatus != 5) {
            Log.d(TAG,
                    "onPause() mNotiShow && "
                            + "mRecordingStatus != RecordingReceivedDataController.REC_STATUS_STOP");
            RecordingOngoingNotificationManager.getInstance(this).showRecordingNotificationWithCancel(mTrackData, mRecordingStatus);
        }
    }

    private BroadcastReceiver mReceiverFromHandheld = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "mReceiverFromHandheld() intent:" + intent.getAction());

            // A stop closes the activity without notifying listeners or showing the ongoing
            // notification.
            if (intent.getAction().equals(
                    PathAndIntentActionConverter.pathToAction("/lifetracker/recording/record_stop"))) {
                mNotiShow = false;
                finish();
            } else {
                // Listeners see the broadcast before the stored status and TrackData are updated
                // from it; a missing status extra becomes -1.
                for (TrackBroadCastReceiver listener : mReceivers) {
                    listener.onTrackBroadCastReceived(intent);
                }
                mRecordingStatus = intent.getIntExtra("recordingStatus", -1);
                mTrackData = (TrackData)intent
                        .getParcelableExtra("trackData");
            }
        }
    };

    private BroadcastReceiver mHeartRateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_heart_rate")) {
                // A missing extra becomes 0, and the float is truncated toward zero for listeners,
                // so 72.9 is passed as 72.
                float heartRate = intent.getFloatExtra("track_data_heart_rate", 0f);
                for (TrackBroadCastReceiver listener : mReceivers) {
                    listener.onHeartRateReceived((int) heartRate);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() ");
        // Each recording path becomes an intent action through PathAndIntentActionConverter.
        // mReceiverFromHandheld compares against the same conversion of record_stop, so the two
        // must match.
        IntentFilter recordingReceiverFromHandheld = new IntentFilter();
        recordingReceiverFromHandheld
                .addAction(PathAndIntentActionConverter.pathToAction("/lifetracker/recording/record_recording"));
        recordingReceiverFromHandheld
                .addAction(PathAndIntentActionConverter.pathToAction("/lifetracker/recording/record_pause"));
        recordingReceiverFromHandheld
                .addAction(PathAndIntentActionConverter.pathToAction("/lifetracker/recording/record_resume"));
        recordingReceiverFromHandheld
                .addAction(PathAndIntentActionConverter.pathToAction("/lifetracker/recording/record_stop"));
        recordingReceiverFromHandheld
                .addAction(PathAndIntentActionConverter.pathToAction("/lifetracker/recording/record_auto_paused"));
        recordingReceiverFromHandheld
                .addAction(PathAndIntentActionConverter.pathToAction("/lifetracker/recording/record_auto_resumed"));
        recordingReceiverFromHandheld
                .addAction(PathAndIntentActionConverter.pathToAction("/lifetracker/recording/record_active_started"));

        IntentFilter recordingReceiverFromSensor = new IntentFilter();
        recordingReceiverFromSensor
                .addAction("action_heart_rate");

        registerReceiver(mReceiverFromHandheld, recordingReceiverFromHandheld);
        registerReceiver(mHeartRateReceiver, recordingReceiverFromSensor);
    }

    public interface TrackBroadCastReceiver {
        public void onTrackBroadCastReceived(Intent intent);
        public void onHeartRateReceived(int heartRate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        mWearSender.disconnect();
        if (mReceiverFromWearReceiver != null) {
            unregisterReceiver(mReceiverFromWearReceiver);
        }
    }

    private BroadcastReceiver mReceiverFromWearReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A disconnected peer ends the activity without the ongoing notification.
            if (intent.getAction().equals("com.lge.lifetracker.peer_disconnected")) {
                mNotiShow = false;
                finish();
            }
        }
    };

    /**
     * Maps each page to its slot in the three-element fragment array. Every PAGER value sets its
     * own index, so the initial 0 only stands until the switch runs.
     */
    private int getFragmentIndex(PAGER type) {
        int index = 0;
        switch (type) {
            case MAIN:
                index = 0;
                break;
            case PAUSE:
                index = 1;
                break;
            case STOP:
                index = 2;
                break;
        }

        return index;
    }
}
