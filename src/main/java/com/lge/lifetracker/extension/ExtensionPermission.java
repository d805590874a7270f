/*
 * Grants an extension package read and write access to the health data provider and builds the
 * PERMISSION_GRANTED notification describing that grant. On Lollipop and later it makes and
 * reports a single persistable prefix grant on the root URI. Below Lollipop it grants each sub-URI
 * separately and produces no notification intent, so callers must handle a null result.
 */
package com.lge.lifetracker.extension;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.lge.lifetracker.extensionapi.internal.ProtocolConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ExtensionPermission {
    private static final String TAG = ExtensionConstant.TAG;
    private static int sGrantModeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
    private static int sRemoveModeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

    public static void grantPermission(Context context, String packageName) {
        Intent grantPermissionIntent = getGrantPermissionIntent(context, packageName);
        if (grantPermissionIntent == null) {
            return;
        }
        ExtensionAppManager.sendNotificationTo(context, packageName, grantPermissionIntent);

    }

    /**
     * The grants happen as a side effect of this call before any intent is returned, so calling it
     * alone already gives the package access.
     */
    public static Intent getGrantPermissionIntent(Context context, String packageName) {
        int flags = sGrantModeFlags;
        List<Uri> allowedUris = ExtensionConstant.HEALTH_DATA_PROVIDER_SUB_URIS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_GRANT_PREFIX_URI_PERMISSION |
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION;
            allowedUris = Arrays.asList(ExtensionConstant.HEALTH_DATA_PROVIDER_ROOT_URI);
        }
        return grantPermissionFor(context, packageName, allowedUris, flags);
    }

    private static Intent grantPermissionFor(Context context, String packageName,
                                             List<Uri> uris, int flags) {
        Log.i(TAG, "grant permission to " + packageName + " " + uris.size());
        for (Uri uri : uris) {
            context.grantUriPermission(packageName, uri, flags);
        }
        // below lollipop could not handle permission correctly. so no intent is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.i(TAG, "below lollipop os, permission can't be handled correctly. just skip this.");
            return null;
        }
        Intent intent = ExtensionAppManager.makeNotificationIntent(
                ProtocolConstants.NotificationType.PERMISSION_GRANTED);
        // The extension receives exactly the URIs and flags that were granted, so on Lollipop the
        // list holds only the root URI.
        intent.putParcelableArrayListExtra(
                "com.lge.lifetracker.api.extra.EXTRA_ALLOWED_URI",
                new ArrayList<>(uris));
        intent.putExtra(
                "com.lge.lifetracker.api.extra.EXTRA_ALLOWED_URI_FLAGS",
                flags);
        return intent;
    }

    public static void revokePermission(Context context, String packageName, Uri uri) {
        context.revokeUriPermission(uri, sRemoveModeFlags);
    }
}
