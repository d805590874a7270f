/*
 * Turns a calendar day into the title text shown for it.
 */
package com.lge.cic.challenge.view.log;

public interface TitleFormatter {

    CharSequence format(CalendarDay day);
}
