/*
 * Builds the Ruby variant of the SUI radial time picker through its builder, and forwards the
 * chosen hour and minute to the listener while discarding the picker argument.
 */
package com.lge.cic.challenge.view.goalsetup;

import android.app.Dialog;
import android.content.Context;

import com.lge.sui.widget.dialog.SUIRadialTimePickerDialogRuby;

public class UI50TimePicker implements ITimePicker {
    @Override
    public Dialog buildTimePickerDialog(Context context, OnMyTimeSetListener listener, int hour, int minute, boolean is24Hour) {
        return new SUIRadialTimePickerDialogRuby.Builder(context,(timePicker, hourOfDay, minuteOfHour) -> listener.onTimeSet(hourOfDay, minuteOfHour),
                hour, minute, is24Hour).build();
    }
}
