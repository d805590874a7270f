/*
 * Reports whether the recording service is running and clears the stored recording state, both
 * through the service connection utilities using the adapter's context.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import com.lge.lifetracker.tracker.service.TrackRecordingServiceConnectionUtils;

public class TrackStatus {

    public interface ITrackStatusAdapter {
        boolean isRecording();

        void resetStatus();
    }

    static class TrackStatusAdapter implements ITrackStatusAdapter {
        Context context;

        public TrackStatusAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isRecording() {

            return TrackRecordingServiceConnectionUtils.isRecordingServiceRunning(context);
        }

        @Override
        public void resetStatus() {
            // While the service is running the state is left alone, so a live recording is not
            // reset here.
            if (isRecording()) {
                return;
            }
            TrackRecordingServiceConnectionUtils.resetRecordingState(context);

        }
    }
}
