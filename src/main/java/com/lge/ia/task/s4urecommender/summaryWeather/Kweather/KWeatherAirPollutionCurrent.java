/*
 * Turns current PM10, ozone and KHAI readings into alert levels and keeps only the ones worth
 * reporting. Raw values come from one region object of a JSON response or from a cursor row.
 * getBadAirpollutionData classes each value against the WeatherRuleResource thresholds and
 * collects, in the fixed order PM10, OZONE, KHAI, each level that is BAD or higher or UNDEFINED.
 * parseKWeatherAirpollutionCurrentData does this for one location, can replace PM10 with a
 * separately measured value, and writes the kept levels and type names as colon-joined strings
 * onto the alert event data.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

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
 * Holds no state besides the log tag, so one instance can serve any number of calls; the inner
 * classes are not static, so they must be created through an instance.
 */
public class KWeatherAirPollutionCurrent {
    private static final String TAG = KWeatherAirPollutionCurrent.class.getSimpleName();

    /**
     * Current pollution data type.
     */
    public class PollutionValues {
        /**
         * A field stays null when its reading is missing, is not numeric in the JSON, or is the
         * text NA in the cursor; getBadAirpollutionData treats null and values of zero or below
         * the same way.
         */
        public Double pm10Value;
        public Double ozoneValue;
        public Double khaiValue;
    }

    /**
     * Current pollution processed level and type result.
     */
    public class PollutionCurrentData {
        /**
         * levelList and typeList are parallel, with entry i of one belonging to entry i of the
         * other, because getWorsePollution appends to both together.
         */
        public List<Integer> levelList;
        public List<WeatherReasonerResource.CurrentPollutionType> typeList;

        /**
         * Both lists start empty rather than null, so callers can test levelList.size() directly.
         */
        public PollutionCurrentData() {
            levelList = new ArrayList<Integer>();
            typeList = new ArrayList<WeatherReasonerResource.CurrentPollutionType>();
        }
    }

    /**
     * PM10 value to level.
     * @param value PM10 value
     * @param ruleData ruleData
     * @return level value
     */
    private int getPm10Level(double value, WeatherRuleResource ruleData) {
        // Each check is a strict greater-than, so a value equal to a threshold falls into the
        // lower band: with normal 30, bad 80 and quite-bad 150, a value of 80 gives NORMAL, 81
        // gives BAD and 151 gives QUITEBAD. The first matching check wins, and the final else
        // means the UNDEFINED start value is always replaced.
        int level = WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel();
        if (value > ruleData.pm10QuiteBadThreshold) {
            level = WeatherReasonerResource.AlertLevelEnum.QUITEBAD.getLevel();
        } else if (value > ruleData.pm10BadThreshold) {
            level = WeatherReasonerResource.AlertLevelEnum.BAD.getLevel();
        } else if (value > ruleData.pm10NormalThreshold) {
            level = WeatherReasonerResource.AlertLevelEnum.NORMAL.getLevel();
        } else {
            level = WeatherReasonerResource.AlertLevelEnum.GOOD.getLevel();
        }
        return level;
    }

    /**
     * Ozon value to level.
     * @param value Ozon value
     * @param ruleData ruleData
     * @return level value
     */
    private int getOzoneLevel(double value, WeatherRuleResource ruleData) {
        // Same banding as getPm10Level, using the ozone thresholds from ruleData.
        int level = WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel();
        if (value > ruleData.ozoneQuiteBadThreshold) {
            level = WeatherReasonerResource.AlertLevelEnum.QUITEBAD.getLevel();
        } else if (value > ruleData.ozonBadThreshold) {
            level = WeatherReasonerResource.AlertLevelEnum.BAD.getLevel();
        } else if (value > ruleData.ozonNormalThreshold) {
            level = WeatherReasonerResource.AlertLevelEnum.NORMAL.getLevel();
        } else {
            level = WeatherReasonerResource.AlertLevelEnum.GOOD.getLevel();
        }
        return level;
    }

    /**
     * KHAI value to level.
     * @param value KHAI value
     * @param ruleData ruleData
     * @return level value
     */
    private int getKhaiLevel(double value, WeatherRuleResource ruleData) {
        // Same banding as getPm10Level, applying the aqi thresholds to the KHAI value.
        int level = WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel();
        if (value > ruleData.aqiQuiteBadThreshold) {
            level = WeatherReasonerResource.AlertLevelEnum.QUITEBAD.getLevel();
        } else if (value > ruleData.aqiBadThreshold) {
            level = WeatherReasonerResource.AlertLevelEnum.BAD.getLevel();
        } else if (value > ruleData.aqiNormalThreshold) {
            level = WeatherReasonerResource.AlertLevelEnum.NORMAL.getLevel();
        } else {
            level = WeatherReasonerResource.AlertLevelEnum.GOOD.getLevel();
        }
        return level;
    }

