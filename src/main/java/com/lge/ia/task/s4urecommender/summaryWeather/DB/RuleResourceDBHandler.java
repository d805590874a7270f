/*
 * Looks up weather rule thresholds for a location in a local SQLite database and copies them onto
 * a WeatherRuleResource. The constructor opens a writable database through
 * RuleResourceDBOpenHelper. It stores both the helper and the connection in static fields, so
 * every instance shares one connection, and building a new handler releases the one opened before
 * it. Each read first calls openDB() to reopen the shared connection if needed, then queries, then
 * calls closeDB(), which leaves the connection open; only close() releases it. select() matches
 * rows by country, optional state and a latitude/longitude box, and reads the row with the highest
 * level.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

public class RuleResourceDBHandler {
    static final String TAG = "RuleResourceDBHandler";
    /**
     * Shared by all instances because it is static; close() sets it to null, and it is assigned
     * again only by the constructor or by openDB().
     */
    private static SQLiteDatabase mDb;
    /**
     * Also static; once close() has nulled it, select() returns early, and openDB() can no longer
     * reopen the connection.
     */
    private static RuleResourceDBOpenHelper helper;
    static final String DB_NAME = "RuleResource.db";
    /**
     * Passed to the helper on each construction; raising it makes SQLiteOpenHelper run its upgrade
     * path the next time the database is opened.
     */
    private static final int DB_VERSION = 8;
    /**
     * Both table names are handed to the helper and reused in the queries below, so a rename must
     * stay consistent in both places.
     */
    static final String LocationRule_Table_Name = "LocationRule";
    static final String RuleVersion_Table_Name = "VersionTable";
    Context mContext = null;

    public RuleResourceDBHandler(Context context) {
        mContext = context;
        Log.d(TAG, "***** mDb created *****");
        // The fields are static, so this releases any connection and helper left by an earlier
        // instance before they are overwritten.
        close();
        helper = new RuleResourceDBOpenHelper(mContext, DB_NAME, null, DB_VERSION, LocationRule_Table_Name, RuleVersion_Table_Name);
        // Any failure to open here propagates out of the constructor, unlike openDB(), which
        // swallows it.
        mDb = helper.getWritableDatabase();
    }

    /**
     * Closes the connection before its helper, and nulls each one so a second call does nothing.
     */
    public void close() {
        if (mDb != null){
            mDb.close();
            mDb = null;
            Log.d(TAG, "***** mDb close *****");
        }
        if(helper != null) {
            helper.close();
            helper = null;
            Log.d(TAG, "***** helper close *****");
        }
    }

    // The database is kept open here; it is released in close()
    public void closeDB() {
    }

    /**
     * Reopens only when there is no connection or it has been closed. Any exception, including the
     * NullPointerException raised when helper is null after close(), is caught and logged, so
     * callers must check mDb afterwards rather than rely on the declared SQLException.
     */
    public void openDB() throws SQLException {
        try{
            if(mDb == null || !mDb.isOpen()){
                Log.d(TAG, "***** mDb open *****");
                mDb = helper.getWritableDatabase();
            }
        } catch (Exception e){
            Log.w(TAG, "openDB() - Exception : " + e.getMessage());
        }
    }

    /**
     * Returns the loc_rule_ver column of the first version row, or null when the table is empty or
     * missing, or when the query fails.
     */
    public Integer getDBVersion() {
        Log.d(TAG, "getDBVersion()");
        Integer versionInfo = null;
        Cursor versionInfoCursor = null;

        try{
            openDB();

            if(mDb != null) {
                // No selection and no sort order are given, so "first row" means whatever order
                // SQLite returns.
                versionInfoCursor = mDb.query(RuleVersion_Table_Name, null, null, null, null, null, null);

                if(versionInfoCursor != null && versionInfoCursor.getCount() > 0) {
                    versionInfoCursor.moveToPosition(0);
                    versionInfo = CursorUtil.getIntFromCursor(versionInfoCursor, "loc_rule_ver");
                }
            }
        } catch (Exception e) {
            /**
             * Exception means there is no Table
             */
            Log.w(TAG, "Version Table is not exist... Return null");
        } finally {
            // The cursor is closed in finally so it is released even when the query throws.
            if(versionInfoCursor != null) {
                versionInfoCursor.close();
            }
            closeDB();
        }

        return versionInfo;
    }

    /**
     * Fills in and returns the same object that was passed in. On every miss or failure it returns
     * that object unchanged, so the caller's existing values stay. A field is overwritten only
     * when its column yields a non-null value, so a row with empty columns keeps the caller's
     * values for those fields.
     */
    public WeatherRuleResource select(WeatherRuleResource ruleResouce, String country, String state, Double latitude, Double longitude) {
        // A null state is allowed and simply skips the state-specific query; a null helper means
        // close() has already run.
        if(country == null || latitude == null || longitude == null || helper == null) {
            Log.w(TAG, "Loc Information is wrong for select!! No Macthing Data");
            return ruleResouce;
        }

        try{
            // openDB() catches its own exceptions, so the real check for a usable connection is
            // the one that follows.
            openDB();
        } catch (Exception e) {
            Log.w(TAG, "Select get ReadableDatabase failed!");
            closeDB();
            return ruleResouce;
        }
        if(mDb == null || !mDb.isOpen()) {
            Log.w(TAG, "Select get ReadableDatabase failed!");
            return ruleResouce;
        }

        Cursor cursor = null;
        String whereClause = null;
        String[] selectionArgs = null;

        // First pass: try a row for the exact country and state. An empty state is treated like
        // null and goes straight to the country-only query.
        if(state != null && !state.isEmpty()) {
            // Country and state are bound as arguments, while the two Doubles are written into the
            // text by string concatenation. The bounds are inclusive: with latitude 37.5, a row
            // with latitude_low 37.5 and latitude_high 40 matches.
            whereClause = ("country=?"
                    + " and " + "state=?"
                    + " and " + "latitude_low" + "<=" + latitude
                    + " and " + "latitude_high" + ">=" + latitude
                    + " and " + "longitude_low" + "<=" + longitude
                    + " and " + "longitude_high" + ">=" + longitude);
            selectionArgs = new String[] { country, state };

            // Sorting by level descending puts the highest-level matching row first, and only that
            // first row is read below.
            cursor = mDb.query(LocationRule_Table_Name
                    , null,                                                   // Columns to return
                    whereClause,                                              // Columns for the where clause
                    selectionArgs,                                            // Values for the where clause
                    null,                                                     // Don't group the rows
                    null,                                                     // Don't filter by row groups
                    "level" + " desc");                                       // The sort order
        }

        // Reached when the state query found nothing or was skipped (cursor still null). A
        // non-null empty cursor is closed before it is replaced.
        if(cursor == null || cursor.getCount() <= 0) {
            if(cursor != null) {
                Log.d(TAG, "Location Rule Query 1st step is null!");
                cursor.close();
            }

            // Second pass drops the state test, so any row for the country whose box contains the
            // point qualifies, again highest level first.
            whereClause = ("country=?"
                    + " and " + "latitude_low" + "<=" + latitude
                    + " and " + "latitude_high" + ">=" + latitude
                    + " and " + "longitude_low" + "<=" + longitude
                    + " and " + "longitude_high" + ">=" + longitude);
            selectionArgs = new String[] { country };

            cursor = mDb.query(LocationRule_Table_Name
                    , null,                                                   // Columns to return
                    whereClause,                                              // Columns for the where clause
                    selectionArgs,                                            // Values for the where clause
                    null,                                                     // Don't group the rows
                    null,                                                     // Don't filter by row groups
                    "level" + " desc");                                       // The sort order

            // Neither pass matched, so the resource is returned untouched.
            if(cursor == null || cursor.getCount() <= 0) {
                if(cursor != null) {
                    Log.d(TAG, "Location Rule Query 2nd step is null!");
                    cursor.close();
                }
                closeDB();
                return ruleResouce;
            }
        }

        try{
            if (cursor != null && cursor.getCount() > 0) {
                int cnt = cursor.getCount();
                Log.d(TAG, "number of selected row : " + cursor.getCount());
                if (cnt == 0) {
                    if(cursor != null) {
                        cursor.close();
                    }
                    closeDB();
                    return ruleResouce;
                }
                // Only the first row, the highest level, is applied.
                cursor.moveToPosition(0);
                //Exist Data
                if(CursorUtil.getStringFromCursor(cursor, "country")!= null) {
                    Double tempDouble;
                    // Each column is converted with intValue(), which truncates toward zero: 12.7
                    // becomes 12 and -3.9 becomes -3.
                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "dry_avg");
                    if(tempDouble != null){
                        ruleResouce.humidityDryThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "dry_min");
                    if(tempDouble != null){
                        ruleResouce.minHumidityDryThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "wind");
                    if(tempDouble != null){
                        ruleResouce.strongWindSpeedThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "rain_heavy");
                    if(tempDouble != null){
                        ruleResouce.heavyRainFallThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "rain_moderate");
                    if(tempDouble != null){
                        ruleResouce.moderateRainFallThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "rain_light");
                    if(tempDouble != null){
                        ruleResouce.lightRainFallThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "snow_heavy");
                    if(tempDouble != null){
                        ruleResouce.heavySnowFallThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "snow_moderate");
                    if(tempDouble != null){
                        ruleResouce.moderateSnowFallThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "snow_light");
                    if(tempDouble != null){
                        ruleResouce.lightSnowFallThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "tempgap");
                    if(tempDouble != null){
                        ruleResouce.bigTempGapThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "tempgap");
                    if(tempDouble != null){
                        ruleResouce.bigTempGapThreshold = tempDouble.intValue();
                    }

                    // The fallback for lower temperatures is read separately from the general gap
                    // read just above.
                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "tempgap_low");
                    if(tempDouble != null){
                        ruleResouce.bigTempGapLowtempMaxThreshold = tempDouble.intValue();
                    }

                    // Monthly thresholds are stored in columns tempgap_1 .. tempgap_12
                    for (int i = 0; i < 12; ++i) {
                        // Index i maps to column i + 1, so bigTempGapThresholdArray[0] takes
                        // tempgap_1 and index 11 takes tempgap_12. The array must hold at least 12
                        // entries, or the exception handler below stops the copy partway.
                        tempDouble = CursorUtil.getDoubleFromCursor(cursor, "tempgap_" + (i + 1));
                        if(tempDouble != null){
                            ruleResouce.bigTempGapThresholdArray[i] = tempDouble.intValue();
                        }
                    }

                    // The four warm_*_gap columns and the four cold_*_gap columns that follow fill
                    // matching warmer and colder fields in the same order: average, high, low,
                    // then current.
                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "warm_avg_gap");
                    if(tempDouble != null){
                        ruleResouce.avgTempDiffWarmerThresghold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "warm_high_gap");
                    if(tempDouble != null){
                        ruleResouce.diffHTWarmerThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "warm_low_gap");
                    if(tempDouble != null){
                        ruleResouce.diffLTWarmerThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "warm_cur_gap");
                    if(tempDouble != null){
                        ruleResouce.diffTempWarmerThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "cold_avg_gap");
                    if(tempDouble != null){
                        ruleResouce.avgTempDiffColderThresghold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "cold_high_gap");
                    if(tempDouble != null){
                        ruleResouce.diffHTColderThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "cold_low_gap");
                    if(tempDouble != null){
                        ruleResouce.diffLTColderThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "cold_cur_gap");
                    if(tempDouble != null){
                        ruleResouce.diffTempColderThreshold = tempDouble.intValue();
                    }

                    // Each band is stored as a low/high pair of columns, read one pair at a time
                    // in the order cold, cool, warm, hot.
                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "cold_low");
                    if(tempDouble != null){
                        ruleResouce.lowerthresholdColder = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "cold_high");
                    if(tempDouble != null){
                        ruleResouce.higherthresholdColder = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "cool_low");
                    if(tempDouble != null){
                        ruleResouce.lowerthresholdCooler = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "cool_high");
                    if(tempDouble != null){
                        ruleResouce.higherthresholdCooler = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "warm_low");
                    if(tempDouble != null){
                        ruleResouce.lowerthresholdWarmer = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "warm_high");
                    if(tempDouble != null){
                        ruleResouce.higherthresholdWarmer = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "hot_low");
                    if(tempDouble != null){
                        ruleResouce.lowerthresholdHotter = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "hot_high");
                    if(tempDouble != null){
                        ruleResouce.higherthresholdHotter = tempDouble.intValue();
                    }

                    // The single-value blazing and frigid limits follow, then the *_cont and
                    // *_trans counts, each copied the same way.
                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "blazing");
                    if(tempDouble != null){
                        ruleResouce.thresholdBlazing = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "frigid");
                    if(tempDouble != null){
                        ruleResouce.thresholdFrigid = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "sunny_cont");
                    if(tempDouble != null){
                        ruleResouce.contSunnyThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "sunny_trans");
                    if(tempDouble != null){
                        ruleResouce.transSunnyThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "rainy_cont");
                    if(tempDouble != null){
                        ruleResouce.contRainyThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "rainy_trans");
                    if(tempDouble != null){
                        ruleResouce.transRainyThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "snowy_cont");
                    if(tempDouble != null){
                        ruleResouce.contSnowyThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "hot_cont");
                    if(tempDouble != null){
                        ruleResouce.contHotThreshold = tempDouble.intValue();
                    }

                    tempDouble = CursorUtil.getDoubleFromCursor(cursor, "cold_cont");
                    if(tempDouble != null){
                        ruleResouce.contColdThreshold = tempDouble.intValue();
                    }
                }
            }
        } catch (Exception e) {
            // Fields assigned before the failing column keep their new values, so after an
            // exception the resource may be only partly updated.
            Log.w(TAG, "There is exception during updating rule!!");
        }

        // Placed after the catch so the cursor is released whether or not the copy threw.
        if(cursor != null) {
            cursor.close();
        }
        // closeDB() keeps the shared connection open for the next call; it is released only by
        // close() or by constructing another handler.
        closeDB();

        return ruleResouce;
    }

    /**
     * Removes every row from the location rule table and leaves the version table untouched.
     * Returns -1 when no connection could be opened or when the delete throws, otherwise the value
     * returned by delete().
     */
    public int deleteTestAll() {
        int deletedRow = -1;
        try{
            openDB();
            //For test
            if (mDb != null) {
                Log.d(TAG, "Before delete all RuleResource Data");
                // A null where clause with null arguments applies the delete to all rows of the
                // table.
                deletedRow = mDb.delete(LocationRule_Table_Name, null, null);
                Log.d(TAG, "RuleResource Table deleted rows : " + deletedRow);
            }
        } catch (Exception e) {
            Log.w(TAG, "deleteTestAll error!", e);
        }
        // Called outside the try block, so it runs after both a successful delete and a logged
        // failure.
        closeDB();
        return deletedRow;
    }

}
