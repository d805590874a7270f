/*
 * Stores and summarizes activity rows (calories, steps, distance and per-activity durations) keyed
 * by tmOffset, using the resolver cr inherited from ISQLDML. selectAmData is the base query for an
 * inclusive tmOffset range; getAmDataDailySummary, selectAccAmData and getPatternData fold its
 * rows into totals, and getPeriodData calls the daily summary once per 86400-wide slice.
 * insertAmData writes each row with sync set to 0, and getCursorByPhoneSyncFlag selects rows by
 * that flag.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.AmData;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_Amdata  extends ISQLDML<AmData> {
	
	private static final String TAG = DB_Amdata.class.getSimpleName() + "::";
	
	Context mContext;
	
	/**
	 * Cursor positions under a null projection, so they must track the provider's column order;
	 * column 0 is never copied into AmData.
	 */
	private static final int IDX_ID						= 0;
	private static final int IDX_TMOFFSET				= 1;
	private static final int IDX_CALORIE      			= 2;
	private static final int IDX_STEP					= 3;
    private static final int IDX_DISTANCE       =4;
    private static final int IDX_TYPECHECK      = 5;
    private static final int IDX_WALKDUR        = 6;
    private static final int IDX_RUNDUR         = 7;
    private static final int IDX_ADLDUR         = 8;
    private static final int IDX_CLIMBUP         = 9;
    private static final int IDX_CLIMBDOWN         = 10;
    private static final int IDX_CYCLING        = 11;
    private static final int IDX_HIKING         = 12;
    private static final int IDX_INLINESKATE         = 13;
    private static final int IDX_SKIING         = 14;
    private static final int IDX_EXERCISESTEP         = 15;
	private static final int IDX_IDLEDURATION			= 16;
	private static final int WALK = 0;


	public DB_Amdata(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * Returns null rather than an empty array both when the cursor is null and when no row falls
	 * in the range, so every caller below tests for null first.
	 */
	public AmData[] selectAmData(long fStartDate, long fEndDate) {
		
		// Both bounds are inclusive, so a slice such as 0..86399 ends just before the next slice
		// that starts at 86400.
		String sWhere = "tmOffset >= " + fStartDate;
		sWhere += "  and tmOffset <= " + fEndDate;
		
		Cursor c = cr.query(BPBioDataContract.AM_DATA.CONTENT_URI, null, sWhere, null, null);
        if(c == null){
            return null;
        }
        int numOfData = c.getCount();
        if(numOfData == 0){
            c.close();
            return null;
        }
		// Sized to the row count, so the loop below fills every slot unless a column read throws,
		// in which case the trace is printed and later slots stay null.
		AmData[] data = new AmData[numOfData];
		try
		{
			 
			int i = 0;
			if(c == null) {
	            c.close();
	            return null;
			}
			if(c.getCount() == 0){
                c.close();
                return null;
            }
			while(c.moveToNext()) {
		    	data[i] = new AmData();
                data[i].setTmOffset(c.getLong(IDX_TMOFFSET));
                data[i].setCalorie(c.getInt(IDX_CALORIE));
                data[i].setStep(c.getInt(IDX_STEP));
                data[i].setDistance(c.getInt(IDX_DISTANCE));
                data[i].setTypeCnt(c.getInt(IDX_TYPECHECK));
                data[i].setWalkDur(c.getInt(IDX_WALKDUR));
                data[i].setRunDur(c.getInt(IDX_RUNDUR));
                data[i].setAdlDur(c.getInt(IDX_ADLDUR));
                data[i].setClimbUp(c.getInt(IDX_CLIMBUP));
                data[i].setClimbDown(c.getInt(IDX_CLIMBDOWN));
                data[i].setCycling(c.getInt(IDX_CYCLING));
                data[i].setHiking(c.getInt(IDX_HIKING));
                data[i].setInlineskate(c.getInt(IDX_INLINESKATE));
                data[i].setSking(c.getInt(IDX_SKIING));
                data[i].setExerciseStep(c.getInt(IDX_EXERCISESTEP));
                i++;
		    }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(c != null)
				c.close();			
		}
		return data;
	}
	
	/**
	 * Splits the range into consecutive 86400-wide slices and returns one summary per slice,
	 * carrying only tmOffset, step, calorie and distance.
	 */
	public AmData[] getPeriodData(long fStartDate, long fEndDate){
		
		// Integer division rounds down, plus one slice: start 0, end 172800 gives 172800/86400 + 1
		// = 3 slices, [0,86399], [86400,172799] and [172800,259199], so the last slice can reach
		// past fEndDate.
		int numOfData = (int) ((fEndDate-fStartDate)/86400) + 1;
		AmData[] data = new AmData[numOfData]; 
		long fStart, fEnd;
		AmData amDaily = new AmData();
		
		for(int i=0; i< numOfData; i++){
			
			fStart = fStartDate;
			fEnd = fStart + 86400 - 1;
			// Moves the parameter to the start of the next slice, so each pass picks up where the
			// previous one ended with no gap or overlap.
			fStartDate = fEnd +1;
			long time;
			int nStep, nCal;
			
			// Never null: an empty slice comes back with zero totals and tmOffset set to the slice
			// start.
			amDaily = getAmDataDailySummary(fStart, fEnd);
			time = amDaily.getTmOffset();
			nStep = amDaily.getStep();
			nCal = amDaily.getCalorie();
			int nDistance = amDaily.getDistance();
			data[i] = new AmData();
			data[i].setTmOffset(time);
			data[i].setStep(nStep);
			data[i].setCalorie(nCal);
			data[i].setDistance(nDistance);
		}
		return data;
	}


	/**
	 * Buckets rows in the range into five slots by typeCnt and returns the slot totals, each
	 * stamped with fStartDate.
	 */
	public AmData[] getPatternData(long fStartDate, long fEndDate){
		AmData[] resData = {new AmData(),new AmData(),new AmData(),new AmData(),new AmData()};
		AmData[] data;
		data = selectAmData(fStartDate, fEndDate);
		// With no rows, every slot still gets its type code (2, 3, 4, 13, 14) so callers always
		// see all five labels.
		if(data == null){
			resData[0].setTmOffset(fStartDate);
			resData[0].setTypeCnt(2);
			resData[1].setTmOffset(fStartDate);
			resData[1].setTypeCnt(3);
			resData[2].setTmOffset(fStartDate);
			resData[2].setTypeCnt(4);
			resData[3].setTmOffset(fStartDate);
			resData[3].setTypeCnt(13);
			resData[4].setTmOffset(fStartDate);
			resData[4].setTypeCnt(14);
			return resData;
		}
		
		resData[0].setTmOffset(fStartDate);
		resData[1].setTmOffset(fStartDate);
		resData[2].setTmOffset(fStartDate);
		resData[3].setTmOffset(fStartDate);
		resData[4].setTmOffset(fStartDate);

		
		// Codes 1, 2, 5 and 6 fold into slot 0 labeled 2; 3, 7 and 8 into slot 1 labeled 3; 4, 13
		// and 14 each get their own slot; any other code is ignored. For example, rows with code 1
		// and 100 steps and code 6 and 50 steps leave slot 0 with 150 steps and typeCnt 2. When
		// rows exist, only slots that receive at least one row get their type code set here.
		for(int i=0; i<data.length; i++){
			if(data[i].getTypeCnt() == 2 || data[i].getTypeCnt() == 1
			   || data[i].getTypeCnt() == 6 || data[i].getTypeCnt() == 5){

				int nCal = resData[0].getCalorie() + data[i].getCalorie();
				int nStep = resData[0].getStep() + data[i].getStep();
				int nDistance = resData[0].getDistance() + data[i].getDistance();
				resData[0].setCalorie(nCal);
				resData[0].setStep(nStep);
				resData[0].setDistance(nDistance);
				resData[0].setTypeCnt(2);
			}
			else if(data[i].getTypeCnt() == 3
					|| data[i].getTypeCnt() == 8
					||data[i].getTypeCnt() == 7){
				int nCal = resData[1].getCalorie() + data[i].getCalorie();
				int nStep = resData[1].getStep() + data[i].getStep();
				int nDistance = resData[1].getDistance() + data[i].getDistance();
				resData[1].setCalorie(nCal);
				resData[1].setStep(nStep);
				resData[1].setDistance(nDistance);
				resData[1].setTypeCnt(3);
			}
			else if(data[i].getTypeCnt() == 4 ){
				int nCal = resData[2].getCalorie() + data[i].getCalorie();
				int nStep = resData[2].getStep() + data[i].getStep();
				int nDistance = resData[2].getDistance() + data[i].getDistance();
				resData[2].setCalorie(nCal);
				resData[2].setStep(nStep);
				resData[2].setDistance(nDistance);
				resData[2].setTypeCnt(4);
			}
			else if(data[i].getTypeCnt() == 13 ){
				int nCal = resData[3].getCalorie() + data[i].getCalorie();
				int nStep = resData[3].getStep() + data[i].getStep();
				int nDistance = resData[3].getDistance() + data[i].getDistance();
				resData[3].setCalorie(nCal);
				resData[3].setStep(nStep);
				resData[3].setDistance(nDistance);
				resData[3].setTypeCnt(13);
			}
			else if(data[i].getTypeCnt() == 14 ){
				int nCal = resData[4].getCalorie() + data[i].getCalorie();
				int nStep = resData[4].getStep() + data[i].getStep();
				int nDistance = resData[4].getDistance() + data[i].getDistance();
				resData[4].setCalorie(nCal);
				resData[4].setStep(nStep);
				resData[4].setDistance(nDistance);
				resData[4].setTypeCnt(14);
			}
		}		
		
		return resData;
	}
	
	
	/**
	 * Sums every field of every row in the range; unlike getAmDataDailySummary it returns null
	 * when there are no rows and never sets tmOffset.
	 */
	public AmData selectAccAmData(long fStartDate, long fEndDate){
		AmData acc = new AmData();
		AmData[] am = selectAmData(fStartDate, fEndDate);
		if(am == null){
			return null;
		}
			
		for( int i=0; i< am.length; i++){
			acc.setCalorie(acc.getCalorie() + am[i].getCalorie());
			acc.setStep(acc.getStep() + am[i].getStep());
			acc.setDistance(acc.getDistance()+ am[i].getDistance());
			// typeCnt is added like a count here, so the result holds the sum of the rows' codes
			// rather than one code.
			acc.setTypeCnt(acc.getTypeCnt() + am[i].getTypeCnt());
			acc.setWalkDur((acc.getWalkDur() + am[i].getWalkDur()));
			acc.setRunDur((acc.getRunDur() + am[i].getRunDur()));
			acc.setAdlDur((acc.getAdlDur() + am[i].getAdlDur()));
			acc.setClimbUp((acc.getClimbUp() + am[i].getClimbUp()));
			acc.setClimbDown((acc.getClimbDown() + am[i].getClimbDown()));
			acc.setCycling((acc.getCycling() + am[i].getCycling()));
			acc.setHiking((acc.getHiking() + am[i].getHiking()));
			acc.setInlineskate((acc.getInlineskate() + am[i].getInlineskate()));
			acc.setSking((acc.getSking() + am[i].getSking()));
			acc.setExerciseStep((acc.getExerciseStep() + am[i].getExerciseStep()));

		}
		return acc;
	}
	
	
	
	/**
	 * Returns the row with the largest tmOffset, or null when the table is empty or the query
	 * returns no cursor.
	 */
	public AmData getLatestAmData(){
	
		// Sorting descending puts the newest row first, so one moveToNext is enough.
		String sOrderBy = "tmOffset DESC";
		Cursor c = cr.query(BPBioDataContract.AM_DATA.CONTENT_URI, null, null, null, sOrderBy);
		
		if(c != null) {
			if(c.moveToNext()) {				
				AmData data = new AmData();
                data.setTmOffset(c.getLong(IDX_TMOFFSET));
                data.setCalorie(c.getInt(IDX_CALORIE));
                data.setStep(c.getInt(IDX_STEP));
                data.setDistance(c.getInt(IDX_DISTANCE));
                data.setTypeCnt(c.getInt(IDX_TYPECHECK));
                data.setWalkDur(c.getInt(IDX_WALKDUR));
                data.setRunDur(c.getInt(IDX_RUNDUR));
                data.setAdlDur(c.getInt(IDX_ADLDUR));
                data.setClimbUp(c.getInt(IDX_CLIMBUP));
                data.setClimbDown(c.getInt(IDX_CLIMBDOWN));
                data.setCycling(c.getInt(IDX_CYCLING));
                data.setHiking(c.getInt(IDX_HIKING));
                data.setInlineskate(c.getInt(IDX_INLINESKATE));
                data.setSking(c.getInt(IDX_SKIING));
                data.setExerciseStep(c.getInt(IDX_EXERCISESTEP));
                if(c != null)
                    c.close();
				return data;
			}
		}
		
		if(c != null)
			c.close();
		return null;
	}
	
	

	/**
	 * Returns the new row id parsed from the insert URI, or -1 when the insert or the parse
	 * throws.
	 */
	public long insertAmData(AmData data) {
		
		ContentValues cv = new ContentValues();

		cv.put("tmOffset", data.getTmOffset());
		cv.put("cal", data.getCalorie());
		cv.put("step", data.getStep());
		cv.put("age", data.getDistance());

        cv.put("typeCnt", data.getTypeCnt());
        cv.put("walkDur", data.getWalkDur());
        cv.put("runDur", data.getRunDur());
        cv.put("adlDur", data.getAdlDur());
        cv.put("climbUp", data.getClimbUp());
        cv.put("climbDown", data.getClimbDown());
        cv.put("cycling", data.getCycling());
        cv.put("hiking", data.getHiking());
        cv.put("inlineskate", data.getInlineskate());
        cv.put("skiing", data.getSking());
        cv.put("exerciseStep", data.getExerciseStep());
        // Each new row starts with sync 0, which is the value getCursorByPhoneSyncFlag matches.
        cv.put("sync", 0);

		long _id = -1 ;
		try {
			_id = ContentUris.parseId(cr.insert(BPBioDataContract.AM_DATA.CONTENT_URI, cv));
		} catch(Exception e) {
			Log.e(TAG, "[insertAmData] " + e.toString());
		}

		return _id;		
	}

	/**
	 * Uses the same inclusive range as selectAmData. It returns -1 when the delete throws, unlike
	 * the ActivityAlarm deletes, which return 0.
	 */
	public int deleteAmData(int nType, long fStartDate, long fEndDate) {
		int nResultDelete =-1;
		String sWhere = "tmOffset >= " + fStartDate ;
		sWhere += "  and tmOffset <= " + fEndDate;

		try {
			nResultDelete = cr.delete(BPBioDataContract.AM_DATA.CONTENT_URI, sWhere, null);
		}
		catch (Exception e) {
			Log.e(TAG, "[deleteAmData] " + e.toString());
		}

		return nResultDelete;
	}
	
	/**
	 * Totals the rows in the range into one AmData stamped with fStartDate; getPeriodData relies
	 * on it never returning null.
	 */
	public AmData getAmDataDailySummary(long fStartDate, long fEndDate){
		AmData amValue = new AmData();
		AmData[] amData;
		amData = selectAmData(fStartDate, fEndDate);
		// With no rows the totals are explicitly zeroed, so an empty day reads as 0 steps rather
		// than as missing.
		if(amData == null){
			Log.d(TAG, "[getAmDataDailySummary] no data");
			amValue.setTmOffset(fStartDate);
			amValue.setCalorie(0); 
		    amValue.setDistance(0);
		    amValue.setStep(0);
			return amValue;
		}
		amValue.setTmOffset(fStartDate);
		for( int i=0; i< amData.length; i++){
			amValue.setCalorie(amValue.getCalorie() + amData[i].getCalorie());
			amValue.setStep(amValue.getStep() + amData[i].getStep());
            amValue.setDistance(amValue.getDistance()+ amData[i].getDistance());

			amValue.setTypeCnt(amValue.getTypeCnt() + amData[i].getTypeCnt());
			amValue.setWalkDur((amValue.getWalkDur() + amData[i].getWalkDur()));
			amValue.setRunDur((amValue.getRunDur() + amData[i].getRunDur()));
			amValue.setAdlDur((amValue.getAdlDur() + amData[i].getAdlDur()));
			amValue.setClimbUp((amValue.getClimbUp() + amData[i].getClimbUp()));
			amValue.setClimbDown((amValue.getClimbDown() + amData[i].getClimbDown()));
			amValue.setCycling((amValue.getCycling() + amData[i].getCycling()));
			amValue.setHiking((amValue.getHiking() + amData[i].getHiking()));
			amValue.setInlineskate((amValue.getInlineskate() + amData[i].getInlineskate()));
			amValue.setSking((amValue.getSking() + amData[i].getSking()));
			amValue.setExerciseStep((amValue.getExerciseStep() + amData[i].getExerciseStep()));

		}
		return amValue;
	}


    /**
     * Returns every row whose sync flag is 0, or null if the query gives none; the caller owns the
     * cursor and must close it.
     */
    protected Cursor getCursorByPhoneSyncFlag( Uri uri ) {

        Cursor cursor = null;

        String sWhere = "sync = 0";

        cursor = cr.query(uri, null, sWhere, null, null);

        return cursor;
    }

	/**
	 * Returns null when the cursor is null or has no rows; otherwise it returns an array with one
	 * new AmData per row that has sync 0.
	 */
	public AmData[] getUnPhoneSyncedList() {

		AmData[] td = null;

		Cursor c = null;

		try {
			c = getCursorByPhoneSyncFlag( BPBioDataContract.AM_DATA.CONTENT_URI  );
			if(c == null) {
				return td;
			}
			if(c.getCount() == 0)
                return td;

			td = new AmData[c.getCount()];

			int i = 0;
			while(c.moveToNext()) {
                td[i] = new AmData();
                i++;
			}

		} catch(Exception e) {
			Log.e("AmData", e.toString());
		} finally {
			if(c != null)
				c.close();
		}

		return td;
	}

	@Override
	public int delete(long fStartDate, long fEndDate, int nType) {
		return 0;
	}

	@Override
	public AmData[] get(long fStartDate, long fEndDate, int nType, int nOrder) {
		return new AmData[0];
	}

	@Override
	public AmData[] get(long fStartDate, long fEndDate, ArrayList<Long> list, int nType, int nOrder, int nLimit) {
		return new AmData[0];
	}

	@Override
	public long set(AmData data, int nType) {
		return 0L;
	}

}
