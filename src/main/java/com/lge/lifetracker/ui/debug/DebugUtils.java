/*
 * Helpers for the debug data-entry screens. One reads a number field that a "random" checkbox can
 * override. The other picks a random past timestamp, either within the last 728 days or between
 * today's midnight and now.
 */
package com.lge.lifetracker.ui.debug;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Calendar;

import org.joda.time.DateTime;

class DebugUtils {

    public static int getNumberFromEditText(
        View view,
        int num__,
        int checkbox
    ) {
        // A checked checkbox wins over any typed number, and -1 is returned as the marker for a
        // random value.
        if (((CheckBox) view.findViewById(checkbox)).isChecked()) {
            return -1;
        }

        String numText = ((TextView) view.findViewById(num__)).getText().toString();
        // Empty text also yields -1. Any other text is parsed with Integer.valueOf, so it must be
        // a plain decimal int.
        return !TextUtils.isEmpty(numText) ? Integer.valueOf(numText) : -1;
    }

    private static long randomMillis(long maxMillis) {
        return new ExtendedRandom().nextLong(maxMillis);
    }

    public static DateTime getTime(CheckBox dateCheckBox) {
        Calendar calendar = Calendar.getInstance();

        DateTime now = DateTime.now();
        final long id = now.getMillis();
        calendar.setTimeInMillis(id);
        if (!dateCheckBox.isChecked()) {
            // up to 728 days back
            return now.withMillis(id - randomMillis(62899200000L));
        }

        // This is the number of milliseconds since local midnight. At 09:30 it is 34,200,000, so
        // the returned time falls after midnight and no later than now.
        final long millisAtStartOfDay = id - now.withTimeAtStartOfDay().getMillis();
        return now.withMillis(id - randomMillis(millisAtStartOfDay));
    }
}
