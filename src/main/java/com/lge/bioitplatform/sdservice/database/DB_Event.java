package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.EventData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

/**
 * This class communicates with the device database(CP).<br>
 * It performed CRUD operations on the Event data.
 *
 * @see ISQLDML
 * @see EventData
 */
public class DB_Event extends ISQLDML<EventData>
{
    private static final String TAG = DB_Event.class.getSimpleName() + "::";

    /**
     * Positions in the full row returned by a query with a null projection. Position 0 is never
     * read.
     */
    private static final int IDX_TIMESTAMP  = 1;
    private static final int IDX_EVENT      = 2;
    private static final int IDX_SENSOR_ID  = 3;


    /**
     * Constructor.
     *
     * @param context (Context) The context of an application.
     */
    public DB_Event(Context context)
    {
        super(context);
    }

    /**
     * Store the Event data to the device(Content provider).
     *
     * @param rec (EventData) The Event Data.
     * @param syncFlag (int) The sync flag stored with the record.
     * @return (long) The inserted row ID, or the row ID looked up when the insert failed.
     */
    @Override
    public long set(EventData rec, int syncFlag)
    {
        ContentValues values = new ContentValues();
        long rowId = -1;
        values.put("timestamp", rec.getTimestamp());
        values.put("event", rec.getEvent());
        values.put("sensorID", rec.getSensorID());
        values.put("syncFlag", syncFlag);

        try
        {
            Uri newUri = cr.insert(BioDataContract.Event.CONTENT_URI, values);
            rowId =  (newUri != null) ? ContentUris.parseId(newUri) : -1;
            if (rowId >= 0) {
                return rowId;
            }
        }
        catch ( Exception e )
        {
            DataLogger.error(TAG + "[set] " + e.toString());
        }
        // Reached when the URI is null, the id is negative or the insert threw. A refused insert
        // then returns whatever getRowID finds for the same timestamp and sensor ID.
        rowId = getRowID(BioDataContract.Event.CONTENT_URI, rec.getTimestamp(), rec.getSensorID());
        return rowId;
    }

    /**
     * Delete Event data
     *
     * @param startTimeMills (long)     Start time of Date.
     * @param endTimeMills   (long)     End time of Date.
     * @param index          (int)      Index of List in the Event data.
     * @return (int) The number of deleted rows.
     */
    @Override
    public int delete(long startTimeMills, long endTimeMills, int index)
    {
        int result      = 0;

        Uri contentUri      = BioDataContract.Event.CONTENT_URI;
        String selection    = makeWhereClause(contentUri, startTimeMills, endTimeMills, index);
        String[] selectArgs = null;
        // The overload must supply one argument per placeholder in selection. With equal start and
        // end, one time plus index is passed whatever index is. Otherwise index is added only when
        // it is above 0.
        if (startTimeMills == endTimeMills)
        {
            selectArgs = makeWhereArgs(selection, startTimeMills, index);
        }
        else
        {
            if (index > 0 )
            {
                selectArgs = makeWhereArgs(selection, startTimeMills, endTimeMills, index);
            } else {
                selectArgs = makeWhereArgs(selection, startTimeMills, endTimeMills);
            }
        }

        // result stays 0 when the provider throws, the same value as when no row matches.
        try
        {
            result = cr.delete(BioDataContract.Event.CONTENT_URI, selection, selectArgs);
        }
        catch (Exception e)
        {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }

        return result;
    }

    /**
     * Get Event data
     *
     * @param startTimeMills (long) Start time of Date.
     * @param endTimeMills   (long) End time of Date.
     * @param index          (int) Index of List in the Event data.
     * @param syncFlag       (int) The sync flag used to filter the records.
     * @return (EventData[]) The array of Event data.
     */
    @Override
    public EventData[] get(long startTimeMills, long endTimeMills, int index, int syncFlag)
    {
        Uri contentUri = BioDataContract.Event.CONTENT_URI;
        Cursor cursor = null;
        String selection = makeWhereClauseBySync(contentUri, startTimeMills, endTimeMills, index, syncFlag);
        // The two sync values are bound after the time and index arguments in every branch.
        int[] sync_status = makeSyncFlags(syncFlag);
        String[] selectArgs = null;
        if (startTimeMills == endTimeMills)
        {
            if(index > 0) {
                selectArgs = makeWhereArgs(selection, startTimeMills, index, sync_status[0], sync_status[1]);
            } else {
                selectArgs = makeWhereArgs(selection, startTimeMills, sync_status[0], sync_status[1]);
            }
        }
        else
        {
            if(index > 0) {
                selectArgs = makeWhereArgs(selection, startTimeMills, endTimeMills, index, sync_status[0], sync_status[1]);
            } else {
                selectArgs = makeWhereArgs(selection, startTimeMills, endTimeMills, sync_status[0], sync_status[1]);
            }
        }
        String sortOrder = makeOrderByTimestamp(contentUri, 2);
        cursor = cr.query(BioDataContract.Event.CONTENT_URI, null, selection, selectArgs, sortOrder);

        if (cursor == null)
        {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }
        // With no rows the result is null, not an empty array.
        if (0 == cursor.getCount()) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        // The array is sized from getCount, so count ends equal to the array length.
        EventData[] EventRecords    = new EventData[cursor.getCount()];
        int count = 0;
        while (cursor.moveToNext())
        {
            EventRecords[count] = new EventData();
            EventRecords[count].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            EventRecords[count].setEvent(cursor.getString(IDX_EVENT));
            EventRecords[count++].setSensorID(cursor.getInt(IDX_SENSOR_ID));
        }

        cursor.close();
        return EventRecords;
    }

    /**
     * Get Event data per time stamps.
     *
     * @param startTimeMills (long) Start time of Date.
     * @param endTimeMills   (long) End time of Date.
     * @param timestamps     (ArrayList<Long>) Discard.
     * @param mode           Discard.
     * @param index          (int) Index of List in the Event data.
     * @param syncFlag       (int) The sync flag used to filter the records.
     * @return (EventData[]) The array of Event data.
     */
    @Override
    public EventData[] get(long startTimeMills, long endTimeMills, ArrayList<Long> timestamps, int mode, int index, int syncFlag)
    {
        // timestamps and mode are ignored and no binning is done. The result is the plain per-row
        // array, or null when nothing matches.
        return get(startTimeMills,endTimeMills,index,syncFlag);
    }
}
