/*
 * Decides, before the data is queried, whether each challenge's window must be moved and its
 * totals reset. A day change is detected by comparing the midnight of the range start with today's
 * midnight, and handleDayChanged then restarts the range at today's midnight. Run, bike, climb-up
 * and power-walking also reset when PreferenceUtils reports no sync yet. Water checks only for a
 * day change, and rope jumping checks only while it is not jumping. The class holds no state, so
 * finish has nothing to release.
 */
package com.lge.cic.challenge.visitor;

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

import java.sql.Timestamp;
import java.util.Calendar;

/*
 * SetStartTimestampVisitor set the start time of the challenge.
 */

public class SetStartTimestampVisitor extends ChallengeVisitor {
	@Override
	public void finish() {
	}
	
	@Override
	public void visitPowerWalkingChallenge(PowerWalkingChallenge challenge) {
		defaultVisitor(challenge);
	}

	@Override
	public void visitRunChallenge(RunChallenge challenge) {
		defaultVisitor(challenge);
	}

	@Override
	public void visitBikeChallenge(BikeChallenge challenge) {
		defaultVisitor(challenge);
	}

	@Override
	public void visitClimbupChallenge(ClimbupChallenge challenge) {
		defaultVisitor(challenge);
	}

	@Override
	public void visitWaterChallenge(WaterChallenge challenge) {
		// Water skips the not-synced reset that defaultVisitor applies.
		if (isDayChaned(challenge.getTimestampRange().getStart())) {
			handleDayChanged(challenge);
		}
	}

	@Override
	public void visitRopeJumpingChallenge(RopeJumpingChallenge challenge) {
		// The day change is only handled while not jumping.
		if (!challenge.getJumping()) {
			if (isDayChaned(challenge.getTimestampRange().getStart())) {
				handleDayChanged(challenge);
			}
		}
	}

	/**
	 * Resets the challenge when the day changed, or when not synced yet.
	 * 
	 * @param challenge
	 */
	private void defaultVisitor(Challenge challenge) {
		ChallengeLog.Debug(challenge.getContext(), "[SetStartTimestampVisitor][defaultVisitor] " + challenge);
		ChallengeLog.Debug(challenge.getContext(), "[SetStartTimestampVisitor][isDayChanged] original start timestamp="
				+ new Timestamp(challenge.getTimestampRange().getStart())
				+ ", value=" + challenge.getTimestampRange().getStart());

		// A day change takes priority; the not-synced reset only applies within the same day.
		if (isDayChaned(challenge.getTimestampRange().getStart())) {
			handleDayChanged(challenge);
		} else {
			if (PreferenceUtils.IsSynced(challenge.getContext()) == false) {
				Calendar cal = Calendar.getInstance();
				long nowMilliSeconds = UtilDateTime.moveToMidnight(cal).getTimeInMillis();
				
				// The range never starts before the challenge's own start; for example, with a
				// start at 09:00 today, the range starts at 09:00 rather than at midnight.
				if (nowMilliSeconds < challenge.getStartTimestamp())
					nowMilliSeconds = challenge.getStartTimestamp();

				// The range end here is the next-sync timestamp, not the current time.
				challenge.setTimestampRange(nowMilliSeconds, challenge.getNextSyncTimestamp());
				
				challenge.reset();
				// Only this not-synced path sets the reset-pace-maker flag; handleDayChanged does
				// not.
				challenge.setResetPaceMakerTable(true);
			}
		}
	}

	/**
	 * Checks whether the given timestamp is on a different day than today.
	 * 
	 * @param startTimestamp
	 * @return true if the day differs
	 */
	private boolean isDayChaned(long startTimestamp) {
		// Returns true for any day other than today, including a later one, because it only tests
		// whether the two midnights are equal.
		Calendar calOriginal = Calendar.getInstance();
		calOriginal.setTimeInMillis(startTimestamp);
		Calendar cal = Calendar.getInstance();
		long nowMillSeconds = UtilDateTime.moveToMidnight(cal).getTimeInMillis();
		long originalMilliSeconds = UtilDateTime.moveToMidnight(calOriginal).getTimeInMillis();
		if (nowMillSeconds == originalMilliSeconds) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Moves the timestamp range to today and resets the challenge.
	 * 
	 * @param challenge
	 */
	private void handleDayChanged(Challenge challenge) {
		Calendar cal = Calendar.getInstance();
		long nowMilliSeconds = UtilDateTime.moveToMidnight(cal).getTimeInMillis();
		challenge.setTimestampRange(nowMilliSeconds, cal.getTimeInMillis());
		ChallengeLog.Debug(challenge.getContext(), "[SetStartTimestampVisitor][handleDayChanged] day changed");
		challenge.reset();

		// Moves the next sync forward to at least today's midnight, so it can never point into a
		// previous day.
		if (challenge.getNextSyncTimestamp() < nowMilliSeconds) {
			challenge.setNextSyncTimestamp(nowMilliSeconds);
		}
	}
	
	/**
	 * IsDayChanged
	 * Check the day is changed
	 * @param challenge
	 * @return true or false
	 */
	public static boolean IsDayChanged(RopeJumpingChallenge challenge) {
		// Creates a throwaway instance to reach the private check, which is possible because the
		// visitor keeps no state.
		return (new SetStartTimestampVisitor()).isDayChaned(challenge.getTimestampRange().getStart());
	}
}
