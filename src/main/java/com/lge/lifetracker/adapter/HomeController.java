/*
 * Stores home-screen grid facts and checks the device for a wallpaper text color and a particular
 * device build. The grid width is saved through HealthSettingPreference so that isHomeGridSmall
 * can read the derived flag back later. Platform values are reached only by reflection, and each
 * lookup falls back to a default when it fails.
 */
package com.lge.lifetracker.adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.HealthSettingPreference;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class HomeController {
    private static final String TAG = "HomeController";
    private static final String HOME_SMALL_GRID = "home_small_grid";
    public static final String WIDGET_MIN_WIDTH = "widget_min_width";
    private final Context mContext;

    public HomeController(Context context) {
        this.mContext = context;
    }

    public void setHomeGrid(int width) {
        Log.i(TAG, "Home Grid Changed : " + width);
        // A width of 299 stores true and 300 or more stores false; the literal keys match
        // HOME_SMALL_GRID and WIDGET_MIN_WIDTH.
        HealthSettingPreference.putBoolean(this.mContext, "home_small_grid", width < 300);
        HealthSettingPreference.putInt(this.mContext, "widget_min_width", width);
    }

    public boolean isHomeGridSmall() {
        return HealthSettingPreference.getBoolean(this.mContext, "home_small_grid", false);
    }

    /**
     * Returns true only when the reflected method exists, returns a non-zero color, and that color
     * differs from the widget background color resource.
     */
    public boolean getHomeBackground(Context context) {
        boolean homeLaunched = false;
        if (!WallpaperManagerExReflect.possibleToUseWallpaperApi()) {
            return homeLaunched;
        } else {
            int textColorCurWallpaper = WallpaperManagerExReflect.getTextColorForCurrentWallpaper(WallpaperManager.getInstance(context));
            int bgColor = context.getResources().getColor(R.color.lt_widget_background_color);
            // A zero here also covers a failed reflective call, because the helper returns 0 in
            // that case.
            if (textColorCurWallpaper == 0) {
                Log.d(TAG, "applyAdaptiveTextColor:we need to use default color");
                return false;
            } else {
                Log.d(TAG, "applyAdaptiveTextColor:getTextColorForCurrentWallpaper=" + textColorCurWallpaper);
                if (textColorCurWallpaper != bgColor) {
                    homeLaunched = true;
                }
                return homeLaunched;
            }
        }
    }

    public boolean isJoanSignatureDevice() {
        String joan = "Joan";
        boolean modelIsJoan = joan.equalsIgnoreCase(Build.DEVICE);
        // The key is chosen by the platform-type property or by an SDK level of P or above; an
        // unreadable key yields "not_support", which never matches "signature".
        String concept = getSystemProperty(Objects.equals("lamplite", getSystemProperty("ro.vendor.lge.platform.type", "")) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? "ro.boot.vendor.lge.hydra" : "ro.lge.hydra", "not_support");
        String signature = "signature";
        boolean conceptIsSignature = signature.equalsIgnoreCase(concept);
        return conceptIsSignature && modelIsJoan;
    }

    /**
     * Reads a hidden SystemProperties value by reflection; any exception is logged and
     * defaultValue is returned instead.
     */
    private String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            value = (String)get.invoke((Object)null, key, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Looks up the method once in the static initializer; if the class or method is missing, the
     * field stays null and possibleToUseWallpaperApi returns false.
     */
    private static class WallpaperManagerExReflect {
        private static final String CLASS_NAME = "android.app.WallpaperManagerEx";
        private static Method sTextColorForCurrentWallpaper;

        static {
            try {
                Class<?> c = Class.forName("android.app.WallpaperManagerEx");
                if (c != null) {
                    sTextColorForCurrentWallpaper = c.getDeclaredMethod("getTextColorForCurrentWallpaper");
                }
            } catch (Exception e) {
                Log.w(TAG, "not init: getTextColorForCurrentWallpaper ");
            }

        }

        private static boolean possibleToUseWallpaperApi() {
            return sTextColorForCurrentWallpaper != null;
        }

        private static int getTextColorForCurrentWallpaper(WallpaperManager wallpaperManager) {
            int colorId = 0;
            if (sTextColorForCurrentWallpaper != null) {
                try {
                    // Access, argument and invocation failures are logged and leave colorId at 0.
                    colorId = (Integer)sTextColorForCurrentWallpaper.invoke(wallpaperManager);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    Log.w(TAG, "getTextColorForCurrentWallpaper " + e);
                }
            }

            return colorId;
        }
    }
}
