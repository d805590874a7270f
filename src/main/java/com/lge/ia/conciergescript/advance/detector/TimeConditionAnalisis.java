/*
 * Builds the time-of-day labels for the request and stores them as SystemProperty's time list: a
 * commute label on weekdays and a label chosen by WeatherCodeGeneration's sunset flag.
 */
package com.lge.ia.conciergescript.advance.detector;

import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.conciergescript.util.date.CalendarInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeConditionAnalisis implements IConditionAnalysis {

    @Override
    public void analize() {
        setTimeCondition();
    }

    @Override
    public void finish(){
    }

    private void setTimeCondition() {
        final ArrayList<String> times = new ArrayList<String>();
        int requestHour = WeatherCodeGeneration.getInstance().getRequestHour();

        // Uses the calendar weekday directly, without the 21:00 next-day shift that
        // DayAndWeekConditionAnalisis applies.
        if ( (CalendarInfo.getWeekDay() != Calendar.SATURDAY) && (CalendarInfo.getWeekDay() != Calendar.SUNDAY) ) {
            // Example: a weekday request at hour 7 gives MorningCommute, hour 18 gives
            // EveningCommute, and hour 9 or 20 gives no commute label.
            if (requestHour >= 6 && requestHour < 9) {
                times.add(SystemConditionList.Time.MorningCommute.name());
            } else if (requestHour >= 17 && requestHour < 20) {
                times.add(SystemConditionList.Time.EveningCommute.name());
            }
        }

        // isSunSet true yields BeforeSunSet and false yields AfterSunSet, so exactly one of the
        // two is always added.
        if( WeatherCodeGeneration.getInstance().isSunSet() ){
            times.add(SystemConditionList.Time.BeforeSunSet.name());
        }else{
            times.add(SystemConditionList.Time.AfterSunSet.name());
        }

        if(times.isEmpty()){
            times.add(SystemConditionList.Time.none.name());
        }

        SystemProperty.getInstance().setTimeList(times);
    }

}
