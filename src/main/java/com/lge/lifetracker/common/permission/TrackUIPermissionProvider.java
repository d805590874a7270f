/*
 * Supplies the texts that the permission framework's default UI shows when asking for the tracking
 * feature's permissions. These are the app name, a reason string built from that name, and the
 * tracker as the feature left disabled. Every method ignores the permissions array.
 */
package com.lge.lifetracker.common.permission;

import android.content.Context;

import com.lge.lifetracker.R;
import com.lge.lifetracker.common.permission.framework.DefaultUiProvider;

public class TrackUIPermissionProvider extends DefaultUiProvider {
    public TrackUIPermissionProvider() {
    }

    @Override
    public CharSequence getAppName(Context context, String[] permissions) {
        return context.getString(R.string.lt_app_name);
    }

    @Override
    public CharSequence getReasonForRequestingPermissions(Context context, String[] permissions) {
        return context.getString(R.string.activity_reason_for_requesting_track_permissions, context.getString(R.string.lt_app_name));
    }

    @Override
    public CharSequence getDisabledFeatures(Context context, String[] permissions) {
        return context.getString(R.string.lt_tracker);
    }
}
