/*
 * Builds an SUIRadialTimePickerDialogRuby preset to hour, minute and is24 and passes the chosen
 * hour and minute to the listener.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

import com.lge.sui.widget.dialog.SUIRadialTimePickerDialogRuby;

public class UI50TimePicker implements ITimePicker {

    @Override
    public Dialog buildTimePickerDialog(Context context, OnMyTimeSetListener listener, int hour, int minute, boolean is24) {
        return new SUIRadialTimePickerDialogRuby.Builder(context, (ruby, hourOfDay, minute1) -> listener.onTimeSet(hourOfDay, minute1), hour, minute, is24).build();
    }
}
