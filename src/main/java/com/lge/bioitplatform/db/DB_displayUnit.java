/*
 * Keeps the user's display unit choices (weight, height, distance and one more unit field) as a
 * single row behind the DISPLAY_UNIT content URI, reached through the inherited cr. setDisplayUnit
 * clears the table and inserts one row. getDisplayUnit reads the first row back, or builds a
 * placeholder when the table is empty. The paged get overloads, set and delete from ISQLDML return
 * empty arrays or 0 without querying, while setBulk, deleteAll and deleteBulk pass straight to the
 * superclass.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.DisplayUnit;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;
import java.util.List;

public class DB_displayUnit extends ISQLDML<DisplayUnit>{
    private static final String TAG = DB_displayUnit.class.getSimpleName() + "::";
    Context mContext;
    /**
     * Column positions used with a null projection, so they assume the provider returns result,
     * weight, height, distance and the last unit column in this order.
     */
    private static final int IDX_RESULT              =0;
    private static final int IDX_DISPLAY_WEIGHT_UNIT =1;
    private static final int IDX_DISPLAY_HEIGHT_UNIT =2;
    private static final int IDX_DISPLAY_DISTANCE_UNIT =3;
    private static final int IDX_DISPLAY_EL_UNIT =4;
    
    public DB_displayUnit(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public DisplayUnit[] get(long day, long time, int page, int pageSize) {
        return new DisplayUnit[0];
    }

    @Override
    public DisplayUnit[] get(long day, long time, ArrayList<Long> timeList, int page, int pageSize,
            int sort) {
        return new DisplayUnit[0];
    }
    
    @Override
    public long set(DisplayUnit t, int type) {
        return 0;
    }
    
    @Override
    public int setBulk(Uri table, ContentValues[] values) {
        return super.setBulk(table, values);
    }

    @Override
    public int delete(long day, long time, int type) {
        return 0;
    }

    @Override
    public int deleteAll(Uri table) {
        return super.deleteAll(table);
    }

    @Override
    public int deleteBulk(Uri table, List<Long> ids) {
        return super.deleteBulk(table, ids);
    }
    
    /**
     * This method is for getting all display unit values
     * @return
     * Data objects ( displayWeightUnit, displayHeightUnit ) 
     * result 0 : none
     *        1 : exist
     */
    public DisplayUnit getDisplayUnit(){
        DisplayUnit unit = null;
        
        Cursor cursor = cr.query(BPBioDataContract.DISPLAY_UNIT.CONTENT_URI, null, null, null, null);
        
        int resultCount = cursor.getCount();
        // An empty table yields a placeholder with result 0 and every unit set to -1, so callers
        // can tell a never-set state apart from a stored choice, whose result is 1.
        if(cursor == null || resultCount == 0){
            unit = new DisplayUnit();
            unit.setResult(0);
            unit.setDisplayWeightUnit(-1);
            unit.setDisplayHeightUnit(-1);
            unit.setDisplayDistanceUnit(-1);
            unit.setDisplayElUnit(-1);
            
            cursor.close();
            return unit ;
        }
        
        try {
            while(true == cursor.moveToNext()){
                if(cursor == null) break;
                
                // Only the first row is read; the break below ends the loop even if more rows
                // exist, though setDisplayUnit keeps at most one.
                unit = new DisplayUnit();
                unit.setResult(cursor.getInt(IDX_RESULT));
                unit.setDisplayWeightUnit(cursor.getInt(IDX_DISPLAY_WEIGHT_UNIT));
                unit.setDisplayHeightUnit(cursor.getInt(IDX_DISPLAY_HEIGHT_UNIT));
                unit.setDisplayDistanceUnit(cursor.getInt(IDX_DISPLAY_DISTANCE_UNIT));
                unit.setDisplayElUnit(cursor.getInt(IDX_DISPLAY_EL_UNIT));
                
                break;
            } 
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) cursor.close();
        }
        
        return unit ;
    }
    
    /**
     * Ignores type and value, writes nothing, and always returns 1.
     */
    public int setDisplayUnitType(int type, int value){
        
        return 1;
    }
    
    /**
     * This method is for setting display unit values
     * 
     * @param unit
     * 
     * @return result
     * result 0 : fail
     *        1 : success
     */
    public int setDisplayUnit(DisplayUnit unit){
        
        int result =0 ;
        // Clearing first keeps the table at one row, so getDisplayUnit's first-row read sees the
        // newest values; if the insert then fails, no row is left and getDisplayUnit reports
        // result 0.
        deleteDisplayUnit();
        ContentValues values = new ContentValues();
        // Stored rows always carry result 1, which getDisplayUnit passes back to mark existing
        // data.
        values.put("result", 1);
        values.put("displayWeightUnit", unit.getDisplayWeightUnit());
        values.put("displayHeightUnit", unit.getDisplayHeightUnit());
        values.put("displayDistanceUnit", unit.getDisplayDistanceUnit());
        values.put("displayElUnit", unit.getDisplayElUnit());
        
        try{
            // The new row id is the last segment of the returned URI; any exception from the
            // insert or from parsing that URI is logged and leaves result at 0.
            long temp = ContentUris.parseId(cr.insert(BPBioDataContract.DISPLAY_UNIT.CONTENT_URI, values));
            
            if(temp >= 0){
                result = 1;
            }
        }catch(Exception e){
            Log.e(TAG,"[setDisplayUnit] " +e.toString());
        }
        
        return result;
    }
    
    public int deleteDisplayUnit(){
        
        int result = 0;
        
        try{
            // Null selection and arguments remove every row; the number of deleted rows is
            // returned, or 0 if the provider throws.
            result = cr.delete(BPBioDataContract.DISPLAY_UNIT.CONTENT_URI, null, null);
        }catch(Exception e){
            Log.e(TAG,"[deleteDisplayUnit] " +e.toString());
        }
                
        
        return result;
    }
}
