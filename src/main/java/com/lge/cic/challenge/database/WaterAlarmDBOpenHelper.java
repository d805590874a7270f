/*
 * Keeps the water-alarm settings in the SQLite table water_alarm, supplying the base helper with
 * the hooks that create, drop and seed it with one row of defaults. Reads return every row, and
 * query() recreates and reseeds the table if SQLite reports it missing. Writes have no where
 * clause, so they touch every row, and each write is followed by a change notification on the
 * water-alarm content URI. The static helpers each open a fresh helper, do one read or write, and
 * close it, printing any exception and falling back to 0.
 */
package com.lge.cic.challenge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lge.cic.challenge.HourMinutes;

import java.sql.SQLException;

public class WaterAlarmDBOpenHelper extends AlarmDBOpenHelper {

    public WaterAlarmDBOpenHelper(Context context) {
        super(context);
    }

    @Override
    public WaterAlarmDBOpenHelper open() throws SQLException {
        // Narrows the return type so callers can chain new WaterAlarmDBOpenHelper(context).open()
        // and then call the water-specific methods.
        return (WaterAlarmDBOpenHelper)super.open();
    }

    @Override
    protected void initialize(SQLiteDatabase db) {
        // Seed defaults: an alarm window from 8:00 to 21:30 every 90 minutes with the alarm on,
        // and a 21:00 reminder that is off.
        ContentValues values = new ContentValues();
        values.put("starthour", 8);
        values.put("startminute", 0);
        values.put("endhour", 21);
        values.put("endminute", 30);
        values.put("interval", 90);
        values.put("alarmon", 1);
        values.put("reminderhour", 21);
        values.put("reminderminute", 0);
        values.put("reminderon", 0);
        db.insert("water_alarm", null, values);
    }

    @Override
    protected void createTable(SQLiteDatabase db) {
        String sqlStr = "create table if not exists water_alarm(_id integer primary key autoincrement, starthour int, endhour int, startminute int, endminute int, interval int, alarmon int, reminderon int, reminderhour int, reminderminute int);";
        db.execSQL(sqlStr);
    }

    @Override
    protected void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS water_alarm");
    }

    /**
     * The caller owns the returned cursor and must close it; null comes back when a
     * SQLiteException other than a missing table occurs.
     */
    public Cursor query() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query("water_alarm", null, null, null, null, null, null);
        } catch (SQLiteException e) {
            String errorMessage = e.getMessage();
            // A missing table is rebuilt and seeded from StatusDBOpenHelper's defaults rather than
            // from initialize(), and the read is then retried.
            if (errorMessage.contains("no such table")) {
                String sqlStr = "create table if not exists water_alarm(_id integer primary key autoincrement, starthour int, endhour int, startminute int, endminute int, interval int, alarmon int, reminderon int, reminderhour int, reminderminute int);";
                getWritableDatabase().execSQL(sqlStr);
                getWritableDatabase().insert("water_alarm", null,
                        StatusDBOpenHelper.GetDefaultWaterAlarmTableValues());
                cursor = query();
            }
        }

        return cursor;
    }

    public int update(ContentValues values) {
        // The change notification is sent after the write, even if the update changes no rows.
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause updates every row; the count is the number of rows changed, and it
        // is 0 when the table is empty.
        int count = db.update("water_alarm", values, null, null);
        updateNotification();
        return count;
    }

    /**
     * Booleans are stored as 1 or 0. For example, a start of 7:30 is written as starthour 7 and
     * startminute 30.
     */
    public int update(HourMinutes start, HourMinutes end, HourMinutes reminderTime, int interval, boolean onOff, boolean reminderOnOff) {
        ContentValues values = new ContentValues();
        values.put("starthour", start.hour);
        values.put("startminute", start.minutes);
        values.put("endhour", end.hour);
        values.put("endminute", end.minutes);
        values.put("reminderhour", reminderTime.hour);
        values.put("reminderminute", reminderTime.minutes);
        values.put("interval", interval);
        values.put("alarmon", onOff ? 1 : 0);
        values.put("reminderon", reminderOnOff ? 1 : 0);

        return update(values);
    }

    private void updateNotification() {
        mContext.getContentResolver().notifyChange(ChallengeContract.ALARM_WATER_CONTENT_URI, null);
    }

    /**
     * Restores the same values that initialize() seeds, but through update(), so observers are
     * notified and a table with no rows stays empty.
     */
    private void reset() {
        ContentValues values = new ContentValues();
        values.put("starthour", 8);
        values.put("startminute", 0);
        values.put("endhour", 21);
        values.put("endminute", 30);
        values.put("interval", 90);
        values.put("alarmon", 1);
        values.put("reminderhour", 21);
        values.put("reminderminute", 0);
        values.put("reminderon", 0);
        update(values);
    }

    // Utils
    public static int SetIntervalInMinute(Context context, int minutes) {
        WaterAlarmDBOpenHelper helper = null;
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("interval", minutes);
            helper = new WaterAlarmDBOpenHelper(context).open();
            result = helper.update(values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return result;
    }

    /**
     * Reads interval from the first row only; the result is 0 when there is no row or an exception
     * occurs.
     */
    public static int GetIntervalInMinute(Context context) {
        WaterAlarmDBOpenHelper helper = null;
        Cursor cursor = null;
        int minute = 0;
        try {
            helper = new WaterAlarmDBOpenHelper(context).open();
            cursor = helper.query();
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    minute = cursor.getInt(cursor.getColumnIndexOrThrow("interval"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return minute;
    }

    public static void ResetWaterAlaram(Context context) {
        WaterAlarmDBOpenHelper helper = null;
        try {
            helper = new WaterAlarmDBOpenHelper(context).open();
            helper.reset();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }
}
