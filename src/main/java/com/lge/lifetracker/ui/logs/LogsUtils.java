/*
 * Formats dates and times for log headers, list rows and their spoken descriptions. Header text
 * uses Joda-Time patterns laid out by language direction. Row text takes one of three forms,
 * depending on whether the time falls on today, in this year or earlier, using Android DateUtils
 * and DateFormat in the default locale and time zone.
 */
package com.lge.lifetracker.ui.logs;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.UnitConversionUtils;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LogsUtils {
    public static String getHeaderDateTimeWithFormat(final Context context, final LocalDate date) {
        // Converts the date to midnight in the default time zone and reuses the DateTime overload.
        return getHeaderDateTimeWithFormat(context, date.toDateTimeAtStartOfDay());
    }

    public static String getHeaderDateTimeWithFormat(final Context context, final DateTime dateTime) {

        // Right to left builds the abbreviated month, a space, then the year number; left to right
        // takes the whole pattern from a string resource.
        if (UnitConversionUtils.isRtlLanguage()) {
            return String.format("%s %d", dateTime.toString(DateTimeFormat.forPattern("MMM")),
                    dateTime.getYear());
        } else {
            return dateTime.toString(DateTimeFormat
                    .forPattern(context.getResources().getString(R.string.lt_yyyy_mmm_format)));
        }
    }

    public static String getMonthYearString(Context context, long timeMillis) {
        // The formatter's buffer collects the result, and the flags show the day and abbreviated
        // month without the year.
        Formatter formatter =
                new Formatter(new StringBuilder(50), Locale.getDefault());
        return DateUtils.formatDateRange(context, formatter, timeMillis,
                timeMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                        | DateUtils.FORMAT_ABBREV_MONTH,
                TimeZone.getDefault().getID()).toString();
    }

    public static String getYearString(Context context, long timeMillis) {
        Formatter formatter =
                new Formatter(new StringBuilder(50), Locale.getDefault());
        // Same as above but without FORMAT_NO_YEAR, so the year is included.
        return DateUtils.formatDateRange(context, formatter, timeMillis,
                timeMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH,
                TimeZone.getDefault().getID()).toString();
    }

    public static String getDateString(Context context, long timeMillis) {
        Calendar today = (Calendar) Calendar.getInstance().clone();
        Calendar compareDate = (Calendar) Calendar.getInstance().clone();
        compareDate.setTimeInMillis(timeMillis);
        final int year = compareDate.get(Calendar.YEAR);
        // A time on the current calendar day, as getDiffDates reports it, shows only the clock
        // time; one in the current year shows abbreviated month and day; anything else gets the
        // locale's numeric short date with year.
        if (UtilDateTime.getDiffDates(compareDate, today) == 0) {
            return DateUtils.formatDateRange(context, timeMillis, timeMillis,
                    DateUtils.FORMAT_SHOW_TIME);
        } else if (today.get(Calendar.YEAR) == year) {
            return getMonthYearString(context, timeMillis);
        } else {
            return DateFormat.getDateFormat(context).format(timeMillis);
        }
    }

    public static String getDateTalkbackString(Context context, long timeMillis) {
        Calendar today = (Calendar) Calendar.getInstance().clone();
        Calendar compareDate = (Calendar) Calendar.getInstance().clone();
        compareDate.setTimeInMillis(timeMillis);
        final int year = compareDate.get(Calendar.YEAR);
        if (UtilDateTime.getDiffDates(compareDate, today) == 0) {
            return DateUtils.formatDateRange(context, timeMillis, timeMillis,
                    DateUtils.FORMAT_SHOW_TIME);
        } else if (today.get(Calendar.YEAR) == year) {
            return getMonthYearString(context, timeMillis);
        } else {
            // Differs from getDateString only in this branch: older entries get the abbreviated
            // month with day and year instead of the numeric date, which reads better when spoken.
            return getYearString(context, timeMillis);
        }
    }

}
