package com.lge.lifetracker.quickcover;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Keeps the cover's screen at the device's own density, whatever display size the user chose, so
 * that its views fit the cover's window.
 */
public class FixedDensityContextWrapper extends ContextWrapper {
    public FixedDensityContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        return new FixedDensityContextWrapper(context.createConfigurationContext(configuration));
    }
}
