package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.PPGData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

/**
 * Stores PPG samples through the content resolver; rows can be looked up again by timestamp and
 * sensor ID.
 */
public class DB_PPG extends ISQLDML<PPGData>{
	
	private static final String TAG			= DB_PPG.class.getSimpleName() + "::";	
	
	/**
	 * Positions in the full row returned by a query with a null projection; index 0 is never read.
	 * Reordering the table's columns breaks both get methods.
	 */
	private static final int	IDX_TIMESTAMP 		= 1;
	private static final int	IDX_PPG				= 2;
	private static final int	IDX_SENSOR_ID		= 3;
	private static final int	IDX_TIMEZONE		= 4;
	
	public DB_PPG(Context context) {
		super(context);
	}
	
	/**
	 * Insert PPG Data to Sqlite
	 * @param data
	 * @param flag  0 - insert for Server 1 - insert for Device 
	 * 
	 * Return row id (Long)
	 */
	@Override
	public long set(PPGData data, int flag){
		long result = -1;
		
		// ContentValues를 통해서 데이터 삽입하고 ContentUris로 값을 읽어들인다.
		ContentValues values = new ContentValues();

		values.put("timestamp", data.getTimestamp());
		values.put("ppg", data.getPPG());
		values.put("sensorID", data.getSensorID());
		values.put("timezone", data.getTimezone());
		values.put("syncFlag", flag);

		try {
			Uri row = cr.insert(BioDataContract.PPG.CONTENT_URI, values);

			if (row != null) {
				result = ContentUris.parseId(row);
			}

		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			// insert failed, look up the existing row instead
			if (result < 0) {
				// This runs in finally, so it covers both a thrown insert and a null Uri. When the
				// insert yields no id, the id of an existing row with the same timestamp and
				// sensor is returned instead.
				result = getRowID(BioDataContract.PPG.CONTENT_URI,
						data.getTimestamp(), data.getSensorID());
			}
		}
		
		return result;
	}

