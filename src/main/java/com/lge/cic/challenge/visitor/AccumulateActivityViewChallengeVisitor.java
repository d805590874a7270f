/*
 * Folds the activity rows that a challenge hands over as a Cursor into that challenge's running
 * totals (calories, distance, time, steps) and its sync timestamps, one visit method per challenge
 * kind. Run and bike go through defaultVisit. Climb-up, power walking, water and rope jumping each
 * have their own loop. Most loops lag by one row: each row is parked in the challenge's "last"
 * slots and only added to the totals when the next row arrives, so the final row stays in those
 * slots. Each visit that gets a non-null cursor ends by closing it.
 */
package com.lge.cic.challenge.visitor;

import android.content.Context;
import android.database.Cursor;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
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

/**
 * it visitor receives cursor data from DC's DB and accumulates them to show in user activity screen
 */
public class AccumulateActivityViewChallengeVisitor extends ChallengeVisitor {
	/**
	 * Bounds are in steps per second: 110/60 ≈ 1.833 and 150/60 = 2.5. A power-walking row is kept
	 * only when its rate lies between them, inclusive.
	 */
	static final double POWERWALKING_MIN = 110.0 / 60; // step per second
	static final double POWERWALKING_MAX = 150.0 / 60; // step per second
	/**
	 * Picked by jumps-per-minute band in getJumpropeCalories, then multiplied by body weight, jump
	 * count and 1000.
	 */
	static final double ROPEJUMPING_SLOW = 0.0023333333333333335;
	static final double ROPEJUMPING_MODERATE = 0.0014583333333333332;
	static final double ROPEJUMPING_FAST = 0.0013124999999999999;

	/**
	 * Has no work to do; every visit method writes its results straight into the challenge it is
	 * given.
	 */
	public void finish() {
	}

	/**
	 * Delegates to defaultVisit, so totals grow with a one-row lag and the sync timestamps move to
	 * the last row's start.
	 */
	public void visitRunChallenge(RunChallenge challenge) {
		// it just sums up all of data
		// for ex, mCalories += calories;
		defaultVisit(challenge);
	}

	/**
	 * Same path as run: defaultVisit with no extra filtering.
	 */
	public void visitBikeChallenge(BikeChallenge challenge) {
		// it just sums up all of data
		// for ex, mCalories += calories;
		defaultVisit(challenge);
	}

