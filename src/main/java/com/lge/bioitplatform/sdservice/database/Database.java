/*
 * Acts as a process-wide facade over the service's health-data tables. One instance, created
 * lazily by getInstance, owns a data-access object per table and forwards reads, writes, deletes
 * and sync-flag updates to it. Most writes first call SysUtil.checkMemoryFull and throw
 * MemoryException, so callers must handle a full store. Activity writes also validate the record,
 * trim an overlapping step-counter record and keep the derived ActivityView table in step, and
 * activity deletes rebuild the affected view rows. A receiver registered at construction starts
 * background threads that walk backwards month by month, moving old tables into new ones and
 * regenerating ActivityView and goal achievements, saving progress in preferences so a later run
 * can resume.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.algorithm.goal.GoalUtils;
import com.lge.bioitplatform.sdservice.algorithm.track.TrackUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.bio.ChallengeGoalData;
import com.lge.bioitplatform.sdservice.data.bio.DeviceData;
import com.lge.bioitplatform.sdservice.data.bio.ECGData;
import com.lge.bioitplatform.sdservice.data.bio.EventData;
import com.lge.bioitplatform.sdservice.data.bio.GSRData;
import com.lge.bioitplatform.sdservice.data.bio.HRVData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.bio.MotionData;
import com.lge.bioitplatform.sdservice.data.bio.PPGData;
import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterData;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.bio.TempActivityData;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.bio.TrackList;
import com.lge.bioitplatform.sdservice.data.common.Buddy;
import com.lge.bioitplatform.sdservice.data.common.CalendarData;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementRatio;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.SensorLog;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.exception.ServerException;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.PatternUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Database {
	private static final String TAG = Database.class.getSimpleName() + "::";

	private static final int DATA_TYPE_NONE = -1;

	/**
	 * Context captured from the first getInstance call and kept for the life of the singleton;
	 * every DAO, preference access, content-resolver notification and broadcast in this class goes
	 * through it.
	 */
	private Context mContext;

	/*
	 * DAO Instance
	 */

	private DB_Activity activity;
	private DB_ActivityAlarm activityAlarm;
	/**
	 * Derived table built from Activity and Track rows; setActivity, updateActivity and
	 * deleteActivity each write it alongside Activity so the two stay in step.
	 */
	private DB_ActivityView activityView;
	private DB_Sleep sleep;
	private DB_SleepDetail sleepDetail;
	private DB_HeartRate heartRate;
	private DB_Stress stress;
	private DB_GSR gsr;
	private DB_Temperature temperature;
	private DB_ECG ecg;
	private DB_Motion motion;
	private DB_MotionCounter motionCounter;
	private DB_PPG ppg;
	private DB_Event event;
	private DB_HRV hrv;
	private DB_BloodPressure bp;
	private DB_BloodGlucose bg;
	private DB_Composition composition;
	private DB_PulseOximeter po;
	private DB_Track track;
	private DB_TrackDetail trackDetail;
	private DB_Ranking ranking;
	/**
	 * DB_Sensor instance behind the sensor-registration methods (setRegisterSensor, getSensorInfo
	 * and the rest of that section); it is a different DAO from db_device below.
	 */
	private DB_Sensor device;
	private DB_SensorLog sensorLog;
	/**
	 * setManualData declares a local Person named person, which hides this field inside that
	 * method; that method reaches the DAO only through getPersonInfo.
	 */
	private DB_Person person;
	private DB_DisplayUnit displayUnit;
	private DB_SyncOption syncOption;
	/**
	 * setGoal's parameter is also named goal, which is why those methods write this.goal to reach
	 * the field.
	 */
	private DB_Goal goal;
	private DB_GoalAchievement goalAchievement;
	private DB_Buddy buddy;
	private DB_ChallengeGoal challengeGoal;

	private DB_TempActivity tempActivity;
	/**
	 * DB_Device instance behind setDevice, getDevice, updateDevice and the device deletes at the
	 * end of the class; unrelated to the device field above.
	 */
	private DB_Device db_device;

	/* Field for singleton */
	private static Database instance = null;
	/**
	 * Guards registerReceiver so the receiver is registered at most once per instance; nothing in
	 * this class ever sets it back to false or unregisters the receiver.
	 */
	private boolean mIsRegisteredReceiver = false;

	/**
	 * Leaves the context and every DAO null; only the private constructor below builds a usable
	 * instance, and getInstance calls only that one.
	 */
	protected Database() {
	}

	/**
	 * Builds every DAO from the same context and then registers the migration receiver; runs once,
	 * from getInstance.
	 */
	private Database(Context context) {
		mContext = context;

		activity = new DB_Activity(context);
		activityAlarm = new DB_ActivityAlarm(context);
		activityView = new DB_ActivityView(context);
		sleep = new DB_Sleep(context);
		sleepDetail = new DB_SleepDetail(context);
		heartRate = new DB_HeartRate(context);
		stress = new DB_Stress(context);
		gsr = new DB_GSR(context);
		temperature = new DB_Temperature(context);
		ecg = new DB_ECG(context);
		motion = new DB_Motion(context);
		motionCounter = new DB_MotionCounter(context);
		ppg = new DB_PPG(context);
		event = new DB_Event(context);
		hrv = new DB_HRV(context);
		bp = new DB_BloodPressure(context);
		bg = new DB_BloodGlucose(context);
		composition = new DB_Composition(context);
		po = new DB_PulseOximeter(context);
		track = new DB_Track(context);
		trackDetail = new DB_TrackDetail(context);
		ranking = new DB_Ranking(context);
		device = new DB_Sensor(context);
		sensorLog = new DB_SensorLog(context);
		person = new DB_Person(context);
		displayUnit = new DB_DisplayUnit(context);
		syncOption = new DB_SyncOption(context);
		goal = new DB_Goal(context);
		goalAchievement = new DB_GoalAchievement(context);
		buddy = new DB_Buddy(context);

		challengeGoal = new DB_ChallengeGoal(context);
		tempActivity = new DB_TempActivity(context);

		db_device = new DB_Device(context);

		// Registration comes last, after every DAO field is assigned, because the receiver's
		// handlers start threads that read and write through those DAOs.
		registerReceiver();
	}

	/**
	 * Lazily creates the singleton under the class lock, so concurrent first calls still build one
	 * instance; the context passed on any later call is ignored.
	 */
	public synchronized static Database getInstance(Context context) {
		if (instance == null) {
			instance = new Database(context);
		}
		return instance;
	}

	/**
	 * Listens for the reconstruction and migration intents through
	 * SysUtil.registerReceiverForThisApp; the flag turns repeated calls into no-ops.
	 */
	private void registerReceiver() {
		if (!mIsRegisteredReceiver) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.INTENT_RECONSTRUCTION");
			intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.INTENT_MIGRATION");
			SysUtil.registerReceiverForThisApp(mContext, receiver, intentFilter);
			mIsRegisteredReceiver = true;
		}
	}

	/**
	 * Stores a manually entered activity for the span from start to end: duration is truncated to
	 * whole minutes, calories come from a per-pattern rate times weight times minutes, and steps
	 * and distance are derived from those calories. With no stored Person, nothing is written.
	 */
	public void setManualData(long start, long end, int type, int sensor) {
		double calories = 0, distance = 0;
		int step = 0, minute = 0;
		Person person = getPersonInfo();

		if (person == null) {
			return;
		}
		// Integer division drops partial minutes: 150,000 ms gives 2 minutes, and any span under
		// 60,000 ms gives 0 minutes, so the calories computed below are 0.
		minute = (int) ((end - start) / 60000);
		DataLogger.debug(TAG + "[setManualData] start: " + start + ", end: " + end + ", pattern : "
				+ type + " / " + sensor + ", minute: " + minute);
		// Worked example with a hypothetical rate: a PatternUtils rate of 0.1, a weight of 60 and
		// 30 minutes give 0.1 × 60 × 30 = 180 calories.
		calories = getCaloriesForManualInput(minute, type, sensor, person.getWeight());
		step = ActivityUtils.getStepsForCalorie(person.getHeight(), person.getWeight(), calories, 2);
		distance = ActivityUtils.getDistanceForCalorie(person.getWeight(), calories, 2);

		// type becomes the pattern type and sensor the pattern detail; the stored sensor ID is
		// always the manual-input one, set inside createActivityData.
		createActivityData(start, end, step, calories, distance, type, sensor);
	}

	/**
	 * Removes no rows; instead it writes a zero-valued manual record spanning the same range
	 * (steps, calories, distance, pattern and detail all 0) through the normal setActivity path.
	 */
	public void deleteManualData(long start, long end) {
		DataLogger.debug(TAG + "[delete] start: " + CalendarUtils.convertTimestampToString(start)
				+ ", end: " + CalendarUtils.convertTimestampToString(end));

		createActivityData(start, end, 0, 0, 0, 0, 0);
	}

	/**
	 * Replaces a manual entry by zeroing the original range and then writing the adjusted one; if
	 * no Person is stored, setManualData returns early and only the zeroing takes effect.
	 */
	public void adjustManualData(long originStart, long originEnd, long adjustStart,
			long adjustEnd, int type, int sensor) {
		DataLogger.debug(TAG + "[adjust] start: " + CalendarUtils.convertTimestampToString(originStart)
				+ ", end: " + CalendarUtils.convertTimestampToString(originEnd));

		deleteManualData(originStart, originEnd);

		setManualData(adjustStart, adjustEnd, type, sensor);
	}

	/**
	 * Calories = rate for the pattern/sensor pair × weight × minutes; weight is used in whatever
	 * unit Person stores it, with no conversion here.
	 */
	private double getCaloriesForManualInput(int minute, int pattern, int sensor, double weight) {
		double calValue = PatternUtils.getActivityCalValue(pattern, sensor);
		return calValue * weight * minute;
	}

	/**
	 * Builds a manual ActivityData with duration end − start, the default time zone's ID and the
	 * current time as input time, then stores it through setActivity with policy 0, so validation,
	 * overlap trimming and the view write all apply.
	 */
	private void createActivityData(long start, long end, int step, double calories, double distance,
			int pattern, int sensor) {
		ActivityData activityData = new ActivityData();
		activityData.setTimestamp(start);
		activityData.setStep(step);
		activityData.setDistance(distance);
		activityData.setCalories(calories);
		activityData.setDuration(end - start);
		activityData.setPatternType(pattern);
		activityData.setPatternDetail(sensor);
		// Pattern level is derived from the type and detail set just above, so those two setters
		// must run before this line.
		activityData.setPatternLevel(PatternUtils.getPatternLevel(activityData.getPatternType(),
				activityData.getPatternDetail()));
		activityData.setTimezone(TimeZone.getDefault().getID());
		activityData.setInputTime(Calendar.getInstance().getTimeInMillis());
		// sensor ID of manual input
		activityData.setSensorID(Constant.SENSOR_ID_MANUAL);

		// A MemoryException is printed and not rethrown, so callers of setManualData,
		// deleteManualData and adjustManualData never see a storage-full failure.
		try {
			setActivity(activityData, 0);
		} catch (MemoryException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the two intents registered in registerReceiver. Each branch saves today's
	 * start-of-day as the resume point and sets its state flag to 1 before starting the worker
	 * thread, which then works backwards from that point.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A null intent or a null or empty action is ignored.
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			if (action == null || action.length() == 0) {
				return;
			}

			// Resetting reconstruct_timestamp to today's start makes ReconstructThread begin with
			// today; through makeActivityViewFromExistTable, that first range also clears
			// ActivityView and goal achievements before rebuilding.
			if (action.equals("com.lge.bioitplatform.sdservice.intent.INTENT_RECONSTRUCTION")) {
				long timestamp = Calendar.getInstance().getTimeInMillis();
				long recentTimestamp = CalendarUtils.getStartTimeOfDayInMillis(timestamp);
				Preference.putLong(mContext, "reconstruct_timestamp", recentTimestamp);
				Preference.putInt(mContext, "reconstruct_state", 1);
				reconstruct();
			}
			// The migration branch follows the same pattern; MigrationThread itself returns at
			// once if migration is already recorded as complete, so a repeated intent only
			// rewrites the preferences.
			if (action.equals("com.lge.bioitplatform.sdservice.intent.INTENT_MIGRATION")) {
				long timestamp = Calendar.getInstance().getTimeInMillis();
				long recentTimestamp = CalendarUtils.getStartTimeOfDayInMillis(timestamp);
				Preference.putLong(mContext, "migration_timestamp", recentTimestamp);
				Preference.putInt(mContext, "migration_state", 1);
				migration();
			}
		}
	};

	/**
	 * Rejects activity records with impossible values: non-manual records longer than 6 hours,
	 * negative durations, negative step, calorie or distance values, timestamps before the
	 * year-2000 boundary, and non-manual records at 6.5 steps per second or faster. Manual records
	 * are exempt from the duration cap and the speed check. Each rejection is logged and returns
	 * false.
	 */
	public boolean isAvailableActivityData(ActivityData data) {
		float stepSpeed = 0;
		// 6 hours = 21,600,000 ms.
		long limit = TimeUnit.HOURS.toMillis(6L);

		if (data.getSensorID() != Constant.SENSOR_ID_MANUAL && data.getDuration() > limit) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - duration : "
						+ data.getDuration());
			}
			return false;
		}
		if (data.getDuration() < 0L) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - duration : "
						+ data.getDuration());
			}
			return false;
		}
		if (data.getStep() < 0 || data.getCalories() < 0.0 || data.getDistance() < 0.0) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - value : "
						+ data.getStep() + " / " + data.getCalories() + " / " + data.getDistance());
			}
			return false;
		}

		// 2000-01-01 00:00:00 UTC
		if (data.getTimestamp() < 946684800000L) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - ts : "
						+ data.getTimestamp());
			}
			return false;
		}

		// Speed is checked only when the duration exceeds Constant.MIN_DURATION_CALC_STEP_SPEED,
		// so very short records are never rejected for a high rate.
		if (data.getSensorID() != Constant.SENSOR_ID_MANUAL
				&& data.getDuration() > Constant.MIN_DURATION_CALC_STEP_SPEED) {
			// Duration is converted to seconds as a float: 4,000 steps over 600,000 ms gives 4000
			// / 600 ≈ 6.67 steps/s and is rejected, while 3,000 steps over the same span gives 5.0
			// and passes.
			stepSpeed = data.getStep() / (data.getDuration() / 1000f);
			// Float.compare(...) >= 0 makes exactly 6.5 steps/s fail as well.
			if (Float.compare(stepSpeed, 6.5f) >= 0) {
				DataLogger.debug(TAG + "[isAvailableActivityData] Out of range - stepSpeed(steps/sec) : "
						+ stepSpeed);
				return false;
			}
		}
		return true;
	}

	/**
	 * Adapts a ContentValues row for the same checks. All six keys must be present, because the
	 * boxed Integer, Long and Double results are unboxed into primitives and a missing key yields
	 * a NullPointerException.
	 */
	public boolean isAvailableActivityData(ContentValues values) {
		int sensorID = values.getAsInteger("sensorID");
		long timestamp = values.getAsLong("timestamp");
		long duration = values.getAsLong("duration");
		int step = values.getAsInteger("step");
		double calories = values.getAsDouble("calories");
		double distance = values.getAsDouble("distance");

		ActivityData data = new ActivityData();
		data.setSensorID(sensorID);
		data.setTimestamp(timestamp);
		data.setDuration(duration);
		data.setStep(step);
		data.setCalories(calories);
		data.setDistance(distance);

		return isAvailableActivityData(data);
	}

	/*********************************************************************************
	 * Activity
	 *********************************************************************************/
	public long setActivityForW3A(ActivityData data, int policy) throws MemoryException {
		// Variant of setActivity: when isExistingFitnessApp finds the package installed, the
		// overlap trim and the ActivityView write are both skipped and only the Activity table is
		// written. Returns -1 for records that fail validation.
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[setActivity]");
		}

		if (!isAvailableActivityData(data)) {
			return -1;
		}
		if (!isExistingFitnessApp()) {
			adjustOverlapActivity(data);
			setActivityView(new ActivityViewData(data), policy);
		}

		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activity.set(data, policy);
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which is the only
	 * way the result stays false. The package manager is queried on every setActivityForW3A call.
	 */
	public boolean isExistingFitnessApp() {
		PackageManager pm = mContext.getPackageManager();
		boolean result = false;
		try {
			pm.getPackageInfo("com.google.android.apps.fitness", PackageManager.GET_META_DATA);
			result = true;
			DataLogger.debug(TAG + "[onCreate] com.google.android.apps.fitness");
		} catch (PackageManager.NameNotFoundException e) {
			DataLogger.debug(TAG + "[onCreate] None fitness app");
		}
		return result;
	}

	/**
	 * Each transfer* method has the same shape: throw MemoryException when SysUtil.checkMemoryFull
	 * reports the store full, otherwise delegate the range to one DAO's transfer and return its
	 * result. moveDatabase calls most of them in a fixed order for each monthly range.
	 */
	public long transferActivity(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferActivity]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activity.transfer(start, end);
	}

	public long transferActivityAlarm(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferActivityAlarm]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activityAlarm.transfer(start, end);
	}

	/**
	 * The goal and person transfers take no range, and moveDatabase does not call them.
	 */
	public long transferGoal() throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferGoal]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return goal.transfer();
	}

	public long transferPerson() throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferPerson]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return person.transfer();
	}

	public long transferTrack(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferTrack]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return track.transfer(start, end);
	}

	public long transferTrackDetail(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferTrackDetail]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return trackDetail.transfer(start, end);
	}

	public long transferBloodGlucose(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferBloodGlucose]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return bg.transfer(start, end);
	}

	public long transferBloodPressure(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferBloodPressure]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return bp.transfer(start, end);
	}

	public long transferDisplayUnit(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferDisplayUnit]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return displayUnit.transfer(start, end);
	}

	public long transferHeartRate(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferHeartRate]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return heartRate.transfer(start, end);
	}

	public long transferMotionCounter(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferMotionCounter]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return motionCounter.transfer(start, end);
	}

	public long transferSleep(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferSleep]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return sleep.transfer(start, end);
	}

	public long transferSleepDetail(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferSleepDetail]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return sleepDetail.transfer(start, end);
	}

	public long transferStress(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferStress]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return stress.transfer(start, end);
	}

	public long transferTemperature(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferTemperature]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return temperature.transfer(start, end);
	}

	public long transferBodyComposition(long start, long end) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[transferBodyComposition]");
		}
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return composition.transfer(start, end);
	}

	/**
	 * Main activity write path: validate, trim an overlapping step-counter record, write the
	 * derived ActivityView row (with change notification), then insert into Activity. Returns -1
	 * without writing anything when validation fails; otherwise returns activity.set's result.
	 */
	public long setActivity(ActivityData data, int policy) throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[setActivity]");
		}

		if (!isAvailableActivityData(data)) {
			return -1;
		}
		// Trimming runs first, so the shortened earlier record is already rewritten in both tables
		// before the new record's view row is added.
		adjustOverlapActivity(data);

		/** set ActivityView table **/
		setActivityView(new ActivityViewData(data), policy);

		// Storage is checked only after the view write above, so a MemoryException here arrives
		// after the view may already hold this record while Activity does not.
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activity.set(data, policy);
	}

	/**
	 * Acts only when both the new record and an overlapping stored record come from the
	 * step-counter sensor ID. The first such overlapping row is shortened so that it ends where
	 * the new record starts. Rows from other sensors are left alone, and at most one row changes
	 * per call.
	 */
	private void adjustOverlapActivity(ActivityData data) throws MemoryException {
		if (data.getSensorID() != Constant.SENSOR_ID_GOOGLE_STEP_COUNTER) {
			return;
		}

		long startTimestamp = data.getTimestamp();
		// Example: a record at 1,200,000 ms lasting 600,000 ms gives the span 1,200,000 to
		// 1,800,000.
		long endTimestamp = data.getTimestamp() + data.getDuration();

		/* check overlapped period */
		ActivityData overlappedActivityData[] = getActivityOverlap(startTimestamp, endTimestamp);
		// A null result means nothing overlaps; an empty array ends the same way, because the loop
		// runs zero times.
		if (overlappedActivityData == null) {
			if (Config.DEBUG_MODE) {
				DataLogger.debug(TAG + "[adjustOverlapActivity] overlapped data does not exist(start: "
						+ startTimestamp + ", end: " + endTimestamp);
			}
			return;
		} else { // overlap data exist.
			for (ActivityData overlappedData : overlappedActivityData) {
				if (overlappedData.getSensorID() != Constant.SENSOR_ID_GOOGLE_STEP_COUNTER) {
					continue;
				} else {
					if (Config.DEBUG_MODE) {
						DataLogger.debug(TAG + "[adjustOverlapActivity] overlapped data exists(start: "
								+ overlappedData.getTimestamp() + ", end: " + overlappedData.getDuration());
					}
				}
				/** cut the overlapped data at the start of the new data **/
				overlappedData.setDuration(startTimestamp - overlappedData.getTimestamp());

				// Example: an existing row starting at 600,000 ms, overlapped by a new row
				// starting at 1,200,000 ms, gets a duration of 600,000 ms. updateActivity then
				// rewrites both its view row and its Activity row.
				updateActivity(overlappedData);
				// Stops after the first matching row, so any further overlapping rows from the
				// same sensor keep their durations.
				break;
			}
		}
	}

	/**
	 * Bulk activity insert: view rows are written one by one first (without notifications, and
	 * skipped silently if the store is full), then the same ContentValues go to Activity in one
	 * bulk call. These rows bypass isAvailableActivityData and overlap trimming.
	 */
	public long setMultiActivity(ContentValues[] values) throws MemoryException {
		/* set ActivityView table */
		setMultiActivityView(values);

		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activity.setBulk(BioDataContract.Activity.CONTENT_URI, values);
	}

	/**
	 * Writes the view first and Activity second; the view update's own storage check can throw
	 * before Activity is touched.
	 */
	public int updateActivity(ActivityData data) throws MemoryException {
		updateActivityView(new ActivityViewData(data));

		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activity.update(data);
	}

	public ActivityData getActivity(long timestamp) {
		return activity.get(timestamp);
	}

	public ActivityData[] getActivity(int sensorType, int policy) {
		return activity.get(sensorType, policy);
	}

	public ActivityData[] getActivity(String selection, String[] selectionArgs) {
		return activity.get(selection, selectionArgs);
	}

	/**
	 * Ascending read: passes -1 and 1 as the trailing arguments to activity.get, and the DAO
	 * applies the ordering.
	 */
	public ActivityData[] getAscActivity(long start, long end, int policy) {
		return activity.get(start, end, policy, -1, 1);
	}

	public ActivityData getRecentActivity(long start, long end, int policy) {
		return activity.getRecent(start, end, policy);
	}

	public ActivityData[] getActivity(long start, long end, int sensor, int policy) {
		return activity.get(start, end, sensor, policy);
	}

	public ActivityData[] getActivityForLocalDeletion(long start, long end, int sensor, int policy) {
		return activity.getForLocalDeletion(start, end, sensor, policy);
	}

	/**
	 * unit 0 queries the raw range and ignores sensor; any other unit turns the range into sample
	 * timestamps with retrieveInterval (at most 100, or one per calendar month for unit 9) for a
	 * bucketed query.
	 */
	public ActivityData[] getActivity(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return activity.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return activity.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public ActivityData[] getAllActivity() {
		return activity.getAllActivity();
	}

	public ActivityData[] getPhoneActivity(long start, long end) {
		return activity.getPhoneActivity(start, end);
	}

	public ActivityData[] getOtherActivity(long start, long end) {
		return activity.getOtherActivity(start, end);
	}

	/**
	 * Used by adjustOverlapActivity and both delete paths to find Activity rows that intersect the
	 * given span.
	 */
	public ActivityData[] getActivityOverlap(long start, long end) {
		return activity.getActivityOverlap(start, end);
	}

	public ActivityData getAvgActivity(long start, long end, int dataType) {
		return activity.getAvg(start, end, dataType);
	}

	public ActivityData getMinActivity(long start, long end, int dataType, int sensor) {
		return activity.getMin(start, end, dataType, sensor);
	}

	public ActivityData getMaxActivity(long start, long end, int dataType, int sensor) {
		return activity.getMax(start, end, dataType, sensor);
	}

	public ActivityData getSumActivity(long start, long end, int dataType) {
		return activity.getSum(start, end, dataType);
	}

	/**
	 * Deletes activity in a range and repairs ActivityView. Rows are read before the delete so
	 * their spans are still known. Afterwards, each span's non-track view rows are removed and
	 * rebuilt from the Activity rows that still overlap it, without change notifications. Returns
	 * the Activity delete count.
	 */
	public int deleteActivity(long start, long end, int policy) {
		ActivityData[] activityData = getActivity(start, end, policy, -1);
		int deleteCount = activity.delete(start, end, policy);
		ActivityData[] overlapData = null;
		ActivityViewData activityViewData = null;
		if (activityData != null) {
			for (ActivityData data : activityData) {
				long startData = data.getTimestamp();
				long endData = data.getTimestamp() + data.getDuration();

				/* delete ActivityView table except track data */
				deleteActivityViewExceptTrack(startData, endData, 0);

				// Get overlap data for resetting.
				overlapData = getActivityOverlap(startData, endData);
				if (overlapData != null) {
					DataLogger.debug(TAG + "[deleteActivity] reconstruct activityView table from "
							+ startData + " to " + endData);
					for (ActivityData data2 : overlapData) {
						activityViewData = new ActivityViewData(data2);

						try {
							// insert data for resetting.
							DataLogger.debug(TAG + "[deleteActivity] reset ActivityView");
							// Rebuilt rows use policy -1; a MemoryException for one row is printed
							// and the loop moves on to the next.
							setActivityViewWithoutNoti(activityViewData, -1);
						} catch (MemoryException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// reset detected pattern type when no activity is left for today.
		if (getTodayActivityView() == null) {
			Preference.getInstance(mContext);
			// key_detected_pattern_type goes back to 0 only when getTodayActivityView returns
			// null, that is, when no view rows remain for today.
			Preference.putInt(mContext, "key_detected_pattern_type", 0);
		}
		return deleteCount;
	}

	/**
	 * Same repair sequence as deleteActivity, but both the read and the delete go through the
	 * local-deletion queries, with 0 and Constant.SENSOR_ID_MANUAL as the last two arguments.
	 */
	public int deleteActivityForLocalDeletion(long start, long end) {
		ActivityData[] activityData = getActivityForLocalDeletion(start, end, 0, Constant.SENSOR_ID_MANUAL);
		int deleteCount = activity.deleteForLocalDeletion(start, end, 0, Constant.SENSOR_ID_MANUAL);
		ActivityData[] overlapData = null;
		ActivityViewData activityViewData = null;
		if (activityData != null) {
			for (ActivityData data : activityData) {
				long startData = data.getTimestamp();
				long endData = data.getTimestamp() + data.getDuration();

				/* delete ActivityView table except track data */
				deleteActivityViewExceptTrack(startData, endData, 0);

				// Get overlap data for resetting.
				overlapData = getActivityOverlap(startData, endData);
				if (overlapData != null) {
					DataLogger.debug(TAG + "[deleteActivity] reconstruct activityView table from "
							+ startData + " to " + endData);
					for (ActivityData data2 : overlapData) {
						activityViewData = new ActivityViewData(data2);

						try {
							// insert data for resetting.
							DataLogger.debug(TAG + "[deleteActivity] reset ActivityView");
							setActivityViewWithoutNoti(activityViewData, -1);
						} catch (MemoryException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// reset detected pattern type when no activity is left for today.
		if (getTodayActivityView() == null) {
			Preference.getInstance(mContext);
			Preference.putInt(mContext, "key_detected_pattern_type", 0);
		}
		return deleteCount;
	}

	/**
	 * Plain delete filtered by sensor type; unlike the three-argument overload, it leaves
	 * ActivityView untouched.
	 */
	public int deleteActivity(long start, long end, int sensorType, int policy) {
		return activity.delete(start, end, sensorType, policy);
	}

	/**
	 * Sets syncFlag on Activity rows in the range for the given policy through the shared
	 * updateSyncFlag helper; the other syncUpdate* methods do the same with their own content URI.
	 */
	public int syncUpdateActivity(long start, long end, int syncFlag, int policy)
			throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activity.updateSyncFlag(BioDataContract.Activity.CONTENT_URI, start, end, syncFlag, policy);
	}

	public ActivityData getLastActivity(long end) {
		return activity.getLastActivity(end);
	}

	public long getFirstTimestamp(Uri uri) {
		return activity.getFirstTimestamp(uri);
	}

	/**
	 * Records migration completion through the ActivityAlarm DAO; MigrationThread calls this after
	 * its last range and checks getMigrationCompleted before it starts.
	 */
	public long setMigrationCompleted() throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activityAlarm.setMigrationCompleted();
	}

	/*********************************************************************************
	 * ActivityAlarm
	 *********************************************************************************/

	public long setActivityAlarm(ActivityAlarmData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activityAlarm.set(data, policy);
	}

	public long setMultiActivityAlarm(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activityAlarm.setBulk(BioDataContract.ActivityAlarm.CONTENT_URI, values);
	}

	public boolean getMigrationCompleted() {
		return activityAlarm.getMigrationCompleted();
	}

	/**
	 * The three-argument form passes -1 as the sensor type, the slot the four-argument form fills
	 * from its caller.
	 */
	public ActivityAlarmData[] getActivityAlarm(long start, long end, int policy) {
		return activityAlarm.get(start, end, policy, -1);
	}

	public ActivityAlarmData[] getActivityAlarm(long start, long end, int policy, int sensorType) {
		return activityAlarm.get(start, end, policy, sensorType);
	}

	public ActivityAlarmData[] getActivityAlarm(int sensor, int policy) {
		return activityAlarm.get(sensor, policy);
	}

	public int syncUpdateActivityAlarm(long start, long end, int syncFlag, int policy)
			throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activityAlarm.updateSyncFlag(BioDataContract.ActivityAlarm.CONTENT_URI, start, end,
				syncFlag, policy);
	}

	public int deleteActivityAlarm(long start, long end, int policy) {
		return activityAlarm.delete(start, end, policy);
	}

	public int deleteActivityAlarm(long start, long end, int policy, int sensorType) {
		return activityAlarm.delete(start, end, policy, sensorType);
	}

	/*********************************************************************************
	 * ActivityView
	 *********************************************************************************/
	public int setActivityView(ActivityViewData activityViewData, int policy) throws MemoryException {
		// Writes one view row through setForCovering and then notifies observers. Non-manual rows
		// with no track (track ID -1) are dropped, returning 0, while Config.TRACKING_STATE is
		// true; manual rows and rows tied to a track always get through. Storage is checked before
		// that filter.
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[setActivityView]");
		}

		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		if (activityViewData.getSensorID() != Constant.SENSOR_ID_MANUAL
				&& activityViewData.getTrackID() == -1 && Config.TRACKING_STATE) {
			return 0;
		}
		int count = activityView.setForCovering(activityViewData, policy);
		// notifyChange with a null observer and sync false tells content observers of the view URI
		// to refresh; setActivityViewWithoutNoti is identical except for this call.
		mContext.getContentResolver().notifyChange(BioDataContract.ActivityView.CONTENT_URI, null, false);

		return count;
	}

	/**
	 * Notification-free twin of setActivityView for loops that write many rows, such as the delete
	 * repair and the bulk insert; no observer hears about these writes from this method.
	 */
	public int setActivityViewWithoutNoti(ActivityViewData activityViewData, int policy)
			throws MemoryException {
		if (Config.DEBUG_MODE) {
			DataLogger.debug(TAG + "[setActivityView]");
		}

		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		if (activityViewData.getSensorID() != Constant.SENSOR_ID_MANUAL
				&& activityViewData.getTrackID() == -1 && Config.TRACKING_STATE) {
			return 0;
		}

		return activityView.setForCovering(activityViewData, policy);
	}

	/**
	 * Hands the whole array to the DAO in one call; unlike setActivityView, no tracking filter and
	 * no notification apply.
	 */
	public long setMultiActivityView(ActivityViewData[] activityViewList, int policy)
			throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activityView.setBulk(activityViewList, policy);
	}

	/**
	 * Converts Activity-shaped ContentValues into view rows one at a time. All eleven keys must be
	 * present, since each boxed value is unboxed. If the store is already full, nothing is written
	 * and 0 is returned instead of throwing.
	 */
	public long setMultiActivityView(ContentValues[] valueList) throws MemoryException {
		ArrayList<ActivityData> activityList = new ArrayList<ActivityData>();
		for (ContentValues value : valueList) {
			int sensorID = value.getAsInteger("sensorID");
			long duration = value.getAsLong("duration");
			long timestamp = value.getAsLong("timestamp");
			int step = value.getAsInteger("step");
			double calories = value.getAsDouble("calories");
			double distance = value.getAsDouble("distance");
			String timezone = value.getAsString("timezone");
			int pattern = value.getAsInteger("pattern");
			int patternLevel = value.getAsInteger("patternLevel");
			int patternDetail = value.getAsInteger("patternDetail");
			long inputTime = value.getAsLong("inputTime");

			ActivityData newData = new ActivityData();
			newData.setTimestamp(timestamp);
			newData.setDuration(duration);
			newData.setSensorID(sensorID);
			newData.setStep(step);
			newData.setCalories(calories);
			newData.setDistance(distance);
			newData.setTimezone(timezone);
			newData.setPatternType(pattern);
			newData.setPatternLevel(patternLevel);
			newData.setPatternDetail(patternDetail);
			newData.setInputTime(inputTime);
			activityList.add(newData);
		}

		// count is the number of rows handed to setActivityViewWithoutNoti, including rows it
		// filters out; when writing happens it equals valueList.length.
		long count = 0;
		if (!SysUtil.checkMemoryFull(mContext, 100L)) {
			for (ActivityData data : activityList) {
				count++;
				// Policy 0; each call repeats the storage check and can still throw
				// MemoryException mid-loop, leaving the earlier rows written.
				setActivityViewWithoutNoti(new ActivityViewData(data), 0);
			}
		}

		return count;
	}

	public int updateActivityView(ActivityViewData activityViewData) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return activityView.update(activityViewData);
	}

	public int deleteActivityView(long start, long end, int policy) {
		return activityView.delete(start, end, policy);
	}

	/**
	 * Used by the delete repair so that view rows originating from tracks survive an activity
	 * delete.
	 */
	public int deleteActivityViewExceptTrack(long start, long end, int policy) {
		return activityView.deleteExceptTrack(start, end, policy);
	}

	public ActivityViewData getActivityView(long timestamp) {
		return activityView.get(timestamp);
	}

	public ActivityViewData[] getActivityView(long start, long end, int sensorType, int policy) {
		return activityView.get(start, end, sensorType, policy);
	}

	public ActivityViewData[] getActivityViewByTrackID(long start, long end, long trackID) {
		return activityView.getByTrackID(start, end, trackID);
	}

	public ActivityViewData getLastActivityView(long end) {
		return activityView.getLast(end);
	}

	public ActivityViewData getFirstActivityView() {
		return activityView.getFirst();
	}

	public ActivityViewData getSumActivityView(long start, long end) {
		return activityView.getSum(start, end);
	}

	public ActivityViewData[] getAllActivityView() {
		return activityView.getAll();
	}

	public ActivityViewData[] getTodayActivityView() {
		return activityView.getToday();
	}

	public ActivityViewData[] getMergedActivityView(long start, long end, int sensorType, int policy) {
		return activityView.getMergedActivityView(start, end, sensorType, policy);
	}

	public ActivityViewData getRecentActivityView(long start, long end, int sensorType, int policy) {
		return activityView.getRecent(start, end, sensorType, policy);
	}

	private int deleteActivityViewByTrackID(long trackID) {
		return activityView.deleteByTrackID(trackID);
	}

	public int deleteAllActivityViewExceptTrackID(long trackID) {
		return activityView.deleteAllExceptTrackID(trackID);
	}

	public int deleteAllActivityView() {
		return activityView.deleteAll(BioDataContract.ActivityView.CONTENT_URI);
	}

	/**
	 * Finds the tracks in the range with getTrack(start, end, policy) and deletes the view rows
	 * carrying each track's ID; the tracks themselves are kept.
	 */
	public void deleteActivityViewByTrackID(long start, long end, int policy) {
		TrackData[] trackList = getTrack(start, end, policy);
		if (trackList != null) {
			for (TrackData trackData : trackList) {
				deleteActivityViewByTrackID(trackData.getID());
			}
		}
	}

	/**
	 * True when any view row overlaps the range, using getAllOverlap with -1 and 1 as the trailing
	 * arguments.
	 */
	public boolean isExistActivityData(long startTimestamp, long endTimestamp) {
		ActivityViewData result[] = activityView.getAllOverlap(startTimestamp, endTimestamp, -1, 1);
		if (result != null) {
			DataLogger.debug(TAG + "[isExistActivityData] data already exists");
			return true;
		} else {
			DataLogger.debug(TAG + "[isExistActivityData] data does not exist");
			return false;
		}
	}

	/**
	 * Unlike isExistActivityData, this uses the range query get with -1 and 1 rather than the
	 * overlap query.
	 */
	public boolean isExistAVFromTrack(long startTimestamp, long endTimestamp) {
		ActivityViewData result[] = activityView.get(startTimestamp, endTimestamp, -1, 1);
		if (result != null) {
			DataLogger.debug(TAG + "[isExistAVFromTrack] data already exists");
			return true;
		} else {
			DataLogger.debug(TAG + "[isExistAVFromTrack] data does not exist");
			return false;
		}
	}

	/*********************************************************************************
	 * Sleep
	 *********************************************************************************/
	public long setSleep(SleepData data, int policy) throws MemoryException {
		// The sleep, heart-rate, stress, temperature, blood-pressure, blood-glucose and
		// composition sections share one pattern: inserts, updates and sync-flag updates check
		// storage and throw MemoryException, while reads and deletes go straight to the DAO.
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return sleep.set(data, policy);
	}

	public long setMultiSleep(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return sleep.setBulk(BioDataContract.Sleep.CONTENT_URI, values);
	}

	/**
	 * Bucketed read like getActivity: unit 0 queries raw rows with -1 in the last slot and ignores
	 * sensor; other units build sample timestamps with retrieveInterval.
	 */
	public SleepData[] getSleep(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return sleep.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return sleep.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public SleepData[] getSleep(long start, long end, int sensor, int policy) {
		return sleep.get(start, end, sensor, policy);
	}

	public SleepData[] getSleep(int sensor, int policy) {
		return sleep.get(sensor, policy);
	}

	public SleepData getAvgSleep(long start, long end, int dataType) {
		return sleep.getAvg(start, end, dataType);
	}

	/**
	 * The min and max sleep queries fix the third DAO argument at -1 and pass the policy through.
	 */
	public SleepData getMinSleep(long start, long end, int policy) {
		return sleep.getMin(start, end, -1, policy);
	}

	public SleepData getMaxSleep(long start, long end, int policy) {
		return sleep.getMax(start, end, -1, policy);
	}

	public SleepData getSumSleep(long start, long end, int dataType) {
		return sleep.getSum(start, end, dataType);
	}

	public int deleteSleep(long start, long end, int policy) {
		return sleep.delete(start, end, policy);
	}

	public int syncUpdateSleep(long start, long end, int syncFlag, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return sleep.updateSyncFlag(BioDataContract.Sleep.CONTENT_URI, start, end, syncFlag, policy);
	}

	/**
	 * Rewrites sleep rows from prevSleepID to currentSleepID after the storage check.
	 */
	public int updateSleepID(long prevSleepID, long currentSleepID) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return sleep.updateSleepID(prevSleepID, currentSleepID);
	}

	/*********************************************************************************
	 * SleepDetail
	 *********************************************************************************/
	public long setSleepDetail(SleepDetailData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return sleepDetail.set(data, policy);
	}

	/**
	 * Without a policy argument, -1 goes in the policy slot.
	 */
	public SleepDetailData[] getSleepDetail(long start, long end, int sensor) {
		return sleepDetail.get(start, end, sensor, -1);
	}

	public SleepDetailData[] getSleepDetail(long start, long end, int sensor, int policy) {
		return sleepDetail.get(start, end, sensor, policy);
	}

	public SleepDetailData[] getSleepDetail(long sleepID) {
		return sleepDetail.get(sleepID);
	}

	public SleepDetailData[] getSleepDetail(long timestamp, int sensor, int policy) {
		return sleepDetail.get(timestamp, sensor, policy);
	}

	public int deleteSleepDetail(long start, long end, int sensor) {
		return sleepDetail.delete(start, end, sensor);
	}

	/*********************************************************************************
	 * HeartRate
	 *********************************************************************************/
	public long setHeartRate(HeartRateData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return heartRate.set(data, policy);
	}

	public long setMultiHeartRate(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return heartRate.setBulk(BioDataContract.HeartRate.CONTENT_URI, values);
	}

	/**
	 * Unlike most updates in this class, takes raw ContentValues instead of a data object.
	 */
	public int updateHeartRate(ContentValues values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return heartRate.update(values);
	}

	public HeartRateData[] getHeartRate(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return heartRate.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return heartRate.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public HeartRateData[] getHeartRate(long start, long end, int sensor, int policy) {
		return heartRate.get(start, end, sensor, policy);
	}

	public HeartRateData[] getHeartRate(int sensor, int policy) {
		return heartRate.get(sensor, policy);
	}

	public HeartRateData getMinHeartRate(long start, long end, int policy) {
		return heartRate.getMin(start, end, -1, policy);
	}

	public HeartRateData getAvgHeartRate(long start, long end, int dataType) {
		return heartRate.getAvg(start, end, dataType);
	}

	public HeartRateData getMaxHeartRate(long start, long end, int policy) {
		return heartRate.getMax(start, end, -1, policy);
	}

	public HeartRateData getSumHeartRate(long start, long end, int dataType) {
		return heartRate.getSum(start, end, dataType);
	}

	public HeartRateData getLastHeartRate() {
		return heartRate.getLast();
	}

	public HeartRateData[] getAllHeartRate() {
		return heartRate.getAll();
	}

	public int deleteHeartRate(long start, long end, int sensor) {
		return heartRate.delete(start, end, sensor);
	}

	public int deleteHeartRate(long start, long end, int sensor, int policy) {
		return heartRate.delete(start, end, sensor, policy);
	}

	/**
	 * Deletes heart-rate rows by ID list in one bulk call against the heart-rate URI.
	 */
	public int deleteMultiHeartRateByID(List<Long> list) {
		return heartRate.deleteBulk(BioDataContract.HeartRate.CONTENT_URI, list);
	}

	public int syncUpdateHeartRate(long start, long end, int syncFlag, int policy)
			throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return heartRate.updateSyncFlag(BioDataContract.HeartRate.CONTENT_URI, start, end, syncFlag, policy);
	}

	/*********************************************************************************
	 * Stress
	 *********************************************************************************/
	public long setStress(StressData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return stress.set(data, policy);
	}

	public long setMultiStress(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return stress.setBulk(BioDataContract.Stress.CONTENT_URI, values);
	}

	public StressData[] getStress(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return stress.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return stress.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public StressData[] getStress(long start, long end, int sensor, int policy) {
		return stress.get(start, end, sensor, policy);
	}

	public StressData[] getStress(int sensor, int policy) {
		return stress.get(sensor, policy);
	}

	public StressData getAvgStress(long start, long end, int dataType) {
		return stress.getAvg(start, end, dataType);
	}

	/**
	 * The stress min and max forward the caller's dataType, whereas the sleep and heart-rate
	 * versions fix that slot at -1.
	 */
	public StressData getMinStress(long start, long end, int dataType, int policy) {
		return stress.getMin(start, end, dataType, policy);
	}

	public StressData getMaxStress(long start, long end, int dataType, int policy) {
		return stress.getMax(start, end, dataType, policy);
	}

	public StressData getSumStress(long start, long end, int dataType) {
		return stress.getSum(start, end, dataType);
	}

	public StressData getLastStress() {
		return stress.getLast();
	}

	public StressData[] getAllStress() {
		return stress.getAll();
	}

	public int deleteStress(long start, long end, int sensor) {
		return stress.delete(start, end, sensor);
	}

	public int deleteStress(long start, long end, int sensor, int policy) {
		return stress.delete(start, end, sensor, policy);
	}

	public int deleteMultiStressByID(List<Long> list) {
		return stress.deleteBulk(BioDataContract.Stress.CONTENT_URI, list);
	}

	public int syncUpdateStress(long start, long end, int syncFlag, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return stress.updateSyncFlag(BioDataContract.Stress.CONTENT_URI, start, end, syncFlag, policy);
	}

	/*********************************************************************************
	 * GSR
	 *********************************************************************************/
	public long setGSR(GSRData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return gsr.set(data, policy);
	}

	public GSRData[] getGSR(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return gsr.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return gsr.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public GSRData[] getGSR(long start, long end, int sensor, int policy) {
		return gsr.get(start, end, sensor, policy);
	}

	public GSRData getMinGSR(long start, long end, int policy) {
		return gsr.getMin(start, end, -1, policy);
	}

	public GSRData getMaxGSR(long start, long end, int policy) {
		return gsr.getMax(start, end, -1, policy);
	}

	public GSRData getAvgGSR(long start, long end, int sensor) {
		return gsr.getAvg(start, end, sensor);
	}

	public GSRData getSumGSR(long start, long end, int dataType) {
		return gsr.getSum(start, end, dataType);
	}

	public int deleteGSR(long start, long end, int sensor) {
		return gsr.delete(start, end, sensor);
	}

	/*********************************************************************************
	 * HRV
	 *********************************************************************************/
	public long setHRV(HRVData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return hrv.set(data, policy);
	}

	public HRVData[] getHRV(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return hrv.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return hrv.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public HRVData[] getHRV(long start, long end, int sensor, int policy) {
		return hrv.get(start, end, sensor, policy);
	}

	public int deleteHRV(long start, long end, int sensor) {
		return hrv.delete(start, end, sensor);
	}

	/*********************************************************************************
	 * Temperature
	 *********************************************************************************/
	public long setTemperature(TemperatureData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return temperature.set(data, policy);
	}

	public long setMultiTemperature(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return temperature.setBulk(BioDataContract.Temperature.CONTENT_URI, values);
	}

	public TemperatureData[] getTemperature(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return temperature.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return temperature.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public TemperatureData[] getTemperature(long start, long end, int sensor, int policy) {
		return temperature.get(start, end, sensor, policy);
	}

	public TemperatureData[] getTemperature(int sensor, int policy) {
		return temperature.get(sensor, policy);
	}

	public TemperatureData getMinTemperature(long start, long end, int policy) {
		return temperature.getMin(start, end, -1, policy);
	}

	public TemperatureData getMaxTemperature(long start, long end, int policy) {
		return temperature.getMax(start, end, -1, policy);
	}

	public TemperatureData getAvgTemperature(long start, long end, int dataType) {
		return temperature.getAvg(start, end, dataType);
	}

	public TemperatureData getSumTemperature(long start, long end, int dataType) {
		return temperature.getSum(start, end, dataType);
	}

	public TemperatureData getLastTemperature() {
		return temperature.getLast();
	}

	public TemperatureData[] getAllTemperature() {
		return temperature.getAll();
	}

	public int deleteTemperature(long start, long end, int sensor) {
		return temperature.delete(start, end, sensor);
	}

	public int deleteTemperature(long start, long end, int sensor, int policy) {
		return temperature.delete(start, end, sensor, policy);
	}

	/**
	 * Deletes temperature rows by ID list in one bulk call.
	 */
	public int deleteMultiTemperature(List<Long> list) {
		return temperature.deleteBulk(BioDataContract.Temperature.CONTENT_URI, list);
	}

	public int syncUpdateTemperature(long start, long end, int syncFlag, int policy)
			throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return temperature.updateSyncFlag(BioDataContract.Temperature.CONTENT_URI, start, end, syncFlag,
				policy);
	}

	/*********************************************************************************
	 * ECG
	 *********************************************************************************/
	public long setECG(ECGData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return ecg.set(data, policy);
	}

	public ECGData[] getECG(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return ecg.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return ecg.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public ECGData[] getECG(long start, long end, int sensor, int policy) {
		return ecg.get(start, end, sensor, policy);
	}

	public ECGData getAvgECG(long start, long end, int dataType) {
		return ecg.getAvg(start, end, dataType);
	}

	public ECGData getMinECG(long start, long end, int policy) {
		return ecg.getMin(start, end, -1, policy);
	}

	public ECGData getMaxECG(long start, long end, int policy) {
		return ecg.getMax(start, end, -1, policy);
	}

	public ECGData getSumECG(long start, long end, int dataType) {
		return ecg.getSum(start, end, dataType);
	}

	public int deleteECG(long start, long end, int sensor) {
		return ecg.delete(start, end, sensor);
	}

	/*********************************************************************************
	 * Motion
	 *********************************************************************************/
	public long setMotion(MotionData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return motion.set(data, policy);
	}

	public MotionData[] getMotion(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return motion.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return motion.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public MotionData[] getMotion(long start, long end, int sensor, int policy) {
		return motion.get(start, end, sensor, policy);
	}

	public int deleteMotion(long start, long end, int policy) {
		return motion.delete(start, end, policy);
	}

	/*********************************************************************************
	 * MotionCounter
	 *********************************************************************************/
	public long setMotionCounter(MotionCounterData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return motionCounter.set(data, policy);
	}

	public long setMultiMotionCounter(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return motionCounter.setBulk(BioDataContract.MotionCounter.CONTENT_URI, values);
	}

	public MotionCounterData[] getMotionCounter(long start, long end, int policy) {
		return motionCounter.get(start, end, policy, -1);
	}

	public MotionCounterData[] getMotionCounter(long start, long end, int sensor, int policy) {
		return motionCounter.get(start, end, sensor, policy);
	}

	public MotionCounterData[] getMotionCounter(int sensor, int policy) {
		return motionCounter.get(sensor, policy);
	}

	public MotionCounterData getLastMotionCounter() {
		return motionCounter.getLast();
	}

	public MotionCounterData[] getAllMotionCounter() {
		return motionCounter.getAll();
	}

	public int updateMotionCounter(MotionCounterData data) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return motionCounter.update(data);
	}

	public int deleteMotionCounter(long start, long end, int sensor) {
		return motionCounter.delete(start, end, sensor);
	}

	public int deleteMotionCounter(long start, long end, int sensor, int policy) {
		return motionCounter.delete(start, end, sensor, policy);
	}

	/**
	 * Narrowest motion-counter delete: range plus sensor, policy and dataType filters.
	 */
	public int deleteMotionCounter(long start, long end, int sensor, int policy, int dataType) {
		return motionCounter.delete(start, end, sensor, policy, dataType);
	}

	public int deleteMultiMotionCounterByID(List<Long> list) {
		return motionCounter.deleteBulk(BioDataContract.MotionCounter.CONTENT_URI, list);
	}

	/**
	 * True when the DAO finds no motion-counter rows in the range.
	 */
	public boolean isNoMotionCounter(long start, long end) {
		return motionCounter.hasNoData(BioDataContract.MotionCounter.CONTENT_URI, start, end);
	}

	/**
	 * Unlike the other syncUpdate* methods of the data tables, this one makes no storage check and
	 * declares no MemoryException.
	 */
	public int syncUpdateMotionCounter(long start, long end, int syncFlag, int policy) {
		return motionCounter.updateSyncFlag(BioDataContract.MotionCounter.CONTENT_URI, start, end,
				syncFlag, policy);
	}

	/*********************************************************************************
	 * PPG
	 *********************************************************************************/
	public long setPPG(PPGData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return ppg.set(data, policy);
	}

	public PPGData[] getPPG(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return ppg.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return ppg.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public PPGData[] getPPG(long start, long end, int sensor, int policy) {
		return ppg.get(start, end, sensor, policy);
	}

	public int deletePPG(long start, long end, int sensor) {
		return ppg.delete(start, end, sensor);
	}

	/*********************************************************************************
	 * Event
	 *********************************************************************************/
	public long setEvent(EventData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return event.set(data, policy);
	}

	public EventData[] getEvent(long start, long end, int sensor) {
		return event.get(start, end, 0, sensor);
	}

	public int deleteEvent(long start, long end, int sensor) {
		return event.delete(start, end, sensor);
	}

	/*********************************************************************************
	 * BloodPressure
	 *********************************************************************************/
	public long setBloodPressure(BloodPressureData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return bp.set(data, policy);
	}

	public long setMultiBloodPressure(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return bp.setBulk(BioDataContract.BloodPressure.CONTENT_URI, values);
	}

	public BloodPressureData[] getBloodPressure(long start, long end, int unit, int sensor,
			int policy) {
		if (unit == 0) {
			return bp.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return bp.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public BloodPressureData[] getBloodPressure(long start, long end, int sensor, int policy) {
		return bp.get(start, end, sensor, policy);
	}

	public BloodPressureData[] getBloodPressure(int sensor, int policy) {
		return bp.get(sensor, policy);
	}

	public BloodPressureData getAvgBloodPressure(long start, long end, int dataType) {
		return bp.getAvg(start, end, dataType);
	}

	public BloodPressureData getMinBloodPressure(long start, long end, int dataType, int policy) {
		return bp.getMin(start, end, dataType, policy);
	}

	public BloodPressureData getMaxBloodPressure(long start, long end, int dataType, int policy) {
		return bp.getMax(start, end, dataType, policy);
	}

	public BloodPressureData getSumBloodPressure(long start, long end, int dataType) {
		return bp.getSum(start, end, dataType);
	}

	public BloodPressureData getLastBloodPressure() {
		return bp.getLast();
	}

	public BloodPressureData[] getAllBloodPressure() {
		return bp.getAll();
	}

	public int deleteBloodPressure(long start, long end, int sensor) {
		return bp.delete(start, end, sensor);
	}

	public int deleteBloodPressure(long start, long end, int sensor, int policy) {
		return bp.delete(start, end, sensor, policy);
	}

	public int deleteMultiBloodPressure(List<Long> list) {
		return bp.deleteBulk(BioDataContract.BloodPressure.CONTENT_URI, list);
	}

	public int syncUpdateBloodPressure(long start, long end, int syncFlag, int policy)
			throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return bp.updateSyncFlag(BioDataContract.BloodPressure.CONTENT_URI, start, end, syncFlag, policy);
	}

	/*********************************************************************************
	 * BloodGlucose
	 *********************************************************************************/
	public long setBloodGlucose(BloodGlucoseData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return bg.set(data, policy);
	}

	public long setMultiBloodGlucose(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return bg.setBulk(BioDataContract.BloodGlucose.CONTENT_URI, values);
	}

	public BloodGlucoseData[] getBloodGlucose(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return bg.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return bg.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public BloodGlucoseData[] getBloodGlucose(long start, long end, int sensor, int policy) {
		return bg.get(start, end, sensor, policy);
	}

	public BloodGlucoseData[] getBloodGlucose(int sensor, int policy) {
		return bg.get(sensor, policy);
	}

	public BloodGlucoseData getAvgBloodGlucose(long start, long end, int dataType) {
		return bg.getAvg(start, end, dataType);
	}

	public BloodGlucoseData getMinBloodGlucose(long start, long end, int dataType, int policy) {
		return bg.getMin(start, end, dataType, policy);
	}

	public BloodGlucoseData getMaxBloodGlucose(long start, long end, int dataType, int policy) {
		return bg.getMax(start, end, dataType, policy);
	}

	public BloodGlucoseData getSumBloodGlucose(long start, long end, int dataType) {
		return bg.getSum(start, end, dataType);
	}

	public BloodGlucoseData getLastBloodGlucose() {
		return bg.getLast();
	}

	public BloodGlucoseData[] getAllBloodGlucose() {
		return bg.getAll();
	}

	public int deleteBloodGlucose(long start, long end, int sensor) {
		return bg.delete(start, end, sensor);
	}

	public int deleteMultiBloodGlucose(List<Long> list) {
		return bg.deleteBulk(BioDataContract.BloodGlucose.CONTENT_URI, list);
	}

	public int syncUpdateBloodGlucose(long start, long end, int syncFlag, int policy)
			throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return bg.updateSyncFlag(BioDataContract.BloodGlucose.CONTENT_URI, start, end, syncFlag, policy);
	}

	/*********************************************************************************
	 * Composition
	 *********************************************************************************/
	public long setComposition(BodyCompositionData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		// The update broadcast goes out only when the insert did not return -1; setPackage limits
		// it to one package, and extra_updated_data is 2.
		long ret = composition.set(data, policy);
		if (ret != -1) {
			DataLogger.debug(TAG + "[setComposition] Send INTENT_DATA_UPDATED - BODY_DATA_UPDATED ");
			Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.DATA_UPDATED");
			intent.setPackage("com.lge.lifetracker");
			intent.putExtra("extra_updated_data", 2);
			mContext.sendBroadcast(intent);
		}
		return ret;
	}

	public long setMultiComposition(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return composition.setBulk(BioDataContract.BodyComposition.CONTENT_URI, values);
	}

	public int updateComposition(long id, double weight) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		// Writes the new weight with a fixed third DAO argument of 1, after the storage check.
		return composition.update(id, weight, 1);
	}

	public BodyCompositionData[] getComposition(long start, long end, int unit, int sensor, int policy) {
		if (unit == 0) {
			return composition.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return composition.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public BodyCompositionData[] getComposition(long start, long end, int sensor, int policy) {
		return composition.get(start, end, sensor, policy);
	}

	public BodyCompositionData[] getComposition(int sensor, int policy) {
		return composition.get(sensor, policy);
	}

	public BodyCompositionData getAvgComposition(long start, long end, int dataType) {
		return composition.getAvg(start, end, dataType);
	}

	public BodyCompositionData getMinComposition(long start, long end, int dataType, int policy) {
		return composition.getMin(start, end, dataType, policy);
	}

	public BodyCompositionData getMaxComposition(long start, long end, int dataType, int policy) {
		return composition.getMax(start, end, dataType, policy);
	}

	public BodyCompositionData getSumComposition(long start, long end, int dataType) {
		return composition.getSum(start, end, dataType);
	}

	public BodyCompositionData getLatestComposition() {
		return composition.getLatest();
	}

	public BodyCompositionData getLastComposition() {
		return composition.getLast();
	}

	public BodyCompositionData[] getAllComposition() {
		return composition.getAll();
	}

	public int deleteComposition(long start, long end, int sensor) {
		return composition.delete(start, end, sensor);
	}

	public int deleteComposition(long start, long end, int sensor, int policy) {
		return composition.delete(start, end, sensor, policy);
	}

	public int deleteMultiComposition(List<Long> list) {
		return composition.deleteBulk(BioDataContract.BodyComposition.CONTENT_URI, list);
	}

	public int syncUpdateComposition(long start, long end, int syncFlag, int policy)
			throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return composition.updateSyncFlag(BioDataContract.BodyComposition.CONTENT_URI, start, end,
				syncFlag, policy);
	}

	/*********************************************************************************
	 * PulseOximeter
	 *********************************************************************************/
	public long setPulseOximeter(PulseOximeterData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return po.set(data, policy);
	}

	public PulseOximeterData[] getPulseOximeter(long start, long end, int unit, int sensor,
			int policy) {
		if (unit == 0) {
			return po.get(start, end, policy, -1);
		} else {
			ArrayList<Long> timestampList = retrieveInterval(start, end, unit);
			return po.get(start, end, timestampList, sensor, policy, -1);
		}
	}

	public PulseOximeterData[] getPulseOximeter(long start, long end, int sensor, int policy) {
		return po.get(start, end, sensor, policy);
	}

	public PulseOximeterData getAvgPulseOximeter(long start, long end, int dataType) {
		return po.getAvg(start, end, dataType);
	}

	public PulseOximeterData getMinPulseOximeter(long start, long end, int dataType, int policy) {
		return po.getMin(start, end, dataType, policy);
	}

	public PulseOximeterData getMaxPulseOximeter(long start, long end, int dataType, int policy) {
		return po.getMax(start, end, dataType, policy);
	}

	public PulseOximeterData getSumPulseOximeter(long start, long end, int dataType) {
		return po.getSum(start, end, dataType);
	}

	public int deletePulseOximeter(long start, long end, int sensor) {
		return po.delete(start, end, sensor);
	}

	/**
	 * Builds the sample timestamps used by the bucketed get* overloads. Period 9 steps by calendar
	 * month; periods 1 to 8 step by fixed terms from one minute up to one week. The list starts at
	 * start, includes end when a step lands on it, and stops at 100 entries.
	 */
	private ArrayList<Long> retrieveInterval(long start, long end, int dataPeriod) {

		long term = 0;
		int count = 0;
		int maxCount = 100;
		ArrayList<Long> timestampList = new ArrayList<Long>();

		// monthly period: month lengths are not fixed, so step by calendar month.
		if (dataPeriod == 9) {
			CalendarData startCal = new CalendarData(
					CalendarUtils.convertTimestampToGregorian(start));
			CalendarData workCal = new CalendarData(
					CalendarUtils.convertTimestampToGregorian(start));
			CalendarData endCal = new CalendarData(
					CalendarUtils.convertTimestampToGregorian(end));

			// The month count spans at most one year boundary: a start in month 10 and an end in
			// month 1 of the following year give 1 + 12 − 10 + 1 = 4 points.
			int dataPointCount = (endCal.getMonth() + ((endCal.getYear() > startCal.getYear()) ? 12
					: 0)
					- startCal.getMonth() + 1);
			timestampList.add(start);
			for (int index = 1; index < dataPointCount; index++) {
				// workCal advances through Calendar.set on MONTH; under Calendar's default lenient
				// mode, an out-of-range month rolls into the next year, and the day and time of
				// start carry over to every entry.
				workCal.date.set(Calendar.MONTH, workCal.getMonth() + 1);
				timestampList.add(CalendarUtils.covertGregorianToTimestamp(workCal.date));
			}
			return timestampList;

		}

		// Fixed terms in milliseconds: 1 → 1 min, 2 → 5 min, 3 → 10 min, 4 → 15 min, 5 → 30 min, 6
		// → 1 h, 7 → 1 day, 8 → 1 week.
		switch (dataPeriod) {
			case 1:
				term = 60000L;
				break;
			case 2:
				term = 300000L;
				break;
			case 3:
				term = 600000L;
				break;
			case 4:
				term = 900000L;
				break;
			case 5:
				term = 1800000L;
				break;
			case 6:
				term = 3600000L;
				break;
			case 7:
				term = 86400000L;
				break;
			case 8:
				term = 604800000L;
				break;
			// Any other period leaves term at 0, so the loop adds the same start value until the
			// 100-entry cap.
			default:
				break;
		}

		while (true) {
			// Inclusive of end: start 0, end 3,600,000 and period 2 give 0, 300,000, … 3,600,000,
			// which is thirteen entries.
			if (start > end) {
				break;
			}
			timestampList.add(start);
			start += term;
			count++;
			// One-minute sampling over a whole day would need 1,441 entries; only the first 100
			// are kept.
			if (count == maxCount) {
				break;
			}
		}
		return timestampList;
	}

	/*********************************************************************************
	 * Device
	 *********************************************************************************/
	public long setRegisterSensor(SensorData data) {
		// Sensor registration and lookups go to DB_Sensor, with no storage check.
		return device.setRegisterSensor(data);
	}

	public SensorData getRegisterSensor(int handle) {
		return device.getRegisterSensor(handle);
	}

	public boolean deleteRegisterSensor(int handle) {
		return device.deleteRegisterSensor(handle);
	}

	public SensorData[] getSupportSensorList() {
		// isSupportedSensor passes the same 15 and 63, so the supported list and the per-ID check
		// use identical arguments.
		return device.getSupportSensorList(15, 63);
	}

	public SensorData[] getRegisterSensorList() {
		return device.getRegisterSensorList();
	}

	public ArrayList<SensorData> getRegisteredAndroidSensorList() {
		return device.getRegisteredAndroidSensorList();
	}

	public SensorData getSensorInfo(int sensorID) {
		return device.getSensorInfo(sensorID);
	}

	public SensorData getSensorInfo(int sensorID, String addr) {
		return device.getSensorInfo(sensorID, addr);
	}

	public SensorData getSensorData(int handle) {
		return device.getSensorData(handle);
	}

	public SensorData getRegisterSensorBySensorID(int sensorID) {
		return device.getRegisterSensorBySensorID(sensorID);
	}

	public SensorData getRegisterSensorByAddr(String addr) {
		return device.getRegisterSensorByAddr(addr);
	}

	public boolean isSupportedSensor(int sensorID) {
		return device.isSupportedSensor(15, 63, sensorID);
	}

	public boolean isRegisteredSensor(int sensorID) {
		return device.isRegisteredSensor(sensorID);
	}

	public boolean isRegisterBluetoothSensor() {
		return device.isRegisterBluetoothSensor();
	}

	public int getRegisterSensorHandleBySpec(int sensorID) {
		return device.getRegisterSensorHandleBySpec(sensorID);
	}

	/*********************************************************************************
	 * SensorLog
	 *********************************************************************************/
	public long setSensorLog(SensorLog data, int policy) {
		return sensorLog.set(data, policy);
	}

	/**
	 * Convenience form: sensorType is stored as the sensor ID and sensor as the detail, with
	 * policy -1.
	 */
	public long setSensorLog(long timestamp, int swithFlg, int sensorType, int sensor) {
		SensorLog data = new SensorLog();
		data.setTimestamp(timestamp);
		data.setSwitchFlg(swithFlg);
		data.setSensorID(sensorType);
		data.setDetail(sensor);

		return sensorLog.set(data, -1);
	}

	public int deleteSensorLog(long start, long end, int policy) {
		return sensorLog.delete(start, end, policy);
	}

	public SensorLog[] getSensorLog(long start, long end, int policy, int sensor) {
		return sensorLog.get(start, end, policy, sensor);
	}

	/*********************************************************************************
	 * Person
	 *********************************************************************************/
	public long setPersonInfo(Person data, int policy) throws MemoryException {
		// Saves the person and, when the insert does not return -1 and the weight differs from the
		// previously stored one, broadcasts a data-updated intent with extra_updated_data 3 to one
		// package. With no prior person, the old weight counts as 0, so any nonzero weight
		// triggers the broadcast.
		float oldWeight = 0;

		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}

		/* getting weight attribute before update */
		Person personInfo = getPersonInfo();
		if (personInfo != null) {
			oldWeight = personInfo.getWeight();
		}

		long ret = person.set(data, policy);

		if (ret != -1) {
			// Exact float comparison: any change in weight, however small, sends the broadcast,
			// while edits to other fields with an unchanged weight do not.
			if (oldWeight != data.getWeight()) {
				DataLogger.debug(TAG + "[setPersonInfo] Send INTENT_DATA_UPDATED - WEIGHT_DATA_UPDATED ");
				Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.DATA_UPDATED");
				intent.setPackage("com.lge.lifetracker");
				intent.putExtra("extra_updated_data", 3);
				mContext.sendBroadcast(intent);
			}

		}

		return ret;
	}

	public int updatePersonHeight(long personID, float height) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return person.updateHeight(personID, height);
	}

	public int updatePersonWeight(long personID, float weight) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return person.updateWeight(personID, weight);
	}

	public int updatePersonTargetWeight(long personID, float targetWeight) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return person.updateTargetWeight(personID, targetWeight);
	}

	public int updatePersonStartTimestamp(long startTimestamp) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return person.updatePersonStartTimestamp(startTimestamp);
	}

	public Person getPersonInfo() {
		return person.get();
	}

	public int deletePersonInfo() {
		return person.delete();
	}

	/**
	 * syncUpdatePersonInfo and updateSyncFlagPersonInfo call the same DAO method; only this one
	 * checks storage first.
	 */
	public int syncUpdatePersonInfo() throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return person.updateSyncFlag();
	}

	public boolean isExistPersonInfo() {
		return person.isExist();
	}

	public int getSyncFlagPersonInfo() {
		return person.getSyncFlag();
	}

	public int updateSyncFlagPersonInfo() {
		return person.updateSyncFlag();
	}

	/*********************************************************************************
	 * Track
	 *********************************************************************************/
	public long setTrack(TrackData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return track.set(data, policy);
	}

	/**
	 * Inserts a whole TrackList in one DAO call with the given policy.
	 */
	public int setTrackList(TrackList trackList, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return track.setBulk(trackList, policy);
	}

	public long setMultiTrack(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return track.setBulk(BioDataContract.Track.CONTENT_URI, values);
	}

	public int updateTrack(TrackData data) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return track.update(data);
	}

	public int deleteTrack(long trackID) {
		return track.delete(trackID);
	}

	public int deleteMultiTrack(List<Long> list) {
		return track.deleteBulk(BioDataContract.Track.CONTENT_URI, list);
	}

	public int deleteAllTrack() {
		return track.deleteAll(BioDataContract.Track.CONTENT_URI);
	}

	public int deleteAllTrackExceptRecordingTrack(long trackID) {
		return track.deleteAllExceptTrackID(trackID);
	}

	public int deleteTrack(long start, long end, int policy) {
		return track.delete(start, end, policy);
	}

	public int deleteTrack(long start, long end, int policy, int sensor) {
		return track.delete(start, end, policy, sensor);
	}

	public TrackData[] getTrack(long start, long end) {
		return track.get(start, end);
	}

	public TrackData[] getTrack(long start, long end, int policy) {
		return track.get(start, end, policy, -1);
	}

	public TrackData[] getTrack(int sensor, int policy) {
		return track.get(sensor, policy);
	}

	public TrackData[] getTrack(String selection, String[] selectionArgs) {
		return track.get(selection, selectionArgs);
	}

	public TrackData[] getTrack(long start, long end, int policy, int sensor) {
		return track.get(start, end, policy, sensor);
	}

	public int syncUpdateTrack(long start, long end, int syncFlag, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return track.updateSyncFlag(BioDataContract.Track.CONTENT_URI, start, end, syncFlag, policy);
	}

	public TrackData[] getAllTrack() {
		return track.getAllTrack();
	}

	public TrackData[] getAllTrackExceptRecordingTrack(long recordingTrackID) {
		return track.getAllTrackExceptRecordingTrack(recordingTrackID);
	}

	public TrackData getTrack(long trackID) {
		return track.getTrack(trackID);
	}

	public long getTrackStartTimestamp(long trackID) {
		return track.getTrackStartTimestamp(trackID);
	}

	public long getTrackID(long start) {
		return track.getTrackID(start);
	}

	public TrackData getLastTrack() {
		return track.getLastTrack();
	}

	public List<TrackData> getUnsyncedTrack(long start, long end, int sensor) {
		return track.getUnsyncedTrack(start, end, sensor);
	}

	public List<TrackData> getUnGoogleSyncedTrack(long start, long end, int sensor) {
		return track.getUnGoogleSyncedTrack(start, end, sensor);
	}

	/**
	 * Fills in track fields that were never set, using a location summary recomputed from the
	 * track details, then recomputes steps from the track's calories and exercise type and saves
	 * the track. Empty addresses, infinite latitude or longitude bounds and zero altitudes count
	 * as unset.
	 */
	public void updateTrackLocation(long trackID) {

		TrackData trackData = track.getTrack(trackID);

		if (trackData != null) {
			// The track's start timestamp is the key that getTrackLocation passes to each
			// track-detail query.
			TrackData locationData = getTrackLocation(trackData.getStartTimestamp());

			if (locationData != null) {
				if (trackData.getStartAddress() == null || trackData.getStartAddress().length() <= 0) {
					trackData.setStartAddress(locationData.getStartAddress());
				}

				if (trackData.getEndAddress() == null || trackData.getEndAddress().length() <= 0) {
					trackData.setEndAddress(locationData.getEndAddress());
				}

				if (trackData.getMaxLongitude() == Double.POSITIVE_INFINITY
						|| trackData.getMaxLongitude() == Double.NEGATIVE_INFINITY) {
					trackData.setMaxLongitude(locationData.getMaxLongitude());
				}

				if (trackData.getMinLongitude() == Double.POSITIVE_INFINITY
						|| trackData.getMinLongitude() == Double.NEGATIVE_INFINITY) {
					trackData.setMinLongitude(locationData.getMinLongitude());
				}

				if (trackData.getMaxLatitude() == Double.POSITIVE_INFINITY
						|| trackData.getMaxLatitude() == Double.NEGATIVE_INFINITY) {
					trackData.setMaxLatitude(locationData.getMaxLatitude());
				}

				if (trackData.getMinLatitude() == Double.POSITIVE_INFINITY
						|| trackData.getMinLatitude() == Double.NEGATIVE_INFINITY) {
					trackData.setMinLatitude(locationData.getMinLatitude());
				}

				// An altitude of exactly 0.0 counts as unset, so a track recorded at zero altitude
				// takes the detail-derived value.
				if (trackData.getMaxAltitude() == 0.0) {
					trackData.setMaxAltitude(locationData.getMaxAltitude());
				}

				if (trackData.getMinAltitude() == 0.0) {
					trackData.setMinAltitude(locationData.getMinAltitude());
				}

				Person personData = getPersonInfo();

				if (personData != null) {
					// Steps are overwritten whenever a Person exists, even if already set; without
					// one they stay unchanged.
					int step = ActivityUtils.getStepsForCalorie(personData.getHeight(),
							personData.getWeight(), trackData.getCalories(),
							trackData.getExerciseType());
					trackData.setSteps(step);
				}

				// Saved directly through the DAO, without the storage check that updateTrack
				// performs.
				track.update(trackData);
			}
		}
	}

	/**
	 * @param startTimestamp
	 *            start timestamp of the track
	 * @return location
	 */
	public TrackData getTrackLocation(long startTimestamp) {

		// Fields not assigned below keep whatever the TrackData constructor gives them.
		TrackData locationData = new TrackData();

		// The end and start detail points yield the addresses through
		// TrackUtils.getLocationAddress; a missing point gives an empty address, which
		// updateTrackLocation treats as unset.
		TrackDetailData endTrackDetail = trackDetail.getEndTrackDetail(startTimestamp);

		TrackDetailData startTrackDetail = trackDetail.getStartTrackDetail(startTimestamp);

		if (startTrackDetail != null) {
			locationData.setStartAddress(TrackUtils.getLocationAddress(mContext,
					startTrackDetail.getLatitude(), startTrackDetail.getLongitude()));
		} else {
			locationData.setStartAddress("");
		}

		if (endTrackDetail != null) {
			locationData.setEndAddress(TrackUtils.getLocationAddress(mContext,
					endTrackDetail.getLatitude(), endTrackDetail.getLongitude()));
		} else {
			locationData.setEndAddress("");
		}

		// 200.0 and 100.0 are the initial (invalid) longitude and latitude values.
		double maxLongitude = trackDetail.getMaxLongitude(startTimestamp);
		// A bound is copied only when it is finite and not the initial value, so a track whose
		// details never got a fix leaves that bound at its default.
		if ((maxLongitude != Double.POSITIVE_INFINITY) && (maxLongitude != 200.0)
				&& (maxLongitude != Double.NEGATIVE_INFINITY)) {
			locationData.setMaxLongitude(maxLongitude);
		}

		double minLongitude = trackDetail.getMinLongitude(startTimestamp);
		if ((minLongitude != Double.POSITIVE_INFINITY) && (minLongitude != 200.0)
				&& (minLongitude != Double.NEGATIVE_INFINITY)) {
			locationData.setMinLongitude(minLongitude);
		}

		double minLatitude = trackDetail.getMinLatitude(startTimestamp);
		if ((minLatitude != Double.POSITIVE_INFINITY) && (minLatitude != 100.0)
				&& (minLatitude != Double.NEGATIVE_INFINITY)) {
			locationData.setMinLatitude(minLatitude);
		}

		double maxLatitude = trackDetail.getMaxLatitude(startTimestamp);
		if ((maxLatitude != Double.POSITIVE_INFINITY) && (maxLatitude != 100.0)
				&& (maxLatitude != Double.NEGATIVE_INFINITY)) {
			locationData.setMaxLatitude(maxLatitude);
		}

		// Altitudes are copied with no filtering, unlike the latitude and longitude bounds.
		locationData.setMaxAltitude(trackDetail.getMaxAltitude(startTimestamp));
		locationData.setMinAltitude(trackDetail.getMinAltitude(startTimestamp));

		return locationData;
	}

	/*********************************************************************************
	 * TrackDetail
	 *********************************************************************************/
	public TrackDetailData[] getTrackDetail(long start, long end, int sensor) {
		return trackDetail.get(start, end, sensor, -1);
	}

	public TrackDetailData[] getTrackDetail(long start, long end, int sensor, int policy) {
		return trackDetail.get(start, end, sensor, policy);
	}

	/**
	 * Only this overload declares ServerException; it passes the ordering flag through to the DAO.
	 */
	public List<TrackDetailData> getTrackDetailByTrackID(long trackID, boolean isOrderByAsc)
			throws ServerException {
		return trackDetail.getByTrackID(trackID, isOrderByAsc);
	}

	public List<TrackDetailData> getTrackDetailByTrackID(long trackID) {
		return trackDetail.getByTrackID(trackID);
	}

	public TrackDetailData[] getTrackDetailByTrackID(long trackID, int sensor, int policy) {
		return trackDetail.getByTrackID(trackID, sensor, policy);
	}

	public int syncUpdateTrackDetail(long start, long end, int syncFlag, int policy)
			throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return trackDetail.updateSyncFlag(BioDataContract.TrackDetail.CONTENT_URI, start, end, syncFlag,
				policy);
	}

	/**
	 * Sets the sync flag by track ID rather than by time range.
	 */
	public int syncUpdateTrackDetail(long trackID, int syncFlag) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return trackDetail.updateSyncFlagBytrackID(BioDataContract.TrackDetail.CONTENT_URI, trackID,
				syncFlag);
	}

	public long setTrackDetail(TrackDetailData data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return trackDetail.set(data, policy);
	}

	public long setMultiTrackDetail(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return trackDetail.setBulk(BioDataContract.TrackDetail.CONTENT_URI, values);
	}

	public int deleteTrackDetail(long start, long end, int sensor) {
		return trackDetail.delete(start, end, sensor);
	}

	public int deleteTrackDetail(long start, long end, int sensor, int policy) {
		return trackDetail.delete(start, end, sensor, policy);
	}

	/**
	 * The value goes to deleteByStartTimestamp, matching getTrackLocation's use of a track's start
	 * timestamp as the key for track-detail lookups.
	 */
	public int deleteTrackDetail(long trackID) {
		return trackDetail.deleteByStartTimestamp(trackID);
	}

	public int deleteAllTrackDetail() {
		return trackDetail.deleteAll();
	}

	public double getMinLatitude(long trackID) {
		return trackDetail.getMinLatitude(trackID);
	}

	public double getMaxLatitude(long trackID) {
		return trackDetail.getMaxLatitude(trackID);
	}

	public double getMinLongitude(long trackID) {
		return trackDetail.getMinLongitude(trackID);
	}

	public double getMaxLongitude(long trackID) {
		return trackDetail.getMaxLongitude(trackID);
	}

	public double getMinAltitude(long trackID) {
		return trackDetail.getMinAltitude(trackID);
	}

	public double getMaxAltitude(long trackID) {
		return trackDetail.getMaxAltitude(trackID);
	}

	public TrackDetailData getStartTrackDetail(long trackID) {
		return trackDetail.getStartTrackDetail(trackID);
	}

	public TrackDetailData getEndTrackDetail(long trackID) {
		return trackDetail.getEndTrackDetail(trackID);
	}

	/**
	 * Current ID comes first and previous ID second, the order the DAO method takes them.
	 */
	public int updateTrackID(long currentTrackID, long prevTrackID) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return trackDetail.updateTrackID(currentTrackID, prevTrackID);
	}

	public TrackDetailData getLastTrackDetailByTrackID(long trackID) {
		return trackDetail.getLastTrackDetailByTrackID(trackID);
	}

	public TrackDetailData getLastValidTrackDetailByTrackID(long trackID) {
		return trackDetail.getLastValidTrackDetailByTrackID(trackID);
	}

	public int getRecordingStatus() {
		return trackDetail.getRecordingStatus();
	}

	public TrackDetailData getTrackDetail(long trackDetailID) {
		return trackDetail.getTrackDetail(trackDetailID);
	}

	/*********************************************************************************
	 * Buddy
	 *********************************************************************************/
	public Buddy getBuddy(String lookupKey, String key, String name, boolean isSub) {
		return buddy.get(lookupKey, key, name, isSub);
	}

	/*********************************************************************************
	 * Ranking
	 *********************************************************************************/
	public long setRanking(RankingData data) throws MemoryException {
		// Ranking rows are written with policy -1 after the storage check.
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return ranking.set(data, -1);
	}

	/**
	 * Returns ranking rows sorted by sortBy, each enriched from the contacts DAO. The user's own
	 * row (ismyrank 1) is looked up with true and the others with false; when a buddy is found,
	 * its display name, photo, last name and given name are copied. Rows with no matching buddy
	 * keep their stored values; returns null when the DAO has no rows.
	 */
	public RankingData[] getRanking(String sortBy) {
		RankingData rd[] = ranking.get(sortBy);
		if (rd == null) {
			return null;
		}
		Buddy getBuddy;
		for (int i = 0; i < rd.length; i++) {
			if (rd[i].getIsmyrank() == 1) {
				getBuddy = buddy.get(rd[i].getPhone(), true);
			} else {
				getBuddy = buddy.get(rd[i].getPhone(), false);
			}

			if (getBuddy != null) {
				rd[i].setDisplayName(getBuddy.getDisplayName());
				rd[i].setPhotoUri(getBuddy.getPhotoUri());
				rd[i].setLastName(getBuddy.getLastName());
				rd[i].setFirstName(getBuddy.getGivenName());
			}
		}
		return rd;
	}

	/**
	 * Lighter variant with no sort key: only the photo is copied, and the user's own row also gets
	 * buddy.getMyComment() even when no buddy matched.
	 */
	public RankingData[] getRanking() {
		RankingData rd[] = ranking.get(null);
		if (rd == null) {
			return null;
		}
		Buddy getBuddy;
		for (int i = 0; i < rd.length; i++) {
			if (rd[i].getIsmyrank() == 1) {
				getBuddy = buddy.get(rd[i].getPhone(), true);
				rd[i].setComment(buddy.getMyComment());
			} else {
				getBuddy = buddy.get(rd[i].getPhone(), false);
			}

			if (getBuddy != null) {
				rd[i].setPhotoUri(getBuddy.getPhotoUri());
			}
		}
		return rd;
	}

	public int deleteRanking() {
		return ranking.delete();
	}

	/**
	 * Own ranking only; here the comment is set only when a buddy matched, unlike in getRanking().
	 */
	public RankingData getMyRanking() {
		RankingData rd = ranking.getMyRanking();
		if (rd == null) {
			return null;
		}
		Buddy b = buddy.get(rd.getPhone(), true);
		if (b != null) {
			rd.setDisplayName(b.getDisplayName());
			rd.setPhotoUri(b.getPhotoUri());
			rd.setLastName(b.getLastName());
			rd.setFirstName(b.getGivenName());
			rd.setComment(buddy.getMyComment());
		}
		return rd;
	}

	/*********************************************************************************
	 * DisplayUnit
	 *********************************************************************************/
	public long setDisplayUnit(DisplayUnit data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return displayUnit.set(data, policy);
	}

	/**
	 * Display units are keyed by a source int and a sensor string rather than a numeric sensor ID.
	 */
	public DisplayUnit getDisplayUnit(int source, String sensor) {
		return displayUnit.get(source, sensor);
	}

	public int deleteDisplayUnit(int source, String sensor) {
		return displayUnit.delete(source, sensor);
	}

	/*********************************************************************************
	 * SyncOption
	 *********************************************************************************/
	/**
	 * If an option with a timestamp already exists for the same sensor, its timestamp is kept
	 * for the new option.
	 */
	public long setSyncOption(SyncOption data, int syncFlag) throws MemoryException {

		// A stored timestamp of zero or less is not carried over, so the new option keeps its own
		// timestamp in that case.
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}

		// The existing option is looked up by sensor ID alone.
		SyncOption existOption = syncOption.get(data.getSensorID());

		if (existOption != null && existOption.getTimestamp() > 0) {
			data.setTimestamp(existOption.getTimestamp());
			DataLogger.info(TAG + "[getSyncOption] timestamp : " + existOption.getTimestamp()
					+ " SensorID:" + existOption.getSensorID() + " Interval:"
					+ existOption.getInterval());
		}

		DataLogger.info(TAG + "[setSyncOption] timestamp : " + data.getTimestamp() + " SensorID:"
				+ data.getSensorID() + " Interval:" + data.getInterval());

		return syncOption.set(data, syncFlag);
	}

	/**
	 * force 1 skips the lookup and writes the caller's timestamp unchanged; any other value
	 * behaves exactly like the two-argument overload.
	 */
	public long setSyncOption(SyncOption data, int syncFlag, int force) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}

		/** force 1 writes the option as given. **/
		if (force == 1) {
			DataLogger.info(TAG + "[setSyncOption] force to write - timestamp : "
					+ data.getTimestamp() + " SensorID:" + data.getSensorID() + " Interval:"
					+ data.getInterval());
			return syncOption.set(data, syncFlag);
		}

		SyncOption existOption = syncOption.get(data.getSensorID());

		if (existOption != null && existOption.getTimestamp() > 0) {
			data.setTimestamp(existOption.getTimestamp());
			DataLogger.info(TAG + "[getSyncOption] timestamp : " + existOption.getTimestamp()
					+ " SensorID:" + existOption.getSensorID() + " Interval:"
					+ existOption.getInterval());
		}

		DataLogger.info(TAG + "[setSyncOption] timestamp : " + data.getTimestamp() + " SensorID:"
				+ data.getSensorID() + " Interval:" + data.getInterval());

		return syncOption.set(data, syncFlag);
	}

	public SyncOption[] getSyncOption(int sensorType) {
		return syncOption.getList(sensorType);
	}

	public SyncOption[] getSyncOption(int sensorType, int mode) {
		return syncOption.getList(sensorType, mode);
	}

	/**
	 * Uses 0 as the sensor type and -1 as the mode.
	 */
	public SyncOption[] getAllSyncOption() {
		return syncOption.getList(0, -1);
	}

	public int deleteSyncOption(int sensorType) {
		return syncOption.delete(sensorType);
	}

	/*********************************************************************************
	 * Goal
	 *********************************************************************************/
	public long setGoal(Goal goal) throws MemoryException {

		// The one-argument form always writes with policy 0.
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}

		return this.goal.set(goal, 0);
	}

	public long setGoal(Goal goal, int policy) throws MemoryException {

		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}

		return this.goal.set(goal, policy);
	}

	public long setMultiGoal(ContentValues[] values) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return goal.setBulk(BioDataContract.Goal.CONTENT_URI, values);
	}

	public int deleteGoal(long start, long end, int policy) {
		return goal.delete(start, end, policy);
	}

	public Goal[] getGoal(long start, long end, int index) {
		return goal.get(start, end, index, -1);
	}

	public Goal[] getGoal(long start, long end, int index, int policy) {
		return goal.get(start, end, index, policy);
	}

	public Goal getGoal(Calendar calendar) {
		return goal.getGoal(calendar);
	}

	public Goal getGoal(long today) {
		return goal.getGoal(today);
	}

	public Goal[] getGoal(int index, int policy) {
		return goal.get(index, policy);
	}

	/**
	 * The recent and old goals are index 0 and index 1 of getGoalByIndex for the same policy.
	 */
	public Goal getRecentGoal(int policy) {
		return goal.getGoalByIndex(0, policy);
	}

	public Goal getUnsyncRecentGoal(int policy) {
		return goal.getUnsyncGoalByIndex(0, policy);
	}

	public Goal getGoalByID(long id) {
		return goal.get(id);
	}

	public Goal getOldGoal(int policy) {
		return goal.getGoalByIndex(1, policy);
	}

	/**
	 * getAllGoalList and getAllGoal both return goal.getAll().
	 */
	public Goal[] getAllGoalList() {
		return goal.getAll();
	}

	public int getGoalType() {
		return goal.getGoalType();
	}

	public Goal getLastGoal() {
		return goal.getLast();
	}

	public Goal getDBsyncedGoal(long time) {
		return goal.getDBsyncedGoal(time);
	}

	public Goal[] getAllGoal() {
		return goal.getAll();
	}

	/**
	 * No storage check here, unlike the syncUpdate methods of the measurement tables.
	 */
	public int syncUpdateGoal(long start, long end, int syncFlag, int policy) {
		return goal.updateSyncFlag(BioDataContract.Goal.CONTENT_URI, start, end, syncFlag, policy);
	}

	/*********************************************************************************
	 * GoalAchievement
	 *********************************************************************************/
	public long setGoalAchievement(GoalAchievement data) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}

		// Written with policy 0; the broadcast follows only a write that did not return -1.
		long ret = goalAchievement.set(data, 0);
		if (ret != -1) {

			long start = CalendarUtils.getStartTimeOfDayInMillis(Calendar.getInstance()
					.getTimeInMillis());

			// Only achievements timed at or after today's start send GOAL_ACHIEVED. Achievements
			// that createGoalAchievement rebuilds for past days are stored without it.
			if (data.getGoalAchievementTime() >= start) {
				DataLogger.debug(TAG + "[setGoalAchievement] Send INTENT_GOAL_ACHIEVED");
				Intent intent = new Intent();
				intent.setPackage("com.lge.lifetracker");
				intent.setAction("com.lge.bioitplatform.sdservice.intent.GOAL_ACHIEVED");
				mContext.sendBroadcast(intent);
			}
		}
		return ret;
	}

	/**
	 * The policy form only writes; it never broadcasts.
	 */
	public long setGoalAchievement(GoalAchievement data, int policy) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return goalAchievement.set(data, policy);
	}

	public int updateGoalAchievement(GoalAchievement data) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return goalAchievement.update(data);
	}

	public int updateGoalNotified(long timestamp) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return goalAchievement.updateGoalNotified(timestamp);
	}

	public GoalAchievement[] getGoalAchievement(long start, long end, int index) {
		return goalAchievement.get(start, end, index, -1);
	}

	public GoalAchievement[] getGoalAchievement(long start, long end, int index, int policy) {
		return goalAchievement.get(start, end, index, policy);
	}

	public GoalAchievement getTodayGoalAchievement(long start, long end, int xIndex) {
		return goalAchievement.getToday(start, end, xIndex);
	}

	public int deleteAllGoalAchievement() {
		return goalAchievement.deleteAll(BioDataContract.GoalAchievement.CONTENT_URI);
	}

	public int deleteGoalAchievement(long start, long end, int policy) {
		return goalAchievement.delete(start, end, policy);
	}

	public int deleteGoalAchievementByID(long id) {
		return goalAchievement.delete(id);
	}

	/**
	 * Computed by the ActivityView DAO, not read from the achievement table.
	 */
	public List<GoalAchievementRatio> getGoalAchievementRatio(long start, long end) {
		return activityView.getGoalAchievementRatio(start, end);
	}

	public GoalAchievement[] getTodayGoalAchievement(long timestamp) {
		return goalAchievement.getTodayGoalAchievement(timestamp);
	}

	public GoalAchievement getLastGoalAchievement() {
		return goalAchievement.getLastGoalAchievement();
	}

	public int syncUpdateGoalAchievement(long start, long end, int syncFlag, int policy) {
		return goalAchievement.updateSyncFlag(BioDataContract.GoalAchievement.CONTENT_URI, start, end,
				syncFlag, policy);
	}

	/*********************************************************************************
	 * Migration
	 *********************************************************************************/
	public void reconstruct() {
		// Each call starts a separate normal-priority thread; progress lives in the
		// reconstruct_timestamp and reconstruct_state preferences.
		Thread reconstructThread = new ReconstructThread();
		reconstructThread.setPriority(Thread.NORM_PRIORITY);
		reconstructThread.start();
	}

	public void migration() {
		Thread migrationThread = new MigrationThread();
		migrationThread.setPriority(Thread.NORM_PRIORITY);
		migrationThread.start();
	}

	/**
	 * Walks backwards in monthly ranges from the saved reconstruct_timestamp, rebuilding
	 * ActivityView and goal achievements for each range. It saves the next start after every range
	 * so a restart continues where it stopped, and clears reconstruct_state once start drops below
	 * the loop's fixed cutoff.
	 */
	class ReconstructThread extends Thread {
		@Override
		public void run() {
			try {
				long timestamp = Calendar.getInstance().getTimeInMillis();
				long start = Preference.getLong(mContext, "reconstruct_timestamp",
						CalendarUtils.getStartTimeOfDayInMillis(timestamp));
				long end;

				// When the saved start is today's start, the first range is just today; an earlier
				// saved start means a resumed run, whose first range ends at
				// getEndTimeOfLastMonthInMillis(start).
				if (start == CalendarUtils.getStartTimeOfDayInMillis(timestamp)) {
					end = CalendarUtils.getEndTimeOfDayInMillis(start);
				} else {
					end = CalendarUtils.getEndTimeOfLastMonthInMillis(start);
				}

				while (true) {
					// The walk ends only here; every range before the cutoff is processed.
					if (start < 1388502000000L) {
						break;
					}

					if (Config.DEBUG_MODE) {
						DataLogger.debug(TAG + "[ReconstructThread] start: " + start + ", end: " + end);
					}

					makeActivityViewFromExistTable(start, end);

					// the next range ends where the current one started
					end = start;
					// The new start is saved before the pause, so a stop during or after the sleep
					// resumes at the next range rather than repeating this one.
					start = CalendarUtils.getStartTimeOfLastMonthInMillis(start);
					Preference.putLong(mContext, "reconstruct_timestamp", start);

					// pause between months
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						// An interrupt is printed and the walk continues with the next range.
						e.printStackTrace();
					}
				}

				Preference.putInt(mContext, "reconstruct_state", 0);

				DataLogger.debug(TAG + "[ReconstructThread] end");
			} catch (MemoryException e) {
				// A MemoryException from makeActivityViewFromExistTable ends the walk without
				// clearing reconstruct_state, leaving the saved timestamp as the resume point.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same backward monthly walk as ReconstructThread, but each range first moves data out of the
	 * old tables with moveDatabase, then checks storage, then rebuilds ActivityView. It returns at
	 * once if migration is already recorded complete, and records completion only after the loop
	 * finishes.
	 */
	class MigrationThread extends Thread {
		@Override
		public void run() {
			try {
				if (getMigrationCompleted() == true) {
					return;
				}

				long timestamp = Calendar.getInstance().getTimeInMillis();
				long start = Preference.getLong(mContext, "migration_timestamp",
						CalendarUtils.getStartTimeOfDayInMillis(timestamp));
				long end;

				if (start == CalendarUtils.getStartTimeOfDayInMillis(timestamp)) {
					end = CalendarUtils.getEndTimeOfDayInMillis(start);
				} else {
					end = CalendarUtils.getEndTimeOfLastMonthInMillis(start);
				}

				while (true) {
					if (start < 1388502000000L) {
						break;
					}

					if (Config.DEBUG_MODE) {
						DataLogger.debug(TAG + "[MigrationThread] start: " + start + ", end: " + end);
					}

					moveDatabase(start, end);
					// Checked between the move and the rebuild, so a store filled by the move
					// stops the run before more view rows are written.
					if (SysUtil.checkMemoryFull(mContext, 100L)) {
						throw new MemoryException();
					}

					makeActivityViewFromExistTable(start, end);

					// the next range ends where the current one started
					end = start;
					start = CalendarUtils.getStartTimeOfLastMonthInMillis(start);
					Preference.putLong(mContext, "migration_timestamp", start);

					// pause between months
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// set to completed flag
				setMigrationCompleted();
				// State goes back to 0 only after setMigrationCompleted returns; a MemoryException
				// from that call skips this line.
				Preference.putInt(mContext, "migration_state", 0);

				DataLogger.debug(TAG + "[MigrationThread] end");
			} catch (MemoryException e) {
				// Any MemoryException ends the thread with migration_state still 1 and
				// migration_timestamp at the last saved range.
				e.printStackTrace();
			}
		}
	}

	/**
	 * moveDatabase move database from some old tables to new tables.
	 *
	 * @param start
	 *            This parameter represent start of the range.
	 * @param end
	 *            This parameter represent end of the range.
	 *
	 */
	private void moveDatabase(long start, long end) {
		// A MemoryException from any transfer skips the remaining ones for this range. The
		// exception is printed here and not passed on, so MigrationThread carries on to its own
		// storage check.
		try {
			// Because an exception stops the sequence, the tables later in the list, down to
			// display units, are the first to be skipped.
			transferActivity(start, end);
			transferTrack(start, end);
			transferBodyComposition(start, end);
			transferMotionCounter(start, end);
			transferBloodPressure(start, end);
			transferBloodGlucose(start, end);
			transferHeartRate(start, end);
			transferStress(start, end);
			transferTrackDetail(start, end);
			transferSleep(start, end);
			transferSleepDetail(start, end);
			transferTemperature(start, end);
			transferActivityAlarm(start, end);
			transferDisplayUnit(start, end);
		} catch (MemoryException e) {
			e.printStackTrace();
		}
	}

	/**
	 * makeActivityViewFromExistTable This method is used to generate ActivityView table data using
	 * Activity and Track table data.
	 *
	 * @param start
	 *            This parameter represent start of the range.
	 * @param end
	 *            This parameter represent end of the range.
	 *
	 */
	private void makeActivityViewFromExistTable(long start, long end) throws MemoryException {
		// prohibition of duplicate data
		if (start == CalendarUtils.getStartTimeOfDayInMillis(Calendar.getInstance().getTimeInMillis())) {
			// When start is today's start, as in the first range of a fresh run, all goal
			// achievements and ActivityView rows are wiped before rebuilding; later ranges add to
			// what is already there.
			deleteAllGoalAchievement();
			deleteAllActivityView();
		}
		/** activity table **/
		ActivityData activityData[] = getPhoneActivity(start, end);
		// Rows from getPhoneActivity become view rows in one bulk insert: end is timestamp +
		// duration, trackID -1 marks them as not coming from a track, and pattern level is
		// recomputed rather than copied.
		int count = 0;
		if (activityData != null) {
			ContentValues values[] = new ContentValues[activityData.length];

			for (ActivityData data : activityData) {
				ContentValues value = new ContentValues();

				value.put("startTimestamp", data.getTimestamp());
				value.put("endTimestamp", data.getTimestamp() + data.getDuration());
				value.put("sensorID", data.getSensorID());
				value.put("calories", data.getCalories());
				value.put("step", data.getStep());
				value.put("distance", data.getDistance());
				value.put("trackID", -1);
				value.put("timezone", data.getTimezone());
				value.put("patternType", data.getPatternType());
				value.put("patternDetail", data.getPatternDetail());
				value.put("patternLevel", PatternUtils.getPatternLevel(
						data.getPatternType(), data.getPatternDetail()));
				value.put("inputTime", data.getInputTime());
				// values is sized to the result length, so count never runs past it.
				values[count++] = value;
			}

			if (SysUtil.checkMemoryFull(mContext, 100L)) {
				throw new MemoryException();
			}
			activityView.setBulk(BioDataContract.ActivityView.CONTENT_URI, values);
		}

		/** track table **/
		TrackData trackData[] = getTrack(start, end);
		if (trackData != null) {
			// Tracks are visited from last to first, and only those from the step-counter sensor
			// ID become view rows, through setActivityView with its tracking filter and
			// notification.
			for (int i = trackData.length - 1; i >= 0; i--) {
				TrackData data = trackData[i];
				if (data.getSensorID() == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER) {
					ActivityViewData viewData = new ActivityViewData(data);

					try {
						setActivityView(viewData, 0);
					} catch (MemoryException e) {
						// A storage failure for one track is printed and the loop goes on to the
						// next.
						e.printStackTrace();
					}
				}
			}
		}

		/** other activity **/
		ActivityData activityData2[] = getOtherActivity(start, end);
		// Rows from getOtherActivity go through setActivityView one by one, so the tracking filter
		// applies to them but not to the bulk phone rows above.
		if (activityData2 != null) {
			for (int i = 0; i < activityData2.length; i++) {
				ActivityData data = activityData2[i];

				// set up ActivityViewData class.
				ActivityViewData viewData = new ActivityViewData(data);

				// insert data into ActivityView table.
				try {
					setActivityView(viewData, 0);
				} catch (MemoryException e) {
					e.printStackTrace();
				}
			}
		}

		// insert goalAchievement record if the goal was achieved.
		createGoalAchievement(start);
	}

	/**
	 * Sums the day's ActivityView rows from last to first and records one GoalAchievement at the
	 * first row after which GoalUtils.isAchieveGoal reports the goal met, using that row's sensor
	 * ID and end time. Nothing is written when there is no goal for the end of the day or no view
	 * rows.
	 */
	private void createGoalAchievement(long timestamp) {
		long startTime = CalendarUtils.getStartTimeOfDayInMillis(timestamp);
		long endTime = CalendarUtils.getEndTimeOfDayInMillis(timestamp);
		// The goal in force at the end of the day decides achievement for the whole day.
		Goal goalData = getGoal(endTime);
		if (goalData == null) {
			return;
		}

		ActivityViewData activityViewData[] = getActivityView(startTime, endTime, 0, -1);
		if (activityViewData == null) {
			return;
		}

		ActivityViewData totalData = new ActivityViewData();
		// Example: with rows A, B, C in returned order, C is added first, then B. If the totals
		// after C alone do not meet the goal but C + B does, B's end timestamp becomes the
		// achievement time.
		for (int i = activityViewData.length - 1; i >= 0; i--) {
			ActivityViewData data = activityViewData[i];
			totalData.setStep(totalData.getStep() + data.getStep());
			totalData.setCalories(totalData.getCalories() + data.getCalories());
			totalData.setDistance(totalData.getDistance() + data.getDistance());

			if (GoalUtils.isAchieveGoal(goalData, totalData) == true) {
				GoalAchievement ga = new GoalAchievement();
				ga.setGoalID(goalData.getID());
				ga.setSensorID(data.getSensorID());
				ga.setGoalAchievementTime(data.getEndTimestamp());

				try {
					setGoalAchievement(ga);
				} catch (MemoryException e) {
					e.printStackTrace();
				}
				// At most one achievement per call; its broadcast fires only for times from
				// today's start onward.
				break;
			}
		}
	}

	public int deleteAllGoal() {
		return goal.deleteAll(BioDataContract.Goal.CONTENT_URI);
	}

	/**
	 * The deleteAll* methods clear a whole table by content URI with no range or storage check;
	 * the isNo* methods return the DAO's hasNoData result for the range.
	 */
	public int deleteAllHeartRate() {
		return heartRate.deleteAll(BioDataContract.HeartRate.CONTENT_URI);
	}

	public boolean isNoHeartRate(long start, long end) {
		return heartRate.hasNoData(BioDataContract.HeartRate.CONTENT_URI, start, end);
	}

	public int deleteAllMotionCounter() {
		return motionCounter.deleteAll(BioDataContract.MotionCounter.CONTENT_URI);
	}

	public int deleteAllAcrivityAlarm() {
		return activityAlarm.deleteAll(BioDataContract.ActivityAlarm.CONTENT_URI);
	}

	public int deleteAllStress() {
		return stress.deleteAll(BioDataContract.Stress.CONTENT_URI);
	}

	public boolean isNoStress(long start, long end) {
		return stress.hasNoData(BioDataContract.Stress.CONTENT_URI, start, end);
	}

	public int deleteAllTemperature() {
		return temperature.deleteAll(BioDataContract.Temperature.CONTENT_URI);
	}

	public boolean isNoTemperature(long start, long end) {
		return temperature.hasNoData(BioDataContract.Temperature.CONTENT_URI, start, end);
	}

	public int deleteAllBloodPressure() {
		return bp.deleteAll(BioDataContract.BloodPressure.CONTENT_URI);
	}

	public boolean isNoBloodPressure(long start, long end) {
		return bp.hasNoData(BioDataContract.BloodPressure.CONTENT_URI, start, end);
	}

	public int deleteAllBodyComposition() {
		return composition.deleteAll(BioDataContract.BodyComposition.CONTENT_URI);
	}

	public boolean isNoBodyComposition(long start, long end) {
		return composition.hasNoData(BioDataContract.BodyComposition.CONTENT_URI, start, end);
	}

	public int deleteAllBloodGlucose() {
		return bg.deleteAll(BioDataContract.BloodGlucose.CONTENT_URI);
	}

	public boolean isNoBloodGlucose(long start, long end) {
		return bg.hasNoData(BioDataContract.BloodGlucose.CONTENT_URI, start, end);
	}

	/**
	 * Maps a sensor type to a table URI; a type that maps to Uri.EMPTY counts as having no data.
	 */
	public boolean isNoData(int sensorType) {
		Uri uri = activity.convertSensorTypeToUri(sensorType);
		// Reference comparison with the Uri.EMPTY constant, so only that exact object is treated
		// as unmapped.
		if (uri == Uri.EMPTY) {
			return true;
		}

		return activity.hasNoData(uri);
	}

	/**
	 * Checks five type codes for a revision at timestamp from either of two device sensor IDs, and
	 * for codes 1 and 9 from a third ID too. Returns true at the first hit and false otherwise.
	 */
	public boolean isRevised(long timestamp) {
		int[] sensorTypes = { 1, 9, 18, 16, 17 };
		for (int type : sensorTypes) {
			// Unmapped types are skipped rather than counted as revised.
			Uri uri = activity.convertW2SensorTypeToUri(type);
			if (uri == Uri.EMPTY) {
				continue;
			}

			if (activity.isRevised(uri, timestamp, Constant.SENSOR_ID_LG_W2) == true) {
				return true;
			} else if (activity.isRevised(uri, timestamp, Constant.SENSOR_ID_LG_W3A) == true) {
				return true;
			}
			if ((type == 1) || (type == 9)) {
				if (activity.isRevised(uri, timestamp, Constant.SENSOR_ID_LG_W1_5) == true) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Chooses which tables to inspect from the device sensor ID: one, five, three or two content
	 * URIs, depending on which of four IDs revisedType matches; any other ID returns false.
	 * Returns true as soon as one table reports a revision for that device at timestamp.
	 */
	public boolean isRevisedforDevice(long timestamp, int revisedType) {
		Uri[] uriArray1 = { BioDataContract.Activity.CONTENT_URI };
		Uri[] uriArray2 = { BioDataContract.Activity.CONTENT_URI, BioDataContract.HeartRate.CONTENT_URI,
				BioDataContract.Track.CONTENT_URI, BioDataContract.Stress.CONTENT_URI,
				BioDataContract.MotionCounter.CONTENT_URI };
		Uri[] uriArray3 = { BioDataContract.Activity.CONTENT_URI, BioDataContract.Track.CONTENT_URI,
				BioDataContract.Stress.CONTENT_URI };
		Uri[] uriArray4 = { BioDataContract.Activity.CONTENT_URI, BioDataContract.HeartRate.CONTENT_URI };

		Uri[] uriArray;

		if (revisedType == Constant.SENSOR_ID_TONE_PLUS) {
			uriArray = uriArray1;
		} else if (revisedType == Constant.SENSOR_ID_LG_W2) {
			uriArray = uriArray2;
		} else if (revisedType == Constant.SENSOR_ID_LG_W3A) {
			uriArray = uriArray3;
		} else if (revisedType == Constant.SENSOR_ID_LG_W1_5) {
			uriArray = uriArray4;
		} else {
			return false;
		}

		for (Uri uri : uriArray) {
			if (uri == Uri.EMPTY) {
				continue;
			}

			if (activity.isRevised(uri, timestamp, revisedType) == true) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Challenge goals are written with policy 0 after the storage check.
	 */
	public long setChallengeGoal(ChallengeGoalData data) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return challengeGoal.set(data, 0);
	}

	/**
	 * Reads with 0 and -1 as the trailing DAO arguments; the policy overload replaces the -1.
	 */
	public ChallengeGoalData[] getChallengeGoal(long start, long end) {
		return challengeGoal.get(start, end, 0, -1);
	}

	public ChallengeGoalData[] getChallengeGoal(long start, long end, int policy) {
		return challengeGoal.get(start, end, 0, policy);
	}

	public ChallengeGoalData getLatestChallengeGoal(int policy) {
		return challengeGoal.getLatestGoal(policy);
	}

	/**
	 * Temp activity rows are written with policy 0; reads and deletes filter by activityId.
	 */
	public long setTempActivity(TempActivityData data) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return tempActivity.set(data, 0);
	}

	public TempActivityData[] getTempActivity(long start, long end, int activityId) {
		return tempActivity.get(start, end, activityId);
	}

	public int deleteTempActivity(long start, long end, int activityId) {
		return tempActivity.delete(start, end, activityId);
	}

	/*********************************************************************************
	 * Device
	 *********************************************************************************/
	public long setDevice(DeviceData data) throws MemoryException {
		// Device writes and updates check storage; getAllDevice and deleteAllDevice pass -1 where
		// the single-device methods pass a sensor ID.
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return db_device.set(data);
	}

	public DeviceData[] getDevice(int sensorID) {
		return db_device.get(sensorID);
	}

	public DeviceData[] getAllDevice() {
		return db_device.get(-1);
	}

	public int deleteDevice(int sensorID) {
		return db_device.delete(sensorID);
	}

	public int deleteAllDevice() {
		return db_device.delete(-1);
	}

	public int updateDevice(DeviceData data) throws MemoryException {
		if (SysUtil.checkMemoryFull(mContext, 100L)) {
			throw new MemoryException();
		}
		return db_device.update(data);
	}
}
