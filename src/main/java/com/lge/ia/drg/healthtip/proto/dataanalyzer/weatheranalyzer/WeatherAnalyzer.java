/*
 * Turns the weather collector's summary into nine string flags for a WeatherAnalyzedDataSet.
 * analyze() walks the summary JSON array and keeps only today's current-location entry. It hands
 * that entry to the WeatherCodeGeneration singleton and reads back the alert events, historical
 * weather and request hour, which weatherAnalyzer() uses to write the flags into instance fields.
 * The fields keep their values between calls and are copied into a fresh data set at the end of
 * analyze(). The text "null" marks an absent flag and "TRUE" a present one; neither is a Java
 * null.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.weatheranalyzer;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.lge.ia.conciergescript.constant.Constant;
import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.weathercollector.WeatherCollector;
import com.lge.ia.drg.healthtip.proto.dataset.weatheranalysis.WeatherAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.weathercollected.WeatherCollectedDataSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherAnalyzer extends DataAnalyzer {

    private static final String TAG = WeatherAnalyzer.class.getSimpleName();

    private WeatherCollector mWeatherCollector;
    private WeatherAnalyzedDataSet mWeatherAnalyzedDataSet;
    private WeatherCollectedDataSet mWeatherCollectedDataSet;

    /**
     * Each flag starts as the text "null"; weatherAnalyzer overwrites them and
     * setWeatherInfoToNull resets them.
     */
    private String mType_of_weather = "null";
    private String mWeather_airquality = "null";
    private String mWeather_event_tempgap = "null";
    private String mWeather_event_dis = "null";
    private String mWeather_event_dry = "null";
    private String mHeat_wave = "null";
    private String mCold_wave = "null";
    private String mContinuous_rainy = "null";
    private String mContinuous_snowy = "null";

    public WeatherAnalyzer(ArrayList<DataCollector> dataCollectors, Context context) {
        // The weather collector must sit at index 2 of the shared list: another type there makes
        // the cast throw ClassCastException, and a shorter list throws IndexOutOfBoundsException.
        mWeatherCollector = (WeatherCollector) dataCollectors.get(2);
    }

    @Override
    public WeatherAnalyzedDataSet analyze() {
        mWeatherCollectedDataSet = mWeatherCollector.getCollectedDataSet();
        JSONArray mSummarySet = mWeatherCollectedDataSet.getSummaryJSONArray();

        WeatherCodeGeneration.getInstance().finish();

        if (mSummarySet != null) {
            for (int i = 0; i < mSummarySet.length(); i++) {
                try {
                    JSONObject summaryJsonObject = mSummarySet.getJSONObject(i);
                    // Only entries marked as the current location count, and the match ignores
                    // case, so "TRUE" also passes. If several entries match, the last one
                    // processed wins because each writes the same fields.
                    if ("true".equalsIgnoreCase(summaryJsonObject.getString("isCurLoc"))) {
                        Log.d(TAG, "analyze: LocalTime : " + summaryJsonObject.getString("localTime"));

                        // Weather summary Only today one.
                        if (!DateUtils.isToday(Long.valueOf(summaryJsonObject.getString("localTime")))) {
                            Log.d(TAG, "analyze: weather summary not today");
                            setWeatherInfoToNull();
                            continue;
                        }

                        // The singleton is given this entry first, and its alert events and
                        // historical weather are then read back for weatherAnalyzer.
                        WeatherCodeGeneration.getInstance().getWeatherCode(summaryJsonObject);
                        weatherAnalyzer(summaryJsonObject,
                                WeatherCodeGeneration.getInstance().getAlertEvent(),
                                WeatherCodeGeneration.getInstance().getHistoricalWeather());
                    }
                } catch (JSONException exception) {
                    // A missing key or bad value in one entry is logged and the loop moves on;
                    // flags already written for that entry keep the values they were given.
                    Log.d(TAG, "JSONException: " + exception);
                }
            }
        } else {
            // No summary at all resets every flag. If the array exists but holds no
            // current-location entry, the fields keep whatever an earlier analyze() call left.
            setWeatherInfoToNull();
        }


        // A new data set is built on every call from the nine current field values.
        mWeatherAnalyzedDataSet = new WeatherAnalyzedDataSet();
        mWeatherAnalyzedDataSet.setType_of_weather(mType_of_weather);
        mWeatherAnalyzedDataSet.setWeather_airquality(mWeather_airquality);
        mWeatherAnalyzedDataSet.setWeather_event_tempgap(mWeather_event_tempgap);
        mWeatherAnalyzedDataSet.setWeather_event_dis(mWeather_event_dis);
        mWeatherAnalyzedDataSet.setWeather_event_dry(mWeather_event_dry);
        mWeatherAnalyzedDataSet.setHeat_wave(mHeat_wave);
        mWeatherAnalyzedDataSet.setCold_wave(mCold_wave);
        mWeatherAnalyzedDataSet.setContinuous_rainy(mContinuous_rainy);
        mWeatherAnalyzedDataSet.setContinuous_snowy(mContinuous_snowy);

        return mWeatherAnalyzedDataSet;
    }

    private void setWeatherInfoToNull() {
        mType_of_weather = "null";
        mWeather_airquality = "null";
        mWeather_event_tempgap = "null";
        mWeather_event_dis = "null";
        mWeather_event_dry = "null";
        mHeat_wave = "null";
        mCold_wave = "null";
        mContinuous_rainy = "null";
        mContinuous_snowy = "null";
    }

    /**
     * Sets the flags from one summary entry. The request hour chooses which daytime key of
     * summaryWeather becomes the weather type, and a missing key throws JSONException back to
     * analyze(). Historical weather then sets the wave and continuous flags, the Event text sets
     * dry and tempgap, and the alert list sets the DIS flag and air quality.
     */
    public void weatherAnalyzer(JSONObject summary, ArrayList<String> alertEvent, String historicalWeather)
            throws JSONException {

        JSONObject summaryWeatherJson = summary.getJSONObject("summaryWeather");

        // Example: request hour 14 fails this test and matches the next, so the Afternoon value is
        // used.
        if (WeatherCodeGeneration.getInstance().getRequestHour() < 12) {
            mType_of_weather = summaryWeatherJson.getString(Constant.DayTime.Morning.name());
        }
        // 12 <= hour < 18
        else if (WeatherCodeGeneration.getInstance().getRequestHour() >= 12
                && WeatherCodeGeneration.getInstance().getRequestHour() < 18) {
            mType_of_weather = summaryWeatherJson.getString(Constant.DayTime.Afternoon.name());
        }
        // 18 <= hour < 21
        else if (WeatherCodeGeneration.getInstance().getRequestHour() >= 18
                && WeatherCodeGeneration.getInstance().getRequestHour() < 21) {
            mType_of_weather = summaryWeatherJson.getString(Constant.DayTime.Night.name());
        } else { //  hour >= 21
            // From hour 21 on no daytime key applies, so every flag is cleared and nothing else is
            // read.
            mType_of_weather = "null";
            mHeat_wave = "null";
            mCold_wave = "null";
            mContinuous_rainy = "null";
            mContinuous_snowy = "null";
            mWeather_airquality = "null";
            mWeather_event_tempgap = "null";
            mWeather_event_dis = "null";
            mWeather_event_dry = "null";
            return;
        }

        if (historicalWeather != null) {
            // The first three characters choose the case and the rest is stored unchanged, so
            // historicalWeather needs at least three characters or substring throws
            // StringIndexOutOfBoundsException. Example: "HOC5" lowercases to "hoc", giving heat
            // wave "5", cold wave "0" and "null" for both continuous flags.
            String prefix = historicalWeather.substring(0, 3);

            if ("hoc".equals(prefix.toLowerCase())) { // heat wave case
                mHeat_wave = historicalWeather.substring(3);
                mCold_wave = "0";
                mContinuous_rainy = "null";
                mContinuous_snowy = "null";
            } else if ("coc".equals(prefix.toLowerCase())) { // cold wave case
                mHeat_wave = "0";
                mCold_wave = historicalWeather.substring(3);
                mContinuous_rainy = "null";
                mContinuous_snowy = "null";
            } else if ("rac".equals(prefix.toLowerCase())) { // rainy case
                mHeat_wave = "0";
                mCold_wave = "0";
                mContinuous_rainy = historicalWeather.substring(3);
                mContinuous_snowy = "null";
            } else if ("snc".equals(prefix.toLowerCase())) { // snowy case
                mHeat_wave = "0";
                mCold_wave = "0";
                mContinuous_rainy = "null";
                mContinuous_snowy = historicalWeather.substring(3);
            } else { // normal status - weather historical is empty
                // An unknown prefix is treated like no history: both waves become "0" and the
                // continuous flags "null".
                mHeat_wave = "0";
                mCold_wave = "0";
                mContinuous_rainy = "null";
                mContinuous_snowy = "null";
            }
        } else {  // normal status - weather historical is empty
            mHeat_wave = "0";
            mCold_wave = "0";
            mContinuous_rainy = "null";
            mContinuous_snowy = "null";
        }

        if (summaryWeatherJson.has("Event")) {
            // Matching is a case-insensitive substring test, so an Event of "Dry TempGap" sets
            // both flags to "TRUE".
            String event = summaryWeatherJson.getString("Event");
            if (event.toLowerCase().contains("dry")) {
                mWeather_event_dry = "TRUE";
            } else {
                mWeather_event_dry = "null";
            }

            if (event.toLowerCase().contains("tempgap")) {
                mWeather_event_tempgap = "TRUE";
            } else {
                mWeather_event_tempgap = "null";
            }
        } else {
            mWeather_event_dry = "null";
            mWeather_event_tempgap = "null";
        }

        // The DIS flag is "TRUE" only when the alert list holds the DISPresent constant's name.
        if (alertEvent.contains(SystemConditionList.Air.DISPresent.name())) {
            mWeather_event_dis = "TRUE";
        } else {
            mWeather_event_dis = "null";
        }

        mWeather_airquality = setWeather_airquality(alertEvent);
    }

    /**
     * Returns "null" as soon as the alert list holds the text of UVForecast, PMForecast,
     * PMPresent, AQIForecast or AQIPresent. A null or empty list, or one holding none of these,
     * returns "TRUE"; DISPresent is not among the five.
     */
    private String setWeather_airquality(ArrayList<String> alertEvent) {

        // any air-related alert means the air quality is not good
        if (alertEvent != null && alertEvent.size() > 0) {
            if (alertEvent.contains(SystemConditionList.Air.UVForecast.getText())) {
                Log.d(TAG, "UVForecast : true");
                return "null";
            }

            if (alertEvent.contains(SystemConditionList.Air.PMForecast.getText())) {
                Log.d(TAG, "PMForecast : true");
                return "null";
            }

            if (alertEvent.contains(SystemConditionList.Air.PMPresent.getText())) {
                Log.d(TAG, "PMPresent : true");
                return "null";
            }

            if (alertEvent.contains(SystemConditionList.Air.AQIForecast.getText())) {
                Log.d(TAG, "AQIForecast : true");
                return "null";
            }

            if (alertEvent.contains(SystemConditionList.Air.AQIPresent.getText())) {
                Log.d(TAG, "AQIPresent : true");
                return "null";
            }
        }

        return "TRUE";
    }

    @Override
    public String toString() {
        // Reports the nine flag fields with their current values.
        return "WeatherAnalyzer{" +
                "type_of_weather='" + mType_of_weather + '\'' +
                ", weather_airquality='" + mWeather_airquality + '\'' +
                ", weather_event_tempgap='" + mWeather_event_tempgap + '\'' +
                ", weather_event_dis='" + mWeather_event_dis + '\'' +
                ", weather_event_dry='" + mWeather_event_dry + '\'' +
                ", heat_wave='" + mHeat_wave + '\'' +
                ", cold_wave='" + mCold_wave + '\'' +
                ", continuous_rainy='" + mContinuous_rainy + '\'' +
                ", continuous_snowy='" + mContinuous_snowy + '\'' +
                '}';
    }

}
