/*
 * Wraps platform calls whose signature changed across API levels. Each method checks
 * Build.VERSION.SDK_INT and uses the newer call when the device has it, or the older deprecated
 * one otherwise, so callers make one call on every version.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.SmsMessage;
import android.widget.TextView;

/**
 * Calls whose form depends on the platform's API level.
 */
public class ApiConverter {

    public static int getColor(Context context, int id) {
        return getColor(context.getResources(), id);
    }

    public static int getColor(Resources resources, int id) {
        // The null theme means theme attributes in the color resource are not resolved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(id, null);
        }
        return resources.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        // Context.getDrawable does not exist below Lollipop, so the deprecated Resources method is
        // used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(id);
        }
        return context.getResources().getDrawable(id);
    }

    public static void setTextAppearance(TextView view, Context context, int resId) {
        // The newer form takes the style alone. The older form needs the context, which is read
        // only on that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setTextAppearance(resId);
        } else {
            view.setTextAppearance(context, resId);
        }
    }

    public static boolean isDeviceInInteractiveState(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive replaced isScreenOn from KitKat Watch on. Both report whether the device
        // is awake for the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return pm.isInteractive();
        }
        return pm.isScreenOn();
    }

    public static SmsMessage createFromPdu(byte[] pdu, String format) {
        // format ("3gpp" or "3gpp2") is used only from M on; older versions ignore it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return SmsMessage.createFromPdu(pdu, format);
        }
        return SmsMessage.createFromPdu(pdu);
    }
}
