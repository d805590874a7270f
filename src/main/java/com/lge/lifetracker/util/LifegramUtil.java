/*
 * Helpers shared by screens. They check Google Play services and show its resolution dialog, draw
 * today's day number onto a menu icon, parse numbers typed into an EditText with either decimal
 * separator, and read the installed version code. The methods are independent of one another, but
 * the Play services check needs an Activity as its context whenever services are unavailable.
 */
package com.lge.lifetracker.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.widget.EditText;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lge.lifetracker.R;
import com.lge.resource.ResourceUtils;

public class LifegramUtil {
    private static final String TAG = "LifegramUtil";

    /**
     * With this code, cancelling the Play services error dialog leaves the calling Activity open.
     */
    public static final int REQUEST_CODE_JUST_DISMISS_ACTIVITY = 100;
    /**
     * With this code, cancelling the Play services error dialog finishes the calling Activity.
     */
    public static final int REQUEST_CODE_SHOULD_FINISH_ACTIVITY = 200;

    public static boolean isGooglePlayServicesAvailable(final Context context,
                                                        final int requestCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int statusCode = apiAvailability.isGooglePlayServicesAvailable(context);

        if (statusCode == ConnectionResult.SUCCESS) {
            return true;
        }
        Log.e(TAG, "google play service not available!!");

        // Reached only on failure, so the context must be an Activity on this path; the success
        // path never casts.
        final Activity activity = (Activity) context;
        if (apiAvailability.isUserResolvableError(statusCode)) {
            Dialog dialog = apiAvailability.getErrorDialog(activity, statusCode,
                    requestCode, dialog1 -> {
                        if (requestCode == REQUEST_CODE_SHOULD_FINISH_ACTIVITY) {
                            activity.finish();
                        }
                    });
            dialog.setCanceledOnTouchOutside(false);
            // Dialog.create exists only from API 21, hence the version check; on older versions
            // show builds the dialog itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.create();
            }

            dialog.setOnShowListener(dialog1 -> {
                ResourceUtils.setDialogMessageTextType(context, dialog1);
            });

            dialog.show();
        } else {
            // Not resolvable by the user, so no dialog is shown and the Activity finishes whatever
            // the request code.
            Log.e(TAG, "This device is not supported");
            activity.finish();
        }
        // False for every non-success status, even while a resolution dialog is showing; it only
        // reports whether services are ready now.
        return false;
    }

    public static void setTodayIcon(Context context, Menu menu, int dayOfMonth)  {
        // Expects the menu to have an action_today item whose icon is a LayerDrawable containing a
        // today_icon_day layer.
        LayerDrawable todayIcon = (LayerDrawable) menu.findItem(R.id.action_today).getIcon();
        float textSize = context.getResources().getDimension(R.dimen.lt_summary_action_date);
        DayOfMonthDrawable reuse = UtilDateTime.getDayOfMonthDrawable(todayIcon, context, textSize);
        reuse.setColor(ApiConverter.getColor(context, R.color.lt_summary_action_date));
        reuse.setDayOfMonth(dayOfMonth);
        // mutate gives this icon its own state, so swapping the layer does not change other
        // drawables loaded from the same resource.
        todayIcon.mutate();
        todayIcon.setDrawableByLayerId(R.id.today_icon_day, reuse);
    }

    /**
     * Returns 0 for a null or empty field, a lone ".", or unparsable text. A lone "." also clears
     * the field. Example: "12.5" and "12,5" give 12.5.
     */
    public static double getEditTextValue(EditText et) {
        double result = 0;

        if (et != null && et.length() > 0) {
            String value = et.getText().toString();
            if (value.equals(".")) {
                et.setText("");
                result = 0;
            } else {
                try {
                    // Only commas are replaced, so input such as "1,234.5" becomes "1.234.5",
                    // fails to parse and yields 0.
                    result = Double.parseDouble(value.replace(',', '.'));
                } catch (NumberFormatException e) {
                    result = 0;
                }
            }
        }

        return result;
    }

    public static int getPackageVersion(Context context) {
        // Stays 0 if the package lookup fails, and that value is returned as is.
        Integer packageVersion = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageVersion = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        Log.d(TAG, "getPackageVersion packageVersionCode: " + packageVersion);
        return packageVersion;
    }
}
