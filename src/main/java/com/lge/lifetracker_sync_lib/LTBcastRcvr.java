/*
 * Starts LTService for each broadcast this receiver gets, logging the action first.
 */
package com.lge.lifetracker_sync_lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts the sync service when the watch has booted.
 */
public class LTBcastRcvr extends BroadcastReceiver {
    private static final String T = "LTService";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(T, "LTBcastRcvr::onReceive - " + intent.getAction());
        // The action is not checked, so any intent delivered here starts the service. On a service
        // that is already running, startService just delivers one more start to it.
        context.startService(new Intent(context, LTService.class));
    }
}
