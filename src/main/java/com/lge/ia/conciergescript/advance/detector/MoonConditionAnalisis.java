/*
 * Converts the current time to a lunar date and maps the lunar day to a moon phase name stored in
 * SystemProperty. As side effects it records lunar festivals in SystemConditionList.LunarEvent and
 * sets the holiday flag for some of them. Other analyzers read those side effects, so it must run
 * before them. finish does nothing.
 */
package com.lge.ia.conciergescript.advance.detector;

import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.conciergescript.util.date.CalendarInfo;
import com.lge.ia.conciergescript.util.date.LunarDate;

public class MoonConditionAnalisis implements IConditionAnalysis{

    @Override
    public void analize() {
        SystemProperty.getInstance().setMoon(getLunarDate());
    }

    @Override
    public void finish(){

    }

    private String getLunarDate() {
        String result = null;

        // Festivals are recognised only before 21:00, matching the point from which
        // DayAndWeekConditionAnalisis treats the request as the next day.
        int requestHour = WeatherCodeGeneration.getInstance().getRequestHour();

        // Each festival test also requires lunar.isLeaf() to be false.
        final LunarDate lunar = LunarDate.toLunarDate(CalendarInfo.getTime());
        final int day = lunar.getDay();
        final int month = lunar.getMonth();

        //Lunar New Year
        if(month == 1 && day == 1 && requestHour < 21 && !lunar.isLeaf()){
            SystemConditionList.LunarEvent.setLunarDay(SystemConditionList.LunarEvent.LunarNewYear.name());
            SystemConditionList.Event.setHolliday(true);
        }

        // Phase by lunar day: 3–5 Crescent, 15 Full, 7–8 and 22–23 Half, anything else none. Day 1
        // therefore gets phase none even on New Year.
        if (day >= 3 && day <= 5 ) {
            // Dano only records the lunar event. Unlike New Year, Chuseok and Buddha it does not
            // set the holiday flag.
            if(month == 5 && day == 5 && requestHour < 21 && !lunar.isLeaf()){ //Dano
                SystemConditionList.LunarEvent.setLunarDay(SystemConditionList.LunarEvent.Dano.name());
            }
            result = SystemConditionList.Moon.Crescent.name();
        }else if (day == 15) {
            // First-month full moon also records an event without setting the holiday flag.
            if(month == 1 && requestHour < 21  && !lunar.isLeaf()){
                SystemConditionList.LunarEvent.setLunarDay(SystemConditionList.LunarEvent.FirstFullMoon.name());
            }else if(month == 8 && requestHour < 21  && !lunar.isLeaf()){ //Chuseok
                SystemConditionList.LunarEvent.setLunarDay(SystemConditionList.LunarEvent.Chuseok.name());
                SystemConditionList.Event.setHolliday(true);
            }
            result = SystemConditionList.Moon.Full.name();
        } else if ((day >= 7 && day <= 8) || (day >= 22 && day <= 23)) {
            // Example: lunar 4/8 before 21:00 records Buddha, sets the holiday flag, and still
            // returns Half.
            if(month == 4 && day == 8 && requestHour < 21  && !lunar.isLeaf()){ //Buddha
                SystemConditionList.LunarEvent.setLunarDay(SystemConditionList.LunarEvent.Buddha.name());
                SystemConditionList.Event.setHolliday(true);
            }
            result = SystemConditionList.Moon.Half.name();
        } else {
            result = SystemConditionList.Moon.none.name();
        }
        return result;
    }

}
