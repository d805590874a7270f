/*
 * Wraps Android runtime-permission calls so callers need no version checks. On API levels that
 * lack runtime permissions, checks report granted, requests do nothing and rationale checks report
 * false. On API 23 and later, each call forwards to the matching Context or Activity method.
 */
package com.lge.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {

    public static boolean hasPermissions(Context context, String permission) {
        if (!isRuntimePermissionSupported()) {
            return true;
        }
        int result = context.checkSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array yields true, and the loop stops at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (!isRuntimePermissionSupported()) {
            return true;
        }

        for (String permission : permissions) {
            if (!hasPermissions(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses request code 0, so the activity's result callback cannot tell this request apart from
     * other requests made with code 0.
     */
    public static void requestPermissionsIfNeeded(Activity activity, String[] permissions) {
        if (!isRuntimePermissionSupported()) {
            return;
        }

        int requestCode = 0;
        requestPermissionsIfNeeded(activity, permissions, requestCode);
    }

    public static void requestPermissionsIfNeeded(Activity activity, String[] permissions, int requestCode) {
        if (!isRuntimePermissionSupported()) {
            return;
        }
        // This asks for every permission in the array, without first checking which are already
        // granted; the outcome arrives in the activity's onRequestPermissionsResult with this
        // request code.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        if (!isRuntimePermissionSupported()) {
            return false;
        }

        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean isRuntimePermissionSupported() {
        // True from API 23 on, the first level after LOLLIPOP_MR1.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
