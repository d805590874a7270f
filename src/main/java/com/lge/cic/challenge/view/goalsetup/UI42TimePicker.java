/*
 * Builds the SUI radial time picker dialog at the given time and format, and forwards the chosen
 * hour and minute to the listener without the picker view.
 */
package com.lge.cic.challenge.view.goalsetup;

import android.app.Dialog;
import android.content.Context;

import com.lge.sui.widget.dialog.SUIRadialTimePickerDialog;

public class UI42TimePicker implements ITimePicker {

    @Override
    public Dialog buildTimePickerDialog(Context context, OnMyTimeSetListener listener, int hour, int minute, boolean is24Hour) {
        return new SUIRadialTimePickerDialog(context, (view, hourOfDay, minuteOfHour) -> listener.onTimeSet(hourOfDay, minuteOfHour),
                hour, minute, is24Hour);
    }

}
