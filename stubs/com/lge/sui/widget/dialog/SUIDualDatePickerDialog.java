// Stand-in for the LG platform's com.lge.sui.widget.dialog.SUIDualDatePickerDialog (not served): Android's DatePickerDialog
// limited to the dual calendar's years; the mode passed back is 0 (the main, solar calendar).
package com.lge.sui.widget.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.lge.sui.widget.calendar.SUIDualCalendar;

import java.util.Calendar;

public class SUIDualDatePickerDialog extends DatePickerDialog {
    public interface OnDateSetListener {
        void onDateSet(DatePicker datePicker, int mode, Calendar userCalendar);
    }

    SUIDualDatePickerDialog(Context context, OnDateSetListener listener, SUIDualCalendar dual) {
        super(context, relay(listener, dual), dual.getMainCalendar().get(Calendar.YEAR),
                dual.getMainCalendar().get(Calendar.MONTH), dual.getMainCalendar().get(Calendar.DAY_OF_MONTH));
        getDatePicker().setMinDate(dual.getStartMillis());
        getDatePicker().setMaxDate(dual.getEndMillis());
    }

    private static DatePickerDialog.OnDateSetListener relay(OnDateSetListener listener, SUIDualCalendar dual) {
        return (view, year, month, dayOfMonth) -> {
            if (listener == null) return;
            final Calendar userCalendar = (Calendar) dual.getMainCalendar().clone();
            userCalendar.set(year, month, dayOfMonth);
            listener.onDateSet(view, 0, userCalendar);
        };
    }

    public static class Builder {
        final Context mContext;
        final OnDateSetListener mListener;
        SUIDualCalendar mDualCalendar;

        public Builder(Context context, OnDateSetListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setDualCalendar(SUIDualCalendar dualCalendar) {
            mDualCalendar = dualCalendar;
            return this;
        }

        public SUIDualDatePickerDialog build() {
            return new SUIDualDatePickerDialog(mContext, mListener, dualCalendar());
        }

        SUIDualCalendar dualCalendar() {
            return mDualCalendar != null ? mDualCalendar
                    : SUIDualCalendar.Factory.getInstance(mContext, SUIDualCalendar.Factory.CalendarType.DEFAULT);
        }
    }
}
