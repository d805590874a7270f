package com.lge.cic.challenge.view.log;

/**
 * Callback for when the selected day in CustomCalendarView changes.
 */
public interface OnDateChangedListener {

    /**
     * Called when the selected date in the view changes.
     *
     * @param widget the view associated with this listener
     * @param date the selected day
     */
    void onDateChanged(CustomCalendarView widget, CalendarDay date);

}
