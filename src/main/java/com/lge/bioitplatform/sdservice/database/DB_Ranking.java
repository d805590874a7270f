/*
 * Stores and reads ranking rows (syncKey, rank, time, calories, steps, distance, comment, names
 * and contact fields) through the inherited resolver at BioDataContract.Ranking.CONTENT_URI. Rows
 * are inserted one at a time, cleared all at once, listed by ascending rank with an optional
 * syncKey filter, or fetched as the single row flagged as the user's own. The time-range methods
 * the base class declares do no work here.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_Ranking extends ISQLDML<RankingData>{
	private static final String TAG = DB_Ranking.class.getSimpleName()+"::";
	
	/**
	 * Column positions for full-row queries; position 1 holds syncKey, which is what get(buddyID)
	 * filters on.
	 */
	private static final int IDX_BUDDY_ID	= 1;
	private static final int IDX_RANKING 	= 2;
	private static final int IDX_MEASUREMENT_TIME 	= 3;
	private static final int IDX_CALORIES	= 4;
	private static final int IDX_STEP 		= 5;
	private static final int IDX_DISTANCE 	= 6;
	private static final int IDX_COMMENT 		= 7;
	private static final int IDX_IS_MY_RANK 		= 8;
	private static final int IDX_FIRST_NAME 		= 9;
	private static final int IDX_LAST_NAME 		= 10;
	private static final int IDX_EMAIL 		= 11;
	private static final int IDX_PHONE 		= 12;
	private static final int IDX_DISPLAY_NAME 		= 13;

	public DB_Ranking(Context context) {
		super(context);
	}
	
	/**
	 * Returns the id parsed from the inserted row's Uri, or -1 on a null Uri or exception; unlike
	 * the pulse-oximeter insert there is no lookup of an existing row. displayName is not written
	 * here, though get reads it.
	 */
	@Override
	public long set(RankingData data, int syncFlag) {
		long result = -1;
		
		ContentValues values = new ContentValues();
		values.put("syncKey", data.getSyncKey());
		values.put("rank", data.getRank());
		values.put("measurement_time", data.getMeasurement_time());
		values.put("calories", data.getCalories());
		values.put("step", data.getStep());
		values.put("distance", data.getDistance());
		values.put("comment", data.getComment());		
		values.put("is_my_rank", data.getIsmyrank());
		values.put("firstName", data.getFirstName());
		values.put("lastName", data.getLastName());
		values.put("email", data.getEmail());
		values.put("phone", data.getPhone());

		try {
			Uri uri = cr.insert(BioDataContract.Ranking.CONTENT_URI, values);			
			if(uri != null) {
				result = ContentUris.parseId(uri);	
			}
		} catch (Exception e) {
			DataLogger.error(TAG+"[set] "+e.toString());
		}

		return result;
	}
	
	/**
	 * Removes every ranking row through deleteAll and returns its count.
	 */
	public int delete() {
		int result = 0;
				
		result = deleteAll(BioDataContract.Ranking.CONTENT_URI);
		return result;
	}
	
	/**
	 * A null or empty buddyID leaves the query unfiltered, returning all rows by ascending rank;
	 * no rows gives null.
	 */
	public RankingData[] get(String buddyID) {
		String methodName = "[get]";
		int index = 0;
		
		String whereClause = null;
		String[] selectionArgs = null;
		if(buddyID != null && buddyID.length() > 0){
			whereClause = "syncKey = ?";
			selectionArgs = makeWhereArgs(whereClause, buddyID);
		}
		String orderBy = "rank ASC";
		
		Cursor cursor = cr.query(BioDataContract.Ranking.CONTENT_URI, null, whereClause, selectionArgs, orderBy);
		if(cursor == null){
			DataLogger.debug(TAG+methodName+" null");
			return null;
		} else if(cursor.getCount() == 0){
			DataLogger.debug(TAG+methodName+" no data");
			cursor.close();
			return null;
		}
		
		RankingData[] datas = new RankingData[cursor.getCount()];
		while(cursor.moveToNext()) {
			datas[index] = new RankingData();	
			datas[index].setSyncKey(cursor.getString(IDX_BUDDY_ID));
			datas[index].setRank(cursor.getInt(IDX_RANKING));
			datas[index].setMeasurement_time(cursor.getString(IDX_MEASUREMENT_TIME));
			datas[index].setCalories(cursor.getInt(IDX_CALORIES));
			datas[index].setStep(cursor.getInt(IDX_STEP));
			datas[index].setDistance(cursor.getDouble(IDX_DISTANCE));
			datas[index].setComment(cursor.getString(IDX_COMMENT));
			datas[index].setIsmyrank(cursor.getInt(IDX_IS_MY_RANK));
			datas[index].setFirstName(cursor.getString(IDX_FIRST_NAME));
			datas[index].setLastName(cursor.getString(IDX_LAST_NAME));
			datas[index].setDisplayName(cursor.getString(IDX_DISPLAY_NAME));
			datas[index].setEmail(cursor.getString(IDX_EMAIL));
			datas[index].setPhone(cursor.getString(IDX_PHONE));
			index++;
		}
		
		cursor.close();

		return datas;
	}

	public RankingData getMyRanking(){
		String whereClause = null;
		String[] selectionArgs = null;
		// Rows whose is_my_rank equals 1 count as the user's own.
		whereClause = "is_my_rank = ?";
		selectionArgs = makeWhereArgs(whereClause, 1);		
		
		Cursor cursor = cr.query(BioDataContract.Ranking.CONTENT_URI, null, whereClause, selectionArgs, null);
		
		RankingData data = null;
		// Only the first matching row is read; with none, or a null cursor, the result is null.
		// displayName is not filled here, unlike get.
		if(cursor != null && cursor.moveToNext()) {
			data = new RankingData();	
			data.setSyncKey(cursor.getString(IDX_BUDDY_ID));
			data.setRank(cursor.getInt(IDX_RANKING));
			data.setMeasurement_time(cursor.getString(IDX_MEASUREMENT_TIME));
			data.setCalories(cursor.getInt(IDX_CALORIES));
			data.setStep(cursor.getInt(IDX_STEP));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setComment(cursor.getString(IDX_COMMENT));
			data.setIsmyrank(cursor.getInt(IDX_IS_MY_RANK));
			data.setFirstName(cursor.getString(IDX_FIRST_NAME));
			data.setLastName(cursor.getString(IDX_LAST_NAME));
			data.setEmail(cursor.getString(IDX_EMAIL));
			data.setPhone(cursor.getString(IDX_PHONE));
		}
		
		if(cursor != null){
			cursor.close();
		}

		return data;
	}
	
	/**
	 * Time-range deletion does nothing for rankings and always reports 0 rows.
	 */
	@Override
	public int delete(long startTime, long endTime, int sensorID) {
		return 0;
	}

	/**
	 * Both time-range gets return an empty array, not null, so callers can iterate without a null
	 * check.
	 */
	@Override
	public RankingData[] get(long startTime, long endTime, int sensorID, int syncFlag) {
		return new RankingData[0];
	}

	@Override
	public RankingData[] get(long startTime, long endTime, ArrayList<Long> interval, int calculation, int sensorID, int syncFlag) {
		return new RankingData[0];
	}

}
