/*
 * Reschedules alarms at boot and resets restoration flags at shutdown, using PreferenceUtils
 * flags. At boot, the log, water and jump-rope alarms are scheduled unless restoration is enabled
 * and either no logs exist or the log alarm flag is already set.
 */
package com.lge.cic.challenge.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.database.LogDBOpenHelper;

public class BootReceiver extends BroadcastReceiver {
    ChallengeAlarmReceiver alarm = new ChallengeAlarmReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Boolean DBLogIsExisted = LogDBOpenHelper.IsLogsExisted(context);

            if((PreferenceUtils.IsRestorationEnabled()
                    && DBLogIsExisted
                    && !PreferenceUtils.LoadLogAlarm(context))
                || !PreferenceUtils.IsRestorationEnabled()) {

                alarm.setLogAlarm(context);
                alarm.setWaterAlarm(context, false);
                alarm.setAllRopeAlarm(context);

            }

            if(PreferenceUtils.IsRestorationEnabled() && DBLogIsExisted) {
                PreferenceUtils.SetLogRestored(context, true);
            }
        } else if(intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
            // Clearing both flags here means that at the next boot, if logs exist, the alarms are
            // scheduled again and the log is marked restored.
            if(PreferenceUtils.IsRestorationEnabled()) {
                PreferenceUtils.SetLogRestored(context, false);
                PreferenceUtils.SetLogAlarm(context, false);
            }
        }
    }
}
