/*
 * Obtains current PM10, ozone and KHAI readings on whatever thread runs it and reports the kept
 * alert levels through a callback. In fake mode it reads the values from the supplied cursor;
 * otherwise it fetches JSON for the location through KWeatherHttpGet. It then applies the optional
 * PM10 override, classifies the values with KWeatherAirPollutionCurrent and passes colon-joined
 * level and type strings to acquireValueWorkDone.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import org.json.JSONObject;

public class KWeatherAirPollutionCurrentWorker implements Runnable {
    private static final String TAG = KWeatherAirPollutionCurrentWorker.class.getSimpleName();
    private String mWeatherSrcMode = null;
    /**
     * Read only in fake mode; the location key is used only in the other mode.
     */
    private Cursor mCursor = null;
    private AcquireAirValueDone mWorkCallBack = null;
    private String mLocationKey = null;
    private WeatherRuleResource mRuleResource = null;
    /**
     * Optional PM10 reading; a positive value replaces the PM10 taken from the cursor or the
     * response.
     */
    private Double mPm10 = null;

    /**
     * Contruct KWeatherAirPollutionCurrentWorker.
     * @param weatherSrcMode weatherSrcMode
     * @param cursor cursor
     * @param callback callback
     * @param locationKey locationKey
     * @param ruleResource ruleResource
     * @param FineDustPM FineDustPM
     */
    public KWeatherAirPollutionCurrentWorker(String weatherSrcMode, Cursor cursor,
            AcquireAirValueDone callback, String locationKey, WeatherRuleResource ruleResource, Double FineDustPM) {
        mWeatherSrcMode = weatherSrcMode;
        mCursor = cursor;
        mWorkCallBack = callback;
        mLocationKey = locationKey;
        mRuleResource = ruleResource;
        mPm10 = FineDustPM;
    }

    @Override
    public void run() {
        KWeatherAirPollutionCurrent current = new KWeatherAirPollutionCurrent();
        KWeatherAirPollutionCurrent.PollutionValues values = null;

        Log.d(TAG, "weather src mode : " + mWeatherSrcMode);
        // Any mode other than exactly fake, including null, takes the network path.
        if ("fake".equals(mWeatherSrcMode)) {
            values = current.parseKWeatherAirpollutionDataFake(mCursor);
        } else {
            KWeatherHttpGet kWeatherHttpGet = new KWeatherHttpGet();
            JSONObject json = kWeatherHttpGet.getKWeatherAirPollutionData(mLocationKey);
            values = current.parseKWeatherAirpollutionData(json);
        }

        // Nothing is reported when no callback was given.
        if (mWorkCallBack != null && values != null) {
            String aqiLevel = "";
            String aqiTypeInfo = "";

            if (mPm10 != null && mPm10 > 0) {
                values.pm10Value = mPm10;
            }

            KWeatherAirPollutionCurrent.PollutionCurrentData pollutionData = current
                    .getBadAirpollutionData(values, mRuleResource);

            StringBuffer level = new StringBuffer("");
            StringBuffer type = new StringBuffer("");

            if (pollutionData != null && pollutionData.levelList.size() > 0) {
                for (int i = 0, s = pollutionData.typeList.size() - 1; i < s; i++) {
                    level.append(pollutionData.levelList.get(i));
                    level.append(":");
                    type.append(pollutionData.typeList.get(i).name());
                    type.append(":");
                }
                level.append(pollutionData.levelList.get(pollutionData.typeList.size() - 1));
                type.append(pollutionData.typeList.get(pollutionData.typeList.size() - 1).name());
            }

            // Unlike parseKWeatherAirpollutionCurrentData, an empty result is reported as two
            // empty strings, not null.
            aqiLevel = level.toString();
            aqiTypeInfo = type.toString();

            mWorkCallBack.acquireValueWorkDone(aqiLevel, aqiTypeInfo);
        }
    }

    /**
     * Receives the colon-joined level numbers and the matching pollutant type names, such as
     * PM10:OZONE, in the same order.
     */
    public interface AcquireAirValueDone {
        void acquireValueWorkDone(String aqiLevel, String aqiTypeInfo);
    }
}
