/*
 * Sets the season condition in SystemProperty from the month and day that CalendarInfo returns.
 * The window from 15 February to 15 March always gives Earlyspring. Otherwise
 * Season.fromInt(month) decides whether Season.toResult maps the month using the Korean solar term
 * list. Any other month, and any exception, gives none.
 */
package com.lge.ia.conciergescript.advance.detector.conditions;

import android.content.Context;

import com.lge.ia.conciergescript.advance.detector.IConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.SystemProperty;
import com.lge.ia.conciergescript.advance.detector.solarterm.KoreanSolarTermList;
import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.date.CalendarInfo;

public class SeasonConditionAnalysis implements IConditionAnalysis {

    private static final String TAG = "SeasonConditionAnalysis";
    /**
     * Context handed to KoreanSolarTermList.getInstance when toResult resolves the season.
     */
    Context context;

    public SeasonConditionAnalysis(Context context) {
        this.context = context;
    }
    
    @Override
    public void analize() {
        // Set Season Condition
        int month = CalendarInfo.getMonth();
        int day = CalendarInfo.getDay();
        
        try {
            // The window includes both ends: 15 February and 15 March match, while 14 February and
            // 16 March go on to the month check.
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
            Log.d(TAG, "SeasonConditionAnalysis() - exception : " + e);
            SystemProperty.getInstance().setSeason(SystemConditionList.Season.none.name());
        }

    }

    @Override
    public void finish() {
   
    }

}
