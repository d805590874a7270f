/*
 * Stores and reads pulse-oximeter samples (timestamp, sp, pulse, sensorID, timezone, syncFlag)
 * through the inherited resolver cr at BioDataContract.PulseOximeter.CONTENT_URI. Each query
 * method builds a where clause with an inherited helper, then picks a matching argument array for
 * the equal-time, sensor-filtered or unfiltered case, so the argument layout must follow the
 * clause's placeholders. Cursor values are read by the fixed column positions in the IDX
 * constants. The interval get walks one timestamp-ordered cursor across consecutive buckets and
 * hands each bucket's row range to mergePulseOximeter, which averages, sums or keeps the last
 * value.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_PulseOximeter extends ISQLDML<PulseOximeterData> implements ISQLFunctions<PulseOximeterData>{
	private static final String TAG = DB_PulseOximeter.class.getSimpleName()+"::";
	/**
	 * Column positions used when reading a cursor, both for full-row queries (null projection) and
	 * for the getMin/getMax projections, where position 0 is _id; reordering the table or those
	 * projections shifts every read.
	 */
	private static final int IDX_TIMESTAMP	= 1;
	private static final int IDX_SP 		= 2;
	private static final int IDX_PULSE 		= 3;
	private static final int IDX_SENSOR_ID	= 4;
	private static final int IDX_TIMEZONE	= 5;
	
	public DB_PulseOximeter(Context context) {
		super(context);
	}
	
	/**
	 * Returns the new row id, or the id getRowID finds for the same timestamp and sensorID, so a
	 * rejected duplicate still yields a usable id.
	 */
	@Override
	public long set(PulseOximeterData data, int syncFlag) {
		// Stays -1 when insert throws or returns a null Uri, which is what triggers the lookup in
		// the finally block.
		long result = -1;
		
		ContentValues values = new ContentValues();
		values.put("timestamp", data.getTimestamp());
		values.put("sp", data.getSP());
		values.put("pulse", data.getPulse());
		values.put("sensorID", data.getSensorID());
		values.put("timezone", data.getTimezone());
		values.put("syncFlag", syncFlag);
		
		try {
			Uri uri = cr.insert(BioDataContract.PulseOximeter.CONTENT_URI, values);			
			if(uri != null) {
				result = ContentUris.parseId(uri);
			}
		} catch (Exception e) {
			DataLogger.error(TAG+"[set] "+e.toString());
		} finally {
			// 입력에 실패하면 이미 저장된 row의 id를 찾는다.
			if(result < 0){
				result = getRowID(BioDataContract.PulseOximeter.CONTENT_URI, data.getTimestamp(), data.getSensorID());
			}
		}

		return result;
	}
	
	/**
	 * 측정 데이터를 삭제한다.
	 * @param startTime		측정 데이터의 시작 시간.
	 * @param endTime		측정 데이터의 종료 시간.
	 * @param sensorID		센서 id
	 * @return count		삭제된 data의 개수
	 */
	@Override
	public int delete(long startTime, long endTime, int sensorID) {
		int result = 0;
		
		String whereClause = makeWhereClause(BioDataContract.PulseOximeter.CONTENT_URI, startTime, endTime, sensorID);
		// When startTime equals endTime the arguments are only startTime and sensorID; otherwise
		// sensorID is added only when positive, matching the placeholders makeWhereClause
		// produced.
		String[] selectionArgs = (startTime == endTime) ? 
								 	makeWhereArgs(whereClause, startTime, sensorID) :
								 (sensorID > 0) ? 
								 	makeWhereArgs(whereClause, startTime, endTime, sensorID) :
								 	makeWhereArgs(whereClause, startTime, endTime);
		try {
			// Any exception is logged and swallowed, so the caller sees 0 deleted rows.
			result = cr.delete(BioDataContract.PulseOximeter.CONTENT_URI, whereClause, selectionArgs);
		} catch (Exception e) {
			DataLogger.error(TAG+"[delete] "+e.toString());
		}

		return result;
	}
	
	/**
	 * 측정 데이터를 얻는다.
	 * @param startTime	start time
	 * @param endTime	end time. startTime에서 endTime사이의 데이터를 가져온다.
	 * @param sensorID	sensor id
	 * @param syncFlag	sync flag
	 * @return	PulseOximeterData data object array
	 */
	@Override
	public PulseOximeterData[] get(long startTime, long endTime, int sensorID, int syncFlag) {
		String methodName = "[get]";
		int index = 0;
		
		String whereClause = makeWhereClauseBySync(BioDataContract.PulseOximeter.CONTENT_URI, startTime, endTime, sensorID, syncFlag);
		// Two sync flag values are always passed as the last two arguments, whatever the time and
		// sensor case.
		int[] syncFlags = makeSyncFlags(syncFlag);
		String[] selectionArgs = (startTime == endTime) ? 
								 	(sensorID > 0) ? 
									makeWhereArgs(whereClause, startTime, sensorID, syncFlags[0], syncFlags[1]) :
									makeWhereArgs(whereClause, startTime, syncFlags[0], syncFlags[1]) :
								 (sensorID > 0) ? 
								 	makeWhereArgs(whereClause, startTime, endTime, sensorID, syncFlags[0], syncFlags[1]) :
								 	makeWhereArgs(whereClause, startTime, endTime, syncFlags[0], syncFlags[1]);
		String orderBy = makeOrderByTimestamp(BioDataContract.PulseOximeter.CONTENT_URI, 2);
		
		Cursor cursor = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, null, whereClause, selectionArgs, orderBy);
		// No rows gives null, not an empty array, so callers must check for null.
		if(cursor == null){
			DataLogger.debug(TAG+methodName+" null");
			return null;
		} else if(cursor.getCount() == 0){
			DataLogger.debug(TAG+methodName+" no data");
			cursor.close();
			return null;
		}
		
		// The array is sized to the row count and filled in cursor order, so index tracks the
		// cursor position.
		PulseOximeterData[] datas = new PulseOximeterData[cursor.getCount()];
		while(cursor.moveToNext()) {
			datas[index] = new PulseOximeterData();	
			datas[index].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			datas[index].setSP(cursor.getInt(IDX_SP));
			datas[index].setPulse(cursor.getInt(IDX_PULSE));
			datas[index].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			datas[index].setTimezone(cursor.getString(IDX_TIMEZONE));
			index++;
		}
		
		cursor.close();

		return datas;
	}
	
	/**
	 * interval의 각 구간별로 측정 데이터를 합쳐서 얻는다.
	 * @param startTime	start time
	 * @param endTime	end time
	 * @param interval	구간 경계 timestamp 목록
	 * @param calculation	1: 평균, 2: 합계, 그 외: 구간의 마지막 값
	 * @param sensorID	sensor id
	 * @param syncFlag	sync flag
	 * @return PulseOximeterData data object array
	 */
	@Override
	public PulseOximeterData[] get(long startTime, long endTime, ArrayList<Long> interval, int calculation, int sensorID, int syncFlag) {
		String methodName = "[get]";
				
		String whereClause = makeWhereClauseBySync(BioDataContract.PulseOximeter.CONTENT_URI, startTime, endTime, sensorID, syncFlag);
		int[] syncFlags = makeSyncFlags(syncFlag);
		String[] selectionArgs = (startTime == endTime) ? 
								 	(sensorID > 0) ? 
									makeWhereArgs(whereClause, startTime, sensorID, syncFlags[0], syncFlags[1]) :
									makeWhereArgs(whereClause, startTime, syncFlags[0], syncFlags[1]) :
								 (sensorID > 0) ? 
								 	makeWhereArgs(whereClause, startTime, endTime, sensorID, syncFlags[0], syncFlags[1]) :
								 	makeWhereArgs(whereClause, startTime, endTime, syncFlags[0], syncFlags[1]);
		String orderBy = makeOrderByTimestamp(BioDataContract.PulseOximeter.CONTENT_URI, 2);
		
		Cursor cursor = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, null, whereClause, selectionArgs, orderBy);
		if(cursor == null){
			DataLogger.debug(TAG+methodName+" null");
			return null;
		} else if(cursor.getCount() == 0){
			DataLogger.debug(TAG+methodName+" no data");
			cursor.close();
			return null;
		}
		
		int customLength = cursor.getCount();		//데이터의 전체 길이
		
		ArrayList<PulseOximeterData> results = new ArrayList<PulseOximeterData>();
		
		// Buckets are [interval[i], interval[i+1]); each contributes exactly one entry, so n
		// boundaries give n-1 results, and fewer than two boundaries give an empty array.
		// prepareIdx is where the next bucket starts reading. The walk assumes rows and boundaries
		// both ascend. Example: rows at 10, 15, 25, boundaries 10, 20, 30, 40: rows 0-1 merge for
		// bucket 10, row 2 merges for bucket 20 as the last row, and bucket 30 gets a record
		// holding only timestamp 30.
		int prepareIdx = 0;
		for(int idx=0;idx<interval.size()-1;idx++){
			if(cursor.moveToPosition(prepareIdx)){
				int mergeCount = 0;
				int startIdx = -1;
				while(true){
					if(prepareIdx < customLength){
						// 현재 구간을 벗어난 데이터를 만나면 지금까지 모은 데이터로 구간을 마감한다.
						if(cursor.getLong(IDX_TIMESTAMP) < interval.get(idx)
								|| cursor.getLong(IDX_TIMESTAMP) >= interval.get(idx+1)){
							// The out-of-bucket row is not consumed: prepareIdx stays on it, so
							// the next bucket starts there.
							if(mergeCount != 0){
								results.add(mergePulseOximeter(cursor, interval.get(idx), startIdx, prepareIdx, calculation));
							} else{
								PulseOximeterData data = new PulseOximeterData();
								data.setTimestamp(interval.get(idx));
								results.add(data);
							}
							break;
						}
						if(startIdx == -1){
							startIdx = prepareIdx;
						}
						mergeCount++;
						// The last row closes its bucket here with an exclusive end of
						// prepareIdx+1, because moveToNext below will fail and no out-of-range row
						// will arrive to close it.
						if(prepareIdx == (customLength-1)){
							results.add(mergePulseOximeter(cursor, interval.get(idx), startIdx, prepareIdx+1, calculation));
							startIdx = prepareIdx;
						}
						if(cursor.moveToNext()){
							prepareIdx++;
							continue;
						}
					}
					
					// Parks the next bucket on this bucket's first row; since that row lies below
					// the next bucket's start, every later bucket gets a timestamp-only record.
					prepareIdx = startIdx;
					break;
				}
			} else{			
				// If the cursor cannot be positioned, this bucket gets a timestamp-only record and
				// prepareIdx becomes -1, so every later bucket lands here too.
				PulseOximeterData data = new PulseOximeterData();
				data.setTimestamp(interval.get(idx));
				results.add(data);
				prepareIdx = -1;
			}
			
		}
		PulseOximeterData[] datas = new PulseOximeterData[results.size()];
		for(int idx=0;idx<results.size();idx++){
			datas[idx] = results.get(idx);
		}
		
		cursor.close();

		return datas;
	}
	
	//한 구간에 속한 DB데이터를 calculation 방식에 따라 합쳐주는 함수
	private PulseOximeterData mergePulseOximeter(Cursor cursor, long timestamp, int mergeStartIdx, int mergeEndIdx, int calculation) {
		// Merges rows mergeStartIdx up to, but not including, mergeEndIdx; the result carries the
		// bucket timestamp, not a row's, and no sensorID or timezone. Returns null if the start
		// row cannot be reached. The cursor is left on the last merged row, which is why the
		// caller repositions with moveToPosition.
		PulseOximeterData data = new PulseOximeterData();
		
		if(!cursor.moveToPosition(mergeStartIdx)){
			return null;
		}
		
		data.setTimestamp(timestamp);
		data.setSP(cursor.getInt(IDX_SP));
		data.setPulse(cursor.getInt(IDX_PULSE));
		for(int idx=mergeStartIdx+1;idx<mergeEndIdx && cursor.moveToNext();idx++){			
			// Calculation 1 and 2 both accumulate a sum here; any other value overwrites, so the
			// last row in the range wins.
			if(calculation == 1 || calculation == 2){
				int sum = data.getSP() + cursor.getInt(IDX_SP);
				data.setSP(sum);
				sum = data.getPulse() + cursor.getInt(IDX_PULSE);
				data.setPulse(sum);
			} else{
				data.setSP(cursor.getInt(IDX_SP));
				data.setPulse(cursor.getInt(IDX_PULSE));
			}
		}
		
		if(calculation == 1){
			// Integer division truncates: sp values 96, 98, 97 give 291/3 = 97, pulse values 70,
			// 71 give 141/2 = 70.
			int avg = 	data.getSP() / (mergeEndIdx - mergeStartIdx);
			data.setSP(avg);
			avg = 	data.getPulse() / (mergeEndIdx - mergeStartIdx);
			data.setPulse(avg);
		}
			
		return data;
	}
	
	/**
	 * The provider computes the averages; syncFlag is not part of the filter and the result has
	 * only sp and pulse set.
	 */
	@Override
	public PulseOximeterData getAvg(long startTime, long endTime, int sensorID) {
		String[] projection = {
				"AVG(sp)",
				"AVG(pulse)",
		};
		
		String whereClause = makeWhereClause(BioDataContract.PulseOximeter.CONTENT_URI, startTime, endTime, sensorID);
		String[] selectionArgs = (startTime == endTime) ? 
								 	makeWhereArgs(whereClause, startTime, sensorID) :
								 (sensorID > 0) ? 
								 	makeWhereArgs(whereClause, startTime, endTime, sensorID) :
								 	makeWhereArgs(whereClause, startTime, endTime);
				
		Cursor cursor = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, projection, whereClause, selectionArgs, null);
		if(cursor == null) {
			return null;
		} else if(cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		
		PulseOximeterData data = new PulseOximeterData();
		if(cursor.moveToNext()) {
			// getInt drops the fractional part of the averaged values.
			data.setSP(cursor.getInt(0));
			data.setPulse(cursor.getInt(1));
		}
		
		cursor.close();

		return data;
	}

	/**
	 * Same filter and argument layout as getAvg, with SUM instead of AVG; only sp and pulse are
	 * set.
	 */
	@Override
	public PulseOximeterData getSum(long startTime, long endTime, int sensorID) {
		String[] projection = {
				"SUM(sp)",
				"SUM(pulse)",
		};
		
		String whereClause = makeWhereClause(BioDataContract.PulseOximeter.CONTENT_URI, startTime, endTime, sensorID);
		String[] selectionArgs = (startTime == endTime) ? 
								 	makeWhereArgs(whereClause, startTime, sensorID) :
								 (sensorID > 0) ? 
								 	makeWhereArgs(whereClause, startTime, endTime, sensorID) :
								 	makeWhereArgs(whereClause, startTime, endTime);
				
		Cursor cursor = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, projection, whereClause, selectionArgs, null);
		if(cursor == null) {
			return null;
		} else if(cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		
		PulseOximeterData data = new PulseOximeterData();
		if(cursor.moveToNext()) {
			data.setSP(cursor.getInt(0));
			data.setPulse(cursor.getInt(1));
		}
		
		cursor.close();

		return data;
	}
	
	@Override
	public PulseOximeterData getMin(long startTime, long endTime, int sensorID, int syncFlag) {
		String[] projection = {
				"_id",
				"timestamp",
				"sp",
				"MIN(pulse)",
				"sensorID",
				"timezone",
		};
		
		// The filter is built from the time range and syncFlag; sensorID plays no part in this
		// query.
		String whereClause = makeWhereClause(BioDataContract.PulseOximeter.CONTENT_URI, startTime, endTime, syncFlag);
		String[] selectionArgs = (startTime == endTime) ? 
								 	makeWhereArgs(whereClause, startTime, syncFlag) :
								 (syncFlag > 0) ? 
								 	makeWhereArgs(whereClause, startTime, endTime, syncFlag) :
								 	makeWhereArgs(whereClause, startTime, endTime);
		String orderBy = makeOrderByTimestamp(BioDataContract.PulseOximeter.CONTENT_URI, 2);
		
		// Only pulse is aggregated; the other columns are read as plain columns beside it, so
		// IDX_PULSE reads the MIN(pulse) value.
		Cursor cursor = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, projection, whereClause, selectionArgs, orderBy);
		if(cursor == null){
			return null;					
		} else if(cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		
		PulseOximeterData data = new PulseOximeterData();
		if(cursor.moveToNext()) {
			data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			data.setSP(cursor.getInt(IDX_SP));
			data.setPulse(cursor.getInt(IDX_PULSE));
			data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			data.setTimezone(cursor.getString(IDX_TIMEZONE));
		}
		cursor.close();

		return data;
	}

	@Override
	public PulseOximeterData getMax(long startTime, long endTime, int sensorID, int syncFlag) {
		String[] projection = {
			"_id",
				"timestamp",
				"sp",
				"MAX(pulse)",
				"sensorID",
				"timezone",
		};
		
		// Same filter as getMin; IDX_PULSE reads the MAX(pulse) value.
		String whereClause = makeWhereClause(BioDataContract.PulseOximeter.CONTENT_URI, startTime, endTime, syncFlag);
		String[] selectionArgs = (startTime == endTime) ? 
								 	makeWhereArgs(whereClause, startTime, syncFlag) :
								 (syncFlag > 0) ? 
								 	makeWhereArgs(whereClause, startTime, endTime, syncFlag) :
								 	makeWhereArgs(whereClause, startTime, endTime);
		String orderBy = makeOrderByTimestamp(BioDataContract.PulseOximeter.CONTENT_URI, 2);
		
		Cursor cursor = cr.query(BioDataContract.PulseOximeter.CONTENT_URI, projection, whereClause, selectionArgs, orderBy);
		if(cursor == null) {
			return null;
		} else if(cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		
		PulseOximeterData data = new PulseOximeterData();
		if(cursor.moveToNext()) {
			data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			data.setSP(cursor.getInt(IDX_SP));
			data.setPulse(cursor.getInt(IDX_PULSE));
			data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			data.setTimezone(cursor.getString(IDX_TIMEZONE));
		}
		cursor.close();

		return data;
	}
}
