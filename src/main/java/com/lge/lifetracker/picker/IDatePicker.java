/*
 * Builds a date picker dialog; the listener receives a mode and the chosen date as a Calendar.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public interface IDatePicker {
    Dialog buildDatePickerDialog(Context context, OnMyDateSetListener listener, Calendar current, int startYear, int endYear);
    interface OnMyDateSetListener {
        void onDateSet(int mode, Calendar userCalendar);
    }
}
