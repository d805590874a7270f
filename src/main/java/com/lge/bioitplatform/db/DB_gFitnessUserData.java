/*
 * Keeps one fitness user profile (height, weight, age, gender, BMI, daily calorie goal, exercise
 * type and test level) in the GFITNESS_USER provider table. Both writers clear the table before
 * inserting, so at most one row normally exists. getGFitnessUserProfile reads the first row back
 * with a result flag of 1 or 0. Columns are read by fixed position, starting with height rather
 * than an _id column.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lge.bioitplatform.data.GFitnessUser;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_gFitnessUserData {
    private static final String TAG = DB_gFitnessUserData.class.getSimpleName() + "::";
    private ContentResolver cr;
    private Context mContext;

    /**
     * Positions in a null-projection cursor, assuming height is the first column. Age precedes
     * gender here, unlike the write order in setGFitnessUserProfile; that order does not matter,
     * because ContentValues are keyed by name.
     */
    private static final int IDX_HEIGHT = 0; 
    private static final int IDX_WEIGHT = 1; 
    private static final int IDX_AGE    = 2; 
    private static final int IDX_GENDER = 3; 
    private static final int IDX_GOAL_CAL   = 4; 
    private static final int IDX_BMI    = 5; 
    private static final int IDX_EX_TYPE   = 6; 
    private static final int IDX_LEVEL = 7; 
    
    public DB_gFitnessUserData(Context context) {
        mContext = context;
        cr = context.getContentResolver();
    }
    
    public int deleteGFitnessUserProfile() {

        int result = 0;
        Log.d(TAG, "deleteGFitnessUserProfile");
        try {
            // Removes every profile row and returns the count, or 0 if the provider throws.
            result = cr.delete(BPBioDataContract.GFITNESS_USER.CONTENT_URI, null, null);

        } catch (Exception e) {
            Log.e(TAG, "[delete] " +e.toString());
        }
        return result;
    }
    
    public long setDefaultProfile() {
        
        long result= -1;

        // Clearing first leaves the fixed defaults below as the only profile row.
        deleteGFitnessUserProfile();
        
        ContentValues values = new ContentValues();
        values.put("height", 178);          
        values.put("weight", 70);      
        values.put("age", 30);                   
        values.put("gender", 0);  
        values.put("calculatedBMI", 0.0);   
        values.put("goalDailyCalorie", 0);       
        values.put("exerciseType", 0);   
        values.put("fitnessTestLevel", 0); 
        
        try {
            // Returns the new row id parsed from the insert URI, or -1 after logging on any
            // exception.
            result = ContentUris.parseId(cr.insert(BPBioDataContract.GFITNESS_USER.CONTENT_URI, values));
        } catch (Exception e) {
            result = -1;
            Log.e(TAG, "[setGFitnessUserProfile] " +e.toString());
        }
        return result;
    }
    
    public long setGFitnessUserProfile(GFitnessUser usrProfile) {
        
        long result = -1;
        
        // An empty table still gives a non-null result-0 profile, so this check skips the delete
        // only when the read itself ends in null.
        if (getGFitnessUserProfile() != null) {
            deleteGFitnessUserProfile();
        }
        
        ContentValues values = new ContentValues();
        values.put("height", usrProfile.getHeight());
        values.put("weight", usrProfile.getWeight());
        values.put("gender", usrProfile.getGender());
        values.put("age", usrProfile.getAge());
        values.put("calculatedBMI", usrProfile.getBMI());
        values.put("goalDailyCalorie", usrProfile.getGoalCalorie());
        values.put("exerciseType", usrProfile.getEX_Type());
        values.put("fitnessTestLevel", usrProfile.getTestLevel());

        try {
            result = ContentUris.parseId(cr.insert(BPBioDataContract.GFITNESS_USER.CONTENT_URI, values));
            Log.d(TAG, "[setUserProfile] is success!!");
        } catch (Exception e) {
            result = -1;
            Log.e(TAG, "[setUserProfile] " +e.toString());
        }
        return result;
    }
    
    public GFitnessUser getGFitnessUserProfile() {

        GFitnessUser usrProfile = null;
        Cursor cursor = null;
        
        try{
            cursor = cr.query(BPBioDataContract.GFITNESS_USER.CONTENT_URI, null, null, null, null);
        }catch(Exception e){
            Log.e(TAG,"Cannot cursor in getGFitnessUserProfile.");
            return null;
        }
        
        try {
            // Only the first row is read; the break leaves the loop after filling it and marking
            // result 1.
            while (cursor != null && cursor.moveToNext()) {

                usrProfile = new GFitnessUser();
                usrProfile.setHeight(cursor.getDouble(IDX_HEIGHT));
                usrProfile.setWeight(cursor.getDouble(IDX_WEIGHT));
                usrProfile.setGender(cursor.getInt(IDX_GENDER));
                usrProfile.setAge(cursor.getInt(IDX_AGE));
                usrProfile.setBMI(cursor.getDouble(IDX_BMI));
                usrProfile.setGoalCalorie(cursor.getInt(IDX_GOAL_CAL));
                usrProfile.setEX_Type(cursor.getInt(IDX_EX_TYPE));
                usrProfile.setTestLevel(cursor.getInt(IDX_LEVEL));
                usrProfile.setResult(1);
                Log.i(TAG,"[getGFitnessUserProfile] is success!! - ");
                break;
            }

            // When there is no row, or the cursor is null, an empty profile with result 0 is
            // returned instead of null.
            if (usrProfile == null) {
                usrProfile = new GFitnessUser();
                usrProfile.setResult(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return usrProfile ;
    }
    
}
