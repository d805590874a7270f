/*
 * Sizes two layouts as fixed shares of the usable screen height, which is the display height minus
 * the action bar and the status bar. That height is treated as 2352 parts, of which the challenges
 * layout takes 424 and the feature layout 290. Each share is floored and then raised to its
 * dimension resource if the resource is larger.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.lge.lifetracker.R;

public class SizeUtils {

    private static final String TAG = "SizeUtils";

    private static final float TOTAL_RATIO = 2352.f;
    private static final float MAIN_RATIO = 1638.f;

    private static final float CHALLENGES_RATIO = 424.f;
    private static final float FEATURE_RATIO = 290.f;

    private static Point getTotalLayoutSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // Fills size with the display area available to the app, in pixels.
        display.getSize(size);
        Log.d(TAG, "getTotalLayoutSize: " + size.toString());
        return size;
    }

    private static int getTotalLayoutWidth(Context context) {
        return getTotalLayoutSize(context).x;
    }

    private static int getTotalLayoutHeight(Context context) {
        // Full Layout Height - ActionBar - StatusBar
        return getTotalLayoutSize(context).y - getActionBarSize(context) - getStatusBarHeight(context);
    }

    private static int getActionBarSize(Context context) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{ android.R.attr.actionBarSize });
        // Gives 0 when the theme defines no actionBarSize; recycle must come after the read,
        // because the TypedArray is not used again.
        int actionBarHeight = styledAttributes.getDimensionPixelSize(0, 0);
        styledAttributes.recycle();
        return actionBarHeight;
    }

    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimen by name; an id of 0 means it is absent
        // and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.d(TAG, "getStatusBarHeight: " + statusBarHeight);
        return statusBarHeight;
    }

    public static int getChallengesLayoutHeight(Context context) {
        // Example: a usable height of 2000 px gives floor(2000 / 2352 × 424) = floor(360.54) =
        // 360, unless challenge_view_height is larger.
        return (int) Math.max(Math.floor((getTotalLayoutHeight(context) / TOTAL_RATIO) * CHALLENGES_RATIO), context.getResources().getDimensionPixelSize(R.dimen.challenge_view_height));
    }

    public static int getFeatureLayoutHeight(Context context) {
        // Example: a usable height of 2000 px gives floor(2000 / 2352 × 290) = floor(246.6) = 246,
        // unless feature_card_height is larger.
        return (int) Math.max(Math.floor((getTotalLayoutHeight(context) / TOTAL_RATIO) * FEATURE_RATIO), context.getResources().getDimensionPixelSize(R.dimen.feature_card_height));
    }

}
