/*
 * Forwards every broadcast it receives, unchanged, to IntentHandlerService, which handles it as
 * background work.
 */
package com.lge.lifetracker.extensionapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LGHealthExtensionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IntentHandlerService.enqueueWork(context, intent);
    }
}