	/**
	 * Delete PPG Data from Sqlite
	 * @param start
	 * @param end
	 * @param sensorID
	 * 
	 * Return deleted row count (int)
	 * 
	 */
	@Override
	public int delete(long start, long end, int sensorID) {
		int delcount = 0;
		
		String where = makeWhereClause(BioDataContract.PPG.CONTENT_URI, start, end, sensorID);

		// sensor ID를 더하여서 where clause 조건을 설정한다.
		String[] whereArgs;
		// The argument count must match the placeholders in where. For a single timestamp the
		// sensor ID is always passed; for a range it is passed only when positive.
		if(start == end) {
			whereArgs = makeWhereArgs(where, start, sensorID);
		} else {
		
			// sensorID가 0보다 큰 값이 들어오면 sensorID를 where args의 조건에 넣어준다.
			 if(sensorID>0)
				whereArgs = makeWhereArgs(where, start, end, sensorID);
			 else whereArgs = makeWhereArgs(where, start, end);	
		}
		
		try{
			delcount = cr.delete(BioDataContract.PPG.CONTENT_URI, where, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		
		return delcount;
	}

	/**
	 * Get PPGData Data from Sqlite
	 * @param startat
	 * @param endat
	 * @param flag  0 - get from Server 1 - get from Device 2 - get all Data
	 * @param sensorID
	 * 
	 * Return PPG Data Array (PPGData[])
	 * 
	 */	
	@Override
	public PPGData[] get(long startat, long endat, int sensorID, int flag) {
		PPGData[] arrData = null;
		String where = makeWhereClauseBySync(BioDataContract.PPG.CONTENT_URI, startat, endat, sensorID, flag);
		
		// The two sync flags fill the last two placeholders of the clause.
		int[] arrFlag = makeSyncFlags(flag);
		String[] whereArgs;
		
		if(startat == endat) {
			if(sensorID > 0) {
				whereArgs = makeWhereArgs(where, startat, sensorID, arrFlag[0], arrFlag[1]);
			} else {
				whereArgs = makeWhereArgs(where, startat, arrFlag[0], arrFlag[1]);
			}
		} else {
			
			if(sensorID>0) {
				whereArgs = makeWhereArgs(where, startat, endat, sensorID, arrFlag[0], arrFlag[1]);
			} else  {
				whereArgs = makeWhereArgs(where, startat, endat, arrFlag[0], arrFlag[1]);
			}
		}

		String sortOrder = makeOrderByTimestamp(BioDataContract.PPG.CONTENT_URI, 2);

		Cursor cursor = cr.query(BioDataContract.PPG.CONTENT_URI, null, where, whereArgs, sortOrder);
			
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			return arrData;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			return arrData;
		} else {
			// The array length equals the row count, so i never runs past the end.
			arrData = new PPGData[cursor.getCount()];
			int i = 0;
			while(cursor.moveToNext()) {
				arrData[i] = new PPGData();
				arrData[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				arrData[i].setPPG(cursor.getInt(IDX_PPG));
				arrData[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				arrData[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				i++;
			}
		}	
		cursor.close();
		
		return arrData;
	}
	
	/**
	 * Get PPGData (Merged) Data from Sqlite
	 * @param startat
	 * @param endat
	 * @param arrAt interval boundaries
	 * @param mergeType 1 - average, 2 - sum, other - last value
	 * @param flag  0 - get from Server 1 - get from Device 2 - get all Data
	 * @param sensorID
	 * 
	 * Return PPG Data Array (PPGData[])
	 * 
	 */		
	@Override
	public PPGData[] get(long startat, long endat, ArrayList<Long> arrAt, int mergeType, int sensorID, int flag) {
		PPGData[] arrData = null;
		String where = makeWhereClauseBySync(BioDataContract.PPG.CONTENT_URI, startat, endat, sensorID, flag);
		
		int[] arrFlag = makeSyncFlags(flag);
		String[] whereArgs;
		
		if(startat == endat) {
			if(sensorID > 0) {
				whereArgs = makeWhereArgs(where, startat, sensorID, arrFlag[0], arrFlag[1]);
			} else {
				whereArgs = makeWhereArgs(where, startat, arrFlag[0], arrFlag[1]);
			}
		} else {
			
			if(sensorID>0) {
				whereArgs = makeWhereArgs(where, startat, endat, sensorID, arrFlag[0], arrFlag[1]);
			} else  {
				whereArgs = makeWhereArgs(where, startat, endat, arrFlag[0], arrFlag[1]);
			}
		}

		// Rows are requested in ascending timestamp order. The forward scan below depends on it.
		Cursor cursor = cr.query(BioDataContract.PPG.CONTENT_URI, null, where, whereArgs, "timestamp ASC");
		
		
				
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			return arrData;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			return arrData;
		} else {
			// 결과가 있으면 Merge 진행
			int count = cursor.getCount();
			int iEachTimeRecordCount;
			int index = 0;			
			// Exactly one entry is added per interval. For arrAt = {0, 10, 20} the result holds
			// two entries, for [0, 10) and [10, 20). An arrAt with fewer than two boundaries
			// yields an empty array.
			ArrayList<PPGData> arrPPG = new ArrayList<PPGData>();
			
			// 시작시간과 끝시간이 주어지면, 세부 사항은 List Arg에 따라서 Getting을 한다.
			for(int i=0;i<arrAt.size()-1;i++) {
				
				// index is the first row not yet assigned to an interval. Each interval resumes
				// the scan there instead of rescanning from row 0.
				if(cursor.moveToPosition(index)) {
					iEachTimeRecordCount = 0;
					int startIndex = -1;
					for(int j=index;j<count;j++) {
						// 커서가 담은 시간이 i번 째 검색 간격이면, 간격용 커서포지션으로 담고,	 매칭되는 레코드 카운트를 올린다.
						if(cursor.getLong(IDX_TIMESTAMP) >= arrAt.get(i) && 
							cursor.getLong(IDX_TIMESTAMP) < arrAt.get(i+1)) {
							if (startIndex == -1)
								startIndex = j;
							iEachTimeRecordCount++;
							// 현재 레코드가 마지막 카운트이면, 머지를 시작한다.
							if(j == count-1) {
								// end is exclusive, so j + 1 includes this last row.
								arrPPG.add(mergePPG(cursor, arrAt.get(i), startIndex, j+1, mergeType));
								// mergePPG leaves the cursor on row j, so the next moveToNext
								// fails and the scan stops. Later intervals restart from this row.
								startIndex = j;
							}
							
							if(!cursor.moveToNext()) {
								index = startIndex;
								break;
							}
						} else {
							// 위의 where clause에서 벗어나는 경우
							if(iEachTimeRecordCount != 0) {
								// 시작시간 ~ 끝시간 간격전에 레코드 존재
								arrPPG.add(mergePPG(cursor, arrAt.get(i), startIndex, j, mergeType));
								// The row that fell outside this interval becomes the first
								// candidate for the next one.
								index = j;
							} else {
								// 간격에 레코드가 없으면 시간만 가진 빈 데이터를 추가한다.
								PPGData aData = new PPGData();
								// An empty interval still yields an entry carrying only its start
								// time, which keeps the results aligned with arrAt.
								aData.setTimestamp(arrAt.get(i));
								arrPPG.add(aData);
							}
							break;
						}
					}
				} else {
					PPGData aData = new PPGData();
					aData.setTimestamp(arrAt.get(i));
					arrPPG.add(aData);
					index = -1;
				}
			}			
			
			arrData = new PPGData[arrPPG.size()];
			for(int i=0;i<arrPPG.size();i++) {
				arrData[i] = arrPPG.get(i);
			}
		}
		
		cursor.close();
		
		return arrData;
	}
	
	// The method merges the PPG values of the rows from start to end
    private PPGData mergePPG(Cursor cursor, long timestamp, int start, int end, int mergeType) {
    	// start is inclusive and end is exclusive. The result carries the interval start, not a
    	// row timestamp. It is null if start is not a valid cursor position.
    	PPGData data = new PPGData(); 
    	if(cursor.moveToPosition(start)) {
    		data.setTimestamp(timestamp);
			data.setPPG(cursor.getInt(IDX_PPG));
			for(int i=start+1;i<end;i++) {
				if(cursor.moveToNext()) {
					// Types 1 and 2 keep a running sum. Any other type keeps overwriting the
					// value, leaving the last row's value.
					if (mergeType == 1 || mergeType == 2) {
						data.setPPG(data.getPPG() + cursor.getInt(IDX_PPG));
					} else data.setPPG(cursor.getInt(IDX_PPG));
				}
			}
			
			if (mergeType == 1) {
				// Integer division truncates: 70 and 71 average to 70, and 70, 71, 72 average to
				// 71.
				data.setPPG(data.getPPG() / (end-start));
			}
    	} else {
    		data = null;
    	}
    	return data;
	}
}
