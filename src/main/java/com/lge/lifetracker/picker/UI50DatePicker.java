/*
 * Builds an SUICalendarPickerDialogRuby over the dual calendar from SUIPickerUtil, limited to
 * startYear..endYear, and passes the dialog's rbMode and chosen calendar unchanged to the
 * listener.
 */
package com.lge.lifetracker.picker;

import android.app.Dialog;
import android.content.Context;

import com.lge.sui.widget.dialog.SUICalendarPickerDialogRuby;

import java.util.Calendar;

public class UI50DatePicker implements IDatePicker {

    @Override
    public Dialog buildDatePickerDialog(Context context,
                                        OnMyDateSetListener listener,
                                        Calendar current,
                                        int startYear, int endYear) {
        return new SUICalendarPickerDialogRuby.Builder(context, (datePicker, rbMode, userCalendar) -> {
            listener.onDateSet(rbMode, userCalendar);
        }).setDualCalendar(SUIPickerUtil.toDualCalendar(context, current, startYear, endYear)).build();
    }
}
