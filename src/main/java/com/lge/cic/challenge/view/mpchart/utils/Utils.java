package com.lge.cic.challenge.view.mpchart.utils;

import android.content.res.Resources;

/**
 * Unit conversions for the chart.
 */
public abstract class Utils {

    /**
     * dp to pixels with the display density, e.g. 50 dp at density 2 gives 100 px.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
