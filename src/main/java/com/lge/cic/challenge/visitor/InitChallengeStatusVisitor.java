/*
 * Loads each challenge's saved progress from the status database and sets the time window from
 * which later activity data is read. Each visit opens a StatusDBOpenHelper, queries the row
 * matching the challenge's name, copies its columns onto the challenge and closes the cursor and
 * helper in a finally block. Run, bike, climb-up and power-walking share visitChallenge, which
 * reads every column. Water and rope jumping have their own copies that read a narrower set of
 * columns. Every path ends by starting the range at the latest of the stored start, the next sync
 * and today's midnight.
 */
package com.lge.cic.challenge.visitor;

import android.content.Context;
import android.database.Cursor;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.UtilDateTime;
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

/*
 * InitChallengeStatusVisitor load the challenge data from challenge status database table,
 * and set the timestamp range.
 */

public class InitChallengeStatusVisitor extends ChallengeVisitor {
	/**
	 * Used both to open the status database and for logging; finish clears it, so a visit after
	 * finish passes null to StatusDBOpenHelper.
	 */
	private Context mContext;
	
	public InitChallengeStatusVisitor(Context context) {
		mContext = context;
	}

	@Override
	public void finish() {
		mContext = null;
	}

	@Override
	public void visitPowerWalkingChallenge(PowerWalkingChallenge challenge) {
		// The where clause picks the status row by its name column; the same pattern is used for
		// the other shared visits.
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
		// Unlike visitChallenge, this reads distances but not calories, and it sets the range even
		// when no row matches, using whatever start and next-sync values the challenge already
		// holds.
		String where = "name = 'water'";
		Cursor cursor = null;
		StatusDBOpenHelper dbHalper = null;
		Calendar cal = Calendar.getInstance();
		long nowMilliSeconds = UtilDateTime.moveToMidnight(cal).getTimeInMillis();

		try {
			dbHalper = new StatusDBOpenHelper(mContext).open();
			// open() or query() can throw SQLException, which is caught below and only printed,
			// leaving the challenge unchanged.
			cursor = dbHalper.query(null, where, null, null);
			// Only the first matching row is read.
			if (cursor != null && cursor.moveToNext()) {
				int index = 0;
				index = cursor.getColumnIndexOrThrow("distances");
				long distances = cursor.getLong(index);
				index = cursor.getColumnIndexOrThrow("time");
				long time = cursor.getLong(index);
				index = cursor.getColumnIndexOrThrow("goal");
				long goal = cursor.getLong(index);
				index = cursor.getColumnIndexOrThrow("steps");
				int steps = cursor.getInt(index);
				index = cursor.getColumnIndexOrThrow("nextsync");
				long nextSync = cursor.getLong(index);
				index = cursor.getColumnIndexOrThrow("start");
				long startTimestamp = cursor.getLong(index);
				index = cursor.getColumnIndexOrThrow("last");
				long nextLogDay = cursor.getLong(index);

				challenge.setDistances(distances);
				challenge.setTime(time);
				challenge.setGoal(goal);
				challenge.setSteps(steps);
				challenge.setNextSyncTimestamp(nextSync);
				challenge.setStartTimestamp(startTimestamp);
				challenge.setNextLogDay(nextLogDay);
			}
			// The range starts at the latest of the start, the next sync and today's midnight, so
			// data already counted before the last sync or before today is not read again.
			challenge.setTimestampRange(getMaxTimestamp(challenge.getStartTimestamp(), challenge.getNextSyncTimestamp(), nowMilliSeconds),
					cal.getTimeInMillis());
			challenge.setLastDataTimestamp(challenge.getLastDataTimestamp());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbHalper != null)
				dbHalper.close();
		}
	}

	@Override
	public void visitRopeJumpingChallenge(RopeJumpingChallenge challenge) {
		// Mirrors visitWaterChallenge, but reads calories instead of distances.
		String where = "name = 'rope'";
		Cursor cursor = null;
		StatusDBOpenHelper dbHalper = null;
		Calendar cal = Calendar.getInstance();

		try {
			dbHalper = new StatusDBOpenHelper(mContext).open();
			cursor = dbHalper.query(null, where, null, null);
			if (cursor != null && cursor.moveToNext()) {
				int index = 0;
				index = cursor.getColumnIndexOrThrow("calories");
				long calories = cursor.getLong(index);
				index = cursor.getColumnIndexOrThrow("time");
				long time = cursor.getLong(index);
				index = cursor.getColumnIndexOrThrow("goal");
				long goal = cursor.getLong(index);
				index = cursor.getColumnIndexOrThrow("steps");
				int steps = cursor.getInt(index);
				index = cursor.getColumnIndexOrThrow("nextsync");
				long nextSync = cursor.getLong(index);
				index = cursor.getColumnIndexOrThrow("start");
				long startTimestamp = cursor.getLong(index);
				index = cursor.getColumnIndexOrThrow("last");
				long nextLogDay = cursor.getLong(index);

				challenge.setCalories(calories);
				challenge.setTime(time);
				challenge.setGoal(goal);
				challenge.setSteps(steps);
				challenge.setNextSyncTimestamp(nextSync);
				challenge.setStartTimestamp(startTimestamp);
				challenge.setNextLogDay(nextLogDay);
			}
			// Midnight is computed inline here rather than before the query, but the range is
			// derived from the same three values as in the water visit.
			challenge.setTimestampRange(getMaxTimestamp(challenge.getStartTimestamp(), challenge.getNextSyncTimestamp(), UtilDateTime.moveToMidnight(cal).getTimeInMillis()),
					cal.getTimeInMillis());
			challenge.setLastDataTimestamp(challenge.getLastDataTimestamp());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbHalper != null)
				dbHalper.close();
		}
	}

	/**
	 * Load data from challenge status database table, and set the data to challenge object.
	 */
	private synchronized void visitChallenge(Challenge challenge, String where) {
		// Is synchronized, so calls on the same visitor instance run one at a time. The loop
		// copies each matching row onto the challenge, so if several rows match, the last row read
		// wins. With no rows the challenge and its range are left untouched.
		Cursor cursor = null;
		StatusDBOpenHelper statusDBOpenHelper = null;
		Calendar cal = Calendar.getInstance();
		// The current time is read from a separate Calendar from the one moved to midnight, so now
		// and today's midnight are independent values.
		long nowMilliSeconds = cal.getTimeInMillis();
		Calendar todayCal = Calendar.getInstance();
		long todayMillSeconds = UtilDateTime.moveToMidnight(todayCal).getTimeInMillis();

		try {
			statusDBOpenHelper = new StatusDBOpenHelper(mContext).open();
			cursor = statusDBOpenHelper.query(null, where, null, null);
			if (cursor != null) {
				long calories = 0;
				long distances = 0;
				long time = 0;
				long nextSync = 0;
				long goal = 0;
				long startTimestamp = 0;
				int steps = 0;
				// Is only a default; it is overwritten by the first row read, and it is never
				// applied when there are no rows.
				long nextLogDay = -1;

				// Column indexes are looked up once before the loop. getColumnIndexOrThrow throws
				// IllegalArgumentException for a missing column, which the SQLException catch does
				// not handle.
				int caloriesIndex = cursor.getColumnIndexOrThrow("calories");
				int distancesIndex = cursor.getColumnIndexOrThrow("distances");
				int timeIndex = cursor.getColumnIndexOrThrow("time");
				int nextSyncIndex = cursor.getColumnIndexOrThrow("nextsync");
				int goalIndex = cursor.getColumnIndexOrThrow("goal");
				int startTimestampIndex = cursor.getColumnIndexOrThrow("start");
				int challengeNameIndex = cursor.getColumnIndexOrThrow("name");
				int stepsIndex = cursor.getColumnIndexOrThrow("steps");
				int nextLogDayIndex = cursor.getColumnIndexOrThrow("last");

				while (cursor.moveToNext()) {
					calories = cursor.getLong(caloriesIndex);
					distances = cursor.getLong(distancesIndex);
					time = cursor.getLong(timeIndex);
					nextSync = cursor.getLong(nextSyncIndex);
					goal = cursor.getLong(goalIndex);
					steps = cursor.getInt(stepsIndex);
					startTimestamp = cursor.getLong(startTimestampIndex);
					nextLogDay = cursor.getLong(nextLogDayIndex);
					challenge.setCalories(calories);
					challenge.setDistances(distances);
					challenge.setTime(time);
					challenge.setNextSyncTimestamp(nextSync);
					challenge.setStartTimestamp(startTimestamp);
					challenge.setGoal(goal);
					challenge.setSteps(steps);
					challenge.setNextLogDay(nextLogDay);
					// setToday is called after the fields are set and before the range is
					// computed.
					challenge.setToday();

					ChallengeLog.Debug(mContext, "[InitChallengeStatusVisitor][visitChallenge] startTimestamp=" + startTimestamp + ", nextSync=" + nextSync + ", now=" + nowMilliSeconds + ", time=" + time + ", steps=" + steps);
					// The range is [latest of start, nextSync and today's midnight, now]. For
					// example, with start=100, nextSync=300 and midnight=200, it begins at 300.
					challenge.setTimestampRange(
							getMaxTimestamp(startTimestamp, nextSync, todayMillSeconds),
							nowMilliSeconds);
					challenge.setLastDataTimestamp(challenge.getLastDataTimestamp());

					ChallengeLog.Debug(mContext, "[InitChallengeStatusVisitor][visitChallenge] " + challenge.toString());
					printLog(cursor.getString(challengeNameIndex), nextSync, startTimestamp);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (statusDBOpenHelper != null)
				statusDBOpenHelper.close();
		}
	}

	/**
	 * Returns the largest of the three values; on a tie, start wins over sync, and sync wins over
	 * logDay. For example, (500, 500, 200) returns startTimestamp. The inputs are logged at
	 * Essential level on every call.
	 */
	private long getMaxTimestamp(long startTimestamp, long sync, long logDay) {
		ChallengeLog.Essential(mContext, "[InitChallengeStatusVisitor][getMaxTimestamp] start=" + startTimestamp + ", last sync=" + sync + ", midnight=" + logDay);
		
		if (startTimestamp >= sync && startTimestamp >= logDay)
			return startTimestamp;
		else if (sync >= startTimestamp && sync >= logDay)
			return sync;
		else
			return logDay;
	}
	
	/**
	 * Logs the row name with nextSync and start rendered as Date strings in the default time zone.
	 */
	private void printLog(String name, long nextSync, long start) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(nextSync);
		String str = String.format("%s sync=%s start=", name, cal.getTime().toString());
		cal.setTimeInMillis(start);
		str += cal.getTime().toString();

		ChallengeLog.Debug(mContext, "[InitChallengeVisitor][visitChallenge] " + str);
	}
}
