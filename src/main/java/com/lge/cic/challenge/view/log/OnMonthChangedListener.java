package com.lge.cic.challenge.view.log;

/**
 * Callback for when CustomCalendarView moves to a different month.
 */
public interface OnMonthChangedListener {

    /**
     * Called when the month is changed in the view.
     *
     * @param widget the view associated with this listener
     * @param date the day of the new month
     */
    void onMonthChanged(CustomCalendarView widget, CalendarDay date);

}
