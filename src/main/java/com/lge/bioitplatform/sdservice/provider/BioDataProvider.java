/*
 * Exposes the bio-data SQLite tables through Android's ContentProvider interface. Each URI type
 * from BioDataUriMatcher maps to a table name and a MIME type. Inserts, updates and deletes each
 * run in their own transaction on one shared writable handle, then call Java-side triggers that
 * keep dependent rows in step. Track writes create or refresh matching activity-pattern and
 * exercise rows, exercise writes may record today's goal achievement, and a new goal re-judges the
 * existing achievement. Track and activity deletes first remove dependent rows through this
 * provider's own delete. Queries on the goal-achievement ratio views run a fixed aggregate SQL
 * instead of a table query.
 */
package com.lge.bioitplatform.sdservice.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;

import com.lge.bioitplatform.sdservice.algorithm.goal.GoalUtils;
import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.database.DBHelper;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.Calendar;

/**
 * Every CRUD method uses mSqlDb directly, so onCreate must have returned true before any of them
 * is called.
 */
public class BioDataProvider extends ContentProvider {
	/**
	 * Higher-level data access used only by the trigger helpers, to read goals and exercise and to
	 * write achievements, patterns and exercise rows.
	 */
	private Database mDb;
	/**
	 * Writable handle from DBHelper that carries every provider read, write and transaction; it
	 * stays null when opening fails.
	 */
	private SQLiteDatabase mSqlDb;

	@Override
	public boolean onCreate() {
		try {
			// If this line or the helper throws SQLiteException, mSqlDb is never assigned.
			mDb = Database.getInstance(getContext());
			DBHelper helper = DBHelper.getInstance(getContext());
			mSqlDb = helper.getWritableDatabase();
		} catch (SQLiteException exception) {
			DataLogger.error("BioDataProvider::onCreate -> Unable to open database for writing."
					+ exception.toString());
		}
		// A false result tells the platform that the provider failed to start.
		return (mSqlDb != null);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// values must be non-null; a null array fails here, before the calling identity is
		// cleared.
		final int len = values.length;
		// Work done during the batch runs under this process's own identity until the finally
		// block restores the caller's.
		final long origId = Binder.clearCallingIdentity();
		final String table = getTable(uri);

		if (table == null) {
			throw new IllegalArgumentException(
					"BioDataProvider::unknown uri: " + uri);
		}

		boolean notify = false;

		try {
			// Outer transaction: each insertInTransaction opens a nested one inside it, and
			// nothing is committed until this outermost one ends successfully, so an exception
			// from any row rolls back earlier rows and their trigger writes.
			mSqlDb.beginTransaction();

			for (ContentValues initialValues : values) {
				Uri v = insertInTransaction(uri, table, initialValues);
				// A row that SQLite rejected yields null; notify becomes true once any row is
				// stored.
				if (v != null) {
					notify = true;
				}
				// If another thread is waiting for the database, this commits the rows so far and
				// starts a new transaction, so a later failure rolls back only the rows since the
				// last yield.
				mSqlDb.yieldIfContendedSafely();
			}
			mSqlDb.setTransactionSuccessful();
		} finally {
			Binder.restoreCallingIdentity(origId);
			mSqlDb.endTransaction();
		}
		// One notification covers the whole batch on the collection URI, and it is skipped if
		// every row was rejected.
		if (notify) {
			getContext().getContentResolver().notifyChange(uri, null, false);
		}

		// Reports the input length, not the number of rows stored; for example, 5 values with 2
		// rejected still return 5.
		return len;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		final String table = getTable(uri);

		if (table == null) {
			throw new IllegalArgumentException(
					"BioDataProvider::unknown uri: " + uri);
		}

		// Checked after the URI, so an unknown URI with null values reports the URI.
		if (initialValues == null) {
			throw new IllegalArgumentException("BioDataProvider::parameter is null");
		}

		Uri result = insertInTransaction(uri, table, initialValues);

		// Sent even when the insert was rejected and result is null; unlike update and delete,
		// insert does not consult notifyChange.
		getContext().getContentResolver().notifyChange(uri, null, false);

		return result;
	}

