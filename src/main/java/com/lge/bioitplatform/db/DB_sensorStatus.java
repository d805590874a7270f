/*
 * Keeps a status row for sensor ID 1, which the code comments call the pedometer, in the sensor
 * status table through the ContentResolver. getPedometerState checks for that row with
 * selectSensorStatus. When none exists it calls updateSensorStatus, which runs deleteSensorStatus
 * and then insertSensorStatus. Results are row counts or 1/0 flags, never row IDs.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.SensorStatus;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_sensorStatus {

	private static final String TAG = DB_sensorStatus.class.getSimpleName() + "::";
	Context mContext;
	ContentResolver cr;

	public DB_sensorStatus(Context context){
		mContext = context;
		cr = mContext.getContentResolver();
	}

	private static final int IDX_SENSORID      = 0;
	private static final int IDX_STATUS     = 1;

	/**
	 * Returns 1 when a row for sensor 1 already exists. Otherwise it creates one and returns 1 if
	 * that insert succeeded or 0 if it failed.
	 */
	public int getPedometerState(){
		int retval = selectSensorStatus(1);	// pedometer sensor id

		if(retval <= 0) {
			retval = updateSensorStatus(1);
		}else{
			retval = 1;
		}
		return retval;
	}

	public int updateSensorStatus(int sensorID) {
		int retval = 0;

		SensorStatus Data = new SensorStatus();

		// Rows whose sensorId is 0 are removed first. Then a single row with sensorId 1 and status
		// 0 is inserted, and insertSensorStatus's 1 or 0 is returned.
		deleteSensorStatus(0);

		Data.setSensorId(1);
		Data.setStatus(0); //pedometer state..
		retval = insertSensorStatus(Data);

		return retval;
	}

	public int selectSensorStatus(int sensorID){
		String whereClause = "sensorId" + " = "+sensorID;

		Cursor cursor = cr.query(
				BPBioDataContract.SENSOR_STATUS.CONTENT_URI,
				null,
				whereClause,
				null,
				null);

		if(cursor == null){
			return 0;
		}
		// The method returns the number of matching rows, so two rows for sensor 1 give 2; a null
		// cursor or no match gives 0.
		int iretLen = cursor.getCount();
		if(iretLen == 0){
			cursor.close();
			return 0;
		}

        SensorStatus[] Data = new SensorStatus[iretLen];
        int i = 0;
        while (cursor.moveToNext()) {
			Data[i] = new SensorStatus();
			Data[i].setSensorId(cursor.getInt(IDX_SENSORID));
			Data[i].setStatus(cursor.getInt(IDX_STATUS));
			i++;
		}
        if(cursor != null)
			cursor.close();

        return iretLen;
	}

	public int insertSensorStatus(SensorStatus Data){
		int retval = 0;

		ContentValues cv = new ContentValues();
		cv.put("sensorId", Data.getSensorId());
		cv.put("status", Data.getStatus());

		try {
			Uri uid = cr.insert(BPBioDataContract.SENSOR_STATUS.CONTENT_URI, cv);
			// The parsed ID is discarded. Its only effect is that an exception it raises, such as
			// for a null URI, is turned into 0 by the catch.
			ContentUris.parseId(uid);
			retval = 1;
		}catch(Exception ex) {
			Log.e(TAG, "[insertSensorStatus] " + ex.toString());
			retval = 0;
		}
		return retval;
	}

	public int deleteSensorStatus(int sensorID) {
		int retval = 0;
		// Returns the number of deleted rows, or 0 when the provider throws.
		String whereClause = "sensorId" + " = "+sensorID;
		try {
			retval = cr.delete(BPBioDataContract.SENSOR_STATUS.CONTENT_URI, whereClause, null);
	  	}catch(Exception ex){
	  		Log.e(TAG, "[deleteSensorStatus] " + ex.toString());
	  		retval = 0;
	 	}
		return retval;
	}
}
