/*
 * Builds the platform TimePickerDialog preset to hour and minute in 12- or 24-hour form and passes
 * the chosen hour and minute to the listener.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;

public class NativeTimePicker implements ITimePicker {

    @Override
    public Dialog buildTimePickerDialog(Context context, OnMyTimeSetListener listener, int hour, int minute, boolean is24) {
        return new TimePickerDialog(context, (view, hourOfDay, minute1) -> listener.onTimeSet(hourOfDay, minute1), hour, minute, is24);
    }
}
