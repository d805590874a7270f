/*
 * Builds a summary-weather JSON string from the weather content provider's rows and caches its
 * per-location entries. The constructor sets up shared static state: one-time logging, lookup
 * tables, the internal caching handler, and the rule-resource database, which is copied from the
 * app's assets when absent. getSummaryWeather then picks the platform URI, caching handler and
 * source mode from the country test-case string, finds the CP name of the current-location row,
 * and hands the cursor to the matching CP-specific summarizer. It then replaces the cached latest
 * summaries with the result. All handlers and the callback are static, so every instance shares
 * them.
 */
package com.lge.ia.task.s4urecommender.summaryWeather;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.AccuWeather.AccuWeatherSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.CachingWeatherDBHandler;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.CachingWeatherDBInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.CachingWeatherFakeDBHandler;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.RuleResourceDBHandler;
import com.lge.ia.task.s4urecommender.summaryWeather.Kweather.KWeatherSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews.WeatherNewsSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.GetMatchedRuleLocation;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherIconHashTable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LIAS4USummaryWeather {

    private static final String TAG = LIAS4USummaryWeather.class.getSimpleName();
    static final String INFORMANT_PKG_NAME = "com.lge.ia.task.informant";
    static final String RULE_RESOURCE_DB_NAME = "RuleResource.db";
    static final int RULE_RESOURCE_DB_ASSET_VER = 8;
    /**
     * Handler chosen for the current getSummaryWeather call; it is reassigned on every call and
     * shared by all instances.
     */
    private static CachingWeatherDBInterface cachingDbHandler;
    private static CachingWeatherDBInterface internalCachingDbHandler;
    /**
     * Holds the fake caching singleton only while that mode is chosen; it is cleared after each
     * summary built from a non-empty cursor.
     */
    private static CachingWeatherDBInterface outerFakeCachingDbHandler;
    private static RuleResourceDBHandler ruleDBHandler;
    /**
     * Passed to every summarizer; it is null until registerCallbackFunction supplies one, and each
     * constructor call resets it to null.
     */
    private static CallbackInterface.Callback4WeatherData cbWeatherData;
    /**
     * Makes Log.Init run once per process rather than once per instance.
     */
    private static boolean isLogInit = false;

    /**
     * Because the fields are static, a new instance replaces the caching and rule handlers seen by
     * every existing instance and drops any registered callback, so the callback must be
     * registered after the last construction.
     */
    public LIAS4USummaryWeather(Context serviceContext) {
        if (!isLogInit) {
            Log.Init(serviceContext, "WS_");
            isLogInit = true;
        }
        Log.d(TAG, "LIAS4USummaryWeather created");

        WeatherIconHashTable.generateWeatherNewsHashTableForTest();
        WeatherIconHashTable.generateAccuWeatherAlertLanguageTable();
        GetMatchedRuleLocation.generateWeatherContryHashTable();
        cbWeatherData = null;

        internalCachingDbHandler = new CachingWeatherDBHandler(serviceContext);
        outerFakeCachingDbHandler = null;
        // Only a missing file triggers a copy, so an existing rule database is kept whatever its
        // content. The rule handler is opened even when the copy fails.
        if (!isRuleDbExist(serviceContext)) {
            if (copyRuleDbFromAsset(serviceContext)) {
                Log.d(TAG, "DB Update Success");
            }
        }
        ruleDBHandler = new RuleResourceDBHandler(serviceContext);
    }

    /**
     * Closes the internal caching and rule handlers only; the fake caching handler is not closed
     * here, and the static references stay set.
     */
    public void close() {
        Log.d(TAG, "LIAS4USummaryWeather close!!");
        if (internalCachingDbHandler != null) {
            internalCachingDbHandler.close();
        }
        if (ruleDBHandler != null) {
            ruleDBHandler.close();
        }
    }

    public CachingWeatherDBInterface getInternalDbHandler() {
        return internalCachingDbHandler;
    }

    /**
     * Both test-case strings select the test URI; any other value, null included, queries the real
     * platform URI. A null result is treated by getSummaryWeather like an empty one.
     */
    private Cursor getWeatherPlatformCursor(Context context, String countryTestCase) {
        Cursor mCursor = null;
        if ("IgnoreRoamingCountry".equals(countryTestCase) || "IgnoreRoamingCountryFake".equals(countryTestCase)) {
            Log.d(TAG, "Use Test Weather Platform Uri");
            mCursor =
                    context.getContentResolver()
                            .query(S4USummaryWeatherConst.TEST_WEATHER_PLATFORM_URI, null, null, null, null);
        } else {
            Log.d(TAG, "Use Real Weather Platform Uri");
            mCursor =
                    context.getContentResolver().query(S4USummaryWeatherConst.WEATHER_PLATFORM_URI, null, null, null, null);
        }
        return mCursor;
    }

    /**
     * Only the exact string IgnoreRoamingCountry switches to the fake caching singleton, which is
     * initialized again on every such call. IgnoreRoamingCountryFake uses the test URI but still
     * caches internally. If the singleton is null, the internal handler is used instead.
     */
    private CachingWeatherDBInterface getWeatherdBHandler(Context context, String countryTestCase) {
        if ("IgnoreRoamingCountry".equals(countryTestCase)) {
            Log.d(TAG, "Use Outernal Fake Caching");
            CachingWeatherFakeDBHandler.initializeInstance(context);
            outerFakeCachingDbHandler = CachingWeatherFakeDBHandler.getInstance();
            if (outerFakeCachingDbHandler != null) {
                return outerFakeCachingDbHandler;
            } else {
                Log.d(TAG, "Mode is selected outernal caching.. but the outernal caching is abnormal."
                        + " So, set to internal caching mode");
                return internalCachingDbHandler;
            }
        } else {
            Log.d(TAG, "Use Intenal Caching");
            return internalCachingDbHandler;
        }
    }

    /**
     * Returns fake for the same two strings that select the test URI and real otherwise; the
     * summarizers receive this label.
     */
    private String getWeatherSrcMode(Context context, String countryTestCase) {
        if ("IgnoreRoamingCountry".equals(countryTestCase) || "IgnoreRoamingCountryFake".equals(countryTestCase)) {
            return "fake";
        } else {
            return "real";
        }
    }

    /**
     * Returns the summary JSON string, or null when the message fails to parse, the platform
     * cursor is null or empty, the CP name is unsupported, or the summarizer returns null. Only
     * one of the three summarizers receives the request and system days.
     */
    public String getSummaryWeather(final Context context, final String kweatherJSONMsg, final boolean bAlertEnable,
            final String countryTestCase) {
        // Stays 0 when the message is null or empty or when its date value is not eight characters
        // long.
        int requestDate = 0;
        int systemCurrentDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        final String strMethodVersionTag = "1.5.4";

        Log.d(TAG, "LIAS4USummaryWeather getSummaryWeather - Version : " + strMethodVersionTag);
        // An absent message skips parsing. Only a message that fails to parse, for example one
        // lacking the Date object or its Value, ends the call with null before any query.
        if (kweatherJSONMsg != null && kweatherJSONMsg.length() > 0) {
            try {
                Log.v(TAG, kweatherJSONMsg);
                JSONObject jObj = new JSONObject(kweatherJSONMsg);
                String strDate =
                        jObj.getJSONObject("Date").getString("Value");
                if (strDate != null && strDate.length() == 8) {
                    // Takes the last two characters as the day of month, so a value ending in 07
                    // gives 7.
                    requestDate = Integer.parseInt(strDate.substring(6, 8));
                }
            } catch (JSONException e) {
                Log.w(TAG, "KWeather Informant Message Parse Error Handling!! ", e);
                return null;
            }
            Log.d(TAG, "reqDateInt : " + requestDate + " systemDate : " + systemCurrentDate
                    + " bAlertEnable : " + bAlertEnable + " country : " + countryTestCase);
        }
        Cursor mCursor = null;

        mCursor = getWeatherPlatformCursor(context, countryTestCase);
        cachingDbHandler = getWeatherdBHandler(context, countryTestCase);
        String m_weatherSrcMode = getWeatherSrcMode(context, countryTestCase);
        if (mCursor != null && mCursor.getCount() > 0) {
            String weatherCP = null;
            String currentLocation = null;
            mCursor.moveToFirst();
            int count = mCursor.getCount();
            // Find the row of the current location; the CP name of the last row read is used.
            for (int i = 0; i < count; i++) {
                currentLocation =
                        CursorUtil.getStringFromCursor(mCursor, "currentLocation");
                weatherCP =
                        CursorUtil.getStringFromCursor(mCursor, "CPName");
                Log.v(TAG, "currentLocation : " + currentLocation + " weatherCP : " + weatherCP);
                // The match ignores case and stops at the first such row; if row 0 is not current
                // and row 1 is, both rows are read and weatherCP keeps row 1's CP name.
                if ("true".equalsIgnoreCase(currentLocation)) {
                    break;
                } else {
                    mCursor.moveToNext();
                }
            }
            // The search may have left the cursor on a later row, so it is rewound and each
            // summarizer starts reading from the first row.
            mCursor.moveToFirst();
            String strSummaryWeather = null;

            // CP names are compared case-sensitively, unlike currentLocation; any other value,
            // null included, leaves the summary null.
            if ("kweather".equals(weatherCP)) {
                Log.d(TAG, "kWeather Case Enter");
                KWeatherSummaryWeather mKWSummaryWeather = new KWeatherSummaryWeather();
                strSummaryWeather =
                        mKWSummaryWeather.getSummaryKweatherNew(context, mCursor, bAlertEnable, countryTestCase, m_weatherSrcMode,
                                cachingDbHandler, ruleDBHandler, cbWeatherData);
            } else if ("accuweather".equals(weatherCP)) {
                Log.d(TAG, "AccuWeather Case Enter");
                AccuWeatherSummaryWeather mAccuSummaryWeather = new AccuWeatherSummaryWeather();
                strSummaryWeather =
                        mAccuSummaryWeather.getSummaryAccuweatherNew(context, mCursor, requestDate, systemCurrentDate, bAlertEnable,
                                countryTestCase, cachingDbHandler, ruleDBHandler, cbWeatherData, m_weatherSrcMode);
            } else if ("weathernews".equals(weatherCP)) {
                Log.d(TAG, "WeatherNews Case Enter");
                WeatherNewsSummaryWeather mWNSummaryWeather = new WeatherNewsSummaryWeather();
                strSummaryWeather =
                        mWNSummaryWeather.getSummaryWeathernewsNew(context, mCursor, bAlertEnable, countryTestCase, m_weatherSrcMode,
                                cachingDbHandler, ruleDBHandler, cbWeatherData);
            } else {
                Log.e(TAG, "Not Supported CP" + weatherCP);
            }

            // The cursor is closed as soon as the summarizer returns, so summarizers must not keep
            // it for later use.
            if (mCursor != null) {
                mCursor.close();
            }

            Log.d(TAG, "End of getSummaryWeather");
            // Caching needs both a summary and a handler; with a null summary the method returns
            // null and the cache stays unchanged.
            if (strSummaryWeather != null && cachingDbHandler != null) {
                JSONObject summaryWeather;
                try {
                    summaryWeather = new JSONObject(strSummaryWeather);
                    // getJSONArray throws when SummaryWeathers is missing, which skips the delete
                    // and keeps the earlier cache.
                    JSONArray summaryWeatherArr = summaryWeather.getJSONArray("SummaryWeathers");

                    // Deleting first leaves the cache holding only this summary's entries, one row
                    // per array element keyed by CP name and location. A JSONException partway
                    // through keeps just the rows inserted before it, and the summary string is
                    // still returned.
                    cachingDbHandler.deleteLatestSW();
                    if (summaryWeatherArr != null && summaryWeatherArr.length() > 0) {
                        for (int i = 0, size = summaryWeatherArr.length(); i < size; i++) {
                            JSONObject summaryWeatherOut = summaryWeatherArr.getJSONObject(i);
                            String locationID = summaryWeatherOut.getString("locationID");
                            boolean isCurLoc = summaryWeatherOut.getBoolean("isCurLoc");
                            long localTime = summaryWeatherOut.getLong("localTime");
                            // Stores the whole element as JSON text next to the fields extracted
                            // for lookup.
                            String strSWData = summaryWeatherOut.toString();

                            cachingDbHandler.insertLatestSW(weatherCP, locationID, isCurLoc, localTime, strSWData);
                        }
                    }
                } catch (JSONException e1) {
                }
            }
            // The reference is reset after every non-empty result, while cachingDbHandler still
            // points to whichever handler was used.
            outerFakeCachingDbHandler = null;
            return strSummaryWeather;
        }

        // With a null or empty cursor, nothing is summarized, the cache is untouched and the fake
        // handler reference is left as set.
        if (mCursor != null) {
            mCursor.close();
        }
        return null;
    }

    /**
     * A null argument is ignored and returns false, keeping any earlier callback; a non-null one
     * replaces it for all instances.
     */
    public boolean registerCallbackFunction(CallbackInterface.Callback4WeatherData cbFunc) {
        if (cbFunc != null) {
            cbWeatherData = cbFunc;
            Log.d(TAG, "Callback function for weather data is registered!!");
            return true;
        }
        return false;
    }

    /**
     * Checks only that a file exists at the platform database path, not its content or version.
     */
    private boolean isRuleDbExist(Context context) {
        String dbPath = context.getDatabasePath(RULE_RESOURCE_DB_NAME).toString();
        File fString = new File(dbPath);
        if (fString.exists()) {
            Log.d(TAG, "ruleResource DB is exist");
            return true;
        } else {
            Log.d(TAG, "ruleResource DB is not exist");
            return false;
        }
    }

    /**
     * Returns true only if the asset opened and every read, write and flush succeeded. ret is set
     * true right after opening, and any later IOException resets it to false.
     */
    private boolean copyRuleDbFromAsset(Context context) {
        InputStream ruleDBInputStream = null;
        FileOutputStream ruleDBOutputStream = null;
        BufferedInputStream bIs = null;
        BufferedOutputStream boS = null;
        boolean ret = false;

        try {
            Log.v(TAG, "copyDB");
            Log.d(TAG, "Path : " + context.getFilesDir().getParent());
            String dirName = context.getFilesDir().getParent() + "/databases";
            String outFileName = context.getFilesDir().getParent() + "/databases/" + RULE_RESOURCE_DB_NAME;
            AssetManager assetManager = context.getResources().getAssets();
            // If the asset cannot be opened, the IOException leaves ret false and nothing is
            // written.
            ruleDBInputStream = assetManager.open(RULE_RESOURCE_DB_NAME);
            bIs = new BufferedInputStream(ruleDBInputStream);
            ret = true;

            File dir = new File(dirName);
            File file = new File(outFileName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // An existing file is deleted and recreated empty, and the FileOutputStream below also
            // truncates, so the copy starts from an empty file.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            Log.d(TAG, "Rule DB Update to Version : " + RULE_RESOURCE_DB_ASSET_VER);
            ruleDBOutputStream = new FileOutputStream(file);
            boS = new BufferedOutputStream(ruleDBOutputStream);

            // Copies in chunks of up to 1024 bytes; a 2500-byte asset needs at least three reads,
            // for example 1024, 1024 and 452.
            final int BUFFER_SIZE = 1024;
            byte[] data = new byte[BUFFER_SIZE];
            int numRead = 0;
            while ((numRead = bIs.read(data, 0, BUFFER_SIZE)) != -1) {
                boS.write(data, 0, numRead);
                Log.v(TAG, "Rule DB copy : " + numRead + " bytes copied");
            }
            // Flushing inside the try lets a write failure reach the catch and make the result
            // false; errors while closing are only logged.
            boS.flush();
        } catch (IOException e) {
            ret = false;
            Log.e(TAG, "Error Message : " + e.getMessage());
        } finally {
            // Each stream is closed in its own try, so one failed close does not stop the others
            // from being closed.
            if (boS != null) {
                try {
                    boS.close();
                } catch (IOException e) {
                    Log.e(TAG, "BufferedOutputStream close error", e);
                }
            }
            if (ruleDBOutputStream != null) {
                try {
                    ruleDBOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "FileOutputStream close error", e);
                }
            }
            if (bIs != null) {
                try {
                    bIs.close();
                } catch (IOException e) {
                    Log.e(TAG, "BufferedInputStream close error", e);
                }
            }
            if (ruleDBInputStream != null) {
                try {
                    ruleDBInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "assetsfile close error", e);
                }
            }
        }
        return ret;
    }

}
