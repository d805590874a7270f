/*
 * Builds one spoken weather sentence from database script text. It splits "||"-separated basic and
 * variation sentences, fills tense and year placeholders, merges them with matcher-supplied
 * advance sentences and cached alert sentences, and picks one at random.
 * parseCorpusFromWeatherScript drives the flow: getAlertCorpus and advanceCorpus gather optional
 * sentences, replaceOfWeatherCorpus substitutes placeholders, generateCorpus chooses the
 * candidates and getCorpusWithAdditionalField joins basic sentences with variation or alert ones.
 * The single instance from getInstance holds the alert map, tense words loaded lazily from
 * SQLiteAdapter and tempTotalCorpus; static previousCode lets compareCode spot repeated weather
 * codes until finish resets both.
 */
package com.lge.ia.conciergescript.db;

import android.content.Context;

import com.lge.ia.conciergescript.advance.matcher.Matcher;
import com.lge.ia.conciergescript.constant.Constant;
import com.lge.ia.conciergescript.constant.ModeType;
import com.lge.ia.conciergescript.constant.TimeType;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.SystemUtils;
import com.lge.ia.conciergescript.util.date.CalendarInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CorpusProcessing {

    private static final String TAG = CorpusProcessing.class.getSimpleName();
    /**
     * Lazily created by getInstance and reset to null by finish, so the next getInstance after
     * finish builds a fresh instance.
     */
    private static CorpusProcessing corpusProcessing;
    /**
     * Shared between generateCorpus and getCorpusWithAdditionalField: generateCorpus installs a
     * new list holding the advance sentences, and each getCorpusWithAdditionalField call appends
     * every candidate it generated to that same list object.
     */
    private ArrayList<String> tempTotalCorpus;
    private Context context;
    /**
     * Alert key to its sentences, already split on "||" by saveAlertCorpus; getAlertCorpus reads
     * it and clearAlertCorpus empties it.
     */
    private Map<String, String[]> alertCorpus;
    /**
     * Tense words filled by prepareTenseStrings; while any of the three is null,
     * replaceOfWeatherCorpus queries the database again on every call.
     */
    String strYesterday;
    String strToday;
    String strTommorow;
    /**
     * Static, so the last weather code survives across instances until finish clears it;
     * compareCode and compareWeatherCode both overwrite it.
     */
    private static String previousCode;

    private CorpusProcessing(Context context) {
        this.context = context;
        alertCorpus = new HashMap<String, String[]>();
    }

    /**
     * Only the context passed on the first call after creation is stored; contexts passed later
     * are ignored until finish drops the instance.
     */
    public static CorpusProcessing getInstance(Context context) {
        if (corpusProcessing == null) {
            corpusProcessing = new CorpusProcessing(context);
        }
        return corpusProcessing;
    }

    public void saveAlertCorpus(String key, String value) {

        // The regex escapes each pipe, so "a||b" gives ["a","b"]; a repeated key replaces the
        // earlier array.
        String[] temp = value.split("\\|\\|");

        alertCorpus.put(key, temp);

    }

    public void clearAlertCorpus() {

        if (alertCorpus != null) {
            alertCorpus.clear();
        }


    }

    /**
     * A null list counts as not empty here, so this is not simply the negation of
     * isNotEmptyAdvanceCorpus: both return false for null.
     */
    boolean isEmptyAdvanceCorpus(ArrayList<String> corpus) {
        boolean result = false;

        if (corpus != null && corpus.isEmpty()) {
            result = true;
        }

        return result;
    }

    boolean isNotEmptyAdvanceCorpus(ArrayList<String> corpus) {
        boolean result = false;

        if (corpus != null && !corpus.isEmpty()) {
            result = true;
        }


        return result;
    }

    /**
     * True only when an alert event is flagged and the list exists but has no items; a null list
     * or a non-alert event gives false.
     */
    boolean isEmptyAlertCorpus(List<String> alertCorpus, boolean isAlertEvent) {

        boolean result = false;

        if (isAlertEvent) {

            if (alertCorpus != null && alertCorpus.isEmpty()) {
                result = true;
            }

        }
        return result;
    }

    boolean defaultGenrateAdvanceCorpus(ArrayList<String> corpus) {

        boolean result = false;

        if (corpus != null && !corpus.isEmpty()) {
            result = true;
        }

        return result;
    }

    /**
     * Equivalent to "not critical, or historical weather": the only rejected case is a critical
     * event field without historical weather.
     */
    boolean determinedAdvanceCorpus(WeatherCodeGeneration weatherCodeGeneration, Matcher matcher) {

        boolean result = false;

        if ((weatherCodeGeneration.isCriticalEventField() && matcher.isHistoricalWeather()) || (!weatherCodeGeneration.isCriticalEventField())) {
            result = true;
        }

        return result;
    }

    /**
     * Used by generateCorpus both to enter the critical branch and to decide whether an alert
     * sentence is added.
     */
    boolean isAlertEventForOutput(boolean alertEvent, List<String> alertCorpus) {

        boolean result = false;
        if (alertEvent && (alertCorpus != null && !alertCorpus.isEmpty())) {
            result = true;
        }

        return result;
    }


    /**
     * Returns false only for a Korean/Korea or English/US device whose weather country code
     * differs, compared case-insensitively; every other locale passes regardless of the weather
     * country.
     */
    public boolean resultCompareCountry(Context context, WeatherCodeGeneration weatherCodeGeneration) {
        boolean result = true;
        String country = SystemUtils.getCountry(context);
        String language = SystemUtils.getLanguage(context);

        if (language.equalsIgnoreCase("KO") && country.equalsIgnoreCase("KR")) {
            if (!weatherCodeGeneration.getCountryCode().equalsIgnoreCase("SouthKorea")) {
                Log.d(TAG, "resultCompareCountry() result(KO): " + weatherCodeGeneration.getCountryCode());
                result = false;
            } else {
                Log.d(TAG, "resultCompareCountry() result: SouthKorea");
            }
        } else if (language.equalsIgnoreCase("EN") && country.equalsIgnoreCase("US")) {
            if (!weatherCodeGeneration.getCountryCode().equalsIgnoreCase("UnitedStates")) {
                Log.d(TAG, "resultCompareCountry() result(US): " + weatherCodeGeneration.getCountryCode());
                result = false;
            } else {
                Log.d(TAG, "resultCompareCountry() result: UnitedStates");
            }
        } else {
            Log.d(TAG, "resultCompareCountry() result(World): " + weatherCodeGeneration.getCountryCode());
        }
        return result;
    }

    /**
     * Returns 0 for a null or empty list, so a caller that then calls get(0) on an empty list
     * receives an IndexOutOfBoundsException rather than a null.
     */
    int generateRandomNum(ArrayList<String> corpus) {

        Random random = new Random();
        int tempNum = 0;
        if (corpus != null && !corpus.isEmpty()) {
            tempNum = random.nextInt(corpus.size());
        }

        return tempNum;
    }

    /**
     * Mutates and returns the same list, keeping at most two items; elements after index 1 are
     * dropped by the clear.
     */
    ArrayList<String> splitBasicAndVariation(ArrayList<String> corpus) {

        int arrayNum = corpus.size();

        if (!corpus.isEmpty()) {

            String[] splitResult = null;
            // The pattern "\\&&" matches the two-character "&&"; for "A&&B" this gives ["A","B"],
            // and without "&&" the whole string is the single part.
            splitResult = corpus.get(0).split("\\&&"); // split the only one result of query
            String resultSecondString = null;
            boolean isContainsAnd = false;

            if (corpus.size() > 1) {
                resultSecondString = corpus.get(1);
            }

            if (corpus.get(0).contains("&&")) { // check &&
                isContainsAnd = true;
            }

            // The first and second items are saved above because clear empties the list before it
            // is rebuilt.
            corpus.clear();

            if (isContainsAnd && arrayNum == 1 && !(WeatherCodeGeneration.getInstance().isAlertEvent())) { // and 1개면서 alert 조건이 다를때
                corpus.add(0, splitResult[0]);

            } else if (isContainsAnd && arrayNum == 1 && WeatherCodeGeneration.getInstance().isAlertEvent()) { // and 1개면서 alert 조건이 같을때
                corpus.add(0, splitResult[1]);


            } else if (isContainsAnd && arrayNum == 2 || (WeatherCodeGeneration.getInstance().isAlertEvent())) { // and 2개 or alert 일때
                corpus.add(0, splitResult[splitResult.length > 1 ? 1 : 0]);

                if (resultSecondString != null) {
                    corpus.add(1, resultSecondString);
                }

            } else { //순서대로 삽입
                corpus.add(splitResult[0]); // 그냥 순서대로 add
                // For a one-item list without "&&" and no alert, this adds null, which the remove
                // below takes out again.
                corpus.add(resultSecondString);
            }


        }

        // Removes only the first null, which is the one possibly added in the last branch.
        corpus.remove(null);

        return corpus;
    }

    /**
     * Returns the matched event names concatenated in array order, not input order: "Windy:Colder"
     * gives "ColderWindy"; no match gives "" and null or empty input gives null.
     */
    String filterEventFieldCode(String fieldCode) {

        String result = null;

        String[] eventArray = {"TempGap", "Warmer", "Colder", "Hotter",
            "Cooler", "Dry", "Windy", "HeavyRain", "HeavySnow"};

        if (fieldCode != null && !fieldCode.isEmpty()) {
            StringBuffer tmpResult = new StringBuffer();
            for (String eventType : eventArray) {
                if (fieldCode.contains(eventType)) {
                    tmpResult.append(eventType);
                }
            }
            result = tmpResult.toString();
        }

        return result;
    }

    /**
     * In either branch, a non-empty advanceCorpus is itself appended to and returned, while a copy
     * made before the appends becomes tempTotalCorpus; a null or empty one is replaced by a new
     * list.
     */
    ArrayList<String> generateCorpus(WeatherCodeGeneration weatherCodeGeneration, Matcher matcher, ArrayList<String> basicCorpus, ArrayList<String> eventFieldCorpus, ArrayList<String> advanceCorpus, List<String> alertCorpus) {

        ArrayList<String> result = new ArrayList<String>();

        try {

            // The critical branch is entered for a critical event field, historical weather, or an
            // alert event with at least one alert sentence.
            if (weatherCodeGeneration.isCriticalEventField() || matcher.isHistoricalWeather() || isAlertEventForOutput(weatherCodeGeneration.isAlertEvent(), alertCorpus)) {
                Log.d(TAG, "generateCorpus()- critical situation occurred");

                // Both null and empty lists are replaced by a fresh list here.
                if (!isNotEmptyAdvanceCorpus(advanceCorpus)) {

                    advanceCorpus = new ArrayList<>();

                } else {
                    for (String element : advanceCorpus) {
                        result.add(element);
                    }

                }

                // Must precede the getCorpusWithAdditionalField calls below, which append their
                // candidates to this list.
                setTempTotalCorpus(result);

                // With an alert, one random sentence built from basic plus alert text is added on
                // top of the advance sentences.
                if (isAlertEventForOutput(weatherCodeGeneration.isAlertEvent(), alertCorpus)) {

                    advanceCorpus.add(getCorpusWithAdditionalField(basicCorpus, alertCorpus));
                }

                // For a critical event field the basic/variation sentence is always added as well,
                // so the result can hold advance, alert and event sentences together.
                if (weatherCodeGeneration.isCriticalEventField()) {

                    advanceCorpus.add(getCorpusWithAdditionalField(basicCorpus, eventFieldCorpus));

                } else {
                    // The fallback basic/variation sentence is added whenever no advance or
                    // alert sentence has been added to the list.
                    if (advanceCorpus.isEmpty()) {
                        advanceCorpus.add(getCorpusWithAdditionalField(basicCorpus, eventFieldCorpus));
                    }

                }


            } else {

                Log.d(TAG, "generateCorpus()- normal situation occurred");
                if (isNotEmptyAdvanceCorpus(advanceCorpus)) {

                    for (String element : advanceCorpus) {
                        result.add(element);
                    }

                } else {

                    advanceCorpus = new ArrayList<>();

                }

                setTempTotalCorpus(result);
                // In the normal situation one basic/variation sentence is added next to all
                // advance sentences, so each has an equal chance in the final random pick.
                advanceCorpus.add(getCorpusWithAdditionalField(basicCorpus, eventFieldCorpus));
            }
        } catch (Exception e) {

            Log.d(TAG, "generateCorpus() result - Exception : " + e);
            // The fallback sentence goes into advanceCorpus as it stood when the exception was
            // thrown.
            advanceCorpus.add(getCorpusWithAdditionalField(basicCorpus, eventFieldCorpus));
        }

        return advanceCorpus;
    }


    /**
     * Returns one random candidate, or null when there are no candidates; a null return becomes a
     * null list item that the caller later removes.
     */
    private String getCorpusWithAdditionalField(List<String> corpus, List<String> eventFieldCorpus) {

        // This is the same list object held in tempTotalCorpus, so the appends below are visible
        // through getTempTotalCorpus.
        ArrayList<String> result = getTempTotalCorpus();
        ArrayList<String> tempResult;

        if (eventFieldCorpus != null && !eventFieldCorpus.isEmpty()) {
            tempResult = new ArrayList<String>();

            // Builds the cross product joined with a space: basic ["A","B"] with variation
            // ["x","y","z"] gives six candidates from "A x" to "B z".
            for (String baseCorpus : corpus) {

                for (String additionalCorpus : eventFieldCorpus) {
                    tempResult.add(baseCorpus + " " + additionalCorpus);
                }

            }
        } else {
            // Without extra sentences the basic list is used directly; the cast holds for the
            // ArrayList built by replaceOfWeatherCorpus.
            tempResult = (ArrayList<String>) corpus;
        }

        if (tempResult.isEmpty()) {
            return null;
        }

        for (String output : tempResult) {

            result.add(output);
        }

        setTempTotalCorpus(result);

        return tempResult.get(generateRandomNum(tempResult));

    }

    /**
     * flag selects the alternate tense word: for today-like times "%s" becomes yesterday's word
     * instead of today's, and for Tomorrow it becomes today's instead of tomorrow's. Any other
     * time type yields an empty list.
     */
    private ArrayList<String> replaceOfWeatherCorpus(List<String> targetCorpus, TimeType timeType, boolean flag) {

        ArrayList<String> corpus = new ArrayList<String>();

        if (strYesterday == null || strToday == null || strTommorow == null) {
            prepareTenseStrings();
        }

        // Each sentence gets at most one kind of substitution: one containing "%s" keeps any "%y"
        // marker unchanged.
        if (TimeType.Today.equals(timeType) || TimeType.TodayAfternoon.equals(timeType) || TimeType.Tonight.equals(timeType)) {
            for (int i = 0; i < targetCorpus.size(); i++) {

                if (targetCorpus.get(i).contains("%s")) {
                    String replaceString = null;
                    if (flag) {
                        replaceString = targetCorpus.get(i).replace("%s", strYesterday != null ? strYesterday : "");

                    } else {
                        replaceString = targetCorpus.get(i).replace("%s", strToday);
                    }
                    corpus.add(i, replaceString);
                } else {
                    // "%y+1" is checked before "%y" because it also contains "%y"; the reverse
                    // order would replace only "%y" and leave a literal "+1" behind.
                    if (targetCorpus.get(i).contains("%y+1")) {
                        // Uses the calendar year plus one, so with year value Y the marker becomes
                        // the digits of Y+1.
                        int year = CalendarInfo.getYear() + 1;
                        String replaceString = null;
                        replaceString = targetCorpus.get(i).replace("%y+1", String.valueOf(year));
                        Log.d(TAG, i + "-th" + " replace String :  " + replaceString);
                        corpus.add(i, replaceString);
                    } else {
                        if (targetCorpus.get(i).contains("%y")) {
                            int year = CalendarInfo.getYear();
                            String replaceString = null;
                            replaceString = targetCorpus.get(i).replace("%y", String.valueOf(year));
                            Log.d(TAG, i + "-th" + " replace String :  " + replaceString);
                            corpus.add(i, replaceString);
                        } else {
                            corpus.add(i, targetCorpus.get(i));
                        }

                    }
                }

            }
        } else {

            // Tomorrow sentences only receive "%s" substitution; year markers are left as they
            // are.
            if (TimeType.Tomorrow.equals(timeType)) {

                for (int i = 0; i < targetCorpus.size(); i++) {

                    if (targetCorpus.get(i).contains("%s")) {
                        String replaceString = null;

                        if (!flag) {
                            replaceString = targetCorpus.get(i).replace("%s", strTommorow);
                        } else {
                            replaceString = targetCorpus.get(i).replace("%s", strToday);
                        }

                        corpus.add(i, replaceString);
                    } else {

                        corpus.add(i, targetCorpus.get(i));

                    }

                }

            }
        }
        return corpus;
    }

    /**
     * Returns null when no alert event is flagged, and an empty list when the event is flagged but
     * no alert sentences are stored.
     */
    private List<String> getAlertCorpus(WeatherCodeGeneration weatherCodeGeneration) {

        List<String> result = null;

        if (weatherCodeGeneration.isAlertEvent()) {

            result = new ArrayList<String>();
            Random random = new Random();

            int randnum;

            if (alertCorpus != null && !alertCorpus.isEmpty()) {

                // In SDETTest mode the sentences of every key are flattened into one list so all
                // alert variants are present.
                if (Constant.getModeType().equals(ModeType.SDETTest)) {

                    ArrayList<String> keyArray = new ArrayList<String>(alertCorpus.keySet());
                    for (String key : keyArray) {
                        String[] alertArray = alertCorpus.get(key);

                        if (alertArray != null && alertArray.length != 0) {
                            for (String temp : alertArray) {
                                result.add(temp);
                            }
                        }

                    }

                } else {

                    // Otherwise a single key is chosen at random; with three keys, nextInt(3)
                    // gives an index from 0 to 2 into the key list.
                    randnum = random.nextInt(alertCorpus.size());
                    ArrayList<String> keyArray = new ArrayList<String>(alertCorpus.keySet());

                    String key = keyArray.get(randnum);
                    // Arrays.asList gives a fixed-size view of the stored array, so this result
                    // cannot be added to or removed from.
                    result = Arrays.asList(alertCorpus.get(key));


                }


            }

        }

        return result;

    }

    /**
     * Expects one or two DB strings: with two, the first holds basic and the second variation
     * sentences, each "||"-separated; with one, only basic sentences are used and no variation is
     * joined.
     */
    String parseCorpusFromWeatherScript(Matcher matcher, String searchDateCode, ArrayList<String> corputFromDB, TimeType type) {

        String finalResult = null;
        ArrayList<String> mixedArray;

        List<String> alertCorpusArray = getAlertCorpus(WeatherCodeGeneration.getInstance());

        boolean isCorrectCountry = resultCompareCountry(context, WeatherCodeGeneration.getInstance());

        if (corputFromDB.size() == 2) {

            String[] basicArray = corputFromDB.get(0).split("\\|\\|");
            String[] variationArray = corputFromDB.get(1).split("\\|\\|");

            ArrayList<String> arrayForGenerateAdvanceCorpus = advanceCorpus(matcher, isCorrectCountry);


            // Advance sentences are kept only if the matcher returned some and
            // determinedAdvanceCorpus allows them; otherwise null makes generateCorpus fall back
            // to basic sentences.
            if (defaultGenrateAdvanceCorpus(arrayForGenerateAdvanceCorpus) && determinedAdvanceCorpus(WeatherCodeGeneration.getInstance(), matcher)) {
                arrayForGenerateAdvanceCorpus = replaceOfWeatherCorpus(arrayForGenerateAdvanceCorpus, type, false);
            } else {
                arrayForGenerateAdvanceCorpus = null;
            }


            ArrayList<String> basicCorpus = replaceOfWeatherCorpus(Arrays.asList(basicArray), type, false);
            // Variation sentences use flag true, so their "%s" gets the alternate tense word,
            // unlike basic sentences.
            ArrayList<String> variationCorpus = replaceOfWeatherCorpus(Arrays.asList(variationArray), type, true);

            mixedArray = generateCorpus(WeatherCodeGeneration.getInstance(), matcher,
                    basicCorpus,
                    variationCorpus,
                    arrayForGenerateAdvanceCorpus,
                    alertCorpusArray);

            // Removes one null item, such as the one left when getCorpusWithAdditionalField had no
            // candidates.
            if (mixedArray.remove(null)) {
                Log.d(TAG, "final array contains null String");
            }


            // The final sentence is a uniform pick from the merged list; an empty list makes this
            // get(0) throw.
            finalResult = mixedArray.get(generateRandomNum(mixedArray));
            int count = 0;
            Log.d(TAG, "***final result(/w event field)***");
            for (String s : mixedArray) {
                count++;
                Log.d(TAG, "index: " + count + "'th result: " + s);
            }

        } else { // 이벤셩름어없는 케이스

            // No event-field variations exist here, so advance sentences pass without the
            // determinedAdvanceCorpus check and basic sentences are used alone.
            String[] basicArray = corputFromDB.get(0).split("\\|\\|");
            ArrayList<String> arrayForGenerateAdvanceCorpus = advanceCorpus(matcher, isCorrectCountry);
            if (defaultGenrateAdvanceCorpus(arrayForGenerateAdvanceCorpus)) {
                arrayForGenerateAdvanceCorpus = replaceOfWeatherCorpus(arrayForGenerateAdvanceCorpus, type, false);
            } else {
                arrayForGenerateAdvanceCorpus = null;
            }

            ArrayList<String> basicCorpus = replaceOfWeatherCorpus(Arrays.asList(basicArray), type, false);

            mixedArray = generateCorpus(WeatherCodeGeneration.getInstance(), matcher, basicCorpus, null, arrayForGenerateAdvanceCorpus, alertCorpusArray);

            if (mixedArray.remove(null)) {
                Log.d(TAG, "final array contains null String");
            }

            finalResult = mixedArray.get(generateRandomNum(mixedArray));

            int count = 0;
            Log.d(TAG, "***final result(/w no event field)***");
            for (String s : mixedArray) {
                count++;
                Log.d(TAG, "index: " + count + "'th result: " + s);
            }

        }

        Log.d(TAG, "parseCorpusFromWeatherScript() final result :  " + finalResult);
        return finalResult;
    }

    /**
     * Returns null from hour 21 on, when the matcher throws, or when the matcher itself returns
     * null.
     */
    private ArrayList<String> advanceCorpus(Matcher matcher, boolean isCorrectCountry) {

        ArrayList<String> arrayForGenerateAdvanceCorpus = null;

        try {
            boolean isDetermined = determinedBeforeTomorrowUpdateTime();

            if (isDetermined) {

                arrayForGenerateAdvanceCorpus = matcher.getCorpusCompareWithSystemProperties(isCorrectCountry);

            }
        } catch (Exception e) {

            Log.d(TAG, "advanceCorpus() matcher result - Exception : " + e);
            return arrayForGenerateAdvanceCorpus;
        }

        return arrayForGenerateAdvanceCorpus;

    }

    /**
     * Compares only the request hour: 20 gives true and 21 or later gives false.
     */
    public static boolean determinedBeforeTomorrowUpdateTime() {

        boolean result = true;

        if (WeatherCodeGeneration.getInstance().getRequestHour() < 21) result = true;
        else result = false;

        return result;
    }

    /**
     * The first call after startup or finish stores the code and returns false; later calls
     * delegate to compareWeatherCode, which also updates previousCode.
     */
    public boolean compareCode(String presentCode) {

        boolean result = false;


        if (previousCode == null) {
            Log.d(TAG, "compareCode()- previousCode has a initial value");
            previousCode = presentCode;
        } else if (compareWeatherCode(presentCode, previousCode)) {
            Log.d(TAG, "compareCode()- result(true):" + previousCode);
            result = true;
        } else {
            Log.d(TAG, "compareCode()- result(false): " + previousCode);
        }

        return result;
    }

    private boolean compareWeatherCode(String presentCode, String previousCode) {

        boolean result = false;
        String[] presentCodeStringArray = presentCode.split(":");

        // A code without ":" must match the previous code as a whole, ignoring case, and then
        // replaces it.
        if (presentCodeStringArray != null && presentCodeStringArray.length == 1) {

            if (presentCode.equalsIgnoreCase(previousCode)) {
                Log.d(TAG, "compareWeatherCode()- the present code is same with the previous code(no event)");
                result = true;
            } else {
                Log.d(TAG, "compareWeatherCode()- the present code is different with the previous code(no event)");
            }
            CorpusProcessing.previousCode = presentCode;

        } else if (presentCodeStringArray != null && presentCodeStringArray.length == 2) {

            // For "prefix:suffix" only the prefix is checked, case-sensitively, as a substring of
            // the previous code: previous "Rain" and present "Rain:Windy" give true. Codes with
            // two or more colons return false and leave previousCode unchanged.
            if (previousCode.contains(presentCodeStringArray[0])) {
                Log.d(TAG, "compareWeatherCode()- the present code is same with the previous code(y event)");
                result = true;
            } else {
                Log.d(TAG, "compareWeatherCode()- the present code is different with the previous code(y event)");
            }
            // Only the prefix is stored, so the next comparison ignores the suffix of this code.
            CorpusProcessing.previousCode = presentCodeStringArray[0];
        }
        return result;
    }

    public ArrayList<String> getTempTotalCorpus() {
        return tempTotalCorpus;
    }

    /**
     * The caller keeps the list reference; later appends by getCorpusWithAdditionalField change
     * that same list.
     */
    void setTempTotalCorpus(ArrayList<String> tempTotalCorpus) {
        this.tempTotalCorpus = tempTotalCorpus;
    }

    /**
     * prepare tense words
     */
    public void prepareTenseStrings() {
        // The result is read by position, so it must list the yesterday, today and tomorrow words
        // in that order with at least three items.
        ArrayList<String> query = SQLiteAdapter.getInstance(context).queryDB(TimeType.Yesterday.name(), TimeType.Today.name(), TimeType.Tomorrow.name());
        // On a null or empty result the fields keep their earlier values, possibly null, so the
        // next replaceOfWeatherCorpus call retries the query.
        if (query != null && !query.isEmpty()) {
            strYesterday = query.get(0);
            strToday = query.get(1);
            strTommorow = query.get(2);
            query.clear();
        }

        Log.d(TAG, "prepareTenseStrings()" + strYesterday + "/" + strToday + "/" + strTommorow);
    }

    public String getStrYesterday() {
        return strYesterday;
    }

    public String getStrToday() {
        return strToday;
    }

    public String getStrTommorow() {
        return strTommorow;
    }

    /**
     * Clears the alert map, resets the shared previous code and drops the singleton, so
     * getInstance afterwards starts with fresh state and a new context.
     */
    public void finish() {
        clearAlertCorpus();

        if (previousCode != null) {
            previousCode = null;
        }

        if (corpusProcessing != null) {
            corpusProcessing = null;
        }
    }
}
