/*
 * Builds the platform DatePickerDialog preset to current's day and reports each choice with mode
 * 0; startYear and endYear are not used.
 */
package com.lge.lifetracker.picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public class NativeDatePicker implements IDatePicker {
    @Override
    public Dialog buildDatePickerDialog(Context context,
                                        final OnMyDateSetListener listener,
                                        Calendar current, int startYear, int endYear) {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth)-> {
            // getInstance keeps the present time of day and zone, and set replaces only year,
            // month and day; both APIs use zero-based months, so month passes through unchanged.
            final Calendar newCal = Calendar.getInstance();
            newCal.set(year, month, dayOfMonth);
            listener.onDateSet(0, newCal);
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        return dialog;
    }
}
