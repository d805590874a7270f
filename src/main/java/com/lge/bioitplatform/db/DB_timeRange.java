/*
 * Reads, adds and deletes time-range rows (start offset, end offset, extra value) through the
 * app's content resolver, always using the provider's TIME_RANGE content URI. Each method builds
 * its own selection string or ContentValues, makes a single resolver call, and turns the result
 * into an array, a row id or a count. The insert and the deletes log any exception and return -1
 * or 0 instead of throwing it.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lge.bioitplatform.data.TimeRange;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_timeRange {
    private static final String TAG = DB_timeRange.class.getSimpleName() + "::";
    /**
     * Column positions used by selectTimeRange. With a null projection these hold only if the
     * provider returns startTmOffset, endTmOffset and extraVal as its first three columns, in that
     * order.
     */
    private static final int IDX_STARTTMOFFSET                         = 0;
    private static final int IDX_ENDTMOFFSET                           = 1;
    private static final int IDX_EXTRAVAL                              = 2;

    Context mContext;
    ContentResolver cr;

    public DB_timeRange(Context mContext) {
        this.mContext = mContext;
        cr = mContext.getContentResolver();
    }

    /**
     * Matches rows whose startTmOffset equals the argument exactly, not a range. When nothing
     * matches it returns a zero-length array rather than null, so callers can loop without a null
     * check.
     */
    public TimeRange[] selectTimeRange(long startTmOffset) {
        TimeRange[] aBioData;
        int i=0;

        String selection = "startTmOffset" + " == " + startTmOffset;
        Cursor cursor = cr.query(BPBioDataContract.TIME_RANGE.CONTENT_URI, null, selection, null, null);

        int count = cursor.getCount();
        if(count==0) {
            cursor.close();
            return new TimeRange[0];
        }

        // The array is sized from getCount, and moveToNext fills it from index 0 upward, so three
        // matches fill indices 0, 1 and 2.
        aBioData = new TimeRange[count];

        while(cursor.moveToNext()) {
            aBioData[i] = new TimeRange();
            aBioData[i].setStartTmOffset(cursor.getLong(IDX_STARTTMOFFSET));
            aBioData[i].setEndTmOffset(cursor.getLong(IDX_ENDTMOFFSET));
            aBioData[i].setExtraVal(cursor.getInt(IDX_EXTRAVAL));
            i++;
        }

        if(cursor != null) {
            cursor.close();
        }

        return aBioData;
    }

    /**
     * Returns the new row's id, parsed from the URI the insert hands back, or -1 if either the
     * insert or the parsing throws.
     */
    public long insertSaveTime(TimeRange timeRange) {
        ContentValues values = new ContentValues();
        values.put("startTmOffset", timeRange.getStartTmOffset());
        values.put("endTmOffset", timeRange.getEndTmOffset());
        values.put("extraVal", timeRange.getExtraVal());

        long idx = -1;
        try {
            idx = ContentUris.parseId(cr.insert(BPBioDataContract.TIME_RANGE.CONTENT_URI, values));
        }catch( Exception e ) {
            Log.e(TAG,"[insertSaveTime] "+e.toString());
            idx = -1;
        }
        return idx;
    }

    public int deleteTimeRange(int extrval, long startTM, long appTM_H) {
        int result = 0;
        // Half-open range: startTM is included and appTM_H excluded, so 100 and 200 remove offsets
        // 100 through 199 of the given extra value.
        String selection = "startTmOffset"
                + " >= " + startTM
                + " and " + "startTmOffset"
                + " < " + appTM_H
                + " and " + "extraVal"
                + " == " + extrval;
        try {
            result = cr.delete(BPBioDataContract.TIME_RANGE.CONTENT_URI, selection, null);
        } catch (Exception e) {
            Log.e(TAG, "[deleteTimeRange] " + e.toString());
            result = 0;
        }
        return result;
    }

    /**
     * A null selection matches every row, so this empties the table and returns how many rows were
     * removed. A result of 0 also covers a failed delete.
     */
    public int deleteSaveTime() {

        int result = 0;
        try {
            result = cr.delete(BPBioDataContract.TIME_RANGE.CONTENT_URI, null, null);
        } catch (Exception e) {
            Log.e(TAG, "[deleteSaveTime] " + e.toString());
            result = 0;
        }
        return result;
    }
}
