/*
 * Turns on three sync components at run time: the Wear listener service, the sync service and a
 * broadcast receiver. Each is set to the enabled state without killing the running app.
 */
package com.lge.lifetracker_sync_lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lge.lifetracker_sync_lib.data_sync.WearReceiver;

public class SyncServiceFeature {

    private static final String TAG = SyncServiceFeature.class.getSimpleName();

    public static void enableSyncService(Context context) {

        PackageManager pm = context.getPackageManager();

        // The application context is used, so each component name takes this app's package
        // whatever context the caller passes in.
        ComponentName cn_sync = new ComponentName(context.getApplicationContext(), WearReceiver.class);
        // DONT_KILL_APP keeps the process running while the state changes. The enabled state
        // persists across restarts until it is set again.
        pm.setComponentEnabledSetting(cn_sync, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        ComponentName cn_ltservice = new ComponentName(context.getApplicationContext(), LTService.class);
        pm.setComponentEnabledSetting(cn_ltservice, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        ComponentName cn_broadcastReceiver = new ComponentName(context.getApplicationContext(), LTBcastRcvr.class);
        pm.setComponentEnabledSetting(cn_broadcastReceiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Log.i(TAG, "enableSyncService");
    }
}
