// Stand-in for the LG platform's com.lge.sui.widget.dialog.SUICalendarPickerDialogRuby (not served): the same Android date dialog as SUIDualDatePickerDialog.
package com.lge.sui.widget.dialog;

import android.content.Context;

import com.lge.sui.widget.calendar.SUIDualCalendar;

public class SUICalendarPickerDialogRuby extends SUIDualDatePickerDialog {
    SUICalendarPickerDialogRuby(Context context, OnDateSetListener listener, SUIDualCalendar dual) {
        super(context, listener, dual);
    }

    public static class Builder extends SUIDualDatePickerDialog.Builder {
        public Builder(Context context, OnDateSetListener listener) {
            super(context, listener);
        }

        @Override
        public Builder setDualCalendar(SUIDualCalendar dualCalendar) {
            super.setDualCalendar(dualCalendar);
            return this;
        }

        @Override
        public SUICalendarPickerDialogRuby build() {
            return new SUICalendarPickerDialogRuby(mContext, mListener, dualCalendar());
        }
    }
}
