/*
 * Derives the time-based conditions and writes each one to SystemProperty: season, anniversaries,
 * moon phase, lunar event, day and week type, and time of day. Several steps share static state in
 * SystemConditionList. getLunarDate stores the lunar day that setLunarEventCondition reads. Both
 * getAnniversary and getLunarDate can raise the Event holiday flag that setDayAndWeekCondition
 * checks, so the call order in analize matters. The request hour from WeatherCodeGeneration
 * changes results from 21:00 on. finish releases the solar term list and the holiday search.
 */
package com.lge.ia.conciergescript.advance.detector.conditions;

import android.content.Context;

import com.lge.ia.conciergescript.advance.detector.IConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.SystemProperty;
import com.lge.ia.conciergescript.advance.detector.solarterm.KoreanSolarTermList;
import com.lge.ia.conciergescript.constant.Language;
import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.date.CalendarInfo;
import com.lge.ia.conciergescript.util.date.HolidaySearch;
import com.lge.ia.conciergescript.util.date.LunarDate;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeBasedEventConditionAnalysis implements IConditionAnalysis {
    private Context context;
    private static final String TAG = "TimeBasedEventConditionAnalysis";

    public TimeBasedEventConditionAnalysis(Context context) {
        this.context = context;
        // holidaySearch is built once here and reused by getAnniversary until finish releases it.
        holidaySearch = new HolidaySearch(context);
    }

    @Override
    public void analize() {
        // setEventCondition and setMoonCondition must run before setLunarEventCondition and
        // setDayAndWeekCondition, because they fill in the lunar day and the holiday flag that
        // those later steps read.
        setSeasonCondition();
        setEventCondition();
        setMoonCondition();
        setLunarEventCondition();
        setDayAndWeekCondition();
        setTimeCondition();
    }

    private void setSeasonCondition() {
        int month = CalendarInfo.getMonth();
        int day = CalendarInfo.getDay();
        
        try {
            if((month == 2 && day >= 15) || (month == 3 && day <= 15)) {
                SystemProperty.getInstance().setSeason(SystemConditionList.Season.Earlyspring.name());
            }
            else if(SystemConditionList.Season.fromInt(month)) {
                SystemProperty.getInstance().setSeason(
                        SystemConditionList.Season.toResult(KoreanSolarTermList.getInstance(context), month));
            }
            else {
                SystemProperty.getInstance().setSeason(SystemConditionList.Season.none.name());
            }
        }
        catch(Exception e) {
            Log.d(TAG, "setSeasonCondition() - exception : " + e);
            SystemProperty.getInstance().setSeason(SystemConditionList.Season.none.name());
        }
    }
    
    private void setLunarEventCondition() {
        // Converts the lunar day that getLunarDate last stored into a LunarEvent value; no date
        // work happens here.
        SystemProperty.getInstance().setLunarevent(
                SystemConditionList.LunarEvent.fromString(SystemConditionList.LunarEvent.getLunarDay()));
    }
    
    private void setMoonCondition() {
        SystemProperty.getInstance().setMoon(getLunarDate());
    }
    
    private void setEventCondition() {
        SystemProperty.getInstance().setAnniversary(getAnniversary());
    }
    
    private void setDayAndWeekCondition() {
        ArrayList<String> week = new ArrayList<String>();
        
        int hour = WeatherCodeGeneration.getInstance().getRequestHour();
        int day = CalendarInfo.getWeekDay();
        
        // From 21:00 on, the next day is reported
        String today;
        if(hour < 21) {
            today = SystemConditionList.Days.fromInt(day).name();
            SystemProperty.getInstance().setDay(today);
        }
        else {
            // At 21:00 or later, judged by the request hour rather than the clock, the weekday
            // number is advanced by one before Days.fromInt maps it.
            day++;
            today = SystemConditionList.Days.fromInt(day).name();
            SystemProperty.getInstance().setDay(today);
        }
        
        // Saturday and Sunday give both Dayoff and Weekend; on other days a holiday flagged
        // earlier in this run gives Dayoff, and anything else gives Weekday.
        if(SystemConditionList.Days.Saturday.name().equals(today) ||
                SystemConditionList.Days.Sunday.name().equals(today)) {
            week.add(SystemConditionList.Week.Dayoff.name());
            week.add(SystemConditionList.Week.Weekend.name());
        }
        else if(SystemConditionList.Event.isHolliday()) {
            if(SystemConditionList.Days.Saturday.name().equals(today) ||
                    SystemConditionList.Days.Sunday.name().equals(today)) {
                week.add(SystemConditionList.Week.Dayoff.name());
                week.add(SystemConditionList.Week.Weekend.name());
            }
            else {
                week.add(SystemConditionList.Week.Dayoff.name());
            }
        }
        else {
            week.add(SystemConditionList.Week.Weekday.name());
        }
        
        SystemProperty.getInstance().setWeekList(week);
        
    }
    
    private void setTimeCondition() {
        ArrayList<String> time = new ArrayList<String>();
        
        int hour = WeatherCodeGeneration.getInstance().getRequestHour();
        
        // Commute slots apply only on weekdays: hours 6 to 8 add MorningCommute and hours 17 to 19
        // add EveningCommute, so 9:00 and 20:00 add neither.
        if(CalendarInfo.getWeekDay() != Calendar.SATURDAY && CalendarInfo.getWeekDay() != Calendar.SUNDAY) {
            if(hour >= 6 && hour < 9) {
                time.add(SystemConditionList.Time.MorningCommute.name());
            }
            else if(hour >= 17 && hour < 20) {
                time.add(SystemConditionList.Time.EveningCommute.name());
            }
        }
        
        // One of BeforeSunSet or AfterSunSet is always added, chosen by isSunSet on
        // WeatherCodeGeneration.
        if(WeatherCodeGeneration.getInstance().isSunSet()) {
            time.add(SystemConditionList.Time.BeforeSunSet.name());
        }
        else {
            time.add(SystemConditionList.Time.AfterSunSet.name());
        }
        
        if(time.isEmpty()) {
            time.add(SystemConditionList.Time.none.name());
        }

        SystemProperty.getInstance().setTimeList(time);
        
    }

    private ArrayList<String> getAnniversary() {
        // Gathers the day's holiday titles and, when the DB language is "ko", the current solar
        // term name; the result is null when neither exists.
        ArrayList<String> anniverList = null;
        String solarTerm = null;
        try {
            if("ko".equalsIgnoreCase(Language.getDBLanguage())) {
                solarTerm = KoreanSolarTermList.getInstance(context).getName();
            }
            // If either lookup throws, the error is only logged, and the list keeps whatever it
            // held before the failure.
            anniverList = holidaySearch.getHolidayTitle(context, Calendar.getInstance());
        }
        catch(Exception e) {
            Log.d(TAG, "getAnniversary() - exception : " + e);
        }
        // The holiday check sits outside the try, so it still runs after a failed title lookup and
        // can set the shared holiday flag.
        if( holidaySearch.isHoliday(context, Calendar.getInstance())) {
            SystemConditionList.Event.setHolliday(true);
        }
        if(anniverList == null && solarTerm != null) {
            anniverList = new ArrayList<String>();
            anniverList.add(solarTerm);
        }
        else if(anniverList != null && solarTerm != null) {
            anniverList.add(solarTerm);
        }
        
        return anniverList;
    }

    private String getLunarDate() {
        
        int hour = WeatherCodeGeneration.getInstance().getRequestHour();
        
        LunarDate lunarDate = LunarDate.toLunarDate(CalendarInfo.getTime());
        int day = lunarDate.getDay();
        int month = lunarDate.getMonth();
        // Lunar 1/1 is checked apart from the phase ranges: it sets LunarNewYear and the holiday
        // flag, then the method returns none. Each festival check needs an hour before 21 and
        // isLeaf() false.
        if(month == 1 && day == 1 && hour < 21 && !lunarDate.isLeaf()) {
            SystemConditionList.LunarEvent.setLunarDay(SystemConditionList.LunarEvent.LunarNewYear.name());
            SystemConditionList.Event.setHolliday(true);
        }
        // Phases by lunar day: 3 to 5 is Crescent, 15 is Full, 7 to 8 and 22 to 23 are Half, and
        // every other day is none. For example lunar 8/15 at 20:00 records Chuseok, raises the
        // holiday flag and returns Full; at 21:00 it only returns Full.
        if(day >= 3 && day <= 5) {
            // Dano on 5/5 records the lunar day but does not raise the holiday flag.
            if(month == 5 && day == 5 && hour < 21 && !lunarDate.isLeaf()) {
                SystemConditionList.LunarEvent.setLunarDay(SystemConditionList.LunarEvent.Dano.name());
            }
            return SystemConditionList.Moon.Crescent.name();
        }
        else if(day == 15) {
            if(month == 1 && hour < 21 && !lunarDate.isLeaf()) {
                SystemConditionList.LunarEvent.setLunarDay(SystemConditionList.LunarEvent.FirstFullMoon.name());
            }
            else if(month == 8 && hour < 21 && !lunarDate.isLeaf()) {
                SystemConditionList.LunarEvent.setLunarDay(SystemConditionList.LunarEvent.Chuseok.name());
                SystemConditionList.Event.setHolliday(true);
            }
            return SystemConditionList.Moon.Full.name();
        }
        else if(day >= 7 && day <= 8 || day >= 22 && day <= 23) {
            if(month == 4 && day == 8 && hour < 21 && !lunarDate.isLeaf()) {
                SystemConditionList.LunarEvent.setLunarDay(SystemConditionList.LunarEvent.Buddha.name());
                SystemConditionList.Event.setHolliday(true);
            }
            return SystemConditionList.Moon.Half.name();
        }
        return SystemConditionList.Moon.none.name();
    }

    @Override
    public void finish() {
        // Releases the solar term list shared with getAnniversary and setSeasonCondition, then the
        // holiday search.
        KoreanSolarTermList.getInstance(context).finish();
        holidaySearch.finish();
    }

    HolidaySearch  holidaySearch;
}
