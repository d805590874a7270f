// Stand-in for the LG platform's com.lge.sui.widget.calendar.SUIDefaultDateFormatter (not served): the device's date format.
package com.lge.sui.widget.calendar;

import android.content.Context;

import java.text.DateFormat;

public class SUIDefaultDateFormatter {
    final DateFormat mFormat;

    public SUIDefaultDateFormatter(Context context) {
        mFormat = android.text.format.DateFormat.getDateFormat(context);
    }
}
