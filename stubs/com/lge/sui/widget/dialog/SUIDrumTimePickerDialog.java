// Stand-in for the LG platform's com.lge.sui.widget.dialog.SUIDrumTimePickerDialog (not served): an AlertDialog around Android's TimePicker.
package com.lge.sui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.lge.sui.widget.control.SUIDrumTimePicker;

public class SUIDrumTimePickerDialog extends AlertDialog {
    public interface OnTimeSetListener {
        void onTimeSet(SUIDrumTimePicker view, int hourOfDay, int minute);
    }

    SUIDrumTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context);
        final SUIDrumTimePicker picker = new SUIDrumTimePicker(context);
        TimeDialogs.setUp(this, picker, hourOfDay, minute, is24HourView, () -> {
            if (listener != null) listener.onTimeSet(picker, picker.getHour(), picker.getMinute());
        });
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSetListener mListener;
        private int mHour;
        private int mMinute;
        private int mTimeFormat;

        public Builder(Context context, OnTimeSetListener listener) {
            mContext = context;
            mListener = listener;
        }

        /** The seconds are not shown: Android's TimePicker has none. */
        public Builder setTime(int hourOfDay, int minute, int second) {
            mHour = hourOfDay;
            mMinute = minute;
            return this;
        }

        /** 1 for the 24-hour clock, 0 for the 12-hour clock. */
        public Builder setTimeFormat(int format) {
            mTimeFormat = format;
            return this;
        }

        public SUIDrumTimePickerDialog build() {
            return new SUIDrumTimePickerDialog(mContext, mListener, mHour, mMinute, mTimeFormat == 1);
        }
    }
}
