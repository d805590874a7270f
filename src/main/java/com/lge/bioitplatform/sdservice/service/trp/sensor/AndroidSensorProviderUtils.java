/*
 * Turns step-counter events, detected activity patterns, bike sessions and rope counts into
 * activity and motion-counter rows in the Database singleton. Step and pattern events are grouped
 * into five-minute intervals computed by CalendarUtils. createActivityData either inserts a row or
 * folds the event into an existing row of that interval, and it picks the case by which of its
 * inputs are zero. The bike methods derive calories, distance and steps from a duration, clamp
 * that duration, then merge the result through createActivityDataForBike. Each MemoryException
 * from a database write is printed and swallowed, so callers never see a failed write.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.content.Context;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivitySensorPreferenceUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.PatternUtils;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stateless holder of static helpers; nothing here needs an instance or a particular call order
 * beyond what each method reads from the Database.
 */
public class AndroidSensorProviderUtils {
	/**
	 * Prefix used only by the two rope debug messages at the bottom of the class.
	 */
	private final static String TAG = AndroidSensorProviderUtils.class.getSimpleName() + "::";

	/**
	 * Falls back to a freshly constructed Person when no profile is stored, so callers never get
	 * null and the calorie and distance formulas run on that object's default height, weight and
	 * gender.
	 */
	public static Person getPerson(Context context) {
		Person person = Database.getInstance(context).getPersonInfo();

		if (person == null) {
			person = new Person();
		}
		return person;
	}

	/**
	 * Saves the pattern in preferences first, then passes zero steps, calories and distance, which
	 * is exactly the input that selects the pattern-detection branch of createActivityData.
	 */
	public static void setPatternType(Context context, long timestamp,
			int patternType) {
		ActivitySensorPreferenceUtils.setDetectedPatternType(context,
				patternType);

		createActivityData(context, timestamp, 0, 0, 0, patternType);
	}

