/*
 * Picks, from a corpus of candidate phrases, those whose conditions fit the current state held by
 * the SystemProperty singleton. getCorpusCompareWithSystemProperties walks each CorpusProperty
 * row. The weather code must match, a hot/cold historical-weather family check may drop the row,
 * and then resultMatcher requires every column not set to "none" to agree with the system. Row
 * priority and the critical-situation flags decide whether the trimmed phrase is added once, twice
 * or not at all, and in B2MrgTest mode each added row is also recorded for getCorpusProperties.
 * The isHistoricalWeather flag set while filtering feeds the critical-situation test of later
 * rows, and finish releases the detector, corpus and WeatherCodeGeneration.
 */
package com.lge.ia.conciergescript.advance.matcher;

import android.os.Build;

import com.lge.ia.conciergescript.advance.corpus.Corpus;
import com.lge.ia.conciergescript.advance.corpus.CorpusProperty;
import com.lge.ia.conciergescript.advance.corpus.SaveCorpusPropertyForTest;
import com.lge.ia.conciergescript.advance.detector.Detector;
import com.lge.ia.conciergescript.advance.detector.SystemProperty;
import com.lge.ia.conciergescript.constant.Constant;
import com.lge.ia.conciergescript.constant.ModeType;
import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.StringUtil;
import com.lge.ia.conciergescript.util.date.CalendarInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Matcher class
 */
public class Matcher {

    private static final String TAG = Matcher.class.getSimpleName();

    private Corpus corpus;
    /**
     * Used only by finish, which passes the release on to it.
     */
    private Detector detector;

    /**
     * Rows fetched on the latest call, replaced each time.
     */
    ArrayList<CorpusProperty> resultCorpusProperty;
    /**
     * Rows that were added to the output while in B2MrgTest mode; a new list is made on each call
     * that gets past the empty-corpus check.
     */
    ArrayList<SaveCorpusPropertyForTest> resultCorpusPropertyForTest;

    /**
     * Set true by containHotAndCold when a row shares the system's hot or cold family; nothing in
     * this class sets it back to false, so it stays true for later rows and later calls.
     */
    private boolean isHistoricalWeather;

    public Matcher(Corpus corpus, Detector detector) {
        this.corpus = corpus;
        this.detector = detector;
    }

    /**
     * Get corpus from matcher.
     *
     * @param isCriticalSituation  whether or not criticalSituation
     * @return corpus Response matcher
     */
    public ArrayList<String> getCorpusCompareWithSystemProperties(boolean isCriticalSituation) {
        // Only drives the loops that add a phrase twice.
        int i = 0;

        printSystemProperties();

        resultCorpusProperty = corpus.getCorpusPropertyObject();

        // Returns null rather than an empty list when the corpus has no rows, and in that case the
        // test list from the previous call stays in place.
        if (resultCorpusProperty == null || resultCorpusProperty.isEmpty()) {
            Log.d(TAG, "getCorpusCompareWithSystemProperties(): corpusProperty is't exist");
            return null;
        }

        ArrayList<String> corpusList = new ArrayList<>();

        Iterator<CorpusProperty> corpusListProperty = this.resultCorpusProperty.iterator();
        resultCorpusPropertyForTest = new ArrayList<>();

        while (corpusListProperty.hasNext()) {
            CorpusProperty corpusProperty = corpusListProperty.next();

            // Rows with no weather list never pass, because compareWeatherCode answers false for a
            // null list.
            if (compareWeatherCode(corpusProperty.getWeather())) {      // The weather condition of the corpus should not be empty.
                // Runs only when the system has a historical weather value; rows outside its hot
                // or cold family are skipped before any other column is checked.
                if (SystemProperty.getInstance().getHistoricalWeather() != null) {
                    if (!containHotAndCold(corpusProperty.getHistoricalWeather())) {
                        continue;
                    }
                }

                if (resultMatcher(corpusProperty)) {
                    // Phrases containing "||" are never added.
                    if (!corpusProperty.getCorpus().contains("||")) {

                        // Critical caller in a critical situation: a High row is added twice and
                        // any other row once, e.g. one High row and one Low row give three
                        // entries.
                        if (isCriticalSituation && determinedCriticalSituation()) {

                            if ("High".equalsIgnoreCase(corpusProperty.getPriority())) {
                                for (i = 0; i < 2; i++) {
                                    corpusList.add(corpusProperty.getCorpus().trim());
                                }

                                if (ModeType.B2MrgTest.equals(Constant.getModeType())) {
                                    saveCorpusProperties(corpusProperty);
                                }

                            } else {
                                corpusList.add(corpusProperty.getCorpus().trim());
                                if (ModeType.B2MrgTest.equals(Constant.getModeType())) {
                                    saveCorpusProperties(corpusProperty);
                                }
                            }
                        } else {
                            // Otherwise only High rows are added, twice, and only for a
                            // non-critical caller in a critical situation; a critical caller
                            // outside a critical situation gets nothing from this row.
                            if (!isCriticalSituation && "High".equalsIgnoreCase(corpusProperty.getPriority()) && determinedCriticalSituation()) {
                                for (i = 0; i < 2; i++) {
                                    corpusList.add(corpusProperty.getCorpus().trim());
                                }

                                if (ModeType.B2MrgTest.equals(Constant.getModeType())) {
                                    saveCorpusProperties(corpusProperty);
                                }
                            }
                        }
                    }
                }
            }
        }

        return corpusList;
    }

