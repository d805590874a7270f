/*
 * Stores goal reports (timestamp, success flag, time to achieve, calories and goal value) behind
 * the GFITNESS_REPORT content URI, through a resolver taken at construction. Rows are inserted one
 * at a time and cleared all together. They are read back either as the newest report or as every
 * report in a closed timestamp range. The readers map columns by fixed position, so they depend on
 * the provider's column order.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lge.bioitplatform.data.GFitnessReport;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_gFitnessReport {
    private static final String TAG = DB_gFitnessReport.class.getSimpleName() + "::";
    private ContentResolver cr;
    private Context mContext;
    
    /**
     * Positions in a cursor built with a null projection; _id sits at 0 and the readers skip it.
     */
    private static final int IDX_INDEX            = 0; // '_id'
    private static final int IDX_TIMESTAMP        = 1; 
    private static final int IDX_SUCCESS        = 2; 
    private static final int IDX_TIME_TO_ACHIEVE          = 3; 
    private static final int IDX_CALORIE        = 4; 
    private static final int IDX_GOAL_VALUE        = 5; 
    
    
    public DB_gFitnessReport(Context context) {
        mContext = context;
        cr = context.getContentResolver();
    }
    
    
    public int deleteGFitnessReport() {
        
        int result = 0;
        
        Log.d(TAG, "deleteGFitnessReport");
        
        try {
            result = cr.delete(BPBioDataContract.GFITNESS_REPORT.CONTENT_URI, null, null);

        } catch (Exception e) {
            Log.e(TAG, "[delete] " +e.toString());
        }
        return result;
    }
    
    public long insertGFitnessReport(GFitnessReport usrReport) {
        
        long result = -1;
        ContentValues values = new ContentValues();
        values.put("timestamp", usrReport.getTimestamp());
        values.put("goalSuccess", usrReport.getSuccess());
        values.put("timeToAchieve", usrReport.getTimeToAchieve());
        values.put("calorie", usrReport.getCalorie());
        values.put("goalValue", usrReport.getGoalValue());

        try {
            // Returns the id taken from the new row's URI, or -1 after logging if the insert or
            // the parse throws.
            long temp = ContentUris.parseId(cr.insert(BPBioDataContract.GFITNESS_REPORT.CONTENT_URI, values));
            result = temp;
            Log.d(TAG, "[setGFitnessReport] is success!! + return : " + temp);
        } catch (Exception e) {
            result = -1;
            Log.e(TAG, "[setGFitnessReport] " +e.toString());
        }
        return result;
    }
    
    
    public GFitnessReport getLatestGFitnessReport() {
        
        // Created before the query, so an empty table still yields a non-null report whose fields
        // keep the GFitnessReport defaults.
        GFitnessReport usrReport = new GFitnessReport();
        
        // The LIMIT is carried inside the sort string; together with timestamp DESC it selects
        // only the newest report.
        Cursor cursor = cr.query(BPBioDataContract.GFITNESS_REPORT.CONTENT_URI, null, null, null, " timestamp DESC LIMIT 1 ");
   
        cursor.getCount();
 
        while (cursor != null && cursor.moveToNext()) {
            
            usrReport.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            usrReport.setSuccess(cursor.getInt(IDX_SUCCESS));                
            usrReport.setTimeToAchieve(cursor.getInt(IDX_TIME_TO_ACHIEVE));
            usrReport.setCalorie(cursor.getInt(IDX_CALORIE));
            usrReport.setGoalValue(cursor.getInt(IDX_GOAL_VALUE));
            
            break;
        }
        
        if(cursor != null)
            cursor.close();

        return usrReport ;
    }
    
    public GFitnessReport[] selectGFitnessReport(long startTimeStamp, long endTimeStamp) {
        
        GFitnessReport usrReport[] = null;
        
        // Both bounds are inclusive and concatenated as numbers; for example, 1000 and 2000 give
        // "timestamp >= 1000 and timestamp <= 2000".
        String selection = "timestamp >= " + startTimeStamp + " and timestamp <= " + endTimeStamp;

        Cursor cursor = cr.query(BPBioDataContract.GFITNESS_REPORT.CONTENT_URI, null, selection, null, null);
        
        int totalCount = cursor.getCount();

        // When no rows match, the method returns null rather than an empty array, so callers must
        // check for null.
        if(cursor == null || totalCount == 0){
            cursor.close();
            return null;
        }
        // Sized from the cursor count so each row fills one slot in cursor order; no sort order is
        // requested.
        usrReport = new GFitnessReport[totalCount];
        
        try {
                    int i=0;

                    while (cursor.moveToNext()) {
                        
                        usrReport[i] = new GFitnessReport();

                        usrReport[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                        usrReport[i].setSuccess(cursor.getInt(IDX_SUCCESS));                
                        usrReport[i].setTimeToAchieve(cursor.getInt(IDX_TIME_TO_ACHIEVE));
                        usrReport[i].setCalorie(cursor.getInt(IDX_CALORIE));
                        usrReport[i].setGoalValue(cursor.getInt(IDX_GOAL_VALUE));
                        
                      i++;  
                    }
        } catch (Exception e) {
            // A read error is printed and the partly filled array is still returned, with any
            // unread slots left null.
            e.printStackTrace();
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return usrReport ;
    }
     
    
}
