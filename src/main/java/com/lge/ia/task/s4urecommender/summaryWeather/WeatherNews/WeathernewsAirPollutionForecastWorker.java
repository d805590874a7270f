/*
 * Runnable that fetches air-pollution forecast JSON through `WeathernewsHttpGet`, passing along
 * the `krTodaySummaryWeather` flag. It hands the returned array straight to the callback without
 * inspecting it. The fetch and the callback both run on the thread that executes `run()`.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import org.json.JSONObject;

/**
 * Worker that fetches the Weathernews air pollution forecast
 *
 */

public class WeathernewsAirPollutionForecastWorker implements Runnable {
    private static final String TAG = WeathernewsAirPollutionForecastWorker.class.getSimpleName();

    /**
     * Set once in the constructor and read in `run()`. `run()` calls it without a null check, so a
     * callback must be supplied.
     */
    volatile AcquireJsonDone mWorkCallBack;
    volatile boolean mKrTodaySummaryWeather;

    public interface AcquireJsonDone {
        /**
         *
         * @param result - fetched forecast data
         */
        void acquireJsonWorkDone(JSONObject result[]);
    }

    /**
     * @param callback - receives the fetched forecast
     * @param krTodaySummaryWeather
     */
    public WeathernewsAirPollutionForecastWorker(AcquireJsonDone callback, boolean krTodaySummaryWeather) {
        mWorkCallBack = callback;
        mKrTodaySummaryWeather = krTodaySummaryWeather;
    }

    @Override
    public void run() {
        Log.d(TAG, "KWeatherAirPollutionWorkerThread run start");
        // Blocking network call. Whatever array it returns, null included, is passed on unchanged.
        JSONObject[] retAdd = new WeathernewsHttpGet().getAirPollutionForecast(mKrTodaySummaryWeather);

        mWorkCallBack.acquireJsonWorkDone(retAdd);
    }
}
