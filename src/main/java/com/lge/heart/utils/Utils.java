/*
 * Static helpers that format elapsed time, count calendar days between two instants, and read and
 * write booleans in one private preferences file.
 */
package com.lge.heart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class Utils {

    // Format the elapsed time as MM:SS.
    public static String formatElapsedTime(long milliseconds) {
        // Negative input yields a dash. Minutes are not capped, so 125000 ms gives 02:05 and
        // 6000000 ms gives 100:00.
        if (milliseconds < 0) {
            return "-";
        }

        long seconds = milliseconds / 1000;
        long minutes = 0;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    public static int getDiffDates(Calendar c1, Calendar c2) {

        long now1 = c1.getTimeInMillis() + c1.getTimeZone().getOffset(c1.getTimeInMillis());
        long now2 = c2.getTimeInMillis() + c2.getTimeZone().getOffset(c2.getTimeInMillis());
        // Adding each zone offset gives local wall-clock time, and subtracting the remainder of a
        // day floors that to local midnight. So 23:30 on one day and 00:30 the next differ by 1,
        // and a c1 later than c2 gives a negative count.
        now1 = (now1 - (now1 % (24 * 60 * 60 * 1000)));
        now2 = (now2 - (now2 % (24 * 60 * 60 * 1000)));
        return (int) ((now2 - now1) / (24 * 60 * 60 * 1000));
    }
    
    public static boolean getBoolean(Context ctx, final String id,
            boolean defaultValue) {
        return ctx.getSharedPreferences("com.lge.lifetracker.wearable_preferences",
                        Context.MODE_PRIVATE).getBoolean(id, defaultValue);
    }

    public static void putBoolean(Context ctx, final String id, boolean bValue) {
        SharedPreferences settings = ctx.getSharedPreferences("com.lge.lifetracker.wearable_preferences",
                        Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(id, bValue);
        editor.apply();
    }
}
