/*
 * Schedules a one-shot wake-up broadcast ten minutes ahead and manages the receiver that handles
 * it. startRestoreAlarm and cancelRestoreAlarm both build their PendingIntent through
 * getRestoreAlarmIntent. Because the action, package and request code match, the system treats the
 * two as the same PendingIntent. A new start therefore replaces an alarm that has not fired yet,
 * and cancel removes it.
 */
package com.lge.bioitplatform.sdservice.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.Calendar;

public class SDServiceRestoreAlarm {
    private static final String TAG = SDServiceRestoreAlarm.class.getSimpleName() + "::";

    /**
     * This process-wide flag tracks only one registration. A different receiver passed while it is
     * true is ignored, and it keeps unregisterReceiver from being called for a receiver that was
     * never registered, which throws.
     */
    private static boolean mIsReceiverRegistered = false;

    public static void registerReceiver(final Context context, final BroadcastReceiver restoreAlarmReceiver) {
        if(!mIsReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER");
            // From API 33, receivers registered at runtime must state whether they are exported.
            // NOT_EXPORTED still receives this alarm, because the PendingIntent is sent under this
            // app's own identity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(restoreAlarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(restoreAlarmReceiver, filter);
            }
            mIsReceiverRegistered = true;
        }
    }

    public static void unregisterReceiver(final Context context, final BroadcastReceiver restoreAlarmReceiver) {
        if (mIsReceiverRegistered) {
            context.unregisterReceiver(restoreAlarmReceiver);
            mIsReceiverRegistered = false;
        }
    }

    public static void startRestoreAlarm(Context context) {
        long now_t = Calendar.getInstance().getTimeInMillis();
        // fire in ten minutes
        long next_t = now_t + 600000L;
        PendingIntent pendingIntent = getRestoreAlarmIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        DataLogger.info(TAG + "[startRestoreAlarm] set Restore Alarm : " + CalendarUtils.convertTimestampToString(next_t));
        // RTC_WAKEUP wakes the device at the wall-clock time. Unlike the step detector alarm, this
        // one does not use the allow-while-idle variant, so doze can postpone it.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, next_t, pendingIntent);
    }

    private static PendingIntent getRestoreAlarmIntent(final Context context) {
        Intent intent = new Intent();
        intent.setAction("com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER");
        intent.setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent. FLAG_IMMUTABLE is
        // required when targeting API 31 or higher.
        return PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancelRestoreAlarm(final Context context) {
        // The current time is used only for the log line. cancel matches the PendingIntent, not a
        // time.
        long now_t = Calendar.getInstance().getTimeInMillis();
        PendingIntent pendingIntent = getRestoreAlarmIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        DataLogger.info(TAG + "[cancelRestoreAlarm] cancel Restore Alarm : " + CalendarUtils.convertTimestampToString(now_t));
        alarmManager.cancel(pendingIntent);
    }

}