	/**
	 * check if it walks during 110~150 steps per minute
	 */
	public void visitPowerWalkingChallenge(PowerWalkingChallenge challenge) {

		// 1. check if it walks at least 110steps and at most 150steps per
		// minute
		// 2. if yes, store the data into mTime, mDistances, mCalories.
		Cursor cur = challenge.getCursor();
		// With no cursor, the method returns before reading columns, so totals and sync timestamps
		// stay untouched.
		if (cur == null) {
			ChallengeLog.Essential(challenge.getContext(),
					"[AccumulateActivityViewChallengeVisitor][defaultVisit] no powerwalking data");
			return;
		}

		// getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so the
		// cursor must carry all six columns read here.
		int typeIdx = cur.getColumnIndexOrThrow("patternType");
		int caloriesIdx = cur.getColumnIndexOrThrow("calories");
		int distanceIdx = cur.getColumnIndexOrThrow("distance");

		int startTimestampIdx = cur
				.getColumnIndexOrThrow("startTimestamp");
		int endTimestampIdx = cur
				.getColumnIndexOrThrow("endTimestamp");
		int stepIdx = cur.getColumnIndexOrThrow("step");

		long startTimestamp = 0;
		long endTimestamp = 0;
		int count = cur.getCount();
		int type = 0;
		int step = 0;
		long duration = 0;
		double distance = 0.0;
		double calories = 0.0;
		double stepsPerSecond = 0.0;

		// Resets the last-value slots before the loop; this method then sets them directly for
		// each accepted row.
		challenge.initLastValues();

		ChallengeLog.Essential(challenge.getContext(),
				"[AccumulateActivityViewChallengeVisitor][visitPowerWalkChallenge] count="
						+ count);
		// The loop runs only for two or more rows. A single row leaves totals and sync timestamps
		// unchanged, but the cursor is still closed below.
		if (cur.getCount() > 1) {
			for (int i = 0; i < count; i++) {
				// The loop steps from the cursor's starting position exactly count times instead
				// of testing moveToNext.
				cur.moveToNext();

				startTimestamp = cur.getLong(startTimestampIdx);
				endTimestamp = cur.getLong(endTimestampIdx);
				distance = cur.getDouble(distanceIdx);
				calories = cur.getDouble(caloriesIdx);
				step = cur.getInt(stepIdx);
				// Both timestamps are in milliseconds, which is why the rate below divides by
				// 1000.
				duration = endTimestamp - startTimestamp;
				type = cur.getInt(typeIdx);
				ChallengeLog
						.Debug(challenge.getContext(),
								"[AccumulateActivityViewChallengeVisitor][visitPowerWalkChallenge] type="
										+ type
										+ ", start time="
										+ new Timestamp(startTimestamp)
										+ ", start timestamp="
										+ startTimestamp
										+ ", end time="
										+ new Timestamp(endTimestamp)
										+ ", end timestamp="
										+ endTimestamp
										+ ", duration="
										+ duration
										+ ", step="
										+ step
										+ ", distance="
										+ distance
										+ ", calories=" + calories);

				// Rows with zero or negative duration are skipped, and so is the final row,
				// because checkLastItemToSkip returns false for the last index.
				if (duration > 0
						&& checkLastItemToSkip(i, count)) {
					// Example: 120 steps over 60000 ms gives 120 / 60.0 = 2.0 steps per second,
					// inside 1.833..2.5, so the row is accumulated. 100 steps over the same time
					// gives 1.67 and is dropped.
					stepsPerSecond = step / ((double) duration / 1000.0);
					ChallengeLog
							.Essential(
									challenge.getContext(),
									"[AccumulateActivityViewChallengeVisitor][visitPowerWalkChallenge] min="
											+ POWERWALKING_MIN
											+ ", max="
											+ POWERWALKING_MAX
											+ ", steps per sec="
											+ stepsPerSecond);
					if (stepsPerSecond >= POWERWALKING_MIN
							&& stepsPerSecond <= POWERWALKING_MAX) {
						ChallengeLog
								.Essential(
										challenge.getContext(),
										"[AccumulateActivityViewChallengeVisitor][visitPowerWalkChallenge] before mTime="
												+ challenge.getSyncedTime()
												+ ", mLastTime= "
												+ challenge.getLastTime());

						// Unlike updateValues, the current row's own values go into the totals at
						// once, with no one-row lag.
						challenge.addCalories(calories);
						challenge.addDistances(distance);
						challenge.addTime(duration);
						challenge.addStep(step);
						challenge.setLastValues(calories, distance, duration,
								step, startTimestamp);
						challenge.setUpdated(true);

						ChallengeLog
								.Essential(
										challenge.getContext(),
										"[AccumulateActivityViewChallengeVisitor][visitPowerWalkChallenge] after mTime="
												+ challenge.getSyncedTime()
												+ ", mLastTime= "
												+ challenge.getLastTime());
					}
				}
			} // end of for

			// After the loop, startTimestamp holds the final row's start, including the row that
			// was skipped. That value becomes both the changed and the next sync timestamp.
			challenge.setSyncTimestampChanged(startTimestamp);
			challenge.setNextSyncTimestamp(startTimestamp);
			ChallengeLog
					.Essential(
							challenge.getContext(),
							"[AccumulateActivityViewChallengeVisitor][visitPowerWalkChallenge] mNextSyncTimestemp="
									+ challenge.getNextSyncTimestamp()
									+ ", last time="
									+ challenge.getLastTime()
									+ ", last value="
									+ challenge
											.getLastValue());
		}

		cur.close();
	}

