/*
 * Formats dates and durations for day, week, month and year views, where a tab id of 0, 1, 2 or 3
 * picks the period. A shared static Calendar holds the shown date: init or setCustomTime set it,
 * setNewDay moves it, and getDate and isCustomDate read it, mostly through clones. Range labels
 * come from DateUtils.formatDateRange writing into one shared StringBuilder and Formatter.
 * Durations are split with Joda Period and week-of-month counts use Joda LocalDate.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.lge.lifetracker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.Period;

/**
 * Date and time formatting helpers.
 */
public class UtilDateTime {
    public static final int HOUR_IN_SECOND = 3600;

    private static final int NUM_OF_DAYS_PER_WEEK = 7;
    /**
     * Calendar.MONTH counts from zero, so one is added to print months 01 to 12.
     */
    private static final int MONTH_ADJUST_VAL = 1;

    private static final int STRING_BUILDER_SIZE = 50;

    /**
     * The Formatter appends to this builder, so every formatDateRange caller sets its length to
     * zero first or earlier labels would stay in front. The Formatter's locale is fixed when the
     * class loads.
     */
    private static StringBuilder sStringBuilder = new StringBuilder(STRING_BUILDER_SIZE);
    private static Formatter sFormatter = new Formatter(sStringBuilder, Locale.getDefault());

    /**
     * Null until init, setCustomTime or getCustomTime assigns it; setNewDay uses it directly, so
     * one of those must run first.
     */
    private static Calendar sCustomDate = null;

    /**
     * Fixed-width year-month-day text whose first 4, 7 and 10 characters isCustomDate compares to
     * match year, month and day.
     */
    private static String getDateFormat(Calendar cal) {
        String date = String.format(Locale.ENGLISH, "%4d-%02d-%02d",
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + MONTH_ADJUST_VAL, cal
                        .get(Calendar.DAY_OF_MONTH));

        return date;
    }

    public static int getTodayOfMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static void init() {
        Log.w("", "LifegramDataUtil  init()");
        sCustomDate = Calendar.getInstance();
        sCustomDate.set(Calendar.HOUR_OF_DAY, 0);
        sCustomDate.set(Calendar.MINUTE, 0);
        sCustomDate.set(Calendar.SECOND, 0);
        sCustomDate.set(Calendar.MILLISECOND, 0);

    }

    /**
     * Same layout as getDateFormat plus a time part, so their prefixes line up. Returns an empty
     * string while no date is set; isCustomDate takes substrings of the result, so it needs the
     * date set first.
     */
    private static String getCustomDate() {
        String customDate = "";

        if (sCustomDate != null) {
            customDate = String.format(Locale.ENGLISH, "%4d-%02d-%02d %02d:%02d:%02d",
                    sCustomDate.get(Calendar.YEAR), sCustomDate.get(Calendar.MONTH)
                            + MONTH_ADJUST_VAL, sCustomDate.get(Calendar.DAY_OF_MONTH),
                    sCustomDate.get(Calendar.HOUR_OF_DAY), sCustomDate.get(Calendar.MINUTE),
                    sCustomDate.get(Calendar.SECOND));
        }
        return customDate;
    }

    /**
     * When missing, the shared date is created from the current time, not midnight. The shared
     * instance itself is returned, so callers that must not move it clone it first.
     */
    public static Calendar getCustomTime() {
        if (sCustomDate == null) {
            sCustomDate = Calendar.getInstance();
        }
        return sCustomDate;
    }

    /**
     * Keeps the caller's Calendar object itself, so later changes by either side are shared.
     */
    public static void setCustomTime(Calendar _customDate) {
        sCustomDate = _customDate;
    }

