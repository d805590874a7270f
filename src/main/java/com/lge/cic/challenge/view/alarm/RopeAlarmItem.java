/*
 * Holds one alarm's hour, minute, on/off flag, ID and delete mark, and keeps a display string in
 * step with the hour and minute. The constructor reads the device's 12/24-hour setting once, so a
 * later change to that setting only shows in items built afterwards. getContentValues turns the
 * item into a database row, getTimestamp places the time on today's date, and GetRopeAlarmItem
 * builds a default alarm from a timestamp.
 */
package com.lge.cic.challenge.view.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RopeAlarmItem {
    private boolean mIs24HourFormat;
    public int mHourOfDay;
    public int mMinutes;
    private String time;
    private boolean mChecked;
    private int mID;
    private boolean mDeleted;

    public RopeAlarmItem(Context context, int id, int mHourOfDay, int mMinutes, boolean mChecked) {
        this.mHourOfDay = mHourOfDay;
        this.mMinutes = mMinutes;
        this.mChecked = mChecked;
        this.mID = id;

        // Must run before setTime below, because setTime picks its pattern from this flag.
        this.mIs24HourFormat = DateFormat.is24HourFormat(context);

        setTime(this.mHourOfDay, this.mMinutes);
    }

    public String getTime() {
        return this.time;
    }

    /**
     * Replaces only the display text; mHourOfDay and mMinutes keep their values, so use
     * setTime(int, int) when the stored time should change too.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public boolean getchecked() {
        return this.mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    public int getID() {
        return mID;
    }

    public void setID(int id) {
        this.mID = id;
    }

    /**
     * Only hour, minute and the on flag go into the row; the ID and the delete mark are not
     * included.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put("hour", mHourOfDay);
        values.put("minute", mMinutes);
        values.put("alarmon", mChecked);

        return values;
    }

    /**
     * The calendar starts at the current moment, so the date, seconds and milliseconds come from
     * now and only hour and minute are replaced; for example, called at 10:15:42, an alarm of
     * 07:30 gives today at 07:30:42, which is already past.
     */
    public long getTimestamp() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, mHourOfDay);
        calendar.set(Calendar.MINUTE, mMinutes);

        return calendar.getTimeInMillis();
    }

    /**
     * Builds an enabled, unsaved alarm (ID -1) one hour after the timestamp's hour, or one minute
     * later when that hour is 23, rolling over past midnight as the calendar does.
     */
    public static RopeAlarmItem GetRopeAlarmItem(Context context, long timestamp){
        RopeAlarmItem item;

        int hourOfDay;
        int minutes;

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(timestamp);

        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);

        // For 14:20 the hour becomes 15, giving 15:20; for 23:59 the minute becomes 60, the
        // calendar rolls to 00:00 of the next day, and the re-read values are hour 0 and minute 0.
        if (hourOfDay < 23) {
            hourOfDay++;

            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        } else {
            minutes++;

            calendar.set(Calendar.MINUTE, minutes);

            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            minutes = calendar.get(Calendar.MINUTE);
        }

        item = new RopeAlarmItem(context, -1, hourOfDay, minutes, true);

        return item;
    }

    public void setTime(int hour, int minute) {
        this.mHourOfDay = hour;
        this.mMinutes = minute;

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, mHourOfDay);
        calendar.set(Calendar.MINUTE, mMinutes);

        // The 12-hour pattern adds an AM/PM marker in the default locale; for example, 19:05
        // becomes "07:05 PM" in English.
        SimpleDateFormat mTimeFormat = new SimpleDateFormat(mIs24HourFormat ? "HH:mm" : "hh:mm a", Locale.getDefault());

        time = mTimeFormat.format(calendar.getTime());
    }

    public int getHourOfDay() {
        return mHourOfDay;
    }

    public int getMinutes() {
        return mMinutes;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public boolean getDeleted() {
        return mDeleted;
    }
}
