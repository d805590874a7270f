/*
 * Stores, reconciles and reads activity-view rows through the content provider at
 * BioDataContract.ActivityView.CONTENT_URI. Each row is a time span with step, calorie and
 * distance totals, a sensor ID, a track ID, a timezone and pattern fields. set and setBulk insert
 * rows, and the update and delete methods change them by row ID, start time, track ID or time
 * range. setForCovering fits a new span in among the rows it overlaps by trimming, scaling,
 * deleting and re-inserting pieces, and it rereads the table through getAllOverlap and get as it
 * goes. The query methods turn full-row cursors into ActivityViewData by fixed column positions,
 * and most of them hide MANUAL rows whose calories are not positive. getGoalAchievementRatio
 * combines daily sums and goals from Database for each day of a range.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementRatio;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.provider.BioDataUriMatcher;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * This class describes db function about real-time aggregation activities
 *
 */
public class DB_ActivityView extends ISQLDML<ActivityViewData> {
	/**
	 * Prefix for every log line; each message then adds the method name in brackets so log output
	 * can be traced to its source.
	 */
	private static final String TAG = DB_ActivityView.class.getSimpleName() + "::";

	/* DB Column index value */
	private static final int IDX_ID = 0;
	/**
	 * Positions of the columns in a cursor queried with a null projection. Every parser below
	 * reads by these fixed positions, so they have to follow the table's column order, with _id at
	 * position 0.
	 */
	private static final int IDX_START_TIMESTAMP = 1;
	private static final int IDX_END_TIMESTAMP = 2;
	private static final int IDX_SENSOR_ID = 3;
	private static final int IDX_CALORIES = 4;
	private static final int IDX_STEP = 5;
	private static final int IDX_DISTANCE = 6;
	private static final int IDX_TRACK_ID = 7;
	private static final int IDX_TIMEZONE = 8;
	private static final int IDX_PATTERN_TYPE = 9;
	private static final int IDX_PATTERN_DETAIL = 10;
	private static final int IDX_PATTERN_LEVEL = 11;
	private static final int IDX_INPUT_TIME = 12;

	/**
	 * The base class is given the context; the cr and mContext used by every method below are
	 * inherited from it.
	 */
	public DB_ActivityView(Context context) {
		super(context);
	}

