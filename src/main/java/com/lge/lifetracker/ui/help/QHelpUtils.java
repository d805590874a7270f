/*
 * Decides whether an external QHelp app can show help, and opens either it or the in-app
 * HelpActivity. validQHelpApp requires both QHelp packages to be installed, the QHelp content
 * provider to report a valid language, and the device name to be "elsa". Each check catches its
 * own failures and reports false instead of throwing. launchQHelp sends a keyword intent to QHelp
 * when all checks pass and otherwise starts HelpActivity.
 */
package com.lge.lifetracker.ui.help;

import android.content.ActivityNotFoundException;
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
    private static final String TAG = QHelpUtils.class.getSimpleName() ;
    private static final String QHELP_PACKAGE_NAME      = "com.lge.qhelp";
    private static final String QHELP_SERVICEAPP_NAME   = "com.lge.qhelp.application";

    private static final String QHELP_URI           = "content://com.lge.qhelp";
    private static final String VALID_LANGUAGE      = "valid_language";
    private static final String QHELP_CATEGORY_LOAD_URL = "com.lge.qhelp.intent.category.connect.url";
    public  static final String QHELP_CONTENTS_LGHEALTHHELP = "LGHealthHelp";


    /**
     * The checks short-circuit, so the content provider is queried only after both package lookups
     * succeed.
     */
    public static boolean validQHelpApp(Context context) {
        return isSupportPackageName(context, QHELP_PACKAGE_NAME) &&
                isSupportPackageName(context, QHELP_SERVICEAPP_NAME) &&
                validSupportLanguageForQHelp(context) &&
                isSupportModel();
    }

    private static boolean isSupportModel() {
        boolean ret = false;
        try {
            // Any exception here, such as a null device name, leaves the result false.
            if (Feature.getTargetDeviceName().equalsIgnoreCase("elsa")) {
                ret = true;
            }
        } catch (Exception e) {
            Log.i(TAG, " exception .. not supported ");
        }
        return ret;
    }
    private static boolean isSupportPackageName(Context context, String packageName) {
        boolean ret = false;
        try {
            int type = 0;
            // Only these two names get GET_ACTIVITIES; any other name is looked up with no flags.
            if (packageName.compareTo(QHELP_PACKAGE_NAME) == 0 || packageName.compareTo(QHELP_SERVICEAPP_NAME) == 0) {
                type = PackageManager.GET_ACTIVITIES;
            }
            // getPackageInfo throws NameNotFoundException for an uninstalled package, so the catch
            // below is what produces false.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,   type);
            if (info != null) {
                ret = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "package not supported : " + packageName);
        }
        return ret;
    }

    private static boolean validSupportLanguageForQHelp(Context context){
        boolean ret = false;
        Cursor cursor=null;
        try {
            Uri uri = Uri.parse(QHELP_URI);
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if(cursor != null){
                // On an empty cursor or a missing column the getInt call throws, and the catch
                // leaves the result false.
                cursor.moveToFirst();
                // Any positive value counts as a supported language; zero or negative does not.
                if (cursor.getInt(cursor.getColumnIndex(VALID_LANGUAGE)) > 0) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) cursor.close();
        }
        return ret;
    }
    /**
     * Opens the QHelp app for the given keyword; returns whether it was started.
     */
    public static boolean startQuickHelp(Context context, String keyWord) {
        // Starts true and is cleared on each failure path, so a false return always comes with a
        // toast.
        boolean isSuccess = true;
        Intent intent = makeIntentToQHelp(context, keyWord);

        try {
            // resolveActivity returns null when no activity matches the action and category; the
            // catch covers a start that fails anyway.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                isSuccess = false;
                Toast.makeText(context.getApplicationContext(), "Error Intent",   Toast.LENGTH_LONG).show();
            }
        } catch (ActivityNotFoundException e) {
            isSuccess = false;
            Toast.makeText(context.getApplicationContext(), "Activity not found exception",   Toast.LENGTH_LONG).show();
        }
        return isSuccess;

    }

    private static Intent makeIntentToQHelp(Context context, String keyWord) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // CLEAR_TASK works only together with NEW_TASK; it clears any existing task of the target
        // before the new launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addCategory(QHELP_CATEGORY_LOAD_URL);
        // These extras tell QHelp which package is calling and which help content to load.
        intent.putExtra("packagename", context.getPackageName());
        intent.putExtra("keyword", keyWord);
        return intent;
    }

    public static void launchQHelp(Context context) {
        if (QHelpUtils.validQHelpApp(context)) {
            // If starting fails, only the toast from startQuickHelp reports it; HelpActivity is
            // not opened as a fallback.
            QHelpUtils.startQuickHelp(context, "LGHealthHelp");
        } else {
            Intent intent = new Intent(context, HelpActivity.class);
            // NEW_TASK lets this start from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
