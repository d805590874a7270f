/*
 * Switches the activity-recognition interval to follow the display: screen-on sets the screen-on
 * interval and screen-off sets the sleep interval. Nothing changes unless the intent and its
 * action are non-null, the pedometer is available and the backlight-on mode feature is enabled;
 * other actions are ignored.
 */
package com.lge.lifetracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.util.Feature;

public class ScreenOnOffReceiver extends BroadcastReceiver {
  private static final String TAG = ScreenOnOffReceiver.class.getSimpleName();

  @Override public void onReceive(final Context context, final Intent intent) {
    // Logged before any check, so it appears even when the broadcast is then ignored.
    Log.i(TAG, "ScreenOnOff Receiver onReceive");
    if (intent != null && intent.getAction() != null && ActivityUtils.isPedometerAvailable(context) && Feature
            .isBackLightOnModeEnable()) {
      if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
        Log.i(TAG, "ScreenOnOffReceiver Screen On");
        ActivityUtils.setActivityRecognitionIntervalToScreenOnIfAvailable();
      } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        Log.i(TAG, "ScreenOnOffReceiver Screen Off");
        ActivityUtils.setActivityRecognitionIntervalToSleepIfAvailable();
      }
    }
  }
}
