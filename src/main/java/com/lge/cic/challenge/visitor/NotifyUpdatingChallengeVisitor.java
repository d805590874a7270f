/*
 * For walking, run, bike and climb-up challenges whose updated flag is set, this visitor writes a
 * debug log and notifies observers of the challenge status content URI. Visits to water and
 * rope-jumping challenges do nothing. The context passed to the constructor is used for logging
 * and for the content resolver, and finish() drops it. Visits therefore have to come before
 * finish().
 */
package com.lge.cic.challenge.visitor;

import android.content.Context;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.data.BikeChallenge;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.ClimbupChallenge;
import com.lge.cic.challenge.data.PowerWalkingChallenge;
import com.lge.cic.challenge.data.RopeJumpingChallenge;
import com.lge.cic.challenge.data.RunChallenge;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.database.ChallengeContract;

class NotifyUpdatingChallengeVisitor extends ChallengeVisitor {
	/**
	 * Set to null by finish(). A later visit to an updated challenge would then fail when it
	 * dereferences this field.
	 */
	Context mContext;
	
	public NotifyUpdatingChallengeVisitor(Context context) {
		mContext = context;
	}

	@Override
	public void finish() {
		mContext = null;
	}

	@Override
	public void visitPowerWalkingChallenge(PowerWalkingChallenge challenge) {
		detaultVisitChallenge(challenge);
	}

	@Override
	public void visitRunChallenge(RunChallenge challenge) {
		detaultVisitChallenge(challenge);
	}

	@Override
	public void visitBikeChallenge(BikeChallenge challenge) {
		detaultVisitChallenge(challenge);
	}

	@Override
	public void visitClimbupChallenge(ClimbupChallenge challenge) {
		detaultVisitChallenge(challenge);
	}

	/**
	 * Water challenges trigger no notification, even when their updated flag is set.
	 */
	@Override
	public void visitWaterChallenge(WaterChallenge challenge) {
	}

	
	/**
	 * Rope-jumping challenges are ignored in the same way as water challenges.
	 */
	@Override
	public void visitRopeJumpingChallenge(RopeJumpingChallenge challenge) {
	}
	/**
	 * Notifies only when getUpdated() is true. Passing null as the observer means no registered
	 * observer is left out of the change notification.
	 */
	private void detaultVisitChallenge(Challenge challenge) {
		if(challenge.getUpdated()) {
			ChallengeLog.Debug(mContext, "[NotifyUpdatingChallengeVisitor]" + "[defaultChallenge]" + " notify updating type="
					+ challenge.getType());			
			mContext.getContentResolver().notifyChange(ChallengeContract.STATUS_CONTENT_URI, null);
		}
	}	
}
