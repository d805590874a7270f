/*
 * Builds an SUICalendarPickerDialog2 over the dual calendar from SUIPickerUtil, limited to
 * startYear..endYear, and passes the dialog's mode and chosen calendar unchanged to the listener.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

import com.lge.sui.widget.dialog.SUICalendarPickerDialog2;

import java.util.Calendar;

public class UI42DatePicker implements IDatePicker {

    @Override
    public Dialog buildDatePickerDialog(Context context,
                                        OnMyDateSetListener listener,
                                        Calendar current,
                                        int startYear, int endYear) {
        return new SUICalendarPickerDialog2.Builder(context, (datePicker, mode, userCalendar) -> {
            listener.onDateSet(mode, userCalendar);
        }).setDualCalendar(SUIPickerUtil.toDualCalendar(context, current, startYear, endYear)).build();
    }
}
