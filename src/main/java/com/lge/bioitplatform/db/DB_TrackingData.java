/*
 * Moves exercise-session records (TrackingData) into and out of the tracking-data table of the
 * BPBioDataContract content provider, through cr. Writes fill ContentValues keyed by column name,
 * and reads copy cursor columns into new TrackingData objects by the fixed IDX_* positions. Rows
 * are found by startTimestamp: by half-open range, by exact value, or by the clause that
 * makeWhereClauseTrackTimeStamp builds. The sync column links the methods: insertTrackingData and
 * updateTrackdata store 0, getUnPhoneSyncedList reads rows whose sync is 0, and updateSyncFlag
 * changes the value. The array readers return null, not an empty array, when nothing matches.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.TrackingData;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_TrackingData  extends ISQLDML<TrackingData>{

    /**
     * Passes the context to the base constructor and also keeps its own copy in mContext.
     */
    public DB_TrackingData(Context _context){
        super(_context);
        mContext = _context;
    }

    private static final String TAG = DB_TrackingData.class.getSimpleName() +"::";
    @Override
    public long set(TrackingData value, int type) {
        return 0;
    }

    @Override
    public TrackingData[] get(long startMillis, long endMillis, int order, int count) {
        return new TrackingData[0];
    }

    @Override
    public TrackingData[] get(long startMillis, long endMillis, ArrayList<Long> option, int field, int order, int count) {
        return new TrackingData[0];
    }

    /**
     * The IDX_* values are column positions in a cursor row, used with getLong, getInt and
     * getFloat. The read methods query with a null projection, so these positions hold only while
     * the table's columns stay in this order. Adding, removing or reordering a column means these
     * values must change with it.
     */
    private static final int IDX_ID = 0;
    public static final int IDX_STARTTIMESTAMP = 1;
    public static final int IDX_EXERCISETYPE = 2;
    public static final int IDX_GOALINTENSITY = 3;
    public static final int IDX_AVGHR = 4;
    public static final int IDX_AVGSPEED = 5;
    public static final int IDX_CALORIE = 6;
    public static final int IDX_DISTANCE = 7;
    public static final int IDX_DURATION = 8;
    public static final int IDX_MAX_ABSOLUTE_ALTITUDE = 9;
    public static final int IDX_MAX_RELATIVE_ALTITUDE = 10;
    public static final int IDX_ALTITUDE_OFFSET = 11;
    public static final int IDX_ENDTIMESTAMP = 12;
    public static final int IDX_SYNC = 13;
    public static final int IDX_GPX = 14;

    Context mContext;

    /**
     * Every field of data goes into its own column, and sync is set to 0, so the new row is picked
     * up by getUnPhoneSyncedList until updateSyncFlag changes it. Success returns 1, not the new
     * row id. A failure returns -1.
     */
    public long insertTrackingData(TrackingData data) {
        ContentValues contenValues = new ContentValues();
        contenValues.put("startTimestamp", Long.valueOf(data.getStartTimestamp()));
        contenValues.put("exerciseType", Integer.valueOf(data.getExersice()));
        contenValues.put("goalIntensity", Integer.valueOf(data.getGoalIntensity()));
        contenValues.put("avgHR", Integer.valueOf(data.getAvrHr()));
        contenValues.put("avgSpeed", Float.valueOf(data.getAvrSpeed()));
        contenValues.put("calorie", Integer.valueOf(data.getCalories()));
        contenValues.put("distance", Integer.valueOf(data.getDistance()));
        contenValues.put("duration", Integer.valueOf(data.getDuration()));
        contenValues.put("maxAbsoluteAltitude", Integer.valueOf(data.getMaxAbAltitude()));
        contenValues.put("maxRelativeAltitude", Float.valueOf(data.getMaxReAltitude()));
        contenValues.put("altitudeOffset", Integer.valueOf(data.getAltitudeOffset()));
        contenValues.put("endTimestamp", Long.valueOf(data.getEndtimestamp()));
        contenValues.put("sync", 0);
	// Stays -1 unless the insert returns a URI whose id parses to zero or more, so an insert that
	// returns no usable id still reports -1.
	long returnValue = -1;

        try {
            Uri uri = cr.insert(BPBioDataContract.TRACKING_DATA.CONTENT_URI, contenValues);
	    long lId = ContentUris.parseId(uri);
            if (lId >= 0) {
                returnValue = 1;
            }
        } catch (Exception e) {
            Log.e(TAG, "[insertTRACKING_DATA] " + e.toString());
        }

        return returnValue;
    }

    /**
     * Returns the number of rows that were deleted, or 0 if the delete call throws. With from=999
     * and until=999 and type=1, the range becomes 0 to 999999999999999, and every row whose
     * startTimestamp lies in that range is removed.
     */
    public int deleteTrackingData(int type, long from, long until) {
        int iRet = 0;
        // 999 for both bounds selects the whole time range
        if(from == 999 && until == 999) {
            from = 0;
            until = 999999999999999L;
        }

        // type 999 deletes every row regardless of the range
        if(type == 999) {
            try {
                iRet = cr.delete(BPBioDataContract.TRACKING_DATA.CONTENT_URI,  null, null);
            } catch (Exception e) {
                Log.e(TAG, "[deleteActivityInfo] " + e.toString());
            }
        } else {
            // The range is half-open. With from=1000 and until=2000, a row starting at 1000 is
            // deleted, but a row starting at 2000 is kept.
            String strWherePhrase = "startTimestamp" + " >= " + from + " and startTimestamp" + " < " + until;

            try {
                iRet = cr.delete(BPBioDataContract.TRACKING_DATA.CONTENT_URI,  strWherePhrase, null);
            } catch (Exception e) {
                Log.e(TAG, "[deleteActivityInfo] " + e.toString());
            }
        }
        return iRet;
    }



    /**
     * Both arguments set to 0 selects all rows through getStarttimeAllCursor. Any other pair is
     * read as a half-open range on startTimestamp: the first argument is the inclusive lower bound
     * and the second is the exclusive upper bound. Returns null if the cursor is null or has no
     * rows.
     */
    public TrackingData[] selectTrackingData(long a_strFromDate, long a_nStarttime) {
        TrackingData[] result = null;
        String strWherePhrase;

        if ((a_strFromDate == 0) && (a_nStarttime == 0)){
            Cursor cursor = getStarttimeAllCursor(BPBioDataContract.TRACKING_DATA.CONTENT_URI, 2);

            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    // The array is sized from getCount before the loop, so it has exactly one slot
                    // per row, and i moves forward once per moveToNext.
                    result = new TrackingData[cursor.getCount()];
                    int i = 0;
                    while (cursor.moveToNext()) {
                        result[i] = new TrackingData();
                        result[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
                        result[i].setExersice(cursor.getInt(IDX_EXERCISETYPE));
                        result[i].setGoalIntensity(cursor.getInt(IDX_GOALINTENSITY));
                        result[i].setAvrHr(cursor.getInt(IDX_AVGHR));
                        result[i].setAvrSpeed(cursor.getFloat(IDX_AVGSPEED));
                        result[i].setCalories(cursor.getInt(IDX_CALORIE));
                        result[i].setDistance(cursor.getInt(IDX_DISTANCE));
                        result[i].setDuration(cursor.getInt(IDX_DURATION));
                        result[i].setMaxAbAltitude(cursor.getInt(IDX_MAX_ABSOLUTE_ALTITUDE));
                        result[i].setMaxReAltitude(cursor.getFloat(IDX_MAX_RELATIVE_ALTITUDE));
                        result[i].setAltitudeOffset(cursor.getInt(IDX_ALTITUDE_OFFSET));
                        result[i].setEndtimestamp(cursor.getLong(IDX_ENDTIMESTAMP));
                        i++;
                    }
                }
                if (cursor != null)
                    cursor.close();
            }
        } else {
            // With arguments 1000 and 2000, this builds "startTimestamp >= 1000 and startTimestamp
            // < 2000". The bounds are pasted into the text as numbers, and no selection arguments
            // are used.
            strWherePhrase = "startTimestamp" + " >= " + a_strFromDate + " and startTimestamp" + " < " + a_nStarttime;
            Cursor cursor = cr.query(BPBioDataContract.TRACKING_DATA.CONTENT_URI,
                                        null,
                                        strWherePhrase,
                                        null,
                                        null);

            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    result = new TrackingData[cursor.getCount()];
                    int i = 0;
                    while (cursor.moveToNext()) {
                        result[i] = new TrackingData();
                        result[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
                        result[i].setExersice(cursor.getInt(IDX_EXERCISETYPE));
                        result[i].setGoalIntensity(cursor.getInt(IDX_GOALINTENSITY));
                        result[i].setAvrHr(cursor.getInt(IDX_AVGHR));
                        result[i].setAvrSpeed(cursor.getFloat(IDX_AVGSPEED));
                        result[i].setCalories(cursor.getInt(IDX_CALORIE));
                        result[i].setDistance(cursor.getInt(IDX_DISTANCE));
                        result[i].setDuration(cursor.getInt(IDX_DURATION));
                        result[i].setMaxAbAltitude(cursor.getInt(IDX_MAX_ABSOLUTE_ALTITUDE));
                        result[i].setMaxReAltitude(cursor.getFloat(IDX_MAX_RELATIVE_ALTITUDE));
                        result[i].setAltitudeOffset(cursor.getInt(IDX_ALTITUDE_OFFSET));
                        result[i].setEndtimestamp(cursor.getLong(IDX_ENDTIMESTAMP));
                        i++;
                    }
                }
                if (cursor != null)
                    cursor.close();
            }
        }

        return result;
    }


    /**
     * Like selectTrackingData, but a non-zero argument must match startTimestamp exactly, so at
     * most the rows sharing that one start time come back. A value of 0 returns all rows. Returns
     * null when the cursor is null or empty.
     */
    public TrackingData[] selectSyncTrackingData(long a_strFromDate) {
        TrackingData[] result = null;
        String strWherePhrase ;
        if (a_strFromDate == 0){
            Cursor cursor = getStarttimeAllCursor(BPBioDataContract.TRACKING_DATA.CONTENT_URI, 2);

            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    result = new TrackingData[cursor.getCount()];
                    int i = 0;
                    while (cursor.moveToNext()) {
                        result[i] = new TrackingData();
                        result[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
                        result[i].setExersice(cursor.getInt(IDX_EXERCISETYPE));
                        result[i].setGoalIntensity(cursor.getInt(IDX_GOALINTENSITY));
                        result[i].setAvrHr(cursor.getInt(IDX_AVGHR));
                        result[i].setAvrSpeed(cursor.getFloat(IDX_AVGSPEED));
                        result[i].setCalories(cursor.getInt(IDX_CALORIE));
                        result[i].setDistance(cursor.getInt(IDX_DISTANCE));
                        result[i].setDuration(cursor.getInt(IDX_DURATION));
                        result[i].setMaxAbAltitude(cursor.getInt(IDX_MAX_ABSOLUTE_ALTITUDE));
                        result[i].setMaxReAltitude(cursor.getFloat(IDX_MAX_RELATIVE_ALTITUDE));
                        result[i].setAltitudeOffset(cursor.getInt(IDX_ALTITUDE_OFFSET));
                        result[i].setEndtimestamp(cursor.getLong(IDX_ENDTIMESTAMP));
                        i++;
                    }
                }
                if (cursor != null)
                    cursor.close();
            }
        } else {
            // An exact match is used because startTimestamp is the key that the update methods
            // also match on.
            strWherePhrase = "startTimestamp" + " = " + a_strFromDate;
            Cursor cursor = cr.query(BPBioDataContract.TRACKING_DATA.CONTENT_URI,
                                        null,
                                        strWherePhrase,
                                        null,
                                        null);

            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    result = new TrackingData[cursor.getCount()];
                    int i = 0;
                    while (cursor.moveToNext()) {
                        result[i] = new TrackingData();
                        result[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
                        result[i].setExersice(cursor.getInt(IDX_EXERCISETYPE));
                        result[i].setGoalIntensity(cursor.getInt(IDX_GOALINTENSITY));
                        result[i].setAvrHr(cursor.getInt(IDX_AVGHR));
                        result[i].setAvrSpeed(cursor.getFloat(IDX_AVGSPEED));
                        result[i].setCalories(cursor.getInt(IDX_CALORIE));
                        result[i].setDistance(cursor.getInt(IDX_DISTANCE));
                        result[i].setDuration(cursor.getInt(IDX_DURATION));
                        result[i].setMaxAbAltitude(cursor.getInt(IDX_MAX_ABSOLUTE_ALTITUDE));
                        result[i].setMaxReAltitude(cursor.getFloat(IDX_MAX_RELATIVE_ALTITUDE));
                        result[i].setAltitudeOffset(cursor.getInt(IDX_ALTITUDE_OFFSET));
                        result[i].setEndtimestamp(cursor.getLong(IDX_ENDTIMESTAMP));
                        i++;
                    }
                }
                if (cursor != null)
                    cursor.close();
            }
        }

        return result;
    }

    /**
     * Always returns a TrackingData object. When the table is empty or the cursor is null, the
     * object keeps whatever values its constructor gives it, so callers cannot tell "no row" from
     * a row with those values.
     */
    public TrackingData getLatestTrackingData() {
        TrackingData result = new TrackingData();
        Cursor cursor = cr.query(BPBioDataContract.TRACKING_DATA.CONTENT_URI,
                                    null,
                                    null,
                                    null,
                                    " startTimestamp DESC LIMIT 1 ");

        // moveToNext is false on an empty cursor, so no fields are set in that case.
        if ((cursor != null) && (cursor.moveToNext())) {
            result.setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
            result.setExersice(cursor.getInt(IDX_EXERCISETYPE));
            result.setGoalIntensity(cursor.getInt(IDX_GOALINTENSITY));
            result.setAvrHr(cursor.getInt(IDX_AVGHR));
            result.setAvrSpeed(cursor.getFloat(IDX_AVGSPEED));
            result.setCalories(cursor.getInt(IDX_CALORIE));
            result.setDistance(cursor.getInt(IDX_DISTANCE));
            result.setDuration(cursor.getInt(IDX_DURATION));
            result.setMaxAbAltitude(cursor.getInt(IDX_MAX_ABSOLUTE_ALTITUDE));
            result.setMaxReAltitude(cursor.getFloat(IDX_MAX_RELATIVE_ALTITUDE));
            result.setAltitudeOffset(cursor.getInt(IDX_ALTITUDE_OFFSET));
            result.setEndtimestamp(cursor.getLong(IDX_ENDTIMESTAMP));
        }
        if (cursor != null)
            cursor.close();

        return result;
    }

    /**
     * Reads every row through the same getStarttimeAllCursor call that the two select methods use.
     * Returns null when the cursor is null or empty. If an exception occurs while reading, it is
     * printed, and the array is still returned with its later slots left null.
     */
    public TrackingData[] getAll() {
        TrackingData[] result = null;

        Cursor cursor = getStarttimeAllCursor(BPBioDataContract.TRACKING_DATA.CONTENT_URI, 2);

        // When the cursor is null, the inner close check can never be true; the method just
        // returns null.
        if (cursor == null) {
            if (cursor != null)
                cursor.close();
            return null;
        }

        try {
            if (cursor.getCount() != 0) {
                result = new TrackingData[cursor.getCount()];
                int i = 0;

                while (cursor.moveToNext()) {
                    result[i] = new TrackingData();

                    result[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
                    result[i].setExersice(cursor.getInt(IDX_EXERCISETYPE));
                    result[i].setGoalIntensity(cursor.getInt(IDX_GOALINTENSITY));
                    result[i].setAvrHr(cursor.getInt(IDX_AVGHR));
                    result[i].setAvrSpeed(cursor.getFloat(IDX_AVGSPEED));
                    result[i].setCalories(cursor.getInt(IDX_CALORIE));
                    result[i].setDistance(cursor.getInt(IDX_DISTANCE));
                    result[i].setDuration(cursor.getInt(IDX_DURATION));
                    result[i].setMaxAbAltitude(cursor.getInt(IDX_MAX_ABSOLUTE_ALTITUDE));
                    result[i].setMaxReAltitude(cursor.getFloat(IDX_MAX_RELATIVE_ALTITUDE));
                    result[i].setAltitudeOffset(cursor.getInt(IDX_ALTITUDE_OFFSET));
                    result[i].setEndtimestamp(cursor.getLong(IDX_ENDTIMESTAMP));
                    i++;
                }
            } else {
                // On an empty cursor the early return still passes through finally, so close is
                // called a second time there.
                cursor.close();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return result;
    }

    /**
     * Writes only the sync column on the rows that match the clause built for a_Timestamp, and
     * leaves every other column as it was. Returns the number of updated rows, or 0 when the
     * update throws. Setting a non-zero value takes the rows out of getUnPhoneSyncedList.
     */
    public int updateSyncFlag(long a_Timestamp, int a_nSync) {
        String strWherePhrase;
        ContentValues cv = new ContentValues();
        cv.put("sync", a_nSync);

        // The clause comes from makeWhereClauseTrackTimeStamp. The two update methods below build
        // theirs the same way, so all three affect the same rows for a given timestamp.
        strWherePhrase = makeWhereClauseTrackTimeStamp(BPBioDataContract.TRACKING_DATA.CONTENT_URI, a_Timestamp);
        int ret=0;
        try {
            ret = cr.update(BPBioDataContract.TRACKING_DATA.CONTENT_URI, cv, strWherePhrase, null);
        } catch (Exception e) {
            Log.d("TrackData","DB_HeartRate::updateSyncFlag->"+e.toString());
        }
        return ret;
    }

    /**
     * Stores a_nStep in the altitudeOffset column of the matching rows and changes nothing else.
     * Returns the count of updated rows, or 0 on an exception.
     */
    public int updateStep(long a_Timestamp, int a_nStep) {

        String strWherePhrase;
        ContentValues cv = new ContentValues();
        cv.put("altitudeOffset", a_nStep);
        strWherePhrase = makeWhereClauseTrackTimeStamp(BPBioDataContract.TRACKING_DATA.CONTENT_URI, a_Timestamp);
        int ret=0;
        try {
            ret = cr.update(BPBioDataContract.TRACKING_DATA.CONTENT_URI, cv, strWherePhrase, null);
        } catch (Exception e) {
            Log.d("TrackData","DB_HeartRate::updateStep->"+e.toString());
        }
        return ret;
    }

    /**
     * Overwrites every column of the matching rows with value. startTimestamp is written too, so a
     * row can move to a new start time if value differs from a_Timestamp. sync is reset to 0, so
     * the row counts as unsynced again.
     */
    public int updateTrackdata(long a_Timestamp, TrackingData value) {

        String strWherePhrase;
        ContentValues contenValues = new ContentValues();
        contenValues.put("startTimestamp", Long.valueOf(value.getStartTimestamp()));
        contenValues.put("exerciseType", Integer.valueOf(value.getExersice()));
        contenValues.put("goalIntensity", Integer.valueOf(value.getGoalIntensity()));
        contenValues.put("avgHR", Integer.valueOf(value.getAvrHr()));
        contenValues.put("avgSpeed", Float.valueOf(value.getAvrSpeed()));
        contenValues.put("calorie", Integer.valueOf(value.getCalories()));
        contenValues.put("distance", Integer.valueOf(value.getDistance()));
        contenValues.put("duration", Integer.valueOf(value.getDuration()));
        contenValues.put("maxAbsoluteAltitude", Integer.valueOf(value.getMaxAbAltitude()));
        contenValues.put("maxRelativeAltitude", Float.valueOf(value.getMaxReAltitude()));
        contenValues.put("altitudeOffset", Integer.valueOf(value.getAltitudeOffset()));
        contenValues.put("endTimestamp", Long.valueOf(value.getEndtimestamp()));
        contenValues.put("sync", 0);
        strWherePhrase = makeWhereClauseTrackTimeStamp(BPBioDataContract.TRACKING_DATA.CONTENT_URI, a_Timestamp);
        // Starts at 1 and changes only when update reports a negative count. An exception is
        // logged and leaves the 1 in place. Zero matched rows also returns 1.
        int returnValue = 1;

        try {
            int nRet = cr.update(BPBioDataContract.TRACKING_DATA.CONTENT_URI, contenValues, strWherePhrase, null);

            if (nRet < 0) {
                returnValue = -1;
            }
        } catch (Exception e) {
            Log.d("TrackData","DB_UPDATETRACKER::Error->"+e.toString());
        }
        return returnValue;
    }

    /**
     * Returns the cursor from the provider for rows whose sync is exactly 0, in the provider's
     * default order. The caller owns the cursor and must close it.
     */
    protected Cursor getCursorByPhoneSyncFlag(Uri uri) {
        return cr.query(uri,
                null, // projection
                "sync = 0",
                null, // selectionArgs
                null );
    }

    /**
     * Gathers the rows with sync 0 that insertTrackingData and updateTrackdata leave behind. A
     * caller would then mark them with updateSyncFlag. Returns null when there is no cursor or no
     * row. An exception while reading is logged, and the array is returned with the slots it did
     * not reach left null.
     */
    public TrackingData[] getUnPhoneSyncedList() {
        TrackingData[] result = null;
        Cursor cursor = getCursorByPhoneSyncFlag(BPBioDataContract.TRACKING_DATA.CONTENT_URI);

        if (cursor == null) {
            return null;
        }

        try {
            // The cursor is closed here and then again in finally, because the return still runs
            // the finally block.
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }
            result = new TrackingData[cursor.getCount()];

            int i = 0;

            while (cursor.moveToNext()) {
                result[i] = new TrackingData();

                result[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
                result[i].setExersice(cursor.getInt(IDX_EXERCISETYPE));
                result[i].setGoalIntensity(cursor.getInt(IDX_GOALINTENSITY));
                result[i].setAvrHr(cursor.getInt(IDX_AVGHR));
                result[i].setAvrSpeed(cursor.getFloat(IDX_AVGSPEED));
                result[i].setCalories(cursor.getInt(IDX_CALORIE));
                result[i].setDistance(cursor.getInt(IDX_DISTANCE));
                result[i].setDuration(cursor.getInt(IDX_DURATION));
                result[i].setMaxAbAltitude(cursor.getInt(IDX_MAX_ABSOLUTE_ALTITUDE));
                result[i].setMaxReAltitude(cursor.getFloat(IDX_MAX_RELATIVE_ALTITUDE));
                result[i].setAltitudeOffset(cursor.getInt(IDX_ALTITUDE_OFFSET));
                result[i].setEndtimestamp(cursor.getLong(IDX_ENDTIMESTAMP));
                i++;
            }
        } catch (Exception e) {
            Log.d("TrackData",e.toString());
        } finally {
            // The cursor cannot be null at this point, because the null case returned before the
            // try block.
            cursor.close();
        }
        return result;
    }

    @Override
    public int delete(long from, long until, int type) {
        return 0;
    }
}
