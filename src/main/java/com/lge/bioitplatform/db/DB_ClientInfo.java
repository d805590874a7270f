/*
 * Stores and reads a single alarm or sensor status value in the client status table of the content
 * provider. updateSensorStatus first clears the table and then inserts one row, so the table
 * normally holds one status that getAlarmStatus reads back. getAlarmState and selectAlarmStatus
 * count how many rows have a given status. The inherited get, set and delete overrides return
 * empty arrays or 0 and do not touch the table.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lge.bioitplatform.data.ClientInfo;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_ClientInfo extends ISQLDML<ClientInfo>{
    private static final String TAG = DB_ClientInfo.class.getSimpleName() + "::";
    /**
     * Queries pass a null projection, so this position depends on status being the first column
     * the table returns.
     */
    private static final int IDX_STATUS = 0;
    Context mContext;

    public DB_ClientInfo(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns the number of rows whose status is 1, so any nonzero result means such a row exists.
     */
    public int getAlarmState() {
        return selectAlarmStatus(1);
    }

    public int getAlarmStatus() {
        Cursor cursor = cr.query(BPBioDataContract.CLIENT_STATUS.CONTENT_URI , null, null, null, null);
        int status = 0;
        if (cursor.getCount() == 0) {
            cursor.close();
            return status;
        }
        // Each row overwrites status, so the last row's value wins; an empty table yields 0.
        while (cursor.moveToNext()) {
            status = cursor.getInt(IDX_STATUS);
        }
        if (cursor != null) {
            cursor.close();
        }
        return status;
    }

    public int selectAlarmStatus(int status) {
        // The int is concatenated into the clause, so status 1 becomes "status = 1"; the method
        // returns the matching row count, not a status.
        String selection = "status = " + status;
        Cursor cursor = cr.query(BPBioDataContract.CLIENT_STATUS.CONTENT_URI, null, selection, null, null);
        int state = cursor.getCount();
        if (state == 0) {
            cursor.close();
            return 0;
        }
        while (cursor.moveToNext()) {
            cursor.getInt(IDX_STATUS);
        }

        if (cursor != null) {
            cursor.close();
        }
        return state;
    }

    public int insertAlarmStatus(ClientInfo dd) {
        ContentValues values = new ContentValues();
        values.put("status", dd.getStatus());
        int result = -1;
        try {
            long val = ContentUris.parseId(cr.insert(BPBioDataContract.CLIENT_STATUS.CONTENT_URI , values));
            // A new row id of 7 maps to 1, id 0 maps to 0 and a negative id maps to -1; an
            // exception from the insert also leaves -1.
            if (val < 0) result = -1;
            else if (val == 0) result = 0;
            else result = 1;
        } catch (Exception e) {
            Log.e(TAG, "[insertAlarmStatus] " + e.toString());
        }
        // the insert outcome is reported to the caller
        return result;
    }

    public int deleteAlarmStatus(int status) {
        int result = 0;
        try {
            // A null selection removes every row in the status table.
            result = cr.delete(BPBioDataContract.CLIENT_STATUS.CONTENT_URI , null, null);
        } catch (Exception e) {
            Log.e(TAG, "[deleteAlarmStatus] "+e.toString());
        }
        return result;
    }

    public int updateSensorStatus(int status) {
        // Deleting before inserting keeps a single row, which is the value getAlarmStatus then
        // reads.
        deleteAlarmStatus(0);
        ClientInfo dd = new ClientInfo();
        dd.setStatus(status);
        return insertAlarmStatus(dd);
    }

    @Override
    public ClientInfo[] get(long startTime, long endTime, int limit, int offset) {
        return new ClientInfo[0];
    }

    @Override
    public ClientInfo[] get(long startTime, long endTime, ArrayList<Long> errorKey, int limit, int errorCapacity, int category) {
        return new ClientInfo[0];
    }

    @Override
    public long set(ClientInfo data, int category) {
        return 0;
    }

    @Override
    public int delete(long startTime, long endTime, int category) {
        return 0;
    }
}