	private Uri insertInTransaction(Uri uri, String table,
			ContentValues initialValues) {
		// Stays -1 if the insert fails, which makes triggerAfterInsert skip its work.
		long rowId = -1;
		Uri result = null;

		try {
			mSqlDb.beginTransaction();
			// SQLiteDatabase.insert reports a rejected row as -1 rather than throwing.
			rowId = mSqlDb.insert(table, null, initialValues);
			if (rowId >= 0) {
				// A URI ending in /track with new row 12 gives the same URI ending in /track/12.
				Uri rowUri = ContentUris.appendId(uri.buildUpon(), rowId)
						.build();
				result = rowUri;
			}
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(e.toString());
			// Logged and rethrown; the finally block still ends the transaction, which rolls back
			// because it was never marked successful.
			throw e;
		} finally {
			mSqlDb.endTransaction();
		}

		// Runs after the inner transaction has ended, so trigger writes are not part of it; inside
		// bulkInsert they still fall within the outer transaction.
		triggerAfterInsert(uri, initialValues, rowId);

		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		final String table = getTable(uri);

		if (table == null) {
			throw new IllegalArgumentException(
					"BioDataProvider::update -> unknown uri: " + uri);
		}
		DataLogger.debug("BioDataProvider::update -> uri: " + uri);

		if (values == null) {
			throw new IllegalArgumentException("BioDataProvider::parameter is null");
		}

		// The row count from SQLite is returned unchanged, including 0 when nothing matched.
		int count = updateInTransaction(uri, table, values, selection,
				selectionArgs);

		// Types filtered out by notifyChange are updated silently.
		if (notifyChange(uri)) {
			getContext().getContentResolver().notifyChange(uri, null, false);
		}

		return count;
	}

	private int updateInTransaction(Uri uri, String table, ContentValues values,
			String selection, String[] selectionArgs) {
		int result = 0;

		try {
			mSqlDb.beginTransaction();
			// Errors are logged and passed on to the caller.
			result = mSqlDb.update(table, values, selection, selectionArgs);
			mSqlDb.setTransactionSuccessful();
		} catch (Exception e) {
			DataLogger.error(e.toString());
			throw e;
		} finally {
			mSqlDb.endTransaction();
		}

		// The trigger runs even when no row matched.
		triggerAfterUpdate(uri, values);

		return result;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		final String table = getTable(uri);

		if (table == null) {
			throw new IllegalArgumentException(
					"BioDataProvider::delete -> unknown uri: " + uri);
		}

		int count = deleteInTransaction(uri, table, selection, selectionArgs);
		
		if (notifyChange(uri)) {
			getContext().getContentResolver().notifyChange(uri, null, false);
		}

		return count;
	}

	private int deleteInTransaction(Uri uri, String table, String selection,
			String[] selectionArgs) {

		// Dependent rows are removed first through this provider's own delete, each in a
		// transaction that commits before the main one opens, so they stay deleted even if the
		// main delete then fails.
		triggerBeforeDelete(uri, selection, selectionArgs);

		int count = 0;

		try {
			mSqlDb.beginTransaction();
			// count is the number of rows removed from this table only; dependent rows deleted
			// above are not included.
			count = mSqlDb.delete(table, selection, selectionArgs);
			mSqlDb.setTransactionSuccessful();
		} finally {
			mSqlDb.endTransaction();
		}

		triggerAfterDelete(uri, selection, selectionArgs);

		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The raw path never uses the table name, but an unmatched URI must still be rejected
		// here.
		final String table = getTable(uri);

		if (table == null) {
			throw new IllegalArgumentException(
					"BioDataProvider::query -> unknown uri: " + uri);
		}

		Cursor c = null;
		// Ratio-view URIs are answered by the SQL that convertQuery builds, not by a table query.
		if (isRawQuery(uri)) {
			String sql = convertQuery(uri, selection);

			// The caller's arguments fill the placeholders of its selection.
			c = mSqlDb.rawQuery(sql, selectionArgs);
		} else {
			// Grouping and having are not offered through this path; both are passed as null.
			c = mSqlDb.query(table, projection, selection, selectionArgs, null,
					null, sortOrder);
		}

		return c;
	}

	private boolean isRawQuery(Uri uri) {
		BioDataUriMatcher.UriType type = BioDataUriMatcher.getUriType(uri);

		return (type == BioDataUriMatcher.UriType.GOAL_ACHIEVEMENT_RATIO_VIEW
				|| type == BioDataUriMatcher.UriType.GOAL_ACHIEVEMENT_RATIO_VIEW_ID);
	}

