/*
 * Persists exercise totals (calories, step count, distance) per timestamp, sensor and track
 * through the content provider and reads them back as arrays, single rows, aggregates or a daily
 * series. Inserts store the caller's sync flag, while both update paths reset syncFlag to 0. Most
 * reads query the exercise view with selections built from the exercise table URI by the ISQLDML
 * helpers. Rows are copied into ExerciseData by fixed column position, and the same positions
 * serve both table and view, so the two must share a column layout. getGoalAchievementRatio turns
 * per-day view rows into a continuous daily series by inserting zero-ratio days for gaps.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementRatio;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DB_Exercise extends ISQLDML<ExerciseData> {

	/**
	 * Positions in a full-row cursor; getRecent reads the table and the other row readers read the
	 * view with these same indexes, so both must list _id, timestamp, sensorID, calories, step,
	 * distance, trackID and timezone in this order.
	 */
	private final static int IDX_ID = 0;
	private final static int IDX_TIMESTAMP = 1;
	private final static int IDX_SENSOR_ID = 2;
	private final static int IDX_CALORIES = 3;
	private final static int IDX_STEP = 4;
	private final static int IDX_DISTANCE = 5;
	private final static int IDX_TRACK_ID = 6;
	private final static int IDX_TIMEZONE = 7;

	public DB_Exercise(Context c) {
		super(c);
	}

	/** set new data */
	@Override
	public long set(ExerciseData data, int syncFlag) {
		DataLogger.debug("DB_Exercise::set => ");
		DataLogger.printExercise(data);
		// Unlike the activity-pattern insert, syncFlag is stored with the row here.
		ContentValues values = new ContentValues();

		values.put("timestamp", data.getTimestamp());
		values.put("sensorID", data.getSensorID());
		values.put("calories", data.getCalories());
		values.put("step", data.getStep());
		values.put("distance", data.getDistance());
		values.put("trackID", data.getTrackID());
		values.put("timezone", data.getTimezone());
		values.put("syncFlag", syncFlag);

		long id = -1;

		// A non-negative id returns from inside the try; the finally block still runs but skips
		// the lookup because id is already set. Only an exception or a negative parsed id reaches
		// getRowID.
		try {
			Uri uri = cr.insert(BioDataContract.Exercise.CONTENT_URI, values);
			id = ContentUris.parseId(uri);
			if (id >= 0) {
				return id;
			}
		} catch (Exception e) {
			DataLogger.error("DB_Exercise::set => " + e.toString());
		} finally {
			// insert failed: fall back to the existing row
			if (id < 0) {
				id = getRowID(BioDataContract.Exercise.CONTENT_URI, data.getTimestamp(),
					data.getSensorID());
			}
		}

		return id;
	}

	/** update data */
	public int update(ExerciseData data) {
		DataLogger.debug("DB_Exercise::update => ");
		DataLogger.printExercise(data);
		// Every column except _id is rewritten, and syncFlag goes back to 0 whatever it held
		// before.
		ContentValues values = new ContentValues();

		values.put("timestamp", data.getTimestamp());
		values.put("sensorID", data.getSensorID());
		values.put("calories", data.getCalories());
		values.put("step", data.getStep());
		values.put("distance", data.getDistance());
		values.put("trackID", data.getTrackID());
		values.put("timezone", data.getTimezone());
		values.put("syncFlag", 0);

		int count = 0;

		try {
			// Matches one row by primary key, so data must carry the id filled in by a read such
			// as get or getRecent; an id with no row updates nothing and returns 0.
			String selection = "_id = ?";
			String[] selectionArgs =
			{ String.valueOf(data.getID()) };
			count = cr.update(BioDataContract.Exercise.CONTENT_URI, values, selection, selectionArgs);
			DataLogger.debug("DB_Exercise::update => count: " + count);
		} catch (Exception e) {
			DataLogger.error("DB_Exercise::update => " + e.toString());
		}
		return count;
	}

	/** update data */
	public int updateByTrackID(ExerciseData data) {
		DataLogger.debug("DB_Exercise::updateByTrackID => ");
		DataLogger.printExercise(data);
		// trackID is the match key and is not rewritten; every row of that track receives the same
		// timestamp and totals, and count reports how many rows that was.
		ContentValues values = new ContentValues();

		values.put("timestamp", data.getTimestamp());
		values.put("sensorID", data.getSensorID());
		values.put("calories", data.getCalories());
		values.put("step", data.getStep());
		values.put("distance", data.getDistance());
		values.put("timezone", data.getTimezone());
		values.put("syncFlag", 0);

		int count = 0;

		try {
			String where = "trackID = ?";
			String[] whereArgs =
			{ String.valueOf(data.getTrackID()) };
			count = cr.update(BioDataContract.Exercise.CONTENT_URI, values, where, whereArgs);
			DataLogger.debug("DB_Exercise::updateByTrackID => count: " + count);
		} catch (Exception e) {
			DataLogger.error("DB_Exercise::updateByTrackID => " + e.toString());
		}
		return count;
	}

	@Override
	public int delete(long startTime, long endTime, int trackID) {
		DataLogger.debug("DB_Exercise::delete => ");

		int count;
		// The third argument goes to makeWhereClause in the slot the activity-pattern table fills
		// with a sensor ID; errors are logged and reported as 0.
		String where = makeWhereClause(BioDataContract.Exercise.CONTENT_URI, startTime, endTime, trackID);
		count = 0;
		try {
			count = cr.delete(BioDataContract.Exercise.CONTENT_URI, where, null);
			DataLogger.debug("DB_Exercise::delete => count: " + count);
		} catch (Exception e) {
			DataLogger.error("DB_Exercise::delete => " + e.toString());
		}

		return count;
	}

	@Override
	public ExerciseData[] get(long start, long end, int trackID, int sortOrder) {
		DataLogger.debug("DB_Exercise::get => ");
		// The selection is built from the exercise table URI with 0 as the id argument, while the
		// query below runs against the exercise view.
		String sqlQuery = makeWhereClause(BioDataContract.Exercise.CONTENT_URI, start, end, 0);

		String orderByQuery;
		if (sortOrder == 1) {	// ascending
			orderByQuery = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, true);
		} else {
			// Any sortOrder other than 1 takes this branch.
			orderByQuery = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, false);
		}

		Cursor cursor = cr.query(BioDataContract.ExerciseVIew.CONTENT_URI, null, sqlQuery, null, orderByQuery);

		int count = cursor.getCount();

		// No rows gives null rather than an empty array.
		if (count == 0) {
			DataLogger.debug("DB_Exercise::get-> no activity list");
			cursor.close();
			return null;
		}

		ExerciseData[] dataSet = new ExerciseData[cursor.getCount()];

		int i = 0;
		while (cursor.moveToNext()) {
			dataSet[i] = new ExerciseData();

			dataSet[i].setID(cursor.getLong(IDX_ID));
			dataSet[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			dataSet[i].setStep(cursor.getInt(IDX_STEP));
			dataSet[i].setDistance(cursor.getDouble(IDX_DISTANCE));
			dataSet[i].setCalories(cursor.getDouble(IDX_CALORIES));
			dataSet[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			dataSet[i].setTrackID(cursor.getInt(IDX_TRACK_ID));
			dataSet[i].setTimezone(cursor.getString(IDX_TIMEZONE));

			DataLogger.printExercise(dataSet[i]);
			i++;
		}

		cursor.close();

		return dataSet;
	}

	public List<GoalAchievementRatio> getGoalAchievementRatio(long start, long end, int userID) {
		// Both bounds are truncated to the start of their day, so startCal walks forward one day
		// at a time from the first day, and endCal marks the first day that is not padded.
		Calendar calendarItem = Calendar.getInstance();
		Calendar startCal = Calendar.getInstance();
		Calendar endCal = Calendar.getInstance();
		startCal.setTimeInMillis(start);
		startCal = CalendarUtils.getStartTimeOfDay(startCal);
		endCal.setTimeInMillis(end);
		endCal = CalendarUtils.getStartTimeOfDay(endCal);
		List<GoalAchievementRatio> records = new ArrayList<GoalAchievementRatio>();
		GoalAchievementRatio record = null;
		String sqlQuery = makeWhereClause(
			BioDataContract.GoalAchievementRatioView.CONTENT_URI, start, end, 0);
		Cursor cursor = null;
		try {
			// No sort order is passed, so the gap filling relies on the view returning at most one
			// row per day in increasing day order.
			cursor = cr.query(BioDataContract.GoalAchievementRatioView.CONTENT_URI, null, sqlQuery,
				makeWhereArgs(sqlQuery, start, end), null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					long timestamp = cursor.getLong(cursor
						.getColumnIndexOrThrow("timestamp"));
					calendarItem.setTimeInMillis(timestamp);
					calendarItem = CalendarUtils.getStartTimeOfDay(calendarItem);
					// fill days without records with a zero ratio
					while (startCal.before(calendarItem)) {
						record = new GoalAchievementRatio();
						record.setDate(startCal.getTimeInMillis());
						record.setGoalAchievementRatio(0.0);

						DataLogger.printGoalAchievementRatio(record);
						records.add(record);
						startCal.add(Calendar.DATE, 1);
					}
					// Moves past the day just emitted. Example: start on Monday, rows for
					// Wednesday and Thursday, end on Saturday: Monday and Tuesday get 0.0 records,
					// Wednesday and Thursday come from rows, and startCal is left on Friday.
					startCal.add(Calendar.DATE, 1);
					record = new GoalAchievementRatio();
					record.setDate(calendarItem.getTimeInMillis());
					record.setGoalAchievementRatio(cursor.getDouble(cursor
						.getColumnIndexOrThrow("percent")));
					record.setAchievedCalories(cursor.getDouble(cursor
						.getColumnIndexOrThrow("day_calorie")));
					// day_step is read as a double and the cast to int drops any fraction.
					record.setAchievedStep((int)cursor.getDouble(cursor
						.getColumnIndexOrThrow("day_step")));
					record.setAchievedDistance(cursor.getDouble(cursor
						.getColumnIndexOrThrow("day_distance")));
					DataLogger.printGoalAchievementRatio(record);
					records.add(record);
				} while (cursor != null && cursor.moveToNext());
			}
			// Pads the remaining days up to but not including the end day: in the example Friday
			// gets a zero record and Saturday none. With no rows at all, every day from the start
			// day up to the end day gets one.
			while (startCal.before(endCal)) {
				record = new GoalAchievementRatio();
				record.setDate(startCal.getTimeInMillis());
				record.setGoalAchievementRatio(0.0);

				DataLogger.printGoalAchievementRatio(record);
				records.add(record);
				startCal.add(Calendar.DATE, 1);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		DataLogger.debug("HealthDataProvider::getGoalAchievementRatio::size = " + records.size());
		return records;
	}

	@Override
	public ExerciseData[] get(
		long start, long end, ArrayList<Long> trackIDs, int flag, int trackID, int sortOrder) {
		return get(start, end, trackID, sortOrder);
	}

	public ExerciseData getSum(long startTime, long endTime, int sensorID) {
		DataLogger.debug("DB_Exercise::getSum => start: "
			+ CalendarUtils.convertTimestampToString(startTime) + ", end: "
			+ CalendarUtils.convertTimestampToString(endTime) + ", sensorID for Track: " + sensorID);

		// Takes the largest calories, step and distance values in the time range, each separately,
		// so the three may come from different rows; sensorID only appears in the log line.
		String[] projection =
		{ "MAX(calories)",
			"MAX(step)",
			"MAX(distance)" };

		String sqlQuery = makeWhereClause(BioDataContract.Exercise.CONTENT_URI, startTime, endTime, 0);

		String orderByQuery = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, true);

		Cursor cursor = cr.query(BioDataContract.ExerciseVIew.CONTENT_URI, projection, sqlQuery, null, orderByQuery);

		if (cursor.getCount() == 0) {
			DataLogger.debug("DB_Exercise::get-> no activity list");

			cursor.close();
			return null;
		}

		ExerciseData data = new ExerciseData();

		// The aggregate projection yields a single row, so this loop sets the fields once.
		while (cursor.moveToNext()) {
			data.setCalories(cursor.getDouble(0));
			data.setStep(cursor.getInt(1));
			data.setDistance(cursor.getDouble(2));
		}

		cursor.close();

		return data;
	}
	
	public boolean isRevised(long timestamp){
		// The selection spans the whole day containing timestamp, with the constant and the false
		// flag passed to makeWhereClause as given; any matching row makes the result true.
		String sqlQuery = makeWhereClause(
				BioDataContract.Exercise.CONTENT_URI,
				CalendarUtils.getStartTimeOfDayInMillis(timestamp),
				CalendarUtils.getEndTimeOfDay(timestamp), 
				11401, false);

		Cursor cursor = cr.query(BioDataContract.Exercise.CONTENT_URI, null,
				sqlQuery, null, null);
		boolean isRevised = false;
		if (cursor.getCount() > 0)
			isRevised = true;
		cursor.close();
		return isRevised;
	}


	public ExerciseData getMaxActivity(
		long startTime, long endTime, int sensorID) {
		DataLogger.debug("DB_Exercise::getMaxActivity => start: "
				+ CalendarUtils.convertTimestampToString(startTime) + ", end: "
				+ CalendarUtils.convertTimestampToString(endTime) + ", sensorID: " + sensorID);

		long trackID = -1;
		// A trackID of -1 goes to makeWhereClauseByTrackID; with newest-first order the first row,
		// the latest matching exercise row in the range, is returned. sensorID is only logged.
		String sqlQuery = makeWhereClauseByTrackID(BioDataContract.Exercise.CONTENT_URI, startTime, endTime,
				trackID);

		String orderByQuery = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, false);

		Cursor cursor = cr.query(BioDataContract.ExerciseVIew.CONTENT_URI, null, sqlQuery, null, orderByQuery);

		if (cursor.getCount() == 0) {
			DataLogger.debug("DB_Exercise::get-> no activity list");

			cursor.close();
			return null;
		}

		ExerciseData data = new ExerciseData();

		if (cursor.moveToNext()) {
			data.setID(cursor.getLong(IDX_ID));
			data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			data.setStep(cursor.getInt(IDX_STEP));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setCalories(cursor.getDouble(IDX_CALORIES));
			data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			data.setTrackID(cursor.getInt(IDX_TRACK_ID));
			data.setTimezone(cursor.getString(IDX_TIMEZONE));
		}

		cursor.close();

		return data;
	}

	public ExerciseData getRecent() {
		String orderByQuery = makeOrderByTimestamp(BioDataContract.Exercise.CONTENT_URI, false);
		// No selection: returns the newest row of the whole exercise table, read from the table
		// rather than the view.
		Cursor cursor = cr.query(BioDataContract.Exercise.CONTENT_URI, null, null, null, orderByQuery);
		if (cursor.getCount() == 0) {
			DataLogger.debug("DB_Exercise::get-> no data");

			cursor.close();
			return null;
		}

		ExerciseData data = new ExerciseData();

		if (cursor.moveToNext()) {
			data.setID(cursor.getLong(IDX_ID));
			data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			data.setCalories(cursor.getDouble(IDX_CALORIES));
			data.setStep(cursor.getInt(IDX_STEP));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setTrackID(cursor.getInt(IDX_TRACK_ID));
			data.setTimezone(cursor.getString(IDX_TIMEZONE));
		}

		cursor.close();

		return data;
	}

}
