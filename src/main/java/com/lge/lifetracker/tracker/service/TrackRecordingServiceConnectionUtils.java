/*
 * Static helpers around a TrackRecordingServiceConnection. Each track operation gets the service
 * through getServiceIfBound and calls it. When no live service is bound, or the remote call throws
 * RemoteException, it falls back to a default: -1 for a new track id, 0 for times, and nothing for
 * void calls. Whether the service runs is read from the ActivityManager list of running services.
 * When the service is found not running, or is unbound at stop time, the recording keys in
 * HealthSettingPreference are reset.
 */
package com.lge.lifetracker.tracker.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.util.HealthSettingPreference;

import java.util.List;

/**
 * {@link TrackRecordingServiceConnection} utility methods.
 */
public class TrackRecordingServiceConnectionUtils {
    private static final String TAG = TrackRecordingServiceConnectionUtils.class.getSimpleName();

    /**
     * Private constructor; the class holds only static methods.
     */
    private TrackRecordingServiceConnectionUtils() {
    }

    /**
     * Returns true if the track recording service is running.
     */
    public static boolean isRecordingServiceRunning(Context context) {
        // Matches on the fully qualified class name of TrackRecordingService.
        return isServiceRunning(context, TrackRecordingService.class.getName());
    }

    private static boolean isServiceRunning(Context context, String className) {
        // Scans every running service the ActivityManager reports, with Integer.MAX_VALUE asking
        // for no limit on the list size; a null list counts as not running.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo serviceInfo : services) {
            // The first service whose component class name equals className ends the search with
            // true.
            if (serviceInfo.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates and starts a new track.
     *
     * @param trackServiceConnection the track recording service connection
     * @return the created track id
     */
    public static long startNewTrack(TrackRecordingServiceConnection trackServiceConnection, TrackData.ExerciseType exerciseType) {
        try {
            // getServiceIfBound also drops a service whose binder has died, so null here covers
            // both never bound and process gone.
            ITrackRecordingService trackRecordingService = trackServiceConnection.getServiceIfBound();
            if (trackRecordingService != null) {
                // The exercise type is converted to an activity index before the remote call, and
                // the track id returned comes from the service.
                return trackRecordingService.startNewTrack(ActivityUtils.exerciseTypeToActivityIndex(exerciseType));
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to resume track.", e);
        }
        // -1 means no track was started, either because the service is unbound or because the
        // remote call failed.
        return -1L;
    }

    /**
     * Resumes the current track.
     *
     * @param trackServiceConnection the track recording service connection
     */
    public static void resumeTrack(TrackRecordingServiceConnection trackServiceConnection) {
        try {
            ITrackRecordingService trackRecordingService = trackServiceConnection.getServiceIfBound();
            if (trackRecordingService != null) {
                trackRecordingService.resumeCurrentTrack();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to resume track.", e);
        }
    }

    /**
     * Pauses the current track.
     *
     * @param trackServiceConnection the track recording service connection
     */
    public static void pauseTrack(TrackRecordingServiceConnection trackServiceConnection) {
        try {
            ITrackRecordingService trackRecordingService = trackServiceConnection.getServiceIfBound();
            if (trackRecordingService != null) {
                trackRecordingService.pauseCurrentTrack();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to resume track.", e);
        }
    }

    /**
     * Stops the recording.
     *
     * @param context                the context
     * @param trackServiceConnection the track recording service connection
     */
    public static void stopRecording(Context context, TrackRecordingServiceConnection trackServiceConnection) {
        // Only the endCurrentTrack call is guarded, and it catches any Exception rather than just
        // RemoteException, so stopping always reaches the unbind step below.
        ITrackRecordingService trackRecordingService = trackServiceConnection.getServiceIfBound();
        if (trackRecordingService != null) {
            try {
                // Must run before unbindAndStop, which clears the stored service reference and
                // stops the service.
                trackRecordingService.endCurrentTrack();
            } catch (Exception e) {
                Log.e(TAG, "Unable to stop recording.", e);
            }
        } else {
            // With no bound service, the persisted recording keys are cleared here directly.
            resetRecordingState(context);
        }
        // Always unbind and stop the service
        trackServiceConnection.unbindAndStop();
    }

    /**
     * Starts connection to {@link TrackRecordingService} if it's running.
     */
    public static void startConnection(Context context, TrackRecordingServiceConnection trackServiceConnection) {
        Log.d(TAG, "startConnection");
        // bindIfStarted does nothing when the service is not running; the separate running check
        // below then clears stale recording state in that case.
        trackServiceConnection.bindIfStarted();
        if (!isRecordingServiceRunning(context)) {
            resetRecordingState(context);
        }
    }

    /**
     * Get recording time.
     *
     * @param trackServiceConnection the track recording service connection
     */
    public static long getRecordingTime(TrackRecordingServiceConnection trackServiceConnection) {
        try {
            ITrackRecordingService trackRecordingService = trackServiceConnection.getServiceIfBound();
            if (trackRecordingService != null) {
                return trackRecordingService.getRecordingTime();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to resume track.", e);
        }
        // 0 is returned when the service is unbound or the remote call fails.
        return 0L;
    }

    /**
     * Get active time.
     *
     * @param trackServiceConnection the track recording service connection
     */
    public static long getActiveTime(TrackRecordingServiceConnection trackServiceConnection) {
        try {
            ITrackRecordingService trackRecordingService = trackServiceConnection.getServiceIfBound();
            if (trackRecordingService != null) {
                return trackRecordingService.getActiveTime();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to resume track.", e);
        }
        return 0L;
    }

    /**
     * Resets the recording state
     *
     * @param context the context
     */
    public static void resetRecordingState(Context context) {

        // The track id and paused flag are written only when they differ from their reset values
        // (-1 and false); the auto-pause flag is always written as false.
        if (HealthSettingPreference.getLong(context, "recording_track_id", -1L) != -1L) {
            HealthSettingPreference.putLong(context, "recording_track_id", -1L);
        }
        if (HealthSettingPreference.getBoolean(context, "recording_track_paused", false)) {
            HealthSettingPreference.putBoolean(context, "recording_track_paused", false);
        }
        HealthSettingPreference.putBoolean(context, "preference_auto_paused", false);
    }
}
