/*
 * Detects device capabilities once at startup and switches app components to match. init first
 * reads the heart-rate sensor feature into a shared static flag, then enables or disables
 * MainActivity from that flag and the device check, and last turns on the sync service when
 * Build.DEVICE names one of the two standalone devices. The flags are process-wide static state
 * that other code reads after init has run.
 */
package com.lge.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.lge.heart.ui.MainActivity;
import com.lge.lifetracker.WearMainActivity;
import com.lge.lifetracker_sync_lib.SyncServiceFeature;

public class Feature {

    private static final String TAG = Feature.class.getSimpleName();

    /**
     * Stays false until init runs, so code that reads it before init sees no heart-rate support.
     */
    public static boolean sHeartRateAvailable = false;


    public static boolean sHandheldAvailable = true;

    public static void init(Context context) {
        // This step must run first: enableHeartRateVoiceCommand, called from inside it, reads
        // sHeartRateAvailable, which is only assigned here.
        checkHeartRateIsAvailable(context);

        checkIsStandAlone(context);
    }

    private static void checkIsStandAlone(Context context) {
        // Standalone means Build.DEVICE matches either device name; on any other device the sync
        // service is left as it is.
        boolean isStandAlone = checkIsW15device() || checkIsW3Adevice();

        if (isStandAlone) {
            SyncServiceFeature.enableSyncService(context);
        }
    }

    private static void checkHeartRateIsAvailable(Context context) {
        sHeartRateAvailable = context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE);
        Log.i(TAG, "hasSystemFeature(HeartRate): " + sHeartRateAvailable);

        enableHeartRateVoiceCommand(context);
    }

    private static void enableHeartRateVoiceCommand(Context context) {
        PackageManager pm = context.getPackageManager();

        // The component is enabled only on the "bass" device with a heart-rate sensor and
        // explicitly disabled everywhere else, so the setting is rewritten on every init.
        int newState = checkIsW15device() && sHeartRateAvailable ?
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        pm.setComponentEnabledSetting(new ComponentName(context.getApplicationContext(), MainActivity.class),
                newState,
                PackageManager.DONT_KILL_APP);

        Log.i(TAG, "enableHeartRateVoiceCommand: " + sHeartRateAvailable);
    }

    private static boolean checkIsW15device() {
        // The comparison ignores case, so "BASS" also matches.
        boolean ret = "bass".equalsIgnoreCase(Build.DEVICE);
        Log.d(TAG, "checkIsW15device: " + ret);
        return ret;
    }

    private static boolean checkIsW3Adevice() {
        boolean ret = "nemo".equalsIgnoreCase(Build.DEVICE);
        Log.d(TAG, "checkIsW3Adevice: " + ret);
        return ret;
    }

    /**
     * Only enables the component; nothing in this class disables it again.
     */
    public static void enableRecordingMainActivity(Context context) {
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(
                new ComponentName(context.getApplicationContext(), WearMainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

}
