/*
 * Builds the Android framework TimePickerDialog, adapting its three-argument callback to
 * OnMyTimeSetListener by dropping the picker view and passing on the hour and minute.
 */
package com.lge.cic.challenge.view.goalsetup;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;

public class NativeTimePicker implements ITimePicker {

    @Override
    public Dialog buildTimePickerDialog(Context context, OnMyTimeSetListener listener, int hour, int minute, boolean is24Hour) {
        return new TimePickerDialog(context,
                (view, hourOfDay, minuteOfHour) -> listener.onTimeSet(hourOfDay, minuteOfHour),
                hour, minute, is24Hour);
    }

}