	/**
	 * Inserts one row and returns its row ID. When the insert yields no URI or a negative ID, or
	 * throws, the method looks up an existing row with the same start timestamp and sensor ID
	 * through getRowID, so inserting a duplicate returns the ID of the row that is already stored.
	 */
	@Override
	public long set(ActivityViewData in, int sync) {
		// make data
		ContentValues values = new ContentValues();
		values.put("startTimestamp", in.getStartTimestamp());
		values.put("endTimestamp", in.getEndTimestamp());
		values.put("sensorID", in.getSensorID());
		values.put("calories", in.getCalories());
		values.put("step", in.getStep());
		values.put("distance", in.getDistance());
		values.put("trackID", in.getTrackID());
		values.put("timezone", in.getTimezone());
		values.put("patternType", in.getPatternType());
		values.put("patternDetail", in.getPatternDetail());
		values.put("patternLevel", in.getPatternLevel());
		values.put("inputTime", in.getInputTime());

		// -1 stays the result unless the insert yields a usable ID.
		long rowID = -1;

		try {
			// create & insert
			Uri uri = cr.insert(BioDataContract.ActivityView.CONTENT_URI, values);
			// insert can return null instead of a URI; parseId is only called on a real URI.
			if (uri != null)
				rowID = ContentUris.parseId(uri);
			if (rowID >= 0) {
				return rowID;
			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		}

		// insert failed: look up the row of the existing data
		rowID = getRowID(BioDataContract.ActivityView.CONTENT_URI, in.getStartTimestamp(), in.getSensorID());

		// This is the row found by start timestamp and sensor ID; its value comes from the base
		// class lookup.
		return rowID;
	}

	/**
	 * Inserts prepared ContentValues in one call and returns the number of rows inserted. If the
	 * call throws, 0 is returned, so a caller cannot tell a failure apart from an empty array.
	 */
	public int setBulk(ContentValues[] values) {
		int resultBulkInsert = 0;
		try {
			resultBulkInsert = cr.bulkInsert(BioDataContract.ActivityView.CONTENT_URI, values);
		} catch (Exception e) {
			DataLogger.error(TAG + "[setBulk] " + e.toString());
		}
		return resultBulkInsert;
	}

	/**
	 * Builds one ContentValues per element, with the given sync value stored as syncFlag, and
	 * hands them all to a single bulkInsert. It returns that call's count, or 0 if the call
	 * throws.
	 */
	public int setBulk(ActivityViewData[] in, int sync) {

		ContentValues[] values = new ContentValues[in.length];
		for (int i = 0; i < in.length; i++) {
			values[i] = new ContentValues();
			values[i].put("startTimestamp", in[i].getStartTimestamp());
			values[i].put("endTimestamp", in[i].getEndTimestamp());
			values[i].put("patternType", in[i].getPatternType());
			values[i].put("calories", in[i].getCalories());
			values[i].put("step", in[i].getStep());
			values[i].put("distance", in[i].getDistance());
			values[i].put("sensorID", in[i].getSensorID());
			values[i].put("timezone", in[i].getTimezone());
			values[i].put("inputTime", in[i].getInputTime());
			values[i].put("patternDetail", in[i].getPatternDetail());
			values[i].put("patternLevel", in[i].getPatternLevel());
			// Every row of the batch gets the same syncFlag.
			values[i].put("syncFlag", sync);
		}

		int resultBulkInsert = 0;

		try {
			// create & insert
			resultBulkInsert = cr.bulkInsert(BioDataContract.ActivityView.CONTENT_URI, values);
		} catch (Exception e) {
			DataLogger.error(TAG + "[setBulk] " + e.toString());
		}

		return resultBulkInsert;
	}

	/**
	 * Fits a new span in among the rows it overlaps, choosing one of three strategies by the new
	 * sensor ID: the W1_5/W2/W3A group, MANUAL, or any other sensor. The other-sensor strategy
	 * works in 10-minute slices. Existing rows may be trimmed, scaled, relabelled, deleted or
	 * split, and only the pieces of the new data that are still needed are inserted. The return
	 * value counts inserted pieces minus high-priority deletions, and it is 0 on the paths that
	 * insert nothing, scale rows in place, or insert the whole span unchanged.
	 */
	public int setForCovering(ActivityViewData newData, int sync) {
		long newStartTimestamp = newData.getStartTimestamp();
		long newEndTimestamp = newData.getEndTimestamp();
		int newSensorID = newData.getSensorID();

		// These copies act as moving cursors in the gap-filling loops further down, while
		// newStartTimestamp and newEndTimestamp keep the original bounds.
		long startTimestamp = newData.getStartTimestamp();
		long endTimestamp = newData.getEndTimestamp();
		// Full length of the new span in ms. The scaling ratios below divide by it.
		long duration = newEndTimestamp - newStartTimestamp;
		// check if overlapped data exists
		ActivityViewData[] overlappedDatas = getAllOverlap(startTimestamp, endTimestamp, sync, 1);
		DataLogger.debug(TAG + "[setForCovering] new data - start: " + newStartTimestamp + ", end: " + newEndTimestamp);
		int result = 0;

		// With nothing overlapping, the new data is stored whole and 0 is returned, even though
		// one row was inserted.
		if (overlappedDatas == null) {
			DataLogger.debug(TAG + "[setForCovering] Overlapped data does not exist");
			// store data
			set(newData, sync);
			return 0;
		}

		// W1_5/W2/W3A branch. coveringStep sums the untrimmed steps of existing rows from the same
		// group. The update* totals hold the trimmed values of every non-MANUAL row. The delete*
		// totals hold the part of those that came from TONE_PLUS rows, which are removed.
		// staticDuration is the trimmed MANUAL time, and updateDuration is the trimmed time of the
		// rows that stay.
		if (newSensorID == Constant.SENSOR_ID_LG_W1_5 || newSensorID == Constant.SENSOR_ID_LG_W2 || newSensorID == Constant.SENSOR_ID_LG_W3A) {
			int updateStep = 0;
			int coveringStep = 0;
			int deleteStep = 0;
			long staticDuration = 0;
			double updateCalories = 0.0;
			double updateDistance = 0.0;
			double deleteCalories = 0.0;
			double deleteDistance = 0.0;
			long updateDuration = 0;

			for (ActivityViewData data : overlappedDatas) {
				int sensorID = data.getSensorID();
				if (sensorID == Constant.SENSOR_ID_LG_W1_5 || sensorID == Constant.SENSOR_ID_LG_W2 || sensorID == Constant.SENSOR_ID_LG_W3A) {
					// This is added before trimming, so coveringStep counts whole rows, not just
					// the part inside the new span.
					coveringStep += data.getStep();
				}

				// cut the overlapped data to the period of the new data
				if (data.getStartTimestamp() < newStartTimestamp) {
					// Trims a row that starts before the new span. For example, a row from 0 to 10
					// min with 100 steps, against a new span starting at 4 min, gives a ratio of
					// 6/10, so it becomes 4 to 10 min with 60 steps. These edits change the
					// objects in overlappedDatas, and the later loops read the trimmed values.
					double tempRatio = (double) (data.getEndTimestamp() - newStartTimestamp)
							/ (data.getEndTimestamp() - data.getStartTimestamp());
					data.setStartTimestamp(newStartTimestamp);
					data.setStep((int) (data.getStep() * tempRatio));
					data.setCalories(data.getCalories() * tempRatio);
					data.setDistance(data.getDistance() * tempRatio);
				}
				// The ratio uses the start that may already have been trimmed. Continuing the
				// example, with a new end at 8 min, the ratio is (8−4)/(10−4) and the row becomes
				// 4 to 8 min with 40 steps.
				if (data.getEndTimestamp() > newEndTimestamp) {
					double tempRatio = (double) (newEndTimestamp - data.getStartTimestamp())
							/ (data.getEndTimestamp() - data.getStartTimestamp());
					data.setEndTimestamp(newEndTimestamp);
					data.setStep((int) (data.getStep() * tempRatio));
					data.setCalories(data.getCalories() * tempRatio);
					data.setDistance(data.getDistance() * tempRatio);
				}

				// Non-MANUAL rows add to the update totals. TONE_PLUS rows are also added to the
				// delete totals and removed using their trimmed bounds; the continue keeps their
				// time out of updateDuration, so that time counts as free.
				if (sensorID != Constant.SENSOR_ID_MANUAL) {
					updateStep += data.getStep();
					updateCalories += data.getCalories();
					updateDistance += data.getDistance();
					if (sensorID == Constant.SENSOR_ID_TONE_PLUS) {
						deleteStep += data.getStep();
						deleteCalories += data.getCalories();
						deleteDistance += data.getDistance();
						delete(data.getStartTimestamp(), data.getEndTimestamp(), sensorID);
						continue;
					}
				} else {
					// MANUAL rows contribute only their time, which is taken out of the new data's
					// share just below.
					staticDuration += data.getEndTimestamp() - data.getStartTimestamp();
				}
				updateDuration += data.getEndTimestamp() - data.getStartTimestamp();
			}

			// Removes the MANUAL share from the new data in proportion to time. For example, a
			// 60-minute span with 15 manual minutes keeps 45/60 = 0.75 of its steps, calories and
			// distance.
			if (staticDuration != 0) {
				double tempRatio = (double) (duration - staticDuration) / duration;
				newData.setStep((int) (newData.getStep() * tempRatio));
				newData.setCalories(newData.getCalories() * tempRatio);
				newData.setDistance(newData.getDistance() * tempRatio);
			}

			// The new data is never allowed below what the existing non-MANUAL rows already record
			// for the span.
			if (newData.getStep() < updateStep) {
				newData.setStep(updateStep);
				newData.setCalories(updateCalories);
				newData.setDistance(updateDistance);
			}

			// When rows from the same group exist, nothing new is inserted. If the new step count
			// is higher, each such row is scaled up in place and given the new sensor ID through
			// updateForCovering. Otherwise the stored rows stay as they are.
			if (coveringStep != 0) {
				if (newData.getStep() > updateStep) {
					// scale up the existing data of the same sensor group
					for (ActivityViewData data : overlappedDatas) {
						int sensorID = data.getSensorID();
						if (sensorID == Constant.SENSOR_ID_LG_W1_5 || sensorID == Constant.SENSOR_ID_LG_W2 || sensorID == Constant.SENSOR_ID_LG_W3A) {
							ActivityViewData updateData = new ActivityViewData(data);
							// (new − (updateStep − coveringStep)) / coveringStep. For example,
							// with a new count of 300, a whole group row of 200 (coveringStep 200)
							// and 50 trimmed TONE_PLUS steps (updateStep 250), the ratio is
							// 250/200 = 1.25, so the group row becomes 250 steps. The value is the
							// same for every row of the loop.
							double ratio = (double) (newData.getStep() - (updateStep - coveringStep)) / coveringStep;
							updateData.setID(data.getID());
							updateData.setStep((int) (data.getStep() * ratio));
							updateData.setDistance(data.getDistance() * ratio);
							updateData.setCalories(data.getCalories() * ratio);
							updateData.setSensorID(newSensorID);
							// Only end time, step, calories, distance and sensor ID are written,
							// by row ID.
							updateForCovering(updateData);
						}
					}
				}
			} else {
				// No rows from the same group: if the rows that stay already span the whole new
				// period, nothing is stored.
				if (updateDuration >= duration) {
					if (Config.DEBUG_MODE) {
						DataLogger
								.debug(TAG
										+ "[setForCovering] do not insert watch activity because phone activities already exist fully");
					}
					return 0;
				}

				// The kept rows' totals are taken off the new data, and the deleted TONE_PLUS
				// share is not taken off. For example, with 1000 new steps, an update total of 400
				// and a delete total of 100, 700 steps are left for the gaps.
				newData.setStep(newData.getStep() - (updateStep - deleteStep));
				newData.setCalories(newData.getCalories() - (updateCalories - deleteCalories));
				newData.setDistance(newData.getDistance() - (updateDistance - deleteDistance));

				// fill the gaps between the remaining data
				for (ActivityViewData data : overlappedDatas) {
					// Walks the kept rows in query order, with startTimestamp moving to each row's
					// end. Every gap before a row gets a share of the remainder equal to gap
					// length / (duration − updateDuration); with 20 of 60 minutes covered, a
					// 10-minute gap gets 10/40 of it.
					if (data.getSensorID() != Constant.SENSOR_ID_TONE_PLUS) {
						long dataStartTimestamp = data.getStartTimestamp();
						if (startTimestamp < dataStartTimestamp) {
							ActivityViewData gapData = normalize(startTimestamp, dataStartTimestamp,
									(double) (dataStartTimestamp - startTimestamp) / (duration - updateDuration), newData);
							result++;
							set(gapData, sync);
						}
						// The cursor moves only past kept rows, so the time of a deleted TONE_PLUS
						// row is handed out as part of a gap.
						startTimestamp = data.getEndTimestamp();
					}
				}

				// The gap after the last kept row, up to the end of the new span, gets its share
				// the same way.
				if (startTimestamp < endTimestamp) {
					ActivityViewData gapData = normalize(startTimestamp, endTimestamp,
							(double) (endTimestamp - startTimestamp) / (duration - updateDuration), newData);
					result++;
					set(gapData, sync);
				}
			}

		} else if (newSensorID == Constant.SENSOR_ID_MANUAL) {
			// MANUAL branch. Every row overlapping the new span is deleted. Then the part of the
			// first row before the span and the part of the last row after it are re-inserted with
			// values in proportion to time, and the new row is stored between them. For example, a
			// first row from 8:00 to 9:00 with 120 steps, against a new start at 8:30, leaves 8:00
			// to 8:30 with 60 steps.
			deleteForOverlap(newData.getStartTimestamp(), newData.getEndTimestamp());
			// Only the first and last rows of the query result are checked for parts outside the
			// span; rows in between are deleted whole.
			ActivityViewData firstData = overlappedDatas[0];
			ActivityViewData lastData = overlappedDatas[overlappedDatas.length - 1];

			// keep the part of the first data before the new data
			if (firstData.getStartTimestamp() < newData.getStartTimestamp()
					&& firstData.getEndTimestamp() > newData.getStartTimestamp()) {
				long firstDuration = firstData.getEndTimestamp() - firstData.getStartTimestamp();
				double ratio = (double) (newData.getStartTimestamp() - firstData.getStartTimestamp()) / firstDuration;
				set(normalize(firstData.getStartTimestamp(), newData.getStartTimestamp(), ratio, firstData), sync);
				// The new manual row itself is not counted in the result; only the re-inserted
				// head and tail are.
				result = 1;
			}

			set(newData, sync);

			// keep the part of the last data after the new data
			if (lastData.getStartTimestamp() < newData.getEndTimestamp()
					&& lastData.getEndTimestamp() > newData.getEndTimestamp()) {
				long lastDuration = lastData.getEndTimestamp() - lastData.getStartTimestamp();
				double ratio = (double) (lastData.getEndTimestamp() - newData.getEndTimestamp()) / lastDuration;
				ActivityViewData lastPart = normalize(newData.getEndTimestamp(), lastData.getEndTimestamp(), ratio, lastData);
				result++;
				set(lastPart, sync);
			}

		} else {
			// handle the new data in 10 minute intervals
			ArrayList<Long> intervalStartList = CalendarUtils.getStartTimeListOfInterval(newStartTimestamp,
					newEndTimestamp, 10);
			// Other-sensor branch. The new span is handled slice by slice over 10-minute
			// boundaries from CalendarUtils, each slice running from its start for 600000 ms,
			// which is 10 minutes.
			result = 0;
			int intervalIndex = 0;
			for (Long intervalStart : intervalStartList) {
				long fromTimestamp = intervalStart;
				long toTimestamp = fromTimestamp + 600000L;
				// Reads every row in the slice, for all sensors and any sync value, to total up
				// what the W1_5/W2/W3A group recorded there.
				ActivityViewData[] intervalDatas = get(fromTimestamp, toTimestamp, 0, -1, 1);

				// Totals for that group within the slice. The first matching row supplies the
				// sensor ID and pattern fields used later to rebuild its remainder, and -1 in
				// watchPatternType means no such row was found.
				int watchStep = 0;
				long watchDuration = 0;
				double watchCalories = 0.0;
				double watchDistance = 0.0;
				int watchSensorID = -1;
				int watchPatternType = -1;
				int watchPatternDetail = -1;
				int watchPatternLevel = -1;
				if (intervalDatas != null) {
					for (ActivityViewData data : intervalDatas) {
						int sensorID = data.getSensorID();
						if (sensorID == Constant.SENSOR_ID_LG_W1_5 || sensorID == Constant.SENSOR_ID_LG_W2 || sensorID == Constant.SENSOR_ID_LG_W3A) {
							watchStep += data.getStep();
							watchCalories += data.getCalories();
							watchDistance += data.getDistance();
							// Only the first group row sets the template fields; later rows only
							// add to the totals.
							if (watchPatternType == -1) {
								watchSensorID = data.getSensorID();
								watchPatternType = data.getPatternType();
								watchPatternDetail = data.getPatternDetail();
								watchPatternLevel = data.getPatternLevel();
							}
							watchDuration += data.getEndTimestamp() - data.getStartTimestamp();
						}
					}
				}

				// cut the new data to the interval
				ActivityViewData intervalData = new ActivityViewData(newData);
				long intervalDuration;
				// When the span covers several slices, inner boundaries are snapped to slice edges
				// while the first slice keeps the real start and the last keeps the real end.
				// Values are scaled by piece length / duration, so a 20-minute span of 100 steps
				// cut into 5-, 10- and 5-minute pieces gets 25, 50 and 25 steps.
				if (intervalStartList.size() != 1) {
					if (intervalIndex != 0) {
						intervalData.setStartTimestamp(fromTimestamp);
					}
					if (intervalIndex != intervalStartList.size() - 1) {
						intervalData.setEndTimestamp(toTimestamp);
					}
					intervalDuration = intervalData.getEndTimestamp() - intervalData.getStartTimestamp();
					double ratio = (double) intervalDuration / duration;
					intervalData.setStep((int) (intervalData.getStep() * ratio));
					intervalData.setDistance(intervalData.getDistance() * ratio);
					intervalData.setCalories(intervalData.getCalories() * ratio);
					intervalIndex++;
				} else {
					// A single slice uses the new span unchanged; intervalDuration is still needed
					// as the divisor further down.
					intervalDuration = intervalData.getEndTimestamp() - intervalData.getStartTimestamp();
				}

				// New TONE_PLUS data in a slice that holds group rows is never stored. If its
				// piece has more steps than the group total, each group row is rewritten with the
				// piece's values, split by that row's share of the group's time, and keeps its own
				// sensor ID. For example, rows of 6 and 4 minutes with a 200-step piece become 120
				// and 80 steps.
				if (watchPatternType != -1 && newSensorID == Constant.SENSOR_ID_TONE_PLUS) {
					if (intervalData.getStep() > watchStep) {
						for (ActivityViewData data : intervalDatas) {
							int sensorID = data.getSensorID();
							if (sensorID == Constant.SENSOR_ID_LG_W1_5 || sensorID == Constant.SENSOR_ID_LG_W2 || sensorID == Constant.SENSOR_ID_LG_W3A) {
								ActivityViewData updateData = new ActivityViewData(data);
								// intervalDatas cannot be null here, because watchPatternType is
								// set only from one of its rows.
								double ratio = (double) (data.getEndTimestamp() - data.getStartTimestamp()) / watchDuration;
								updateData.setID(data.getID());
								updateData.setStep((int) (intervalData.getStep() * ratio));
								updateData.setDistance(intervalData.getDistance() * ratio);
								updateData.setCalories(intervalData.getCalories() * ratio);
								updateForCovering(updateData);
							}
						}
					}
					// Skips all overlap handling for this slice, so the slice adds nothing to the
					// result.
					continue;
				}

				// Looks again at the slice's own bounds, because rows may already have changed
				// while earlier slices were handled. Rows from the W1_5/W2/W3A group are ignored
				// in this loop and settled after it.
				ActivityViewData[] intervalOverlaps = getAllOverlap(intervalData.getStartTimestamp(),
						intervalData.getEndTimestamp(), sync, 1);
				int coveredStep = 0;
				long coveredDuration = 0;
				double coveredDistance = 0.0;
				double coveredCalories = 0.0;
				if (intervalOverlaps != null) {
					for (ActivityViewData data : intervalOverlaps) {
						int sensorID = data.getSensorID();
						if (sensorID != Constant.SENSOR_ID_LG_W1_5 && sensorID != Constant.SENSOR_ID_LG_W2 && sensorID != Constant.SENSOR_ID_LG_W3A) {
							DataLogger.debug(TAG + "[setForCovering] overlapped data(" + data.getSensorID()
									+ ") - start: " + data.getStartTimestamp() + ", end: "
									+ data.getEndTimestamp());
							long overlapStartTimestamp = data.getStartTimestamp();
							long overlapEndTimestamp = data.getEndTimestamp();
							// New data wins. The old row is deleted and its whole values come off
							// the covered totals; the parts outside the piece are re-inserted and
							// added back. The covered totals therefore drop by the old row's share
							// inside the piece, and result drops by one for the deletion.
							if (isHighPriority(intervalData, data)) {
								DataLogger.debug(TAG + "[setForCovering] new data has high priority");
								result--;
								delete(overlapStartTimestamp, overlapEndTimestamp, sensorID);
								coveredStep -= data.getStep();
								coveredDistance -= data.getDistance();
								coveredCalories -= data.getCalories();
								long overlapDuration = overlapEndTimestamp - overlapStartTimestamp;
								coveredDuration -= overlapDuration;

								// keep the part of the old data before the new data
								if (overlapStartTimestamp < intervalData.getStartTimestamp()) {
									// The front part keeps a share of the old values equal to its
									// length / old row length.
									long intervalStartTimestamp = intervalData.getStartTimestamp();
									ActivityViewData frontData = normalize(overlapStartTimestamp,
											intervalData.getStartTimestamp(),
											(double) (intervalStartTimestamp - overlapStartTimestamp) / overlapDuration, data);
									result++;
									DataLogger.debug(TAG + "[setForCovering] set new data(sensor: "
											+ frontData.getSensorID() + ", start: " + frontData.getStartTimestamp()
											+ ", end: " + frontData.getEndTimestamp() + ")");
									set(frontData, sync);
									coveredStep += frontData.getStep();
									coveredDistance += frontData.getDistance();
									coveredCalories += frontData.getCalories();
									coveredDuration += intervalData.getStartTimestamp() - overlapStartTimestamp;
								}
								// keep the part of the old data after the new data
								if (overlapEndTimestamp > intervalData.getEndTimestamp()) {
									// The rear part's share is its length over the old row's full
									// length.
									double ratio = (double) (overlapEndTimestamp - intervalData.getEndTimestamp())
											/ overlapDuration;
									ActivityViewData rearData = normalize(intervalData.getEndTimestamp(),
											overlapEndTimestamp, ratio, data);
									result++;
									set(rearData, sync);
									coveredStep += rearData.getStep();
									coveredDistance += rearData.getDistance();
									coveredCalories += rearData.getCalories();
									coveredDuration += overlapEndTimestamp - intervalData.getEndTimestamp();
								}
							} else {
								// Old data wins. The part of the new piece before the old row is
								// stored with a share equal to gap length / intervalDuration. The
								// piece's start then moves to the old row's end, so later overlaps
								// and the remainder are handled after that row.
								DataLogger.debug(TAG + "[setForCovering] old data has high priority");
								if (overlapStartTimestamp > intervalData.getStartTimestamp()) {
									double gapDuration = overlapStartTimestamp - intervalData.getStartTimestamp();
									ActivityViewData frontData = normalize(intervalData.getStartTimestamp(),
											overlapStartTimestamp, gapDuration / intervalDuration, intervalData);
									result++;
									set(frontData, sync);
									coveredStep += frontData.getStep();
									coveredDistance += frontData.getDistance();
									coveredCalories += frontData.getCalories();
									coveredDuration += overlapStartTimestamp - intervalData.getStartTimestamp();
								}
								// If the old row reaches past the piece's end, the start passes
								// the end and the remainder step below is skipped.
								intervalData.setStartTimestamp(overlapEndTimestamp);
							}
						}
					}
				}

				// store the rest of the new data
				if (intervalData.getStartTimestamp() <= intervalData.getEndTimestamp()) {
					// The remainder's share is its length over the piece's original length, and
					// 1.0 is used when that length is 0 to avoid dividing by zero. With equal
					// bounds a zero-length row is still stored, with step, calories and distance
					// all 0.
					double ratio = intervalDuration != 0
							? (double) (intervalData.getEndTimestamp() - intervalData.getStartTimestamp()) / intervalDuration
							: 1.0;
					ActivityViewData restData = normalize(intervalData.getStartTimestamp(),
							intervalData.getEndTimestamp(), ratio, intervalData);
					result++;
					set(restData, sync);
					DataLogger.debug(TAG + "[setForCovering] set new data(sensor: " + restData.getSensorID()
							+ ", start: " + restData.getStartTimestamp() + ", end: " + restData.getEndTimestamp() + ")");
					coveredStep += restData.getStep();
					coveredDistance += restData.getDistance();
					coveredCalories += restData.getCalories();
					coveredDuration += intervalData.getEndTimestamp() - intervalData.getStartTimestamp();
				}

				// spread the remaining watch data over the free time of the interval
				if (watchPatternType != -1) {
					delete(fromTimestamp, toTimestamp, watchSensorID, -1);
					// The covered time already fills the group's time, so no remainder is stored.
					if (coveredDuration >= watchDuration) {
						if (Config.DEBUG_MODE) {
							DataLogger
									.debug(TAG
											+ "[setForCovering] do not insert watch activity because phone activities already exist fully");
						}
					} else if (watchStep > coveredStep) {
						// The remainder is the group totals minus the covered totals, carrying the
						// first group row's sensor and pattern fields.
						ActivityViewData remainData = new ActivityViewData();
						remainData.setSensorID(watchSensorID);
						remainData.setStep(watchStep - coveredStep);
						remainData.setCalories(watchCalories - coveredCalories);
						remainData.setDistance(watchDistance - coveredDistance);
						remainData.setPatternLevel(watchPatternLevel);
						remainData.setPatternDetail(watchPatternDetail);
						remainData.setPatternType(watchPatternType);
						// Spreads the remainder over the free gaps of the slice, the same way as
						// the earlier gap fill. Each gap gets gap length / (watchDuration −
						// coveredDuration) of it, so 6 free minutes out of 3 missing minutes gives
						// a factor of 2.
						ActivityViewData[] remainOverlaps = getAllOverlap(fromTimestamp, toTimestamp, sync, 1);
						if (remainOverlaps != null) {
							for (ActivityViewData data : remainOverlaps) {
								long dataStartTimestamp = data.getStartTimestamp();
								if (fromTimestamp < dataStartTimestamp) {
									ActivityViewData partData = normalize(fromTimestamp, dataStartTimestamp,
											(double) (dataStartTimestamp - fromTimestamp) / (watchDuration - coveredDuration),
											remainData);
									result++;
									set(partData, sync);
								}
								// fromTimestamp is reused as the gap cursor; the slice end,
								// toTimestamp, is not affected.
								fromTimestamp = data.getEndTimestamp();
							}
						}
						// Stores the free time after the last row in the slice.
						if (fromTimestamp < toTimestamp) {
							ActivityViewData partData = normalize(fromTimestamp, toTimestamp,
									(double) (toTimestamp - fromTimestamp) / (watchDuration - coveredDuration), remainData);
							result++;
							set(partData, sync);
						}
					}
				}
			}
		}
		// The net count of pieces stored minus rows deleted on the new-data-wins path.
		return result;
	}

	/**
	 * Make a copy of activity data for a new period. Calories, step, distance of the copy are multiplied by ratio.
	 * 
	 * @param startTimestamp
	 *            - start timestamp of the copy
	 * @param endTimestamp
	 *            - end timestamp of the copy
	 * @param ratio
	 *            - ratio of calories, step, distance
	 * @param data
	 *            - source activity data
	 */
	private ActivityViewData normalize(long startTimestamp, long endTimestamp, double ratio, ActivityViewData data) {
		// The copy keeps every field of the source that is not overwritten here, such as sensor,
		// track and pattern.
		ActivityViewData tempData = new ActivityViewData(data);
		tempData.setStartTimestamp(startTimestamp);
		tempData.setEndTimestamp(endTimestamp);
		// Steps are rounded up, so pieces of a split can add up to more than the source: 3 steps
		// split at 0.5 give 2 + 2 = 4.
		tempData.setStep((int) Math.ceil(data.getStep() * ratio));
		tempData.setCalories(data.getCalories() * ratio);
		tempData.setDistance(data.getDistance() * ratio);
		return tempData;
	}

	/**
	 * Decides whether the new row replaces an old one, testing in this order. An old MANUAL row is
	 * never replaced. Otherwise a new row with a track ID other than -1 wins. Otherwise an old row
	 * with a track ID wins. Otherwise the new row wins only if it comes from
	 * SENSOR_ID_GOOGLE_STEP_COUNTER.
	 */
	private boolean isHighPriority(ActivityViewData newData, ActivityViewData oldData) {
		int oldSensorID = oldData.getSensorID();
		int newSensorID = newData.getSensorID();
		if (oldSensorID == Constant.SENSOR_ID_MANUAL) {
			return false;
		}
		if (newData.getTrackID() != -1) {
			return true;
		}
		if (oldData.getTrackID() != -1) {
			return false;
		}
		return newSensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER;
	}

	/**
	 * Two rows count as the same when sensor ID and start timestamp match; the row ID is not
	 * compared.
	 */
	private boolean isItMe(ActivityViewData pedo, ActivityViewData temp) {
		if (pedo.getSensorID() == temp.getSensorID() && pedo.getStartTimestamp() == temp.getStartTimestamp()) {
			return true;
		}
		return false;
	}

	/**
	 * Updates one row by its _id. Only end time, calories, step, distance and sensor ID are
	 * written, so a changed start timestamp on the object is not saved. It returns the number of
	 * rows updated, or 0 if the call throws.
	 */
	public int updateForCovering(ActivityViewData in) {
		// data of end time is updated by the new data end time
		// make data
		ContentValues values = new ContentValues();
		values.put("endTimestamp", in.getEndTimestamp());
		values.put("calories", in.getCalories());
		values.put("step", in.getStep());
		values.put("distance", in.getDistance());
		values.put("sensorID", in.getSensorID());

		int result = 0;
		try {
			// update by ID
			String[] whereArgs = { String.valueOf(in.getID()) };
			result = cr.update(BioDataContract.ActivityView.CONTENT_URI, values, "_id = ?", whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateForCovering] " + e.toString());
		}
		return result;
	}

	/**
	 * Update activity view data.
	 * If the time interval has duplicated activity data, this data have to be removed from DB.
	 * 
	 * @param in
	 *            - activity view data
	 * @return number of updated rows
	 */
	public int update(ActivityViewData in) {
		// Before the update, every other row overlapping the span, from any sensor, is handled:
		// rows ending at or before the new end are deleted, even when they start before the new
		// start, and rows reaching past it are trimmed to start at the new end. assignedStep adds
		// this row's own steps, the deleted rows' steps and the steps cut from trimmed rows, and
		// it raises in's step count if that total is larger.
		long startTimestamp = in.getStartTimestamp();
		long endTimestamp = in.getEndTimestamp();

		// -1 in the sensorID position queries every sensor.
		ActivityViewData[] list = getAllOverlap(startTimestamp, endTimestamp, -1, 1);
		// Remove overlapped data except the reference activity view data
		if (list != null) {
			int assignedStep = 0;
			int step = 0;
			double ratio = 0.0;
			for (ActivityViewData temp : list) {
				step = temp.getStep();

				if (isItMe(in, temp)) {
					DataLogger.debug(TAG + "[update] it is me - start: " + temp.getStartTimestamp() + ", end: " + temp.getEndTimestamp());
				} else {
					if (endTimestamp >= temp.getEndTimestamp()) {
						delete(temp.getStartTimestamp(), temp.getEndTimestamp(), temp.getSensorID());

					} else {
						// The trimmed row keeps its share after the new end. For example, a row
						// from 0 to 10 min with 100 steps against a new end of 4 min keeps 6/10,
						// that is 60 steps, and 40 count as assigned.
						ratio = (double) (temp.getEndTimestamp() - endTimestamp) / (temp.getEndTimestamp() - temp.getStartTimestamp());
						temp.setStartTimestamp(endTimestamp);
						temp.setStep((int) (temp.getStep() * ratio));
						temp.setDistance(temp.getDistance() * ratio);
						temp.setCalories(temp.getCalories() * ratio);
						updateForOverlap(temp);

						// Only the part cut away, the original steps minus the steps left, adds to
						// assignedStep.
						step = step - temp.getStep();
					}
				}
				assignedStep += step;
			}

			// The update can only raise the step count, never lower it.
			if (assignedStep > in.getStep()) {
				in.setStep(assignedStep);
			}
		}

		// make data
		ContentValues values = new ContentValues();
		// Start time, sensor, track and timezone are not written; they are the keys of the WHERE
		// clause below.
		values.put("endTimestamp", endTimestamp);
		values.put("calories", in.getCalories());
		values.put("step", in.getStep());
		values.put("distance", in.getDistance());
		values.put("timezone", in.getTimezone());
		values.put("inputTime", in.getInputTime());
		values.put("patternType", in.getPatternType());
		values.put("patternDetail", in.getPatternDetail());
		values.put("patternLevel", in.getPatternLevel());
		// Any updated row gets syncFlag 0.
		values.put("syncFlag", 0);

		int result = 0;

		try {
			// create & update
			String[] whereArgs = { String.valueOf(startTimestamp), String.valueOf(in.getSensorID()), String.valueOf(in.getTrackID()),
					in.getTimezone() };
			// The match needs the start timestamp, sensor ID, track ID and timezone string all
			// equal, so a row that differs in any of them is left unchanged.
			result = cr.update(BioDataContract.ActivityView.CONTENT_URI, values,
					"startTimestamp = ? and sensorID = ? and trackID = ? and timezone = ?", whereArgs);
			DataLogger.debug(TAG + "[update] update data - start: " + in.getStartTimestamp() + ", end: " + in.getEndTimestamp() + ", step: "
					+ in.getStep());
		} catch (Exception e) {
			DataLogger.error(TAG + "[update] " + e.toString());
		}

		return result;
	}

	/**
	 * Update activity view data.
	 * 
	 * @param in
	 *            - activity data
	 * @return number of updated rows
	 */
	public int update(ActivityData in) {
		// make data
		ContentValues values = new ContentValues();
		// Converts an ActivityData sample into row fields, with end = timestamp + duration; for
		// example, 1000 + 600000 gives 601000.
		values.put("startTimestamp", in.getTimestamp());
		values.put("endTimestamp", (in.getTimestamp() + in.getDuration()));
		values.put("sensorID", in.getSensorID());
		values.put("calories", in.getCalories());
		values.put("step", in.getStep());
		values.put("distance", in.getDistance());
		// trackID is forced to -1 and syncFlag to 0 for every matched row.
		values.put("trackID", -1);
		values.put("timezone", in.getTimezone());
		values.put("inputTime", in.getInputTime());
		values.put("patternType", in.getPatternType());
		values.put("patternDetail", in.getPatternDetail());
		values.put("patternLevel", in.getPatternLevel());

		values.put("syncFlag", 0);

		int result = 0;
		try {
			String[] whereArgs = { String.valueOf(in.getTimestamp()) };
			// Rows are matched only by start timestamp, so every row with that start, from any
			// sensor, is overwritten with these values.
			result = cr.update(BioDataContract.ActivityView.CONTENT_URI, values, "startTimestamp = ?",
					whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[update] " + e.toString());
		}

		return result;
	}

	/**
	 * Moves the start of a trimmed row and writes its scaled values. The row is found by end
	 * timestamp and sensor ID, because its stored start no longer matches the object after
	 * trimming; update() relies on this. Every row with that end and sensor is changed.
	 */
	public void updateForOverlap(ActivityViewData in) {
		// start time, step, distance and calories are updated for the data with the same end time and sensor
		// make data
		ContentValues values = new ContentValues();
		values.put("startTimestamp", in.getStartTimestamp());
		values.put("step", in.getStep());
		values.put("calories", in.getCalories());
		values.put("distance", in.getDistance());

		// Runs SQL on the activity_view table through DBHelper's writable database, not through
		// cr.
		SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
		try {
			db.beginTransaction();

			StringBuilder sb = new StringBuilder();
			// The statement is built with values written into the SQL text, not with bound
			// arguments.
			sb.append("UPDATE activity_view");
			sb.append(" SET startTimestamp = " + in.getStartTimestamp());
			sb.append(", step = " + in.getStep());
			sb.append(", distance = " + in.getDistance());
			sb.append(", calories = " + in.getCalories());
			sb.append(" WHERE (endTimestamp = " + in.getEndTimestamp());
			sb.append(" AND sensorID = " + in.getSensorID() + ")" + ";");
			db.execSQL(sb.toString());
			db.yieldIfContendedSafely();
			db.setTransactionSuccessful();
			DataLogger.debug(TAG + "[updateForOverlap] update start timestamp of overlapped activity");
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateForOverlap] " + e.toString());
		} finally {
			// The transaction is ended whether or not the update succeeded; if
			// setTransactionSuccessful was not reached, SQLiteDatabase rolls the work back.
			db.endTransaction();
			if (db != null)
				db.close();
		}

	}

	/**
	 * Update activity view data by track ID.
	 * 
	 * @param in
	 *            - activity view data
	 * @return number of updated rows
	 */
	public int updateByTrackID(ActivityViewData in) {
		// make data
		ContentValues values = new ContentValues();
		// Matches rows by track ID and start timestamp. Start timestamp is also among the written
		// values, so in effect it stays the same. syncFlag is reset to 0.
		values.put("startTimestamp", in.getStartTimestamp());
		values.put("endTimestamp", in.getEndTimestamp());
		values.put("sensorID", in.getSensorID());
		values.put("calories", in.getCalories());
		values.put("step", in.getStep());
		values.put("distance", in.getDistance());
		values.put("timezone", in.getTimezone());
		values.put("inputTime", in.getInputTime());
		values.put("syncFlag", 0);

		int result = 0;
		try {
			// create & update
			String[] whereArgs = { String.valueOf(in.getTrackID()), String.valueOf(in.getStartTimestamp()) };
			result = cr.update(BioDataContract.ActivityView.CONTENT_URI, values, "trackID = ? AND startTimestamp = ?", whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateByTrackID] " + e.toString());
		}

		return result;
	}

	/**
	 * Deletes every row that overlaps the span. The base class builds the overlap clause with 0
	 * and -1 in its last two positions, the same builder getAllOverlap uses.
	 */
	public int deleteForOverlap(long startTimestamp, long endTimestamp) {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[deleteForOverlap] start: " + startTimestamp + ", end: " + endTimestamp);
		}

		// make where clause & where args
		String whereClause = makeWhereClauseForOverlap(BioDataContract.ActivityView.CONTENT_URI, startTimestamp,
				endTimestamp, 0, -1);

		BioDataUriMatcher.getUriType(BioDataContract.Activity.CONTENT_URI);
		// The four arguments are start, start, start, end, the order in which getAllOverlap also
		// fills the overlap placeholders.
		String whereArgs[] = makeWhereArgs(whereClause, startTimestamp, startTimestamp, startTimestamp, endTimestamp);

		int result = 0;
		try {
			result = cr.delete(BioDataContract.ActivityView.CONTENT_URI, whereClause, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[deleteForOverlap] " + e.toString());
		}

		return result;
	}

	/**
	 * Delete activity view data.
	 * 
	 * @param startTimestamp
	 *            - start timestamp of activity view data
	 * @param endTimestamp
	 *            - end timestamp of activity view data
	 * @param sensorID
	 *            - sensor ID
	 * @return return db result if delete is OK, otherwise 0
	 */
	@Override
	public int delete(long startTimestamp, long endTimestamp, int sensorID) {
		// Deletes by time and sensor with a clause from makeWhereClause. The argument list has to
		// match the placeholders that builder emits for each case: with equal bounds the sensor ID
		// is always passed, and for a range it is passed only when it is positive.
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[delete] start: " + startTimestamp + ", end: " + endTimestamp);
		}

		// make where clause & where args
		String whereClause = makeWhereClause(BioDataContract.ActivityView.CONTENT_URI, startTimestamp,
				endTimestamp, sensorID);
		String whereArgs[] = null;
		// Equal bounds use a single timestamp argument.
		if (startTimestamp == endTimestamp) {
			whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID);
		} else {
			if (sensorID <= 0) {
				whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp);
			} else {
				whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID);
			}
		}

		int result = 0;
		try {
			result = cr.delete(BioDataContract.ActivityView.CONTENT_URI, whereClause, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return result;
	}

	/**
	 * Delete activity view data.
	 * 
	 * @param startTimestamp
	 *            - start timestamp of activity view data
	 * @param endTimestamp
	 *            - end timestamp of activity view data
	 * @param sensorID
	 *            - sensor ID
	 * @param sync
	 *            - sync status
	 * @return return db result if delete is OK, otherwise 0
	 */
	public int delete(long startTimestamp, long endTimestamp, int sensorID, int sync) {
		// Like delete(start, end, sensorID), but with sync conditions added. makeSyncFlags turns
		// sync into two values, and both are appended after the time and sensor arguments in every
		// case.
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[delete] start: " + startTimestamp + ", end: " + endTimestamp);
		}

		/* Make where clause & where args */
		String whereClause = makeWhereClauseBySync(BioDataContract.ActivityView.CONTENT_URI, startTimestamp,
				endTimestamp, sensorID, sync);
		// Both sync flag values are passed in every branch of this method.
		int[] syncArray = makeSyncFlags(sync);
		String whereArgs[] = null;
		if (startTimestamp == endTimestamp) {
			if (sensorID <= 0) {
				whereArgs = makeWhereArgs(whereClause, startTimestamp, syncArray[0], syncArray[1]);
			} else {
				whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, syncArray[0], syncArray[1]);
			}
		} else {
			if (sensorID <= 0) {
				whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, syncArray[0], syncArray[1]);
			} else {
				whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, syncArray[0], syncArray[1]);
			}
		}

		int result = 0;
		try {
			result = cr.delete(BioDataContract.ActivityView.CONTENT_URI, whereClause, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return result;
	}

	/**
	 * Delete activity view data by track ID.
	 * 
	 * @param trackID
	 *            - track ID
	 * @return return db result if delete is OK, otherwise 0
	 */
	public int deleteByTrackID(long trackID) {
		// Deletes every row with the given track ID. The number goes straight into the clause text
		// and no arguments are passed.
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[deleteByTrackID] track ID: " + trackID);
		}

		// make where clause
		String whereClause = "trackID = " + trackID;

		int result = 0;
		try {
			// The log tag says [delete], not the method name.
			result = cr.delete(BioDataContract.ActivityView.CONTENT_URI, whereClause, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return result;
	}

	/**
	 * Delete activity view data except activity view data having a certain track ID.
	 * 
	 * @param startTimestamp
	 *            - start timestamp to delete
	 * @param endTimestamp
	 *            - end timestamp to delete
	 * @param sensorID
	 *            - sensor id to delete
	 */
	public int deleteExceptTrack(long startTimestamp, long endTimestamp, int sensorID) {
		// Deletes rows in a time range for a sensor using the base clause builder with an extra
		// -1. The same -1 is appended to the arguments in every branch so that the clause and its
		// arguments stay aligned.
		int result = 0;
		// make where clause & where args
		String whereClause = makeWhereClause(BioDataContract.ActivityView.CONTENT_URI, startTimestamp,
				endTimestamp, sensorID, -1);

		String whereArgs[] = null;
		if (startTimestamp == endTimestamp) {
			if (sensorID <= 0) {
				whereArgs = makeWhereArgs(whereClause, startTimestamp, -1);
			} else {
				whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, -1);
			}
		} else {
			if (sensorID <= 0) {
				whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, -1);
			} else {
				whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, -1);
			}
		}

		try {
			result = cr.delete(BioDataContract.ActivityView.CONTENT_URI, whereClause, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[deleteExceptTrack] " + e.toString());
		}

		return result;
	}

	/**
	 * Delete all activity view data except activity view data having a certain track ID.
	 * 
	 * @param trackID
	 *            - track ID
	 * @return return db result if delete is OK, otherwise 0
	 */
	public int deleteAllExceptTrackID(long trackID) {
		// Deletes every row whose track ID differs from the given one. With -1, every row that has
		// a track is removed and the untracked rows stay.
		int result = 0;

		/* Make where clause - track id */
		String whereClause = "trackID != " + trackID;

		try {
			result = cr.delete(BioDataContract.ActivityView.CONTENT_URI, whereClause, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return result;
	}

	/**
	 * {@inheritDoc}<br>
	 *
	 * Get multiple activity view data in certain period.
	 *
	 * @param startTimestamp
	 *            - start timestamp of data in ms
	 * @param endTimestamp
	 *            - end timestamp of data in ms
	 * @param tagIDArray
	 *            - tag ID<br>
	 *            this application unsupported
	 * @param sensorID
	 *            - sensors ID<br>
	 *            use 0 for all sensors
	 * @param sync
	 *            - sync status
	 * @param ord
	 *            - order by timestamp
	 */
	@Override
	public ActivityViewData[] get(long startTimestamp, long endTimestamp, ArrayList<Long> tagIDArray, int sensorID, int sync, int ord) {
		// The tag ID list is ignored; the query runs as if it were not given.
		return get(startTimestamp, endTimestamp, sensorID, sync, ord);
	}

	/**
	 * {@inheritDoc}<br>
	 *
	 * Get multiple activity view data in certain period.
	 *
	 * @param startTimestamp
	 *            - start timestamp of data in ms
	 * @param endTimestamp
	 *            - end timestamp of data in ms
	 * @param sensorID
	 *            - sensor ID<br>
	 *            use 0 for all sensors
	 * @param sync
	 *            - sync status
	 * @return ActivityViewData - an array of activity view data<br>
	 *         null - there is no data for given turn
	 */
	@Override
	public ActivityViewData[] get(long startTimestamp, long endTimestamp, int sensorID, int sync) {
		// Uses order mode 2, the mode getRecent pairs with a limit of 1 to pick the most recent
		// row.
		return get(startTimestamp, endTimestamp, sensorID, sync, 2);
	}

	/**
	 * Returns rows in a time range, optionally limited to one sensor and a sync state, in the
	 * order ord asks for. It returns null if nothing matches, or if the query yields no cursor,
	 * never an empty array.
	 */
	public ActivityViewData[] get(long startTimestamp, long endTimestamp, int sensorID, int sync, int ord) {
		// make where clause & where args
		String whereClause = "( " + makeWhereClauseBySync(BioDataContract.ActivityView.CONTENT_URI, startTimestamp,
				endTimestamp, sensorID, sync) + " )";
		// The base clause is wrapped in parentheses so that this filter applies to all of it. The
		// filter hides MANUAL rows whose calories are not above 0.
		whereClause = whereClause + " and (sensorID != ? or calories > ? )";
		
		// The second sync value is sent as an argument only when it is not 0, which has to match
		// the placeholders makeWhereClauseBySync emits.
		int syncArray[] = makeSyncFlags(sync);
		String whereArgs[] = null;
		// case1: start timestamp equals to end timestamp
		// case2-1: use sensor ID only once
		// case2-2: use sensor ID twice
		// case2-3: use sensor ID none
		if (startTimestamp == endTimestamp) {
			// Twelve argument shapes cover equal or different bounds, sensor filter or not, and no
			// sync, one flag or two flags. Each one ends with MANUAL and 0.0 for the filter
			// appended above.
			if (sensorID <= 0) {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			} else {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			}
		} else {
			if (sensorID <= 0) {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			} else {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			}
		}

		// make order of time ascending or descending
		String sortClause = makeOrderByTimestamp(BioDataContract.ActivityView.CONTENT_URI, ord);

		// query
		Cursor cursor = cr.query(BioDataContract.ActivityView.CONTENT_URI, null, whereClause, whereArgs, sortClause);
		// Callers such as setForCovering test for null, so an empty result is also reported as
		// null.
		if (cursor == null) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[get] null");
			}
			return null;
		} else if (cursor.getCount() == 0) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[get] no data");
			}
			cursor.close();
			return null;
		}

		// parse
		ActivityViewData[] dataArray = new ActivityViewData[cursor.getCount()];
		// The array is filled in cursor order, so its order is the order the query asked for.
		int idx = 0;
		while (cursor.moveToNext()) {
			dataArray[idx] = new ActivityViewData();
			dataArray[idx].setID(cursor.getLong(IDX_ID));
			dataArray[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			dataArray[idx].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			dataArray[idx].setStep(cursor.getInt(IDX_STEP));
			dataArray[idx].setDistance(cursor.getDouble(IDX_DISTANCE));
			dataArray[idx].setCalories(cursor.getDouble(IDX_CALORIES));
			dataArray[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			dataArray[idx].setTrackID(cursor.getInt(IDX_TRACK_ID));
			dataArray[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
			dataArray[idx].setPatternType(cursor.getInt(IDX_PATTERN_TYPE));
			dataArray[idx].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
			dataArray[idx].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
			dataArray[idx].setInputTime(cursor.getLong(IDX_INPUT_TIME));
			idx++;
		}
		cursor.close();

		return dataArray;
	}

	/**
	 * Get an activity view data having a certain ID.
	 *
	 * @param ID
	 *            - id of activity view data
	 */
	public ActivityViewData get(long ID) {
		// make where clause & where args
		String whereClause = "_id = ?";
		// A single argument for the _id placeholder.
		String whereArgs[] = makeWhereArgs(whereClause, ID);

		// query
		Cursor cursor = cr.query(BioDataContract.ActivityView.CONTENT_URI, null, whereClause, whereArgs, null);
		ActivityViewData data = null;
		// Only the first matching row is read. It returns null if no row has the ID.
		if (cursor != null && cursor.moveToNext()) {

			data = new ActivityViewData();
			data.setID(cursor.getLong(IDX_ID));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			data.setPatternType(cursor.getInt(IDX_PATTERN_TYPE));
			data.setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
			data.setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
			data.setCalories(cursor.getDouble(IDX_CALORIES));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setStep(cursor.getInt(IDX_STEP));
			data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			// trackID and inputTime are not read here, unlike in the array queries.
			data.setTimezone(cursor.getString(IDX_TIMEZONE));
		}

		// close
		if (cursor != null)
			cursor.close();

		return data;
	}

	/**
	 * Get a merged activity view data in certain period.
	 *
	 * @param startTimestamp
	 *            - start timestamp of data in ms
	 * @param endTimestamp
	 *            - end timestamp of data in ms
	 * @param sensorID
	 *            - sensor id
	 * @param sync
	 *            - sync status
	 * @return ActivityViewData - an array of activity view data<br>
	 *         null - there is no data for given turn
	 */
	public ActivityViewData[] getMergedActivityView(long startTimestamp, long endTimestamp, int sensorID, int sync) {
		// make where clause
		String whereClause = "( " + makeWhereClauseBySync(BioDataContract.ActivityView.CONTENT_URI,
				startTimestamp, endTimestamp, sensorID, sync) + " )";
		// Same filter and argument shapes as get, and the rows are always ordered with mode 1.
		whereClause = whereClause + " and (sensorID != ? or calories > ? )";

		int syncArray[] = makeSyncFlags(sync);
		String whereArgs[] = null;
		// case1: start timestamp equals to end timestamp
		// case2-1: use sensor ID only once
		// case2-2: use sensor ID twice
		// case2-3: use sensor ID none
		if (startTimestamp == endTimestamp) {
			if (sensorID <= 0) {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			} else {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			}
		} else {
			if (sensorID <= 0) {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			} else {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			}
		}
		// make order of time ascending or descending
		String sortClause = makeOrderByTimestamp(BioDataContract.ActivityView.CONTENT_URI, 1);

		// query
		Cursor cursor = cr.query(BioDataContract.ActivityView.CONTENT_URI, null, whereClause, whereArgs, sortClause);
		// A null or empty cursor gives null; otherwise the returned array holds at least one row.
		if (cursor == null) {
			DataLogger.debug(TAG + "[getMergedActivityView] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getMergedActivityView] no data");
			cursor.close();
			return null;
		}

		// mergedIndex always points at the last element of dataList, the only row a following
		// cursor row can be merged into.
		List<ActivityViewData> dataList = new ArrayList<ActivityViewData>();
		int mergedIndex = 0;

		// The first row starts the list without a merge check.
		if (cursor.moveToNext()) {
			// set first data to list

			ActivityViewData data = new ActivityViewData();
			data.setID(cursor.getLong(IDX_ID));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			data.setStep(cursor.getInt(IDX_STEP));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setCalories(cursor.getDouble(IDX_CALORIES));
			data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			data.setTrackID(cursor.getInt(IDX_TRACK_ID));
			data.setTimezone(cursor.getString(IDX_TIMEZONE));
			data.setPatternType(cursor.getInt(IDX_PATTERN_TYPE));
			data.setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
			data.setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
			data.setInputTime(cursor.getLong(IDX_INPUT_TIME));

			dataList.add(data);
		}

		// merge activity view data if possible 
		while (cursor.moveToNext()) {
			// Each later row is compared only with the last merged row.
			ActivityViewData sourceData = dataList.get(mergedIndex);
			// Merging needs the rows to touch exactly and share a pattern type; sensor and track
			// are not compared. For example, 9:00–9:10 with 50 steps and 9:10–9:20 with 30 steps
			// of the same pattern become 9:00–9:20 with 80 steps.
			if (canBeMerged(sourceData, cursor)) {
				DataLogger.debug(TAG + "[getMergedActivityView] data is merged!"); 
				// The merged row takes the later end and inputTime and keeps the first row's ID,
				// sensor and pattern.
				sourceData.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
				sourceData.setStep(sourceData.getStep() + cursor.getInt(IDX_STEP));
				sourceData.setDistance(sourceData.getDistance() + cursor.getDouble(IDX_DISTANCE));
				sourceData.setCalories(sourceData.getCalories() + cursor.getDouble(IDX_CALORIES));
				sourceData.setInputTime(cursor.getLong(IDX_INPUT_TIME));
			} else {
				// The rows do not join, so this row starts a new merged entry.
				mergedIndex++;
				ActivityViewData data = new ActivityViewData();
				data.setID(cursor.getLong(IDX_ID));
				data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				data.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
				data.setStep(cursor.getInt(IDX_STEP));
				data.setDistance(cursor.getDouble(IDX_DISTANCE));
				data.setCalories(cursor.getDouble(IDX_CALORIES));
				data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
				data.setTrackID(cursor.getInt(IDX_TRACK_ID));
				data.setTimezone(cursor.getString(IDX_TIMEZONE));
				data.setPatternType(cursor.getInt(IDX_PATTERN_TYPE));
				data.setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
				data.setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
				data.setInputTime(cursor.getLong(IDX_INPUT_TIME));

				dataList.add(data);
			}
		}

		// close
		cursor.close();

		return dataList.toArray(new ActivityViewData[dataList.size()]);
	}

	/**
	 * Returns every row whose span overlaps the given range. With sensorID -1 all sensors are
	 * included. It returns null when nothing matches.
	 */
	public ActivityViewData[] getAllOverlap(long startTimestamp, long endTimestamp, int sensorID, int ord) {
		// make query view and where clause & where args
		String whereClause = "( " + makeWhereClauseForOverlap(BioDataContract.ActivityView.CONTENT_URI,
				startTimestamp, endTimestamp, 0, sensorID) + " )";
		// Unlike the other queries, this filter drops MANUAL rows only when calories equal 0. A
		// MANUAL row with negative calories passes here, while the calories > ? filters elsewhere
		// hide it.
		whereClause = whereClause + " and (sensorID != ? or calories != ?)";

		String whereArgs[] = null;
		// The overlap clause takes start, start, start, end. A sensor argument is added only when
		// sensorID is not -1, to match the placeholder the clause builder adds.
		if (sensorID == -1) {
			whereArgs = makeWhereArgs(whereClause, startTimestamp, startTimestamp, startTimestamp, endTimestamp, Constant.SENSOR_ID_MANUAL, 0.0);
		} else {
			whereArgs = makeWhereArgs(whereClause, startTimestamp, startTimestamp, startTimestamp, endTimestamp, sensorID, Constant.SENSOR_ID_MANUAL, 0.0);
		}

		// make order of time ascending or descending
		String sortClause = makeOrderByTimestamp(BioDataContract.ActivityView.CONTENT_URI, ord);

		// query
		Cursor cursor = cr.query(BioDataContract.ActivityView.CONTENT_URI, null, whereClause, whereArgs, sortClause);
		if (cursor == null) {
			return null;
		} else if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}

		// parse
		ActivityViewData[] dataArray = new ActivityViewData[cursor.getCount()];
		int idx = 0;
		while (cursor.moveToNext()) {
			dataArray[idx] = new ActivityViewData();
			dataArray[idx].setID(cursor.getLong(IDX_ID));
			dataArray[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			dataArray[idx].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			dataArray[idx].setStep(cursor.getInt(IDX_STEP));
			dataArray[idx].setDistance(cursor.getDouble(IDX_DISTANCE));
			dataArray[idx].setCalories(cursor.getDouble(IDX_CALORIES));
			dataArray[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			dataArray[idx].setTrackID(cursor.getInt(IDX_TRACK_ID));
			dataArray[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
			dataArray[idx].setPatternType(cursor.getInt(IDX_PATTERN_TYPE));
			dataArray[idx].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
			dataArray[idx].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
			dataArray[idx].setInputTime(cursor.getLong(IDX_INPUT_TIME));
			idx++;
		}
		cursor.close();

		return dataArray;
	}

	/**
	 * Get sum of aggregated data.
	 *
	 * @param startTimestamp
	 *            - start timestamp to search data
	 * @param endTimestamp
	 *            - end timestamp to search data
	 * @return totalStep - total amount of steps<br>
	 *         totalCalories - total amount of calories<br>
	 *         totalDistance - total amount of distance<br>
	 */
	public ActivityViewData getSum(long startTimestamp, long endTimestamp) {
		// Sums calories, step and distance over the range in one aggregate query, for all sensors
		// and with MANUAL zero-calorie rows excluded.
		String util[] = { "sum(calories)", "sum(step)", "sum(distance)" };
		// make where clause & where args

		String whereClause = "( " + makeWhereClause(BioDataContract.ActivityView.CONTENT_URI, startTimestamp,
				endTimestamp, 0) + " )";
		// The same MANUAL filter as get, so the sums match what get would list for the range.
		whereClause = whereClause + " and (sensorID != ? or calories > ? )";

		String whereArgs[] = null;
		if (startTimestamp == endTimestamp) {
			whereArgs = makeWhereArgs(whereClause, startTimestamp, Constant.SENSOR_ID_MANUAL, 0.0);
		} else {
			whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, Constant.SENSOR_ID_MANUAL, 0.0);
		}

		String sortClause = makeOrderByTimestamp(BioDataContract.ActivityView.CONTENT_URI, 2);
		// An aggregate without GROUP BY produces one row, so the sort clause has nothing to
		// reorder.
		Cursor cursor = cr.query(BioDataContract.ActivityView.CONTENT_URI, util, whereClause, whereArgs,
				sortClause);

		if (cursor == null) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[getSum] null");
			}
			return null;
		} else if (cursor.getCount() == 0) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[getSum] no data");
			}
			cursor.close();
			return null;
		}

		// The sums are read by position in the util projection: calories first, then step, then
		// distance.
		ActivityViewData data = new ActivityViewData();

		if (cursor.moveToNext()) {
			data.setCalories(cursor.getDouble(0));
			data.setStep(cursor.getInt(1));
			data.setDistance(cursor.getDouble(2));
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[getSum] calories: " + data.getCalories() + ", step: " + data.getStep() + ", distance: " + data.getDistance());
			}
		}
		cursor.close();

		return data;
	}

	/**
	 * Reads every row in order mode 2. MANUAL rows with zero calories are skipped here in Java,
	 * not in SQL.
	 */
	public ActivityViewData[] getAll() {
		Cursor cursor = getAllCursor(BioDataContract.ActivityView.CONTENT_URI, 2);
		if (cursor == null) {
			DataLogger.debug(TAG + "[getAll] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getAll] no data");
			cursor.close();
			return null;
		}

		ActivityViewData[] dataArray = new ActivityViewData[cursor.getCount()];
		int idx = 0;
		while (cursor.moveToNext()) {
			// A skipped row leaves its slot empty, and idx counts only the rows kept.
			if (cursor.getInt(IDX_SENSOR_ID) == Constant.SENSOR_ID_MANUAL
					&& cursor.getDouble(IDX_CALORIES) == 0) {
				continue;
			}
			dataArray[idx] = new ActivityViewData();
			dataArray[idx].setID(cursor.getLong(IDX_ID));
			dataArray[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			dataArray[idx].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			dataArray[idx].setStep(cursor.getInt(IDX_STEP));
			dataArray[idx].setDistance(cursor.getDouble(IDX_DISTANCE));
			dataArray[idx].setCalories(cursor.getDouble(IDX_CALORIES));
			dataArray[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			dataArray[idx].setTrackID(cursor.getInt(IDX_TRACK_ID));
			dataArray[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
			dataArray[idx].setPatternType(cursor.getInt(IDX_PATTERN_TYPE));
			dataArray[idx].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
			dataArray[idx].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
			dataArray[idx].setInputTime(cursor.getLong(IDX_INPUT_TIME));
			idx++;
		}
		cursor.close();


		// Cuts off the unused slots. Five rows with two skipped give an array of three, and if
		// every row is skipped the result is an empty array, not null.
		return Arrays.copyOf(dataArray, idx);
	}

	/**
	 * Get sum of aggregated data.
	 *
	 * @param trackID
	 *            - trackID of TrackTable
	 * @return totalStep - total amount of steps<br>
	 *         totalCalories - total amount of calories<br>
	 *         totalDistance - total amount of distance<br>
	 */
	public ActivityViewData getSumByTrackID(long trackID) {
		// Sums every row with the given track ID. The MANUAL zero-calorie filter is not applied
		// here.
		String util[] = { "SUM(calories)", "SUM(step)", "SUM(distance)" };

		// make where clause & where args
		String sortClause = makeOrderByTimestamp(BioDataContract.ActivityView.CONTENT_URI, 2);

		// The track ID is passed as a bound argument.
		String whereClause = "trackID = ?";
		String whereArgs[] = makeWhereArgs(whereClause, trackID);

		Cursor cursor = cr.query(BioDataContract.ActivityView.CONTENT_URI, util, whereClause, whereArgs,
				sortClause);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getSumByTrackID] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getSumByTrackID] no data");
			cursor.close();
			return null;
		}

		// The values are read by position in the util projection.
		ActivityViewData data = new ActivityViewData();

		if (cursor.moveToNext()) {
			data.setCalories(cursor.getDouble(0));
			data.setStep(cursor.getInt(1));
			data.setDistance(cursor.getDouble(2));
		}
		cursor.close();
	
		return data;
	}

	/**
	 * Get recent interval activity view data.
	 *
	 * @param startTimestamp
	 *            - start timestamp to search data
	 * @param endTimestamp
	 *            - end timestamp to search data
	 * @param sensorID
	 *            - sensor ID<br>
	 *            use 0 for all sensors
	 * @param sync
	 *            - sync flag
	 * @return ActivityViewData - the most recent activity view data within given turn<br>
	 *         null - there is no data for conditions
	 */
	public ActivityViewData getRecent(long startTimestamp, long endTimestamp, int sensorID, int sync) {
		// make where clause
		String whereClause = "( " + makeWhereClauseBySync(BioDataContract.ActivityView.CONTENT_URI,
				startTimestamp, endTimestamp, sensorID, sync) + " )";
		// Same filter and argument shapes as get. The sort clause returns at most one row, so the
		// result is the first row under mode 2, or null.
		whereClause = whereClause + " and (sensorID != ? or calories > ? )";
		
		int syncArray[] = makeSyncFlags(sync);
		String whereArgs[] = null;
		// case1: start timestamp equals to end timestamp
		// case2-1: use sensor ID only once
		// case2-2: use sensor ID twice
		// case2-3: use sensor ID none
		if (startTimestamp == endTimestamp) {
			if (sensorID <= 0) {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			} else {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorID, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			}
		} else {
			if (sensorID <= 0) {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			} else {
				if (sync != -1) {
					if (syncArray[1] == 0) {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, syncArray[0], Constant.SENSOR_ID_MANUAL, 0.0);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, syncArray[0], syncArray[1], Constant.SENSOR_ID_MANUAL, 0.0);
					}
				} else {
					whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorID, Constant.SENSOR_ID_MANUAL, 0.0);
				}
			}
		}

		// make sort type
		String sortClause = chooseLimitByTimestamp(BioDataContract.ActivityView.CONTENT_URI, 2, 1);

		// query
		Cursor cursor = cr.query(BioDataContract.ActivityView.CONTENT_URI, null, whereClause, whereArgs, sortClause);
		ActivityViewData data = null;
		// Only the first row is read, and the cursor is closed either way.
		if (cursor != null && cursor.moveToNext()) {
			data = new ActivityViewData();
			data.setID(cursor.getLong(IDX_ID));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			data.setStep(cursor.getInt(IDX_STEP));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setCalories(cursor.getDouble(IDX_CALORIES));
			data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			data.setTrackID(cursor.getInt(IDX_TRACK_ID));
			data.setTimezone(cursor.getString(IDX_TIMEZONE));
			data.setPatternType(cursor.getInt(IDX_PATTERN_TYPE));
			data.setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
			data.setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
			data.setInputTime(cursor.getLong(IDX_INPUT_TIME));
		}

		// close
		if (cursor != null)
			cursor.close();

		return data;
	}

	/**
	 * Get goal achievement ratio data.
	 *
	 * Goal achievement ratio is described as 1~X(must be equal or bigger than 1).
	 * 1: goal achieved<br>
	 * 1 > : goal not achieved<br>
	 *
	 * @param startTimestamp
	 *            - start timestamp to search data
	 * @param endTimestamp
	 *            - end timestamp to search data
	 *
	 * @return GoalAchievementRatio - data contains step, calories, distance ratio<br>
	 *         null - goal is not set up
	 */
	public List<GoalAchievementRatio> getGoalAchievementRatio(long startTimestamp, long endTimestamp) {
		// create list
		List<GoalAchievementRatio> goalList = new ArrayList<>();

		// get start & end timestamp in one day period
		ArrayList<Long> timestampList = CalendarUtils.getStartTimeListOfInterval(startTimestamp, endTimestamp, 1440);

		// repeat one day
		for (long ts : timestampList) {
			// get sum of one day data (step, distance, calories)
			ActivityViewData sumData = Database.getInstance(mContext).getSumActivityView(ts,
					CalendarUtils.getEndTimeOfDayInMillis(ts));

			// get goal data
			Goal goalData = Database.getInstance(mContext).getGoal(CalendarUtils.getEndTimeOfDayInMillis(ts));

			// A single day without a goal makes the whole method return null, and the days already
			// computed are dropped.
			if (goalData == null) {
				DataLogger.debug(TAG + "[getGoalAchievementRatio] Goal is not set up");
				return null;
			}

			// The ratio is goal / achieved: 1 once the goal is reached, and higher the further the
			// day falls short. For example, a 10000-step goal with 8000 steps gives 1.25.
			GoalAchievementRatio ratio = new GoalAchievementRatio();
			// Goal types 1, 2 and 3 select step, calories and distance; any other type is handled
			// as a step goal.
			switch (goalData.getGoalType()) {
			case 1:
				ratio.setGoalType(1);
				if (goalData.getStep() <= sumData.getStep())
					ratio.setStepPercent(1);
				else
					ratio.setStepPercent(goalData.getStep() / (double) sumData.getStep());
				break;
			case 2:
				ratio.setGoalType(2);
				if (goalData.getCalories() <= sumData.getCalories())
					ratio.setCaloriePercent(1);
				else
					ratio.setCaloriePercent(goalData.getCalories() / sumData.getCalories());
				break;
			case 3:
				ratio.setGoalType(3);
				if (goalData.getDistance() <= sumData.getDistance())
					ratio.setDistancePercent(1);
				else
					ratio.setDistancePercent(goalData.getDistance() / sumData.getDistance());
				break;
			default:
				// default goal step
				ratio.setGoalType(1);
				if (goalData.getStep() <= sumData.getStep())
					ratio.setStepPercent(1);
				else
					ratio.setStepPercent(goalData.getStep() / (double) sumData.getStep());
				break;
			}

			// Each entry is dated by the end-of-day timestamp that was also used to look up its
			// goal.
			ratio.setDate(CalendarUtils.getEndTimeOfDayInMillis(ts));
			ratio.setAchievedStep(sumData.getStep());
			ratio.setAchievedCalories(sumData.getCalories());
			ratio.setAchievedDistance(sumData.getDistance());

			goalList.add(ratio);
		}

		return goalList;
	}


	/**
	 * Check whether merged data or not.
	 *
	 * @param data
	 *            - activity view data
	 * @param cursor
	 *            - cursor of data queried
	 */
	private Boolean canBeMerged(ActivityViewData data, Cursor cursor) {
		// Reads the cursor's current row. Rows join only when the earlier row's end equals the
		// next row's start exactly and the pattern types match.
		if (data.getEndTimestamp() == cursor.getLong(IDX_START_TIMESTAMP)
				&& data.getPatternType() == cursor.getInt(IDX_PATTERN_TYPE)) {
			return true;
		}
		return false;
	}

	/**
	 * Get previously activity view data.<br>
	 * The activity view data has greatest start timestamp in the last period, when the timestamp is less than input data.
	 *
	 * @param timestamp
	 *            - start timestamp
	 * @return data - the activity view data
	 */
	public ActivityViewData getLast(long timestamp) {
		// make where clause & where args
		String whereClause = "( startTimestamp < ? )";
		// Finds rows starting strictly before the timestamp, with the same MANUAL filter as get.
		whereClause = whereClause + " and (sensorID != ? or calories > ? )";
		// Sort mode 2 with a limit of 1; the method reads only the first row returned.
		String sortClause = chooseLimitByTimestamp(BioDataContract.ActivityView.CONTENT_URI, 2, 1);
		Cursor cursor = cr.query(BioDataContract.ActivityView.CONTENT_URI, null, whereClause,
				makeWhereArgs(whereClause, timestamp, Constant.SENSOR_ID_MANUAL, 0.0),
				sortClause);

		ActivityViewData data = null;
		// trackID and inputTime are not read here.
		if (cursor != null && cursor.moveToNext()) {
			data = new ActivityViewData();
			data.setID(cursor.getLong(IDX_ID));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			data.setPatternType(cursor.getInt(IDX_PATTERN_TYPE));
			data.setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
			data.setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
			data.setCalories(cursor.getDouble(IDX_CALORIES));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setStep(cursor.getInt(IDX_STEP));
			data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			data.setTimezone(cursor.getString(IDX_TIMEZONE));
		}

		// close
		if (cursor != null)
			cursor.close();

		return data;
	}

	/**
	 * Get the oldest activity view data.
	 *
	 * @return data - the oldest activity view data
	 */
	public ActivityViewData getFirst() {
		// Sort mode 1 with a limit of 1; the method reads only the first row returned, which its
		// doc names the oldest.
		String sortClause = chooseLimitByTimestamp(BioDataContract.ActivityView.CONTENT_URI, 1, 1);
		// No time condition, only the MANUAL zero-calorie filter.
		String whereClause = "(sensorID != ? or calories > ? )";

		Cursor cursor = cr.query(BioDataContract.ActivityView.CONTENT_URI, null, whereClause,
				makeWhereArgs(whereClause, Constant.SENSOR_ID_MANUAL, 0.0),
				sortClause);

		ActivityViewData data = null;
		if (cursor != null && cursor.moveToNext()) {
			data = new ActivityViewData();
			data.setID(cursor.getLong(IDX_ID));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			data.setPatternType(cursor.getInt(IDX_PATTERN_TYPE));
			data.setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
			data.setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
			data.setCalories(cursor.getDouble(IDX_CALORIES));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setStep(cursor.getInt(IDX_STEP));
			data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			data.setTimezone(cursor.getString(IDX_TIMEZONE));
		}
		// close
		if (cursor != null)
			cursor.close();

		return data;
	}

	/**
	 * Get all of today's activity view data.
	 *
	 * @return ActivityViewData - an array of activity view data<br>
	 *         null - there is no data for given turn
	 */
	public ActivityViewData[] getToday() {
		// The current time on the device clock is the end of the range.
		long currentTimestamp = Calendar.getInstance().getTimeInMillis();
		// From the start of today until now, for all sensors and any sync value, in order mode 2.
		// It returns null when there are no rows today.
		return get(CalendarUtils.getStartTimeOfDayInMillis(currentTimestamp), currentTimestamp, 0, -1, 2);
	}

	/**
	 * Returns the rows of one track within a time range, in order mode 1, with the same MANUAL
	 * filter as get. It returns null when nothing matches.
	 */
	public ActivityViewData[] getByTrackID(long startTimestamp, long endTimestamp, long trackID) {
		// make where clause & where args
		String whereClause = "( " + makeWhereClauseByTrackID(BioDataContract.ActivityView.CONTENT_URI, startTimestamp,
				endTimestamp, trackID) + " )";
		whereClause = whereClause + " and (sensorID != ? or calories > ? )";

		// make order of time ascending or descending
		String sortClause = makeOrderByTimestamp(BioDataContract.ActivityView.CONTENT_URI, 1);

		// Equal bounds pass a single timestamp. Both shapes end with MANUAL and the integer 0 for
		// the calories > ? filter.
		String whereArgs[] = null;
		if (startTimestamp == endTimestamp) {

			whereArgs = makeWhereArgs(whereClause, startTimestamp, trackID, Constant.SENSOR_ID_MANUAL, 0);
		} else {

			whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, trackID, Constant.SENSOR_ID_MANUAL, 0);
		}

		// query
		Cursor cursor = cr.query(BioDataContract.ActivityView.CONTENT_URI, null, whereClause, whereArgs, sortClause);
		if (cursor == null) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[get] null");
			}
			return null;
		} else if (cursor.getCount() == 0) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[get] no data");
			}
			cursor.close();
			return null;
		}

		// parse
		ActivityViewData[] dataArray = new ActivityViewData[cursor.getCount()];
		int idx = 0;
		while (cursor.moveToNext()) {
			dataArray[idx] = new ActivityViewData();
			dataArray[idx].setID(cursor.getLong(IDX_ID));
			dataArray[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			dataArray[idx].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			dataArray[idx].setStep(cursor.getInt(IDX_STEP));
			dataArray[idx].setDistance(cursor.getDouble(IDX_DISTANCE));
			dataArray[idx].setCalories(cursor.getDouble(IDX_CALORIES));
			dataArray[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			dataArray[idx].setTrackID(cursor.getInt(IDX_TRACK_ID));
			dataArray[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
			dataArray[idx].setPatternType(cursor.getInt(IDX_PATTERN_TYPE));
			dataArray[idx].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
			dataArray[idx].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
			dataArray[idx].setInputTime(cursor.getLong(IDX_INPUT_TIME));
			idx++;
		}
		cursor.close();

		return dataArray;
	}
}
