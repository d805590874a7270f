/*
 * Reads one typed value from the cursor's current row by column name, returning null rather than
 * throwing when the column is missing or the read fails. Each getter follows the same pattern, so
 * callers check for null instead of catching exceptions.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

import android.database.Cursor;

public class CursorUtil {

    /**
     * getColumnIndexOrThrow throws for an unknown column name; that and any read error are
     * swallowed, so null does not tell a missing column apart from a failed read.
     */
    public static String getStringFromCursor(Cursor cr, String columnName) {
        String result = null;

        try {
            result = cr.getString(cr.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            // don't handle exception
        }

        return result;
    }

    /**
     * The boxed return type is what lets null signal failure; unboxing the result without a check
     * throws NullPointerException.
     */
    public static Long getLongFromCursor(Cursor cr, String columnName) {
        Long result = null;

        try {
            result = cr.getLong(cr.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            // don't handle exception
        }

        return result;
    }

    public static Integer getIntFromCursor(Cursor cr, String columnName) {
        Integer result = null;

        try {
            result = cr.getInt(cr.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            // don't handle exception
        }

        return result;

    }

    public static Short getShortFromCursor(Cursor cr, String columnName) {
        Short result = null;

        try {
            result = cr.getShort(cr.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            // don't handle exception
        }

        return result;

    }

    public static Double getDoubleFromCursor(Cursor cr, String columnName) {
        Double result = null;

        try {
            result = cr.getDouble(cr.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            // don't handle exception
        }

        return result;

    }

}
