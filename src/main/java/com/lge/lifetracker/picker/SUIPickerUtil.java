/*
 * Builds the SUIDualCalendar that the UI41, UI42 and UI50 date pickers share, of the default type,
 * with current as its main calendar under the default formatter and limited to yearStart..yearEnd.
 */
package com.lge.lifetracker.picker;

import android.content.Context;

import com.lge.sui.widget.calendar.SUIDefaultDateFormatter;
import com.lge.sui.widget.calendar.SUIDualCalendar;

import java.util.Calendar;

class SUIPickerUtil {
    public static SUIDualCalendar toDualCalendar(Context context, Calendar current, int yearStart, int yearEnd) {
        SUIDualCalendar dualCalendar = SUIDualCalendar.Factory.getInstance(context, SUIDualCalendar.Factory.CalendarType.DEFAULT);
        dualCalendar.setMainCalendar(current, new SUIDefaultDateFormatter(context));
        dualCalendar.setStartEndYear(yearStart, yearEnd);
        return dualCalendar;
    }
}
