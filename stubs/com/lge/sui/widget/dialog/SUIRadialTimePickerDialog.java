// Stand-in for the LG platform's com.lge.sui.widget.dialog.SUIRadialTimePickerDialog (not served): an AlertDialog around Android's TimePicker.
package com.lge.sui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.lge.sui.widget.control.SUIRadialTimePicker;

public class SUIRadialTimePickerDialog extends AlertDialog {
    public interface OnTimeSetListener {
        void onTimeSet(SUIRadialTimePicker view, int hourOfDay, int minute);
    }

    public SUIRadialTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context);
        final SUIRadialTimePicker picker = new SUIRadialTimePicker(context);
        TimeDialogs.setUp(this, picker, hourOfDay, minute, is24HourView, () -> {
            if (listener != null) listener.onTimeSet(picker, picker.getHour(), picker.getMinute());
        });
    }
}
