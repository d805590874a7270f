/*
 * Declares void data queries by the day, week, month or year of a Calendar, plus all and latest
 * data.
 */
package com.lge.lifetracker.layer;

import java.util.Calendar;

public interface IHealth {
    void getDayData(Calendar calendar);

    void getWeekData(Calendar calendar);

    void getMonthData(Calendar calendar);

    void getYearData(Calendar calendar);

    void getAllData();

    void getLastData();
}
