package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

/**
 * This class communicates with the device database(CP).<br>
 * It performed CRUD operations on the Display Unit data.
 *
 * @see ISQLDML
 * @see DisplayUnit
 */
public class DB_DisplayUnit extends ISQLDML<DisplayUnit>
{
    /**
     * Replacing rather than adding keeps this path to one row per unit type and application name.
     * The lookup runs inside the try, so a query that throws also ends in -1.
     */
    private static final String TAG = DB_DisplayUnit.class.getSimpleName() + "::";

    /**
     * Positions in the full row returned by a query with a null projection. Position 0 is never
     * read.
     */
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_UNIT_TYPE = 2;
    private static final int IDX_UNIT_VALUE = 3;
    private static final int IDX_APP_NAME = 4;


    /**
     * Constructor.
     *
     * @param context (Context) The context of an application.
     */
    public DB_DisplayUnit(Context context)
    {
        super(context);
    }

    /**
     * Store Display Unit data.<br>
     * An existing record of the same type and application name is replaced.
     *
     * @param rec (DisplayUnit) The Display data.
     * @param syncFlag (int) The sync flag stored with the record.
     * @return (long) The inserted row ID of the Content values.
     */
    @Override
    public long set(DisplayUnit rec, int syncFlag)
    {
        ContentValues values = new ContentValues();
        long rowId = -1;
        values.put("timestamp", rec.getTimestamp());
        values.put("unitType", rec.getDisplayUnitType());
        values.put("unitValue", rec.getDisplayUnitValue());
        values.put("appName", rec.getDisplayAppName());
        values.put("syncFlag", syncFlag);

        try
        {
            if (get(rec.getDisplayUnitType(), rec.getDisplayAppName()) != null)
            {
                delete(rec.getDisplayUnitType(), rec.getDisplayAppName());
            }
            Uri newUri = cr.insert(BioDataContract.DisplayUnit.CONTENT_URI, values);
            // -1 means the provider returned no URI or the insert threw.
            rowId = (newUri != null) ? ContentUris.parseId(newUri) : -1;
        } catch (Exception e)
        {
            DataLogger.error(TAG + "[set] " + e.toString());
        }
        return rowId;
    }

    /**
     * Update Display Unit data.
     *
     * @param rec (DisplayUnit) The Display Unit data.
     * @return (int) The number of updated rows.
     */
    public int update(DisplayUnit rec)
    {
        // Stays 0 when the provider throws, the same value as when no row matches.
        int updatedRow = 0;

        ContentValues values = new ContentValues();
        values.put("timestamp", rec.getTimestamp());
        values.put("unitType", rec.getDisplayUnitType());
        values.put("unitValue", rec.getDisplayUnitValue());
        values.put("appName", rec.getDisplayAppName());
        // The match keys are written back with their own values, so they stay unchanged. syncFlag
        // is not in the values and keeps its stored value.
        String selection = "unitType = ? AND appName = ?";
        String[] selectionArgs = {String.valueOf(rec.getDisplayUnitType()), rec.getDisplayAppName()};

        try
        {
            updatedRow = cr.update(BioDataContract.DisplayUnit.CONTENT_URI,
                    values, selection, selectionArgs);
        } catch (Exception e)
        {
            DataLogger.error(TAG + "[update] " + e.toString());
        }
        return updatedRow;
    }