	public void visitClimbupChallenge(ClimbupChallenge challenge) {

		// The cursor is read like defaultVisit's, but each row must first pass
		// ClimbupChallenge.CheckMinDuration.
		Cursor cur = challenge.getCursor();
		if (cur == null) {
			ChallengeLog.Debug(challenge.getContext(),
					"[AccumulateActivityViewChallengeVisitor][visitClimbupChallenge] type="
							+ challenge.getType());
			return;
		}

		int caloriesIdx = cur.getColumnIndexOrThrow("calories");
		int distanceIdx = cur.getColumnIndexOrThrow("distance");

		int startTimestampIdx = cur
				.getColumnIndexOrThrow("startTimestamp");
		int endTimestampIdx = cur
				.getColumnIndexOrThrow("endTimestamp");
		int stepIdx = cur.getColumnIndexOrThrow("step");

		long startTimestamp = 0;
		long endTimestamp = 0;
		int step = 0;
		long duration = 0;
		double distance = 0.0;
		double calories = 0.0;
		// Both sync values start from the challenge's stored ones, so they are written back
		// unchanged when the cursor is empty.
		long lastSyncTimestamp = challenge.getLastSyncTimestamp();
		long nextSyncTimestamp = challenge.getNextSyncTimestamp();

		challenge.initLastValues();

		while (cur.moveToNext()) {
			startTimestamp = cur.getLong(startTimestampIdx);
			// nextSyncTimestamp moves to every row's start, even for rows that fail the duration
			// check below.
			nextSyncTimestamp = startTimestamp;
			endTimestamp = cur.getLong(endTimestampIdx);
			distance = cur.getDouble(distanceIdx);
			calories = cur.getDouble(caloriesIdx);
			step = cur.getInt(stepIdx);
			duration = endTimestamp - startTimestamp;

			// just add values now
			if (ClimbupChallenge.CheckMinDuration(challenge.getContext(),
					duration)) {
				// lastSyncTimestamp is refreshed only for rows that pass the duration check.
				lastSyncTimestamp = challenge.getLastSyncTimestamp();
				ChallengeLog
						.Debug(challenge.getContext(),
								"[AccumulateActivityViewChallengeVisitor][visitClimbupChallenge] start time="
										+ new Timestamp(startTimestamp)
										+ ", start timestamp="
										+ startTimestamp
										+ ", end time="
										+ new Timestamp(endTimestamp)
										+ ", end timestamp="
										+ endTimestamp
										+ ", lastSyncTimestamp="
										+ lastSyncTimestamp
										+ ", duration="
										+ duration
										+ ", step="
										+ step
										+ ", distance="
										+ distance
										+ ", calories="
										+ calories);

				ChallengeLog
						.Essential(
								challenge.getContext(),
								"[AccumulateActivityViewChallengeVisitor][visitClimbupChallenge] before mSteps="
										+ challenge.getSyncedSteps()
										+ ", mLastStep= "
										+ challenge.getLastStep());

				// This adds the previous accepted row to the totals and parks this one. A row that
				// fails the check does not displace the parked row.
				updateValues(challenge, calories, distance, duration, step,
						startTimestamp);
			}
			ChallengeLog
					.Essential(
							challenge.getContext(),
							"[AccumulateActivityViewChallengeVisitor][visitClimbupChallenge] after mSteps="
									+ challenge.getSyncedSteps()
									+ ", mLastStep= "
									+ challenge.getLastStep());
		} // end of while

		// The sync timestamps are written once, after all rows, so an exception partway through
		// leaves them as they were.
		challenge.setLastSyncTimestamp(lastSyncTimestamp);
		challenge.setSyncTimestampChanged(nextSyncTimestamp);
		challenge.setNextSyncTimestamp(nextSyncTimestamp);

		cur.close();
	}

