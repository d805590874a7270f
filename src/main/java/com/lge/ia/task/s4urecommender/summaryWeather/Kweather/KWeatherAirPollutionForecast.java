/*
 * Builds the air-pollution forecast for a requested day. Levels for PM10, PM2.5, yellow dust,
 * ozone and UV come either from a chosen pair of day entries in a region's JSON data or from am
 * and pm columns of a cursor row. For a search hour of 12 to 20 only the pm-side value of each
 * pair is used; otherwise getMax keeps the higher of the two. The levels go to
 * getWorstAirpollutionData, whose level and type lists are joined with colons onto the alert event
 * data, and the UV level is set on its own.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.common.AirPollutionForecast;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherReasonerResource;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KWeatherAirPollutionForecast extends AirPollutionForecast {
    private static final String TAG = KWeatherAirPollutionForecast.class.getSimpleName();

    /**
     * null safe max.
     * @param a a
     * @param b b
     * @return max value
     */
    private Integer getMax(Integer a, Integer b) {
        // Either argument may be null: the non-null one wins, and null comes back only when both
        // are null. For example, (null, 3) gives 3, (4, null) gives 4 and (2, 5) gives 5.
        if (b == null) {
            return a;
        } else {
            if (a == null) {
                a = b;
            } else {
                if (a < b) {
                    a = b;
                }
            }
        }
        return a;
    }

    /**
     * Get int value from JSON Object.
     * @param obj obj
     * @param name name
     * @return int value
     */
    private Integer getJsonInt(JSONObject obj, String name) {
        // If the key is missing or getInt cannot read the value as a number, this returns null
        // instead of throwing, so one absent level does not stop the others from being read.
        Integer result = null;
        try {
            result = obj.getInt(name);
        } catch (JSONException e) {
            // do nothing if no (name) parameter
        }
        return result;
    }

    /**
     * Parsing KWeather Forecast Airpollution Data.
     * @param day day
     * @param isPm isPm
     * @param locationKey locationKey
     * @param searchTime searchTime
     * @param jsonObject jsonObject
     * @return PollutionForecastLevel
     */
    private PollutionForecastLevel parseKWeatherAirpollutionData(int day, boolean isPm,
            String locationKey, String searchTime, JSONObject jsonObject) {
        PollutionForecastLevel values = new PollutionForecastLevel();
        JSONObject regionData = null;
        if (jsonObject != null) {
            try {
                JSONArray regionArray = jsonObject.getJSONArray("region");
                // A negative index means the location was not found, and the returned object then
                // keeps all levels null.
                int currentRegionIndex = KWeatherUtil.getPollutionRegionId(regionArray, locationKey);
                if (currentRegionIndex >= 0) {
                    regionData = regionArray.getJSONObject(currentRegionIndex);
                    String tmprDate = jsonObject.getString("date");
                    JSONObject daysObject = regionData.getJSONObject("days");
                    JSONArray dayData = daysObject.getJSONArray("day");
                    JSONObject todayObject = null;
                    JSONObject tomorrowObject = null;
                    boolean previousDataExist = true;

                    // The response's own date field, not searchTime, decides the pair: its day of
                    // month plus one is compared with the requested day. For a date on the 14th, a
                    // day of 15 selects entries 2 and 3. Calendar rolls over month ends, so the
                    // last day of a month gives expectDay 1.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH", Locale.US);
                    try {
                        long searchTimeInMs = format.parse(tmprDate).getTime();
                        Calendar calendarInfo = Calendar.getInstance();
                        calendarInfo.setTimeInMillis(searchTimeInMs);
                        calendarInfo.add(Calendar.DAY_OF_MONTH, 1);
                        int expectDay = calendarInfo.get(Calendar.DAY_OF_MONTH);
                        if (expectDay == day) {
                            previousDataExist = false;
                        }
                    } catch (ParseException e) {
                        previousDataExist = true;
                    }

                    // data dated the day before the requested day uses the later two entries
                    if (previousDataExist) {
                        todayObject = dayData.getJSONObject(0);
                        tomorrowObject = dayData.getJSONObject(1);
                    } else {
                        // This branch needs at least four day entries; with fewer, getJSONObject
                        // throws JSONException, which is caught below and leaves every level null.
                        todayObject = dayData.getJSONObject(2);
                        tomorrowObject = dayData.getJSONObject(3);
                    }

                    // Each level comes from the second entry of the pair. Outside the pm window
                    // getMax also weighs the first entry, so a first value of 3 and a second of 2
                    // give 3, and a value missing on one side leaves the other.
                    values.pm10Level = getJsonInt(tomorrowObject, "pm10Value");
                    if (!isPm) {
                        values.pm10Level = getMax(values.pm10Level, getJsonInt(todayObject, "pm10Value"));
                    }

                    values.pm25Level = getJsonInt(tomorrowObject, "pm25Value");
                    if (!isPm) {
                        values.pm25Level = getMax(values.pm25Level, getJsonInt(todayObject, "pm25Value"));
                    }

                    values.yellowdustLevel = getJsonInt(tomorrowObject, "yellowValue");
                    if (!isPm) {
                        values.yellowdustLevel = getMax(values.yellowdustLevel, getJsonInt(todayObject, "yellowValue"));
                    }

                    values.ozoneLevel = getJsonInt(tomorrowObject, "ozonValue");
                    if (!isPm) {
                        values.ozoneLevel = getMax(values.ozoneLevel, getJsonInt(todayObject, "ozonValue"));
                    }

                    values.uvLevel = getJsonInt(tomorrowObject, "uvValue");
                    if (!isPm) {
                        values.uvLevel = getMax(values.uvLevel, getJsonInt(todayObject, "uvValue"));
                    }
                }
            } catch (JSONException e) {
                // Levels already filled before the failure keep their values, and the rest stay
                // null.
                Log.w(TAG, "Pollution Forecast Parsing Error!! ");
            }
        }
        return values;
    }

    /**
     * Parsing KWeather Forecast Airpollution Fake Data.
     * @param isPm isPm
     * @param cursor cursor
     * @return PollutionForecastLevel
     */
    private PollutionForecastLevel parseKWeatherAirpollutionDataFake(boolean isPm, Cursor cursor) {
        // Reads the cursor's current row. In the pm window only the _pm columns are used;
        // otherwise getMax combines each with its _am column.
        PollutionForecastLevel values = new PollutionForecastLevel();

        values.pm10Level = CursorUtil.getIntFromCursor(cursor, "pm10_pm");
        if (!isPm) {
            values.pm10Level = getMax(values.pm10Level,
                    CursorUtil.getIntFromCursor(cursor, "pm10_am"));
        }

        values.pm25Level = CursorUtil.getIntFromCursor(cursor, "pm25_pm");
        if (!isPm) {
            values.pm25Level = getMax(values.pm25Level,
                    CursorUtil.getIntFromCursor(cursor, "pm25_am"));
        }

        values.yellowdustLevel = CursorUtil.getIntFromCursor(cursor, "yellow_pm");
        if (!isPm) {
            values.yellowdustLevel = getMax(values.yellowdustLevel,
                    CursorUtil.getIntFromCursor(cursor, "yellow_am"));
        }

        values.ozoneLevel = CursorUtil.getIntFromCursor(cursor, "ozone_pm");
        if (!isPm) {
            values.ozoneLevel = getMax(values.ozoneLevel,
                    CursorUtil.getIntFromCursor(cursor, "ozone_am"));
        }

        values.uvLevel = CursorUtil.getIntFromCursor(cursor, "uv_pm");
        if (!isPm) {
            values.uvLevel = getMax(values.uvLevel,
                    CursorUtil.getIntFromCursor(cursor, "uv_am"));
        }

        return values;
    }

    /**
     * Parsing KWeather Forecast Airpollution Data and create ReasoningData.
     * @param day day
     * @param locationKey locationKey
     * @param resonsingData resonsingData
     * @param jsonObject jsonObject
     * @param searchTime searchTime
     * @param weatherSrcMode weatherSrcMode
     * @param cursor cursor
     * @return AlertEventData
     */
    public DSSummaryWeather.AlertEventData parseKWeatherAirpollutionForecast(int day, String locationKey,
            DSSummaryWeather.AlertEventData resonsingData, JSONObject jsonObject, String searchTime,
            String weatherSrcMode, Cursor cursor) {
        Log.d(TAG, "parseKWeatherAirpollutionForecast entered");
        PollutionForecastLevel worstPollution = null;
        boolean isPm = false;

        try {
            // searchTime is read as an hour: 12 through 20 sets isPm, so 15 does while 11 and 21
            // do not, and a value that is not a plain integer leaves isPm false.
            int check = Integer.parseInt(searchTime);
            if (check >= 12 && check < 21) {
                isPm = true;
            }
        } catch (NumberFormatException e) {
            // do nothing
        }

        // Only the exact string fake uses the cursor; any other mode, including null, parses
        // jsonObject and does not read the cursor.
        if ("fake".equals(weatherSrcMode)) {
            worstPollution = parseKWeatherAirpollutionDataFake(isPm, cursor);
        } else {
            worstPollution = parseKWeatherAirpollutionData(day, isPm, locationKey, searchTime, jsonObject);
        }

        PollutionForecastData pollutionLevel = getWorstAirpollutionData(worstPollution);

        // A null result leaves the forecast AQI fields as they were, while an empty list clears
        // both to null.
        if (pollutionLevel == null) {
            //do nothing
        } else if (pollutionLevel.levelList.size() > 0) {
            StringBuffer aqi = new StringBuffer("");
            StringBuffer aqiType = new StringBuffer("");
            // Entries are written in list order, each one except the last followed by a colon, as
            // in the current-pollution join.
            for (int i = 0, s = pollutionLevel.typeList.size() - 1; i < s; i++) {
                aqi.append(pollutionLevel.levelList.get(i));
                aqi.append(":");
                aqiType.append(pollutionLevel.typeList.get(i).name());
                aqiType.append(":");
            }
            aqi.append(pollutionLevel.levelList.get(pollutionLevel.typeList.size() - 1));
            aqiType.append(pollutionLevel.typeList.get(pollutionLevel.typeList.size() - 1).name());

            resonsingData.setAqiForecast(aqi.toString());
            resonsingData.setAqiForecastType(aqiType.toString());
        } else {
            resonsingData.setAqiForecast(null);
            resonsingData.setAqiForecastType(null);
        }

        // UV is handled apart from the lists: it is set when BAD or higher or UNDEFINED, cleared
        // to null for other levels, and left untouched when the UV level is null.
        if (worstPollution.uvLevel != null) {
            if (worstPollution.uvLevel >= WeatherReasonerResource.AlertLevelEnum.BAD.getLevel()
                    || worstPollution.uvLevel == WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel()) {
                resonsingData.setUvForecast(worstPollution.uvLevel);
            } else {
                resonsingData.setUvForecast(null);
            }
        }

        return resonsingData;
    }
}
