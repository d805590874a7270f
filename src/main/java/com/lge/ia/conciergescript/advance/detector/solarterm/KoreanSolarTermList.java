/*
 * Loads one year's Korean solar terms from a string-array resource and tells which term falls on a
 * given date. One lazily created shared instance keeps a map of the loaded year's terms. init
 * rebuilds that map only when the year changes: it picks the resource name from memorialDaysArray
 * and parses each MMDDNAME entry into a SolarTerm keyed by name. find, getDay and getName each
 * call init first, so callers never load a year themselves. getName checks today's date, moved to
 * the next day when the weather request hour is 21 to 23, and finish empties the map and drops the
 * shared instance.
 */
package com.lge.ia.conciergescript.advance.detector.solarterm;

import android.content.Context;
import android.content.res.Resources;

import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.date.CalendarInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Korean Solar term<br>
 */

public class KoreanSolarTermList implements EventConditions {
    private static final String TAG = KoreanSolarTermList.class.getSimpleName();

    // Condition check
    private static final int MIN_SOLARTERM_YEAR = 1970;
    /**
     * Years outside 1970 to 2036 have no resource, so init leaves the map empty and every find for
     * such a year returns null.
     */
    private static final int MAX_SOLARTERM_YEAR = 2036;

    private Context mContext;
    private Resources mResources;
    /**
     * Shared instance handed out by getInstance; finish sets it back to null so the next
     * getInstance builds a new one.
     */
    private static KoreanSolarTermList solarTermList = null;
    private String[] mSolarMemorial = null;
    /**
     * Year whose terms are currently in days; 0 means nothing has been loaded yet.
     */
    private int mSolarYear = 0;

    /**
     * Terms of the loaded year keyed by name, so if one year's array repeats a name only its last
     * entry survives.
     */
    Map<String, SolarTerm> days;

    /**
     * getInstance method
     * Create a class instance for the first time in the application, bring it from the second.
     *
     */
    public static KoreanSolarTermList getInstance(Context context) {
        // Only the first caller's Context is kept; contexts passed on later calls are ignored
        // until finish clears the instance.
        if (solarTermList == null) {
            solarTermList = new KoreanSolarTermList(context);
        }

        return solarTermList;
    }

    /**
     * Creates an instance of KoreanSolarTermList.
     *
     * @param context Context
     */
    private KoreanSolarTermList(Context context) {
        mContext = context;
        mResources = mContext.getResources();
        days = new HashMap<>();
    }

    /**
     * For Korean Solar term from 1970 to 2036<br>
     * Each string array entry is MMDDNAME (month, date, name)<br>
     *
     * @param year
     */
    @Override
    public void init(int year) {
        // The map already holds this year, so the resource lookup and parse are skipped.
        if (year == mSolarYear) {
            return;
        }

        mSolarYear = year;

        initSolarMeorial(mSolarYear);

        // Clearing before the refill keeps the previous year's terms out; for an out-of-range year
        // the map simply stays empty.
        days.clear();

        makeSolarTermList(mSolarMemorial);
    }

    /**
     * Resource names indexed by year minus 1970, e.g. 2024 gives index 54 and
     * "solarMemorialDays2024", so the list must keep exactly one entry per consecutive year.
     */
    private String[] memorialDaysArray = {
            "solarMemorialDays1970", "solarMemorialDays1971", "solarMemorialDays1972",
            "solarMemorialDays1973", "solarMemorialDays1974", "solarMemorialDays1975",
            "solarMemorialDays1976", "solarMemorialDays1977", "solarMemorialDays1978",
            "solarMemorialDays1979", "solarMemorialDays1980", "solarMemorialDays1981",
            "solarMemorialDays1982", "solarMemorialDays1983", "solarMemorialDays1984",
            "solarMemorialDays1985", "solarMemorialDays1986", "solarMemorialDays1987",
            "solarMemorialDays1988", "solarMemorialDays1989", "solarMemorialDays1990",
            "solarMemorialDays1991", "solarMemorialDays1992", "solarMemorialDays1993",
            "solarMemorialDays1994", "solarMemorialDays1995", "solarMemorialDays1996",
            "solarMemorialDays1997", "solarMemorialDays1998", "solarMemorialDays1999",
            "solarMemorialDays2000", "solarMemorialDays2001", "solarMemorialDays2002",
            "solarMemorialDays2003", "solarMemorialDays2004", "solarMemorialDays2005",
            "solarMemorialDays2006", "solarMemorialDays2007", "solarMemorialDays2008",
            "solarMemorialDays2009", "solarMemorialDays2010", "solarMemorialDays2011",
            "solarMemorialDays2012", "solarMemorialDays2013", "solarMemorialDays2014",
            "solarMemorialDays2015", "solarMemorialDays2016", "solarMemorialDays2017",
            "solarMemorialDays2018", "solarMemorialDays2019", "solarMemorialDays2020",
            "solarMemorialDays2021", "solarMemorialDays2022", "solarMemorialDays2023",
            "solarMemorialDays2024", "solarMemorialDays2025", "solarMemorialDays2026",
            "solarMemorialDays2027", "solarMemorialDays2028", "solarMemorialDays2029",
            "solarMemorialDays2030", "solarMemorialDays2031", "solarMemorialDays2032",
            "solarMemorialDays2033", "solarMemorialDays2034", "solarMemorialDays2035",
            "solarMemorialDays2036"};