	public void visitWaterChallenge(WaterChallenge challenge) {
		Cursor cur = challenge.getCursor();
		if (cur == null) {
			ChallengeLog.Debug(challenge.getContext(),
					"[AccumulateActivityViewChallengeVisitor][visitWaterChallenge] cursor is null");
			return;
		}

		// Columns: timestamp, duration and value. Value is the amount that gets accumulated.
		int firedTimeIdx = cur.getColumnIndexOrThrow("timestamp");
		int durationIdx = cur.getColumnIndexOrThrow("duration");
		int amountIdx = cur.getColumnIndexOrThrow("value");

		long firedTime = 0;
		long duration = 0;
		long amount = 0;

		// Clears the last-value slots so the first addTime below adds whatever initLastValues
		// leaves there.
		challenge.initLastValues();

		while (cur.moveToNext()) {
			firedTime = cur.getLong(firedTimeIdx);
			duration = cur.getLong(durationIdx);
			// When getConvert() is true, the stored amount is converted through ConvertMLtoOZ
			// after being narrowed to int.
			if (challenge.getConvert()) {
				amount = WaterChallenge.ConvertMLtoOZ(challenge.getContext(),
						(int) cur.getLong(amountIdx));
			} else {
				amount = cur.getLong(amountIdx);
			}

			// just add values now
			challenge.addTime(challenge.getLastTime());
			// The amount goes in the third argument, the slot other callers fill with duration,
			// which getLastTime reads back on the next row. The duration column goes in the second
			// slot.
			challenge.setLastValues(0, duration, amount, 0, firedTime);

			ChallengeLog.Debug(challenge.getContext(),
					"[AccumulateActivityViewChallengeVisitor][visitWaterChallenge] timestamp="
							+ firedTime + ", amount=" + amount + ", cupId="
							+ duration);
		} // end of while

		// if mNextSyncTimestamp is not today's, move the sync timestamps to
		// today's midnight
		if (!UtilDateTime.isToday(challenge.getNextSyncTimestamp())) {
			// Rows do not move the sync timestamps here. The timestamps are reset only when the
			// stored next-sync time is not today, and then both get the time
			// UtilDateTime.moveToMidnight produces for now.
			Calendar calendar = UtilDateTime.moveToMidnight(Calendar
					.getInstance());
			long timestamp = calendar.getTimeInMillis();

			challenge.setNextSyncTimestamp(timestamp);
			challenge.setLastSyncTimestamp(timestamp);
			challenge.setSyncTimestampChanged(true);
		}
		// The updated flag is raised only when the cursor had at least one row.
		if (cur.getCount() > 0) {
			challenge.setUpdated(true);
		}

		cur.close();
	}

	public void visitRopeJumpingChallenge(RopeJumpingChallenge challenge) {
		Cursor cur = challenge.getCursor();
		if (cur == null) {
			ChallengeLog.Debug(challenge.getContext(),
					"[AccumulateActivityViewChallengeVisitor][visitRopeJumpingChallenge] cursor is null");
			return;
		}

		int timestampIdx = cur.getColumnIndexOrThrow("timestamp");
		int countIdx = cur.getColumnIndexOrThrow("count");
		int durationIdx = cur.getColumnIndexOrThrow("duration");

		long timestamp = 0;
		int count = 0;
		long duration = 0;

		double calories = 0.0;
		// As in defaultVisit, both sync values fall back to the stored ones when there are no
		// rows.
		long lastSyncTimestamp = challenge.getLastSyncTimestamp();
		long nextSyncTimestamp = challenge.getNextSyncTimestamp();

		challenge.initLastValues();

		// Each row's timestamp becomes the next-sync point, so after the loop it is the final
		// row's timestamp.
		while (cur.moveToNext()) {
			timestamp = cur.getLong(timestampIdx);
			nextSyncTimestamp = timestamp;
			count = cur.getInt(countIdx);
			duration = cur.getLong(durationIdx);
			lastSyncTimestamp = challenge.getLastSyncTimestamp();

			// Calories are derived per row from count and duration, because the cursor has no
			// calories column.
			calories = getJumpropeCalories(challenge.getContext(), count,
					duration);

			// Adds the previous row's parked steps, time and calories, in the same one-row-lag
			// pattern as updateValues. Distance is never added.
			challenge.addStep(challenge.getLastStep());
			challenge.addTime(challenge.getLastTime());
			challenge.addCalories(challenge.getLastCalories());
			// The jump count is stored in the step slot and distance is fixed at 0.
			challenge.setLastValues(calories, 0, duration, count, timestamp);

			ChallengeLog
					.Debug(challenge.getContext(),
							"[AccumulateActivityViewChallengeVisitor][visitRopeJumpingChallenge] timestamp="
									+ timestamp + ", count=" + count
									+ ", duration=" + duration + ", calories="
									+ calories);
		} // end of while

		// lastSyncTimestamp is re-read from the challenge on each row, so this writes back the
		// challenge's own value.
		challenge.setLastSyncTimestamp(lastSyncTimestamp);
		challenge.setSyncTimestampChanged(nextSyncTimestamp);
		challenge.setNextSyncTimestamp(nextSyncTimestamp);

		// The updated flag is raised only for a non-empty cursor, whereas updateValues raises it
		// per row elsewhere.
		if (cur.getCount() > 0) {
			challenge.setUpdated(true);
		}

		cur.close();
	}

