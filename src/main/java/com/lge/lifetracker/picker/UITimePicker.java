/*
 * Wraps a time picker dialog that the constructor builds and show displays. decideDialogType
 * always returns NATIVE, so NativeTimePicker builds the dialog and the other DialogType cases are
 * never reached.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

public class UITimePicker {
    private final Dialog mDialog;

    public UITimePicker(Context context, ITimePicker.OnMyTimeSetListener listener, int hour, int minute, boolean is24) {
        mDialog = buildDialog(context, listener, hour, minute, is24);
    }

    private Dialog buildDialog(Context context, ITimePicker.OnMyTimeSetListener listener, int hour, int minute, boolean is24) {
        DialogType type = decideDialogType();
        ITimePicker timePicker;
        switch (type) {
            case UI50:
                timePicker = new UI50TimePicker();
                break;
            case UI42:
                timePicker = new UI42TimePicker();
                break;
            case UI41:
                timePicker = new UI41TimePicker();
                break;
            case NATIVE:
            default:
                timePicker = new NativeTimePicker();
                break;
        }
        // hour, minute and is24 pass through unchanged to whichever builder was picked.
        return timePicker.buildTimePickerDialog(context, listener, hour, minute, is24);
    }

    private static DialogType decideDialogType() {
        return DialogType.NATIVE;
    }

    public void show() {
        if(mDialog == null) return;
        mDialog.show();
    }

    enum DialogType {
        UI50,
        UI42,
        UI41,
        NATIVE
    }
}
