package com.lge.bioitplatform.sdservice.service.server.googlefit;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.Calendar;

/**
 * Schedules and cancels the repeating GoogleFit alarm. Registration state lives in a static flag,
 * so it is shared by every caller in the process.
 */
public class GoogleFitAlarm {
    private static final String TAG = GoogleFitAlarm.class.getSimpleName() + "::";

    /**
     * Prevents a second registration and prevents unregistering when nothing is registered, which
     * would make unregisterReceiver throw IllegalArgumentException.
     */
    private static boolean mIsReceiverRegistered = false;

    /**
     * Registers the GoogleFitAlarm BroadcastReceiver.
     *
     * @param context  The context.
     * @param receiver The receiver to register with the system.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {

        if (!mIsReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            // Must match the action in getGoogleFitAlarmIntent, or the alarm broadcasts never
            // reach this receiver.
            filter.addAction("com.lge.bioitplatform.sdservice.intent.GOOGLEFIT_ALARM_RECEIVER");
            context.registerReceiver(receiver, filter);
            mIsReceiverRegistered = true;
        }
    }

    /**
     * Unregisters the GoogleFitAlarm BroadcastReceiver receiver from the context.
     *
     * @param context  The context.
     * @param receiver The previously registered BroadcastReceiver.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (mIsReceiverRegistered) {
            context.unregisterReceiver(receiver);
            mIsReceiverRegistered = false;
        }
    }

    /**
     * Sets a recurring alarm that will broadcast a {@link PendingIntent} for the GoogleFit alarm action.
     *
     * @param context The context.
     */
    public static void startGoogleFitAlarm(Context context) {


        // The period is in minutes, and the L suffix keeps the product a long. A period of 60
        // means the first fire is 3,600,000 ms from now, with the same interval after that.
        long startTimeForBackup = Calendar.getInstance().getTimeInMillis() + (CommonConstant.GOOGLE_FIT_BACKUP_PERIOD * 60000L);

        PendingIntent alarmIntent = getGoogleFitAlarmIntent(context);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        DataLogger.info(TAG + "[startGoogleFitAlarm] set GoogleFit Alarm : " + CalendarUtils.convertTimestampToString(startTimeForBackup) + ", Interval:" + CommonConstant.GOOGLE_FIT_BACKUP_PERIOD);
        am.setRepeating(AlarmManager.RTC_WAKEUP, startTimeForBackup, CommonConstant.GOOGLE_FIT_BACKUP_PERIOD * 60000L, alarmIntent);

    }

    /**
     * Cancels the repeating alarm associated with the {@link PendingIntent} for the GoogleFit alarm action.
     *
     * @param context The context.
     */
    public static void stopGoogleFitAlarm(Context context) {
        PendingIntent alarmIntent = getGoogleFitAlarmIntent(context);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(alarmIntent);
    }

    private static PendingIntent getGoogleFitAlarmIntent(Context context) {
        Intent alarmIntent = new Intent();
        alarmIntent.setAction("com.lge.bioitplatform.sdservice.intent.GOOGLEFIT_ALARM_RECEIVER");
        // The same action and request code 0 give back the same PendingIntent on every call, so
        // stopGoogleFitAlarm cancels exactly what startGoogleFitAlarm set.
        return PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