	/**
	 * The selection is written into the SQL text rather than bound, and its ? placeholders are
	 * filled by the selectionArgs that query passes to rawQuery.
	 */
	private String convertQuery(Uri uri, String selection) {
		BioDataUriMatcher.UriType type = BioDataUriMatcher.getUriType(uri);

		if (type == BioDataUriMatcher.UriType.GOAL_ACHIEVEMENT_RATIO_VIEW
				|| type == BioDataUriMatcher.UriType.GOAL_ACHIEVEMENT_RATIO_VIEW_ID) {

			// This SQL ignores the caller's projection and sort order; the caller's selection picks
			// the exercise rows that it reads (all of them without one). Exercise rows are grouped
			// by timestamp and trackID, put into local-time days, and their calories are summed
			// per day. Each day is joined to every Goal row whose start day is on or before it.
			// SQLite takes the bare columns from the row holding max(from_when), so each day uses
			// the latest goal already in force. For example, day_calorie 150 and goal_calorie 300
			// give percent 50, and goal_step 10000 then gives day_step 5000.
			return "SELECT day_calorie, day_date, julian_day_date, goal_julian_day, from_when, goal_step, (percent*goal_step/100) as day_step, goal_distance, (percent*goal_distance/100) as day_distance, percent, timestamp FROM (SELECT day_calorie, day_date, julian_day_date, goal_julian_day, from_when, goal_calorie, goal_step, goal_distance, max(from_when), ((day_calorie/goal_calorie)*100) as percent, timestamp FROM (SELECT timestamp, sum(calories) as day_calorie, day_date, julianday(day_date) as julian_day_date FROM (SELECT timestamp, calories, strftime('%Y-%m-%d', datetime(timestamp/1000, 'unixepoch', 'localtime')) as day_date FROM (SELECT exercise.timestamp AS timestamp, exercise.calories AS calories, exercise.trackID AS trackID FROM exercise " + (selection == null ? "" : "WHERE " + selection + " ") + "GROUP BY timestamp, trackID HAVING MAX(calories) >= 0)) group by day_date) INNER JOIN (SELECT calories as goal_calorie, step as goal_step, distance as goal_distance, from_when, julianday(strftime('%Y-%m-%d', datetime(from_when/1000, 'unixepoch', 'localtime'))) as goal_julian_day FROM Goal) ON goal_julian_day <= julian_day_date GROUP BY day_date  ORDER BY timestamp ASC);";
		}
		// Only reached for other URI types, which query never sends here; the selection comes back
		// unchanged.
		return selection;
	}

	/**
	 * Item types describe URIs that name one row; for example, "goal" gives the fixed item prefix
	 * followed by goal.
	 */
	private String makeItemTypeString(String type) {
		return "vnd.android.cursor.item/vnd.lge.com.bioitplatform." + type;
	}

	/**
	 * Dir types describe collection URIs; the same type string gives the dir prefix instead.
	 */
	private String makeDirTypeString(String type) {
		return "vnd.android.cursor.dir/vnd.lge.com.bioitplatform." + type;
	}

