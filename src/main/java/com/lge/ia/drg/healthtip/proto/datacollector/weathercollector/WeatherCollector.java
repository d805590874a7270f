/*
 * Fetches a one-day weather summary through LIAS4USummaryWeather and wraps it in a
 * WeatherCollectedDataSet. Each collect() call starts a fresh data set and opens the client. It
 * then sends a JSON request for today's date along with the network country code, parses the
 * "SummaryWeathers" array from the reply and closes the client in a finally block. The parsed
 * array, or null on any failure, goes into the data set, and collect() reports whether it got one.
 * getCollectedDataSet() returns the set built by the latest collect() and is null before the first
 * call.
 */
package com.lge.ia.drg.healthtip.proto.datacollector.weathercollector;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.weathercollected.WeatherCollectedDataSet;
import com.lge.ia.drg.healthtip.proto.updater.SharedPreference;
import com.lge.ia.task.s4urecommender.summaryWeather.LIAS4USummaryWeather;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherCollector extends DataCollector {
    private static final String TAG = "WeatherCollector";

    private WeatherCollectedDataSet mWeatherCollectedDataSet;
    private LIAS4USummaryWeather mS4uSummaryWeather;
    /**
     * This field is cleared at the start of each run. If a fetch fails or returns null, it stays
     * null for that run.
     */
    private JSONArray mSummaryJSONArray = null;
    private Context mContext;

    public WeatherCollector(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean collect() {
        // A new set per run keeps an earlier run's array from surviving a failed fetch.
        mWeatherCollectedDataSet = new WeatherCollectedDataSet();
        mSummaryJSONArray = null;

        try {
            mS4uSummaryWeather = new LIAS4USummaryWeather(mContext);
            setSummaryWeatherJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the client whether the fetch succeeded, returned null or
            // threw.
            if (mS4uSummaryWeather != null) {
                try {
                    mS4uSummaryWeather.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        mWeatherCollectedDataSet.setSummaryJSONArray(mSummaryJSONArray);
        // The data set is filled even on failure, so callers must check this flag or test the
        // stored array for null.
        return mSummaryJSONArray != null;
    }

    private void setSummaryWeatherJsonArray() {
        // The request is always for today, and the country code is used only on the non-test path
        // in getWeatherSummaryInfo.
        String summaryWeather = getWeatherSummaryInfo(mContext, makeRequestMsg(false), getRoamingCountry());
        // A null reply leaves mSummaryJSONArray null.
        if (summaryWeather != null) {
            Log.d(TAG,  "city added");
            try {
                // A parse failure is only logged and leaves the array null.
                mSummaryJSONArray = convertJSONStringToJSONArray(summaryWeather);
            } catch (JSONException e) {
                Log.d(TAG,"city added but exeption");
            }
        }
    }

    @Override
    public WeatherCollectedDataSet getCollectedDataSet() {
        return mWeatherCollectedDataSet;
    }
    
    private JSONArray convertJSONStringToJSONArray(String jsonString)
            throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonString);
        // The JSONObject constructor and getJSONArray both throw JSONException when the reply is
        // not an object or has no array under this key.
        return jsonObj.getJSONArray("SummaryWeathers");
    }
    
    private String getWeatherSummaryInfo(Context context, String msg, String country) {
        String result;
        // Test mode is one-shot: a "test" value sends one request that ignores the roaming
        // country, and the preference is then rewritten to "real" so the next run takes the normal
        // path.
        if (SharedPreference.getSharedPreference(context, "fakeWeatherIssueTipMode").equalsIgnoreCase("test")) {
            result = mS4uSummaryWeather.getSummaryWeather(context, msg, true, "IgnoreRoamingCountry"); // for issue
            SharedPreference.setSharedPreference(context, "fakeWeatherIssueTipMode", "real"); // for issue
        } else {
            result = mS4uSummaryWeather.getSummaryWeather(context, msg, false, country); // for real
            Log.d(TAG, "getWeatherSummaryInfo: result " + result);
        }

        return result;
    }

    private String getRoamingCountry() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkCountryIso();
    }


    // for LIAS4USummaryWeather
    private static String makeRequestMsg(boolean tomorrow) {
        // The message has the shape {"Date":{"Value":"yyyyMMdd"}}; if a put throws, the warning is
        // logged and whatever was built so far is returned.
        JSONObject jsonObj = new JSONObject();
        JSONObject dateJson = new JSONObject();

        try {
            dateJson.put("Value", getDate(tomorrow));
            jsonObj.put("Date", dateJson);
        } catch (JSONException e) {
            Log.w(TAG, "makeRequestMsg() JSONException: ", e);
        }

        return jsonObj.toString();
    }

    private static String getDate(boolean tomorrow) {
        // Formats in the default time zone; for tomorrow, Calendar.add rolls over month and year
        // ends, so the last day of a month yields the first of the next.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

        if (!tomorrow) {
            Date date = new Date();
            return dateFormat.format(date);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 1);

            return dateFormat.format(cal.getTime());
        }
    }
}
