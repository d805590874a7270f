/*
 * Writes each challenge's synced totals into the status table row whose name matches the
 * challenge, with one visit method per challenge type. Five types share visitChallenge, which
 * throws away data of a challenge that is not started, skips when the sync timestamp has not
 * changed, and writes only when the stored nextsync is older than the challenge's. The rope
 * visitor writes directly, with no started or timestamp checks, no distances column, and also
 * records when the goal is first achieved. Both paths set the half-achieved preference once
 * progress reaches 50 percent. The context is held until finish() sets it to null.
 */
package com.lge.cic.challenge.visitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.data.BikeChallenge;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.ClimbupChallenge;
import com.lge.cic.challenge.data.PowerWalkingChallenge;
import com.lge.cic.challenge.data.RopeJumpingChallenge;
import com.lge.cic.challenge.data.RunChallenge;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.database.StatusDBOpenHelper;

import java.sql.SQLException;
import java.util.Calendar;

public class UpdateChallengeStatusVisitor extends ChallengeVisitor{
	/**
	 * Used to open the database helper, read and write preferences and log; after finish() every
	 * visit passes null to them instead.
	 */
	Context mContext = null;
	
	public UpdateChallengeStatusVisitor(Context context) {
		mContext = context;
	}

	@Override
	public void finish() {
		mContext = null;
	}

	@Override
	public void visitPowerWalkingChallenge(PowerWalkingChallenge challenge) {
		// The string is a raw SQL where clause on the name column; visitChallenge uses it only for
		// the debug read and the final update.
		visitChallenge(challenge, "name = 'powerwalking'");
	}

	@Override
	public void visitRunChallenge(RunChallenge challenge) {
		visitChallenge(challenge, "name = 'run'");
	}

	@Override
	public void visitBikeChallenge(BikeChallenge challenge) {
		visitChallenge(challenge, "name = 'bike'");
	}

	@Override
	public void visitClimbupChallenge(ClimbupChallenge challenge) {
		visitChallenge(challenge, "name = 'climbup'");
	}

	@Override
	public void visitWaterChallenge(WaterChallenge challenge) {
		visitChallenge(challenge, "name = 'water'");
	}

