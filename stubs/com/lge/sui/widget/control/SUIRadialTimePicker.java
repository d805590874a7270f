// Stand-in for the LG platform's com.lge.sui.widget.control.SUIRadialTimePicker (not served): Android's TimePicker.
package com.lge.sui.widget.control;

import android.content.Context;
import android.widget.TimePicker;

public class SUIRadialTimePicker extends TimePicker {
    public SUIRadialTimePicker(Context context) {
        super(context);
    }
}