	/**
	 * defaultVisit is default implementation for accumulating data when it
	 * doesn't have any special rule.
	 */
	private void defaultVisit(Challenge challenge) {
		// With no cursor, the method logs the type and returns without touching totals or sync
		// timestamps.
		Cursor cur = challenge.getCursor();
		if (cur == null) {
			ChallengeLog.Debug(challenge.getContext(),
					"[AccumulateActivityViewChallengeVisitor][defaultVisit] type="
							+ challenge.getType());
			return;
		}

		int caloriesIdx = cur.getColumnIndexOrThrow("calories");
		int distanceIdx = cur.getColumnIndexOrThrow("distance");

		int startTimestampIdx = cur
				.getColumnIndexOrThrow("startTimestamp");
		int endTimestampIdx = cur
				.getColumnIndexOrThrow("endTimestamp");
		int stepIdx = cur.getColumnIndexOrThrow("step");

		long startTimestamp = 0;
		long endTimestamp = 0;
		int step = 0;
		long duration = 0;
		double distance = 0.0;
		double calories = 0.0;
		// Both sync values fall back to the challenge's stored ones if the cursor yields no rows.
		long lastSyncTimestamp = challenge.getLastSyncTimestamp();
		long nextSyncTimestamp = challenge.getNextSyncTimestamp();

		// Clears the last-value slots so the first updateValues call adds whatever initLastValues
		// leaves there.
		challenge.initLastValues();

		// Unlike power walking, there is no minimum rate, no duration check and no row count
		// requirement; every row goes to updateValues.
		while (cur.moveToNext()) {
			startTimestamp = cur.getLong(startTimestampIdx);
			nextSyncTimestamp = startTimestamp;
			endTimestamp = cur.getLong(endTimestampIdx);
			distance = cur.getDouble(distanceIdx);
			calories = cur.getDouble(caloriesIdx);
			step = cur.getInt(stepIdx);
			duration = endTimestamp - startTimestamp;
			// Re-read every row, so the value written back is the challenge's own, not one taken
			// from the cursor.
			lastSyncTimestamp = challenge.getLastSyncTimestamp();

			// The patternType column is looked up only for this log. A cursor without it throws
			// here even though its value is otherwise unused.
			ChallengeLog
					.Debug(challenge.getContext(),
							"[AccumulateActivityViewChallengeVisitor][defaultVisit]"
									+ " type="
									+ cur.getInt(cur.getColumnIndexOrThrow("patternType"))
									+ ", start time="
									+ new Timestamp(startTimestamp)
									+ ", start timestamp="
									+ startTimestamp
									+ ", end time="
									+ new Timestamp(endTimestamp)
									+ ", end timestamp="
									+ endTimestamp
									+ ", lastSyncTimestamp="
									+ lastSyncTimestamp
									+ ", duration="
									+ duration
									+ ", step="
									+ step
									+ ", distance="
									+ distance
									+ ", calories=" + calories);

			// Climb-up progress is logged in steps and every other type in time.
			if (challenge.getType() == ChallengeType.Type.CLIMBUP) {
				ChallengeLog.Essential(challenge.getContext(),
						"[AccumulateActivityViewChallengeVisitor][defaultVisit]"
								+ " before type=" + challenge.getType()
								+ ", mSteps=" + challenge.getSyncedSteps()
								+ ", mLastStep= " + challenge.getLastStep());
			} else {
				ChallengeLog
						.Essential(
								challenge.getContext(),
								"[AccumulateActivityViewChallengeVisitor][defaultVisit]"
										+ " before type=" + challenge.getType()
										+ ", mTime=" + challenge.getSyncedTime()
										+ ", mLastTime= "
										+ challenge.getLastTime());
			}

			// Adds the previously parked row to the totals and parks this one, so the final row
			// stays in the last slots after the loop.
			updateValues(challenge, calories, distance, duration, step,
					startTimestamp);

			if (challenge.getType() == ChallengeType.Type.CLIMBUP) {
				ChallengeLog.Essential(challenge.getContext(),
						"[AccumulateActivityViewChallengeVisitor][defaultVisit]"
								+ " after type=" + challenge.getType()
								+ ", mSteps=" + challenge.getSyncedSteps()
								+ ", mLastStep= " + challenge.getLastStep());
			} else {
				ChallengeLog
						.Essential(
								challenge.getContext(),
								"[AccumulateActivityViewChallengeVisitor][defaultVisit]"
										+ " after type=" + challenge.getType()
										+ ", mTime=" + challenge.getSyncedTime()
										+ ", mLastTime= "
										+ challenge.getLastTime());
			}
		} // end of while

		// The next and changed sync timestamps end as the final row's start time.
		challenge.setLastSyncTimestamp(lastSyncTimestamp);
		challenge.setSyncTimestampChanged(nextSyncTimestamp);
		challenge.setNextSyncTimestamp(nextSyncTimestamp);

		cur.close();
	}

