/*
 * Answers device-configuration questions by reading system properties, the SDK level and a marker
 * file. Region checks all go through getTargetCountry or getTargetOperator, which choose between
 * two property names. The legacy names are used only when the platform type is not "lamplite" and
 * the SDK is below P. Support checks compare those values against arrays held by LGAdManager.
 */
package com.lge.lifetracker.ui.ad.eula.utils;

import android.os.Build;
import android.os.SystemProperties;

import com.lge.lifetracker.ui.ad.LGAdManager;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

/**
 * EULA Config Utils Class.
 */
public class ConfigUtils {

    public static boolean isUs() {
        // Both "NA" and "US" count as the US target. The property is read once for each
        // comparison.
        return "NA".equals(getTargetCountry()) || "US".equals(getTargetCountry());
    }

    public static boolean isKr() {
        return "KR".equals(getTargetCountry());
    }

    public static String getTargetCountry() {
        // The legacy property name is read only when both conditions hold. For example, a device
        // on P or later always reads the vendor-prefixed name, whatever its platform type.
        return (!Objects.equals("lamplite", SystemProperties.get("ro.vendor.lge.platform.type", "")) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                ? SystemProperties.get("ro.build.target_country", "")
                : SystemProperties.get("ro.vendor.lge.build.target_country", "");
    }

    public static String getTargetOperator() {
        return (!Objects.equals("lamplite", SystemProperties.get("ro.vendor.lge.platform.type", "")) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                ? SystemProperties.get("ro.build.target_operator", "")
                : SystemProperties.get("ro.vendor.lge.build.target_operator", "");
    }

    public static boolean isGDPR() {
        // Checks only for the marker file under user 0's data directory; no property is consulted.
        return new File("/data/misc/user/0/GDPR").exists();
    }

    public static boolean isLGEDevice() {
        // Matches the manufacturer property against the fixed string, ignoring case.
        return "LGE".equalsIgnoreCase(SystemProperties.get("ro.product.manufacturer", ""));
    }

    public static boolean isAtLeastNOS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isSupportADCountry() {
        return Arrays.asList(LGAdManager.SUPPORT_AD_REGION).contains(getTargetCountry());
    }

    public static boolean isAdSupportUSCarrier() {
        return Arrays.asList(LGAdManager.SUPPORT_US_CARRIER).contains(getTargetOperator());
    }

    public static boolean supportGlance() {
        // An absent property defaults to "false", so only the exact string "true" enables this.
        return "true".equals(SystemProperties.get("persist.vendor.lge.support.glance", "false"));
    }

    public static boolean isWingModel() {
        return "winglm".equalsIgnoreCase(SystemProperties.get("ro.product.device", ""));
    }
}
