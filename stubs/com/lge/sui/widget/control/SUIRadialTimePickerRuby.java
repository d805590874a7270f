// Stand-in for the LG platform's com.lge.sui.widget.control.SUIRadialTimePickerRuby (not served): Android's TimePicker.
package com.lge.sui.widget.control;

import android.content.Context;
import android.widget.TimePicker;

public class SUIRadialTimePickerRuby extends TimePicker {
    public SUIRadialTimePickerRuby(Context context) {
        super(context);
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(SUIRadialTimePickerRuby timePicker, int hourOfDay, int minute);
    }
}