    /**
     * True when the historical-weather flag is set; otherwise true only when WeatherCodeGeneration
     * reports neither an alert event nor a critical event field.
     */
    private boolean determinedCriticalSituation() {
        return isHistoricalWeather ||
                (!isHistoricalWeather && !WeatherCodeGeneration.getInstance().isAlertEvent() &&
                        !WeatherCodeGeneration.getInstance().isCriticalEventField());
    }

    /**
     * Each column passes when it is "none" (ignoring case) or matches the system, and all must
     * pass; e.g. a row with only its season set depends on compareSeason alone. Day, moon and
     * lunar event are compared as whole strings ignoring case.
     */
    private boolean resultMatcher(CorpusProperty corpusProperty) {

        return    ((corpusProperty.getEvent().equalsIgnoreCase("none")) || (compareAnniversary(corpusProperty.getEvent())))
                &&   ((corpusProperty.getActivity().equalsIgnoreCase("none")) || (compareActivity(corpusProperty.getActivity())))
                &&   ((corpusProperty.getAlertEvent().equalsIgnoreCase("none")) || (compareAlertEvent(corpusProperty.getAlertEvent())))
                &&   ((corpusProperty.getDay().equalsIgnoreCase("none")) || (corpusProperty.getDay().equalsIgnoreCase(SystemProperty.getInstance().getDay())))
                &&   ((corpusProperty.getMoon().equalsIgnoreCase("none")) ||  (corpusProperty.getMoon().equalsIgnoreCase(SystemProperty.getInstance().getMoon())))
                &&   ((corpusProperty.getSeason().equalsIgnoreCase("none")) || (compareSeason(corpusProperty.getSeason())))
                &&   ((corpusProperty.getTime().equalsIgnoreCase("none")) ||  (compareTime(corpusProperty.getTime())))
                &&   ((corpusProperty.getWeek().equalsIgnoreCase("none")) ||  (compareWeek(corpusProperty.getWeek())))
                &&   ((corpusProperty.getLunarevent().equalsIgnoreCase("none")) ||  (corpusProperty.getLunarevent().equalsIgnoreCase(SystemProperty.getInstance().getLunarevent())))
                &&   ((corpusProperty.getEveningNight().equalsIgnoreCase("none")) || (compareEveningNight(corpusProperty.getEveningNight(), SystemProperty.getInstance().getWeatherCode())))
                &&   ((corpusProperty.getHistoricalWeather().equalsIgnoreCase("none")) ||  (compareHistoryWeather(corpusProperty.getHistoricalWeather())));
    }

