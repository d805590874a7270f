/*
 * Listens for the peer-connected broadcast and, while the track recording service is running, uses
 * the given sender to send the connected path with no track data, so the wearable learns that
 * recording is live. It does nothing for any other action, when recording is off, or when it was
 * built with a null sender.
 */
package com.lge.lifetracker.tracker.wearable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lge.lifetracker.tracker.service.TrackRecordingServiceConnectionUtils;

public class RecordingTrackWearConnectedReceiver extends BroadcastReceiver {

    private final String TAG = RecordingTrackWearConnectedReceiver.class.getSimpleName();
    private final TrackRecordWearableDataSender mSender;

    public RecordingTrackWearConnectedReceiver(TrackRecordWearableDataSender sender) {
        mSender = sender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.lge.lifetracker.action_peer_connected")) {
            Log.i(TAG, "mWearConnectedReceiver: PEER_CONNECTED");

            // Only a live recording gets the connected signal; a peer that connects while idle
            // gets nothing from this receiver.
            if (TrackRecordingServiceConnectionUtils.isRecordingServiceRunning(context)) {
                Log.i(TAG, "mWearConnectedReceiver: isRecording");
                if (mSender != null) {
                    Log.i(TAG, "mWearConnectedReceiver: mTrackRecord not null. send");
                    mSender.sendTrackData(RecordingPathConstants.RECORD_CONNECTED, null);
                }
            }
        }
    }
}
