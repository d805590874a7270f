// Stand-in for the LG platform's com.lge.sui.widget.control.SUIDrumPicker (not served): Android's NumberPicker.
package com.lge.sui.widget.control;

import android.content.Context;
import android.widget.NumberPicker;

public class SUIDrumPicker extends NumberPicker {
    public SUIDrumPicker(Context context) {
        super(context);
    }

    public void setEnableLoop(boolean loop) {
        setWrapSelectorWheel(loop);
    }

    public String getSelectedData() {
        return String.valueOf(getValue());
    }

    public int getSelectedPosition() {
        return getValue() - getMinValue();
    }
}
