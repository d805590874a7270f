/*
 * Works out the day name for the request, shifting to the next day from 21:00, and a list of
 * day-type labels. It stores both in the SystemProperty singleton. It reads the holiday flag in
 * SystemConditionList.Event, so it must run after the analyzers that set that flag. finish
 * delegates to Event.finish.
 */
package com.lge.ia.conciergescript.advance.detector;

import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.conciergescript.util.date.CalendarInfo;

import java.util.ArrayList;

public class DayAndWeekConditionAnalisis implements IConditionAnalysis {

    @Override
    public void analize() {
        setDayAndWeekCondition();
    }

    @Override
    public void finish(){
        SystemConditionList.Event.finish();
    }

    private void setDayAndWeekCondition(){
        ArrayList<String> weekList = new ArrayList<String>();
        int requestHour = WeatherCodeGeneration.getInstance().getRequestHour();
        int weekDay = CalendarInfo.getWeekDay();

        // From 21:00 on, the next day is used
        String day;
        if (requestHour < 21) {
            day = SystemConditionList.Days.fromInt(weekDay).name();
            SystemProperty.getInstance().setDay(day);
        } else {
            // Late requests count as tomorrow, e.g. request hour 22 on a Friday yields Saturday,
            // so the weekend labels apply. Wrap-around past the last day depends on Days.fromInt.
            weekDay++;
            day = SystemConditionList.Days.fromInt(weekDay).name();
            SystemProperty.getInstance().setDay(day);
        }

        // Compares names rather than enum values because day holds the name string chosen above.
        final boolean isWeekend = SystemConditionList.Days.Saturday.name().equals(day) || SystemConditionList.Days.Sunday.name().equals(day);
        if (isWeekend) {
            weekList.add(SystemConditionList.Week.Dayoff.name());
            weekList.add(SystemConditionList.Week.Weekend.name());
        } else {
            // The flag is set earlier in the Detector pipeline by EventConditionAnalisis and
            // MoonConditionAnalisis, so a weekday holiday yields only Dayoff.
            if (SystemConditionList.Event.isHolliday()) {
                if (SystemConditionList.Days.Saturday.name().equals(day) || SystemConditionList.Days.Sunday.name().equals(day)) {
                    weekList.add(SystemConditionList.Week.Dayoff.name());
                    weekList.add(SystemConditionList.Week.Weekend.name());
                } else {
                    weekList.add(SystemConditionList.Week.Dayoff.name());
                }
            } else {
                // An ordinary weekday with no holiday flag yields the single label Weekday.
                weekList.add(SystemConditionList.Week.Weekday.name());
            }
        }
        SystemProperty.getInstance().setWeekList(weekList);
    }

}
