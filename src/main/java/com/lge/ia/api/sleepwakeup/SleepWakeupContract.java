/*
 * Names the authority and columns of a content-provider table of daily sleep and wakeup records,
 * and wraps ContentResolver calls on it. The two nested classes bind the shared static helpers to
 * their own table URI. One upserts a single row per yyyyMMdd date; the other always appends and
 * can wipe its table. Reads go through getSleepOrWakeupTimeListForAPI. It builds a selection from
 * the current local day and hour: a weekday or weekend class, a 14- or 21-day look-back, and today
 * included only from 10:00. It returns exactly the four latest matching UTC times, or null.
 */
package com.lge.ia.api.sleepwakeup;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class SleepWakeupContract {


    private static final String TAG = SleepWakeupContract.class.getSimpleName();
    public static final String _ID = "_id";
    public static final String AUTHORITY = "com.lge.ia.smartmoment.sleepwakeup.db";
    public static final String DATE = "date"; // yyyyMMdd
    public static final String SLEEP_TIME = "sleep_time";
    public static final String WAKEUP_TIME = "wakeup_time";
    public static final String SLEEP_TIME_UTC = "sleep_time_utc"; // time in millis.
    public static final String WAKEUP_TIME_UTC = "wakeup_time_utc"; // time in millis.
    public static final String WEEKEND = "weekend"; // 0 : weekday, 1 : weekend

    private static final void add(ContentResolver resolver, Uri uri, ContentValues values) {
        Log.d(TAG, "add");
        resolver.insert(uri, values);
    }

    /**
     * Upserts by date. When alreadyExisting finds the date, the rows with that date get the new
     * values and their date stays as is. Otherwise date is put into values, which changes the
     * caller's ContentValues, and a new row is inserted.
     */
    private static final void addOrUpdateByDate(ContentResolver resolver, Uri uri,
            String date, ContentValues values) {
        if (alreadyExisting(resolver, uri, date)) {
            resolver.update(uri, values, DATE + "=?", new String[]{date});
            Log.d(TAG, "update");
        } else {
            values.put(DATE, date);
            resolver.insert(uri, values);
        }
    }

    /**
     * Passes no selection, so the provider is asked to remove every row under uri.
     */
    public static final void deleteAll(ContentResolver resolver, Uri uri) {
        Log.d(TAG, "delete");
        resolver.delete(uri, null, null);
    }

    /**
     * Needs exactly getCount (4) rows. Fewer matching rows, or a null cursor, give null rather
     * than a short list. Rows come newest date first, so a full result holds the four latest
     * qualifying days.
     */
    private static final List<Long> getSleepOrWakeupTimeListForAPI(ContentResolver resolver,
                Uri uri, boolean sleepTime) {
        final int getCount = 4;
        String currentDate = getCurrentDate();
        String selection = getSelection(sleepTime, getWeekSelectForAPI(),
                                        filterDayForAPI(), currentDate);
        List<Long> resultList = new ArrayList<Long>();
        // The row limit rides at the end of the sort-order string, so it depends on the provider
        // placing sortOrder verbatim after ORDER BY.
        Cursor cursor = resolver.query(uri, null, selection, null, "date desc " + "limit " + getCount);
        if (cursor != null) {
            if (cursor.getCount() != getCount) {
                resultList = null;
                Log.d(TAG, "get wakeup db info count is under " + getCount + ". return null");
            } else {
                resultList = getListFromCursor(cursor, sleepTime);
                Log.d(TAG, "return list size is " + resultList.size());
            }
            cursor.close();
        } else {
            resultList = null;
            Log.d(TAG, "cursor is null");
        }
        return resultList;
    }

    /**
     * Returns true only when exactly one row has this date; zero or several matching rows give
     * false. A null date skips the query and also gives false, so the caller inserts.
     */
    private static final boolean alreadyExisting(ContentResolver resolver, Uri uri, String date) {
        boolean result = false;
        if (date != null) {
            Cursor cursor = resolver.query(uri, new String[] {DATE}, DATE + "=?", new String[] {date}, null);
            if (cursor != null) {
                result = cursor.getCount() == 1;
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Reads SLEEP_TIME_UTC or WAKEUP_TIME_UTC from each row in cursor order, starting from the
     * cursor's current position. An empty cursor gives null. The log line also looks up _id, date
     * and weekend, which the caller's null projection supplies, since it returns all columns.
     */
    private static List<Long> getListFromCursor(Cursor cursor, boolean sleepTime) {
        List<Long> wakeupTimeList = new ArrayList<Long>();
        String column = null;
        if (sleepTime) {
            column = SLEEP_TIME_UTC;
        } else {
            column = WAKEUP_TIME_UTC;
        }

        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        while (cursor.moveToNext()) {
            long time = cursor.getLong(cursor.getColumnIndex(column));
            Log.d(TAG, "_id : " + cursor.getString(cursor.getColumnIndex(_ID))
                + " date : " + cursor.getString(cursor.getColumnIndex(DATE))
                + " " + column + " : " + cursor.getString(cursor.getColumnIndex(column))
                + " weekend : " + cursor.getString(cursor.getColumnIndex(WEEKEND)));
            wakeupTimeList.add(Long.valueOf(time));
        }
        Log.d(TAG, "getListFromCursor return list size : " + wakeupTimeList.size());
        return wakeupTimeList;
    }

    /**
     * Formats today's date in the device time zone. The fixed locale keeps the string from varying
     * with the device language, so it matches stored yyyyMMdd values.
     */
    private static String getCurrentDate() {
        final long currentTime = System.currentTimeMillis();
        return (new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)).format(new Date(currentTime));
    }

    /**
     * Steps back beforeDay whole 24-hour spans from now and formats that instant as yyyyMMdd; 14
     * gives the date two weeks ago. The 1000L makes the product long, so 21 days (1,814,400,000
     * ms) and larger counts cannot overflow int.
     */
    private static String filterDay(int beforeDay) {
        final long currentTime = System.currentTimeMillis();
        final long day = 24 * 60 * 60 * 1000L * beforeDay;
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String filterDay = sdfDate.format(new Date(currentTime - day));
        Log.d(TAG, "filterDay = " + filterDay);
        return filterDay;
    }

    /**
     * Reads the boolean under key mode from the private preferences file SP_birthday_Mode; a
     * missing key yields true.
     */
    public boolean isRealMode(Context context) {
       final String SP_KEYWORD = "SP_birthday_Mode";
       final String SP_MODEKEY = "mode";
       final boolean defValue = true;
       SharedPreferences settings = context.getSharedPreferences(SP_KEYWORD, Context.MODE_PRIVATE );
       boolean currentSPMODE = settings.getBoolean(SP_MODEKEY, defValue);
       Log.w(TAG, "currentSPMODE "+ currentSPMODE);
       return currentSPMODE;
   }

    /**
     * Joins the class filter, a non-zero check on the chosen UTC column, and a lower date bound.
     * It then adds an upper bound on today whose operator depends on the local hour. Values are
     * spliced into the text, not bound as arguments. Example for sleep at 09:00 on a weekday:
     * weekend = 0 AND sleep_time_utc != 0 AND date >= (date 14 days ago) AND date < (today).
     */
    private static String getSelection(boolean sleepTime, String weekSelect, String filterDay, String currentDate) {
        final String hasDetectTrue = " != 0";
        final String filterDaySelect = " >= ";
        final String currentDateSelect = " <= ";
        final String currentDateSelectForUnderTenHour = " < ";
        final String AND = " AND ";
        final int time = 10;

        String timeSelect = null;
        if (sleepTime) {
            timeSelect = weekSelect + AND + SleepWakeupContract.SLEEP_TIME_UTC + hasDetectTrue
                       + AND + SleepWakeupContract.DATE + filterDaySelect + filterDay;
        } else {
            timeSelect = weekSelect + AND + SleepWakeupContract.WAKEUP_TIME_UTC + hasDetectTrue
                                   + AND + SleepWakeupContract.DATE + filterDaySelect + filterDay;
        }

        String selection = null;
        Calendar cal = GregorianCalendar.getInstance();
        if (cal.get(Calendar.HOUR_OF_DAY) >= time) {
            // From ten o'clock on, today's record is included.
            selection = timeSelect + AND + SleepWakeupContract.DATE + currentDateSelect + currentDate;
        } else {
            // Before ten o'clock, only records before today are included.
            selection = timeSelect + AND + SleepWakeupContract.DATE + currentDateSelectForUnderTenHour
                            + currentDate;
        }
        cal.clear();
        return selection;
    }

    /**
     * Treats Friday 10:00 through Sunday 09:59 local time as weekend and every other hour as
     * weekday. Friday at 09:59 is a weekday; Sunday at 10:00 is a weekday again.
     */
    private static boolean isWeekDay() {
        Calendar cal = GregorianCalendar.getInstance();
        boolean isWeekDay = false;
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            isWeekDay = cal.get(Calendar.HOUR_OF_DAY) < 10 ? true : false;
        } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            isWeekDay = false;
        } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            isWeekDay = cal.get(Calendar.HOUR_OF_DAY) < 10 ? false : true;
        } else {
            isWeekDay = true;
        }
        return isWeekDay;
    }

    /**
     * Maps the same weekday/weekend split onto the 0/1 values of the weekend column.
     */
    private static String getWeekSelectForAPI() {
        final String weekDaySelect = "weekend = 0";
        final String weekendSelect = "weekend = 1";
        String result = null;
        if (isWeekDay()) {
            result = weekDaySelect;
        } else {
            result = weekendSelect;
        }
        return result;
    }

    /**
     * Looks back 14 days for weekday queries and 21 days for weekend ones, so the narrower weekend
     * class still has a chance of four rows.
     */
    private static String filterDayForAPI() {
        final int filterWeekDay = 14;
        final int filterWeekEnd = 21;

        String filterDay = null;
        if (isWeekDay()) {
            filterDay = filterDay(filterWeekDay);
        } else {
            filterDay = filterDay(filterWeekEnd);
        }
        return filterDay;
    }

    private SleepWakeupContract() {}

    public static final class SleepWakeupDBInfo {
        private static final String TAG = SleepWakeupContract.TAG + "." +
                                            SleepWakeupDBInfo.class.getSimpleName();
        public static final Uri CONTENT_URI = Uri.parse("content://"
            + SleepWakeupContract.AUTHORITY + "/" + SleepWakeupDBInfo.TABLE_NAME);
        public static final String TABLE_NAME = "BATCH_INFO";
        private SleepWakeupDBInfo() {
        }

        /**
         * Stores one day's display strings and UTC millis, with isWeekend as a Boolean in the
         * weekend column, which reads filter as 0 or 1. Because it upserts by date, inserting the
         * same date again overwrites the earlier values.
         */
        public static final void insert(ContentResolver resolver, String date, String sleepTime,
                                        long realSleepUTC, String wakeupTime, long realWakeupUTC,
                                        boolean isWeekend) {
            Log.d(TAG, "insert");
            ContentValues values = new ContentValues();
            values.put(SLEEP_TIME, sleepTime);
            values.put(SLEEP_TIME_UTC, Long.valueOf(realSleepUTC));
            values.put(WAKEUP_TIME, wakeupTime);
            values.put(WAKEUP_TIME_UTC, Long.valueOf(realWakeupUTC));
            values.put(WEEKEND, Boolean.valueOf(isWeekend));
            addOrUpdateByDate(resolver, CONTENT_URI, date, values);
        }

        /**
         * Returns the four latest sleep (sleepTime true) or wakeup UTC times from BATCH_INFO, or
         * null when fewer rows qualify.
         */
        public static final List<Long> getSleepOrWakeupListForAPI(ContentResolver resolver, boolean sleepTime) {
            Log.d(TAG, "getSleepOrWakeupListForAPI");
            return getSleepOrWakeupTimeListForAPI(resolver, CONTENT_URI, sleepTime);
        }
    }

    public static final class SleepWakeupDBTestInfo {
        private static final String TAG = SleepWakeupContract.TAG + "." +
                                            SleepWakeupDBTestInfo.class.getSimpleName();
        public static final Uri CONTENT_URI = Uri.parse("content://"
            + SleepWakeupContract.AUTHORITY + "/" + SleepWakeupDBTestInfo.TABLE_NAME);
        public static final String TABLE_NAME = "BATCH_INFO_TEST";
        private SleepWakeupDBTestInfo() {
        }

        /**
         * Unlike SleepWakeupDBInfo.insert, always appends a row with its date included. A repeated
         * date therefore leaves several rows in BATCH_INFO_TEST.
         */
        public static final void insert(ContentResolver resolver, String date, String sleepTime,
                                        long realSleepUTC, String wakeupTime, long realWakeupUTC,
                                        boolean isWeekend) {
            Log.d(TAG, "insert");
            ContentValues values = new ContentValues();
            values.put(DATE, date);
            values.put(SLEEP_TIME, sleepTime);
            values.put(SLEEP_TIME_UTC, Long.valueOf(realSleepUTC));
            values.put(WAKEUP_TIME, wakeupTime);
            values.put(WAKEUP_TIME_UTC, Long.valueOf(realWakeupUTC));
            values.put(WEEKEND, Boolean.valueOf(isWeekend));
            add(resolver, CONTENT_URI, values);
        }

        /**
         * Empties the whole test table.
         */
        public static final void delete(ContentResolver resolver) {
            Log.d(TAG, "delete");
            deleteAll(resolver, CONTENT_URI);
        }

        public static final List<Long> getSleepOrWakeupListForAPI(ContentResolver resolver, boolean sleepTime) {
            Log.d(TAG, "getSleepOrWakeupListForAPI");
            return getSleepOrWakeupTimeListForAPI(resolver, CONTENT_URI, sleepTime);
        }
    }
}
