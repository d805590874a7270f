package com.lge.cic.challenge.view.log;

/**
 * Decorate several days with a dayDecorator
 */
public interface DayViewDecorator {

    /**
     * @param day day to possibly decorate
     * @return true if this decorator decorates this day
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Set decoration options onto a facade to be applied to a dayView
     *
     * @param view View proxy
     */
    void decorate(DayViewFacade view);
}
