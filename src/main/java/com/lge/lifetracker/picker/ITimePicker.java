/*
 * Builds a time picker dialog that reports the chosen hour and minute to OnMyTimeSetListener.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

public interface ITimePicker {
    Dialog buildTimePickerDialog(Context context, OnMyTimeSetListener listener, int hour, int minute, boolean is24);

    interface OnMyTimeSetListener {
        void onTimeSet(int hour, int minute);
    }
}