	@Override
	public void visitRopeJumpingChallenge(RopeJumpingChallenge challenge) {
		ContentValues values = new ContentValues();
		StatusDBOpenHelper dbHelper = new StatusDBOpenHelper(mContext);
		Cursor c = null;
		try {
			dbHelper.open();
			// Values are written only when a rope row already exists; if the query returns no row
			// nothing is inserted and the synced values are not stored.
			c = dbHelper.query(null, "name = 'rope'", null, null);
			if ( c!=null && c.moveToNext() ){
				values.put("calories", challenge.getSyncedCalories());
				values.put("time", challenge.getSyncedTime());
				values.put("nextsync", challenge.getNextSyncTimestamp());
				values.put("steps", challenge.getSyncedSteps());
				
				// when a challenge reach  half of progress, notify it to everywhere
				if( challenge.getPercentage()>=50.0f  && ! PreferenceUtils.LoadHalfAchieved( mContext, challenge.getType()))
				{
					PreferenceUtils.SaveHalfAchieved( mContext, challenge.getType(), true);
				}
				
				// A stored value of -1 means no achievement time yet, so only the first sync that
				// reaches the goal stamps the current time and later syncs keep it.
				if(challenge.isGoalAchieved()  && PreferenceUtils.LoadAchievedTimestamp(mContext, ChallengeType.Type.ROPE) == -1){
					PreferenceUtils.SaveAchievedTimestamp(mContext, ChallengeType.Type.ROPE, Calendar.getInstance().getTimeInMillis());
				}
					
				
				int count = dbHelper.update(values, "name = 'rope'", null);
				ChallengeLog.Debug(mContext, "[UpdateChallengeStatusVisitor][visitRopeJumpingChallenge] count=" + count);
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			dbHelper.close();
		}
	}
	
	/**
	 * Synchronized on this visitor, so concurrent visits through the same instance run their
	 * checks and writes one at a time.
	 */
	private synchronized void visitChallenge(Challenge challenge, String name){
		if( ! PreferenceUtils.IsStarted(challenge.getContext(), challenge.getType()) ){
			ChallengeLog.Debug(mContext,"[UpdateChallengeStatusVisitor][visitChallenge] " + challenge.getType().getName() + " is not started...discrd data");
			// Clearing last values and resetting the challenge means data synced before the
			// challenge starts is lost, not kept for later.
			challenge.initLastValues();	// NOTE: If not started, data is discarded
			challenge.reset();			
			return;
		}
		
		// With no new sync timestamp the database and the challenge are both left untouched.
		if( ! challenge.getSyncTimestampChanged() ){
			ChallengeLog.Debug(mContext,"[UpdateChallengeStatusVisitor][visitChallenge] There is no change of " + challenge.getType()
					+ ", mTime=" + challenge.getTime() + ", steps=" + challenge.getSteps() );
			return;
		}

		ContentValues values = new ContentValues();
		StatusDBOpenHelper dbHelper = new StatusDBOpenHelper(mContext);
		try {
			dbHelper.open();
			
			// for debugging - start
			Cursor c = dbHelper.query(null, name, null, null);
			// This first read only feeds the two log lines below; the write decision comes from a
			// separate query in checkIncrementalUpdate.
			long time = 0, steps = 0;
			long nextsync = 0;
			if ( c.moveToNext() ) {
				time = c.getLong(c.getColumnIndexOrThrow("time"));
				steps = c.getLong(c.getColumnIndexOrThrow("steps"));
				nextsync = c.getLong(c.getColumnIndexOrThrow("nextsync"));
				
				ChallengeLog.Essential(mContext, "[UpdateChallengeStatusVisitor][visitChallenge] type=" + challenge.getType()
						+ ", current time=" + challenge.getSyncedTime() + ", steps=" + challenge.getSyncedSteps() + ", next sycn=" + challenge.getNextSyncTimestamp());
				ChallengeLog.Essential(mContext, "[UpdateChallengeStatusVisitor][visitChallenge] type=" + challenge.getType()
						+ ", old time=" + time + ", steps=" + steps + ", next sycn=" + nextsync);
			}
			// for debugging - end
		
			values.put("calories", challenge.getSyncedCalories());
			// Unlike the rope path, these types also store distances.
			values.put("distances", challenge.getSyncedDistances() );
			values.put("time", challenge.getSyncedTime() );
			values.put("nextsync", challenge.getNextSyncTimestamp());
			values.put("steps", challenge.getSyncedSteps());
		
			// when a challenge reach  half of progress, notify it to everywhere
			if( challenge.getPercentage()>=50.0f  && ! PreferenceUtils.LoadHalfAchieved( mContext, challenge.getType()))
			{
				PreferenceUtils.SaveHalfAchieved( mContext, challenge.getType(), true);
			}
			
			if(challenge.getType()==ChallengeType.Type.CLIMBUP)
				ChallengeLog.Debug(mContext, "[UpdateChallengeStatusVisitor][visitChallenge] climbup synced steps=" + challenge.getSyncedSteps()+", mNextSyncTimestamp="+challenge.getNextSyncTimestamp());
			else
				ChallengeLog.Debug(mContext, "[UpdateChallengeStatusVisitor][visitChallenge] synced steps=" + challenge.getSyncedTime()+", mNextSyncTimestamp="+challenge.getNextSyncTimestamp());
			
			// Protects against going backwards: with a stored nextsync of 1000 and a challenge
			// value of 1500 the row is updated, while an equal 1500 is skipped, so a repeated sync
			// does not overwrite it.
			if(checkIncrementalUpdate(dbHelper, challenge)){
				int count = dbHelper.update(values, name, null);
				ChallengeLog.Debug(mContext,"[UpdateChallengeStatusVisitor][visitChallenge] count=" + count + ", tpye=" + challenge.getType()+", sync="+challenge.getNextSyncTimestamp());
			}
			else{
				// Illegal update to decrease values 
				ChallengeLog.Debug(mContext,"[UpdateChallengeStatusVisitor][visitChallenge] tpye=" + challenge.getType()+" asks non-increament update..ignored" );
			}
			c.close();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} finally {
			dbHelper.close();
		}
	}
	
	private boolean needToUpdate(int count){
		return count>0;
	}

	/**
	 * Builds its own where clause from the type's name rather than the string passed to
	 * visitChallenge, and returns true when no row matches, so the caller's update then runs and
	 * affects zero rows.
	 */
	private boolean checkIncrementalUpdate(StatusDBOpenHelper dbHelper, Challenge challenge){
		Cursor c = dbHelper.query(null, "name = '"+challenge.getType().getName()+"'", null, null);
		long syncTime=0;
		boolean result = true;
		if ( c.moveToNext() ){
			// The steps or time read in these branches is only logged; it is overwritten below
			// before the comparison.
			if(challenge.getType()==ChallengeType.Type.CLIMBUP){
				syncTime = c.getLong(c.getColumnIndexOrThrow("steps"));				
				ChallengeLog.Debug(mContext, "[UpdateChallengeStatusVisitor][checkIncrementalUpdate] type=" + challenge.getType()
						+ ", synced steps=" + challenge.getSyncedSteps() + ", db steps=" + syncTime);		
			}
			else{
				syncTime = c.getLong(c.getColumnIndexOrThrow("time"));				
				ChallengeLog.Debug(mContext, "[UpdateChallengeStatusVisitor][checkIncrementalUpdate] type=" + challenge.getType()
						+ ", synced times=" + challenge.getSyncedTime() + ", db time=" + syncTime);				
			}
			// The result depends solely on nextsync: it must be strictly less than the challenge's
			// next sync timestamp.
			syncTime = c.getLong(c.getColumnIndexOrThrow("nextsync"));
			result = (syncTime<challenge.getNextSyncTimestamp());
			ChallengeLog.Debug(mContext, "[UpdateChallengeStatusVisitor][checkIncrementalUpdate] result=" + result+ ", db timestamp=" + syncTime);
		}
		c.close();
		return result;
		
	}
}
