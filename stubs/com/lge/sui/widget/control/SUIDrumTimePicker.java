// Stand-in for the LG platform's com.lge.sui.widget.control.SUIDrumTimePicker (not served): Android's TimePicker.
package com.lge.sui.widget.control;

import android.content.Context;
import android.widget.TimePicker;

public class SUIDrumTimePicker extends TimePicker {
    public SUIDrumTimePicker(Context context) {
        super(context);
    }
}
