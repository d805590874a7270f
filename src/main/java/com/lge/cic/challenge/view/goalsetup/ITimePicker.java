/*
 * Abstracts building a time picker dialog that reports the chosen time as an hour and a minute
 * through OnMyTimeSetListener.
 */
package com.lge.cic.challenge.view.goalsetup;

import android.app.Dialog;
import android.content.Context;

public interface ITimePicker {

    interface OnMyTimeSetListener {
        void onTimeSet(int hourOfDay, int minute);
    }

    Dialog buildTimePickerDialog(Context context, ITimePicker.OnMyTimeSetListener onTimeSetListener, int hour, int minute, boolean is24Hour);
}
