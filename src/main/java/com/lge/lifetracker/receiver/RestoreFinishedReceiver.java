/*
 * Forwards the database-restore-completed broadcast to AppIndexService by starting it with the
 * same action. A null intent or any other action is ignored.
 */
package com.lge.lifetracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lge.lifetracker.service.AppIndexService;

public class RestoreFinishedReceiver extends BroadcastReceiver {
    private static final String TAG = RestoreFinishedReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent != null && "com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED".equals(intent.getAction())) {
            Log.d(TAG, "onReceive: " + intent.getAction());

            // The action is copied onto the explicit service intent, so the started service
            // receives the restore action rather than an intent with no action.
            Intent appIndexServiceIntent = new Intent(context, AppIndexService.class);
            appIndexServiceIntent.setAction("com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED");
            context.startService(appIndexServiceIntent);
        }
    }
}