	/**
	 * Dispatches on the shape of the input. All-zero counts is a pattern change. Positive steps
	 * with zero distance, calories and pattern is a raw step event whose metrics are derived here.
	 * Positive steps, distance and calories is a fully computed event. Any other combination, such
	 * as positive steps with zero distance but a nonzero pattern, or negative counts, matches no
	 * branch and stores nothing.
	 */
	public static void createActivityData(Context context, long timestamp,
			int stepCount, double calorie, double distance, int deteced_pattern_type) {
		// This value will be used for calculating tick duration.
		long durationTime =0;

		long eventTime = timestamp;

		// 5 minute interval containing the event
		long endtime = CalendarUtils.getEndTimeOfInterval(eventTime, 5);

		// 300000 ms is five minutes. For example, an endtime of 10:05:00 gives a startTime of
		// 10:00:00, and every lookup below is limited to that window and to the step counter
		// sensor id.
		long startTime = endtime - 300000L;

		// Double.compare treats -0.0 as different from 0, so a negative-zero calorie or distance
		// does not select this branch.
		if (stepCount == 0 && Double.compare(calorie, 0) == 0 && Double.compare(distance, 0) == 0) {
			// [pattern detection case]
			ActivityData recentData = Database
					.getInstance(context)
					.getRecentActivity(startTime, endtime, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
			if (recentData != null) {
				// Skips only when the pattern is unchanged and nonzero. With a recent row of
				// pattern 2 and a detected 2, nothing is written. With a recent 0 and a detected
				// 0, another zero-count row is still inserted.
				if ((deteced_pattern_type == recentData.getPatternType()) && (deteced_pattern_type != 0)) {
					// just return because everything is same
					if (Config.DEBUG_MODE) {
						DataLogger.debug("[createActivityData] need not add pattern because pattern is same");
					}
					return;
				} else {
					// The new row carries zero counts and zero duration and only marks where the
					// pattern switched inside the interval. It then becomes the most recent row
					// that later events in the interval are merged into.
					ActivityData data = new ActivityData();
					data.setTimestamp(timestamp);
					data.setStep(stepCount);
					data.setDistance(distance);
					data.setCalories(calorie);
					data.setDuration(durationTime);
					data.setPatternType(deteced_pattern_type);
					data.setPatternDetail(0);
					data.setPatternLevel(PatternUtils.getPatternLevel(
							deteced_pattern_type, 0));
					data.setTimezone(TimeZone.getDefault().getID());
					data.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
					try {
						if (Config.DEBUG_MODE) {
							DataLogger.debug("[createActivityData] add new or idle pattern");
						}
						Database.getInstance(context).setActivity(data, 0);

					} catch (MemoryException e) {
						e.printStackTrace();
					}
					if (Config.ACTIVITY_TEST_MODE) {
						SysFileManager sysFileManager = SysFileManager.getInstance();
						String now = "[PATTERN] INSERT ACTIVITY, PATTERN CHANGE => timestamp: "
								+ timestamp + ", duration:" + durationTime
								+ ", step:" + stepCount + ", calorie: " + calorie
								+ ", distance: " + distance;
						sysFileManager.writeToBackupFile(now,
								"/sdcard/activity.txt");
						now = "[PATTERN] INSERT ACTIVITY, PATTERN CHANGE: "
								+ DataLogger.printActivity(data);
						sysFileManager.writeToBackupFile(now,
								"/sdcard/activity.txt");
					}
				}
			} else {
				// No row exists yet in this interval, so the pattern marker becomes its first row.
				ActivityData data = new ActivityData();
				data.setTimestamp(timestamp);
				data.setStep(stepCount);
				data.setCalories(calorie);
				data.setDistance(distance);
				data.setDuration(durationTime);
				data.setPatternType(deteced_pattern_type);
				data.setPatternDetail(0);
				data.setPatternLevel(PatternUtils.getPatternLevel(
						deteced_pattern_type, 0));
				data.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
				try {
					Database.getInstance(context).setActivity(data, 0);
				} catch (MemoryException e) {
					e.printStackTrace();
				}
				if (Config.ACTIVITY_TEST_MODE) {
					SysFileManager sysFileManager = SysFileManager
							.getInstance();
					String now = "[PATTERN] INSERT ACTIVITY, TIME CHANGE => timestamp: "
							+ timestamp + ", duration:" + durationTime
							+ ", step:" + stepCount + ", calorie: " + calorie
							+ ", distance: " + distance;
					sysFileManager.writeToBackupFile(now,
							"/sdcard/activity.txt");
					now = "[PATTERN] UPDATE ACTIVITY: "
							+ DataLogger.printActivity(data);
					sysFileManager.writeToBackupFile(now,
							"/sdcard/activity.txt");
				}
			}
		} else if (stepCount > 0 && distance == 0 && calorie == 0 && deteced_pattern_type == 0) {
			// The profile supplies the height, weight and gender needed to derive calories and
			// distance, because this branch receives steps only.
			Person person = getPerson(context);

			// The scan below depends on these rows coming in ascending timestamp order, so that
			// the row just before the first later one is the row the event falls into.
			ActivityData[] activityDataArray = Database.getInstance(context)
					.getAscActivity(startTime, endtime, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
			if (activityDataArray != null) {
				boolean isValid = false;
				int i = 0;
				// Stops at the first row later than the event; the steps belong to the row before
				// it. With rows at 10:01 and 10:03, an event at 10:02 stops at i=1 and updates the
				// 10:01 row. An event at 10:04 finds no later row, leaves i at 2 and isValid
				// false, and the 10:03 row is updated below. An event at 10:00:30 stops at i=0.
				for (i = 0; i < activityDataArray.length; i++) {
					if (activityDataArray[i].getTimestamp() > timestamp) {
						if (i == 0) {
							// before the first record: take the pattern of the previous interval
							long prevStartTime = startTime - 300000L;
							long prevEndtime = endtime - 300000L;
							ActivityData prevData = Database
									.getInstance(context)
									.getRecentActivity(prevStartTime, prevEndtime, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
							int deteced_pattern_type_2 = 0;
							if (prevData != null) {
								deteced_pattern_type_2 = prevData.getPatternType();
							}

							// Calories depend on the inherited pattern type, while distance
							// depends only on gender, step count and height.
							double stepCalories = ActivityUtils
									.getCaloriesForSteps(person.getHeight(),
											person.getWeight(), stepCount,
											deteced_pattern_type_2);

							double stepDistance = ActivityUtils
									.getDistanceForSteps(person.getGender(),
											stepCount, person.getHeight());

							// Inserted at the event time with zero duration, ahead of the
							// interval's existing rows rather than merged into them.
							ActivityData newData = new ActivityData();
							newData.setTimestamp(timestamp);
							newData.setStep(stepCount);
							newData.setDistance(stepDistance);
							newData.setCalories(stepCalories);
							newData.setDuration(0);
							newData.setPatternType(deteced_pattern_type_2);
							newData.setPatternDetail(0);
							newData.setPatternLevel(PatternUtils
									.getPatternLevel(deteced_pattern_type_2, 0));
							newData.setTimezone(TimeZone.getDefault().getID());
							newData.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
							try {
								Database.getInstance(context).setActivity(
										newData, 0);
							} catch (MemoryException e) {
								e.printStackTrace();
							}

							if (Config.ACTIVITY_TEST_MODE) {
								SysFileManager sysFileManager = SysFileManager
										.getInstance();
								String now = "[ACTIVITY] INSERT ACTIVITY, TIME CHANGE => timestamp: "
										+ timestamp
										+ ", duration:"
										+ durationTime
										+ ", step:"
										+ stepCount
										+ ", calorie: "
										+ calorie
										+ ", distance: "
										+ distance;
								sysFileManager.writeToBackupFile(now,
										"/sdcard/activity.txt");
								now = "[ACTIVITY] UPDATE ACTIVITY: "
										+ DataLogger.printActivity(newData);
								sysFileManager.writeToBackupFile(now,
										"/sdcard/activity.txt");
							}
							isValid = true;
							break;
						}
						// Copies the earlier row's timestamp, sensor, timezone and input time, so
						// the update keeps that row's identity and changes only its totals and
						// duration.
						ActivityData data = new ActivityData();
						data.setTimestamp(activityDataArray[i - 1]
								.getTimestamp());
						data.setPatternType(activityDataArray[i - 1]
								.getPatternType());
						data.setPatternLevel(activityDataArray[i - 1]
								.getPatternLevel());
						data.setPatternDetail(activityDataArray[i - 1]
								.getPatternDetail());

						int type = activityDataArray[i - 1].getPatternType();
						double stepCalories = ActivityUtils
								.getCaloriesForSteps(person.getHeight(),
										person.getWeight(), stepCount, type);

						double stepDistance = ActivityUtils
								.getDistanceForSteps(person.getGender(),
										stepCount, person.getHeight());
						// Duration is replaced, not added: it becomes the gap from the row's start
						// to this event. A row at 10:01:00 and an event at 10:02:30 give 90000 ms.
						long time_duration = timestamp
								- activityDataArray[i - 1].getTimestamp();

						// Totals accumulate. For example, a row with 40 steps and an event of 12
						// steps store 52 steps, and calories and distance grow the same way.
						data.setCalories(activityDataArray[i - 1].getCalories()
								+ stepCalories);
						data.setDistance(activityDataArray[i - 1]
								.getDistance()
								+ stepDistance);
						data.setStep(activityDataArray[i - 1].getStep()
								+ stepCount);
						data.setDuration(time_duration);
						data.setSensorID(activityDataArray[i - 1].getSensorID());
						data.setTimezone(activityDataArray[i - 1].getTimezone());
						data.setInputTime(activityDataArray[i - 1]
								.getInputTime());
						try {
							Database.getInstance(context).updateActivity(data);
						} catch (MemoryException e) {
							e.printStackTrace();
						}

						if (Config.ACTIVITY_TEST_MODE) {
							SysFileManager sysFileManager = SysFileManager
									.getInstance();
							String now = "[ACTIVITY] UPDATE ACTIVITY => timestamp: "
									+ timestamp
									+ ", duration:"
									+ durationTime
									+ ", step:"
									+ stepCount
									+ ", calorie: "
									+ calorie
									+ ", distance: " + distance;
							sysFileManager.writeToBackupFile(now,
									"/sdcard/activity.txt");
							now = "[ACTIVITY] UPDATE ACTIVITY: "
									+ DataLogger.printActivity(data);
							sysFileManager.writeToBackupFile(now,
									"/sdcard/activity.txt");
						}
						isValid = true;
						break;
					}
				}

				// The loop ran to the end, so i equals the array length and i - 1 is the last,
				// latest row of the interval.
				if (isValid == false) {
					// it is after last data
					ActivityData data = new ActivityData();
					data.setTimestamp(activityDataArray[i - 1].getTimestamp());
					data.setPatternType(activityDataArray[i - 1]
							.getPatternType());
					data.setPatternLevel(activityDataArray[i - 1]
							.getPatternLevel());
					data.setPatternDetail(activityDataArray[i - 1]
							.getPatternDetail());

					int type = activityDataArray[i - 1].getPatternType();
					double stepCalories = ActivityUtils.getCaloriesForSteps(
							person.getHeight(), person.getWeight(), stepCount,
							type);

					double stepDistance = ActivityUtils
							.getDistanceForSteps(person.getGender(),
									stepCount, person.getHeight());
					long time_duration = timestamp
							- activityDataArray[i - 1].getTimestamp();

					data.setCalories(activityDataArray[i - 1].getCalories()
							+ stepCalories);
					data.setDistance(activityDataArray[i - 1].getDistance()
							+ stepDistance);
					data.setStep(activityDataArray[i - 1].getStep() + stepCount);
					data.setDuration(time_duration);
					data.setSensorID(activityDataArray[i - 1].getSensorID());
					data.setTimezone(activityDataArray[i - 1].getTimezone());
					data.setInputTime(activityDataArray[i - 1].getInputTime());
					try {
						Database.getInstance(context).updateActivity(data);
					} catch (MemoryException e) {
						e.printStackTrace();
					}

					if (Config.ACTIVITY_TEST_MODE) {
						SysFileManager sysFileManager = SysFileManager
								.getInstance();
						String now = "[ACTIVITY] UPDATE ACTIVITY => timestamp: "
								+ timestamp + ", duration:" + durationTime
								+ ", step:" + stepCount + ", calorie: "
								+ calorie + ", distance: " + distance;
						sysFileManager.writeToBackupFile(now,
								"/sdcard/activity.txt");
						now = "[ACTIVITY] UPDATE ACTIVITY: "
								+ DataLogger.printActivity(data);
						sysFileManager.writeToBackupFile(now,
								"/sdcard/activity.txt");
					}
				}
			} else {
				// there is no data
				long prevStartTime = startTime - 300000L;
				// Same previous-window pattern lookup as the i == 0 case, used here because the
				// interval has no rows at all.
				long prevEndtime = endtime - 300000L;
				ActivityData prevData = Database
						.getInstance(context)
						.getRecentActivity(prevStartTime, prevEndtime, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
				int deteced_pattern_type_2 = 0;
				if (prevData != null) {
					deteced_pattern_type_2 = prevData.getPatternType();
				}

				double stepCalories = ActivityUtils.getCaloriesForSteps(
						person.getHeight(), person.getWeight(), stepCount,
						deteced_pattern_type_2);

				double stepDistance = ActivityUtils.getDistanceForSteps(
						person.getGender(), stepCount, person.getHeight());

				ActivityData newData = new ActivityData();
				newData.setTimestamp(timestamp);
				newData.setStep(stepCount);
				newData.setDistance(stepDistance);
				newData.setCalories(stepCalories);
				newData.setDuration(0);
				newData.setPatternType(deteced_pattern_type_2);
				newData.setPatternDetail(0);
				newData.setPatternLevel(PatternUtils.getPatternLevel(
						deteced_pattern_type_2, 0));
				newData.setTimezone(TimeZone.getDefault().getID());
				newData.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
				try {
					Database.getInstance(context).setActivity(newData, 0);
				} catch (MemoryException e) {
					e.printStackTrace();
				}

				if (Config.ACTIVITY_TEST_MODE) {
					SysFileManager sysFileManager = SysFileManager
							.getInstance();
					String now = "[ACTIVITY] INSERT ACTIVITY, TIME CHANGE => timestamp: "
							+ timestamp + ", duration:" + durationTime
							+ ", step:" + stepCount + ", calorie: " + calorie
							+ ", distance: " + distance;
					sysFileManager.writeToBackupFile(now,
							"/sdcard/activity.txt");
					now = "[ACTIVITY] UPDATE ACTIVITY: "
							+ DataLogger.printActivity(newData);
					sysFileManager.writeToBackupFile(now,
							"/sdcard/activity.txt");
				}
			}
		} else if (stepCount > 0 && distance > 0 && calorie > 0) {
			ActivityData data = Database.getInstance(context)
					.getRecentActivity(startTime, endtime, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);

			if (data != null) {
				// A different pattern starts a fresh row at the event time instead of mixing two
				// patterns' totals in one row.
				if (deteced_pattern_type != data.getPatternType()) {
					// add a new row
					data = new ActivityData();
					data.setTimestamp(timestamp);
					data.setStep(stepCount);
					data.setDistance(distance);
					data.setCalories(calorie);
					data.setDuration(durationTime);
					data.setPatternType(deteced_pattern_type);
					data.setPatternDetail(0);
					data.setPatternLevel(PatternUtils.getPatternLevel(
							deteced_pattern_type, 0));
					data.setTimezone(TimeZone.getDefault().getID());
					data.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);

					try {
						Database.getInstance(context).setActivity(data, 0);
					} catch (MemoryException e) {
						e.printStackTrace();
					}

					if (Config.ACTIVITY_TEST_MODE) {
						SysFileManager sysFileManager = SysFileManager
								.getInstance();
						String now = "[STEP COUNTER] INSERT ACTIVITY, PATTERN CHANGE => timestamp: "
								+ timestamp
								+ ", duration:"
								+ durationTime
								+ ", step:"
								+ stepCount
								+ ", calorie: "
								+ calorie
								+ ", distance: " + distance;
						sysFileManager.writeToBackupFile(now,
								"/sdcard/activity.txt");
						now = "[STEP COUNTER] INSERT ACTIVITY, PATTERN CHANGE: "
								+ DataLogger.printActivity(data);
						sysFileManager.writeToBackupFile(now,
								"/sdcard/activity.txt");
					}
				} else {
					// The absolute value is taken because the event may precede the row's own
					// timestamp. A row at 10:03:00 and an event at 10:02:00 give -60000, which
					// becomes 60000.
					durationTime = timestamp - data.getTimestamp();
					if (durationTime < 0) {
						durationTime *= (-1);
					}
					// Adds to the stored totals. The pattern fields are rewritten with the same
					// type, and the timezone is refreshed to the device default.
					data.setStep(data.getStep() + stepCount);
					data.setDistance(data.getDistance() + distance);
					data.setCalories(data.getCalories() + calorie);
					data.setDuration(durationTime);

					data.setPatternType(deteced_pattern_type);
					data.setPatternDetail(0);
					data.setPatternLevel(PatternUtils.getPatternLevel(
							deteced_pattern_type, 0));
					data.setTimezone(TimeZone.getDefault().getID());

					try {
						Database.getInstance(context).updateActivity(data);
					} catch (MemoryException e) {
						e.printStackTrace();
					}

					if (Config.ACTIVITY_TEST_MODE) {
						SysFileManager sysFileManager = SysFileManager
								.getInstance();
						String now = "[STEP COUNTER] UPDATE ACTIVITY => timestamp: "
								+ timestamp
								+ ", duration:"
								+ durationTime
								+ ", step:"
								+ stepCount
								+ ", calorie: "
								+ calorie
								+ ", distance: " + distance;
						sysFileManager.writeToBackupFile(now,
								"/sdcard/activity.txt");
						now = "[STEP COUNTER] UPDATE ACTIVITY: "
								+ DataLogger.printActivity(data);
						sysFileManager.writeToBackupFile(now,
								"/sdcard/activity.txt");
					}
				}
			} else {
				// No row in the interval yet; inserted with the supplied metrics and zero
				// duration.
				ActivityData newData = new ActivityData();
				newData.setTimestamp(timestamp);
				newData.setStep(stepCount);
				newData.setCalories(calorie);
				newData.setDistance(distance);
				newData.setDuration(durationTime);
				newData.setPatternType(deteced_pattern_type);
				newData.setPatternDetail(0);
				newData.setPatternLevel(PatternUtils.getPatternLevel(
						deteced_pattern_type, 0));
				newData.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
				try {
					Database.getInstance(context).setActivity(newData, 0);
				} catch (MemoryException e) {
					e.printStackTrace();
				}

				if (Config.ACTIVITY_TEST_MODE) {
					SysFileManager sysFileManager = SysFileManager
							.getInstance();
					String now = "[STEP COUNTER] INSERT ACTIVITY, TIME CHANGE => timestamp: "
							+ timestamp + ", duration:" + durationTime
							+ ", step:" + stepCount + ", calorie: " + calorie
							+ ", distance: " + distance;
					sysFileManager.writeToBackupFile(now,
							"/sdcard/activity.txt");
					now = "[STEP COUNTER] UPDATE ACTIVITY: "
							+ DataLogger.printActivity(newData);
					sysFileManager.writeToBackupFile(now,
							"/sdcard/activity.txt");
				}
			}
		}
	}
	
	/**
	 * Update BiKE data record
	 * @param context
	 * @param timestamp
	 * @param durationTime
	 */
	public static void updateBikeData(Context context, long timestamp, long durationTime){
		// update the latest record 
		Person person = getPerson(context);
		// Every bike record is stored with the fixed pattern type 4.
		int deteced_pattern_type = 4;
		// Calories, distance and steps are derived from the duration as passed in, before the
		// clamping below, so a shortened stored duration does not shrink these metrics.
		double calorie = ActivityUtils.getCaloriesForBike(person.getWeight(), durationTime);

		double distance = ActivityUtils.getDistanceForBike(durationTime);
		int stepCount = ActivityUtils.getStepsForBike(person.getHeight(), person.getWeight(), calorie);	
		
		// The latest stored activity relative to the event sets an upper bound for the duration.
		ActivityData latest_data = Database.getInstance(context).getLastActivity(timestamp);
		if (latest_data != null) {
			long lasttime = latest_data.getTimestamp();	
			// Clamps the duration to the gap up to that activity, floored at zero. With lasttime
			// 60000 ms after timestamp and a duration of 120000, the stored duration becomes
			// 60000. A lasttime before timestamp gives a negative gap, which is clamped to 0.
			if (lasttime - timestamp < durationTime ){
				durationTime = lasttime - timestamp;
				if (durationTime < 0 ) durationTime = 0;
			}
			if (Config.ACTIVITY_TEST_MODE){
				SysFileManager sysFileManager = SysFileManager.getInstance();
				String now = "[LATEST]=> timestamp: " + timestamp + ", newduration:" + durationTime + ", lasttime: " + lasttime;
				sysFileManager.writeToBackupFile(now, "/sdcard/activity.txt");
			}
		} else { 
			// this data is first one!
			long currenttime = Calendar.getInstance().getTimeInMillis();
			// Without a prior activity, the bound is the current time, but with ten minutes
			// (600000 ms) of slack. If 100000 ms have elapsed, a duration of 800000 exceeds 700000
			// and becomes 100000, while 650000 does not and is kept, even though it exceeds the
			// elapsed time.
			if (currenttime - timestamp + 600000 < durationTime ){
				durationTime = currenttime - timestamp;
				if (durationTime < 0 ) durationTime = 0;
			}
			if (Config.ACTIVITY_TEST_MODE){
				SysFileManager sysFileManager = SysFileManager.getInstance();
				String now = "[LATEST-NULL]=> timestamp: " + timestamp + ", newduration:" + durationTime
						+ ", step:" + stepCount
						+ ", calorie: " + calorie
						+ ", distance: " + distance;
				sysFileManager.writeToBackupFile(now, "/sdcard/activity.txt");
			}			
		}
	
		// The merge step adds this duration to any existing row of the event's interval.
		createActivityDataForBike(context, timestamp, durationTime, stepCount, calorie, distance, deteced_pattern_type);			
	}
	
	
	
	/**
	 * End BIKE data record
	 * @param context
	 * @param timestamp
	 * @param durationTime
	 */
	public static void endBikeData(Context context, long timestamp, long durationTime){
		// update the latest record 
		Person person = getPerson(context);
		// Same derivation as updateBikeData, including computing the metrics from the unclamped
		// duration.
		int deteced_pattern_type = 4;
		double calorie = ActivityUtils.getCaloriesForBike(person.getWeight(), durationTime);
		double distance = ActivityUtils.getDistanceForBike(durationTime);
		int stepCount = ActivityUtils.getStepsForBike(person.getHeight(), person.getWeight(), calorie);	
		
		ActivityData latest_data = Database.getInstance(context).getLastActivity(timestamp);
		if (latest_data != null) {
			long lasttime = latest_data.getTimestamp();	
			if (lasttime - timestamp < durationTime ){
				durationTime = lasttime - timestamp;
				if (durationTime < 0 ) durationTime = 0;
			}
			if (Config.ACTIVITY_TEST_MODE){
				SysFileManager sysFileManager = SysFileManager.getInstance();
				String now = "[LATEST-END]=> timestamp: " + timestamp + ", newduration:" + durationTime + ", lasttime: " + lasttime;
				sysFileManager.writeToBackupFile(now, "/sdcard/activity.txt");
			}
		} else { 
			// this data is first one!
			long currenttime = Calendar.getInstance().getTimeInMillis();
			// Unlike updateBikeData there is no ten-minute slack: any duration longer than the
			// time elapsed since the event is cut to the elapsed time, and to zero if the event
			// lies in the future.
			if (currenttime - timestamp < durationTime ){
				durationTime = currenttime - timestamp;
				if (durationTime < 0) durationTime = 0;
			}
			if (Config.ACTIVITY_TEST_MODE){
				SysFileManager sysFileManager = SysFileManager.getInstance();
				String now = "[LATEST-END-NULL]=> timestamp: " + timestamp + ", newduration:" + durationTime
						+ ", step:" + stepCount
						+ ", calorie: " + calorie
						+ ", distance: " + distance;
				sysFileManager.writeToBackupFile(now, "/sdcard/activity.txt");
			}	
		}
		
		createActivityDataForBike(context, timestamp, durationTime, stepCount, calorie, distance, deteced_pattern_type);	
	}
	
	/**
	 * Merges bike metrics into the most recent step-counter row of the event's five-minute
	 * interval, or inserts one. Unlike the step branches of createActivityData, duration is added
	 * rather than recomputed, and the row's pattern is overwritten whatever it was before.
	 */
	private static void createActivityDataForBike(Context context, long timestamp, long duration, int stepCount, double calorie, double distance, int pattern_type){
		//  get current time interval
		long eventTime = timestamp;		
		
		long endtime = CalendarUtils.getEndTimeOfInterval(eventTime, 5);
		long startTime = endtime - 300000L;	
		
		ActivityData data = Database.getInstance(context).getRecentActivity(startTime, endtime, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
		if (data != null) {
			data.setStep(data.getStep() + stepCount);
			data.setDistance(data.getDistance() + distance);
			data.setCalories(data.getCalories() + calorie);
			// Running sum. A row already holding 60000 ms that receives 30000 ms stores 90000 ms.
			data.setDuration(data.getDuration() + duration);
			
			data.setPatternType(pattern_type);
			data.setPatternDetail(0);
			data.setPatternLevel(PatternUtils.getPatternLevel(pattern_type, 0));
			data.setTimezone(TimeZone.getDefault().getID());				
			try {
				Database.getInstance(context).updateActivity(data);
			} catch (MemoryException e) {
				e.printStackTrace();
			}			
		} else {
			// First row of the interval, timestamped at the event, with the supplied metrics and
			// duration.
			data = new ActivityData();
			data.setTimestamp(timestamp);
			data.setStep(stepCount);
			data.setCalories(calorie);
			data.setDistance(distance);
			data.setDuration(duration);
			data.setPatternType(pattern_type);
			data.setPatternLevel(PatternUtils.getPatternLevel(pattern_type, 0));
			data.setTimezone(TimeZone.getDefault().getID());
			data.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
			try {
				Database.getInstance(context).setActivity(data, 0);
			} catch (MemoryException e) {
				e.printStackTrace();
			}			
		}		
		
		// Logs whichever object was written, either the merged row or the new one.
		if(Config.ACTIVITY_TEST_MODE) {
			SysFileManager sysFileManager = SysFileManager.getInstance();
			String now = "[BIKE]=> timestamp: " + timestamp + ", duration:" + duration
					+ ", step:" + stepCount
					+ ", calorie: " + calorie
					+ ", distance: " + distance;
			sysFileManager.writeToBackupFile(now, "/sdcard/activity.txt");
			now = "[BIKE] UPDATE ACTIVITY: " + DataLogger.printActivity(data);
			sysFileManager.writeToBackupFile(now, "/sdcard/activity.txt");	
		}			
	}
	
	
	/**
	 * Inserts one motion-counter record with the given count, zero duration and motion type 0. The
	 * debug line runs only after a successful insert and is not gated by Config.DEBUG_MODE.
	 */
	public static void createRopeData(Context context, long timestamp, int stepCount){
		MotionCounterData data = new MotionCounterData();
		data.setTimestamp(timestamp);
		data.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
		data.setCount(stepCount);
		data.setDuration(0);
		data.setMotionType(0);
		data.setTimezone(TimeZone.getDefault().getID());
		
		try {
			Database.getInstance(context).setMotionCounter(data, 0);
			DataLogger.debug(TAG + "[createRopeData]");
		} catch (MemoryException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Builds a fresh record instead of reading the stored one. This method sums nothing itself and
	 * hands the given count and duration, with the timestamp and sensor id, to
	 * updateMotionCounter.
	 */
	public static void updateRopeData(Context context, long timestamp, long duration, int stepCount){
		MotionCounterData data = new MotionCounterData();
		data.setTimestamp(timestamp);
		data.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
		data.setCount(stepCount);
		data.setDuration(duration);
		data.setMotionType(0);
		data.setTimezone(TimeZone.getDefault().getID());
		try {
			Database.getInstance(context).updateMotionCounter(data);
			DataLogger.debug(TAG + "[updateRopeData]");
		} catch (MemoryException e) {
			e.printStackTrace();
		}		
	}	
	
}
