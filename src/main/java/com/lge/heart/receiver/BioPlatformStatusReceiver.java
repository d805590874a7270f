/*
 * Ends this app's own process when a package-replaced broadcast names the package held in
 * sdserviceUri; any other action or package is only logged.
 */
package com.lge.heart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.util.Log;

public class BioPlatformStatusReceiver extends BroadcastReceiver {
    private static final String TAG = BioPlatformStatusReceiver.class.getSimpleName();

    // service uri
    public static final String sdserviceUri = "com.lge.bioitplatform.sdservice.service";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "[onReceive] Action=" + intent.getAction());
        Uri data = intent.getData();
        // For package broadcasts the scheme-specific part of the data URI is the package name, so
        // this compares it with sdserviceUri.
        if (data.getSchemeSpecificPart().equals(sdserviceUri)) {
            if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                killProcess();
            }
        }
    }

    public void killProcess() {
        Log.i(TAG, "killProcess");
        Process.killProcess(Process.myPid());
    }
}
