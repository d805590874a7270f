/*
 * Turns current air-pollution readings for PM10, ozone and KHAI into alert levels and keeps the
 * ones that matter for an alert. Raw values come either from a JSON station object, whose key
 * spelling depends on the `app` flag, or from a cursor. `getBadAirpollutionData` runs each value
 * through a threshold ladder and collects level/type pairs in the fixed order PM10, OZONE, KHAI.
 * `parseAirpollutionCurrentData` finds the station's entry in the `state_city` array, applies an
 * optional PM10 override, and writes the pairs as colon-joined strings into the event's aqi and
 * aqiType fields.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews;

import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherReasonerResource;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used for getAirPollution current Acquiring
 *
 */

public class WeathernewsAirPollutionCurrent {
    private static final String TAG = WeathernewsAirPollutionCurrent.class.getSimpleName();

    /**
     * Nullable holders for the raw readings. Null means the value was absent or could not be
     * parsed, and `getBadAirpollutionData` treats it, like any value of zero or less, as
     * UNDEFINED.
     */
    public class PollutionValues {
        public Double pm10Value;
        public Double ozoneValue;
        public Double khaiValue;
    }

    /**
     * Checks the thresholds from worst to best with strict `>`, so a value exactly on a threshold
     * falls into the milder band. For example, pm10 equal to `pm10BadThreshold` is not BAD; it
     * becomes NORMAL if it is above `pm10NormalThreshold`. The ladder only gives meaningful bands
     * when quite-bad > bad > normal.
     */
    private int getPm10Level(double pm10, WeatherRuleResource resource) {

        Log.d(TAG, "getPm10Level : " + pm10);
        if (pm10 > resource.pm10QuiteBadThreshold) {
            return WeatherReasonerResource.AlertLevelEnum.QUITEBAD.getLevel();
        } else if (pm10 > resource.pm10BadThreshold) {
            return WeatherReasonerResource.AlertLevelEnum.BAD.getLevel();
        } else if (pm10 > resource.pm10NormalThreshold) {
            return WeatherReasonerResource.AlertLevelEnum.NORMAL.getLevel();
        } else {
            return WeatherReasonerResource.AlertLevelEnum.GOOD.getLevel();
        }
    }

    /**
     * Same ladder as the PM10 one, but uses the ozone threshold fields from the rule resource.
     */
    private int getOzoneLevel(double ozone, WeatherRuleResource resource) {

        Log.d(TAG, "getOzoneLevel : " + ozone);
        if (ozone > resource.ozoneQuiteBadThreshold) {
            return WeatherReasonerResource.AlertLevelEnum.QUITEBAD.getLevel();
        } else if (ozone > resource.ozonBadThreshold) {
            return WeatherReasonerResource.AlertLevelEnum.BAD.getLevel();
        } else if (ozone > resource.ozonNormalThreshold) {
            return WeatherReasonerResource.AlertLevelEnum.NORMAL.getLevel();
        } else {
            return WeatherReasonerResource.AlertLevelEnum.GOOD.getLevel();
        }
    }


    /**
     * KHAI values are graded against the aqi threshold fields, with the same strict worst-first
     * ladder.
     */
    private int getKhaiLevel(double khai, WeatherRuleResource resource) {

        Log.d(TAG, "getKhaiLevel : " + khai);
        if (khai > resource.aqiQuiteBadThreshold) {
            return WeatherReasonerResource.AlertLevelEnum.QUITEBAD.getLevel();
        } else if (khai > resource.aqiBadThreshold) {
            return WeatherReasonerResource.AlertLevelEnum.BAD.getLevel();
        } else if (khai > resource.aqiNormalThreshold) {
            return WeatherReasonerResource.AlertLevelEnum.NORMAL.getLevel();
        } else {
            return WeatherReasonerResource.AlertLevelEnum.GOOD.getLevel();
        }
    }

    /**
     * Does not compare against what is already collected. It appends the candidate to both lists
     * when its level is at least BAD's level value, or is exactly UNDEFINED, and drops it
     * otherwise. It mutates `current` in place and returns that same object.
     */
    private PollutionCurrentData getWorsePollution(PollutionCurrentData current, int candidateLevel,
                                                   WeatherReasonerResource.CurrentPollutionType candidateType) {
        // UNDEFINED is kept on purpose, so a missing reading still shows up in the joined output
        // as an entry of its own.
        if (candidateLevel >= WeatherReasonerResource.AlertLevelEnum.BAD.getLevel()
                || candidateLevel == WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel()) {
            // Both lists are appended together, so index i of `levelList` always pairs with index
            // i of `typeList`.
            current.levelList.add(candidateLevel);
            current.typeList.add(candidateType);
        }
        return current;
    }

