package com.lge.lifetracker.provider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.lge.bioitplatform.sdservice.algorithm.goal.GoalUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.database.DBHelper;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.provider.BioDataUriMatcher;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncHandler;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Registers itself as its own account listener in onCreate, so onAccountsUpdated runs both at
 * startup and whenever the device's account list changes.
 */
public class HealthDataProvider extends ContentProvider implements OnAccountsUpdateListener {

    /**
     * Source of the raw SQLiteDatabase used by every CRUD path; initializeAsync replaces it from a
     * worker thread, and each later call to getWritableDatabase or getReadableDatabase goes
     * through whichever helper is set at that moment.
     */
    private DBHelper dbHelper;
    /**
     * Higher-level data access used by the goal, track and activity helpers; set once in onCreate
     * and not replaced by initializeAsync.
     */
    private Database mDb;
    /**
     * Gates the extra debug logging; read from Config when the class loads.
     */
    private static final Boolean debug = Config.DEBUG_MODE;
    /**
     * Tells notifyChange which kind of write is being announced, since motion counter URIs are
     * silenced only for deletes.
     */
    private enum ApiType {
        INSERT, UPDATE, DELETE
    }

    /**
     * Prefix for every log line and exception message, ending in "::" so the method tag follows
     * directly.
     */
    private final static String TAG = HealthDataProvider.class.getSimpleName() + "::";

    /**
     * Fetches both database handles, then registers for account changes on the main thread (the
     * null handler) without an immediate callback, which is why onAccountsUpdated is called once
     * by hand with the current accounts so the "sync_service" preference reflects them from the
     * start. Always returns true, so the provider never reports a failed load.
     */
    @Override
    public boolean onCreate() {

        mDb = Database.getInstance(getContext());
        dbHelper = DBHelper.getInstance(getContext());

        AccountManager accountManager = AccountManager.get(this.getContext());
        accountManager.addOnAccountsUpdatedListener(this, null, false);
        onAccountsUpdated(accountManager.getAccounts());

        return true;
    }

    /**
     * Counts the whole array as inserted: the return value is values.length even when some rows
     * fail and insertInTransaction returns null, and a null array throws NullPointerException
     * before anything runs. Each row's insert trigger fires inside the outer transaction. One
     * notification covers the batch, sent only if at least one row was added and the URI is
     * neither ACTIVITY_VIEW nor GOAL; an empty array returns 0 and notifies nothing.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numValues = values.length;
        // Runs the database work and triggers under this provider's own identity rather than the
        // caller's; the finally block restores the caller's identity.
        long token = Binder.clearCallingIdentity();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = getTable(uri);

        if (table == null) {
            throw new IllegalArgumentException(TAG + "unknown uri: " + uri);
        }

        boolean notify = false;
        try {
            // Outer transaction: each insertInTransaction opens a nested one on the same database,
            // so nothing is committed until the outer endTransaction, and a row that throws leaves
            // the batch unmarked, rolling back everything not already yielded.
            db.beginTransaction();
            for (ContentValues contentValues : values) {
                Uri r = insertInTransaction(uri, table, contentValues);
                if (r != null) {
                    notify = true;
                }
                // Only the outer transaction is open at this point, so yielding is allowed; if
                // another thread is waiting, the rows so far are committed and a new transaction
                // begins, which means a later failure does not undo them.
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
        } finally {
            Binder.restoreCallingIdentity(token);
            db.endTransaction();
        }

        // if need to notify content observer
        BioDataUriMatcher.UriType uriType = BioDataUriMatcher.getUriType(uri);
        // Observers of ACTIVITY_VIEW and GOAL URIs are not told about inserts made here or in
        // insert; syncToNetwork is false so no sync is requested.
        if (notify && (uriType != BioDataUriMatcher.UriType.ACTIVITY_VIEW)
                && (uriType != BioDataUriMatcher.UriType.GOAL)) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return numValues;
    }

    /**
     * Inserts one row and returns its item URI, or null if SQLite rejected the row. The
     * notification is sent for every URI type except ACTIVITY_VIEW and GOAL whether or not the row
     * was added, and notifyChange is not consulted, so temperature, glucose and pressure inserts
     * do notify.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = getTable(uri);

        if (table == null) {
            throw new IllegalArgumentException(TAG + "unknown uri: " + uri);
        }

        if (values == null) {
            throw new IllegalArgumentException(TAG + "parameter is null");
        }

        if (debug) {
            DataLogger.debug(TAG + "[insert]");
        }

        Uri r = insertInTransaction(uri, table, values);
        BioDataUriMatcher.UriType uriType = BioDataUriMatcher.getUriType(uri);
        if ((uriType != BioDataUriMatcher.UriType.ACTIVITY_VIEW)
                && (uriType != BioDataUriMatcher.UriType.GOAL)) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return r;
    }

    /**
     * Wraps a single insert in its own transaction and runs the insert trigger after the
     * transaction ends. SQLiteDatabase.insert reports failure as -1 rather than throwing, so rowId
     * stays below 0 and both the result URI and the trigger's work are skipped; exceptions that do
     * escape are logged and rethrown, and then no trigger runs. When called from bulkInsert the
     * transaction is nested, so the trigger's own writes still land inside the batch's outer
     * transaction.
     */
    private Uri insertInTransaction(Uri uri, String table, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = -1;
        Uri r = null;

        try {
            db.beginTransaction();
            rowId = db.insert(table, null, values);
            if (rowId >= 0) {
                // Appends the new row ID to the caller's URI: row 42 inserted through a collection
                // URI ending in activity yields the same path ending in activity/42.
                r = ContentUris.appendId(uri.buildUpon(), rowId).build();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[insertInTransaction] " + e.toString());
            e.printStackTrace();
            // Only unchecked exceptions can come out of the try block, so the caught Exception can
            // be rethrown without a throws clause.
            throw e;
        } finally {
            db.endTransaction();
        }
        // Runs after endTransaction; the trigger looks the new row up by ID through the same
        // database, so it sees the row just written.
        triggerAfterInsert(uri, values, rowId);

        return r;
    }

    /**
     * Updates through updateInTransaction and returns the affected row count; the notification is
     * sent unless notifyChange excludes this URI type for updates. An unknown URI or null values
     * throw IllegalArgumentException before any write.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int rowCount = 0;
        String table = getTable(uri);
        if (table == null) {
            throw new IllegalArgumentException(TAG + "update -> unknown uri: " + uri);
        }

        if (values == null) {
            throw new IllegalArgumentException(TAG + "parameter is null");
        }

        rowCount = updateInTransaction(uri, table, values, selection, selectionArgs);
        if (debug) {
            DataLogger.debug(TAG + "[update]");
        }
        if (notifyChange(uri, ApiType.UPDATE)) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        return rowCount;
    }

    /**
     * SQLiteQueryBuilder.update exists only from Android Q on, so newer devices get the strict
     * builder, which checks the selection for clauses that try to escape it, while older ones fall
     * back to a plain update inside an explicit transaction. On the Q path no explicit transaction
     * is opened. Either way triggerAfterUpdate runs afterwards with the same values and selection,
     * and a failure on either path propagates before the trigger.
     */
    private int updateInTransaction(Uri uri, String table, ContentValues values,
            String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowCount = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(table);
            builder.setStrict(true);
            rowCount = builder.update(db, values, selection, selectionArgs);
        }
        else {
            try {
                db.beginTransaction();
                rowCount = db.update(table, values, selection, selectionArgs);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                DataLogger.error(TAG + "[updateInTransaction] " + e.toString());
                throw e;
            } finally {
                db.endTransaction();
            }
        }

        triggerAfterUpdate(uri, values, selection, selectionArgs);

        return rowCount;
    }

