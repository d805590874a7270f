/*
 * Formats millisecond durations as clock strings: mm:ss under an hour, h:mm:ss from one hour on,
 * and "-" for negative input.
 */
package com.lge.lifetracker.util;

import android.text.TextUtils;

public class DataUtils {

	public static String formatElapsedTimeWithHour(long millis) {
		String rv = formatElapsedTime(millis);
		// Two fields means no hour part was written, e.g. 65000 ms gives 01:05 and then 0:01:05;
		// "-" has one field and comes back unchanged.
		if (TextUtils.split(rv, ":").length == 2) {
			rv = String.format("%d", 0) + ":" + rv;
		}
		return rv;
	}

	public static String formatElapsedTime(long millis) {
		String rv = "-";

		if (millis >= 0) {
			// Integer division drops the leftover milliseconds, so 1999 ms shows as 00:01.
			long seconds = millis / 1000;
			long h = 0;
			long m = 0;
			long s = 0;

			if (seconds >= 3600) {
				h = seconds / 3600;
				seconds = seconds - h * 3600;
			}

			if (seconds >= 60) {
				m = seconds / 60;
				seconds = seconds - m * 60;
			}

			s = seconds;

			if (h > 0) {
				rv = String.format("%d:%02d:%02d", h, m, s);
			} else {
				rv = String.format("%02d:%02d", m, s);
			}
		}

		return rv;
	}
}
