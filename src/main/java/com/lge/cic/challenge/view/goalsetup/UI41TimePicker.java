/*
 * Builds the SUI drum time picker dialog through its builder, starting at the given hour and
 * minute with seconds 0 and a format of 1 for 24-hour or 0 otherwise, and forwards the chosen hour
 * and minute.
 */
package com.lge.cic.challenge.view.goalsetup;

import android.app.Dialog;
import android.content.Context;

import com.lge.sui.widget.dialog.SUIDrumTimePickerDialog;

public class UI41TimePicker implements ITimePicker {

    @Override
    public Dialog buildTimePickerDialog(Context context, OnMyTimeSetListener listener, int hour, int minute, boolean is24Hour) {
        return new SUIDrumTimePickerDialog.Builder(context,
                (view, hourOfDay, minuteOfHour) -> listener.onTimeSet(hourOfDay, minuteOfHour))
                .setTime(hour, minute, 0)
                .setTimeFormat(is24Hour ? 1 : 0)
                .build();
    }
}