    /**
     * For Test the same result
     *
     * @return
     */

    public ArrayList<SaveCorpusPropertyForTest> getCorpusProperties() {

        // Rows recorded by the latest call that reached the loop; null before the first such call.
        return resultCorpusPropertyForTest;
    }

    /**
     * Copies every column of an added row into a SaveCorpusPropertyForTest and logs the same
     * values.
     */
    private void saveCorpusProperties(CorpusProperty corpusProperty) {

        if (resultCorpusPropertyForTest != null) {

            resultCorpusPropertyForTest.add(new SaveCorpusPropertyForTest(corpusProperty.getWeather(), corpusProperty.getCorpus(), corpusProperty.getSeason(),
                    corpusProperty.getEvent(), corpusProperty.getMoon(), corpusProperty.getDay(), corpusProperty.getWeek(), corpusProperty.getAlertEvent(),
                    corpusProperty.getTime(), corpusProperty.getLunarevent(), corpusProperty.getActivity(), corpusProperty.getEveningNight(), corpusProperty.getHistoricalWeather(), corpusProperty.getPriority()));

            Log.d(TAG, String.format("saveCorpusProperties result - WeatherInfo: %s, SeasonInfo: %s,  AnniversaryInfo: %s, MoonInfo: %s, " +
                            "DayInfo: %s, WeekInfo: %s, AlertInfo: %s, TimeInfo: %s, LunarEventInfo: %s, ActivityInfo:%s, EveningNight:%s, HistoricalWeather:%s, Priority:%s",
                    corpusProperty.getWeather(), corpusProperty.getSeason(), corpusProperty.getEvent(), corpusProperty.getMoon(), corpusProperty.getDay(), corpusProperty.getWeek(),
                    corpusProperty.getAlertEvent(), corpusProperty.getTime(), corpusProperty.getLunarevent(), corpusProperty.getActivity(), corpusProperty.getEveningNight(),
                    corpusProperty.getHistoricalWeather(), corpusProperty.getPriority()));

        } else {
            Log.d(TAG, "saveCorpusProperties result - null");
        }
    }

    /**
     * Splits historical weather into two families, HoC/HoT and CoC/ClD. When the system value is
     * in one family, the row must name a value of that same family, and a match sets the flag. Any
     * other system value lets every row through, e.g. system HoT passes rows HoC and HoT but drops
     * a row whose value is "none".
     */
    private boolean containHotAndCold(String corpus) {            // Items must share the hot or cold family of the current historical weather

        if (SystemProperty.getInstance().getHistoricalWeather().equalsIgnoreCase(SystemConditionList.HistoricalWeather.HoC.getText())
                || SystemProperty.getInstance().getHistoricalWeather().equalsIgnoreCase(SystemConditionList.HistoricalWeather.HoT.getText())) {

            if (corpus.equalsIgnoreCase(SystemConditionList.HistoricalWeather.HoC.getText()) || corpus.equalsIgnoreCase(SystemConditionList.HistoricalWeather.HoT.getText())) {
                setHistoricalWeather(true);
                return true;
            }
            return false;

        } else if (SystemProperty.getInstance().getHistoricalWeather().equalsIgnoreCase(SystemConditionList.HistoricalWeather.CoC.getText())
                || SystemProperty.getInstance().getHistoricalWeather().equalsIgnoreCase(SystemConditionList.HistoricalWeather.ClD.getText())) {

            if (corpus.equalsIgnoreCase(SystemConditionList.HistoricalWeather.CoC.getText()) || corpus.equalsIgnoreCase(SystemConditionList.HistoricalWeather.ClD.getText())) {
                setHistoricalWeather(true);
                return true;
            }
            return false;
        }

        return true;
    }

