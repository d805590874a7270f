/*
 * Wraps a date picker dialog that the constructor builds and show displays. decideDialogType
 * always returns NATIVE, so NativeDatePicker builds the dialog, and the start and end years it is
 * given go unused.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public class UIDatePicker {
    private static final int SUI_END_YEAR = 2036;

    private final Dialog mDialog;
    private final Calendar mCurrentDate;
    private final Calendar mStartDate;

    public UIDatePicker(Context context, Calendar initCal, IDatePicker.OnMyDateSetListener listener) {
        // Both are clones, so setTimeInMillis below never changes the caller's calendar.
        mCurrentDate = (Calendar) initCal.clone();
        mStartDate = (Calendar) initCal.clone();
        // Moved to the Unix epoch in the same calendar type and zone; its YEAR becomes the start
        // year handed to the picker.
        mStartDate.setTimeInMillis(0L);
        mDialog = buildDialog(context, listener);
    }

    private Dialog buildDialog(Context context, IDatePicker.OnMyDateSetListener listener) {
        DialogType type = decideDialogType();
        IDatePicker datePicker;
        switch (type) {
            case UI50:
                datePicker = new UI50DatePicker();
                break;
            case UI42:
                datePicker = new UI42DatePicker();
                break;
            case UI41:
                datePicker = new UI41DatePicker();
                break;
            case NATIVE:
            default:
                datePicker = new NativeDatePicker();
                break;
        }
        return datePicker.buildDatePickerDialog(context, listener, mCurrentDate, mStartDate.get(Calendar.YEAR), SUI_END_YEAR);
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