	@Override
	public String getType(Uri uri) {
		final BioDataUriMatcher.UriType type = BioDataUriMatcher
				.getUriType(uri);

		// Types that getTable accepts but this switch lacks, such as ACTIVITY_PATTERN and the
		// goal-achievement ratio views, reach default and throw.
		switch (type) {
		case ACTIVITY:
			return makeDirTypeString("activity");
		case ACTIVITY_ID:
			return makeItemTypeString("activity");
		case ACTIVITY_ALARM:
			return makeDirTypeString("activity_alarm");
		case ACTIVITY_ALARM_ID:
			return makeItemTypeString("activity_alarm");
		case BLOOD_GLUCOSE:
			return makeDirTypeString("blood_glucose");
		case BLOOD_GLUCOSE_ID:
			return makeItemTypeString("blood_glucose");
		case BLOOD_PRESSURE:
			return makeDirTypeString("blood_pressure");
		case BLOOD_PRESSURE_ID:
			return makeItemTypeString("blood_pressure");
		case BUDDY:
			return makeDirTypeString("buddy");
		case BUDDY_ID:
			return makeItemTypeString("buddy");
		case COMPOSITION:
			return makeDirTypeString("body_composition");
		case COMPOSITION_ID:
			return makeItemTypeString("body_composition");
		case DISPLAY_UNIT:
			return makeDirTypeString("display_unit");
		case DISPLAY_UNIT_ID:
			return makeItemTypeString("display_unit");
		case ECG:
			return makeDirTypeString("ecg");
		case ECG_ID:
			return makeItemTypeString("ecg");
		case EXERCISE:
			return makeDirTypeString("exercise");
		case EXERCISE_ID:
			return makeItemTypeString("exercise");
		case EXERCISE_VIEW:
			return makeDirTypeString("exercise_view");
		case EXERCISE_VIEW_ID:
			return makeItemTypeString("exercise_view");
		case EVENT:
			return makeDirTypeString("event");
		case EVENT_ID:
			return makeItemTypeString("event");
		case GOAL:
			return makeDirTypeString("goal");
		case GOAL_ID:
			return makeItemTypeString("goal");
		case GOAL_ACHIEVEMENT:
			return makeDirTypeString("goal_achievement");
		case GOAL_ACHIEVEMENT_ID:
			return makeItemTypeString("goal_achievement");
		case GSR:
			return makeDirTypeString("gsr");
		case GSR_ID:
			return makeItemTypeString("gsr");
		case HEART_RATE:
			return makeDirTypeString("heart_rate");
		case HEART_RATE_ID:
			return makeItemTypeString("heart_rate");
		case HRV:
			return makeDirTypeString("hrv");
		case HRV_ID:
			return makeItemTypeString("hrv");
		case MOTION:
			return makeDirTypeString("motion");
		case MOTION_ID:
			return makeItemTypeString("motion");
		case MOTION_COUNTER:
			return makeDirTypeString("motion_counter");
		case MOTION_COUNTER_ID:
			return makeItemTypeString("motion_counter");
		case PERSON:
			// The PERSON types are served by the profile table, so their MIME types use profile
			// too.
			return makeDirTypeString("profile");
		case PERSON_ID:
			return makeItemTypeString("profile");
		case PPG:
			return makeDirTypeString("ppg");
		case PPG_ID:
			return makeItemTypeString("ppg");
		case PULSE_OXIMETER:
			return makeDirTypeString("pulse_oximeter");
		case PULSE_OXIMETER_ID:
			return makeItemTypeString("pulse_oximeter");
		case RANKING:
			return makeDirTypeString("ranking");
		case RANKING_ID:
			return makeItemTypeString("ranking");
		case SENSOR:
			return makeDirTypeString("sensor");
		case SENSOR_ID:
			return makeItemTypeString("sensor");
		case SENSOR_INFO:
			return makeDirTypeString("sensor_info");
		case SENSOR_INFO_ID:
			return makeItemTypeString("sensor_info");
		case SLEEP:
			return makeDirTypeString("sleep");
		case SLEEP_ID:
			return makeItemTypeString("sleep");
		case SLEEP_DETAIL:
			return makeDirTypeString("sleep_detail");
		case SLEEP_DETAIL_ID:
			return makeItemTypeString("sleep_detail");
		case STRESS:
			return makeDirTypeString("stress");
		case STRESS_ID:
			return makeItemTypeString("stress");
		case SYNC_METADATA:
			return makeDirTypeString("sync_metadata");
		case SYNC_METADATA_ID:
			return makeItemTypeString("sync_metadata");
		case SYNC_OPTION:
			return makeDirTypeString("sync_option");
		case SYNC_OPTION_ID:
			return makeItemTypeString("sync_option");
		case TEMPERATURE:
			return makeDirTypeString("temperature");
		case TEMPERATURE_ID:
			return makeItemTypeString("temperature");
		case TRACK:
			return makeDirTypeString("track");
		case TRACK_ID:
			return makeItemTypeString("track");
		case TRACK_DETAIL:
			return makeDirTypeString("track_detail");
		case TRACK_DETAIL_ID:
			return makeItemTypeString("track_detail");
		default:
			throw new IllegalArgumentException(
					"BioDataProvider::getType -> unknown uri: " + uri);
		}
	}

