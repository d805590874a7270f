/*
 * Computes the pixel sizes of the main activity circle, its centre image, its ring thicknesses and
 * the graph from the display size, system bar dimens, the theme's action bar height and app
 * dimens. The sizes form a chain: getMainCircleSize clamps the free screen height and width,
 * getCircleImageSize takes a fraction of that, getCircleRadiusSize halves it, and both thickness
 * getters scale the radius. Nothing is cached, so every call queries the WindowManager and
 * resources again and recomputes the whole chain below it.
 */
package com.lge.lifetracker.ui.circleui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.Log;
import android.view.WindowManager;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.SizeUtils;

public class CircleSizeUtil {
    private static final String TAG = "CircleSizeUtil";
    private static final float MAX_SCALED = 1.25f;
    private static final float CIRCLE_IMAGE_RATIO = 0.65000004f;
    private static final float CIRCLE_THICKNESS_RATIO = 0.28f;
    private static final float CIRCLE_BG_THICKNESS_RATIO = 0.25f;

    /**
     * Looks up the platform's navigation bar height by resource name. getIdentifier returns 0 when
     * the name is unknown, and this method then returns 0.
     */
    private static int bottomLayerSize(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            Log.d(TAG, "bottomLayerSize: " + resources.getDimensionPixelSize(id));
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.d(TAG, "getStatusBarHeight: " + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * Height left for the circle after removing the feature layout, four card margins, the
     * challenges layout, the action bar and the status bar, but never less than
     * lghealth_main_view_height. The margin is truncated to int before it is multiplied by 4.
     * Example with sample sizes: 1920 - 300 - 8*4 - 200 - 168 - 72 = 1148, which beats a 700 px
     * minimum.
     */
    public static int getTotalLayoutHeight(Context context) {
        Point size = getTotalLayoutSize(context);

        int[] attrs;
        attrs = new int[]{android.R.attr.actionBarSize};
        // Resolves the theme's actionBarSize attribute. ta.recycle must follow because TypedArray
        // instances are pooled.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        int actionBarSize = (int) ta.getDimension(0, 0);
        ta.recycle();

        Log.d(TAG, "getTotalLayoutHeight: size.y : " + size.y
                    + " get width size : size.x : " + size.x
                    + " mActionBarSize : " + actionBarSize
                    + " bottomLayerSize() : " + bottomLayerSize(context)
                    + " getStatusBarHeight() : " + getStatusBarHeight(context)
        );

        int resultHeight = Math.max(size.y
                - SizeUtils.getFeatureLayoutHeight(context)
                - (int) context.getResources().getDimension(R.dimen.feature_card_margin) * 4
                - SizeUtils.getChallengesLayoutHeight(context)
                - actionBarSize - getStatusBarHeight(context),
                (int) context.getResources().getDimension(R.dimen.lghealth_main_view_height));
        Log.d(TAG, "getTotalLayoutHeight: " + resultHeight);
        return resultHeight;
    }

    private static int getTotalLayoutWidth(Context context) {
        Point size = getTotalLayoutSize(context);
        Log.d(TAG, "getTotalLayoutWidth: " + size.x);
        return size.x;
    }

    private static Point getTotalLayoutSize(Context context) {
        WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        Log.d(TAG, "getTotalLayoutSize: " + size.toString());

        return size;
    }

    /**
     * Takes the screen height capped by the width and by 1.25 × main view height, clamps it
     * between lghealth_circle_width and that same cap, then subtracts twice the top margin.
     * Example: height 1148, width 1080 and main view height 700 give a cap of 875. min(1148, 875)
     * = 875 stays above a 600 lower bound, and 875 minus 2 × 20 = 835.
     */
    public static int getMainCircleSize(Context context) {
        // Need to deduct margin of main circle layout
        int diameterSize = Math.min(Math.max(Math.min(getTotalLayoutHeight(context),
                (int) Math.min(getTotalLayoutWidth(context),
                        context.getResources().getDimensionPixelSize(R.dimen.lghealth_main_view_height) * MAX_SCALED)),
                (int) context.getResources().getDimension(R.dimen.lghealth_circle_width)),
                (int) (context.getResources().getDimension(R.dimen.lghealth_main_view_height) * MAX_SCALED));
        int result = diameterSize - (int) context.getResources().getDimension(R.dimen.lghealth_circle_margin_top) * 2;

        Log.d(TAG, "getMainCircleSize: " + result);
        return result;
    }

    /**
     * The image diameter is the smaller of 65% of the circle and the circle minus the side size,
     * rounded. With a circle of 835 and a side size of 200 that is min(542.75, 635), rounded to
     * 543. getMainCircleSize runs twice here.
     */
    public static int getCircleImageSize(Context context) {
        int result = Math.round(Math.min(getMainCircleSize(context) * CIRCLE_IMAGE_RATIO,
                getMainCircleSize(context) - context.getResources().getDimensionPixelSize(R.dimen.lghealth_main_circle_side_size)));
        Log.d(TAG, "getCircleImageSize: " + result);
        return result;
    }

    public static int getCircleRadiusSize(Context context) {
        // Integer halving drops an odd pixel: 543 gives 271.
        int result = getCircleImageSize(context) / 2;
        Log.d(TAG, "getCircleRadiusSize: " + result);
        return result;
    }

    /**
     * The graph size is the circle size minus the graph's top/bottom margin, clamped between
     * graph_height and 1.25 × graph_height.
     */
    public static int getGraphSize(Context context) {
        // Need to deduct margin of Graph layout
        return Math.min(Math.max(getMainCircleSize(context) - (int) context.getResources().getDimension(R.dimen.lghealth_graph_top_bottom_margin),
                (int) context.getResources().getDimension(R.dimen.graph_height)), (int) (context.getResources().getDimension(R.dimen.graph_height) * MAX_SCALED));
    }

    public static int getBGCircleThickness(Context context) {
        // Thickness scales with the radius but never falls below the default dimen, and the float
        // result is truncated. For example, 271 × 0.25 = 67.75 becomes 67 if that exceeds the
        // default.
        return (int) Math.max(getCircleRadiusSize(context) * CIRCLE_BG_THICKNESS_RATIO,
                context.getResources().getDimension(R.dimen.lghealth_circle_default_bg_thickness));
    }

    /**
     * Same rule with ratio 0.28: a radius of 271 gives 75.88, truncated to 75 unless the default
     * dimen is larger.
     */
    public static int getCircleThinkness(Context context) {
        return (int) Math.max(getCircleRadiusSize(context) * CIRCLE_THICKNESS_RATIO,
                context.getResources().getDimension(R.dimen.lghealth_circle_default_thickness));
    }
}
