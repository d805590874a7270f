/*
 * Runnable that gets current air-pollution readings and reports the graded result through a
 * callback. In "fake" mode it reads them from the supplied cursor; otherwise it fetches JSON for
 * the location key through `WeathernewsHttpGet`. It then applies the optional PM10 override,
 * grades the values with `WeathernewsAirPollutionCurrent.getBadAirpollutionData`, and passes
 * colon-joined level and type strings to `acquireValueWorkDone`. All of this runs inside `run()`
 * on whatever thread executes the worker.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews;

import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import org.json.JSONObject;

public class WeathernewsAirPollutionCurrentWorker implements Runnable {
    private static final String TAG = WeathernewsAirPollutionCurrentWorker.class.getSimpleName();

    /**
     * Only the exact string "fake" selects the cursor path. Any other value, including null, uses
     * the network fetch.
     */
    private String mWeatherSrcMode = null;

    /**
     * Read only in fake mode. `run()` never closes it, so the cursor remains the caller's to
     * manage.
     */
    private Cursor mCursor = null;
    private AcquireAirValueDone mWorkCallBack = null;
    private String mLocationKey = null;
    private WeatherRuleResource mRuleResource = null;
    /**
     * Replaces the parsed PM10 value when it is non-null and positive.
     */
    private Double mPm10 = null;

    public WeathernewsAirPollutionCurrentWorker(String mode, Cursor cursor, AcquireAirValueDone callback, String locationKey, WeatherRuleResource rule, Double pm10) {

        mWeatherSrcMode = mode;
        mCursor = cursor;
        mWorkCallBack = callback;
        mLocationKey = locationKey;
        mRuleResource = rule;
        mPm10 = pm10;
    }

    public interface AcquireAirValueDone {
        /**
         * Unlike the event path in `WeathernewsAirPollutionCurrent`, an empty result arrives here
         * as two empty strings, not nulls.
         */
        void acquireValueWorkDone(String pollutionLevel, String pollutionType);
    }

    @Override
    public void run() {
        WeathernewsAirPollutionCurrent pollution = new WeathernewsAirPollutionCurrent();
        WeathernewsAirPollutionCurrent.PollutionValues pollutionValues = null;

        Log.d(TAG, "weather src mode : " + mWeatherSrcMode);
        // Calling equals on the literal keeps a null mode from throwing.
        if ("fake".equals(mWeatherSrcMode)) {
            pollutionValues = pollution.parseAirpollutionDataFake(mCursor);
        } else {
            // Blocking network call on the current thread. A null JSON result makes the parse
            // return all-null values, which grade as three UNDEFINED entries.
            JSONObject jsonObject = new WeathernewsHttpGet().getAirPollutionData(mLocationKey);
            pollutionValues = pollution.parseAirpollutionData(jsonObject, true);
        }

        // Both parse methods return a new object, so in practice this test depends on whether a
        // callback was given. Without one, no grading is done.
        if (mWorkCallBack != null && pollutionValues != null) {
            if (mPm10 != null && mPm10 > 0) {
                pollutionValues.pm10Value = mPm10;
            }

            WeathernewsAirPollutionCurrent.PollutionCurrentData pollutionCurrentData = pollution.getBadAirpollutionData(pollutionValues, mRuleResource);

            StringBuffer alertLevelString = new StringBuffer("");
            StringBuffer alertTypeString = new StringBuffer("");

            // Same join as the current-pollution event code. Index i of each list is written,
            // followed by ':' for every entry except the last.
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

            mWorkCallBack.acquireValueWorkDone(alertLevelString.toString(), alertTypeString.toString());
        }
    }
}