	private String getTable(Uri uri) {
		final BioDataUriMatcher.UriType type = BioDataUriMatcher
				.getUriType(uri);

		// Every branch replaces this starting value.
		String table = "";
		switch (type) {
		case ACTIVITY:
		case ACTIVITY_ID:
			table = "activity";
			break;
		case ACTIVITY_ALARM:
		case ACTIVITY_ALARM_ID:
			table = "activity_alarm";
			break;
		case BLOOD_GLUCOSE:
		case BLOOD_GLUCOSE_ID:
			table = "blood_glucose";
			break;
		case BLOOD_PRESSURE:
		case BLOOD_PRESSURE_ID:
			table = "blood_pressure";
			break;
		case BUDDY:
		case BUDDY_ID:
			table = "buddy";
			break;
		case COMPOSITION:
		case COMPOSITION_ID:
			table = "body_composition";
			break;
		case DISPLAY_UNIT:
		case DISPLAY_UNIT_ID:
			table = "display_unit";
			break;
		case ECG:
		case ECG_ID:
			table = "ecg";
			break;
		case EXERCISE:
		case EXERCISE_ID:
			table = "exercise";
			break;
		case EXERCISE_VIEW:
		case EXERCISE_VIEW_ID:
			table = "exercise_view";
			break;
		case EVENT:
		case EVENT_ID:
			table = "event";
			break;
		case GOAL:
		case GOAL_ID:
			table = "goal";
			break;
		case GOAL_ACHIEVEMENT:
		case GOAL_ACHIEVEMENT_ID:
			table = "goal_achievement";
			break;
		case GSR:
		case GSR_ID:
			table = "gsr";
			break;
		case HEART_RATE:
		case HEART_RATE_ID:
			table = "heart_rate";
			break;
		case HRV:
		case HRV_ID:
			table = "hrv";
			break;
		case MOTION:
		case MOTION_ID:
			table = "motion";
			break;
		case MOTION_COUNTER:
		case MOTION_COUNTER_ID:
			table = "motion_counter";
			break;
		case PERSON:
		case PERSON_ID:
			table = "profile";
			break;
		case PPG:
		case PPG_ID:
			table = "ppg";
			break;
		case PULSE_OXIMETER:
		case PULSE_OXIMETER_ID:
			table = "pulse_oximeter";
			break;
		case RANKING:
		case RANKING_ID:
			table = "ranking";
			break;
		case SENSOR:
		case SENSOR_ID:
			table = "sensor";
			break;
		case SENSOR_INFO:
		case SENSOR_INFO_ID:
			table = "sensor_info";
			break;
		case SLEEP:
		case SLEEP_ID:
			table = "sleep";
			break;
		case SLEEP_DETAIL:
		case SLEEP_DETAIL_ID:
			table = "sleep_detail";
			break;
		case STRESS:
		case STRESS_ID:
			table = "stress";
			break;
		case SYNC_METADATA:
		case SYNC_METADATA_ID:
			table = "sync_metadata";
			break;
		case SYNC_OPTION:
		case SYNC_OPTION_ID:
			table = "sync_option";
			break;
		case TEMPERATURE:
		case TEMPERATURE_ID:
			table = "temperature";
			break;
		case TRACK:
		case TRACK_ID:
			table = "track";
			break;
		case TRACK_DETAIL:
		case TRACK_DETAIL_ID:
			table = "track_detail";
			break;
		case ACTIVITY_PATTERN:
		case ACTIVITY_PATTERN_ID:
			table = "activity_pattern";
			break;
		case GOAL_ACHIEVEMENT_RATIO_VIEW:
		case GOAL_ACHIEVEMENT_RATIO_VIEW_ID:
			table = "goal_achievement_ratio_view";
			break;
		default:
			// A null table makes each CRUD entry point throw IllegalArgumentException for this
			// URI.
			table = null;
			break;
		}

		return table;
	}

	////////////////////////////////////////////////
	// Trigger

	private void createGoalAchievement() {
		// One timestamp both finds today's achievement and bounds the exercise sum, so both checks
		// look at the same moment.
		long currentTime = Calendar.getInstance().getTimeInMillis();

		Goal goal = mDb.getRecentGoal(0);

		if (goal == null) {
			return;
		}

		// At most one achievement is recorded for this goal per day; an existing one ends the
		// trigger.
		GoalAchievement todayGoal = mDb.getTodayGoalAchievement(currentTime,
				goal.getID(), 0);
		if (todayGoal != null) {
			return;
		}

		// Totals exercise from local midnight of today up to now.
		ExerciseData sumExercise = mDb.getSumExercise(
				CalendarUtils.getStartTimeOfDayInMillis(currentTime),
				currentTime, 10103);

		if (sumExercise == null) {
			return;
		}

		if (GoalUtils.isAchieveGoal(goal, sumExercise)) {
			GoalAchievement achievement = new GoalAchievement();
			achievement.setGoalID(goal.getID());
			// The sensor comes from the most recent exercise row, and the time is now, not the
			// moment the total crossed the goal.
			achievement.setSensorID(mDb.getRecentExercise().getSensorID());
			achievement.setGoalAchievementTime(currentTime);
			try {
				mDb.setGoalAchievement(achievement);
			} catch (MemoryException e) {
				e.printStackTrace();
			}
		}

		return;
	}

