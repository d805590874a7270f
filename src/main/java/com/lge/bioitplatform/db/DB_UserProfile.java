/*
 * Keeps a single user profile row on the UserProfile content URI through the Context's
 * ContentResolver. Both writers first delete every existing row and then insert one, so the
 * readers, which look only at the first cursor row, see the latest profile. getUserProfile and
 * getUserProfileStatus report through setResult whether a row was found (1) or not (0), while
 * getTargetCalorie reads only the goal column.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lge.bioitplatform.data.UserProfile;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_UserProfile {

	private static final String TAG = DB_UserProfile.class.getSimpleName() + "::";

	private Context mContext;
	private ContentResolver cr;
	
	/**
	 * Read positions 0 to 6; they assume the provider returns height, weight, body fat, age,
	 * gender, goal calorie and job in that order.
	 */
	private static final int IDX_HEIGHT = 0;
	private static final int IDX_WEIGHT = 1;
	private static final int IDX_BODYFAT = 2;
	private static final int IDX_AGE = 3;
	private static final int IDX_GENDER = 4;
	private static final int IDX_GOALCALORIE = 5;
	
	private static final int IDX_JOB = 6;
	

	public DB_UserProfile( Context context ){
		mContext = context;
		cr = context.getContentResolver();
	}

	/**
	 * Clears the table unconditionally, then inserts fixed defaults and returns the new row id, or
	 * -1 on failure. No goal value is written here, unlike setUserProfile.
	 */
	public long setDefaultProfile() {
        deleteUserProfile();
        ContentValues itemValues = new ContentValues();

        itemValues.put("height", 178);    //default=178
        itemValues.put("weight", 70);     //default=70
        itemValues.put("bodyFat", 20);  //default=20
        itemValues.put("age", 30);   //default=30
        itemValues.put("gender", 0);   //default=0
        itemValues.put("job", 1); //default 1

        long idRet = -1;
        try {
            long lRow = ContentUris.parseId(cr.insert(BPBioDataContract.UserProfile.CONTENT_URI, itemValues));
            // returns the inserted row id
            idRet = lRow;
        } catch (Exception e) {
            Log.e(TAG, "[setUserProfile] " + e.toString());
        }

        return idRet;
    }
	public long setUserProfile(UserProfile userProfile){

		// getUserProfile returns a non-null object once it gets past creating one, even for an
		// empty table. This check therefore nearly always passes, and the old row is deleted
		// before the insert.
		if(getUserProfile() != null){
			deleteUserProfile();
		}
		
		ContentValues itemValues = new ContentValues();
		itemValues.put("height", userProfile.getHeight());
		itemValues.put("weight", userProfile.getWeight());
		itemValues.put("bodyFat", userProfile.getBodyfat());
		itemValues.put("age", userProfile.getAge());
		itemValues.put("gender", userProfile.getGender());
		itemValues.put("goal", userProfile.getGoalCalorie());
		itemValues.put("job", userProfile.getJob());

		long idRet = -1;
		try {
		    long lRow = ContentUris.parseId(cr.insert(BPBioDataContract.UserProfile.CONTENT_URI, itemValues));
		    // returns the inserted row id
		    idRet = lRow;
		} catch (Exception e) {
			Log.e(TAG,  "[setUserProfile] " + e.toString());
		}
		
		return idRet;

	}

	/**
	 * Removes every profile row and returns how many went, or 0 if the delete throws.
	 */
	public int deleteUserProfile(){
		int deleteCount = 0;
		try {
			deleteCount = cr.delete(BPBioDataContract.UserProfile.CONTENT_URI, null, null);
		} catch (Exception e) {
			Log.e(TAG,  "[delete] " + e.toString());
		}
		return deleteCount;
	}

	public UserProfile getUserProfile(){
		Cursor cursor = null;
		cursor = cr.query(BPBioDataContract.UserProfile.CONTENT_URI, null, null, null, null);
		
		UserProfile userProfile = null;
		
		try {
			// Only the first row is read. With no row or a null cursor, an empty profile with
			// result 0 is returned; an exception inside the try returns whatever was built,
			// possibly null.
			if (cursor != null && cursor.moveToNext()) {
				userProfile = new UserProfile();
				userProfile.setHeight(cursor.getDouble(IDX_HEIGHT));
				userProfile.setWeight(cursor.getDouble(IDX_WEIGHT));
				userProfile.setBodyfat(cursor.getDouble(IDX_BODYFAT));
				userProfile.setAge(cursor.getInt(IDX_AGE));
				userProfile.setGender(cursor.getInt(IDX_GENDER));
				userProfile.setGoalCalorie(cursor.getInt(IDX_GOALCALORIE));
				userProfile.setJob(cursor.getInt(IDX_JOB));
				userProfile.setResult(1);
			} else {
				userProfile = new UserProfile();
				userProfile.setResult(0);
			}
		} catch (Exception e) { 
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return userProfile;
	}
	
	public int getTargetCalorie(){
		Cursor cursor = null;
		cursor = cr.query(BPBioDataContract.UserProfile.CONTENT_URI, null, null, null, null);
		
		// -1 signals no profile: it is returned for an empty table or a null cursor. Otherwise the
		// stored goal value is returned.
		int targetCalorie = -1;
		UserProfile userProfile = null;
		
		try {
			if (cursor != null) {
				if(cursor.moveToNext()){
				    userProfile = new UserProfile();	
				    userProfile.setGoalCalorie(cursor.getInt(IDX_GOALCALORIE));
					targetCalorie = userProfile.getGoalCalorie();
				} else {
					targetCalorie = -1;
				}
			} else {
				targetCalorie = -1;
			}
		} catch (Exception e) { 
			e.printStackTrace();
			targetCalorie = userProfile.getGoalCalorie();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return targetCalorie;
	}

	/**
	 * Same lookup and result flag as getUserProfile, except that the job column is not read, so
	 * job is left unset on the returned object.
	 */
	public UserProfile getUserProfileStatus(){
		Cursor cursor = null;
		cursor = cr.query(BPBioDataContract.UserProfile.CONTENT_URI, null, null, null, null);
		
		UserProfile UserProfile = null;
		
		try {
			if (cursor != null && cursor.moveToNext()) {
				UserProfile = new UserProfile();
				UserProfile.setHeight(cursor.getDouble(IDX_HEIGHT));
				UserProfile.setWeight(cursor.getDouble(IDX_WEIGHT));
				UserProfile.setBodyfat(cursor.getDouble(IDX_BODYFAT));
				UserProfile.setAge(cursor.getInt(IDX_AGE));
				UserProfile.setGender(cursor.getInt(IDX_GENDER));
				UserProfile.setGoalCalorie(cursor.getInt(IDX_GOALCALORIE));
				UserProfile.setResult(1);
			} else {
				UserProfile = new UserProfile();
				UserProfile.setResult(0);
			}
		} catch (Exception e) { 
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return UserProfile;
	}
}
