/*
 * Decides whether help opens in the external help app or in HelpActivity, then starts whichever
 * applies. launchQHelp calls validQHelpApp, which checks in order that both QHELP packages are
 * installed, that the provider at QHELP_URI reports a positive valid_language and that the device
 * model matches the one supported name. It stops at the first failure. When every check passes,
 * startQuickHelp fires the intent from makeIntentToQHelp, which carries this app's package name
 * and a keyword; otherwise HelpActivity is started in a new task.
 */
package com.lge.lifetracker.help;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lge.lifetracker.util.Feature;

public class QHelpUtils {
    private static final String TAG = QHelpUtils.class.getSimpleName();

    /**
     * QuickHelp content keyword for this app's help.
     */
    public static final String QHELP_CONTENTS_LGHEALTHHELP = "LGHealthHelp";

    private final static String QHELP_PACKAGE_NAME = "com.lge.qhelp";
    private final static String QHELP_SERVICEAPP_NAME = "com.lge.qhelp.application";
    /**
     * The provider authority is the help package name itself, so the query targets that package's
     * provider with no path.
     */
    private final static String QHELP_URI = "content://" + QHELP_PACKAGE_NAME;
    private final static String QHELP_CATEGORY_LOAD_URL = "com.lge.qhelp.intent.category.connect.url";
    private final static String VALID_LANGUAGE = "valid_language";

    /**
     * @return true if both QuickHelp packages are installed, QuickHelp supports the current
     * language and the device model is supported.
     */
    public static boolean validQHelpApp(Context context) {

        if (!isSupportPackageName(context, QHELP_PACKAGE_NAME)) {
            return false;
        }
        if (!isSupportPackageName(context, QHELP_SERVICEAPP_NAME)) {
            return false;
        }
        if (!validSupportLanguageForQHelp(context)) {
            return false;
        }

        if (!isSupportModel()) {
            return false;
        }

        return true;
    }

    /**
     *
     * @return true if target is elsa
     */
    private static boolean isSupportModel() {
        try {
            // The name is compared ignoring case; any exception here, such as a null device name,
            // is logged and treated as unsupported.
            if (Feature.getTargetDeviceName().equalsIgnoreCase("elsa")) {
                return true;
            }
        } catch (Exception e) {
            Log.i(TAG," exception .. not supported ");
        }
        return false;
    }

    /**
     * @return true if packageName is installed
     */
    private static boolean isSupportPackageName(Context context, String packageName) {
        try {
            int flags = 0;
            // Only the two help packages get GET_ACTIVITIES, others get 0; the result only checks
            // that package info came back, so the flag does not change it.
            if (packageName.compareTo(QHELP_PACKAGE_NAME) == 0 ||
                    packageName.compareTo(QHELP_SERVICEAPP_NAME) == 0) {
                flags = PackageManager.GET_ACTIVITIES;
            }

            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is how a missing package yields false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, flags);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "package not supported : " + packageName);
        }
        return false;
    }

    /**
     * @return true if the QuickHelp provider reports a valid language
     */
    private static boolean validSupportLanguageForQHelp(Context context) {

        Cursor cursor = null;
        int validLanguage = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            // Only the first row is read, and a value above zero counts as valid: 1 gives true, 0
            // gives false. A null cursor, an empty result, a missing column or any other exception
            // also ends in false.
            cursor = cr.query(Uri.parse(QHELP_URI), null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(VALID_LANGUAGE);
                validLanguage = cursor.getInt(idx);
                if (validLanguage > 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the returns inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * Starts QuickHelp for the given keyword.
     *
     * @return true if the QuickHelp activity was started, otherwise false
     */
    public static boolean startQuickHelp(Context context, String metadata) {
        boolean retval = false;
        Intent i = makeIntentToQHelp(context, metadata);
        try {
            // resolveActivity checks that some activity handles the intent, so a missing handler
            // shows a toast instead of starting. ActivityNotFoundException from startActivity is
            // still caught and shown the same way.
            if (i.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(i);
                retval = true;
            } else {
                Toast.makeText(context.getApplicationContext(), "Error Intent", Toast.LENGTH_LONG)
                     .show();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getApplicationContext(), "Activity not found exception",
                         Toast.LENGTH_LONG).show();
        }
        return retval;
    }

    /**
     * Builds the intent that opens QuickHelp for the given keyword.
     */
    private static Intent makeIntentToQHelp(Context context, String metadata) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK allows starting from a non-activity context; CLEAR_TASK, which works only
        // together with NEW_TASK, clears the target task before the activity opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                .FLAG_ACTIVITY_CLEAR_TASK);
        // The intent names no component, so it resolves to any activity that accepts ACTION_MAIN
        // with this category.
        intent.addCategory(QHELP_CATEGORY_LOAD_URL);

        intent.putExtra("packagename", context.getPackageName());
        intent.putExtra("keyword", metadata);
        return intent;
    }

    /**
     * Opens QuickHelp when available, otherwise the built-in help screen.
     */
    public static void launchQHelp(Context context) {
        if (validQHelpApp(context)) {
            startQuickHelp(context, QHELP_CONTENTS_LGHEALTHHELP);
        } else {
            Intent intent = new Intent(context, HelpActivity.class);
            // NEW_TASK is required because context may be a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