    /**
     * Compare level value and mapping to data type if high.
     * @param currentPollution currentPollution
     * @param level Pollution level
     * @param type Pollution Type
     * @return current Pollution
     */
    private PollutionCurrentData getWorsePollution(PollutionCurrentData currentPollution, int level,
            WeatherReasonerResource.CurrentPollutionType type) {
        // UNDEFINED is kept along with BAD and higher, so an unavailable reading is still
        // reported; any other level below BAD adds nothing. The same object is changed and
        // returned, so the caller keeps one instance throughout.
        if (level >= WeatherReasonerResource.AlertLevelEnum.BAD.getLevel()
                || level == WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel()) {
            currentPollution.levelList.add(level);
            currentPollution.typeList.add(type);
        }
        return currentPollution;
    }

    /**
     * Get bad pollution result data.
     * @param values values
     * @param ruleData ruleData
     * @return PollutionCurrentData
     */
    public PollutionCurrentData getBadAirpollutionData(PollutionValues values,
            WeatherRuleResource ruleData) {
        // A null, zero or negative value skips classification and reaches getWorsePollution as
        // UNDEFINED, so it always lands in the result. The PM10, OZONE, KHAI order of the checks
        // fixes the order of the lists and of the strings joined from them; the result holds zero
        // to three entries.
        int pm10Level = WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel();
        int ozoneLevel = WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel();
        int khaiLevel = WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel();
        PollutionCurrentData currentPollution = new PollutionCurrentData();

        if (values.pm10Value != null && values.pm10Value > 0) {
            pm10Level = getPm10Level(values.pm10Value, ruleData);
            Log.d(TAG, "pm final : " + values.pm10Value);
            currentPollution = getWorsePollution(currentPollution, pm10Level,
                    WeatherReasonerResource.CurrentPollutionType.PM10);
        } else {
            currentPollution = getWorsePollution(currentPollution, pm10Level,
                    WeatherReasonerResource.CurrentPollutionType.PM10);
        }
        if (values.ozoneValue != null && values.ozoneValue > 0) {
            Log.d(TAG, "oz final : " + values.ozoneValue);
            ozoneLevel = getOzoneLevel(values.ozoneValue, ruleData);
            currentPollution = getWorsePollution(currentPollution, ozoneLevel,
                    WeatherReasonerResource.CurrentPollutionType.OZONE);
        } else {
            currentPollution = getWorsePollution(currentPollution, ozoneLevel,
                    WeatherReasonerResource.CurrentPollutionType.OZONE);
        }
        if (values.khaiValue != null && values.khaiValue > 0) {
            Log.d(TAG, "khai final : " + values.khaiValue);
            khaiLevel = getKhaiLevel(values.khaiValue, ruleData);
            currentPollution = getWorsePollution(currentPollution, khaiLevel,
                    WeatherReasonerResource.CurrentPollutionType.KHAI);
        } else {
            currentPollution = getWorsePollution(currentPollution, khaiLevel,
                    WeatherReasonerResource.CurrentPollutionType.KHAI);
        }

        return currentPollution;
    }

    /**
     * Parsing KWeather Current Airpollution Data.
     * @param jsonObject jsonObject
     * @return PollutionValues
     */
    public PollutionValues parseKWeatherAirpollutionData(JSONObject jsonObject) {
        // If a key is missing or not numeric, getDouble throws JSONException, which leaves only
        // that field null while the other keys are still read. A null jsonObject gives all three
        // fields null.
        PollutionValues values = new PollutionValues();

        if (jsonObject != null) {
            try {
                values.pm10Value = jsonObject.getDouble("pm10Value");
                Log.d(TAG, "pm10Value : " + values.pm10Value);
            } catch (JSONException e) {
                // value stays unset if missing
            }
            try {
                values.ozoneValue = jsonObject.getDouble("o3Value");
                Log.d(TAG, "o3Value : " + values.ozoneValue);
            } catch (JSONException e) {
                // value stays unset if missing
            }
            try {
                values.khaiValue = jsonObject.getDouble("khaiValue");
                Log.d(TAG, "khaiValue : " + values.khaiValue);
            } catch (JSONException e) {
                // value stays unset if missing
            }
        }
        return values;
    }

