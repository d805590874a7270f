/*
 * Schedules a one-shot broadcast one minute ahead and manages the receiver for it. The receiver is
 * registered once per process under a static flag. Each startStepDetectorAlarm call replaces any
 * pending alarm, because getStepDetectorAlarmIntent always yields an equal PendingIntent. In test
 * mode, each scheduling also appends a line to a file.
 */
package com.lge.bioitplatform.sdservice.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.util.Calendar;

public class SDServiceStepDetectorAlarm {
    private static final String TAG = SDServiceStepDetectorAlarm.class.getSimpleName() + "::";

    /**
     * This flag is separate from the restore alarm's flag, so each alarm receiver is registered
     * independently.
     */
    private static boolean mIsReceiverRegistered = false;

    public static void registerReceiver(final Context context, final BroadcastReceiver stepDetectorAlarmReceiver) {
        if(!mIsReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lge.bioitplatform.sdservice.intent.STEP_DETECTOR_ALARM_RECEIVER");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(stepDetectorAlarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(stepDetectorAlarmReceiver, filter);
            }
            mIsReceiverRegistered = true;
        }
    }

    public static void unregisterReceiver(final Context context, final BroadcastReceiver stepDetectorAlarmReceiver) {
        if (mIsReceiverRegistered) {
            context.unregisterReceiver(stepDetectorAlarmReceiver);
            mIsReceiverRegistered = false;
        }
    }

    public static void startStepDetectorAlarm(Context context) {
        long now_t = Calendar.getInstance().getTimeInMillis();
        // fire in one minute
        long next_t = 60000L + now_t;
        PendingIntent pendingIntent = getStepDetectorAlarmIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        DataLogger.info(TAG + "[startStepDetectorAlarm] set Step Detector Alarm : " + CalendarUtils.convertTimestampToString(next_t));

        // The appended line records both the current time and the fire time, so the spacing
        // between alarms can be checked.
        if(Config.ACTIVITY_TEST_MODE){
            String backupStr = "[StepDetectorAlarm] Current:"+CalendarUtils.convertTimestampToString(now_t)+" / Fire: "+CalendarUtils.convertTimestampToString(next_t);
            SysFileManager.getInstance().writeToBackupFile(backupStr, "/sdcard/activity.txt");
        }

        // If the alarm service is unavailable, nothing is scheduled and no error is raised.
        if(alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23, this variant lets the alarm fire even while the device is in doze.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next_t, pendingIntent);
            } else {
                // We ignore doze mode
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, next_t, pendingIntent);
            }
        }
    }

    private static PendingIntent getStepDetectorAlarmIntent(final Context context) {
        Intent intent = new Intent();
        intent.setAction("com.lge.bioitplatform.sdservice.intent.STEP_DETECTOR_ALARM_RECEIVER");
        intent.setPackage(context.getPackageName());
        // This uses request code 0, the same as the restore alarm. The PendingIntents stay
        // distinct because intent matching compares the action.
        return PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
