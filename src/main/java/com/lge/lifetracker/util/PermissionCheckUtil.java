/*
 * Checks and requests runtime permissions, here only activity recognition, and builds the
 * explanation shown after a denial. checkAndRequestPermission asks only on API 23 and later and
 * only when a permission is missing; the answer comes back through the Activity's
 * onRequestPermissionsResult with the given request code. getRationalMessage assembles a text
 * listing the permission group names plus a path through the system Settings app.
 * showRationalDialogDeny shows that text with a button that opens this app's details page.
 */
package com.lge.lifetracker.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lge.lifetracker.R;
import com.lge.lifetracker.common.permission.framework.RequestPermissionsHelper;

import java.util.Set;
import java.util.TreeSet;

public class PermissionCheckUtil {
    private static final String TAG = PermissionCheckUtil.class.getSimpleName();

    /**
     * Serves both as the permission request code and as the request code of the Settings screen
     * launched from the denial dialog.
     */
    public static final int REQ_CODE_ACTIVITY_RECOGNITION = 1001;

    public static final String[] PERMISSIONS_ACTIVITY_RECOGNITION = {
            Manifest.permission.ACTIVITY_RECOGNITION};

    /**
     * Returns false at the first missing permission; an empty list returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (lackPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean lackPermission(Context context, String permission) {
        // Compares against DENIED rather than testing for GRANTED, so any other status counts as
        // held.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public static void checkAndRequestPermission(Activity activity, int requestCode, String[] permissions) {
        if (!supportsRuntimePermission()) {
            return;
        }
        if (!hasPermissions(activity, permissions)) {
            Log.i(TAG , "has no permission!: ");
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private static boolean supportsRuntimePermission() {
        // Runtime permissions start after LOLLIPOP_MR1, that is, at API 23; below that,
        // permissions are granted at install and nothing is requested.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Unknown request codes give an empty string. For REQ_CODE_ACTIVITY_RECOGNITION the text is
     * the cannot-access line, one "- group" line per distinct group, a blank line, then the
     * Settings instructions.
     */
    public static String getRationalMessage(Context context, int requestCode) {
        CharSequence appName;
        String message;

        switch (requestCode) {
            case REQ_CODE_ACTIVITY_RECOGNITION:
                ApplicationInfo appInfo = context.getApplicationInfo();
                PackageManager pm = context.getPackageManager();
                appName = appInfo.loadLabel(pm);

                message = context.getString(R.string.lt_cannot_access);

                // The TreeSet drops duplicate group names and sorts them, so permissions sharing a
                // group are listed once.
                Set<String> permissionGroupSet = new TreeSet<>();
                for (String permission : PERMISSIONS_ACTIVITY_RECOGNITION) {
                    permissionGroupSet.add((String) RequestPermissionsHelper.getPermissionGroupName(context, permission));
                }
                for (String permissionGroup : permissionGroupSet) {
                    message += "\n";
                    message += "- ";
                    message += permissionGroup;
                }

                message += "\n";
                message += "\n";
                message += getGoToSettingsInstruction(context, appName);
                break;
            default:
                message = "";
                break;
        }

        return message;
    }

    public static void showRationalDialogDeny(final Context context, String message) {
        AlertDialog.Builder alertDig = new AlertDialog.Builder(context);
        // Not cancelable, so the user has to pick Settings or Cancel.
        alertDig.setCancelable(false);
        alertDig.setTitle(context.getString(R.string.lt_app_name));
        alertDig.setMessage(message);
        // On click the context is cast to Activity, so the dialog must be built with an Activity.
        alertDig.setPositiveButton(context.getString(R.string.lt_overflow_Settings), (dialog, which) -> {
            try {
                // Opens this package's details page; if no Activity handles that intent, the catch
                // falls back to the general app list with the same request code.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:" + context.getPackageName()));
                ((Activity) context).startActivityForResult(intent, REQ_CODE_ACTIVITY_RECOGNITION);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                ((Activity) context).startActivityForResult(intent, REQ_CODE_ACTIVITY_RECOGNITION);
            }
        });
        alertDig.setNegativeButton(context.getString(R.string.btn_cancel), (dialog, which) -> {
                dialog.dismiss();
        });
        alertDig.show();
    }

    /**
     * Reads labels by name from the system Settings app's own resources, in the order settings,
     * permissions2, permissions, dashboard title. If all four resolve, the five-argument text is
     * used. If one throws Resources.NotFoundException, the four-argument text uses whatever was
     * fetched before it and "" for the rest. Example: if only app_and_notification_dashboard_title
     * is missing, the first three labels are already filled and the fallback gets them all.
     */
    private static String getGoToSettingsInstruction(Context context, CharSequence appTitle) {
        String appNotificationDashboardTitle = "";
        String settings = "";
        String permissions = "";
        String permissions2 = "";
        try {
            String settingsPackageName = "com.android.settings";
            Resources resources = context.getPackageManager()
                    .getResourcesForApplication(settingsPackageName);
            settings = resources.getString(resources.getIdentifier(
                    "settings_label", "string", settingsPackageName));
            permissions2 = resources.getString(resources.getIdentifier(
                    "permissions_label", "string", settingsPackageName));
            permissions = resources.getString(resources.getIdentifier(
                    "applications_settings", "string", settingsPackageName));
            appNotificationDashboardTitle = resources.getString(resources.getIdentifier(
                    "app_and_notification_dashboard_title", "string", settingsPackageName));
            return context.getString(R.string.disclosure_go_to_settings_param_5, settings,
                    appNotificationDashboardTitle, permissions, appTitle, permissions2);
        } catch (PackageManager.NameNotFoundException ex) {
            // A missing Settings package or a NullPointerException ends at the empty-string return
            // below.
            Log.e(TAG, "Settings Package not found." + ex);
        } catch (Resources.NotFoundException ex) {
            Log.e(TAG, "Resource not found : string name = app_and_notification_dashboard_title or applications_settings - " + ex);
            return context.getString(R.string.lt_instructions_to_go_permission, settings, permissions, appTitle, permissions2);
        } catch (NullPointerException ex) {
            Log.e(TAG, "Failed to get resources");
        }

        return "";
    }
}
