/*
 * Gates runtime permission handling on the platform version. Above API 22, each call delegates to
 * RequestPermissionsHelper. On older versions, where permissions are granted at install, it
 * returns a fixed answer or binds the service directly.
 */
package com.lge.lifetracker.common.permission;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.lge.lifetracker.common.permission.framework.GuideUiProvider;
import com.lge.lifetracker.common.permission.framework.RequestPermissionsHelper;

import rx.functions.Func0;

public class PermissionUtil {
    public PermissionUtil() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Below the runtime-permission level, every permission counts as held.
        return !isRunTimePermissionSupported() ? true : RequestPermissionsHelper.hasPermissions(context, permissions);
    }

    public static boolean requestPermissionsIfNeeded(Activity activity, String[] permissions) {
        return !isRunTimePermissionSupported() ? false : RequestPermissionsHelper.requestPermissionsIfNeeded(activity, permissions);
    }

    public static boolean requestPermissionsIfNeeded(Activity activity, String[] permissions, Func0<GuideUiProvider> guideUiProviderFactory) {
        // The guide UI provider is created only when the helper is actually reached.
        return !isRunTimePermissionSupported() ? false : RequestPermissionsHelper.requestPermissionsIfNeeded(activity, permissions, guideUiProviderFactory.call());
    }

    public static IBinder requestPermissionsIfNeeded(Service service, String[] permissions) {
        // Returns null on older platforms, so callers receive no binder there.
        return !isRunTimePermissionSupported() ? null : RequestPermissionsHelper.requestPermissionsIfNeeded(service, permissions);
    }

    public static void bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        if(!isRunTimePermissionSupported()) {
            context.bindService(intent, serviceConnection, flags);
        } else {
            RequestPermissionsHelper.bindService(context, intent, serviceConnection, flags);
        }

    }

    private static boolean isRunTimePermissionSupported() {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23 onward.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