    private void setHistoricalWeather(boolean isHistoricalWeather) {

        this.isHistoricalWeather = isHistoricalWeather;
    }

    public boolean isHistoricalWeather() {

        return isHistoricalWeather;
    }

    /**
     * Exact match ignoring case, or a one-way widening: system HoC also accepts HoT rows and
     * system CoC also accepts ClD rows, but system HoT rejects HoC rows.
     */
    private boolean compareHistoryWeather(String weatherCondition) {
        boolean result = false;

        if (SystemProperty.getInstance().getHistoricalWeather().equalsIgnoreCase(weatherCondition)) {
            result = true;
        } else if (SystemProperty.getInstance().getHistoricalWeather().equalsIgnoreCase(SystemConditionList.HistoricalWeather.HoC.getText())) {    // HoC is matched by HoC or HoT
            result = weatherCondition.equalsIgnoreCase(SystemConditionList.HistoricalWeather.HoC.getText()) || weatherCondition.equalsIgnoreCase(SystemConditionList.HistoricalWeather.HoT.getText());

        } else if (SystemProperty.getInstance().getHistoricalWeather().equalsIgnoreCase(SystemConditionList.HistoricalWeather.CoC.getText())) {
            result = weatherCondition.equalsIgnoreCase(SystemConditionList.HistoricalWeather.CoC.getText()) || weatherCondition.equalsIgnoreCase(SystemConditionList.HistoricalWeather.ClD.getText());
        }

        return result;
    }

