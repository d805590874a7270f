/*
 * Stores and reads HRV samples (frequency ratio, TP, SDNN, sensor and timezone) through the
 * inherited cr against BioDataContract.HRV.CONTENT_URI. set inserts one sample, delete removes a
 * time range directly, and the first get returns the raw samples in range. The second get walks
 * its query cursor once, splitting rows into buckets bounded by consecutive entries of
 * arrStartTimes and collapsing each bucket through mergeHRV. That walk and mergeHRV share one
 * cursor, so each repositions it before reading, and the cursor is closed before results are
 * returned.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.HRVData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Locale;

public class DB_HRV extends ISQLDML<HRVData>
{
    private static final String TAG = DB_HRV.class.getSimpleName() + "::";

	/**
	 * Column positions for rows fetched with a null projection. Position 0 is not read, so
	 * returned HRVData objects carry no row id.
	 */
	private static final int IDX_TIMESTAMP	= 1;
	private static final int IDX_FREQUENCY_RATIO = 2;
	private static final int IDX_TP			= 3;
	private static final int IDX_SDNN		= 4;
	private static final int IDX_SENSOR_ID	= 5;
	private static final int IDX_TIMEZONE	= 6;

	public DB_HRV(Context context)
    {
		super(context);
	}

	/**
	 * Inserts one sample with its sync flag and returns the row id parsed from the result URI; a
	 * null URI, a negative id or an exception falls through to the lookup by timestamp and sensor.
	 */
	@Override
    public long set(HRVData data, int syncFlag)
    {
		ContentValues cv = new ContentValues();
		cv.put("timestamp", data.getTimestamp());
		cv.put("freqRatio", data.getFreqRatio());
		cv.put("tp", data.getTP());
		cv.put("sdnn", data.getSDNN());
		cv.put("sensorID", data.getSensorID());
		cv.put("timezone", data.getTimezone());
		cv.put("syncFlag", syncFlag);

        long recordId = -1;
        try
        {
            Uri res =
                cr.insert(BioDataContract.HRV.CONTENT_URI,
                                        cv);
            if (res != null)
            {
                recordId = ContentUris.parseId(res);
            }
            if (recordId >= 0) return recordId;
        } catch (Exception e)
        {
            DataLogger.error(TAG + "[set] " + e.toString());
        }
        // no row id from the insert; look the row up by time and sensor
        recordId =
            getRowID(BioDataContract.HRV.CONTENT_URI,
                     data.getTimestamp(), data.getSensorID());
		return recordId;
	}

	/**
	 * Deletes directly with the clause from makeWhereClause. When the bounds are equal the values
	 * are startTime and sensorId; otherwise endTime is added and sensorId only when positive.
	 * Returns the deleted count, 0 if the call throws.
	 */
	@Override
    public int delete(long startTime, long endTime, int sensorId)
    {
        String where =
            makeWhereClause(BioDataContract.HRV.CONTENT_URI, startTime,
                            endTime, sensorId);

		String[] whereArgs = null;
		if(startTime == endTime) {
			whereArgs = makeWhereArgs(where, startTime, sensorId);
		} else {
			if(sensorId > 0)
				whereArgs = makeWhereArgs(where, startTime, endTime, sensorId);
			else
				whereArgs = makeWhereArgs(where, startTime, endTime);
		}

		int numDeleted = 0;
		try {
            numDeleted =
                cr.delete(BioDataContract.HRV.CONTENT_URI,
                                        where, whereArgs);
		} catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return numDeleted;
	}

	/**
	 * Returns the raw samples in range, or null when the cursor is null or empty. Values are bound
	 * as start, then end when it differs, then sensorId when positive, then two sync flag values
	 * from makeSyncFlags.
	 */
	@Override
    public HRVData[] get(long startTime, long endTime, int sensorId, int syncFlag)
    {
        String where =
            makeWhereClauseBySync(BioDataContract.HRV.CONTENT_URI,
                                  startTime, endTime, sensorId, syncFlag);

		int[] originSyncFlag = makeSyncFlags(syncFlag);

		String[] whereArgs = null;
		if (startTime == endTime)
        {
            if (sensorId > 0)
                whereArgs =
                    makeWhereArgs(where, startTime, sensorId,
                                  originSyncFlag[0], originSyncFlag[1]);
            else
                whereArgs = makeWhereArgs(where, startTime,
                                          originSyncFlag[0],
                                          originSyncFlag[1]);
		} else {
            if (sensorId > 0)
                whereArgs =
                    makeWhereArgs(where, startTime, endTime, sensorId,
                                  originSyncFlag[0], originSyncFlag[1]);
            else
                whereArgs =
                    makeWhereArgs(where, startTime, endTime,
                                  originSyncFlag[0], originSyncFlag[1]);
		}

		HRVData[] resultList = null;

		String orderByTimestamp = makeOrderByTimestamp(BioDataContract.HRV.CONTENT_URI, 2);

        Cursor c =
            cr.query(BioDataContract.HRV.CONTENT_URI,
                                   null, where, whereArgs,
                                   orderByTimestamp);
		if(c == null){
			DataLogger.debug(TAG+"[delete] null");
			return null;
		} else if(c.getCount() == 0){
			DataLogger.debug(TAG+"[delete] no data");
			c.close();
			return null;
		}

		resultList = new HRVData[c.getCount()];

		int index = 0;
		while (c.moveToNext()) {
			resultList[index] = new HRVData();
			resultList[index].setTimestamp(c.getLong(IDX_TIMESTAMP));
			resultList[index].setFreqRatio(c.getFloat(IDX_FREQUENCY_RATIO));
			resultList[index].setTP(c.getFloat(IDX_TP));
			resultList[index].setSDNN(c.getFloat(IDX_SDNN));
			resultList[index].setSensorID(c.getInt(IDX_SENSOR_ID));
			resultList[index].setTimezone(c.getString(IDX_TIMEZONE));
			index++;
		}

		if(c!=null) {
			c.close();
			c = null;
		}
		return resultList;
	}

	/**
	 * Produces one entry per pair of consecutive boundaries in arrStartTimes, each covering [t(i),
	 * t(i+1)), so n boundaries give n-1 entries; timeInterval is passed to mergeHRV as its merge
	 * type. The scan stops at the first row outside the bucket, so it needs rows in ascending
	 * timestamp order, and a row earlier than the current bucket is never passed, leaving every
	 * later bucket empty. Example: boundaries 0, 60, 120 and 180 with rows at 10, 20 and 130 give
	 * a merge of rows 0 and 1 stamped 0, an empty entry at 60, and a merge of row 2 stamped 120.
	 */
	@Override
    public HRVData[] get(long startTime, long endTime, ArrayList<Long> arrStartTimes, int timeInterval, int sensorId, int syncFlag)
    {
        String where =
            makeWhereClauseBySync(BioDataContract.HRV.CONTENT_URI,
                                  startTime, endTime, sensorId, syncFlag);


		int[] originSyncFlag = makeSyncFlags(syncFlag);

		String[] whereArgs = null;
		if(startTime == endTime) {
			if(sensorId > 0)
				whereArgs = makeWhereArgs(where, startTime, sensorId, originSyncFlag[0], originSyncFlag[1]);
			else
				whereArgs = makeWhereArgs(where, startTime, originSyncFlag[0], originSyncFlag[1]);
		} else {
			if(sensorId > 0)
				whereArgs = makeWhereArgs(where, startTime, endTime, sensorId, originSyncFlag[0], originSyncFlag[1]);
			else
				whereArgs = makeWhereArgs(where, startTime, endTime, originSyncFlag[0], originSyncFlag[1]);
		}

		String orderByTimestamp = makeOrderByTimestamp(BioDataContract.HRV.CONTENT_URI, 2);

        Cursor c =
            cr.query(BioDataContract.HRV.CONTENT_URI,
                                   null, where, whereArgs,
                                   orderByTimestamp);

		// With no rows at all this returns null rather than a list of empty buckets.
		if(c == null) {
			DataLogger.debug(TAG+"[get] null");
			return null;
		} else if(c.getCount() == 0){
			DataLogger.debug(TAG+"[get] no data");
			c.close();
			return null;
		}

		// lastAvgIndex is the position of the first row not yet assigned to a bucket. It advances
		// in step with j, and after the last row it stays on that row, so every later bucket sees
		// it as outside and gets an empty entry.
		int numData = c.getCount();
		int lastAvgIndex = 0;
		ArrayList<HRVData> subListHRV = new ArrayList<HRVData>();

		for(int i = 0; i < arrStartTimes.size()-1; ++i)
        {

			// The cursor is repositioned for each bucket because mergeHRV moves it while reading.
			if (c.moveToPosition(lastAvgIndex))
            {
				int numSubData = 0;
				int startAvgIndex = -1;
				int endAvgIndex = -1;

				for(int j = lastAvgIndex; j < numData; ++j)
                {
                    if (c.getLong(IDX_TIMESTAMP) >= arrStartTimes
                        .get(i)
                                && c.getLong(IDX_TIMESTAMP) < arrStartTimes
                                    .get(i + 1))
                    {
						if(startAvgIndex == -1)
                        {
							startAvgIndex = j;
						}
						++numSubData;

						// The bucket's last row is also the cursor's last row, so no outside row
						// will arrive to close the bucket; it is merged here over [startAvgIndex,
						// numData).
						if(j == numData-1)
                        {
							endAvgIndex = j + 1;
							HRVData mergedHRV = mergeHRV(c, arrStartTimes.get(i), startAvgIndex, endAvgIndex, timeInterval);
							subListHRV.add(mergedHRV);
							startAvgIndex = j;
						}

						if(c.moveToNext())
                        {
                            lastAvgIndex++;
                        } else
                        {
                            // no more rows: the next interval starts again from here
                            lastAvgIndex = startAvgIndex;
                            break;
                        }
					} else
                    {
						// The first row past the bucket closes it: rows [startAvgIndex, j) are
						// merged, or an entry with only the bucket's start time is added when no
						// row fell inside. Row j is left unconsumed for the next bucket.
						if(numSubData != 0)
                        {
							endAvgIndex = j;
							HRVData mergedHRV = mergeHRV(c, arrStartTimes.get(i), startAvgIndex, endAvgIndex, timeInterval);
							subListHRV.add(mergedHRV);
						} else
                        {
							HRVData mergedHRV = new HRVData();
							mergedHRV.setTimestamp(arrStartTimes.get(i));
							subListHRV.add(mergedHRV);
						}
						break;
					}
				}
			} else
            {
				HRVData mergedHRV = new HRVData();
				mergedHRV.setTimestamp(arrStartTimes.get(i));
				subListHRV.add(mergedHRV);
				lastAvgIndex = -1;
			}
		}

		HRVData[] list = new HRVData[subListHRV.size()];
		for (int i = 0; i < subListHRV.size(); ++i)
        {
			list[i] = subListHRV.get(i);
		}
		if(c!=null)
        {
			c.close();
			c = null;
		}
		return list;
	}

	// mergeType 1: average of the rows, 2: sum of the rows, otherwise the last row's values
	private HRVData mergeHRV(Cursor c, long startTimestamp, int startAvgIndex, int endAvgIndex, int mergeType)
    {
		HRVData mergedHRV = new HRVData();
		if (c.moveToPosition(startAvgIndex))
        {
			mergedHRV.setTimestamp(startTimestamp);
			mergedHRV.setFreqRatio(c.getFloat(IDX_FREQUENCY_RATIO));
			mergedHRV.setTP(c.getFloat(IDX_TP));
			mergedHRV.setSDNN(c.getFloat(IDX_SDNN));

			for(int i = startAvgIndex + 1; i < endAvgIndex; ++i)
            {
				if(c.moveToNext())
                {
                    if (mergeType == 1
                        || mergeType == 2)
                    {
                        mergedHRV.setFreqRatio(mergedHRV.getFreqRatio()
                            + c.getFloat(IDX_FREQUENCY_RATIO));
                        mergedHRV.setTP(mergedHRV.getTP()
                            + c.getFloat(IDX_TP));
                        mergedHRV.setSDNN(mergedHRV.getSDNN()
                            + c.getFloat(IDX_SDNN));
                    } else
                    {
						mergedHRV.setFreqRatio(c.getFloat(IDX_FREQUENCY_RATIO));
						mergedHRV.setTP(c.getFloat(IDX_TP));
						mergedHRV.setSDNN(c.getFloat(IDX_SDNN));
					}
				}
			}
			// Averages are rounded to one decimal by formatting and reparsing; Locale.US keeps the
			// separator a dot so Float.parseFloat accepts it. Example: TP values 1, 2 and 2 sum to
			// 5, and 5 / 3 formats as 1.7.
			if (mergeType == 1)
            {
                String tempStr =
                    String.format(Locale.US, "%.1f", mergedHRV.getFreqRatio()
                        / (endAvgIndex - startAvgIndex));
				mergedHRV.setFreqRatio(Float.parseFloat(tempStr));

                tempStr =
                    String.format(Locale.US, "%.1f", mergedHRV.getTP()
                        / (endAvgIndex - startAvgIndex));
				mergedHRV.setTP(Float.parseFloat(tempStr));

                tempStr =
                    String.format(Locale.US, "%.1f", mergedHRV.getSDNN()
                        / (endAvgIndex - startAvgIndex));
				mergedHRV.setSDNN(Float.parseFloat(tempStr));
			}
		} else
        {
			return null;
		}
		return mergedHRV;
	}
}
