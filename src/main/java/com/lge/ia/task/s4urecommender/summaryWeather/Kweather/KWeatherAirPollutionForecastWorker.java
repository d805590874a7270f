/*
 * Fetches the air-pollution forecast JSON array through KWeatherHttpGet on whatever thread runs it
 * and hands the array to the callback; the boolean flag is only passed through to the fetch.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import org.json.JSONObject;

public class KWeatherAirPollutionForecastWorker implements Runnable {
    private static final String TAG = KWeatherAirPollutionForecastWorker.class.getSimpleName();
    /**
     * Volatile, so the values set in the constructor are seen by the thread that runs this.
     */
    volatile AcquireJsonDone mWorkCallBack;
    volatile boolean mKrTodaySummaryWeather;

    public KWeatherAirPollutionForecastWorker(AcquireJsonDone callback, boolean krTodaySummaryWeather) {
        mWorkCallBack = callback;
        mKrTodaySummaryWeather = krTodaySummaryWeather;
    }

    @Override
    public void run() {
        Log.d(TAG, "KWeatherAirPollutionWorkerThread run start");
        KWeatherHttpGet kWeatherHttpGet = new KWeatherHttpGet();
        JSONObject json[] = null;

        //AirPollutionForecast
        json = kWeatherHttpGet.getKWeatherAirPollutionForecast(mKrTodaySummaryWeather);

        // The callback is called without a null check, so a non-null callback must be supplied.
        mWorkCallBack.acquireJsonWorkDone(json);
    }

    public interface AcquireJsonDone {
        void acquireJsonWorkDone(JSONObject[] json);
    }
}
