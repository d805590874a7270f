package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.ECGData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This class communicates with the device database(CP).<br>
 * It performed CRUD operations on the ECG data.
 *
 * @see ISQLDML
 * @see ECGData
 */
public class DB_ECG extends ISQLDML<ECGData> implements ISQLFunctions<ECGData>
{
    private static final String TAG = DB_ECG.class.getSimpleName() + "::";

    /**
     * Positions in the full row returned by a query with a null projection. Position 0 is never
     * read.
     */
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_ECG = 2;
    private static final int IDX_SENSOR_ID = 3;
    private static final int IDX_TIMEZONE = 4;


    /**
     * Constructor.
     * @param context (Context) The context of an application.
     */
    public DB_ECG(Context context)
    {
        super(context);
    }

    /**
     * Store ECG data.
     *
     * @param rec (ECGData) The ECG data
     * @param syncFlag (int) The sync flag stored with the record.
     * @return (long) The inserted row ID, or the row ID looked up when the insert failed.
     */
    @Override
    public long set(ECGData rec, int syncFlag)
    {
        ContentValues values = new ContentValues();
        long rowId = -1;
        values.put("timestamp", rec.getTimestamp());
        values.put("ecg", rec.getECG());
        values.put("sensorID", rec.getSensorID());
        values.put("timezone", rec.getTimezone());
        values.put("syncFlag", syncFlag);

        try {
            Uri newUri = cr.insert(BioDataContract.ECG.CONTENT_URI, values);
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
        rowId = getRowID(BioDataContract.ECG.CONTENT_URI, rec.getTimestamp(), rec.getSensorID());
        return rowId;
    }

    /**
     * Delete ECG data
     *
     * @param startTimeMills (long)     Start time of Date.
     * @param endTimeMills   (long)     End time of Date.
     * @param index          (int)      Index of List in the ECG data.
     * @return (int) The number of deleted rows.
     */
    @Override
    public int delete(long startTimeMills, long endTimeMills, int index)
    {
        int result      = 0;

        Uri contentUri  = BioDataContract.ECG.CONTENT_URI;
        String selection  = makeWhereClause(contentUri, startTimeMills, endTimeMills, index);
        String[] selectArgs = null;
        // The overload must supply one argument per placeholder in selection. With equal start and
        // end, one time plus index is passed whatever index is. Otherwise index is added only when
        // it is above 0.
        if(startTimeMills == endTimeMills)
        {
            selectArgs = makeWhereArgs(selection, startTimeMills, index);
        }
        else
        {
            if (index > 0 )
            {
                selectArgs = makeWhereArgs(selection, startTimeMills, endTimeMills, index);
            }
            else
            {
                selectArgs = makeWhereArgs(selection, startTimeMills, endTimeMills);
            }
        }

        try
        {
            result = cr.delete(BioDataContract.ECG.CONTENT_URI, selection, selectArgs);
        }
        catch (Exception e)
        {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }

        return result;
    }

    /**
     * Get ECG data.
     *
     * @param startTimeMills (long) Start time of Date.
     * @param endTimeMills   (long) End time of Date.
     * @param index          (int) Index of List in the ECG data.
     * @param syncFlag       (int) The sync flag used to filter the records.
     * @return (ECGData[]) The array of ECG data.
     */
    @Override
    public ECGData[] get(long startTimeMills, long endTimeMills, int index, int syncFlag)
    {
        Uri contentUri  = BioDataContract.ECG.CONTENT_URI;
        Cursor cursor   = null;
        String selection  = makeWhereClauseBySync(contentUri, startTimeMills, endTimeMills, index, syncFlag);
        // The two sync values are bound after the time and index arguments in every branch.
        int[] sync_status = makeSyncFlags(syncFlag);
        String[] selectArgs = null;
        if(startTimeMills == endTimeMills)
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
        cursor = cr.query(BioDataContract.ECG.CONTENT_URI, null, selection, selectArgs, sortOrder);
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
        ECGData[] ecgRecords = new ECGData[cursor.getCount()];
        int count = 0;
        while (cursor.moveToNext())
        {
            ecgRecords[count] = new ECGData();
            ecgRecords[count].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            ecgRecords[count].setECG(cursor.getFloat(IDX_ECG));
            ecgRecords[count].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            ecgRecords[count++].setTimezone(cursor.getString(IDX_TIMEZONE));
        }

        cursor.close();
        return ecgRecords;
    }

    /**
     * Get ECG data per time stamps.
     *
     * @param startTimeMills (long) Start time of Date.
     * @param endTimeMills   (long) End time of Date.
     * @param timestamps     (ArrayList<Long>) The time stamps for preparing the ECG data.
     * @param mode           (int) The merge mode of ECG data (1: average, 2: sum, otherwise last value).
     * @param index          (int) Index of List in the ECG data.
     * @param syncFlag       (int) The sync flag used to filter the records.
     * @return (ECGData[]) The array of ECG data.
     */
    @Override
    public ECGData[] get(long startTimeMills, long endTimeMills, ArrayList<Long> timestamps, int mode, int index, int syncFlag)
    {
        Uri contentUri      = BioDataContract.ECG.CONTENT_URI;
        Cursor cursor       = null;
        String selection    = makeWhereClauseBySync(contentUri, startTimeMills, endTimeMills, index, syncFlag);
        int[] sync_status = makeSyncFlags(syncFlag);
        String[] selectArgs = null;
        if(startTimeMills == endTimeMills)
        {
            if (index > 0) {
                selectArgs = makeWhereArgs(selection, startTimeMills, index, sync_status[0], sync_status[1]);
            } else {
                selectArgs = makeWhereArgs(selection, startTimeMills, sync_status[0], sync_status[1]);
            }
        }
        else
        {
            if (index > 0) {
                selectArgs = makeWhereArgs(selection, startTimeMills, endTimeMills, index, sync_status[0], sync_status[1]);
            } else {
                selectArgs = makeWhereArgs(selection, startTimeMills, endTimeMills, sync_status[0], sync_status[1]);
            }
        }
        // Rows are sorted by ascending timestamp. The bin walk below expects this order, because
        // the first row outside a bin closes that bin.
        cursor = cr.query(BioDataContract.ECG.CONTENT_URI, null, selection, selectArgs, "timestamp ASC");
        if (cursor == null)
        {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }

        // With no rows the result is null, not one empty record per bin.
        if (0 == cursor.getCount()) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        int cursorCount     = cursor.getCount();
        int cursorPosition  = 0;
        int indexPosition   = -1;
        ArrayList<ECGData> list = new ArrayList<ECGData>();

        // Each pair of neighbouring timestamps is a bin [t(i), t(i+1)), and each bin adds exactly
        // one record. The result therefore has timestamps.size() - 1 entries, and is empty with
        // fewer than two timestamps. Example: timestamps 0, 10, 20, 30 and rows at 2, 5, 12 give
        // three records. The rows at 2 and 5 merge into a record stamped 0, the row at 12 into one
        // stamped 10, and an empty record is stamped 20.
        for(int i = 0; i < timestamps.size() - 1; i++)
        {
            if(cursor.moveToPosition(cursorPosition))
            {
                indexPosition = -1;
                int count = 0;
                while(cursorPosition < cursorCount)
                {
                    if((cursor.getLong(IDX_TIMESTAMP) >= timestamps.get(i)) && (cursor.getLong(IDX_TIMESTAMP) < timestamps.get(i + 1)))
                    {
                        if(-1 == indexPosition)
                        {
                            indexPosition = cursorPosition;
                        }

                        count++;
                        // The last row has no following row to close the bin, so it is merged here
                        // with the exclusive end cursorPosition + 1.
                        if(cursorPosition == cursorCount - 1) // if current positon is last
                        {
                            list.add(mergeECG(cursor, timestamps.get(i), indexPosition, cursorPosition + 1, mode));
                            indexPosition = cursorPosition;
                        }

                        if(!cursor.moveToNext())
                        {
                            // Past the end, the next bin restarts at the last row. With ascending
                            // timestamps that row falls outside the next bin and yields an empty
                            // record.
                            cursorPosition = indexPosition;
                            break;
                        }
                        else
                        {
                            cursorPosition++;
                        }
                    }
                    else
                    {
                        // The row at cursorPosition lies outside the bin and is not consumed; the
                        // next bin starts from it. mergeECG moves the cursor, which is why each
                        // bin begins with moveToPosition.
                        if(count != 0)
                        {
                            list.add(mergeECG(cursor, timestamps.get(i), indexPosition, cursorPosition, mode));
                        }
                        else
                        {
                            // A bin whose first examined row lies outside it still gets a record,
                            // carrying only the bin's start timestamp.
                            ECGData record = new ECGData();
                            record.setTimestamp(timestamps.get(i));
                            list.add(record);
                        }
                        break;
                    }
                }
            }
            else
            {
                ECGData record = new ECGData();
                record.setTimestamp(timestamps.get(i));
                list.add(record);
                // moveToPosition(-1) always returns false, so every later bin also gets an empty
                // record.
                cursorPosition = -1;
            }
        }

        ECGData[] ecgRecords = new ECGData[list.size()];

        for(int i = 0; i < list.size(); i++)
        {
            ecgRecords[i] = list.get(i);
        }

        cursor.close();

        return ecgRecords;
    }

    /**
     * Get maximun one of ECG data.
     *
     * @param startTimeMills (long)     Start time of Date.
     * @param endTimeMills   (long)     End time of Date.
     * @param unused          (int)      Unused argument.
     * @param index          (int)      Index of List in the ECG data.
     * @return (ECGData) The maximum of ECG data.
     */
    @Override
    public ECGData getMax(long startTimeMills, long endTimeMills, int unused, int index)
    {
        // This column order keeps the IDX constants valid, so position 2 reads MAX(ecg) into the
        // ECG value. The unused argument is ignored.
        String[] projection = new String[]{"_id", "timestamp", "MAX(ecg)", "sensorID", "timezone"};

        String selection            = makeWhereClause(BioDataContract.ECG.CONTENT_URI, startTimeMills, endTimeMills, index);
        String[] selectionArgs      = null;
        if (startTimeMills == endTimeMills)
        {
            selectionArgs = makeWhereArgs(selection, startTimeMills, index);
        }
        else
        {
            if (index > 0 )
            {
                selectionArgs = makeWhereArgs(selection, startTimeMills, endTimeMills, index);
            } else {
                selectionArgs = makeWhereArgs(selection, startTimeMills, endTimeMills);
            }
        }

        Cursor cursor = cr.query(BioDataContract.ECG.CONTENT_URI, projection, selection, selectionArgs, null);
        ECGData ecgRecord = null;
        if (cursor != null && cursor.moveToNext())
        {
            ecgRecord = new ECGData();
            ecgRecord.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            ecgRecord.setECG(cursor.getFloat(IDX_ECG));
            ecgRecord.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            ecgRecord.setTimezone(cursor.getString(IDX_TIMEZONE));
        }

        if (cursor != null)
        {
            cursor.close();
        }

        return ecgRecord;
    }

    /**
     * Get minimun one of ECG data.
     *
     * @param startTimeMills (long)     Start time of Date.
     * @param endTimeMills   (long)     End time of Date.
     * @param unused          (int)      Unused argument.
     * @param index          (int)      Index of List in the ECG data.
     * @return (ECGData) The minimum of ECG data.
     */
    @Override
    public ECGData getMin(long startTimeMills, long endTimeMills, int unused, int index)
    {
        // This column order keeps the IDX constants valid, so position 2 reads MIN(ecg) into the
        // ECG value. The unused argument is ignored.
        String[] projection = new String[]{"_id", "timestamp", "MIN(ecg)", "sensorID", "timezone"};

        String selection            = makeWhereClause(BioDataContract.ECG.CONTENT_URI, startTimeMills, endTimeMills, index);
        String[] selectionArgs      = null;
        if (startTimeMills == endTimeMills)
        {
            selectionArgs = makeWhereArgs(selection, startTimeMills, index);
        }
        else
        {
            if (index > 0 )
            {
                selectionArgs = makeWhereArgs(selection, startTimeMills, endTimeMills, index);
            } else {
                selectionArgs = makeWhereArgs(selection, startTimeMills, endTimeMills);
            }
        }

        Cursor cursor = cr.query(BioDataContract.ECG.CONTENT_URI, projection, selection, selectionArgs, null);
        ECGData ecgRecord = null;
        if (cursor != null && cursor.moveToNext())
        {
            ecgRecord = new ECGData();
            ecgRecord.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            ecgRecord.setECG(cursor.getFloat(IDX_ECG));
            ecgRecord.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            ecgRecord.setTimezone(cursor.getString(IDX_TIMEZONE));
        }

        if(cursor != null)
        {
            cursor.close();
            cursor = null;
        }

        return ecgRecord;
    }

    /**
     * Get summation of ECG data
     *
     * @param startTimeMills (long)     Start time of Date.
     * @param endTimeMills   (long)     End time of Date.
     * @param index          (int)      Index of List in the ECG data.
     * @return (ECGData) The summation of ECG data.
     */
    @Override
    public ECGData getSum(long startTimeMills, long endTimeMills, int index)
    {
        // The sum is the only column, so it is read at position 0. Timestamp, sensor ID and
        // timezone are left unset.
        String[] projection = new String[]{"SUM(ecg)"};

        String selection            = makeWhereClause(BioDataContract.ECG.CONTENT_URI, startTimeMills, endTimeMills, index);
        String[] selectionArgs      = null;
        if (startTimeMills == endTimeMills)
        {
            selectionArgs = makeWhereArgs(selection, startTimeMills, index);
        }
        else
        {
            if (index > 0 )
            {
                selectionArgs = makeWhereArgs(selection, startTimeMills, endTimeMills, index);
            } else {
                selectionArgs = makeWhereArgs(selection, startTimeMills, endTimeMills);
            }
        }

        Cursor cursor = cr.query(BioDataContract.ECG.CONTENT_URI, projection, selection, selectionArgs, null);
        ECGData ecgRecord = null;
        if (cursor != null && cursor.moveToNext())
        {
            ecgRecord = new ECGData();
            ecgRecord.setECG(cursor.getFloat(0));
        }

        if(cursor != null)
        {
            cursor.close();
            cursor = null;
        }

        return ecgRecord;
    }

    /**
     * Get average of ECG data.
     *
     * @param startTimeMills (long) Start time of Date.
     * @param endTimeMills   (long) End time of Date.
     * @param index          (int) Index of List in the ECG data.
     * @return (ECGData) The average of ECG data.
     */
    @Override
    public ECGData getAvg(long startTimeMills, long endTimeMills, int index) {
        // The average is the only column, so it is read at position 0. Timestamp, sensor ID and
        // timezone are left unset.
        String[] projection         = new String[] {"AVG(ecg)"};
        String selection            = makeWhereClause(BioDataContract.ECG.CONTENT_URI, startTimeMills, endTimeMills, index);

        String[] selectionArgs      = null;
        if (startTimeMills == endTimeMills)
        {
            selectionArgs = makeWhereArgs(selection, startTimeMills, index);
        }
        else
        {
            if (index > 0 )
            {
                selectionArgs = makeWhereArgs(selection, startTimeMills, endTimeMills, index);
            } else {
                selectionArgs = makeWhereArgs(selection, startTimeMills, endTimeMills);
            }
        }

        Cursor cursor = cr.query(BioDataContract.ECG.CONTENT_URI, projection, selection, selectionArgs, null);
        ECGData ecgRecord = null;
        if(cursor != null && cursor.moveToNext())
        {
            ecgRecord = new ECGData();
            ecgRecord.setECG(cursor.getFloat(0));
        }

        if(cursor != null)
        {
            cursor.close();
            cursor = null;
        }
        return ecgRecord;
    }

    /**
     * Merge the ECG values of the rows in [firstPosition, lastPosition) into one record.
     * Mode 1 averages, mode 2 sums, any other mode keeps the last value.
     */
    private ECGData mergeECG(Cursor cursor, long timestamp, int firstPosition, int lastPosition, int mode)
    {
        ECGData ecgRecord = new ECGData();
        // This moves the cursor, and callers reposition before reading again. Returns null when
        // firstPosition cannot be reached.
        if(cursor.moveToPosition(firstPosition))
        {
            ecgRecord.setTimestamp(timestamp);
            ecgRecord.setECG(cursor.getFloat(IDX_ECG));
            for(int i = firstPosition + 1; i < lastPosition; i++)
            {
                if(cursor.moveToNext())
                {
                    if(mode == 1 || mode == 2)
                    {
                        // Modes 1 and 2 both sum here; mode 1 divides afterwards.
                        ecgRecord.setECG(ecgRecord.getECG() + cursor.getFloat(IDX_ECG));
                    }
                    else
                    {
                        ecgRecord.setECG(cursor.getFloat(IDX_ECG));
                    }
                }
                else
                {
                    continue;
                }
            }

            if(mode == 1)
            {
                // Divides by the width of the range, even if fewer rows were read. Locale.US keeps
                // '.' as the decimal separator so that parseFloat accepts the string. Example:
                // 1.0, 2.0 and 2.0 sum to 5.0, and 5.0 / 3 formats as "1.7".
                String temp = String.format(Locale.US, "%.1f", ecgRecord.getECG() / (lastPosition - firstPosition));
                ecgRecord.setECG(Float.parseFloat(temp));
            }

            return ecgRecord;
        }

        return null;
    }
}