    /**
     * method for check date<br>
     *
     * @param month
     * @param day
     * @return
     */
    @Override
    public SolarTerm find(int year, int month, int day, int hour) {
        // Loads the year if needed, then scans every term for one whose month and day equal the
        // arguments; hour plays no part. HashMap iteration order is unspecified, so if two terms
        // share a date either one may be returned.
        SolarTerm solarTerm;

        init(year);

        for (String keyName : days.keySet()) {
            solarTerm = days.get(keyName);
            if (solarTerm.isSame(month, day)) {
                return solarTerm;
            }
        }

        return null;
    }

    @Override
    public String getName() {
        // Name of the term for the current date as chosen by resultSolarTermDate, or null when
        // that date has none.
        SolarTerm solarTerm = resultSolarTermDate();
        return solarTerm != null ? solarTerm.getName() : null;
    }

    /**
     * get day
     *
     * @param keyName
     * @return
     */
    public int getDay(String keyName) {
        // Always uses the current calendar year, so keyName must be a name present in this year's
        // array; an unknown name makes days.get return null and the getDay call throw a
        // NullPointerException.
        init(CalendarInfo.getYear());

        return days.get(keyName).getDay();
    }

    /**
     * Finds the solar term of the current date; from 21 o'clock on, the next day is used.<br>
     *
     * @return SolarTerm matching the date, or null if there is none.<br>
     */
    private SolarTerm resultSolarTermDate() {
        int year = CalendarInfo.getYear();
        int month = CalendarInfo.getMonth();
        int day = CalendarInfo.getDay();

        int requestHour = WeatherCodeGeneration.getInstance().getRequestHour();
        // From 21:00 to 23:59 the next day's term is reported, e.g. a request hour of 22 on month
        // 3, day 20 looks up day 21.
        if (requestHour >= 21 && requestHour < 24) {    // ~23:59
            day++;
        }

        return find(year, month, day, requestHour);
    }

    @Override
    public void finish() {
        // Clears the map and the static instance so the next getInstance starts over with a new
        // Context and Resources.
        Log.d(TAG, "solarTermList - finish()");

        if (days != null) {
            days.clear();
        }
        if (mResources != null) {
            mResources = null;
        }
        if (solarTermList != null) {
            solarTermList = null;
        }
        if (mSolarMemorial != null) {
            mSolarMemorial = null;
        }
    }

    private void makeSolarTermList(String[] solarMemorial) {
        int length;
        String month, day, name;
        SolarTerm solarTerm;

        // Null when initSolarMeorial found the year out of range.
        if (solarMemorial == null) {
            return;
        }

        length = solarMemorial.length;

        for (int i = 0; i < length; i++) {
            // Fixed layout: two digits of month, two of day, then the name; e.g. an entry starting
            // "0321" gives month 3 (Integer.valueOf drops the leading zero) and day 21. An entry
            // shorter than four characters, or with non-digits there, throws.
            month = solarMemorial[i].substring(0, 2);
            day = solarMemorial[i].substring(2, 4);
            name = solarMemorial[i].substring(4);
            int convertedMonth = Integer.valueOf(month);
            int convertedDay = Integer.valueOf(day);

            solarTerm = new SolarTerm(convertedMonth, convertedDay, name);

            days.put(name, solarTerm);
        }
    }

    private void initSolarMeorial(int year) {
        int resourceId;

        // Keeps year - MIN_SOLARTERM_YEAR inside memorialDaysArray's 67 entries, indexes 0 to 66.
        if (year < MIN_SOLARTERM_YEAR || year > MAX_SOLARTERM_YEAR) {
            mSolarMemorial = null;
            return;
        }

        // Looks the array up by name at run time; if no such resource exists, getIdentifier
        // returns 0 and getStringArray throws Resources.NotFoundException.
        resourceId = mResources.getIdentifier(memorialDaysArray[year - MIN_SOLARTERM_YEAR],
                "array", mContext.getPackageName());
        mSolarMemorial = mResources.getStringArray(resourceId);
    }
}