    /**
     * Step may be negative. On the week tab it is scaled by seven, so -1 moves back seven days;
     * Calendar.add carries across month and year ends. Other tab values leave the date unchanged.
     */
    public static void setNewDay(int currentTab, int step) {

        // tabs: 0 = day, 1 = week, 2 = month, 3 = year
        switch (currentTab) {
            case 0:
                sCustomDate.add(Calendar.DAY_OF_MONTH, step);
                break;
            case 1:
                sCustomDate.add(Calendar.DAY_OF_MONTH, step * NUM_OF_DAYS_PER_WEEK);
                break;
            case 2:
                sCustomDate.add(Calendar.MONTH, step);
                break;
            case 3:
                sCustomDate.add(Calendar.YEAR, step);
                break;
            default:
                break;
        }
    }

    /**
     * Labels from the current date show the year and others omit it; the tab then picks the
     * formatter. An unknown tab returns null.
     */
    public static String getDate(Context _context, int _currentTab, boolean _fromCurrent) {

        String date = null;
        int sFormatFlags;
        if (_fromCurrent) {
            sFormatFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        } else {
            sFormatFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        }

        switch (_currentTab) {
            case 0:
                date = getDay(_context, _fromCurrent, sFormatFlags);
                break;
            case 1:
                date = getWeek(_context, sFormatFlags);
                break;
            case 2:
                date = getMonth(_context, sFormatFlags);
                break;
            case 3:
                date = getYear();
                break;
            default:
                break;
        }

        return date;
    }

    /**
     * Start and end are the same instant, so a single date is printed; the weekday is added only
     * when _fromCurrent is true.
     */
    private static String getDay(Context _context, boolean _fromCurrent, int _sFormatFlags,
            Calendar _sCustomDate) {

        String str;

        final long mDate = _sCustomDate.getTimeInMillis();

        sStringBuilder.setLength(0);
        _sFormatFlags = _sFormatFlags | DateUtils.FORMAT_ABBREV_MONTH;
        if (_fromCurrent) {
            _sFormatFlags = _sFormatFlags | DateUtils.FORMAT_SHOW_WEEKDAY
                    | DateUtils.FORMAT_ABBREV_WEEKDAY;
        }
        str = DateUtils.formatDateRange(_context, sFormatter, mDate, mDate, _sFormatFlags,
                TimeZone.getDefault().getID()).toString();
        return str;
    }

    private static String getDay(Context _context, boolean _fromCurrent, int _sFormatFlags) {

        return getDay(_context, _fromCurrent, _sFormatFlags, (Calendar)getCustomTime().clone());
    }

    /**
     * Moves the passed Calendar to the Sunday on or before it and ends the range one millisecond
     * before the next Sunday, so the label spans Sunday to Saturday.
     */
    private static String getWeek(Context _context, int _sFormatFlags, Calendar _sCustomDate) {

        String str;
        setMoveFirstOfWeek(_sCustomDate, Calendar.SUNDAY);

        final long mDateStart = _sCustomDate.getTimeInMillis();
        _sCustomDate.add(Calendar.DAY_OF_MONTH, NUM_OF_DAYS_PER_WEEK);
        final long mDateEnd = _sCustomDate.getTimeInMillis() - 1;
        sStringBuilder.setLength(0);
        str = DateUtils.formatDateRange(_context, sFormatter, mDateStart, mDateEnd, _sFormatFlags,
                TimeZone.getDefault().getID()).toString();
        return str;
    }

    private static String getWeek(Context _context, int _sFormatFlags) {

        return getWeek(_context, _sFormatFlags | DateUtils.FORMAT_ABBREV_MONTH,
                (Calendar)getCustomTime().clone());
    }

    /**
     * FORMAT_NO_MONTH_DAY drops the day, so the label names only the month, plus the year when the
     * flags ask for it.
     */
    private static String getMonth(Context _context, int _sFormatFlags) {

        String str;

        final long mDate = ((Calendar)getCustomTime().clone()).getTimeInMillis();
        sStringBuilder.setLength(0);
        str = DateUtils.formatDateRange(_context, sFormatter, mDate, mDate,
                _sFormatFlags | DateUtils.FORMAT_NO_MONTH_DAY, TimeZone.getDefault().getID())
                .toString();
        return str;
    }