	/**
	 * Finds the exact exercise row at which today's running total first meets the recent goal,
	 * stores an achievement for it, and returns that achievement with the id returned by
	 * setGoalAchievement, or null.
	 */
	private GoalAchievement createGoalAchievement2() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		long startTime = CalendarUtils.getStartTimeOfDayInMillis(currentTime);

		ExerciseData[] exercise = mDb.getExercise(startTime, currentTime);
		if (exercise == null) {
			return null;
		}

		Goal goal = mDb.getRecentGoal(0);
		if (goal == null) {
			return null;
		}

		GoalAchievement todayGoal = mDb.getTodayGoalAchievement(currentTime,
				goal.getID(), 0);
		if (todayGoal != null) {
			return null;
		}

		ExerciseData sumExercise = new ExerciseData();
		// Running total over today's rows in the order getExercise returns them; rows of 3000,
		// 2500 and 4000 steps are checked at totals 3000, 5500 and 9500, and the first total that
		// satisfies isAchieveGoal wins.
		for (ExerciseData data : exercise) {
			sumExercise.setStep(sumExercise.getStep() + data.getStep());
			sumExercise.setCalories(sumExercise.getCalories()
					+ data.getCalories());
			sumExercise.setDistance(sumExercise.getDistance()
					+ data.getDistance());

			if (GoalUtils.isAchieveGoal(goal, sumExercise)) {
				GoalAchievement achievement = new GoalAchievement();
				achievement.setGoalID(goal.getID());
				achievement.setSensorID(data.getSensorID());
				// The achievement time is that row's timestamp, not the current time.
				achievement.setGoalAchievementTime(data.getTimestamp());
				try {
					achievement.setID(mDb.setGoalAchievement(achievement));
					return achievement;
				} catch (MemoryException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * Runs after a goal insert and re-judges the achievement that the previous goal earned on the
	 * day the newest goal starts.
	 */
	private void updateGoalAchievement() {
		Goal newGoal = mDb.getRecentGoal(0);
		if (newGoal == null) {
			return;
		}
		Goal oldGoal = mDb.getOldGoal(0);
		if (oldGoal == null) {
			return;
		}

		// Looked up by the old goal's id, on the day of the new goal's fromWhen.
		GoalAchievement goalAchievement = mDb.getTodayGoalAchievement(
				newGoal.getFromWhen(), oldGoal.getID(), 0);
		if (goalAchievement == null) {

			// With no stored achievement, today's progress is checked against the recent goal; a
			// null result means nothing to re-judge.
			goalAchievement = createGoalAchievement2();

			if (goalAchievement == null) {
				return;
			}
		}

		long startTime = CalendarUtils.getStartTimeOfDayInMillis(newGoal
				.getFromWhen());
		// Sums only exercise from that day's local midnight up to the moment the new goal takes
		// effect.
		ExerciseData sumExercise = mDb.getSumExercise(startTime,
				newGoal.getFromWhen(), 10103);

		if (sumExercise == null) {
			return;
		}

		// Only the results 0 and -1 from compareGoal change the outcome below; any other value
		// updates when the goal is met and keeps the row when it is not.
		int goalGap = GoalUtils.compareGoal(oldGoal, newGoal);
		if (GoalUtils.isAchieveGoal(newGoal, sumExercise)) {
			// The new goal is met and compareGoal gives 0, so the stored achievement is left as it
			// is.
			if (goalGap == 0) {
				return;
			}
			// Moves the achievement to the row where the new goal was first met and rebinds it to
			// the new goal.
			goalAchievement = getUpdatedGoalAchievement(newGoal.getFromWhen(),
					goalAchievement, newGoal);

			mDb.updateGoalAchievement(goalAchievement);

		} else {
			// The new goal is not met; the achievement is deleted only when compareGoal gives -1
			// and kept otherwise.
			if (goalGap == -1) {
				mDb.deleteGoalAchievementByID(goalAchievement.getID());
			}
		}

		return;
	}

	/**
	 * Replays exercise from local midnight of targetTime's day up to targetTime with a running
	 * total and copies the time, sensor and timezone of the first row that meets goal onto the
	 * given achievement, keeping its id. If no row meets it, only the inputs are left unchanged
	 * and the same object comes back.
	 */
	private GoalAchievement getUpdatedGoalAchievement(long targetTime,
			GoalAchievement goalAchievement, Goal goal) {

		long startTime = CalendarUtils.getStartTimeOfDayInMillis(targetTime);
		ExerciseData sumExercise = new ExerciseData();
		ExerciseData[] exerciseArray = mDb.getExercise(startTime, targetTime);

		for (ExerciseData exerciseData : exerciseArray) {
			sumExercise.setStep(sumExercise.getStep() + exerciseData.getStep());
			sumExercise.setCalories(sumExercise.getCalories()
					+ exerciseData.getCalories());
			sumExercise.setDistance(sumExercise.getDistance()
					+ exerciseData.getDistance());

			if (GoalUtils.isAchieveGoal(goal, sumExercise)) {
				goalAchievement.setID(goalAchievement.getID());
				goalAchievement.setGoalAchievementTime(exerciseData
						.getTimestamp());
				goalAchievement.setGoalID(goal.getID());
				goalAchievement.setSensorID(exerciseData.getSensorID());
				goalAchievement.setTimezone(exerciseData.getTimezone());
				break;
			}
		}
		return goalAchievement;
	}

	private void createActivityPattern(ContentValues values, long trackID) {
		// Builds one activity-pattern row from a newly inserted track's values, linked to it
		// through trackID set to the new row id.
		ActivityPatternData pattern = new ActivityPatternData();
		pattern.setTrackID(trackID);
		pattern.setTimestamp(values
				.getAsLong("startTimestamp"));
		// Patterns made from a track get a fixed confidence of 100, and the track's exerciseType
		// becomes the pattern type.
		pattern.setConfidence(100);
		pattern.setPatternType(values
				.getAsInteger("exerciseType"));
		pattern.setSensorID(values
				.getAsInteger("sensorID"));
		pattern.setTimezone(values
				.getAsString("timezone"));

		try {
			mDb.setActivityPattern(pattern);
		} catch (MemoryException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the track's start time, step, calories, distance, sensor and timezone into a new
	 * exercise row linked by trackID; the track's startTimestamp becomes the exercise timestamp.
	 */
	private void createExerciseData(ContentValues values, long trackID) {
		DataLogger
				.debug("BioDataProvider::createExerciseData => insert exercise after inserting track");
		ExerciseData exercise = new ExerciseData();
		exercise.setTrackID(trackID);
		exercise.setTimestamp(values
				.getAsLong("startTimestamp"));
		exercise.setStep(values.getAsInteger("step"));
		exercise.setCalories(values
				.getAsDouble("calories"));
		exercise.setDistance(values
				.getAsDouble("distance"));
		exercise.setSensorID(values
				.getAsInteger("sensorID"));
		exercise.setTimezone(values
				.getAsString("timezone"));

		try {
			mDb.setExercise(exercise, 0);
		} catch (MemoryException e) {
			e.printStackTrace();
		}
	}

	private void updateExerciseData(ContentValues values) {
		DataLogger
				.debug("BioDataProvider::createExerciseData => insert exercise after updating track");
		ExerciseData exercise = new ExerciseData();
		// The track id comes from "_id" in the values, not from the update's selection.
		exercise.setTrackID(values.getAsLong("_id"));
		exercise.setTimestamp(values
				.getAsLong("startTimestamp"));
		exercise.setStep(values.getAsInteger("step"));
		exercise.setCalories(values
				.getAsDouble("calories"));
		exercise.setDistance(values
				.getAsDouble("distance"));
		exercise.setSensorID(values
				.getAsInteger("sensorID"));
		exercise.setTimezone(values
				.getAsString("timezone"));

		// Rewrites the exercise row found by this trackID with the track's new values.
		mDb.updateExerciseByTrackID(exercise);

	}

	private void deleteActivityData(String selection, String[] selectionArgs) {
		// Dependent rows of an activity delete are only those with trackID -1. For example,
		// "timestamp < ?" becomes "(timestamp < ?) and trackID = -1"; the wrapping adds no
		// placeholders, so selectionArgs pass through unchanged.
		String activitySelection;
		if (selection != null) {
			activitySelection = "(" + selection + ") and "
					+ "trackID" + " = -1";
		} else {
			activitySelection = "trackID"
					+ " = -1";
		}
		// Goes through this provider's delete, so each child delete runs its own transaction and
		// sends its own change notification.
		delete(BioDataContract.ActivityPattern.CONTENT_URI, activitySelection,
				selectionArgs);
		delete(BioDataContract.Exercise.CONTENT_URI, activitySelection,
				selectionArgs);
	}

	/**
	 * Column names are rewritten for the child tables. For example, "_id = ?" becomes "trackID =
	 * ?", and "_id != ?" becomes "(trackID != ?) and trackID != -1", so unlinked rows are kept.
	 */
	private void deleteTrackData(String selection, String[] selectionArgs) {
		String trackSelection;
		if (selection != null) {
			trackSelection = selection;
			// The child tables name this column timestamp, so "startTimestamp >= ?" becomes
			// "timestamp >= ?".
			if (selection.contains("startTimestamp")) {
				trackSelection = trackSelection
						.replaceAll("startTimestamp",
								"timestamp");
			}
			if (selection.contains("_id")) {
				trackSelection = trackSelection.replaceAll(
						"_id",
						"trackID");

				// The whole selection is checked, so any != in it adds the guard once _id is
				// present.
				if (selection.contains("!=")) {
					trackSelection = "(" + trackSelection
							+ ") and "
							+ "trackID"
							+ " != -1";
				}
			}
		} else {
			// With no selection every track is deleted, so every child row linked to a track goes
			// too, while rows with trackID -1 stay.
			trackSelection = "trackID"
					+ " != -1";
		}
		delete(BioDataContract.ActivityPattern.CONTENT_URI, trackSelection,
				selectionArgs);
		delete(BioDataContract.Exercise.CONTENT_URI, trackSelection,
				selectionArgs);
	}

	private void triggerAfterInsert(Uri uri, ContentValues values, long rowId) {
		// Only a stored row fires triggers; -1 from a rejected insert stops here.
		if (rowId < 0) {
			return;
		}
		BioDataUriMatcher.UriType type = BioDataUriMatcher.getUriType(uri);

		// Only the collection URIs fire triggers; inserts on the _ID variants of these types reach
		// default.
		switch (type) {
		case EXERCISE:
			createGoalAchievement();
			break;
		case GOAL:
			updateGoalAchievement();
			break;
		case TRACK:
			// Pattern first, then exercise, both linked to the new track's row id.
			createActivityPattern(values, rowId);
			createExerciseData(values, rowId);
			break;
		default:
			break;
		}
	}

	private void triggerAfterUpdate(Uri uri, ContentValues values) {
		BioDataUriMatcher.UriType type = BioDataUriMatcher.getUriType(uri);

		// Update triggers read only the new values, never the selection, so they act the same
		// however many rows matched.
		switch (type) {
		case EXERCISE:
			// Changed exercise data may newly meet today's goal, so the same check as after an
			// insert runs.
			createGoalAchievement();
			break;
		case TRACK:
			// Only a whole-row update carries _id and the exercise fields; a sync-flag change
			// chosen by selection leaves the exercise row as it is.
			if (values.containsKey("_id")) {
				updateExerciseData(values);
			}
			break;
		default:
			break;
		}
	}

	private void triggerBeforeDelete(Uri uri, String selection,
			String[] selectionArgs) {
		BioDataUriMatcher.UriType type = BioDataUriMatcher.getUriType(uri);

		switch (type) {
		case ACTIVITY:
			deleteActivityData(selection, selectionArgs);
			break;
		case TRACK:
			deleteTrackData(selection, selectionArgs);
			break;
		default:
			break;
		}
	}

	private void triggerAfterDelete(Uri uri, String selection,
			String[] selectionArgs) {
		BioDataUriMatcher.UriType type = BioDataUriMatcher.getUriType(uri);

		switch (type) {
		default:
			break;
		}
	}

	/**
	 * Updates and deletes on blood glucose, blood pressure and body composition send no change
	 * notification; every other type does.
	 */
	private boolean notifyChange(Uri uri) {
		final BioDataUriMatcher.UriType type = BioDataUriMatcher
				.getUriType(uri);

		switch (type) {
		case BLOOD_GLUCOSE:
		case BLOOD_GLUCOSE_ID:
		case BLOOD_PRESSURE:
		case BLOOD_PRESSURE_ID:
		case COMPOSITION:
		case COMPOSITION_ID:
			return false;
		default:
			return true;
		}
	}

}
