/*
 * Handles two broadcasts: an app-started signal that triggers extension discovery, and a request
 * from an extension to be granted provider access, which is honoured only for packages already in
 * the registered source list.
 */
package com.lge.lifetracker.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class ExtensionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        Log.i("ExtensionReceiver", "onReceive: " + action);
        if ("com.lge.lifetracker.action.APP_STARTED".equals(action)) {
            ExtensionAppManager.getInstance(context).init();
        } else if ("com.lge.lifetracker.api.action.REQ_GRANT_PERMISSION".equals(action)) {
            // grant provider permission to the requesting package.
            String destPackage = intent.getStringExtra("com.lge.lifetracker.api.extra.PACKAGE");
            if (TextUtils.isEmpty(destPackage)) {
                return;
            }
            // Unregistered packages are turned away before any grant is made, because
            // getGrantPermissionIntent grants while it builds the intent.
            if (ExtensionAppManager.getInstance(context).findComponentFrom(destPackage) == null) {
                Log.i("ExtensionReceiver", "onReceive: not a registered extension - " + destPackage);
                return;
            }
            Intent permission = ExtensionPermission.getGrantPermissionIntent(
                    context, destPackage);
            // Null below Lollipop; the grants were still made, and only the notice is skipped.
            if (permission == null) {
                return;
            }
            // setPackage limits the broadcast to the requesting package.
            context.sendBroadcast(permission.setPackage(destPackage));
        }
    }
}