    /**
     * Parsing KWeather Current Airpollution Fake Data.
     * @param cursor DB Cursor
     * @return PollutionValues
     */
    public PollutionValues parseKWeatherAirpollutionDataFake(Cursor cursor) {
        // Reads the pm10, ozone and khai columns of the cursor's current row as text. A null
        // string or the literal NA leaves a field null, but any other non-numeric text makes
        // Double.parseDouble throw NumberFormatException out of this method.
        PollutionValues values = new PollutionValues();

        if (cursor != null) {
            String pm10Value = CursorUtil.getStringFromCursor(cursor, "pm10");
            String ozoneValue = CursorUtil.getStringFromCursor(cursor, "ozone");
            String khaiValue = CursorUtil.getStringFromCursor(cursor, "khai");
            Log.d(TAG, "pm10 : " + pm10Value + " ozone : " + ozoneValue + " khai : " + khaiValue);

            if (pm10Value != null && !"NA".equals(pm10Value)) values.pm10Value = Double.parseDouble(pm10Value);
            if (ozoneValue != null && !"NA".equals(ozoneValue)) values.ozoneValue = Double.parseDouble(ozoneValue);
            if (khaiValue != null && !"NA".equals(khaiValue)) values.khaiValue = Double.parseDouble(khaiValue);
        }
        return values;
    }

    /**
     * Parsing KWeather Current Airpollution Data and create ReasoningData.
     * @param locationKey Location Key
     * @param reasoningData Reasoning data
     * @param jsonObject jsonObject
     * @param ruleData ruleData
     * @param realPm10 real Pm10 data
     * @return ReasoningData
     */
    public DSSummaryWeather.AlertEventData parseKWeatherAirpollutionCurrentData(String locationKey,
            DSSummaryWeather.AlertEventData reasoningData, JSONObject jsonObject, WeatherRuleResource ruleData,
            Double realPm10) {
        // Returning here leaves any AQI fields already on reasoningData as they were.
        if (jsonObject == null || reasoningData == null) return reasoningData;

        try {
            // A missing region array, or any other exception in this block, is only logged, and
            // the AQI fields are then not set.
            JSONArray regionArray = jsonObject.getJSONArray("region");
            PollutionCurrentData badPollutionData = null;
            PollutionValues pollutionValues = null;

            // A negative index means the location was not matched. That case, like a null region
            // entry, gives all-null values, so every pollutant ends up UNDEFINED unless realPm10
            // fills PM10.
            int currentRegionIndex = KWeatherUtil.getPollutionRegionId(regionArray, locationKey);
            if (currentRegionIndex >= 0) {
                JSONObject currentRegionData = regionArray.getJSONObject(currentRegionIndex);
                if (currentRegionData != null) {
                    pollutionValues = parseKWeatherAirpollutionData(currentRegionData);
                } else {
                    pollutionValues = new PollutionValues();
                }
            } else {
                pollutionValues = new PollutionValues();
            }
            // A positive realPm10 replaces whatever PM10 the region data gave; null, zero or
            // negative keeps the parsed value.
            if (realPm10 != null && realPm10 > 0) {
                pollutionValues.pm10Value = realPm10;
            }

            badPollutionData = getBadAirpollutionData(pollutionValues, ruleData);

            StringBuffer aqi = new StringBuffer("");
            StringBuffer aqiType = new StringBuffer("");

            // The loop writes every entry except the last, each followed by a colon, and the last
            // entry is then appended alone. For example, PM10 at BAD and KHAI at UNDEFINED give
            // aqi as the BAD level number, a colon and the UNDEFINED level number, and aqiType
            // PM10:KHAI; with one entry the loop does not run.
            if (badPollutionData != null && badPollutionData.levelList.size() > 0) {
                for (int i = 0, s = badPollutionData.typeList.size() - 1; i < s; i++) {
                    aqi.append(badPollutionData.levelList.get(i));
                    aqi.append(":");
                    aqiType.append(badPollutionData.typeList.get(i).name());
                    aqiType.append(":");
                }
                aqi.append(badPollutionData.levelList.get(badPollutionData.typeList.size() - 1));
                aqiType.append(badPollutionData.typeList.get(badPollutionData.typeList.size() - 1)
                        .name());
            }

            // An empty result, when each pollutant classified below BAD and none was UNDEFINED,
            // clears both fields to null instead of leaving older values.
            if (aqi.length() > 0 && aqi.length() > 0) {
                reasoningData.setAqi(aqi.toString());
                reasoningData.setAqiType(aqiType.toString());
            } else {
                reasoningData.setAqi(null);
                reasoningData.setAqiType(null);
            }
        } catch (Exception e) {
            Log.w(TAG, "Current Pollution Parsing Error!! ");
        }

        return reasoningData;
    }
}