    /**
     * Delete Display Unit data.
     *
     * @param type    (int) The type of Display Unit
     * @param appName (String) The application name of Display Unit
     * @return (int) The number of deleted rows.
     */
    public int delete(int type, String appName)
    {
        int deletedRow = 0;

        String selection = "unitType = ? AND appName = ?";
        String[] selectionArgs = {String.valueOf(type), appName};

        try
        {
            deletedRow = cr.delete(BioDataContract.DisplayUnit.CONTENT_URI, selection, selectionArgs);
        } catch (Exception e)
        {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return deletedRow;
    }

    /**
     * Get Display Unit data
     *
     * @param type    (int) The type of Display Unit
     * @param appName (String) The application name of Display Unit
     * @return (DisplayUnit) The Display Unit data.
     */
    public DisplayUnit get(int type, String appName)
    {
        DisplayUnit displayUnitRecord = null;

        Cursor cursor       = null;
        String sortOrder    = makeOrderByTimestamp(BioDataContract.DisplayUnit.CONTENT_URI, IDX_UNIT_TYPE);
        String selection    = "unitType = ? AND appName =  ?";
        String[] selectionArgs = {String.valueOf(type), appName};

        // This query has no try, so a provider exception reaches the caller. The sort order is
        // built from IDX_UNIT_TYPE.
        cursor = cr.query(BioDataContract.DisplayUnit.CONTENT_URI, null,
                selection, selectionArgs, sortOrder);

        if (cursor != null)
        {
            // Only the first row in sort order is read. With no match or a null cursor the result
            // is null.
            if(cursor.moveToNext())
            {
                displayUnitRecord = new DisplayUnit();
                displayUnitRecord.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                displayUnitRecord.setDisplayUnitType(cursor.getInt(IDX_UNIT_TYPE));
                displayUnitRecord.setDisplayUnitValue(cursor.getInt(IDX_UNIT_VALUE));
                displayUnitRecord.setDisplayAppName(cursor.getString(IDX_APP_NAME));
            }
        }

        if (cursor != null)
        {
            cursor.close();
        }

        return displayUnitRecord;
    }

    /**
     * Store multiple Display Unit data to the backend of device.
     *
     * @param startTimeMills (long)     Start time of Date.
     * @param endTimeMills   (long)     End time of Date.
     * @return (long) The inserted number of multiple Display data.
     */
    public long transfer(long startTimeMills, long endTimeMills)
    {
        // Rows are read through this literal provider URI and written through
        // BioDataContract.DisplayUnit.CONTENT_URI.
        Uri contentUri      = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/display_unit");
        Cursor cursor       = null;
        String selection    = makeWhereClause(contentUri, startTimeMills, endTimeMills);
        String[] selectArgs = makeWhereArgs(selection, startTimeMills, endTimeMills);
        String sortOrder    = makeOrderByTimestamp(contentUri, IDX_TIMESTAMP);
        long result         = 0;
        int count           = 0;

        cursor = cr.query(contentUri, null, selection, selectArgs, sortOrder);
        if(null == cursor)
        {
            return 0;
        }

        // An empty range returns before bulkInsert, so an empty array is never sent.
        if(0 == cursor.getCount())
        {
            cursor.close();
            return 0;
        }

        // The array is sized from getCount, so each row fills one slot and count ends equal to the
        // array length.
        ContentValues[] values = new ContentValues[cursor.getCount()];
        while(cursor.moveToNext())
        {
            ContentValues value = new ContentValues();

            // Only these four columns are copied; no syncFlag is put.
            value.put("timestamp", cursor.getLong(IDX_TIMESTAMP));
            value.put("unitType", cursor.getInt(IDX_UNIT_TYPE));
            value.put("unitValue", cursor.getInt(IDX_UNIT_VALUE));
            value.put("appName", cursor.getString(IDX_APP_NAME));

            values[count] = value;
            count++;
        }

        cursor.close();


        // result stays 0 when bulkInsert throws.
        try
        {
            result = cr.bulkInsert(BioDataContract.DisplayUnit.CONTENT_URI, values);
        }
        catch (Exception e)
        {
            DataLogger.error(TAG + "[transfer] " + e.toString());
        }

        return result;
    }

    /**
     * Delete Display Unit data.
     *
     * @param startTimeMills (long) Discard
     * @param endTimeMills   (long) Discard
     * @param syncFlag       (int) The flag unused.
     * @return (int) Always zero.
     */
    @Override
    public int delete(long startTimeMills, long endTimeMills, int syncFlag)
    {
        // Range deletes are not done for this type, so this always returns 0.
        return 0;
    }

    /**
     * Get Display Unit data.
     *
     * @param startTimeMills (long) Discard
     * @param endTimeMills   (long) Discard
     * @param syncFlag       (int) The flag unused.
     * @param index          (int) Discard
     * @return (DisplayUnit[]) Always null.
     */
    @Override
    public DisplayUnit[] get(long startTimeMills, long endTimeMills, int syncFlag, int index)
    {
        // Always null. Callers must handle null rather than an empty array.
        return null;
    }

    /**
     * Get Display Unit data.
     *
     * @param startTimeMills (long) Discard
     * @param endTimeMills   (long) Discard
     * @param timestamps     (ArrayList<Long>) Discard
     * @param syncFlag       (int) The flag unused.
     * @param sensorID       (int) Discard
     * @param mode           (int) Discard
     * @return (DisplayUnit[]) Always null.
     */
    @Override
    public DisplayUnit[] get(long startTimeMills, long endTimeMills, ArrayList<Long> timestamps, int syncFlag, int sensorID, int mode)
    {
        // Always null, whatever the arguments.
        return null;
    }
}