    /**
     * True when any entry in the system week list equals the row's value ignoring case; a null or
     * empty list never matches.
     */
    private boolean compareWeek(String week) {

        if (SystemProperty.getInstance().getWeekList() != null && !SystemProperty.getInstance().getWeekList().isEmpty()) {

            Iterator<String> weekList = SystemProperty.getInstance().getWeekList().iterator();

            while (weekList.hasNext()) {
                if (weekList.next().equalsIgnoreCase(week)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same rule as compareWeek, applied to the system time list.
     */
    private boolean compareTime(String time) {
        if ((SystemProperty.getInstance().getTimeList() != null && !SystemProperty.getInstance().getTimeList().isEmpty())) {
            Iterator<String> timeList = SystemProperty.getInstance().getTimeList().iterator();

            while (timeList.hasNext()) {

                if (timeList.next().equalsIgnoreCase(time)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when the system season is neither Summer nor Winter and the calendar month is not 2,
     * e.g. season Spring in month 3 counts as mild but in month 2 it does not.
     */
    private boolean isMild() {             // for separating the Hot and Mild

        if (!SystemProperty.getInstance().getSeason().equalsIgnoreCase("Summer")
                && !SystemProperty.getInstance().getSeason().equalsIgnoreCase("Winter")
                && CalendarInfo.getMonth() != 2) {
            return true;
        }

        return false;
    }

    private boolean compareSeason(String filteredSeason) {

        if (filteredSeason == null || SystemProperty.getInstance().getSeason() == null) {
            return false;
        }

        if (filteredSeason.equalsIgnoreCase("none")) {
            return true;
        }

        // The row's season may join several seasons in camel case; it matches on any part equal to
        // the current season, or on a Mild part while isMild holds.
        String[] split = StringUtil.splitByCharacterTypeCamelCase(filteredSeason);

        for (String str : split) {
            if (str.equalsIgnoreCase("mild") && isMild()) {  /* A Mild column matches when the current season is mild */
                return true;
            }

            if (str.equalsIgnoreCase(SystemProperty.getInstance().getSeason())) {
                return true;
            }
        }

        return false;
    }

    private boolean compareEveningNight(String filteredEveningNight, String weatherCode) {
        // The system value holds two colon-separated fields: the first is tested for Evening rows
        // and the second for Night rows.
        if ((!"none".equalsIgnoreCase(filteredEveningNight)) && (SystemProperty.getInstance().getEveningNight() != null)) {
            String[] evenNightArray = SystemProperty.getInstance().getEveningNight().split(":");
            String[] weatherCodeSplit = null;

            if (weatherCode != null) {
                // Only the text before the first ':' of the weather code is used, cut into
                // camel-case parts, of which the last is kept below.
                String weatherCodeStr = weatherCode.split(":")[0];
                weatherCodeSplit = StringUtil.splitByCharacterTypeCamelCase(weatherCodeStr);
            }

            if (weatherCode != null && weatherCodeSplit != null) {
                // An empty split would make the index -1 and throw; the exception is logged and
                // the unreduced weather code is kept.
                try {
                    // Keep only the last camel-case part of the weather code
                    if (weatherCodeSplit[weatherCodeSplit.length - 1] != null) {
                        weatherCode = weatherCodeSplit[weatherCodeSplit.length - 1];
                    }

                } catch (Exception e) {
                    Log.d(TAG, "compareEveningNight() Exception: " + e);
                }
            }

            // && binds tighter than ||, so this is (Evening row and the code contains the first
            // field) or (Night row and the code contains the second field), both ignoring case;
            // any other row value gives false.
            return SystemConditionList.EveningNight.Evening.name().equalsIgnoreCase(filteredEveningNight) && StringUtil.containsIgnoreCase(weatherCode, evenNightArray[0])
                    || (SystemConditionList.EveningNight.Night.name().equalsIgnoreCase(filteredEveningNight)) && StringUtil.containsIgnoreCase(weatherCode, evenNightArray[1]);
        }

        return false;
    }

    /**
     * Compare corpus's event and system's anniversary.
     *
     * @param corpusAnniversay
     * @return anniversary
     */
    private boolean compareAnniversary(String corpusAnniversay) {

        // True when any system anniversary equals the row's event ignoring case; a null or empty
        // list gives false.
        if (SystemProperty.getInstance().getAnniversary() != null && !SystemProperty.getInstance().getAnniversary().isEmpty()) {
            Iterator<String> events = SystemProperty.getInstance().getAnniversary().iterator();

            while (events.hasNext()) {
                if (events.next().equalsIgnoreCase(corpusAnniversay)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Compare corpus's event and system's activity.
     *
     * @param corpusActivity
     * @return activity
     */
    private boolean compareActivity(String corpusActivity) {

        // Same rule, applied to the system activity list.
        if (SystemProperty.getInstance().getActivityList() != null && !SystemProperty.getInstance().getActivityList().isEmpty()) {
            Iterator<String> activityList = SystemProperty.getInstance().getActivityList().iterator();

            while (activityList.hasNext()) {
                if (activityList.next().equalsIgnoreCase(corpusActivity)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Compare corpus's event and system's alertEvent.
     *
     * @param corpusAlertEvent
     * @return alertEvent
     */
    private boolean compareAlertEvent(String corpusAlertEvent) {

        // Same rule, applied to the system alert event list.
        if (SystemProperty.getInstance().getAlertEvent() != null && !SystemProperty.getInstance().getAlertEvent().isEmpty()) {
            Iterator<String> alertList = SystemProperty.getInstance().getAlertEvent().iterator();

            while (alertList.hasNext()) {
                if (alertList.next().equalsIgnoreCase(corpusAlertEvent)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Compare corpus's weather and system's weatherCode.
     * A system weather code with a "Cont" or "Start" suffix also matches without the suffix.
     *
     * @param corpusWeather
     * @return weatherCode
     */
    private boolean compareWeatherCode(ArrayList<String> corpusWeather) {

        boolean isContWeatherProperty = false;
        String strWeatherCode = SystemProperty.getInstance().getWeatherCode();

        // A null system code or null row list means no match.
        if (SystemProperty.getInstance().getWeatherCode() == null || corpusWeather == null) {
            return false;
        }

        // A code containing "Cont" or "Start" anywhere sets the flag, but only an exact ":Cont" or
        // ":Start" suffix is removed; e.g. "Rain:Cont" becomes "Rain", so rows "Rain:Cont" and
        // "Rain" both match.
        if (SystemProperty.getInstance().getWeatherCode().contains("Cont")) {
            strWeatherCode = StringUtil.removeEnd(strWeatherCode, ":Cont");
            isContWeatherProperty = true;
        } else if (SystemProperty.getInstance().getWeatherCode().contains("Start")) {
            strWeatherCode = StringUtil.removeEnd(strWeatherCode, ":Start");
            isContWeatherProperty = true;
        }

        for (String weather : corpusWeather) {

            if (isContWeatherProperty) {      // System weather code had a "Cont" or "Start" suffix

                if ((weather.equalsIgnoreCase(SystemProperty.getInstance().getWeatherCode()) || weather.equalsIgnoreCase(strWeatherCode))) {  // Match with or without the suffix
                    return true;
                }

            } else {
                // Without a suffix, the row must equal the full code ignoring case.
                if (weather.equalsIgnoreCase(SystemProperty.getInstance().getWeatherCode())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Print system properties for matching corpus.
     *
     */
    private void printSystemProperties() {
        // Logs the system conditions used for matching, and each list only when it is non-empty.
        Log.d(TAG, String.format("Matching result - Weather: %s, Season: %s,  Moon: %s," +
                        " Day: %s, EveningNight: %s, LunarEvent: %s, HistoricalWeather: %s",
                SystemProperty.getInstance().getWeatherCode(), SystemProperty.getInstance().getSeason(),
                SystemProperty.getInstance().getMoon(), SystemProperty.getInstance().getDay(), SystemProperty.getInstance().getEveningNight(),
                SystemProperty.getInstance().getLunarevent(), SystemProperty.getInstance().getHistoricalWeather()));

        if ((SystemProperty.getInstance().getTimeList() != null && !SystemProperty.getInstance().getTimeList().isEmpty())) {
            Log.d(TAG, "Matching time List: " + SystemProperty.getInstance().getTimeList().toString());
        }

        if ((SystemProperty.getInstance().getWeekList() != null && !SystemProperty.getInstance().getWeekList().isEmpty())) {
            Log.d(TAG, "Matching week List: " + SystemProperty.getInstance().getWeekList().toString());
        }

        if ((SystemProperty.getInstance().getAnniversary() != null && !SystemProperty.getInstance().getAnniversary().isEmpty())) {
            Log.d(TAG, "Matching Anniversary List: " + SystemProperty.getInstance().getAnniversary().toString());
        }

        if ((SystemProperty.getInstance().getActivityList() != null && !SystemProperty.getInstance().getActivityList().isEmpty())) {
            // The activity list is logged only on builds whose type is not "user".
            if (!Build.TYPE.equals("user")) {
                Log.d(TAG, "Matching Activity List: " + SystemProperty.getInstance().getActivityList().toString());
            }
        }

        if ((SystemProperty.getInstance().getAlertEvent() != null && !SystemProperty.getInstance().getAlertEvent().isEmpty())) {
            Log.d(TAG, "Matching alertEvent: " + SystemProperty.getInstance().getAlertEvent().toString());
        }

    }

    /**
     * Release resources.
     */
    public void finish() {
        // Passes finish on to the detector and corpus, empties the test list and finishes the
        // shared WeatherCodeGeneration instance; resultCorpusProperty is left as it is.
        Log.d(TAG, "Matcher - finish()");

        if (detector != null) {
            detector.finish();
        }

        if (corpus != null) {
            corpus.finish();
        }

        if (resultCorpusPropertyForTest != null) {
            resultCorpusPropertyForTest.clear();
        }

        WeatherCodeGeneration.getInstance().finish();
    }

}
