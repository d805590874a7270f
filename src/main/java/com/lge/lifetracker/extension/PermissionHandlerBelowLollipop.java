/*
 * Any action other than boot completed is ignored. On Lollipop and later the receiver disables
 * itself on its first boot broadcast so it is not woken again. Below Lollipop every registered
 * source is granted provider access on the RxJava computation scheduler, off the receiver's
 * thread.
 */
package com.lge.lifetracker.extension;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import rx.Observable;
import rx.schedulers.Schedulers;

// grants provider permissions to registered extensions on boot for os versions below lollipop.
public class PermissionHandlerBelowLollipop extends BroadcastReceiver {
    private static final String TAG = ExtensionConstant.TAG;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            Log.i(TAG, "onReceive: intent or action is null");
            return;
        }
        String action = intent.getAction();
        if (!Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            Log.i(TAG, "onReceive: only boot complete can be accepted");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            disableThisComponent(context);
        } else {
            Log.i(TAG, "onReceive: start granting...");
            // getSourceList returns the live list, and subscribeOn moves the iteration to the
            // computation scheduler, so onReceive returns before the grants finish.
            Observable.from(ExtensionAppManager.getInstance(context).getSourceList())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(
                            source -> {
                                // sources are flattened component names; permissions go to the package.
                                ComponentName component = ComponentName.unflattenFromString(source);
                                // A source that does not parse as a component is used as the
                                // package name itself.
                                String packageName = component != null ? component.getPackageName() : source;
                                // Below Lollipop this makes the grants and then returns early,
                                // since no notification intent is built.
                                ExtensionPermission.grantPermission(context, packageName);
                            },
                            Throwable::printStackTrace,
                            () -> Log.i(TAG, "granting permission job completed"));
        }
    }

    private void disableThisComponent(Context context) {
        Log.i(TAG, "disable this because os is over lollipop");
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, PermissionHandlerBelowLollipop.class);
        // DONT_KILL_APP keeps the running process alive while the component is disabled.
        pm.setComponentEnabledSetting(
                component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