    /**
     * Deletes through deleteInTransaction and returns the row count. A notification goes out
     * unless notifyChange excludes the URI type for deletes or the URI is ACTIVITY_VIEW.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowCount = 0;
        String table = getTable(uri);
        if (table == null) {
            throw new IllegalArgumentException(TAG + "delete -> unknown uri: " + uri);
        }

        rowCount = deleteInTransaction(uri, table, selection, selectionArgs);
        if (notifyChange(uri, ApiType.DELETE)
                && BioDataUriMatcher.getUriType(uri) != BioDataUriMatcher.UriType.ACTIVITY_VIEW)
            getContext().getContentResolver().notifyChange(uri, null, false);

        return rowCount;
    }

    /**
     * triggerBeforeDelete must run first: deleteTrackData reads the tracks that match the
     * selection to rebuild activity view rows, and they are gone once the delete is done. The
     * delete itself follows the same Android Q split as updateInTransaction; on the older path the
     * transaction is ended in finally, so a failure rolls back because it was never marked
     * successful.
     */
    private int deleteInTransaction(Uri uri, String table, String selection,
            String[] selectionArgs) {
        int rowCount = 0;
        triggerBeforeDelete(uri, selection, selectionArgs);

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(table);
            builder.setStrict(true);
            rowCount = builder.delete(db, selection, selectionArgs);
        }
        else {
            try {
                db.beginTransaction();
                rowCount = db.delete(table, selection, selectionArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        triggerAfterDelete(uri, selection, selectionArgs);

        return rowCount;
    }

    /**
     * Reads from the mapped table through a strict SQLiteQueryBuilder with no grouping. For
     * TRACK_DETAIL_FROM_SERVER URIs an empty result triggers a server request for the track and a
     * second query with the same arguments, whose cursor is returned even if it is still empty.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        String table = getTable(uri);
        if (table == null) {
            throw new IllegalArgumentException(TAG + "query -> unknown uri: " + uri);
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        // The map is built from the caller's own column list with each name mapped to itself, so
        // requested columns pass through unchanged; with no projection the map is cleared and
        // every column is returned.
        if (projection != null) {
            HashMap<String, String> projectionMap = new HashMap<String, String>();
            for (String s : projection) {
                projectionMap.put(s, s);
            }
            builder.setProjectionMap(projectionMap);
        } else {
            builder.setProjectionMap(null);
        }

        //SQL injection prevention setting
        builder.setStrict(true);

        Cursor queryCursor = builder.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);

        if (BioDataUriMatcher.getUriType(uri) == BioDataUriMatcher.UriType.TRACK_DETAIL_FROM_SERVER) {
            // Only an empty local result goes to the server; rows already present are returned
            // without a request.
            if (queryCursor.getCount() == 0) {
                long trackId = 0;

                DataLogger.info(TAG + "[query TrackDetail] getCount  : "
                        + queryCursor.getCount());
                DataLogger.info(TAG + "[query TrackDetail selection] : "
                        + selection);

                // The track ID is taken from the first selection argument, so the selection must
                // place it first; with no arguments trackId stays 0, and a non-numeric argument
                // throws NumberFormatException.
                if (selectionArgs != null) {
                    DataLogger.info(TAG + "[query TrackDetail selectionArgs] : "
                            + selectionArgs[0]);
                    trackId = Long.parseLong(selectionArgs[0]);
                }

                DataLogger.info(TAG + "[query TrackDetail] TrackID : " + trackId);

                // Any failure of the server request is rethrown as IllegalStateException carrying
                // only the message, so the caller gets no cursor and the first cursor is left
                // open.
                try {
                    SyncHandler.getInstance(getContext())
                            .getTrackDetailFromServer(trackId);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IllegalStateException(e.getMessage());
                }

                // If it success getting data from server, requery for the data
                queryCursor.close();
                queryCursor = builder.query(db, projection, selection, selectionArgs, null,
                        null, sortOrder);

                DataLogger.info(TAG + "[query TrackDetail] getCount  : "
                        + queryCursor.getCount());
            }

        }

        return queryCursor;
    }

    /**
     * Builds an item MIME type from the cursor item prefix, the fixed domain and ".bioitplatform."
     * followed by param.
     */
    private String makeItemTypeString(String param) {
        final String prefix = "vnd.android.cursor.item/";
        final String domain = "vnd.lge.com";
        return prefix + domain + ".bioitplatform." + param;
    }

    /**
     * Directory counterpart of makeItemTypeString; the two differ only in the cursor prefix.
     */
    private String makeDirTypeString(String param) {
        final String prefix = "vnd.android.cursor.dir/";
        final String domain = "vnd.lge.com";
        return prefix + domain + ".bioitplatform." + param;
    }

    /**
     * Maps each collection type to a directory MIME type and each _ID type to an item MIME type.
     * Types that getTable resolves but that have no case here, such as ACTIVITY_VIEW,
     * GOAL_ACHIEVEMENT_RATIO_VIEW, CHALLENGE_GOAL, TEMP_ACTIVITY, DEVICE and
     * TRACK_DETAIL_FROM_SERVER, fall through to the IllegalArgumentException at the end. Names do
     * not always match the type: PERSON gives profile and COMPOSITION gives body_composition.
     */
    @Override
    public String getType(Uri uri) {
        BioDataUriMatcher.UriType uriType = BioDataUriMatcher.getUriType(uri);
        switch (uriType) {
            // dir
            case SENSOR:
                return makeDirTypeString("sensor");
            case SENSOR_INFO:
                return makeDirTypeString("sensor_info");
            case MOTION:
                return makeDirTypeString("motion");
            case MOTION_COUNTER:
                return makeDirTypeString("motion_counter");
            case HEART_RATE:
                return makeDirTypeString("heart_rate");
            case STRESS:
                return makeDirTypeString("stress");
            case SLEEP:
                return makeDirTypeString("sleep");
            case SLEEP_DETAIL:
                return makeDirTypeString("sleep_detail");
            case ECG:
                return makeDirTypeString("ecg");
            case PPG:
                return makeDirTypeString("ppg");
            case GSR:
                return makeDirTypeString("gsr");
            case PULSE_OXIMETER:
                return makeDirTypeString("pulse_oximeter");
            case BLOOD_PRESSURE:
                return makeDirTypeString("blood_pressure");
            case BLOOD_GLUCOSE:
                return makeDirTypeString("blood_glucose");
            case TEMPERATURE:
                return makeDirTypeString("temperature");
            case ACTIVITY:
                return makeDirTypeString("activity");
            case ACTIVITY_ALARM:
                return makeDirTypeString("activity_alarm");
            case EVENT:
                return makeDirTypeString("event");
            case PERSON:
                return makeDirTypeString("profile");
            case DISPLAY_UNIT:
                return makeDirTypeString("display_unit");
            case SYNC_OPTION:
                return makeDirTypeString("sync_option");
            case COMPOSITION:
                return makeDirTypeString("body_composition");
            case GOAL:
                return makeDirTypeString("goal");
            case GOAL_ACHIEVEMENT:
                return makeDirTypeString("goal_achievement");
            case TRACK:
                return makeDirTypeString("track");
            case BUDDY:
                return makeDirTypeString("buddy");
            case TRACK_DETAIL:
                return makeDirTypeString("track_detail");
            case RANKING:
                return makeDirTypeString("ranking");
            case SENSOR_LOG:
                return makeDirTypeString("sensor_log");
            case SYNC_METADATA:
                return makeDirTypeString("sync_metadata");
            case HRV:
                return makeDirTypeString("hrv");

                // item
            case SENSOR_ID:
                return makeItemTypeString("sensor");
            case SENSOR_INFO_ID:
                return makeItemTypeString("sensor_info");
            case MOTION_ID:
                return makeItemTypeString("motion");
            case MOTION_COUNTER_ID:
                return makeItemTypeString("motion_counter");
            case HEART_RATE_ID:
                return makeItemTypeString("heart_rate");
            case STRESS_ID:
                return makeItemTypeString("stress");
            case SLEEP_ID:
                return makeItemTypeString("sleep");
            case SLEEP_DETAIL_ID:
                return makeItemTypeString("sleep_detail");
            case ECG_ID:
                return makeItemTypeString("ecg");
            case PPG_ID:
                return makeItemTypeString("ppg");
            case GSR_ID:
                return makeItemTypeString("gsr");
            case PULSE_OXIMETER_ID:
                return makeItemTypeString("pulse_oximeter");
            case BLOOD_PRESSURE_ID:
                return makeItemTypeString("blood_pressure");
            case BLOOD_GLUCOSE_ID:
                return makeItemTypeString("blood_glucose");
            case TEMPERATURE_ID:
                return makeItemTypeString("temperature");
            case ACTIVITY_ID:
                return makeItemTypeString("activity");
            case ACTIVITY_ALARM_ID:
                return makeItemTypeString("activity_alarm");
            case EVENT_ID:
                return makeItemTypeString("event");
            case PERSON_ID:
                return makeItemTypeString("profile");
            case DISPLAY_UNIT_ID:
                return makeItemTypeString("display_unit");
            case SYNC_OPTION_ID:
                return makeItemTypeString("sync_option");
            case COMPOSITION_ID:
                return makeItemTypeString("body_composition");
            case GOAL_ID:
                return makeItemTypeString("goal");
            case GOAL_ACHIEVEMENT_ID:
                return makeItemTypeString("goal_achievement");
            case TRACK_ID:
                return makeItemTypeString("track");
            case BUDDY_ID:
                return makeItemTypeString("buddy");
            case TRACK_DETAIL_ID:
                return makeItemTypeString("track_detail");
            case RANKING_ID:
                return makeItemTypeString("ranking");
            case SENSOR_LOG_ID:
                return makeItemTypeString("sensor_log");
            case SYNC_METADATA_ID:
                return makeItemTypeString("sync_metadata");
            case HRV_ID:
                return makeItemTypeString("hrv");
        }
        throw new IllegalArgumentException(TAG + "getType -> unknown uri: " + uri);
    }

    /**
     * Returns the table for a URI, or null when the type has no case here; every public CRUD
     * method turns that null into IllegalArgumentException. A collection type and its _ID type map
     * to the same table, and the ID in the path is not added to any selection, so only the
     * caller's selection narrows the rows affected.
     */
    private String getTable(Uri uri) {
        String table = null;

        BioDataUriMatcher.UriType uriType = BioDataUriMatcher.getUriType(uri);
        switch (uriType) {
            case SENSOR:
            case SENSOR_ID:
                table = "sensor";
                break;
            case SENSOR_INFO:
            case SENSOR_INFO_ID:
                table = "sensor_info";
                break;
            case MOTION:
            case MOTION_ID:
                table = "motion";
                break;
            case MOTION_COUNTER:
            case MOTION_COUNTER_ID:
                table = "motion_counter";
                break;
            case HEART_RATE:
            case HEART_RATE_ID:
                table = "heart_rate";
                break;
            case STRESS:
            case STRESS_ID:
                table = "stress";
                break;
            case SLEEP:
            case SLEEP_ID:
                table = "sleep";
                break;
            case SLEEP_DETAIL:
            case SLEEP_DETAIL_ID:
                table = "sleep_detail";
                break;
            case ECG:
            case ECG_ID:
                table = "ecg";
                break;
            case PPG:
            case PPG_ID:
                table = "ppg";
                break;
            case GSR:
            case GSR_ID:
                table = "gsr";
                break;
            case PULSE_OXIMETER:
            case PULSE_OXIMETER_ID:
                table = "pulse_oximeter";
                break;
            case BLOOD_PRESSURE:
            case BLOOD_PRESSURE_ID:
                table = "blood_pressure";
                break;
            case BLOOD_GLUCOSE:
            case BLOOD_GLUCOSE_ID:
                table = "blood_glucose";
                break;
            case TEMPERATURE:
            case TEMPERATURE_ID:
                table = "temperature";
                break;
            case ACTIVITY:
            case ACTIVITY_ID:
                table = "activity";
                break;
            case ACTIVITY_ALARM:
            case ACTIVITY_ALARM_ID:
                table = "activity_alarm";
                break;
            case EVENT:
            case EVENT_ID:
                table = "event";
                break;
            case PERSON:
            case PERSON_ID:
                table = "profile";
                break;
            case DISPLAY_UNIT:
            case DISPLAY_UNIT_ID:
                table = "display_unit";
                break;
            case SYNC_OPTION:
            case SYNC_OPTION_ID:
                table = "sync_option";
                break;
            case COMPOSITION:
            case COMPOSITION_ID:
                table = "body_composition";
                break;
            case GOAL:
            case GOAL_ID:
                table = "goal";
                break;
            case GOAL_ACHIEVEMENT:
            case GOAL_ACHIEVEMENT_ID:
                table = "goal_achievement";
                break;
            case TRACK:
            case TRACK_ID:
                table = "track";
                break;
            case BUDDY:
            case BUDDY_ID:
                table = "buddy";
                break;
            case TRACK_DETAIL:
            case TRACK_DETAIL_ID:
            // TRACK_DETAIL_FROM_SERVER reads the same table as the other track detail URIs, which
            // is what lets query rerun unchanged after the server request.
            case TRACK_DETAIL_FROM_SERVER:
                table = "track_detail";
                break;
            case RANKING:
            case RANKING_ID:
                table = "ranking";
                break;
            case SENSOR_LOG:
            case SENSOR_LOG_ID:
                table = "sensor_log";
                break;
            case SYNC_METADATA:
            case SYNC_METADATA_ID:
                table = "sync_metadata";
                break;
            case HRV:
            case HRV_ID:
                table = "hrv";
                break;
            case ACTIVITY_VIEW:
            case ACTIVITY_VIEW_ID:
                table = "activity_view";
                break;
            case GOAL_ACHIEVEMENT_RATIO_VIEW:
            case GOAL_ACHIEVEMENT_RATIO_VIEW_ID:
                table = "goal_achievement_ratio_view";
                break;
            case CHALLENGE_GOAL:
            case CHALLENGE_GOAL_ID:
                table = "challenge_goal";
                break;
            case TEMP_ACTIVITY:
            case TEMP_ACTIVITY_ID:
                table = "temp_activity";
                break;
            case DEVICE:
            case DEVICE_ID:
                table = "device";
                break;
        }
        return table;
    }

    /**
     * Records today's achievement for the most recent goal, unless one already exists, using the
     * day's activity view rows from midnight to now. The rows are summed from the last element
     * back to the first, and the first running total that GoalUtils.isAchieveGoal accepts supplies
     * the achievement's time and sensor; for rows of 3000, 4000 and 5000 steps in array order, the
     * totals checked are 5000, 9000 and 12000. Nothing is written when there is no goal, no view
     * data, an existing record or no total that meets the goal, and a MemoryException from the
     * save is only printed.
     */
    private void createGoalAchievement(long now) {
        /**
         * If current active activity data and step goal is still available,
         * create goal achievement data by using activity data.
         */

        Goal currentGoal = mDb.getRecentGoal(0);
        if (currentGoal == null) {
            return;
        }

        if (debug) {
            DataLogger.debug(TAG + "[createGoalAchievement] goal " + currentGoal.getStep() + " steps from when: "
                    + currentGoal.getFromWhen());
        }

        long start = CalendarUtils.getStartTimeOfDayInMillis(now);

        ActivityViewData[] viewData = mDb.getActivityView(start, now, 0, -1);
        if (viewData == null) {
            if (debug) {
                DataLogger.debug(TAG + "[createGoalAchievement] activityView data is null");
            }
            return;
        }

        // if user goal achievement doesn't exist in db, insert it.
        GoalAchievement todayAchs = mDb.getTodayGoalAchievement(now, currentGoal.getID(), 0);

        if (todayAchs != null) {
            if (debug) {
                DataLogger.debug(TAG + "[createGoalAchievement] user already achieves the goal today at "
                        + todayAchs.getGoalAchievementTime());
            }
            return;
        }

        ActivityViewData summaryData = new ActivityViewData();

        for (int i = viewData.length - 1; i >= 0; i--) {
            ActivityViewData data = viewData[i];
            summaryData.setStep(summaryData.getStep() + data.getStep());
            summaryData.setCalories(summaryData.getCalories() + data.getCalories());
            summaryData.setDistance(summaryData.getDistance() + data.getDistance());

            if (GoalUtils.isAchieveGoal(currentGoal, summaryData)) {
                DataLogger.info(TAG + "[createGoalAchievement] user achieves the goal at "
                        + data.getEndTimestamp());
                GoalAchievement newAchs = new GoalAchievement();
                newAchs.setGoalID(currentGoal.getID());
                newAchs.setSensorID(data.getSensorID());
                newAchs.setGoalAchievementTime(data.getEndTimestamp());
                try {
                    mDb.setGoalAchievement(newAchs);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }

                // Stops after the first match so at most one record is written per call.
                break;
            }
        }
    }

    /**
     * Returns the achievement that should stand for today after a goal change, creating it if
     * needed. An achievement of the old goal dated on the day the new goal began is returned as
     * is; failing that, an existing achievement of the new goal for today; failing that, today's
     * rows are summed from first to last and the first row whose running total meets the new goal
     * is saved with its timezone and returned with the ID from setGoalAchievement. Returns null
     * when there is no view data or no total meets the goal. todayRecentGoal must be non-null;
     * todayOldGoal may be null.
     */
    private GoalAchievement createGoalAchievement(Goal todayOldGoal,
            Goal todayRecentGoal) {

        if (todayOldGoal != null) {
            // if user achieved previous goal today (came before changing goal),
            // remain achievement.
            GoalAchievement todayOldGoalAchievement = mDb.getTodayGoalAchievement(
                    todayRecentGoal.getFromWhen(),
                    todayOldGoal.getID(), 0);
            if (todayOldGoalAchievement != null) {
                return todayOldGoalAchievement;
            }
        }

        long now = Calendar.getInstance().getTimeInMillis();
        // start: midnight
        long start = CalendarUtils.getStartTimeOfDayInMillis(now);

        ActivityViewData[] viewData = mDb.getActivityView(start, now, 0, -1);
        if (viewData == null) {
            return null;
        }

        // if user goal achievement doesn't exist in db, insert it.
        GoalAchievement achs = mDb.getTodayGoalAchievement(now, todayRecentGoal.getID(), 0);
        if (achs != null) {
            return achs;
        }

        ActivityViewData summaryData = new ActivityViewData();
        for (ActivityViewData data : viewData) {
            summaryData.setStep(summaryData.getStep() + data.getStep());
            summaryData.setCalories(summaryData.getCalories() + data.getCalories());
            summaryData.setDistance(summaryData.getDistance() + data.getDistance());

            if (GoalUtils.isAchieveGoal(todayRecentGoal, summaryData)) {
                DataLogger.debug(TAG + "[createGoalAchievement] user achieves the goal from now on");
                achs = new GoalAchievement();
                achs.setGoalID(todayRecentGoal.getID());
                achs.setSensorID(data.getSensorID());
                achs.setTimezone(data.getTimezone());
                achs.setGoalAchievementTime(data.getEndTimestamp());

                try {
                    long seqID = this.mDb.setGoalAchievement(achs);
                    achs.setID(seqID);
                    return achs;
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Re-checks today's existing achievement after an activity insert that whatActivityWasAdded
     * classed as code 2. With no goal or no achievement today it does nothing, so it never creates
     * a record. If today's summed activity view is empty, or the sum no longer meets the current
     * goal, the record is deleted; otherwise getUpdatedGoalAchievement recomputes which row
     * crossed the goal and the record is rewritten, with a MemoryException only printed.
     */
    private void updateGoalAchievementByActivity(long now) {
        Goal currentGoal = mDb.getRecentGoal(0);
        if (currentGoal == null) {
            return;
        }

        if (debug) {
            DataLogger.debug(TAG + "[updateGoalAchievementByActivity] goal " + currentGoal.getStep()
                    + " steps from when: " + currentGoal.getFromWhen());
        }

        GoalAchievement todayAch = mDb.getTodayGoalAchievement(now, currentGoal.getID(), 0);
        if (todayAch == null) {
            return;
        }

        long start = CalendarUtils.getStartTimeOfDayInMillis(now);

        ActivityViewData summaryData = mDb.getSumActivityView(start, now);
        if (summaryData == null) {
            if (debug) {
                DataLogger.debug(TAG + "[updateGobalAchievementByActivity] delete goal achievement");
            }
            mDb.deleteGoalAchievementByID(todayAch.getID());
            return;
        }

        if (GoalUtils.isAchieveGoal(currentGoal, summaryData)) {
            todayAch = getUpdatedGoalAchievement(now, todayAch, currentGoal);
            try {
                mDb.updateGoalAchievement(todayAch);
            } catch (MemoryException me) {
                me.printStackTrace();
            }
        } else {
            if (debug) {
                DataLogger.debug(TAG + "[updateGoalAchievementByActivity] delete goal achievement");
            }
            mDb.deleteGoalAchievementByID(todayAch.getID());
        }
    }

    /**
     * Called after a goal insert. createGoalAchievement first makes sure a record exists for
     * today, and without one there is nothing to adjust. The activity total is then taken only
     * from midnight to the new goal's fromWhen, and GoalUtils.compareGoal selects the change: 0
     * leaves a met goal untouched, any other result recomputes the time, and when the goal is not
     * met only -1 deletes the record. oldGoal may be null here and is passed to compareGoal as is.
     */
    private void updateGoalAchievementByGoal() {
        // Re-evaluates today's goal achievement after the goal was changed.
        Goal currentGoal = mDb.getRecentGoal(0);
        if (currentGoal == null) {
            return;
        }

        Goal oldGoal = mDb.getOldGoal(0);

        GoalAchievement achs = createGoalAchievement(oldGoal, currentGoal);

        if (achs == null) {
            return;
        }

        long start = CalendarUtils.getStartTimeOfDayInMillis(currentGoal.getFromWhen());

        ActivityViewData summaryData = mDb.getSumActivityView(start, currentGoal.getFromWhen());
        if (summaryData == null) {
            return;
        }

        int comparedResult = GoalUtils.compareGoal(oldGoal, currentGoal);

        if (GoalUtils.isAchieveGoal(currentGoal, summaryData)) {
            // Add goal achievement is done in createGoalAchievement function. So do nothing
            // if unchanged.
            if (comparedResult != 0) {
                // getUpdatedGoalAchievement also sets the goal ID when a total meets the goal, so
                // a record carried over from the old goal is reassigned to the current one.
                achs = getUpdatedGoalAchievement(currentGoal.getFromWhen(), achs, currentGoal);
                try {
                    mDb.updateGoalAchievement(achs);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (comparedResult == -1) {
                if (debug) {
                    DataLogger.debug(TAG + "[updateGoalAchievementByGoal] delete goal achievement");
                }
                mDb.deleteGoalAchievementByID(achs.getID());
            }
        }
    }

    /**
     * Rewrites the passed achievement in place and returns the same object. Today's activity view
     * rows from midnight to now are summed from the last element back to the first, and at the
     * first total that meets OldGoal the record takes that row's end time, sensor and timezone
     * plus OldGoal's ID, keeping its own ID. If no total meets the goal the object comes back
     * unchanged.
     */
    private GoalAchievement getUpdatedGoalAchievement(long now, GoalAchievement achoFlag,
            Goal OldGoal) {
        long start = CalendarUtils.getStartTimeOfDayInMillis(now);

        ActivityViewData summaryData = new ActivityViewData();

        ActivityViewData viewData[] = mDb.getActivityView(start, now, 0, -1);

        for (int size = viewData.length - 1; size >= 0; size--) {
            ActivityViewData data = viewData[size];
            summaryData.setStep(summaryData.getStep() + data.getStep());
            summaryData.setCalories(summaryData.getCalories() + data.getCalories());
            summaryData.setDistance(summaryData.getDistance() + data.getDistance());
            if (GoalUtils.isAchieveGoal(OldGoal, summaryData)) {
                achoFlag.setID(achoFlag.getID());
                achoFlag.setGoalAchievementTime(data.getEndTimestamp());
                achoFlag.setGoalID(OldGoal.getID());
                achoFlag.setSensorID(data.getSensorID());
                achoFlag.setTimezone(data.getTimezone());
                break;
            }
        }
        return achoFlag;
    }

    /**
     * Keeps activity view rows in step after a track update, acting only when a selection is given
     * and the new values carry the sensor ID equal to the Constant value compared below. Only the
     * first track returned for the selection is used. A track that starts before the midnight of
     * its end day is split across the two days; otherwise values without _id are copied onto
     * matching activity view rows when they carry syncFlag, and values with _id rebuild the
     * track's view row as a whole.
     */
    private void updateTrackData(ContentValues values, String selection, String[] selectionArgs) {

        if (selection == null) {
            return;
        }

        Long editedSensorId = values.getAsLong("sensorID");
        if (editedSensorId == null || editedSensorId != Constant.SENSOR_ID_GOOGLE_STEP_COUNTER) {
            return;
        }

        TrackData[] tracks = mDb.getTrack(selection, selectionArgs);

        if (tracks == null) {
            return;
        }

        TrackData track = tracks[0];
        long trID = track.getID();
        long start = track.getStartTimestamp();
        long end = track.getEndTimestamp();
        // midnight is the start of the day containing end, so start < midnight <= end whenever the
        // split branch runs, which keeps trackDuration above zero for the divisions below.
        long midnight = CalendarUtils.getStartTimeOfDayInMillis(end);
        int step = track.getSteps();
        double calories = track.getCalories();
        double distance = track.getDistance();

        long trackDuration = end - start;

        DataLogger.debug(TAG + "[updateTrackData] start: " + start + ", end: " + end
                + ", midnight: " + midnight);

        if (midnight > start) {
            ActivityViewData[] views = mDb.getActivityViewByTrackID(midnight, end, trID);

            // set activity view by track data
            if (views == null) {
                // No view row for this track exists yet after midnight, so the existing row is cut
                // at midnight and a second row is stored for the rest.
                ActivityViewData dataA = new ActivityViewData(track);
                if (Config.DEBUG_MODE) {
                    DataLogger.debug(TAG + "[updateTrackData] pass by midnight");
                }
                // set activity view before midnight
                dataA.setEndTimestamp(midnight);

                // Shares are proportional to time: a track from 23:00 to 01:00 with 1200 steps
                // gives 1h / 2h = 0.5, so 600 steps before midnight and 600 after. The int cast
                // truncates, so with 3 steps the halves are 1 and 1.
                double durationRate = (double) (midnight - start) / trackDuration;
                dataA.setStep((int) (step * durationRate));
                dataA.setCalories(calories * durationRate);
                dataA.setDistance(distance * durationRate);

                try {
                    if (Config.DEBUG_MODE) {
                        DataLogger.debug(TAG + "[updateTrackData] start: " + dataA.getStartTimestamp()
                                + ", end: " + dataA.getEndTimestamp());
                    }
                    this.mDb.updateActivityView(dataA);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }

                // set activity view after midnight
                dataA.setStartTimestamp(midnight);
                dataA.setEndTimestamp(end);
                durationRate = (double) (end - midnight) / trackDuration;
                dataA.setStep((int) (step * durationRate));
                dataA.setCalories(calories * durationRate);
                dataA.setDistance(distance * durationRate);

                try {
                    if (Config.DEBUG_MODE) {
                        DataLogger.debug(TAG + "[updateTrackData] start: " + dataA.getStartTimestamp()
                                + ", end: " + dataA.getEndTimestamp());
                    }

                    this.mDb.setActivityView(dataA, -1);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
                return;
            }

            // A post-midnight row already exists, so only its end and its share of the totals are
            // refreshed; the pre-midnight row is left as it was.
            ActivityViewData dataA = views[0];

            dataA.setEndTimestamp(end);

            // update duration of day track.
            double durationRate = (double) (end - midnight) / trackDuration;
            dataA.setStep((int) (step * durationRate));
            dataA.setCalories(calories * durationRate);
            dataA.setDistance(distance * durationRate);

            try {
                if (Config.DEBUG_MODE) {
                    DataLogger.debug(TAG + "[updateTrackData] start: " + dataA.getStartTimestamp()
                            + ", end: " + dataA.getEndTimestamp());
                }

                this.mDb.updateActivityView(dataA);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
            return;
        }

        // From here on the track lies within a single day.
        if (values.getAsLong("_id") == null) {
            if (values.getAsLong("syncFlag") != null) {
                selection = selection.replaceAll("startTimestamp", "startTimestamp");
                // Parentheses keep the caller's OR terms together so the added trackID != -1
                // condition applies to the whole selection.
                selection = "(" + selection + ") AND trackID != -1";

                if (Config.DEBUG_MODE) {
                    DataLogger.debug(TAG + "[updateTrackData] update activity view with track startTime");
                }
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                // Same Android Q split as updateInTransaction; the row count is not used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                    builder.setTables("activity_view");
                    builder.setStrict(true);
                    builder.update(db, values, selection, selectionArgs);
                } else {
                    db.update("activity_view", values, selection, selectionArgs);
                }
            }
            return;
        }

        // The track was read after the update ran, so the rebuilt view row already reflects the
        // new values.
        ActivityViewData data = new ActivityViewData(track);
        try {
            if (Config.DEBUG_MODE) {
                DataLogger.debug(TAG + "[updateTrackData] start: " + data.getStartTimestamp() + ", end: "
                        + data.getEndTimestamp());
            }

            this.mDb.updateActivityView(data);
        } catch (MemoryException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each activity matched by the selection, clears the non-track activity view rows in its
     * time window, then adds a view row for every overlapping activity from a different sensor and
     * removes that activity by its time span and sensor. If that leaves no view data for today,
     * the detected pattern type preference is reset to 0.
     */
    private void deleteActivityData(String selection, String[] selectionArgs) {
        DataLogger.debug(TAG + "[deleteActivityData] delete activityView data to be related activity");

        ActivityData[] deletedActivities = mDb.getActivity(selection, selectionArgs);

        // reconstruct activityView table without deleted activity data
        for (ActivityData deleted : deletedActivities) {
            long startTs = deleted.getTimestamp();
            // The window spans the activity's duration from its timestamp, e.g. a timestamp of
            // 1,000,000 ms and a duration of 600,000 ms give an end of 1,600,000 ms.
            long endTs = startTs + deleted.getDuration();
            int beDeletedSensorID = deleted.getSensorID();

            this.mDb.deleteActivityViewExceptTrack(startTs, endTs, 0);
            ActivityData[] activityOverlap = this.mDb.getActivityOverlap(startTs, endTs);
            if (activityOverlap == null) {
                continue;
            }

            DataLogger.debug(TAG + "[deleteActivityData] reconstruct activityView table from "
                    + startTs + " to " + endTs);
            for (ActivityData data : activityOverlap) {
                // Activities from the deleted activity's own sensor are not added back, so the
                // removed data does not reappear in the view.
                if (data.getSensorID() == beDeletedSensorID) {
                    continue;
                }

                ActivityViewData reconstData = new ActivityViewData(data);
                try {
                    DataLogger.debug(TAG + "[deleteActivityData] reset ActivityView");
                    this.mDb.setActivityView(reconstData, -1);
                    this.mDb.deleteActivity(data.getTimestamp(), data.getTimestamp() + data.getDuration(),
                            data.getSensorID());
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
            }
        }

        if (this.mDb.getTodayActivityView() == null) {
            Preference.getInstance(getContext());
            Preference.putInt(getContext(), "key_detected_pattern_type", 0);
        }
    }

    /**
     * Validity check used when rebuilding activity views after a track delete. The duration cap is
     * 1000 * 60 * 60 * 6 = 21,600,000 ms: a duration of 21,600,001 fails unless the sensor ID is
     * 77777, while exactly 21,600,000 passes. Negative durations, any negative step, calorie or
     * distance value, and a zero timestamp also fail.
     */
    public boolean isAvailableActivityData(ActivityData data) {
        // 6 hours
        if (data.getDuration() > (1000 * 60 * 60 * 6) && data.getSensorID() != 77777) {
            DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - duration : "
                    + data.getDuration());
            return false;
        }

        if (data.getDuration() < 0) {
            DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - duration : "
                    + data.getDuration());
            return false;
        }

        if (data.getStep() < 0 || data.getCalories() < 0 || data.getDistance() < 0) {
            DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - value : "
                    + data.getStep() + " / " + data.getCalories() + " / " + data.getDistance());
            return false;
        }

        // invalidated timestamp
        if (data.getTimestamp() == 0) {
            DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - ts : "
                    + data.getTimestamp());
            return false;
        }

        return true;
    }

    /**
     * Runs before a track delete, reading the tracks that the delete's selection matches. For each
     * one, the activity view rows in its time window are removed and rebuilt from overlapping
     * activities that pass isAvailableActivityData. Unlike deleteActivityData, no activity rows
     * are removed and no sensor is skipped. Afterwards the detected pattern type is reset to 0 if
     * today has no view data left.
     */
    private void deleteTrackData(String selection, String[] selectionArgs) {

        final TrackData[] tracks = mDb.getTrack(selection, selectionArgs);

        if (tracks == null) {
            DataLogger.debug(TAG
                    + "[deleteActivityViewData] there are not track data to be deleted");
            return;
        }

        for (TrackData deletedTrack : tracks) {
            DataLogger.debug(TAG + "[deleteActivityViewData] deleted track ID: "
                    + deletedTrack.getID());

            final long startTs = deletedTrack.getStartTimestamp();
            final long endTs = deletedTrack.getEndTimestamp();
            // Cleared before the overlap lookup so the rebuilt rows do not sit alongside the
            // track's own row.
            mDb.deleteActivityView(startTs, endTs, 0);

            final ActivityData[] activityOverlap = mDb.getActivityOverlap(startTs, endTs);

            if (activityOverlap == null) {
                continue;
            }

            DataLogger.debug(TAG
                    + "[deleteTrackData] reconstruct activityView table from " + startTs
                    + " to " + endTs);

            for (ActivityData data : activityOverlap) {
                if (!isAvailableActivityData(data)) {
                    continue;
                }

                ActivityViewData reconstData = new ActivityViewData(data);
                try {
                    DataLogger.debug(TAG + "[deleteTrackData] reset ActivityView");
                    this.mDb.setActivityView(reconstData, -1);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
            }
        }

        if (this.mDb.getTodayActivityView() == null) {
            Preference.getInstance(getContext());
            Preference.putInt(getContext(), "key_detected_pattern_type", 0);
        }
    }

    /**
     * Sets the ranking order type from the most recent goal: goal type 2 gives calories, 3 gives
     * distance and any other value steps. With no goal the stored order type is left as it was.
     */
    private void updateSyncMetaData() {
        Goal currentGoal = mDb.getRecentGoal(0);
        if (currentGoal == null) {
            return;
        }

        String orderType;
        int goalType = currentGoal.getGoalType();

        if (goalType == 2) {
            orderType = "calories";
        } else if (currentGoal.getGoalType() == 3) {
            orderType = "distance";
        } else {
            orderType = "steps";
        }

        DataLogger.debug(TAG + "[updateSyncMetaData] goalType:" + orderType);
        SyncMetaDataUtils.setRankingOrderType(getContext(), orderType);
    }

    /**
     * Looks the inserted activity up by row ID and classifies it by the listed codes. Calories are
     * compared with Double.compare, so any value other than 0.0, including -0.0 and NaN, counts as
     * added; zero calories from sensor 77777 gives 2; zero calories from any other sensor, or no
     * row found, gives 3.
     */
    private int whatActivityWasAdded(long rowId) {
        // return value
        // 1 : activity was added
        // 2 : activity was deleted
        // 3 : nothing triggered -> just insert still activity

        ActivityData insertedActivity = mDb.getActivity(rowId);
        if (insertedActivity != null) {
            if (Double.compare(insertedActivity.getCalories(), (double) 0) != 0) {
                if (debug) {
                    DataLogger.debug(TAG + "[isAddedActivity] activity was added");
                }
                return 1;
            } else if (insertedActivity.getSensorID() == 77777) {
                if (debug) {
                    DataLogger.debug(TAG + "[isAddedActivity] activity was deleted manually");
                }
                return 2;
            } else {
                if (debug) {
                    DataLogger.debug(TAG + "[isAddedActivity] still activity was inserted");
                }
            }
        }

        return 3;
    }

    /**
     * Dispatches post-insert work by URI type; failed inserts with rowId below 0 are ignored.
     * While "restore_now" is on only TRACK inserts continue, and while "migration_state" is 1 or
     * 2, activity and track rows timestamped before today's midnight are ignored, using the column
     * getTimestampFieldName names for the URI. Track inserts from sensors other than 11401 and
     * 11403 add a view row and may create today's achievement; activity inserts dated today create
     * or re-check it by whatActivityWasAdded's code; goal inserts re-evaluate it and the ranking
     * order.
     */
    private void triggerAfterInsert(Uri uri, ContentValues values, long rowId) {
        if (rowId < 0) {
            return;
        }

        // One timestamp is taken up front so the same-day checks and the achievement helpers all
        // share the same now.
        Long time = Calendar.getInstance().getTimeInMillis();
        BioDataUriMatcher.UriType uriType = BioDataUriMatcher.getUriType(uri);

        boolean restoreNow = Preference.getBoolean(getContext(), "restore_now", false);
        if (restoreNow && uriType != BioDataUriMatcher.UriType.TRACK) {
            return;
        }

        if (uriType == BioDataUriMatcher.UriType.ACTIVITY || uriType == BioDataUriMatcher.UriType.TRACK) {
            int migrationState = Preference.getInt(getContext(), "migration_state", 0);
            if (migrationState == 1
                    || migrationState == 2) {
                long todayStartTimestamp = CalendarUtils.getStartTimeOfDayInMillis(time);
                String timeStampFieldName = getTimestampFieldName(uri);
                if (values.getAsLong(timeStampFieldName) < todayStartTimestamp) {
                    return;
                }
            }
        }

        if (Config.DEBUG_MODE) {
            DataLogger.debug(TAG + "[triggerAfterInsert]");
        }

        switch (uriType) {
            case TRACK:
                // getAsInteger gives an Integer that is widened to long for the comparisons below.
                long sensorID = values.getAsInteger("sensorID").intValue();
                if (sensorID != 11401
                        && sensorID != 11403) {
                    try {
                        DataLogger.debug(TAG
                                + "[triggerAfterInsert] add activity view data with track ID: "
                                + rowId);
                        // The view row is built from the track as read back by its new row ID, not
                        // from the raw values.
                        mDb.setActivityView(new ActivityViewData(mDb.getTrack(rowId)), -1);
                    } catch (MemoryException e) {
                        e.printStackTrace();
                    }

                    // The achievement is only considered when the track starts on today's date in
                    // the track's own timezone.
                    if (CalendarUtils.isSameDay(time, values.getAsLong("startTimestamp"),
                            values.getAsString("timezone"))) {
                        createGoalAchievement(time);
                    }
                }
                break;

            case ACTIVITY:
                if (CalendarUtils.isSameDay(time, values.getAsLong("timestamp"),
                        values.getAsString("timezone"))) {
                    /*
                     * if there are more than two activities at once -> check when some activity
                     * was added
                     */
                    int added = whatActivityWasAdded(rowId);
                    if (added == 1) {
                        createGoalAchievement(time);
                    } else if (added == 2) {
                        updateGoalAchievementByActivity(time);
                    }
                }
                break;

            case GOAL:
                updateGoalAchievementByGoal();
                updateSyncMetaData();
                break;

        }
    }

    /**
     * Skipped entirely while "restore_now" is on. TRACK updates go to updateTrackData;
     * ACTIVITY_VIEW updates whose values include an endTimestamp on today's date, in the timezone
     * from the same values, try to create today's achievement. Other types get no follow-up.
     */
    private void triggerAfterUpdate(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        boolean restoreNow = Preference.getBoolean(getContext(), "restore_now", false);
        if (restoreNow) {
            return;
        }

        BioDataUriMatcher.UriType uriType = BioDataUriMatcher.getUriType(uri);
        switch (uriType) {
            case TRACK:
                updateTrackData(values, selection, selectionArgs);
                break;

            case ACTIVITY_VIEW:
                // create the achievement when today's activity view was updated
                String timeZone = values.getAsString("timezone");
                Long endTime = values.getAsLong("endTimestamp");
                long now = Calendar.getInstance().getTimeInMillis();
                if (endTime != null && CalendarUtils.isSameDay(now, endTime, timeZone)) {
                    createGoalAchievement(now);
                }
                break;
        }
    }

    /**
     * Only TRACK deletes have preparatory work, and it must happen while the rows still exist;
     * during a restore it is skipped, so view rows built from the deleted tracks are left in
     * place.
     */
    private void triggerBeforeDelete(Uri uri, String selection, String[] selectionArgs) {
        boolean restoreNow = Preference.getBoolean(getContext(), "restore_now", false);
        if (restoreNow) {
            return;
        }

        switch (BioDataUriMatcher.getUriType(uri)) {
            case TRACK:
                if (selection == null) {
                    DataLogger.debug(TAG + "[triggerBeforeDelete] delete all");
                }
                deleteTrackData(selection, selectionArgs);
                break;
        }
    }

    private void triggerAfterDelete(Uri uri, String selection, String[] selectionArgs) {
        switch (BioDataUriMatcher.getUriType(uri)) {
            case TRACK:
                break;
        }
    }

    /**
     * Decides whether update and delete announce the change; the insert paths use their own
     * checks. Temperature, blood glucose, blood pressure and ranking collection URIs stay silent
     * for both, motion counter URIs only for deletes, and every other type notifies.
     */
    private boolean notifyChange(Uri uri, ApiType type) {
        boolean ret = true;
        switch (BioDataUriMatcher.getUriType(uri)) {
            case TEMPERATURE:
            case TEMPERATURE_ID:
            case BLOOD_GLUCOSE:
            case BLOOD_GLUCOSE_ID:
            case BLOOD_PRESSURE:
            case BLOOD_PRESSURE_ID:
            case RANKING:
                ret = false;
                break;
            case MOTION_COUNTER:
            case MOTION_COUNTER_ID:
                if (type == ApiType.DELETE) {
                    ret = false;
                }
                break;
        }

        return ret;
    }

    /**
     * Returns the name of the timestamp column of the table behind the given uri.
     */
    private String getTimestampFieldName(Uri uri) {
        // Types not listed below keep this default.
        String columnName = "timestamp";

        BioDataUriMatcher.UriType uriType = BioDataUriMatcher.getUriType(uri);

        // the cases are ordinals of BioDataUriMatcher.UriType
        switch (uriType.ordinal()) {
            case 3:
            case 4:
            case 53:
            case 54:
            case 65:
            case 66:
                columnName = "startTimestamp";
                break;
            case 27:
            case 28:
                columnName = "from_when";
                break;
            case 29:
            case 30:
                columnName = "goal_achievement_time";
                break;
            case 67:
            case 68:
            case 69:
                columnName = "timestamp";
                break;
        }

        return columnName;
    }

    /**
     * Sets the "sync_service" preference from whether any account has the fixed account type
     * compared below; when none does, it also broadcasts the account-removed action. A null array
     * changes nothing. Called directly from onCreate and afterwards by AccountManager on the main
     * thread.
     */
    @Override
    public void onAccountsUpdated(Account[] accountArr) {
        DataLogger.info(TAG + "[onAccountsUpdated] LG Account is updated");
        boolean isLGAccountExisted = false;
        if (accountArr != null) {
            for (Account a : accountArr) {
                if (Config.SECURITY) {
                    DataLogger.info(TAG + "[onAccountsUpdated] LG Account=> type: " + a.type
                            + ", name: " + a.name);
                }
                if (a.type.equals("com.lge.lifetracker")) {
                    isLGAccountExisted = true;
                }
            }
            if (!isLGAccountExisted) {
                Preference.putBoolean(getContext(), "sync_service", false);
                Intent intent = new Intent();
                intent.setAction("com.lge.agentaccount.action.ACCOUNT_REMOVED");
                getContext().sendBroadcast(intent);
            } else {
                Preference.putBoolean(getContext(), "sync_service", true);
            }
        }
    }

    /**
     * Handles the provider call API. For "resetDB" it starts initializeAsync and then pauses 150
     * ms, which gives the worker a head start but does not wait for it to finish. Every method,
     * known or not, gets an empty Bundle.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        final String RESET_DB = "resetDB";
        if (RESET_DB.equals(method)) {
            Log.i(TAG, "call: resetDB");
            initializeAsync();
            SystemClock.sleep(150);
        }

        return new Bundle();
    }

    /**
     * Closes the current helper and fetches DBHelper again on a new thread, then opens the
     * writable database there so the opening work stays off the calling thread. A SQLiteException
     * is only logged, and dbHelper keeps the freshly fetched instance.
     */
    private void initializeAsync() {
        Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "initializeAsync: start");
                try {
                    if (dbHelper != null) {
                        dbHelper.close();
                    }

                    dbHelper = DBHelper.getInstance(getContext());
                    dbHelper.getWritableDatabase();
                } catch (SQLiteException ex) {
                    DataLogger.error(TAG + "[onCreate] Unable to open database for writing." + ex.toString());
                }
            }
        });
        initThread.start();
    }
}