    /**
     * Parallel lists of kept alert levels and pollutant types, in the order they were evaluated.
     * Callers join them index by index.
     */
    public class PollutionCurrentData{
        public List<Integer> levelList = new ArrayList<>();
        public List<WeatherReasonerResource.CurrentPollutionType> typeList = new ArrayList<>();
    }

    // Weathernews pollution data 기준을 자체 기준으로 변환
    public PollutionCurrentData getBadAirpollutionData(PollutionValues pollutionValues, WeatherRuleResource weatherRuleResource) {
        // Each of the three pollutants adds at most one entry, so the result holds 0 to 3 pairs.
        int pm10Level;
        int khaiLevel;
        int ozoneLevel;

        PollutionCurrentData result = new PollutionCurrentData();

        // PM10
        if (pollutionValues.pm10Value != null && pollutionValues.pm10Value > 0) {
            // Only a positive value is graded. Null, zero or negative values take the else branch
            // and are recorded as UNDEFINED.
            Log.d(TAG, "pm final : " + pollutionValues.pm10Value);
            pm10Level = getPm10Level(pollutionValues.pm10Value, weatherRuleResource);
            result = getWorsePollution(result, pm10Level, WeatherReasonerResource.CurrentPollutionType.PM10);
        } else {
            // A missing reading is recorded as UNDEFINED, which `getWorsePollution` always keeps.
            result = getWorsePollution(result, WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel(), WeatherReasonerResource.CurrentPollutionType.PM10);
        }

        // OZONE
        if (pollutionValues.ozoneValue != null && pollutionValues.ozoneValue > 0) {
            Log.d(TAG, "oz final : " + pollutionValues.ozoneValue);
            ozoneLevel = getOzoneLevel(pollutionValues.ozoneValue, weatherRuleResource);
            result = getWorsePollution(result, ozoneLevel, WeatherReasonerResource.CurrentPollutionType.OZONE);
        } else {
            result = getWorsePollution(result, WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel(), WeatherReasonerResource.CurrentPollutionType.OZONE);
        }

        // KHAI
        if (pollutionValues.khaiValue != null && pollutionValues.khaiValue > 0) {
            Log.d(TAG, "khai final : " + pollutionValues.khaiValue);
            khaiLevel = getKhaiLevel(pollutionValues.khaiValue, weatherRuleResource);
            result = getWorsePollution(result, khaiLevel, WeatherReasonerResource.CurrentPollutionType.KHAI);
        } else {
            result = getWorsePollution(result, WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel(), WeatherReasonerResource.CurrentPollutionType.KHAI);
        }

        // Worked example: pm10 BAD, ozone GOOD and khai null give levels [BAD, UNDEFINED] and
        // types [PM10, KHAI]. If all three are GOOD or NORMAL, both lists are empty.
        return result;
    }

    /**
     * The `app` flag only picks the key spelling: uppercase `PM10`/`O3`/`CAI` versus lowercase
     * `pm10`/`o3`/`cai`.
     */
    public PollutionValues parseAirpollutionData(JSONObject jsonObject, boolean app) {
        PollutionValues pollutionValues = new PollutionValues();
        String pollutionCode;
        String ozoneCode;
        String khaiCode;

        if (app) {
            pollutionCode = "PM10"; // app(CurrentTask)
            ozoneCode = "O3";
            khaiCode = "CAI";
        } else {
            pollutionCode = "pm10"; // todaySummaryWeather
            ozoneCode = "o3";
            khaiCode = "cai";
        }

        Log.d(TAG, "parseAirpollutionData : " + app);

        // With a null object, all three fields stay null, and all three later grade as UNDEFINED.
        if (jsonObject != null) {
            // Each key sits in its own try block, so a missing or non-numeric key leaves just that
            // field null and the others are still read.
            try {
                pollutionValues.pm10Value = jsonObject.getDouble(pollutionCode);
                Log.d(TAG, "pm10 : " + pollutionValues.pm10Value);
            } catch (JSONException e) {
            }
            try {
                pollutionValues.ozoneValue = jsonObject.getDouble(ozoneCode);
                Log.d(TAG, "o3 : " + pollutionValues.ozoneValue);
            } catch (JSONException e) {
            }
            try {
                pollutionValues.khaiValue = jsonObject.getDouble(khaiCode);
                Log.d(TAG, "cai : " + pollutionValues.khaiValue);
            } catch (JSONException e) {
            }
        }
        return pollutionValues;
    }

