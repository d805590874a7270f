/*
 * Reads and writes GPS track samples on the TRACKING_LOC_DATA content URI through the resolver cr
 * inherited from ISQLDML. Inserts map each TrackingLocData field to a named column, while the
 * three readers rebuild objects from fixed column positions 1 to 9, so the IDX constants must
 * follow the provider's column order. Rows are grouped by startTimestamp, which selects, deletes
 * and sync updates use as the recording key, with timestamp picking a sample inside it. The sync
 * column links updateSyncFlag to getUnPhoneSyncedList: a row stays in the unsynced list until its
 * flag is set to a non-zero value.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.TrackingLocData;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_TrackingLocData extends ISQLDML<TrackingLocData> {

	private static final String TAG = DB_TrackingLocData.class.getSimpleName() + "::";

	/**
	 * Cursor column positions shared by every reader; position 0 is never read, and if these drift
	 * from the provider's column order, values land in the wrong fields.
	 */
	public static final int IDX_STARTTIMESTAMP = 1;
	public static final int IDX_TIMESTAMP = 2;
	public static final int IDX_LONGITUDE = 3;
	public static final int IDX_LATITUDE = 4;
	public static final int IDX_ALTITUDE = 5;
	public static final int IDX_HEARTRATE = 6;
	public static final int IDX_SYNC = 7;
	public static final int IDX_GPX = 8;
	public static final int IDX_RECORDINGSTATUS = 9;
	private Context mContext;
	
    public DB_TrackingLocData( Context context ) {
        super( context );
        mContext = context;
    }

    public long insertTrackingLocData(TrackingLocData trackingLocData) {
		ContentValues itemValues = new ContentValues();
		itemValues.put("startTimestamp", trackingLocData.getStartTimestamp());
		itemValues.put("timestamp", trackingLocData.getTimestamp());
		itemValues.put("longitude", trackingLocData.getLongitude());
		itemValues.put("latitude", trackingLocData.getLatitude());
		itemValues.put("altitude", trackingLocData.getAltitude());
		itemValues.put("heartrate", trackingLocData.getHeartrate());
		itemValues.put("sync", trackingLocData.getSync());
		itemValues.put("gpx", trackingLocData.getGPX());
		itemValues.put("recordingStatus", trackingLocData.getRecordingStatus());
		
		// Returns 1 rather than the new row id when the insert succeeds. It returns -1 when the
		// parsed id is negative or when the insert or id parsing throws.
		long idRet = -1;
		try {
		    long lRow = ContentUris.parseId(cr.insert(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, itemValues));
		    if (lRow >= 0) {
		        // success
		        idRet = 1;
		    }
		} catch (Exception e) {
			Log.e(TAG,  "[insertTRACKING_LOC_DATA] " + e.toString());
		}

		return idRet;
    }

	public int deleteTrackingLocData(int type, long startTime, long endTime) {
		// Both bounds equal to 999 widen the range to 0..999999999999999, so a call such as (0,
		// 999, 999) takes the range branch below and deletes rows with any startTimestamp under
		// that upper bound.
		if(startTime==999 && endTime==999){
			startTime=0;
			endTime=999999999999999l;
		}
		
		int deleteCount = 0;
		
		// Type 999 ignores the range and deletes every row; both branches return 0 if the delete
		// throws.
		if (type == 999) {
			// no time range: delete all rows
			try {
				deleteCount = cr.delete(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, null, null);
				return deleteCount;
			} catch (Exception e) {
				Log.e(TAG,  "[deleteActivityInfo] " + e.toString());
				return deleteCount;
			}

		} else {
			// Half-open range on startTimestamp. With startTime 1000 and endTime 2000, rows
			// starting at 1000 through 1999 are removed and a row at 2000 is kept.
			String whereClause = "startTimestamp >= " + startTime + " and "
					+ "startTimestamp < " + endTime;

			try {
				deleteCount = cr.delete(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, whereClause, null);
				return deleteCount;
			} catch (Exception e) {
				Log.e(TAG,  "[deleteLOC] " + e.toString());
				return deleteCount;
			}
		}

	}

	/**
	 * Returns one object per row whose startTimestamp lies in [startTimestamp, endTimestamp), in
	 * provider order. A range with no rows gives a zero-length array, because the array is sized
	 * from getCount before iterating.
	 */
	public TrackingLocData[] selectTrackingLocData(long startTimestamp, long endTimestamp) {

		String selectClause = "startTimestamp >= " + startTimestamp + " and "
				+ "startTimestamp < " + endTimestamp;

		Cursor cursor = cr.query(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, null, selectClause, null, null);

		int i = 0;
		TrackingLocData[] trackingLocDatas = new TrackingLocData[cursor.getCount()];

		while (cursor.moveToNext()) {
			trackingLocDatas[i] = new TrackingLocData();
			trackingLocDatas[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
			trackingLocDatas[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			trackingLocDatas[i].setLongitude(cursor.getDouble(IDX_LONGITUDE));
			trackingLocDatas[i].setLatitude(cursor.getDouble(IDX_LATITUDE));
			trackingLocDatas[i].setAltitude(cursor.getDouble(IDX_ALTITUDE));
			trackingLocDatas[i].setHeartrate(cursor.getInt(IDX_HEARTRATE));
			trackingLocDatas[i].setSync(cursor.getInt(IDX_SYNC));
			trackingLocDatas[i].setGpx(cursor.getInt(IDX_GPX));
			trackingLocDatas[i].setRecordingStatus(cursor.getInt(IDX_RECORDINGSTATUS));
			i++;
		}

		if (cursor != null)
			cursor.close();

		return trackingLocDatas;
	}
	
	/**
	 * Loads every sample of one recording by exact startTimestamp match, returning a zero-length
	 * array when none match.
	 */
	public TrackingLocData[] selectSyncTrackingLocData(long startTimestamp) {

		String selectClause = "startTimestamp = " + startTimestamp;
		Cursor cursor = cr.query(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, null, selectClause, null, null);

		int i = 0;
		TrackingLocData[] trackingLocDatas = new TrackingLocData[cursor.getCount()];

		while (cursor.moveToNext()) {
			trackingLocDatas[i] = new TrackingLocData();
			trackingLocDatas[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
			trackingLocDatas[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			trackingLocDatas[i].setLongitude(cursor.getDouble(IDX_LONGITUDE));
			trackingLocDatas[i].setLatitude(cursor.getDouble(IDX_LATITUDE));
			trackingLocDatas[i].setAltitude(cursor.getDouble(IDX_ALTITUDE));
			trackingLocDatas[i].setHeartrate(cursor.getInt(IDX_HEARTRATE));
			trackingLocDatas[i].setSync(cursor.getInt(IDX_SYNC));
			trackingLocDatas[i].setGpx(cursor.getInt(IDX_GPX));
			trackingLocDatas[i].setRecordingStatus(cursor.getInt(IDX_RECORDINGSTATUS));
			i++;
		}

		if (cursor != null)
			cursor.close();

		return trackingLocDatas;
	}
	
	/**
	 * Sets the sync column on the one sample of the recording StartTimestamp taken at timestamp.
	 * Returns the number of rows updated, or 0 when the update throws.
	 */
	public int updateSyncFlag(long StartTimestamp, long timestamp, int syncFlag) {
		int ret = 0;
		ContentValues value = new ContentValues();

		value.put("sync", syncFlag);

        // Both conditions come from ISQLDML helpers and are joined with and, so only rows matching
        // both the recording start and the sample timestamp are updated.
        String whereClause = makeWhereClauseTrackTimeStamp(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, StartTimestamp)
                + " and " + makeWhereClauseTimeStamp(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, timestamp);

		try{
			ret = cr.update(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI, value , whereClause, null);
		}catch(Exception e){
			Log.d("TrackingLocData", "DB_TrackingLoc::updateSyncFlag->"+e.toString());
		}
		return ret;
	}
	
	/**
	 * Selects the rows of the given URI whose sync column is 0; getUnPhoneSyncedList passes the
	 * tracking URI.
	 */
	protected Cursor getCursorByPhoneSyncFlag(Uri uri){	
		String whereClause = 	 "sync = 0";
		return cr.query(uri, null, whereClause, null, null);
	}
	
	/**
	 * Unlike the other readers, this returns null rather than an empty array when no row has sync
	 * 0 or the cursor is null. If reading throws, it returns the array built so far, which may
	 * hold unfilled null slots.
	 */
	public TrackingLocData[] getUnPhoneSyncedList(){
		Cursor cursor = null;
		TrackingLocData[] trackingLocDatas = null;
		
		try{
			cursor = getCursorByPhoneSyncFlag(BPBioDataContract.TRACKING_LOC_DATA.CONTENT_URI);
			int i = 0;
			if(cursor!=null){
				if(cursor.getCount() == 0){
					cursor.close();
					return null;
				}
				trackingLocDatas = new TrackingLocData[cursor.getCount()];
				while (cursor.moveToNext()) {
					trackingLocDatas[i] = new TrackingLocData();
					trackingLocDatas[i].setStarttimestamp(cursor.getLong(IDX_STARTTIMESTAMP));
					trackingLocDatas[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
					trackingLocDatas[i].setLongitude(cursor.getDouble(IDX_LONGITUDE));
					trackingLocDatas[i].setLatitude(cursor.getDouble(IDX_LATITUDE));
					trackingLocDatas[i].setAltitude(cursor.getDouble(IDX_ALTITUDE));
					trackingLocDatas[i].setHeartrate(cursor.getInt(IDX_HEARTRATE));
					trackingLocDatas[i].setSync(cursor.getInt(IDX_SYNC));
					trackingLocDatas[i].setGpx(cursor.getInt(IDX_GPX));
					trackingLocDatas[i].setRecordingStatus(cursor.getInt(IDX_RECORDINGSTATUS));
					i++;
				}
			}
		}catch(Exception e){ Log.d("TrackingLocData", e.toString()); return trackingLocDatas; }
		finally{ if(cursor!=null) cursor.close(); }
		
		return trackingLocDatas;
	}

	/**
	 * The four ISQLDML overrides do no database work and return 0 or a zero-length array; the
	 * named insert, delete and select methods above are what touch the provider.
	 */
	@Override
    public int delete(long startTimestamp, long endTimestamp, int type) {
        return 0;
    }

    @Override
    public long set(TrackingLocData item, int type) {
        return 0;
    }

    @Override
    public TrackingLocData[] get(long startTimestamp, long endTimestamp, int arrangeby, int sortby) {
        return new TrackingLocData[0];
    }

    @Override
    public TrackingLocData[] get(long startTimestamp, long endTimestamp, ArrayList<Long> otherIds, int type, int arrangeby, int sortby) {
        return new TrackingLocData[0];
    }

}
