/*
 * Stores and reads device records (timestamp, sensor ID, device name, URL) in the service's Device
 * table. set inserts a row, update rewrites the rows with a given sensor ID, delete(int) removes
 * the rows of one sensor or all rows, and get(int) and getAll read them back into DeviceData
 * arrays. A sensor ID above zero narrows delete and get by sensorID; zero or less drops the
 * condition. The overridden time-range and aggregate methods return null or zero.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.DeviceData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_Device extends ISQLDML<DeviceData> implements ISQLFunctions<DeviceData> {
	private static final String TAG = DB_Device.class.getSimpleName() + "::";

    /**
     * Column positions read by get(int); they assume the full projection returns id, timestamp,
     * sensor ID, device name and URL in this order.
     */
    private static final int IDX_ID = 0;
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_SENSOR_ID = 2;
    private static final int IDX_DEVICE_NAME = 3;
    private static final int IDX_URL = 4;

    public DB_Device(Context context) {
        super(context);
    }

    /**
     * Inserts a device record into the local database.
     * 
     * @param deviceData
     *            See more at {@link DeviceData}.
     * @return Its row-ID if successful, otherwise -1.
     */
    public long set(DeviceData deviceData) {
        long retRowID;
        ContentValues cv = new ContentValues();
        cv.put("timestamp", deviceData.getTimestamp());
        cv.put("sensorID", deviceData.getSensorID());
        cv.put("deviceName", deviceData.getDeviceName());
        cv.put("url", deviceData.getUrl());

        try {
            Uri uri = cr.insert(BioDataContract.Device.CONTENT_URI, cv);
            
            // A null URI from the insert is reported as -1, the same as an exception, so callers
            // only need to test for a negative value.
            if(uri != null) {
                retRowID = ContentUris.parseId(uri);
            } else {
                retRowID = -1L;
            }
        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
            retRowID = -1L;
        }

        return retRowID;
    }

    /**
     * Matches on sensor ID, so every row with that ID gets all four fields rewritten, timestamp
     * included. Returns the number of rows changed, which is 0 when none match or when an
     * exception is caught; no row is inserted on a miss.
     */
    public int update(DeviceData deviceData) {
        int retRowNum;
        ContentValues cv = new ContentValues();
        cv.put("timestamp", deviceData.getTimestamp());
        cv.put("sensorID", deviceData.getSensorID());
        cv.put("deviceName", deviceData.getDeviceName());
        cv.put("url", deviceData.getUrl());

        try {
            String selection = "sensorID = ? ";
            String[] selectionArgs = new String[] {String.valueOf(deviceData.getSensorID())};
            retRowNum = cr.update(BioDataContract.Device.CONTENT_URI, cv, selection, selectionArgs);
        } catch (Exception e) {
            DataLogger.error(TAG + "[update] " + e.toString());
            retRowNum = 0;
        }
        return retRowNum;
    }
    
    /**
     * A sensorId of zero or less leaves selection null, so no condition is sent and the delete
     * applies to the whole Device URI; for example, delete(0) and delete(-1) behave alike.
     */
    public int delete(int sensorId) {
        int retRowNum;
        
        String selection = null;
        if(sensorId > 0) {
            selection = makeWhereClause(sensorId);
        }
        
        try {
            retRowNum = cr.delete(BioDataContract.Device.CONTENT_URI, selection, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
            retRowNum = 0;
        }
        
        return retRowNum;
    }

    @Override
    public int delete(long from, long to, int type) {
        return 0;
    }

    @Override
    public DeviceData[] get(long from, long to, int type, int syncFlag) {
        return null;
    }

    /**
     * -1 takes the no-filter path in getCursor, so every row is read.
     */
    public DeviceData[] getAll() {
        return get(-1);
    }
    
    /**
     * Returns null, never an empty array, when there is no cursor or no row, so callers must check
     * for null.
     */
    public DeviceData[] get(int sensorId) {
        Cursor cursor = getCursor(sensorId);
        DeviceData[] retDeviceData = null;

        if(null == cursor) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }

        if(cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        // The array is sized from getCount before iterating, and each row fills the next slot.
        retDeviceData = new DeviceData[cursor.getCount()];
        int nIndex = 0;

        while(cursor.moveToNext()) {
            retDeviceData[nIndex] = new DeviceData();
            retDeviceData[nIndex].setID(cursor.getLong(IDX_ID));
            retDeviceData[nIndex].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            retDeviceData[nIndex].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            retDeviceData[nIndex].setDeviceName(cursor.getString(IDX_DEVICE_NAME));
            retDeviceData[nIndex].setUrl(cursor.getString(IDX_URL));
            nIndex++;
        }

        cursor.close();
        return retDeviceData;
    }

    @Override
    public DeviceData[] get(long from, long to, ArrayList<Long> samplesPerWindow,
            int subType, int dataType, int syncFlag) {
        return null;
    }
    
    @Override
    public long set(DeviceData data, int syncFlag) {
        return 0;
    }
    
    @Override
    public DeviceData getAvg(long from, long to, int type) {
        return null;
    }

    @Override
    public DeviceData getMax(long from, long to, int type, int subType) {
        return null;
    }

    @Override
    public DeviceData getMin(long from, long to, int type, int subType) {
        return null;
    }

    @Override
    public DeviceData getSum(long from, long to, int type) {
        return null;
    }

    private Cursor getCursor(int sensorId) {
        String selection = null;
        String sortKey = null;
        String[] selectionArgs = null;
        
        if(sensorId > 0) {
            selection = makeWhereClause(sensorId);
        }
        selectionArgs = makeWhereArgs(selection, sensorId);
        
        return cr.query(BioDataContract.Device.CONTENT_URI, null
                , selection
                , selectionArgs
                , sortKey
                );
    }
    
    /**
     * Puts the number straight into the clause instead of a ? argument; for example, 7 gives
     * "sensorID = 7" and 0 gives "". Both callers in this class only pass a positive id, so they
     * never reach the empty branch.
     */
    private String makeWhereClause(int sensorId) {
        return sensorId > 0 ? "sensorID = " + sensorId : "";
    }
}
