/*
 * Copies each challenge's pace-maker entries into a per-type table, updating the row with the same
 * timestamp and inserting one when none matches. Power walking, run, bike and climbup go through
 * defaultVisitChallenge; water and rope jumping are ignored. Each such visit first runs reset,
 * which deletes today's rows from midnight up to now when the challenge asks for it and then
 * clears that request. Power walking additionally zeroes its last values after the write, keeping
 * only its last sync timestamp.
 */
package com.lge.cic.challenge.visitor;

import android.content.ContentValues;
import android.content.Context;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.data.BikeChallenge;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.ClimbupChallenge;
import com.lge.cic.challenge.data.PowerWalkingChallenge;
import com.lge.cic.challenge.data.RopeJumpingChallenge;
import com.lge.cic.challenge.data.RunChallenge;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.database.PaceMakerDBOpenHelper;

import java.sql.SQLException;
import java.util.Calendar;

public class UpdatePaceMakerVisitor extends ChallengeVisitor {

	private Context mContext = null;
	private static final boolean DEBUG = true;
	
	public UpdatePaceMakerVisitor( Context context ){
		mContext = context;
	}

	@Override
	public void finish() {
		mContext = null;
	}

	@Override
	public void visitPowerWalkingChallenge(PowerWalkingChallenge challenge) {
		defaultVisitChallenge(challenge);
		// Runs even when defaultVisitChallenge discarded the data, since that method only returns
		// early and never stops the caller.
		challenge.setLastValues( 0.0, 0.0, 0L, 0, challenge.getLastSyncTimestamp() );
	}

	@Override
	public void visitRunChallenge(RunChallenge challenge) {
		defaultVisitChallenge(challenge);
	}

	@Override
	public void visitBikeChallenge(BikeChallenge challenge) {
		defaultVisitChallenge(challenge);
	}

	@Override
	public void visitClimbupChallenge(ClimbupChallenge challenge) {
		defaultVisitChallenge(challenge);
	}

	@Override
	public void visitWaterChallenge(WaterChallenge challenge) {
	}

	@Override
	public void visitRopeJumpingChallenge(RopeJumpingChallenge challenge) {
	}
	
	/**
	 * Runs on every visit, before the started and updated checks, so a pending reset is carried
	 * out even for data that is then discarded.
	 */
	private void reset(Challenge challenge) {
		PaceMakerDBOpenHelper dbPaceMaker = new PaceMakerDBOpenHelper( mContext );
		try {
			dbPaceMaker.open();
			if( challenge.getResetPaceMakerTable() ) {
				Calendar current = Calendar.getInstance();
				// At 14:30, rows stamped from 00:00 today up to but not including 14:30 are
				// deleted; rows at or after the current instant are kept.
				long midNight = UtilDateTime.moveToMidnight( current ).getTimeInMillis();
				long currentTime = current.getTimeInMillis();
				// delete items for today
				String selection = "timestamp >= " + midNight
						+ " AND timestamp < " + currentTime ;
				int count = dbPaceMaker.delete( challenge.getType(), selection, null );
				ChallengeLog.Essential(mContext,"[UpdatePaceMakerVisitor][reset] "+ "deleted item count=" + count +", where=" + selection );
				// do not delete it again
				challenge.setResetPaceMakerTable(false);
			}
		} catch( Exception e ){
			// If the delete throws, the flag is never cleared, so the next visit tries the delete
			// again.
			e.printStackTrace();
		} finally {
			dbPaceMaker.close();
		}
	}
	
	private void defaultVisitChallenge( Challenge challenge ) {
		reset( challenge );
		
		if( ! challenge.getUpdated() || ! PreferenceUtils.IsStarted( challenge.getContext(), challenge.getType() ) ){
			ChallengeLog.Debug( mContext, "[UpdatePaceMakerVisitor][defaultVisitChallenge] "+ "discard " + challenge.getType().getName() + " data");
			return;
		}
		ContentValues values = new ContentValues();
		PaceMakerDBOpenHelper dbPaceMaker = new PaceMakerDBOpenHelper( mContext );
		try {
			dbPaceMaker.open();
			long count;
			// One ContentValues is reused; each entry overwrites the same three keys before it is
			// written.
			for( int i=0; i<challenge.getPaceMakerDataList().size(); i++ ) {
				Challenge.PaceMakerData data = challenge.getPaceMakerDataList().get(i);
				// Entries with zero or negative time are never written.
				if( data.mTime > 0 ) {
					values.put( "timestamp", data.mTimestamp );
					values.put( "duration", data.mTime );
					values.put( "value", data.mSteps );
					// Update is matched by timestamp; a count of 0 means no row has that
					// timestamp, so the entry is inserted instead, leaving one row per timestamp.
					count = dbPaceMaker.update( challenge.getType(), values, data.mTimestamp ); // update first then insert a new record
					ChallengeLog.Debug( mContext, "[UpdatePaceMakerVisitor][defaultVisitChallenge] update first then insert a new record if count is zero, " + count );
					if( count == 0 ) // update first then insert a new record
						count = dbPaceMaker.insert( challenge.getType(), values );
					ChallengeLog.Essential( mContext, "[UpdatePaceMakerVisitor][defaultVisitChallenge] count=" + count
							+ ", type=" + challenge.getType() + ", timestamp=" + data.mTimestamp + ", time=" + data.mTime );
				}
			}
		} catch( SQLException e ){
			e.printStackTrace();			
		} finally {
			dbPaceMaker.close();
		}
	}
}
