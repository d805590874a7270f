/*
 * Produces the air-pollution and UV forecast alert for a station and writes it into an event.
 * Forecast levels for PM10, PM2.5, yellow dust, ozone and UV come from the JSON `state_city` entry
 * or, in "fake" mode, from a mock cursor. The requested day is compared with the generation date
 * to decide whether the first or second pair of half-day entries is used. Outside noon to 9 PM,
 * the morning value is merged with the afternoon one by taking the larger. The inherited
 * `getWorstAirpollutionData` turns the levels into lists, which are joined with ':' into the
 * forecast fields; UV is filtered and set separately.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews;

import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.common.AirPollutionForecast;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherReasonerResource;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used for getAirPollution Forecaset Acquiring
 *
 */

public class WeathernewsAirPollutionForecast extends AirPollutionForecast {
    private static final String TAG = WeathernewsAirPollutionForecast.class.getSimpleName();

    /**
     * `strGu` is compared with a day of the month to tell whether the forecast is wanted for the
     * day after the data was generated.
     */
    private PollutionForecastLevel parseAirpollutionData(int strGu, boolean todayInfoAvail, String aqiStationName,
                                                         String currentHour, JSONObject jsonObject) {

        PollutionForecastLevel level = new PollutionForecastLevel();
        // A null or unmatched input returns a level object whose fields are all null.
        if (jsonObject == null) {
            Log.w(TAG, "pollution forecast is null");
            return level;
        }

        try {
            JSONArray cityArray = jsonObject.getJSONArray("state_city");
            int areaIndex = WeathernewsUtil.getPollutionRegionId(cityArray, aqiStationName);

            Log.d(TAG, "matched id : " + areaIndex);
            JSONObject pollutionAreaObject;

            if (areaIndex >= 0) {
                pollutionAreaObject = cityArray.getJSONObject(areaIndex);
                // The generation time is parsed as `yyyyMMddHH`. If parsing fails, the catch below
                // falls back to today's entries.
                String serverGenerationTime = jsonObject.getString("date");

                // Entries 0 and 1 are read as morning and afternoon of the generation day, and
                // entries 2 and 3 as those of the following day.
                JSONObject daysSub = pollutionAreaObject.getJSONObject("days");
                JSONArray daysArray = daysSub.getJSONArray("day");

                boolean useTodayData;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", Locale.US);
                long dateInMillis = 0;
                try {
                    Date date = sdf.parse(serverGenerationTime);
                    dateInMillis = date.getTime();
                    useTodayData = true; // assume today's data is usable.

                    // Generated the day before the requested day: use the later entries
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(dateInMillis);
                    cal.add(Calendar.DATE, 1);

                    // Example: data generated on the 14th gives 15 after adding a day. If `strGu`
                    // is 15, entries 2 and 3 are used. Calendar rolls months over, so the 31st
                    // plus one day compares as 1.
                    if (cal.get(Calendar.DAY_OF_MONTH) == strGu) {
                        useTodayData = false;
                    }
                } catch (ParseException p) {
                    useTodayData = true;
                }

                JSONObject amObject, pmObject;
                if (useTodayData) {
                    //am
                    amObject = daysArray.getJSONObject(0);
                    pmObject = daysArray.getJSONObject(1);
                } else {
                    // forecast is on tomorrow
                    amObject = daysArray.getJSONObject(2);
                    pmObject = daysArray.getJSONObject(3);
                }

                // The afternoon value is always taken. When `todayInfoAvail` is false, the morning
                // value is merged in with `getMax`, so e.g. am 3 and pm 2 give 3. The same pattern
                // repeats for each pollutant and for UV.
                level.pm10Level = getJsonInt(pmObject, "pm10");
                if (!todayInfoAvail) {
                    Integer amValue = getJsonInt(amObject, "pm10");
                    level.pm10Level = getMax(level.pm10Level, amValue);
                }

                level.pm25Level = getJsonInt(pmObject, "pm2.5");
                if (!todayInfoAvail) {
                    Integer amValue = getJsonInt(amObject, "pm2.5");
                    level.pm25Level = getMax(level.pm25Level, amValue);
                }

                level.yellowdustLevel = getJsonInt(pmObject, "yellowdust");
                if (!todayInfoAvail) {
                    Integer amValue = getJsonInt(amObject, "yellowdust");
                    level.yellowdustLevel = getMax(level.yellowdustLevel, amValue);
                }

                level.ozoneLevel = getJsonInt(pmObject, "o3");
                if (!todayInfoAvail) {
                    Integer amValue = getJsonInt(amObject, "o3");
                    level.ozoneLevel = getMax(level.ozoneLevel, amValue);
                }

                level.uvLevel = getJsonInt(pmObject, "uv");
                if (!todayInfoAvail) {
                    Integer amValue = getJsonInt(amObject, "uv");
                    level.uvLevel = getMax(level.uvLevel, amValue);
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "Pollution Forecast Parsing Error!! ");
        }

        return level;
    }

    /**
     * Same half-day merge as the JSON path, using `_pm` and `_am` columns of the mock cursor
     * instead of JSON keys.
     */
    private PollutionForecastLevel parseAirpollutionDataFake(boolean todayInfoAvail, Cursor cursor) {
        PollutionForecastLevel level = new PollutionForecastLevel();

        // PM10
        level.pm10Level = CursorUtil.getIntFromCursor(cursor, "pm10_pm");
        if (!todayInfoAvail) {
            Integer amValue = CursorUtil.getIntFromCursor(cursor, "pm10_am");
            level.pm10Level = getMax(level.pm10Level, amValue);
        }
        // PM25
        level.pm25Level = CursorUtil.getIntFromCursor(cursor, "pm25_pm");
        if (!todayInfoAvail) {
            Integer amValue = CursorUtil.getIntFromCursor(cursor, "pm25_am");
            level.pm25Level = getMax(level.pm25Level, amValue);
        }

        level.yellowdustLevel = CursorUtil.getIntFromCursor(cursor, "yellow_pm");
        if (!todayInfoAvail) {
            Integer amValue = CursorUtil.getIntFromCursor(cursor, "yellow_am");
            level.yellowdustLevel = getMax(level.yellowdustLevel, amValue);
        }

        level.ozoneLevel = CursorUtil.getIntFromCursor(cursor, "ozone_pm");
        if (!todayInfoAvail) {
            Integer amValue = CursorUtil.getIntFromCursor(cursor, "ozone_am");
            level.ozoneLevel = getMax(level.ozoneLevel, amValue);
        }

        level.uvLevel = CursorUtil.getIntFromCursor(cursor, "uv_pm");
        if (!todayInfoAvail) {
            Integer amValue = CursorUtil.getIntFromCursor(cursor, "uv_am");
            level.uvLevel = getMax(level.uvLevel, amValue);
        }

        return level;
    }


    public DSSummaryWeather.AlertEventData parseAirpollutionForecast(int strGu, String stationName, DSSummaryWeather.AlertEventData event, JSONObject jsonObject, String currentHour,
                                                    String weatherMode, Cursor mockCursor) {
        Log.d(TAG, "parseAirpollutionForecast entered");

        boolean todayInfoAvail;
        try {
            // Example: "15" parses to 15, inside 12–20, so only afternoon values are used. "09"
            // gives false, and morning and afternoon are merged. A null or non-numeric hour throws
            // NumberFormatException and also gives false.
            int hour = Integer.parseInt(currentHour);
            todayInfoAvail = hour >=12 && hour < 21; // from noon until before 9 PM
        } catch (NumberFormatException e) {
            todayInfoAvail = false;
        }

        PollutionForecastLevel level;
        if ("fake".equals(weatherMode)) {
            level = parseAirpollutionDataFake(todayInfoAvail, mockCursor);
        } else {
            level = parseAirpollutionData(strGu, todayInfoAvail, stationName, currentHour, jsonObject);
        }

        // Only the size and the entries of the returned lists are used below.
        PollutionForecastData pollutionForecastData = getWorstAirpollutionData(level);


        // A null result leaves the forecast fields untouched, while an empty one clears them to
        // null.
        if (pollutionForecastData != null) {
            if ( pollutionForecastData.levelList.size() > 0) {
                int currentSize = pollutionForecastData.typeList.size();

                StringBuffer alertLevelString = new StringBuffer("");
                StringBuffer alertTypeString = new StringBuffer("");

                for (int i = 0; i < currentSize - 1; i++) {
                    alertLevelString.append(pollutionForecastData.levelList.get(i));
                    alertLevelString.append(":");
                    alertTypeString.append(pollutionForecastData.typeList.get(i).name());
                    alertTypeString.append(":");
                }

                alertLevelString.append(pollutionForecastData.levelList.get(currentSize - 1));
                alertTypeString.append(pollutionForecastData.typeList.get(currentSize - 1).name());

                event.setAqiForecast(alertLevelString.toString());
                event.setAqiForecastType(alertTypeString.toString());

            } else {
                event.setAqiForecast(null);
                event.setAqiForecastType(null);
            }
        }

        // UV bypasses the joined strings. A null UV level leaves the event's UV untouched; a level
        // at least BAD's value, or UNDEFINED, is stored; any other level clears it.
        if (level.uvLevel != null) {
            if (level.uvLevel >= WeatherReasonerResource.AlertLevelEnum.BAD.getLevel() || level.uvLevel == WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel())
                event.setUvForecast(level.uvLevel);
            else
                event.setUvForecast(null);
        }
        return event;
    }

    /**
     * Null-aware maximum: (null, 3) gives 3, (2, null) gives 2, (2, 3) gives 3, and (null, null)
     * gives null.
     */
    private Integer getMax(Integer val1, Integer val2) {
        if (val2 != null)
            if (val1 == null || val1 < val2)
                return val2;

        return val1;
    }

    /**
     * Returns null when the key is missing or its value is not an int, so absent forecast fields
     * stay null instead of failing the whole parse.
     */
    private Integer getJsonInt(JSONObject jobj, String name) {
        Integer ret = null;
        try {
            ret = jobj.getInt(name);
        } catch (JSONException e) {
        }

        return ret;
    }
}