	/**
	 * Commits the row parked by the previous call into the totals, marks the challenge updated,
	 * and parks the current row.
	 */
	private void updateValues(Challenge challenge, double calories,
			double distance, long duration, int step, long timestamp) {
		// A row with time but no steps has its time dropped. For example, step 0 with duration
		// 5000 is stored with duration 0, while its calories and distance are still kept.
		if (step <= 0 && duration > 0) {
			ChallengeLog
					.Error(challenge.getContext(),
							"[AccumulateActivityViewChallengeVisitor][updateValues]"
									+ " step is 0 but duration is not 0 so make them even.");
			duration = 0;
		}

		// The previous row's values are added before the current row replaces them; swapping these
		// steps would add the current row now and lose the earlier one.
		challenge.addCalories(challenge.getLastCalories());
		challenge.addDistances(challenge.getLastDistance());
		challenge.addTime(challenge.getLastTime());
		challenge.addStep(challenge.getLastStep());
		challenge.setUpdated(true);
		// This row's values wait here until the next call adds them.
		challenge.setLastValues(calories, distance, duration, step, timestamp);
	}

	/**
	 * Returns 0 when duration is zero or negative, before any division or profile lookup.
	 */
	private double getJumpropeCalories(Context context, int count, long duration) {
		int intensity = 0;
		double calories = 0;
		double weight = 0;
		double miniMeluteSecondConverter = 1000;

		if (duration <= 0) {
			return 0.0;
		}
		// jumps per minute
		intensity = Math.round((float) (60 * 1000 * count) / duration);

		// Weight comes from the first profile row. If the query returns no cursor or no rows,
		// weight stays 0 and so do the calories.
		Cursor cursor = context.getContentResolver().query(
				BioDataContract.Profile.CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				weight = cursor.getDouble(cursor
						.getColumnIndexOrThrow("weight"));
			}
			cursor.close();
		}

		ChallengeLog.Debug(context,
				"[AccumulateActivityViewChallengeVisitor][getJumpropeCalories]"
						+ " weight=" + weight + ", duration=" + duration
						+ ", intensity=" + intensity);
		// Intensity is rounded jumps per minute. For example, 100 jumps in 60000 ms gives 100,
		// which falls in the moderate band, and a 70 weight then gives 70 × 0.0014583 × 100 × 1000
		// ≈ 10208.
		if (intensity <= 60) {
			calories = weight * ROPEJUMPING_SLOW * count
					* miniMeluteSecondConverter;
		} else if (intensity >= 160) {
			calories = weight * ROPEJUMPING_FAST * count
					* miniMeluteSecondConverter;
		} else {
			calories = weight * ROPEJUMPING_MODERATE * count
					* miniMeluteSecondConverter;
		}

		return calories;
	}

	/************************************************************
	 * private method
	 *************************************************************/
	// true unless the item is the last one
	private boolean checkLastItemToSkip(int index, int count) {
		// With count 3, indexes 0 and 1 return true and index 2 returns false.
		return (index != count - 1) ? true : false;
	}

}
