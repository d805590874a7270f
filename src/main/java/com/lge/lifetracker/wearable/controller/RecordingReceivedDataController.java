package com.lge.lifetracker.wearable.controller;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.lge.lifetracker.tracker.wearable.RecordingPathConstants;

/**
 * Turns one recording message from the watch, identified by its path, into phone-side work: the
 * recording service's start, pause, resume and stop actions, the watch's request for the current
 * recording, or the heart rate for the recording screen.
 */
public class RecordingReceivedDataController {
    private static final String TAG = RecordingReceivedDataController.class.getSimpleName();

    private final Context mContext;
    private final String mPathWithoutPostfix;

    public RecordingReceivedDataController(Context context, String path) {
        mContext = context;
        mPathWithoutPostfix = path.replace("/from_wear", "");
    }

    /**
     * A message with data: a start from the watch carries its exercise type, a heart-rate message
     * its bpm.
     */
    public void doExecute(DataMap dataMap) {
        Log.d(TAG, "[doExecute] path: " + mPathWithoutPostfix + ", map: " + dataMap);
        if (mPathWithoutPostfix.equals(RecordingPathConstants.RECORD_START)) {
            // the recording screen starts a track of this type once it is idle
            Intent intent = new Intent().setClassName(mContext, "com.lge.lifetracker.ui.tracker.RecordTrackActivity");
            intent.putExtra("exercise_type", dataMap.getInt("track_exercise_type", -1));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (mPathWithoutPostfix.equals(RecordingPathConstants.RECORD_HEART_RATE)) {
            Intent intent = new Intent("com.lge.lifetracker.HEART_RATE").setPackage(mContext.getPackageName());
            intent.putExtra("track_data_heart_rate", (int) dataMap.getFloat("track_data_heart_rate"));
            mContext.sendBroadcast(intent);
        } else {
            doExecute(false);
        }
    }

    /**
     * A message without data. Once the watch has sent a stop, nothing more is done.
     */
    public void doExecute(boolean isStopped) {
        Log.d(TAG, "[doExecute] path: " + mPathWithoutPostfix + ", stopped: " + isStopped);
        if (mPathWithoutPostfix.equals(RecordingPathConstants.RECORD_STOP)) {
            sendServiceAction("com.lge.lifetracker.STOP");
        } else if (isStopped) {
            return;
        } else if (mPathWithoutPostfix.equals(RecordingPathConstants.RECORD_PAUSE)) {
            sendServiceAction("com.lge.lifetracker.PAUSE");
        } else if (mPathWithoutPostfix.equals(RecordingPathConstants.RECORD_RESUME)) {
            sendServiceAction("com.lge.lifetracker.RECORD");
        } else if (mPathWithoutPostfix.equals(RecordingPathConstants.RECORD_REQUEST_DATA_FROM_WEAR)) {
            sendServiceAction("com.lge.lifetracker.REQUEST_DATA");
        }
    }

    // the recording service takes these actions from its notification buttons too
    private void sendServiceAction(String action) {
        mContext.sendBroadcast(new Intent(action).setPackage(mContext.getPackageName()));
    }
}