    /**
     * Reads the three readings from string columns of the cursor. A null column value or the text
     * "NA" leaves the field null. Any other non-numeric text makes `Double.parseDouble` throw a
     * NumberFormatException out of this method.
     */
    public PollutionValues parseAirpollutionDataFake(Cursor cursor) {
        PollutionValues pollutionValues = new PollutionValues();

        if (cursor != null) {
            String pm10String = CursorUtil.getStringFromCursor(cursor, "pm10");
            String ozoneString = CursorUtil.getStringFromCursor(cursor, "ozone");
            String khaiString = CursorUtil.getStringFromCursor(cursor, "khai");

            Log.d(TAG, "pm10 : " + pm10String + " ozone : " + ozoneString + " khai : " + khaiString);

            if (pm10String != null && !"NA".equals(pm10String))
                pollutionValues.pm10Value = Double.parseDouble(pm10String);
            if (ozoneString != null && !"NA".equals(ozoneString))
                pollutionValues.ozoneValue = Double.parseDouble(ozoneString);
            if (khaiString != null && !"NA".equals(khaiString))
                pollutionValues.khaiValue = Double.parseDouble(khaiString);

        }
        return pollutionValues;
    }


    /**
     * Returns `event` unchanged when the JSON or the event is null. Any exception raised inside is
     * logged, and the event is returned with whatever had already been set on it.
     */
    public DSSummaryWeather.AlertEventData parseAirpollutionCurrentData(String stationName, DSSummaryWeather.AlertEventData event, JSONObject jsonObject,
                                                                        WeatherRuleResource weatherRuleResource , Double pm10Overwrite) {
        try {

            if (jsonObject != null && event != null) {

                // `getJSONArray` throws if `state_city` is missing, which lands in the catch
                // below.
                JSONArray cityArray = jsonObject.getJSONArray("state_city");
                int areaIndex = WeathernewsUtil.getPollutionRegionId(cityArray, stationName);
                Log.d(TAG, "matched id : " + areaIndex);

                PollutionValues pollutionValues = new PollutionValues();
                JSONObject pollutionAreaObject;

                // A negative index means no station matched. The values then stay all null, and
                // the result becomes three UNDEFINED entries unless the override supplies PM10.
                if (areaIndex >= 0) {
                    pollutionAreaObject = cityArray.getJSONObject(areaIndex);
                    if (pollutionAreaObject != null) {
                        pollutionValues = parseAirpollutionData(pollutionAreaObject, false);
                    }
                }

                // A positive override replaces PM10 even when no station matched or the JSON had
                // no PM10 value.
                if (pm10Overwrite != null && pm10Overwrite > 0) {
                    pollutionValues.pm10Value = pm10Overwrite;
                }

                PollutionCurrentData pollutionCurrentData = getBadAirpollutionData(pollutionValues, weatherRuleResource);

                StringBuffer alertLevelString = new StringBuffer("");
                StringBuffer alertTypeString = new StringBuffer("");

                // Joins the pairs with ':' and no trailing separator. Levels [a, b] give "a:b",
                // and types give "PM10:KHAI".
                if (pollutionCurrentData != null && pollutionCurrentData.levelList.size() > 0) {
                    int currentSize = pollutionCurrentData.typeList.size();

                    for (int i = 0; i < currentSize - 1; i++) {
                        alertLevelString.append(pollutionCurrentData.levelList.get(i));
                        alertLevelString.append(":");
                        alertTypeString.append(pollutionCurrentData.typeList.get(i).name());
                        alertTypeString.append(":");
                    }
                    alertLevelString.append(pollutionCurrentData.levelList.get(currentSize - 1));
                    alertTypeString.append(pollutionCurrentData.typeList.get(currentSize - 1).name());
                }

                // An empty result, for example when all three readings are GOOD or NORMAL, clears
                // both event fields to null instead of setting empty strings.
                if (alertLevelString.length() > 0 && alertLevelString.length() > 0) {
                    event.setAqi(alertLevelString.toString());
                    event.setAqiType(alertTypeString.toString());
                } else {
                    event.setAqi(null);
                    event.setAqiType(null);
                }
            }
        } catch (Exception e) {
            // The catch covers JSON failures and any other exception thrown by the steps above.
            Log.w(TAG, "Current Pollution Parsing Error!! ");
        }
        return event;
    }
}
