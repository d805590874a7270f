/*
 * Caches weather data in a local SQLite database across three tables: hourly past readings keyed
 * by date, hour and place; per-day history of status text and high/low temperatures keyed by date,
 * provider and location key; and the latest summary-weather string per provider and location. The
 * helper and connection are static, so all instances share one connection. The constructor
 * replaces them, openDatabase lazily reopens the connection when it is null, and closeDatabase
 * does nothing. Writes try updates before an insert so that one row per key is kept. Reads filter
 * or align rows in Java before returning model objects or plain lists.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import com.lge.ia.task.s4urecommender.summaryWeather.model.DSWeatherInfo;
import com.lge.ia.task.s4urecommender.summaryWeather.model.EmbeddedWeatherCaching;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherStatusCaching;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.CurrentWeatherData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CachingWeatherDBHandler implements CachingWeatherDBInterface {
    static final String TAG = CachingWeatherDBHandler.class.getSimpleName();

    public static final String DB_NAME = "SummaryWeather.db";
    public static final int DB_VERSION = 5;
    public static final String PastWeather_Table_Name = "SummaryWeather_PastData";
    public static final String HistoryWeather_Table_Name = "SummaryWeather_HistoryData";
    public static final String LastestSW_Table_Name = "Lastest_SummaryWeather";
    static final long cachingDuration = 2; // 2 days
    static final long historyCachingDuration = 100; // 100 days

    private static CachingWeatherDBInterface instance;

    /**
     * Static, so a second constructor call closes the first instance's helper and connection, and
     * the older instance then works through the new ones.
     */
    private static CachingWeatherDBOpenHelper helper;
    private static SQLiteDatabase mDatabase;


    /**
     * Opens the shared connection only when it is null. Any exception, including the one raised
     * once close() has released the helper, is logged and turned into a null result, which every
     * caller in this class checks before reading or writing.
     */
    @Override
    public SQLiteDatabase openDatabase() {
        try {
            if (mDatabase == null) {
                Log.d(TAG, "***** mDatabase open *****");
                mDatabase = helper.getWritableDatabase();
            }
        } catch (Exception e) {
            Log.w(TAG, "Fail to open DB" + e.getMessage());
            return null;
        }
        return mDatabase;
    }

    /**
     * Closes any connection and helper left by an earlier instance before building a new helper
     * with the three table names. It then opens the database eagerly, so the helper's schema
     * creation or upgrade to DB_VERSION runs here rather than on first use. Unlike openDatabase, a
     * failure here is not caught and reaches the caller.
     */
    public CachingWeatherDBHandler(Context mContext) {
        if (mDatabase != null) {
            mDatabase.close();
        }
        if (helper != null) {
            helper.close();
        }
        helper = new CachingWeatherDBOpenHelper(mContext, DB_NAME, null, DB_VERSION,
                PastWeather_Table_Name, HistoryWeather_Table_Name, LastestSW_Table_Name);

        mDatabase = helper.getWritableDatabase();
    }



    /**
     * Releases the connection and helper and clears instance. After this, openDatabase returns
     * null until a new handler is constructed, so every data method does nothing and returns its
     * empty, false or -1 result.
     */
    @Override
    public void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
            Log.d(TAG, "***** mDatabase close *****");
        }

        if (helper != null) {
            helper.close();
            helper = null;
            Log.d(TAG, "***** helper close *****");
        }

        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Every data method calls this at its end, so giving it a body would change all of them to
     * reopen the connection on their next call.
     */
    @Override
    public void closeDatabase() {
        // The shared database stays open until close() is called.
    }

    /***
     * insert weather data into the past data table
     * @param weatherInfo - weather data to store
     * @param date - date of the data
     * @param hour - hour of the data
     * @param latitude  - required
     * @param longitude - required
     * @param locationName - option
     * @param locationKey - option
     * @param isEmbedded - if true, from 6 o'clock on the day's high/low temperatures may replace the current ones
     * @return false on invalid input or when the database can't be opened
     */
    @Override
    public boolean insert(DSWeatherInfo weatherInfo, String date, String hour, Double latitude, Double longitude,
                          String locationName, String locationKey, boolean isEmbedded) {
        long result = 0;
        if (weatherInfo == null || latitude == null || longitude == null) {
            Log.w(TAG, "Weather Data or Location Data is null!!");
            return false;
        }

        CurrentWeatherData cwd = weatherInfo.currentData;
        if (cwd == null) {
            Log.w(TAG, "Current Weather Data is null!!");
            return false;
        }

        ContentValues values = new ContentValues();
        // The current temperature is mandatory because it is the one reading every past-data row
        // carries; high and low are optional and are left out of the row when missing.
        if (cwd.getTemperature() == null || cwd.getTemperature().Metric == null || cwd.getTemperature().Metric.Value == null) {
            Log.w(TAG, "Temperature data is null!!");
            return false;
        }

        SQLiteDatabase db = openDatabase();
        if (db == null) return false;

        values.put("date", date);
        values.put("hour", hour);
        values.put("locationKey", locationKey);
        values.put("cityName", locationName);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("temperature", cwd.getTemperature().Metric.Value);
        if (cwd.getMaxTemp() != null && cwd.getMaxTemp().Value != null) {
            values.put("highTemp", cwd.getMaxTemp().Value);
        }
        if (cwd.getMinTemp() != null && cwd.getMinTemp().Value != null) {
            values.put("lowTemp", cwd.getMinTemp().Value);
        }

        // With isEmbedded and an hour of 6 or later, the day's high and low only widen the current
        // values. For hour "07", a current max of 25 with highTempOfDay 27 stores 27, while a
        // current min of 15 with lowTempOfDay 17 keeps 15. A non-numeric hour makes parseInt
        // throw; the exception is caught, so the row is still written with the current values.
        try {
            if (hour != null && Integer.parseInt(hour) >= 6 && isEmbedded) {
                if (weatherInfo.highTempOfDay != null &&
                        (cwd.getMaxTemp() == null || cwd.getMaxTemp().Value == null || cwd.getMaxTemp().Value < weatherInfo.highTempOfDay)) {
                    values.put("highTemp", weatherInfo.highTempOfDay);
                }
                if (weatherInfo.lowTempOfDay != null &&
                        (cwd.getMinTemp() == null || cwd.getMinTemp().Value == null || weatherInfo.lowTempOfDay < cwd.getMinTemp().Value)) {
                    values.put("lowTemp", weatherInfo.lowTempOfDay);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "High temp of day, low temp of day is not effected!");
        }

        // Upserts in up to three steps, each tried only when the previous one changed no rows:
        // match on date, hour and city name, then on date, hour and the exact latitude and
        // longitude text, and finally insert a new row. This keeps a single row per date, hour and
        // place even when the same place arrives once with a name and once without.
        if (locationName != null && locationName.length() > 0) {
            String whereClause = "date=" + date + " and hour=" + hour + " and cityName=?";
            result = db.updateWithOnConflict(PastWeather_Table_Name, values, whereClause, new String[]{locationName},
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
        if (result == 0) {
            String whereClause = "date=" + date + " and hour=" + hour + " and latitude='" + latitude + "' and longitude='" + longitude + "'";
            result = db.updateWithOnConflict(PastWeather_Table_Name, values, whereClause, null,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }

        if (result == 0)
            result = db.insertWithOnConflict(PastWeather_Table_Name, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        Log.v(TAG, "inserted rowId : " + result);
        closeDatabase();

        // True means the input was valid and a write was attempted; the row id or update count is
        // only logged.
        return true;
    }

    /*** insert weather status string
     * cp_marker is the weather service provider
     * locationKey is locationKey for CP_MARKER
     * date is yyyyMMdd
     * */
    @Override
    public boolean insertHistyory(WeatherStatusCaching data, boolean useTime) {
        if (data == null || data.getDate() == null || data.getUpdateHour() == null) {
            Log.w(TAG, "Input data is something wrong!!");
            return false;
        }

        String date = null;
        String hour = null;
        // The day is the first eight characters of the number's text, so a value with extra
        // trailing digits, such as an appended hour, still yields yyyyMMdd; anything shorter is
        // rejected.
        String dateHour = String.valueOf(data.getDate());

        if (dateHour != null && dateHour.length() >= 8) {
            date = dateHour.substring(0, 8);
            hour = String.valueOf(data.getUpdateHour());
            // Without useTime the hour is stored as 0, so that day's row carries no update time.
            if (!useTime) {
                hour = String.valueOf(0);
            }
        } else {
            Log.w(TAG, "History Datehour information is wrong!! dateHour : " + dateHour);
            return false;
        }

        if (date == null || hour == null) {
            Log.w(TAG, "History weather localDate and localHour is wrong!! -- Return null!!");
        }

        long result = 0;
        String cp_marker = data.getWeatherCP();
        String locationKey = data.getLocationKey();

        ContentValues values = new ContentValues();
        SQLiteDatabase db = openDatabase();
        if (db == null) return false;

        values.put("date", date);
        values.put("updateHour", hour);
        values.put("weatherCP", cp_marker);
        values.put("locationKey", locationKey);

        // Status and temperature fields are put only when present, so an update leaves the stored
        // values of any field the new data lacks unchanged.
        if (data.getMorningStatus() != null) {
            values.put("morning", data.getMorningStatus());
        }
        if (data.getAfternoonStatus() != null) {
            values.put("afternoon", data.getAfternoonStatus());
        }
        if (data.getNightStatus() != null) {
            values.put("night", data.getNightStatus());
        }
        if (data.getEventStatus() != null) {
            values.put("event", data.getEventStatus());
        }

        if (data.getHighTemp() != null) {
            values.put("highTemp", data.getHighTemp());
        }
        if (data.getLowTemp() != null) {
            values.put("lowTemp", data.getLowTemp());
        }

        // One row per day, provider and location key: the update matches on those three, and a new
        // row is inserted only if none matched. The stored updateHour is overwritten by the latest
        // call.
        String whereClause = "date=" + date + " and weatherCP=? and locationKey=?";
        result = db.updateWithOnConflict(HistoryWeather_Table_Name, values, whereClause,
                new String[]{String.valueOf(cp_marker), String.valueOf(locationKey)},
                SQLiteDatabase.CONFLICT_REPLACE);

        if (result == 0) {
            result = db.insertWithOnConflict(HistoryWeather_Table_Name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Log.v(TAG, "inserted rowId : " + result);
        } else {
            Log.v(TAG, "the number of rows affected : " + result);
        }
        closeDatabase();
        return true;
    }

    /*** store the latest summary weather - date_in_milli is the updated time */
    @Override
    public boolean insertLatestSW(String cp_marker, String locationKey, boolean group,
                                  long date_in_milli, String sw) {
        ContentValues values = new ContentValues();
        long result = 0;

        // All three strings are required; date_in_milli and group have no null case.
        if (cp_marker != null && locationKey != null && sw != null) {
            SQLiteDatabase db = openDatabase();
            if (db == null) return false;

            values.put("weatherCP", cp_marker);
            values.put("locationKey", locationKey);
            // group is stored as 1 or 0, and selectLatestSW filters on is_current with the same
            // mapping.
            values.put("is_current", group ? 1 : 0);
            values.put("date_in_milli", date_in_milli);
            values.put("sw", sw); // summary weather format

            // Always inserts. CONFLICT_REPLACE only replaces a row where the table's own unique
            // constraint collides; otherwise each call adds a row, and selectLatestSW picks the
            // newest by date_in_milli.
            result = db.insertWithOnConflict(LastestSW_Table_Name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Log.v(TAG, "inserted rowId : " + result);

            closeDatabase();
        } else {
            Log.w(TAG, "summary weather data is wrong!!");
            return false;
        }

        return true;
    }

    /**
     * Returns every cached hourly row for the place, oldest first. The result is never null and is
     * empty on missing input or when the database can't be opened. locationName is required here,
     * while locationKey may be null.
     */
    @Override
    public List<EmbeddedWeatherCaching> select(Double latitude, Double longitude, String locationName, String locationKey) {
        List<EmbeddedWeatherCaching> lastData = new ArrayList<EmbeddedWeatherCaching>();

        String dbLocationName;

        if (locationName == null || latitude == null || longitude == null) {
            Log.w(TAG, "select Loc Information is wrong for select!! No Macthing Data");
            return lastData;
        }

        SQLiteDatabase db = openDatabase();
        if (db == null) return lastData;

        Cursor result = null;
        // All rows are read and matched in Java because place matching uses key, name and distance
        // rules that the query does not express; the date and hour ascending order carries into
        // the result.
        result = db.query(PastWeather_Table_Name, null, null, null, null, null, "date, hour asc");
        Location currLocation = new Location("Cur");
        currLocation.setLatitude(latitude);
        currLocation.setLongitude(longitude);

        Location dbLocation = null;
        if (result != null && result.getCount() > 0) {
            int selectedRowCount = result.getCount();
            Log.v(TAG, "[select]number of selected row : " + result.getCount());

            for (int i = 0; i < selectedRowCount; i++) {
                result.moveToPosition(i);

                Double dbLatitude = CursorUtil.getDoubleFromCursor(result, "latitude");
                Double dbLongitude = CursorUtil.getDoubleFromCursor(result, "longitude");
                dbLocationName = CursorUtil.getStringFromCursor(result, "cityName");
                String dbLocationKey = CursorUtil.getStringFromCursor(result, "locationKey");

                // Rows without both coordinates are skipped even when their key or name would
                // match.
                if (dbLatitude != null && dbLongitude != null) {
                    dbLocation = new Location("Past");
                    dbLocation.setLatitude(dbLatitude);
                    dbLocation.setLongitude(dbLongitude);
                } else {
                    continue;
                }

                if(checkSamePlace(currLocation, dbLocation, locationName, dbLocationName, locationKey, dbLocationKey)){
                    EmbeddedWeatherCaching ewd = new EmbeddedWeatherCaching();
                    ewd.hour = result.getInt(result.getColumnIndex("hour"));
                    // dateHour appends the hour as two digits to the stored date, so hour 7 gives
                    // the date followed by "07".
                    ewd.dateHour = result.getString(result.getColumnIndex("date")) + String.format(Locale.US, "%02d", ewd.hour);
                    ewd.temperature = result.getDouble(result.getColumnIndex("temperature"));
                    ewd.highTemp = result.getDouble(result.getColumnIndex("highTemp"));
                    ewd.lowTemp = result.getDouble(result.getColumnIndex("lowTemp"));
                    lastData.add(ewd);
                }

            }
        }

        if (result != null) {
            result.close();
        }
        closeDatabase();

        return lastData;
    }

    /**
     * Returns status rows aligned day by day back from queryDate (yyyyMMdd), newest first. It
     * returns null on null arguments or a failing date parse, and an empty list only when the
     * database can't be opened.
     */
    @Override
    public List<WeatherStatusCaching> selectHistory(String weatherCP, String locationKey,
                                                    String queryDate) {
        List<WeatherStatusCaching> lastData = new ArrayList<WeatherStatusCaching>();

        if (weatherCP == null || locationKey == null || queryDate == null) {
            Log.w(TAG, "Loc or Date Information is wrong for select!! No Macthing Data");
            return null;
        }

        String dbDate;

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SQLiteDatabase db = openDatabase();
        if (db == null) return lastData;

        Cursor result = null;
        try {
            result = db.query(HistoryWeather_Table_Name, null, "weatherCP=? and locationKey=?",
                    new String[]{weatherCP, locationKey},
                    null, null, "date desc");

            if (result != null && result.getCount() > 0) {
                int selectedRowCount = result.getCount();
                Log.v(TAG, "[history]number of selected row : " + result.getCount());

                if (selectedRowCount == 0) {
                    result.close();
                    return null;
                }
                Date currDate = df.parse(queryDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(currDate);

                // If the newest row is queryDate, the calendar moves one day ahead so that the
                // loop's first decrement lands on queryDate. Otherwise a placeholder for
                // queryDate, with hour 0 and no statuses, is added first, and the loop starts from
                // the day before.
                result.moveToPosition(0);
                String dbDateCheck = CursorUtil.getStringFromCursor(result, "date");
                if (queryDate.equals(dbDateCheck)) {
                    cal.add(Calendar.DAY_OF_MONTH, 1); // add last
                } else {
                    // fill no data today
                    WeatherStatusCaching ewd = new WeatherStatusCaching();
                    ewd.setDate(Integer.parseInt(queryDate));
                    ewd.setUpdateHour(0);
                    ewd.setWeatherCP(weatherCP);
                    ewd.setLocationKey(locationKey);
                    lastData.add(ewd);
                }

                // The calendar steps back one day per row whether or not that row matched, so a
                // row is kept only when its date equals the expected day. With stored days D, D-1
                // and D-3 and queryDate D, the result holds D and D-1, because at the third row
                // the expected day D-2 differs from D-3.
                for (int i = 0; i < selectedRowCount; i++) {
                    result.moveToPosition(i);

                    dbDate = CursorUtil.getStringFromCursor(result, "date");

                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    String compareDate = df.format(cal.getTime());
                    if (dbDate != null && compareDate != null && dbDate.equals(compareDate)) {
                        WeatherStatusCaching ewd = new WeatherStatusCaching();
                        ewd.setDate(CursorUtil.getIntFromCursor(result, "date"));
                        ewd.setUpdateHour(CursorUtil.getIntFromCursor(result, "updateHour"));
                        ewd.setWeatherCP(weatherCP);
                        ewd.setLocationKey(locationKey);
                        ewd.setMorningStatus(CursorUtil.getStringFromCursor(result, "morning"));
                        ewd.setAfternoonStatus(CursorUtil.getStringFromCursor(result, "afternoon"));
                        ewd.setNightStatus(CursorUtil.getStringFromCursor(result, "night"));
                        ewd.setEventStatus(CursorUtil.getStringFromCursor(result, "event"));
                        ewd.setHighTemp(CursorUtil.getDoubleFromCursor(result, "highTemp"));
                        ewd.setLowTemp(CursorUtil.getDoubleFromCursor(result, "lowTemp"));
                        lastData.add(ewd);
                    }
                }
            } else {
                // With no stored rows for this provider and location, the result is just the
                // placeholder for queryDate.
                WeatherStatusCaching ewd = new WeatherStatusCaching();
                ewd.setDate(Integer.parseInt(queryDate));
                ewd.setUpdateHour(0);
                ewd.setWeatherCP(weatherCP);
                ewd.setLocationKey(locationKey);
                lastData.add(ewd);
            }
        } catch (Exception e) {
            Log.w(TAG, "Current Date Information is wrong!! No Matching Data");
            lastData = null;
        }

        if (result != null) {
            result.close();
        }
        closeDatabase();
        return lastData;
    }

    /**
     * Returns at most two strings: the newest matching row's date_in_milli as decimal text,
     * followed by its summary string. The list is empty when nothing matches, input is missing or
     * the database can't be opened.
     */
    @Override
    public List<String> selectLatestSW(String cp_marker, String locationKey, boolean group) {
        List<String> lastData = new ArrayList<String>();

        if (cp_marker == null || locationKey == null) {
            Log.w(TAG, "latest Loc Information is wrong for select!! No Macthing Data");
            return lastData;
        }

        SQLiteDatabase db = openDatabase();
        if (db == null) return lastData;

        Cursor result = null;

        String group_where_query = group ? "1" : "0";
        String query = "weatherCP=? and is_current=" + group_where_query
                + " and locationKey=?";
        result = db.query(LastestSW_Table_Name, null, // select columns
                query, new String[]{cp_marker, locationKey},
                null, null, "date_in_milli desc");

        if (result != null && result.getCount() > 0) {
            Log.v(TAG, "[latest]number of selected row : " + result.getCount());

            result.moveToPosition(0);

            Long date_in_milli = result.getLong(result.getColumnIndex("date_in_milli"));
            String sw = result.getString(result.getColumnIndex("sw"));

            lastData.add(String.valueOf(date_in_milli));
            lastData.add(sw);
        }

        if (result != null) {
            result.close();
        }
        closeDatabase();

        return lastData;
    }

    /**
     * Removes past-data rows for one date and hour. It matches on the first identifier given, in
     * the order locationKey, locationName, then latitude and longitude as text; errors are logged,
     * not thrown.
     */
    @Override
    public void delete(String localDate, String localHour, String sLatitude, String sLongitude,
                       String locationName, String locationKey) {
        SQLiteDatabase db = openDatabase();
        if (db == null) return;
        try {
            if (locationKey != null) {
                String whereClause = "date = ? and hour=? and locationKey=?";
                db.delete(PastWeather_Table_Name, whereClause,
                        new String[]{localDate, localHour, locationKey});
            } else if (locationName != null) {
                String whereClause = "date = ? and hour=? and cityName=?";
                db.delete(PastWeather_Table_Name, whereClause,
                        new String[]{localDate, localHour, locationName});
            } else {
                String whereClause = "date = ? and hour=? and latitude=? and longitude=?";
                db.delete(PastWeather_Table_Name, whereClause,
                        new String[]{localDate, localHour, sLatitude, sLongitude});
            }
        } catch (Exception e) {
            Log.w(TAG, "Error during delete!!", e);
        } finally {
            closeDatabase();
        }
    }

    /**
     * Drops past-data rows dated two days or more before date. For a date X, the cutoff is X minus
     * 48 hours formatted back to yyyyMMdd, and rows with date <= cutoff are removed, so X-1 and X
     * remain. yyyyMMdd values order the same as text or as numbers, so <= selects the earlier
     * days.
     */
    @Override
    public void deleteOldData(String date) {
        SQLiteDatabase db = openDatabase();
        if (db == null) return;

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date deleteDate;
            deleteDate = df.parse(date);

            Long longTime = Long.valueOf(deleteDate.getTime());
            longTime -= 2 * 24 * 60 * 60 * 1000L;
            deleteDate.setTime(longTime); // subtract 2 days

            String delateDateStr = df.format(deleteDate);
            db.delete(PastWeather_Table_Name, "date <= ?",
                    new String[]{String.valueOf(delateDateStr)});
            Log.v(TAG, "Rows delete older than date : " + delateDateStr);
        } catch (ParseException e) {
            Log.w(TAG, "Parsing Error old Date!!", e);
        }

        closeDatabase();
    }

    /**
     * Applies the same cutoff rule to the history table with a 100-day window, so for date X, rows
     * from X minus 100 days and earlier are removed. An unparseable date is logged and nothing is
     * deleted.
     */
    @Override
    public void deleteOldHistoryData(String date) {
        SQLiteDatabase db = openDatabase();
        if (db == null) return;

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date deleteDate;
            deleteDate = df.parse(date);

            Long longTime = Long.valueOf(deleteDate.getTime());
            longTime -= 100 * 24 * 60 * 60 * 1000L;
            deleteDate.setTime(longTime);

            String delateDateStr = df.format(deleteDate);
            db.delete(HistoryWeather_Table_Name, "date <= ?",
                    new String[]{String.valueOf(delateDateStr)});
            Log.v(TAG, "Rows delete older weather status than date : " + delateDateStr);
        } catch (ParseException e) {
            Log.w(TAG, "Parsing Error old Date!!", e);
        }

        closeDatabase();
    }

    /**
     * A non-empty locationKey equal to the row's, ignoring case, matches at once; a differing key
     * does not reject the row, and the name rules are tried next. A non-empty name equal to the
     * row's, ignoring case, matches unless the two points are 100 km or more apart, so the same
     * name 120 km away is rejected. A differing name matches only when both coordinates are
     * exactly equal. Without a matching key or a non-empty name, nothing matches, even at
     * identical coordinates.
     */
    private boolean checkSamePlace(Location currLocation, Location dbLocation, String locationName, String dbLocationName,
                                  String locationKey, String dbLocationKey) {
        if (locationKey != null && !locationKey.isEmpty() && dbLocationKey != null) {
            if (locationKey.equalsIgnoreCase(dbLocationKey)) return true;
        }

        if (locationName != null && !locationName.isEmpty() && dbLocationName != null) {
            if (locationName.equalsIgnoreCase(dbLocationName)) {
                if (currLocation != null && dbLocation != null) {
                    double distance = currLocation.distanceTo(dbLocation);
                    if (distance >= 100 * 1000) { // same name but 100km or more away
                        return false;
                    }
                }
                return true;
            }else {
                if(currLocation != null && dbLocation != null) {
                    if(currLocation.getLatitude() == dbLocation.getLatitude()
                            && currLocation.getLongitude() == dbLocation.getLongitude()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Writes a past-data row with coordinates given as strings, using the same three-step upsert
     * as insert but without the embedded high/low adjustment. Unlike insert, it returns true only
     * when the result is above 0.
     */
    @Override
    public boolean insertTestData(String date, String hour, String sLatitude, String sLongitude,
                                  String locationName, Double temperature, Double dHighTemp,
                                  Double dLowTemp) {
        long result = 0;

        ContentValues values = new ContentValues();
        if (temperature == null) {
            Log.w(TAG, "Temperature data is null!!");
            return false;
        }

        SQLiteDatabase db = openDatabase();
        if (db == null) return false;

        values.put("date", date);
        values.put("hour", hour);
        values.put("cityName", locationName);
        values.put("latitude", sLatitude);
        values.put("longitude", sLongitude);
        if (temperature != null) {
            values.put("temperature", temperature);
        }
        if (dHighTemp != null) {
            values.put("highTemp", dHighTemp);
        }
        if (dLowTemp != null) {
            values.put("lowTemp", dLowTemp);
        }

        if (locationName != null && locationName.length() > 0) {
            String whereClause = "date=" + date + " and hour=" + hour + " and cityName=?";
            result = db.updateWithOnConflict(PastWeather_Table_Name, values, whereClause, new String[]{locationName},
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
        if (result == 0) {
            String whereClause = "date=" + date + " and hour=" + hour + " and latitude=? and longitude=?";
            result = db.updateWithOnConflict(PastWeather_Table_Name, values, whereClause,
                    new String[]{String.valueOf(sLatitude), String.valueOf(sLongitude)},
                    SQLiteDatabase.CONFLICT_REPLACE);
        }

        if (result == 0)
            result = db.insertWithOnConflict(PastWeather_Table_Name, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        Log.v(TAG, "inserted rowId : " + result);

        closeDatabase();
        if (result > 0) {
            return true;
        }
        return false;
    }

    /**
     * Empties all three tables and returns the total number of rows removed, or -1 when the
     * database can't be opened.
     */
    @Override
    public int deleteTestAll() {
        int rowCount = -1;
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) return rowCount;
            Log.d(TAG, "Before delete all Data");
            rowCount = db.delete(PastWeather_Table_Name, null, null);
            Log.d(TAG, "PastWeather_Table_Name deleted rows : " + rowCount);
            int deleteTableCount = db.delete(HistoryWeather_Table_Name, null, null);
            rowCount += deleteTableCount;
            Log.d(TAG, "HistoryWeather_Table_Name + HistoryWeather_Table_Name deleted rows : " + rowCount);
            deleteTableCount = db.delete(LastestSW_Table_Name, null, null);
            rowCount += deleteTableCount;
            Log.d(TAG, "LastestSW_Table_Name + LastestSW_Table_Name deleted rows : " + rowCount);
            closeDatabase();
        } catch (Exception e) {
            Log.w(TAG, "deleteTestAll error!", e);
        }
        return rowCount;
    }

    /**
     * Empties only the latest-summary table and returns its removed row count, or -1 when the
     * database can't be opened.
     */
    @Override
    public int deleteLatestSW() {
        int rowCount = -1;
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) return rowCount;
            Log.d(TAG, "Before delete all Data");
            int deleteTableCount = db.delete(LastestSW_Table_Name, null, null);
            rowCount = deleteTableCount;
            Log.d(TAG, "LastestSW_Table_Name deleted rows : " + rowCount);
            closeDatabase();
        } catch (Exception e) {
            Log.w(TAG, "deleteTestAll error!", e);
        }
        return rowCount;
    }

}
