// Part of the com.lge.sui.widget.dialog stand-ins: puts one of Android's TimePickers in an AlertDialog with set and cancel buttons.
package com.lge.sui.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

final class TimeDialogs {
    private TimeDialogs() {}

    static void setUp(AlertDialog dialog, TimePicker picker, int hourOfDay, int minute, boolean is24HourView, Runnable onSet) {
        picker.setIs24HourView(is24HourView);
        picker.setHour(hourOfDay);
        picker.setMinute(minute);
        dialog.setView(picker);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialog.getContext().getText(android.R.string.ok), (d, which) -> onSet.run());
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialog.getContext().getText(android.R.string.cancel), (d, which) -> {});
    }
}
