/*
 * Static helpers that screens call directly; none of them keeps state, and each reads a device
 * setting or formats values on every call.
 */
package com.lge.lifetracker.ui.utils;

import android.content.Context;
import android.provider.Settings;

import com.lge.lifetracker.layer.util.RankingUtils;
import com.lge.lifetracker.repository.data.MovementData;

public class UiUtils {
    public static int getOptionMenuIconAlpha(boolean isEnabled) {
        final int activatedAlpha = 255; // 100% visible
        final int deactivatedAlpha = 51; // 20% visible
        return isEnabled ? activatedAlpha : deactivatedAlpha;
    }

    /**
     * True when the device's developer options are on.
     */
    public static boolean isInDevMode(Context context) {
        // A device without this setting reads as 0, so developer mode counts as off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isSimInserted(Context context) {
        return RankingUtils.isSimInserted(context);
    }

    /**
     * The three totals, the goal type's first, then the others in display order.
     */
    public static String getExerciseTotalString(String step, String calorie, String distance,
            MovementData.Type type) {
        StringBuilder total = new StringBuilder();
        for (MovementData.Type t : MovementData.Type.SORTED_VALUES.get(type)) {
            // The separator goes only between items, so three totals give "a / b / c" with nothing
            // leading or trailing.
            if (total.length() > 0) {
                total.append(" / ");
            }
            // Any type other than STEP or CALORIE takes the distance string.
            total.append(t == MovementData.Type.STEP ? step
                    : t == MovementData.Type.CALORIE ? calorie : distance);
        }
        return total.toString();
    }
}
