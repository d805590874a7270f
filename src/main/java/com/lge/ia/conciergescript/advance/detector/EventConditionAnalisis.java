/*
 * Builds the anniversary list for today from holiday titles, adding the solar term name when the
 * database language is Korean. It stores the list in SystemProperty and sets the shared holiday
 * flag when today is a holiday. finish releases the solar term list and the holiday search.
 */
package com.lge.ia.conciergescript.advance.detector;

import android.content.Context;

import com.lge.ia.conciergescript.advance.detector.solarterm.KoreanSolarTermList;
import com.lge.ia.conciergescript.constant.Language;
import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.date.HolidaySearch;

import java.util.ArrayList;
import java.util.Calendar;

public class EventConditionAnalisis implements IConditionAnalysis{

    private static final String TAG = "EventConditionAnalisis";

    Context context;
    HolidaySearch holidaySearch;

    public EventConditionAnalisis(Context context) {
        this.context = context;
        holidaySearch = new HolidaySearch(context);
    }

    @Override
    public void analize(){
        SystemProperty.getInstance().setAnniversary(getAnniversary());
    }

    @Override
    public void finish(){
        KoreanSolarTermList.getInstance(context).finish();
        holidaySearch.finish();
    }

    /**
     * Returns null when there are neither holiday titles nor a solar term name.
     */
    private ArrayList<String> getAnniversary() {
        ArrayList<String> result = null;
        String solarTermName = null;

        // Failures are logged and swallowed. If getHolidayTitle throws after the solar term was
        // read, the result still contains the solar term alone.
        try {
            if ("ko".equalsIgnoreCase(Language.getDBLanguage())) {
                solarTermName = KoreanSolarTermList.getInstance(context).getName();
            }

            result = holidaySearch.getHolidayTitle(context, Calendar.getInstance());
        } catch (Exception e) {
            Log.d(TAG, "getAnniversary() - exception : " + e);
        }

        // This check is outside the try, so its exceptions reach the caller. The flag is only ever
        // set true here, never cleared.
        if(holidaySearch.isHoliday(context, Calendar.getInstance())){
            SystemConditionList.Event.setHolliday(true);
        }

        // Appends to the list returned by getHolidayTitle, e.g. titles [A] plus solar term S gives
        // [A, S]. No titles plus S gives a new list [S].
        if (result == null && solarTermName != null) {
            result = new ArrayList<String>();
            result.add(solarTermName);
        } else if (result != null && solarTermName != null) {
            result.add(solarTermName);
        }
        return result;
    }

}
