/*
 * Loads corpus entries and their condition strings from the ConciergeScript_WEATHER_ENHANCEMENT
 * table for the current weather summary, and turns each entry into a CorpusProperty.
 * generateCorpusAndConditions is the entry point. getAdavanceCorpusAndConditions uses
 * isCompareCode to decide whether the previous list can be kept, builds the query with
 * removeWeatherStatus and reads rows with getDataFromDB. generateCorpusProperties then splits each
 * condition string, and insertCondition fills in the property. The public isStoreDBCorpus flag
 * carries the outcome of the read into the build step, and resultCorpusProperty holds the list
 * that getCorpusPropertyObject returns until finish clears it.
 */
package com.lge.ia.conciergescript.advance.corpus;

import android.content.Context;
import android.database.Cursor;

import com.lge.ia.conciergescript.constant.AdvancementType;
import com.lge.ia.conciergescript.constant.Constant;
import com.lge.ia.conciergescript.db.CorpusProcessing;
import com.lge.ia.conciergescript.db.DescriptionAdvancedCorpus;
import com.lge.ia.conciergescript.db.SQLiteAdapter;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class Corpus {
    private static final String TAG = "Corpus";
    private Context context = null;
    /**
     * Null until the first build. It is replaced by a new list each time isStoreDBCorpus is true.
     * finish() empties it but keeps the same list object.
     */
    ArrayList<CorpusProperty> resultCorpusProperty = null;

    /**
     * Set by each getAdavanceCorpusAndConditions call. It is true only when the DB read did not
     * throw. When it is false, the build step is skipped and the previous list stays as it was.
     */
    public boolean isStoreDBCorpus = false;

    public Corpus(Context context) {
        this.context = context;
    }

    /**
     * queryCode only feeds the code comparison. The DB query itself is built from the weather
     * summary.
     */
    public void generateCorpusAndConditions(String queryCode) {
        ArrayList<DescriptionAdvancedCorpus> advancedCorpus = getAdavanceCorpusAndConditions(queryCode);
        if (isStoreDBCorpus) {
            generateCorpusProperties(advancedCorpus);
        }
    }

    /**
     * Returns the shared list itself: null before any build, and empty after finish() or after a
     * read that found nothing.
     */
    public ArrayList<CorpusProperty> getCorpusPropertyObject() {
        return resultCorpusProperty;
    }

    private ArrayList<DescriptionAdvancedCorpus> getAdavanceCorpusAndConditions(String code) {
        ArrayList<DescriptionAdvancedCorpus> advancedCorpus = null;

        // The previous list is kept only when isCompareCode returns true and that list is
        // non-empty. An empty or null previous list always leads to a new DB read.
        if (isCompareCode(code)) {
            if (resultCorpusProperty != null && !resultCorpusProperty.isEmpty()) {
                Log.d(TAG, "getAdavanceCorpusAndConditions() - the current result(Code) is same about the previous result");
                isStoreDBCorpus = false;
                return null;
            }
        }
        Log.d(TAG, "getAdavanceCorpusAndConditions() - the current situation is different with the previous situation");

        // A null weather summary stops here, with the flag false, so the existing list is left
        // untouched.
        String query = removeWeatherStatus();
        if (query == null) {
            Log.d(TAG, "getAdavanceCorpusAndConditions() - the input code is null.");
            isStoreDBCorpus = false;
            return null;
        }

        try {
            // getDataFromDB builds its own list. If the cursor is null it returns null, but the
            // flag is still set true, so the build step then leaves an empty result list.
            advancedCorpus = getDataFromDB(query, advancedCorpus);
            isStoreDBCorpus = true;
        } catch (Exception e) {
            Log.d(TAG, "getAdavanceCorpusAndConditions() - failed to get DB properties.");
            isStoreDBCorpus = false;
        }

        return advancedCorpus;
    }

    /**
     * Returns true only when neither a critical event field nor an alert event is flagged and
     * CorpusProcessing.compareCode(code) returns true. compareCode is called in every branch, but
     * its result is used only in the last one.
     */
    private boolean isCompareCode(String code) {
        boolean isNeedNewCorpus;
        // A critical event field forces false, so the caller always reads from the DB again.
        if (WeatherCodeGeneration.getInstance().isCriticalEventField()) {
            isNeedNewCorpus = false;
            Log.d(TAG, "insertDataFromAdvancedDBTable() - the input code contains the critical eventfield code");
            CorpusProcessing.getInstance(context).compareCode(code);
        } else {
            // An alert event always counts as a changed code.
            if (WeatherCodeGeneration.getInstance().isAlertEvent()) {
                isNeedNewCorpus = false;
                Log.d(TAG, "insertDataFromAdvancedDBTable() - alertevent occured.");
                CorpusProcessing.getInstance(context).compareCode(code);
            } else {
                if (CorpusProcessing.getInstance(context).compareCode(code)) {
                    isNeedNewCorpus = true;
                    Log.d(TAG, "insertDataFromAdvancedDBTable() - compareCode() are implemented(true)");
                } else {
                    isNeedNewCorpus = false;
                    Log.d(TAG, "insertDataFromAdvancedDBTable() - compareCode() are implemented(false)");
                }
            }
        }
        return isNeedNewCorpus;
    }

    /**
     * Reads the corpus and condition columns of each matching row in order. If reading a row
     * throws, the rows read so far are still returned. The cursor is closed on every path after it
     * is obtained.
     */
    private ArrayList<DescriptionAdvancedCorpus> getDataFromDB(String query, ArrayList<DescriptionAdvancedCorpus> advancedCorpus) {
        Cursor cursor = SQLiteAdapter.getInstance(context).searchRow("ConciergeScript_WEATHER_ENHANCEMENT", query);
        if (cursor == null) {
            Log.d(TAG, "cursor is null");
            return null;
        }
        advancedCorpus = new ArrayList<DescriptionAdvancedCorpus>();
        try {
            while (cursor.moveToNext()) {
                advancedCorpus.add(new DescriptionAdvancedCorpus(cursor.getString(cursor.getColumnIndex("corpus"))
                        , cursor.getString(cursor.getColumnIndex("condition"))));
            }
        } catch (Exception e) {
            Log.d(TAG, "cursor is Exception");
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return advancedCorpus;
    }

    /**
     * Strips a trailing ":Cont" or ":Start" from the weather summary description. The "Cont" check
     * is tested first, so a summary that contains both has only ":Cont" removed.
     */
    private String removeWeatherStatus() {
        String query = WeatherCodeGeneration.getInstance().getWeatherSummaryCodeDescription();
        if (query == null) {
            return null;
        }

        if (query.contains("Cont")) {
            Log.d(TAG, "before removing suffix(Cont) for query: " + query);
            query = StringUtil.removeEnd(query, ":Cont");
            Log.d(TAG, "after removing suffix(Cont) for query: " + query);
        } else {
            if (query.contains("Start")) {
                Log.d(TAG, "before removing suffix(Start) for query: " + query);
                query = StringUtil.removeEnd(query, ":Start");
                Log.d(TAG, "after removing suffix(Start) for query: " + query);
            }
        }

        return query;
    }

    private void generateCorpusProperties(ArrayList<DescriptionAdvancedCorpus> advancedCorpus) {
        Log.d(TAG, "generateCorpusProperties() ");
        DescriptionAdvancedCorpus corpus = new DescriptionAdvancedCorpus();
        // The list is replaced before the null check, so a null or empty input leaves an empty
        // result rather than the previous one.
        resultCorpusProperty = new ArrayList<CorpusProperty>();

        if (advancedCorpus == null || advancedCorpus.isEmpty()) {
            Log.d(TAG, "generateCorpusProperties() advancedCorpus is null or empty.");
            return;
        }
        for (DescriptionAdvancedCorpus adavancedInfo : advancedCorpus) {
            // Conditions are joined by "||", and each one is "Type_value". For example,
            // "Season_Summer||Day_Monday" splits into two parts, which then split into
            // ["Season","Summer"] and ["Day","Monday"].
            String[] tempSplite = adavancedInfo.getConditions().split("\\|\\|");
            String corpusName = adavancedInfo.getCorpus();

            CorpusProperty corpusProp = new CorpusProperty();
            // An exception in any part, such as a part with no "_" whose condition[1] is out of
            // range, drops this whole entry, including its corpus name. The remaining entries are
            // still processed.
            try {
                for (int index = 0; index < tempSplite.length; index++) {

                    String[] condition = tempSplite[index].split("\\_");
                    if (condition != null) {
                        insertCondition(corpusProp, condition, corpusName);
                    }
                }
                corpusProp.setCorpus(corpusName);
                resultCorpusProperty.add(corpusProp);
            } catch (Exception excetion) {
                Log.d(TAG, "generateCorpusProperties() splite exception: " + excetion);
            }
        }
    }

    /**
     * The text before the first ":" is split on "/", and the pieces are assigned by position to
     * Morning, Afternoon and Evening. For "a/b/c:d", Evening gets c with ":d" passed along. With
     * fewer than three pieces the ":" part is dropped. A fourth piece keeps the Evening key and
     * overwrites that entry. Each piece goes through replaceSpecialCode, and rearrangeWeatherCode
     * turns the map into the returned list.
     */
    private ArrayList<String> analyzeWeatherCode(String weatherCodeValue) {
        HashMap<String, ArrayList<String>> weatherCodes = new HashMap<String, ArrayList<String>>();
        String time = null;

        String[] secondSplite = weatherCodeValue.split(":");
        String[] thirdSplite = secondSplite[0].split("/");

        for (int index = 0; index < thirdSplite.length; index++) {
            if (index == 0) {
                time = Constant.DayTime.Morning.name();
            } else if (index == 1) {
                time = Constant.DayTime.Afternoon.name();
            } else if (index == 2) {
                time = Constant.DayTime.Evening.name();
            }

            if (secondSplite.length > 1 && index == 2) {
                weatherCodes.put(time, WeatherCodeGeneration.replaceSpecialCode(thirdSplite[index], (":" + secondSplite[1])));
            } else {
                weatherCodes.put(time, WeatherCodeGeneration.replaceSpecialCode(thirdSplite[index], null));
            }
        }

        return WeatherCodeGeneration.rearrangeWeatherCode(weatherCodes);
    }

    private void insertCondition(CorpusProperty corpusProp, String[] condition, String corpus) {
        // condition[0] selects the field and condition[1] is the value stored. Any AdvancementType
        // value not listed below leaves the property unchanged.
        AdvancementType advancemet = AdvancementType.fromString(condition[0]);

        switch (advancemet) {
            case Season:
                corpusProp.setSeason(condition[1]);
                break;
            case Event:
                corpusProp.setEvent(condition[1]);
                break;
            case Alertevent:
                corpusProp.setAlertEvent(condition[1]);
                break;
            case Moon:
                corpusProp.setMoon(condition[1]);
                break;
            case Day:
                corpusProp.setDay(condition[1]);
                break;
            case Week:
                corpusProp.setWeek(condition[1]);
                break;
            case Weather:
                ArrayList<String> weather = analyzeWeatherCode(condition[1]);
                corpusProp.setWeather(weather);
                break;
            case Time:
                corpusProp.setTime(condition[1]);
                break;
            case Lunarevent:
                corpusProp.setLunarevent(condition[1]);
                break;
            case Activity:
                corpusProp.setActivity(condition[1]);
                break;
            case EveningNight:
                corpusProp.setEveningNight(condition[1]);
                break;
            case HistoricalWeather:
                corpusProp.setHistoricalWeather(condition[1]);
                break;
            case AlertCorpus:
                // Unlike the other cases, this one sets no field on the property. It saves the
                // value together with the entry's corpus name through CorpusProcessing.
                CorpusProcessing.getInstance(context).saveAlertCorpus(condition[1], corpus);
                break;
            case Priority:
                corpusProp.setPriority(condition[1]);
                break;
        }
    }

    /**
     * Only empties the list; isStoreDBCorpus is not reset. After this call the empty list makes
     * the next generation read from the DB even when the code comparison returns true.
     */
    public void finish() {
        Log.d(TAG, "Corpus- finish()");
        if (resultCorpusProperty != null) {
            resultCorpusProperty.clear();
        }
    }

}