    private static String getYear() {

        final SimpleDateFormat mFormatter;

        mFormatter = new SimpleDateFormat("yyyy", Locale.getDefault());

        Calendar sNewCal = (Calendar)getCustomTime().clone();
        return mFormatter.format(sNewCal.getTime());
    }

    /**
     * Formats a caller-supplied Calendar rather than the shared date; here _fromCurrent adds the
     * year, and the month is always abbreviated.
     */
    public static String getSelectedDay(Context _context, boolean _fromCurrent, Calendar _sNewCal) {
        String str;

        int sFormatFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
        if (_fromCurrent) {
            sFormatFlags = sFormatFlags | DateUtils.FORMAT_SHOW_YEAR;
        }

        final long mDate = _sNewCal.getTimeInMillis();
        sStringBuilder.setLength(0);
        str = DateUtils.formatDateRange(_context, sFormatter, mDate, mDate, sFormatFlags,
                TimeZone.getDefault().getID()).toString();
        return str;

    }

    /**
     * A clone of now is passed because the week case moves its argument.
     */
    public static boolean isCurrentDate(int _currentTab) {
        Calendar now = Calendar.getInstance();
        return isCustomDate(_currentTab, (Calendar)now.clone());
    }

    /**
     * Day, month and year compare the first 10, 7 or 4 characters of the two date strings. The
     * week case tests the shared date against a half-open range from Sunday midnight to the next
     * Sunday midnight, and moves _customDate to that Sunday as a side effect.
     */
    public static boolean isCustomDate(int _currentTab, Calendar _customDate) {

        long beginDay;
        long endDay;

        switch (_currentTab) {
            case 0:
                if (getCustomDate().substring(0, 10).equals(getDateFormat(_customDate).substring(0,
                        10))) {
                    return true;
                }
                break;
            case 1:

                long date = ((Calendar)getCustomTime().clone()).getTimeInMillis();
                setMoveFirstOfWeek(_customDate, Calendar.SUNDAY);
                Calendar pastDate = moveToMidnight(_customDate);
                beginDay = pastDate.getTimeInMillis();
                pastDate.add(Calendar.DAY_OF_MONTH, NUM_OF_DAYS_PER_WEEK);
                endDay = pastDate.getTimeInMillis();

                if (date >= beginDay && date < endDay) {
                    return true;
                }

                break;
            case 2:
                if (getCustomDate().substring(0, 7).equals(getDateFormat(_customDate).substring(0, 7))) {
                    return true;
                }
                break;
            case 3:
                if (getCustomDate().substring(0, 4).equals(getDateFormat(_customDate).substring(0, 4))) {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Returns the number of local calendar days from date1 to date2, negative when date2 is
     * earlier. Each instant is shifted by its own zone offset and cut back to local midnight, so
     * 23:00 on one day and 01:00 on the next give 1.
     */
    public static int getDiffDates(Calendar date1, Calendar date2) {

        int day_offset, month_offset;
        long dt1, dt2, offset1, offset2, day_length;

        day_length = 86400000L;

        offset1 = date1.getTimeZone().getOffset(date1.getTimeInMillis());
        offset2 = date2.getTimeZone().getOffset(date2.getTimeInMillis());

        dt1 = date1.getTimeInMillis() + offset1;
        dt2 = date2.getTimeInMillis() + offset2;

        // Adding one day before the remainder keeps the result non-negative for times up to a day
        // before the epoch.
        day_offset = (int)((dt1 + day_length) % day_length);
        dt1 -= day_offset;

        month_offset = (int)((dt2 + day_length) % day_length);
        dt2 -= month_offset;

        dt2 -= dt1;
        return (int)(dt2 / day_length);
    }

    /**
     * Prepends a zero hour when formatElapsedTime leaves it out: 65000 ms gives 01:05, which
     * becomes 0:01:05. The "-" for negative input has no colon and passes through.
     */
    public static String formatElapsedTimeWithHour(long elapsedMillis) {
        final String formatTime = formatElapsedTime(elapsedMillis);
        if (TextUtils.split(formatTime, ":").length == 2)
            return String.format(Locale.getDefault(), "%d", 0) + ":" + formatTime;

        return formatTime;
    }

    /**
     * Fills the duration string resource with the period's hours, minutes and seconds, in that
     * order, as plain integers.
     */
    public static String talkBackElapsedTimeWithHour(Context context, long elapsedMillis) {
        final Period period = new Period(elapsedMillis);
        final int mDays = period.getHours();
        final int mHours = period.getMinutes();
        final int mMinutes = period.getSeconds();

        final String talkbackTime = context.getString(R.string.lt_talkback_track_recording_duration,
                String.format(Locale.getDefault(), "%d", mDays),
                String.format(Locale.getDefault(), "%d", mHours),
                String.format(Locale.getDefault(), "%d", mMinutes));
        return talkbackTime;
    }

    /**
     * A Period built from milliseconds fills only the time fields, so hours are not capped at 23.
     * 3725000 ms gives 1:02:05; under an hour the hour is dropped, so 65000 ms gives 01:05.
     */
    public static String formatElapsedTime(long elapsedMillis) {
        if (elapsedMillis < 0) {
            return "-";
        }
        Period period = new Period(elapsedMillis);
        final int mHours = period.getHours();
        final int mMinutes = period.getMinutes();
        final int mSeconds = period.getSeconds();

        if (mHours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", mHours, mMinutes, mSeconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", mMinutes, mSeconds);
        }
    }

    public static Calendar moveToMidnight(Calendar cal) {
        Calendar copied = (Calendar)cal.clone();
        copied.set(Calendar.HOUR_OF_DAY, 0);
        copied.set(Calendar.MINUTE, 0);
        copied.set(Calendar.SECOND, 0);
        copied.set(Calendar.MILLISECOND, 0);
        return copied;
    }

    public static String getDateTimeFormat(Context context, long timeMillis) {
        return DateUtils.formatDateTime(context, timeMillis, DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_TIME | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Moves the Calendar in place to the latest nextDay on or before it, keeping the time of day.
     * Setting DAY_OF_WEEK stays inside the Calendar's own week and can land later, so a later
     * result is pulled back seven days.
     */
    public static void setMoveFirstOfWeek(Calendar _customDate, int nextDay) {

        long time = _customDate.getTimeInMillis();
        _customDate.set(Calendar.DAY_OF_WEEK, nextDay);
        if (_customDate.getTimeInMillis() > time) {
            _customDate.add(Calendar.DAY_OF_WEEK, -NUM_OF_DAYS_PER_WEEK);
        }
    }

    /**
     * Builds seven labels starting from the Sunday or Monday on or before the shared date; with
     * isDate each label is the day of month, a newline, then the weekday. Arabic and Farsi use the
     * narrowest weekday form.
     */
    public static ArrayList<String> getStringDayOfWeek(boolean isDate, boolean isStartSun) {
        ArrayList<String> strWeeks = new ArrayList<String>();
        boolean isArabic = Locale.getDefault().getLanguage().equals("ar");
        boolean isFarsi = Locale.getDefault().getLanguage().equals("fa");
        boolean isRtl = false;
        if (isArabic || isFarsi) {
            isRtl = true;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("d", Locale.getDefault());
        SimpleDateFormat dateformat
                = isRtl ? new SimpleDateFormat("EEEEE", Locale.getDefault())
                : new SimpleDateFormat("EEE", Locale.getDefault());
        Calendar cal = (Calendar)getCustomTime().clone();

        if (isStartSun) {
            setMoveFirstOfWeek(cal, Calendar.SUNDAY);
        } else {
            setMoveFirstOfWeek(cal, Calendar.MONDAY);
        }

        for (int i = 0; i < NUM_OF_DAYS_PER_WEEK; i++) {
            if (isDate) {
                strWeeks.add(dateFormat.format(cal.getTime()) + "\n"
                        + dateformat.format(cal.getTime()));
            } else {
                strWeeks.add(dateformat.format(cal.getTime()));
            }
            cal.add(Calendar.DATE, 1);
        }
        return strWeeks;
    }

    /**
     * Reuses the layer's drawable when it is a DayOfMonthDrawable; otherwise a new one is made and
     * returned without being put into the layer.
     */
    public static DayOfMonthDrawable getDayOfMonthDrawable(LayerDrawable todayIcon, Context context,
            float textSize) {
        DayOfMonthDrawable day = null;
        Drawable drawable = todayIcon.findDrawableByLayerId(R.id.today_icon_day);
        if (drawable != null && drawable instanceof DayOfMonthDrawable) {
            day = (DayOfMonthDrawable)drawable;
        } else {
            day = new DayOfMonthDrawable(context, textSize);
        }
        return day;
    }

    public static String getWeekString(Context context) {
        Calendar now = moveToMidnight(Calendar.getInstance());
        return getWeek(context, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NO_YEAR
                | DateUtils.FORMAT_ABBREV_MONTH, now);
    }

    /**
     * Same week as getWeekString but without FORMAT_ABBREV_MONTH, so month names are written out.
     */
    public static String getWeekTalkbackString(Context context) {
        Calendar now = moveToMidnight(Calendar.getInstance());
        return getWeek(context, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NO_YEAR, now);
    }

    /**
     * Counts weeks by the Sunday that ends them; Joda weeks run Monday to Sunday, so first and
     * selected are the Sundays on or after the 1st and date. In a 30-day month starting on a
     * Sunday, Sundays fall on days 1, 8, 15, 22 and 29: day 10 ends on Sunday 15 and gives 3, and
     * day 30 ends next month and gives 6.
     */
    public static int getWeekNum(LocalDate date) {
        LocalDate last = date.withDayOfMonth(date.dayOfMonth().getMaximumValue());
        LocalDate first = date.withDayOfMonth(1);
        first = first.withDayOfWeek(DateTimeConstants.SUNDAY);

        LocalDate selected = date.withDayOfWeek(DateTimeConstants.SUNDAY);
        int week = 0;
        int totalWeek = 0;
        for (totalWeek = 0; totalWeek < 5; ++totalWeek) {
            LocalDate temp = first.plusDays(NUM_OF_DAYS_PER_WEEK * totalWeek);
            if (temp.compareTo(last) <= 0) {
                ++week;
                if (temp.compareTo(selected) == 0) {
                    return week;
                }
            }
        }
        if (selected.isAfter(last)) ++week;
        return week;
    }

    /**
     * Counts the Sundays inside the month, then adds one when the last of them falls before the
     * final day, for the week that ends next month. A 30-day month starting on a Sunday gives 5 +
     * 1 = 6; a 28-day month starting on a Monday ends on Sunday 28 and gives 4.
     */
    public static int getTotalWeekNum(LocalDate date) {
        LocalDate last = date.withDayOfMonth(date.dayOfMonth().getMaximumValue());
        LocalDate first = date.withDayOfMonth(1);
        first = first.withDayOfWeek(DateTimeConstants.SUNDAY);

        LocalDate temp = first;
        int week = 0;
        int totalWeek = 0;
        for (totalWeek = 0; totalWeek < 5; ++totalWeek) {
            LocalDate next = first.plusDays(NUM_OF_DAYS_PER_WEEK * totalWeek);
            if (next.compareTo(last) <= 0) {
                ++week;
                temp = next;
            }
        }
        if (temp.isBefore(last)) ++week;
        return week;
    }

}
