// Stand-in for the LG platform's com.lge.sui.widget.dialog.SUIRadialTimePickerDialogRuby (not served): an AlertDialog around Android's TimePicker.
package com.lge.sui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.lge.sui.widget.control.SUIRadialTimePickerRuby;

public class SUIRadialTimePickerDialogRuby extends AlertDialog {
    SUIRadialTimePickerDialogRuby(Context context, SUIRadialTimePickerRuby.OnTimeChangedListener listener,
                                  int hourOfDay, int minute, boolean is24HourView) {
        super(context);
        final SUIRadialTimePickerRuby picker = new SUIRadialTimePickerRuby(context);
        TimeDialogs.setUp(this, picker, hourOfDay, minute, is24HourView, () -> {
            if (listener != null) listener.onTimeChanged(picker, picker.getHour(), picker.getMinute());
        });
    }

    public static class Builder {
        private final Context mContext;
        private final SUIRadialTimePickerRuby.OnTimeChangedListener mListener;
        private final int mHour;
        private final int mMinute;
        private final boolean mIs24;

        public Builder(Context context, SUIRadialTimePickerRuby.OnTimeChangedListener listener,
                       int hourOfDay, int minute, boolean is24HourView) {
            mContext = context;
            mListener = listener;
            mHour = hourOfDay;
            mMinute = minute;
            mIs24 = is24HourView;
        }

        public SUIRadialTimePickerDialogRuby build() {
            return new SUIRadialTimePickerDialogRuby(mContext, mListener, mHour, mMinute, mIs24);
        }
    }
}
