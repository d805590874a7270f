/*
 * Builds an SUIDrumTimePickerDialog preset to hour and minute, with is24 selecting the format
 * flag, and passes the chosen hour and minute to the listener.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

import com.lge.sui.widget.dialog.SUIDrumTimePickerDialog;

public class UI41TimePicker implements ITimePicker {

    @Override
    public Dialog buildTimePickerDialog(Context context, OnMyTimeSetListener listener, int hour, int minute, boolean is24) {
        // time format: 1 for 24-hour, 0 for 12-hour
        return new SUIDrumTimePickerDialog.Builder(context, (drumTimePicker, hourOfDay, minute1) -> listener.onTimeSet(hourOfDay, minute1))
                .setTime(hour, minute, 0)
                .setTimeFormat(is24? 1 : 0).build();
    }
}
