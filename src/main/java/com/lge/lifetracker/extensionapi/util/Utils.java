/*
 * Static helpers that query the platform's ActivityManager and PackageManager: running-service
 * lookup by class name, presence checks for apps, services and content providers, enabling or
 * disabling a component, and launching tracking screens or a permission request through implicit
 * intents. Both launch methods require an Activity context. They start an activity only after
 * confirming that something resolves the intent, and return whether they did.
 */
package com.lge.lifetracker.extensionapi.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public class Utils {
    public Utils() {
    }

    public static boolean isTrackServiceRunning(Context context, String serviceClassName) {
        return isServiceRunning(context, serviceClassName);
    }

    public static boolean isLGHealthServiceRunning(Context context, String serviceClassName) {
        return isServiceRunning(context, serviceClassName);
    }

    /**
     * Scans the running services reported by ActivityManager and returns true at the first whose
     * class name equals serviceClassName exactly; the component's package name is not compared.
     */
    private static boolean isServiceRunning(Context context, String serviceClassName) {
        // Integer.MAX_VALUE asks for every running service rather than a capped list.
        int MAX_RUNNING_SERVICE_NUM = 2147483647;
        ActivityManager manager = (ActivityManager)context.getSystemService("activity");
        List runningServices = manager.getRunningServices(MAX_RUNNING_SERVICE_NUM);
        // A null list is treated as no match.
        if(runningServices == null) {
            return false;
        } else {
            Iterator iterator = runningServices.iterator();

            ActivityManager.RunningServiceInfo service;
            do {
                if(!iterator.hasNext()) {
                    return false;
                }

                service = (ActivityManager.RunningServiceInfo)iterator.next();
            } while(!service.service.getClassName().equals(serviceClassName));

            return true;
        }
    }

    public static boolean launchTrackRecordingActivity(Context context) {
        // Throws IllegalArgumentException before any intent is built when the context is not an
        // Activity.
        Preconditions.checkActivityContext(context);
        Intent intent = new Intent("vnd.com.lge.lifetracker.RECORD_TRACK");
        intent.putExtra("start_from_other_package", true);
        // NEW_TASK with CLEAR_TASK starts the target in a fresh task, clearing any activities
        // already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Checking resolution first means a missing handler yields false instead of an
        // ActivityNotFoundException from startActivity.
        if(intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    public static boolean launchViewTrackActivity(Context context, long trackID) {
        Preconditions.checkActivityContext(context);
        Intent intent = new Intent("vnd.com.lge.lifetracker.VIEW_TRACK");
        // The id is stored as a long extra, so the receiving side must read it as a long.
        intent.putExtra("track_id", trackID);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if(intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    public static void setComponentEnabled(Context context, Class<?> clazz, boolean enabled) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, clazz);
        // A component still in its default state never matches, so it is always written.
        int newState = enabled?PackageManager.COMPONENT_ENABLED_STATE_ENABLED:PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if(newState == pm.getComponentEnabledSetting(componentName)) {
            return;
        }

        android.util.Log.i("LGHealthExtension", "set " + clazz.getSimpleName() + (enabled?" enabled":" disabled"));
        // The app keeps running after the change.
        pm.setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
    }

    /**
     * The uri argument is passed to resolveContentProvider as a provider authority name; true
     * means some installed provider claims it.
     */
    public static boolean hasContentProvider(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        return pm.resolveContentProvider(uri, 0) != null;
    }

    /**
     * Any installed package name returns true; a NameNotFoundException becomes false.
     */
    public static boolean isAppPresent(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        try {
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isServicePresent(Context context, ComponentName componentName) {
        PackageManager pm = context.getPackageManager();

        try {
            // Only existence matters here, since the returned info is discarded.
            pm.getServiceInfo(componentName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Broadcasts a grant request restricted by setPackage to one receiving package, carrying this
     * app's package name as an extra; it returns without waiting for any reply.
     */
    public static void requestGrantPermission(Context context) {
        android.util.Log.d("ext", "requestGrantPermission");
        Intent intent = new Intent("com.lge.lifetracker.api.action.REQ_GRANT_PERMISSION");
        intent.setPackage("com.lge.lifetracker");
        intent.putExtra("com.lge.lifetracker.api.extra.PACKAGE", context.getPackageName());
        context.sendBroadcast(intent);
    }
}
