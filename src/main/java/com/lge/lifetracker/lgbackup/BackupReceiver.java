/*
 * Forwards each received broadcast that has an action to BackupService's job queue and logs the
 * action; intents without an action are logged and dropped.
 */
package com.lge.lifetracker.lgbackup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class BackupReceiver extends BroadcastReceiver {
    private static final String TAG = BackupReceiver.class.getSimpleName() + "::";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both checks matter because BackupService chooses its work from the action string alone.
        if (intent != null && intent.getAction() != null) {
            DataLogger.info(TAG + "[onReceive] " + intent.getAction());
            BackupService.enqueueWork(context, intent);
        } else {
            DataLogger.info(TAG + "[onReceive] intent or action is null!");
            return;
        }
    }
}
