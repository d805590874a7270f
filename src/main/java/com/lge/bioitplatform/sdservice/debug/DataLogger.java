/*
 * Provides static debug helpers that write to the Android log under one fixed tag and render
 * health and sensor records as readable multi-line text. Each print method concatenates "label:
 * value" pieces from the record's getters, separated mostly by ",\n", and passes epoch timestamps
 * through CalendarUtils.convertTimestampToString. Most print methods also log the text at debug
 * level before returning it. printDisplayUnit, printGoalAchievementRatio, printRanking,
 * printStress, printTemperature and printTrack only return the string. The class holds no state,
 * so any thread may call it.
 */
package com.lge.bioitplatform.sdservice.debug;

import android.util.Log;

import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.bio.ChallengeGoalData;
import com.lge.bioitplatform.sdservice.data.bio.DeviceData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.bio.TempActivityData;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementRatio;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorLog;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.Calendar;

public class DataLogger {
	/**
	 * debug, info and error share one tag and differ only in log priority, so filtering logcat on
	 * that tag shows every message from these helpers.
	 */
	public static void debug(String msg){
		Log.d("BIO SDSERVICE 2", msg);
	} 	
	
	public static void info(String msg){
		Log.i("BIO SDSERVICE 2", msg);
	}
	
	public static void error(String msg){
		Log.e("BIO SDSERVICE 2", msg);
	}

	/**
	 * Takes the current wall-clock time in epoch milliseconds and formats it with the same
	 * converter the record printers use.
	 */
	public static String printCurrentTimestamp()
	{
		return CalendarUtils.convertTimestampToString(Calendar.getInstance().getTimeInMillis());
	}

	public static String printSensor(Sensor sensor)
	{
		// Built in two stages. The fixed fields are concatenated first, then the URL, country and
		// manufacturer lines are appended; manufacturer ends without a trailing separator.
		String msg = " id: "   + sensor.getID() + ",\n" +
				  " name: " + sensor.getName() + ",\n" +
				  " address: " + sensor.getAddress() + ",\n" +
				  " description: " + sensor.getDescription() + ",\n" +
				  " type: " + sensor.getType() + ",\n" + 
				  " retrieval flag:" + sensor.getRetrievalFlag() + ",\n" ;
		msg += " url:" + sensor.getUrl() + ",\n" ;
		msg += " url kr:" + sensor.getUrlKr() + ",\n" ;
		msg += " exclude country:" + sensor.getExcludeCountry() + ",\n" ;
		msg += " manufacturer:" + sensor.getManufacturer() ;
				  
		// The handle is appended only when it is zero or more, so a handle of -1 leaves no handle
		// text at all. A handle of 3 adds ", handle: 3" on the manufacturer line.
		if ( sensor.getHandle() >= 0 )
			msg += ", handle: " + sensor.getHandle();
		// The logged text carries a "Sensor: " prefix, but the returned string does not, so
		// callers can embed it in their own messages.
		Log.d("BIO SDSERVICE 2","Sensor: " + msg);
		return msg;
	}

	public static String printSensorLog(SensorLog log)
	{
		// The first line is the formatted event time with no label. Later lines name the switch
		// flag, the owning sensor ID and the free-form detail.
		String msg = CalendarUtils.convertTimestampToString(log.getTimestamp()) + ",\n" +
				  " switch flag: " + log.getSwitchFlag() +  ",\n" +
				  " sensor ID: " + log.getSensorID() + ",\n" +
				  " detail: " + log.getDetail();
		Log.d("BIO SDSERVICE 2","SensorLog: " + msg);
		return msg;
	}

	public static String printActivity(ActivityData activity) 
	{
		// The timestamp is formatted, but the input time at the end is appended as its raw value
		// without conversion.
		String msg = CalendarUtils.convertTimestampToString(activity.getTimestamp()) + ",\n"  
				+ " step: " + activity.getStep() +",\n" 
				+ " calories: " + activity.getCalories() +  ",\n"
				+ " distance: " + activity.getDistance() +  ",\n"
				+ " duration: " + activity.getDuration() + ",\n"
				+ " pattern: " + activity.getPatternType() + ",\n"
				+ " patternDetail: " + activity.getPatternDetail() + ",\n"
				+ " patternLevel: " + activity.getPatternLevel() + ",\n"
				+ " timezone: " + activity.getTimezone() + ",\n"
				+ " input time: " + activity.getInputTime();
		Log.d("BIO SDSERVICE 2","Activity: " + msg);
		return msg;
	}
	
	public static String printTempActivity(TempActivityData tempActivity)
	{
		// Only the timestamp fields go through the date converter; value, sensor ID and merged
		// flag print as returned.
		String msg = CalendarUtils.convertTimestampToString(tempActivity.getTimestamp()) +  ",\n" +
				" saved ts: " + CalendarUtils.convertTimestampToString(tempActivity.getTimestamp()) + ",\n" +
				" value: " + tempActivity.getValue() + ",\n" +
				" sensorID: " + tempActivity.getSensorID() + ",\n" +
				" merged: " + tempActivity.getMerged();
		Log.d("BIO SDSERVICE 2", "TempActivity: "+msg );
		return msg;
	}       

	public static String printActivityAlarm(ActivityAlarmData activityAlarm) 
	{
		// The alarm's timestamp leads the string. The timezone line closes it with no trailing
		// separator.
		String msg = CalendarUtils.convertTimestampToString(activityAlarm.getTimestamp()) + ",\n"
				+ " achieved time: " + activityAlarm.getAchievedTime() + ",\n"
				+ " calories: " + activityAlarm.getConsumedCalories() + ",\n"
				+ " achieved time: " + CalendarUtils.convertTimestampToString(activityAlarm.getAchievedTime()) + ",\n"
				+ " timezone: " + activityAlarm.getTimezone();
		Log.d("BIO SDSERVICE 2", "ActivityAlarm: "+ msg);
		return msg;
	}

	public static String printDevice(DeviceData device){
		// The record's timestamp is formatted twice, once unlabeled at the start and once after
		// "ts:".
		String msg = CalendarUtils.convertTimestampToString(device.getTimestamp()) + ",\n"
				+ " ts: " + CalendarUtils.convertTimestampToString(device.getTimestamp()) + ",\n"
				+ " sensorID: " + device.getSensorID() + ",\n"
				+ " deviceName: " + device.getDeviceName() + ",\n"
				+ " url: " + device.getUrl();
		Log.d("BIO SDSERVICE 2", "Device: " + msg);
		return msg;
	}

	public static String printActivityView(ActivityViewData activity) 
	{
		// Unlike most printers, this one opens with labeled start and end times instead of a bare
		// timestamp, because a view record covers an interval.
		String msg = "start time: " + CalendarUtils.convertTimestampToString(activity.getStartTimestamp()) + ",\n"
				+ " end time: " + CalendarUtils.convertTimestampToString(activity.getEndTimestamp()) + ",\n" 
				+ " step: " + activity.getStep() +",\n" 
				+ " calories: " + activity.getCalories() +  ",\n"
				+ " distance: " + activity.getDistance() +  ",\n"
				+ " sensorID: " + activity.getSensorID() + ",\n"
				+ " trackID: " + activity.getTrackID() + ",\n"
				+ " pattern: " + activity.getPatternType() + ",\n"
				+ " patternDetail: " + activity.getPatternDetail() + ",\n"
				+ " patternLevel: " + activity.getPatternLevel() + ",\n"
				+ " timezone: " + activity.getTimezone() + ",\n"
				+ " input time: " + activity.getInputTime();
		Log.d("BIO SDSERVICE 2", "ActivityView: " + msg);
		return msg;
	}

	public static String printBloodGlucose(BloodGlucoseData glucose) 
	{
		// The unit and condition values print exactly as the getters return them; nothing is
		// converted or mapped here.
		String msg = CalendarUtils.convertTimestampToString(glucose.getTimestamp()) + ",\n"
				+ " glucose: " + glucose.getGlucose() + ",\n" 
				+ " unit: " + glucose.getUnit() + ",\n" 
				+ " condition: " + glucose.getCondition() + ",\n" 
				+ " sensorID: " + glucose.getSensorID()+ ",\n"
				+ " timezone: " + glucose.getTimezone();
		Log.d("BIO SDSERVICE 2", "BloodGlucose: " + msg);
		return msg;
	}

	public static String printBloodPressure(BloodPressureData pressure) 
	{
		// Separators are mixed between string-continuation styles, but every field still ends with
		// ",\n" except the final timezone line.
		String msg =  CalendarUtils.convertTimestampToString(pressure.getTimestamp()) + ",\n"
				+ " systolic: " + pressure.getSystolic() + ",\n" + 
				" diastolic: " + pressure.getDiastolic() + ",\n" + 
				" heart beat: " + pressure.getHeartBeat() + ",\n" + 
				" mean: " + pressure.getMean() + ",\n" + 
				" sensorID: " + pressure.getSensorID()+ ",\n"
				+ " timezone: " + pressure.getTimezone();
		Log.d("BIO SDSERVICE 2", "BloodPressure: " + msg);
		return msg;
	}

	public static String printBodyComposition(BodyCompositionData compo) 
	{
		// Weight and its unit appear as separate lines; no value is converted between units.
		String msg = CalendarUtils.convertTimestampToString(compo.getTimestamp()) + ",\n"
				+ " weight: " + compo.getWeight() + ",\n"
				+ " weightUnit" + compo.getWeightUnit() + ",\n"
				+ " bodyFat: " + compo.getBodyFat() + ",\n"  
				+ " BMI: " + compo.getBMI() + ",\n"
				+ " mineral level :" + compo.getMineralLevel() + ",\n"  
				+ " muscle mass: " + compo.getMuscleMass()+ ",\n"
				+ " sensorID: " + compo.getSensorID() + ",\n"
				+ " timezone: " + compo.getTimezone();
		Log.d("BIO SDSERVICE 2", "BodyComposition: " + msg);
		return msg;
	}

	public static String printDisplayUnit(DisplayUnit unit) 
	{
		// Builds the text without logging it, so the caller decides whether and at what level to
		// output it.
		String msg = CalendarUtils.convertTimestampToString(unit.getTimestamp()) + ",\n"
				+ " type: " + unit.getDisplayUnitType() + ",\n" 
				+ " value: " + unit.getDisplayUnitValue() + ",\n"
				+ " app name: " + unit.getDisplayAppName();
		return msg;
	}

	public static String printGoal(Goal goal) 
	{
		// The leading time comes from getFromWhen, the moment the goal takes effect, instead of a
		// record timestamp.
		String msg = CalendarUtils.convertTimestampToString(goal.getFromWhen()) + ",\n"
				+ " id: " + goal.getID() + ",\n"
				+ " type: " + goal.getGoalType() + ",\n" 
				+ " calories: " + goal.getCalories() + ",\n"
				+ " step: " + goal.getStep() + ",\n"
				+ " distance: " + goal.getDistance() + ",\n"
				+ " sensorID: " + goal.getSensorID() + ",\n"
				+ " timezone: " + goal.getTimezone();
		Log.d("BIO SDSERVICE 2", "Goal: " + msg);
		return msg;
	}

	public static String printChallengeGoal(ChallengeGoalData challenge) 
	{
		// Opens with the challenge's timestamp, followed by its ID, type and goal value.
		String msg = CalendarUtils.convertTimestampToString(challenge.getTimestamp()) + ",\n"
				+ " id: " + challenge.getID() + ",\n"
				+ " type: " + challenge.getChallengeType() + ",\n" 
				+ " goal: " + challenge.getChallengeGoal() + ",\n"
				+ " timezone: " + challenge.getTimezone();
		Log.d("BIO SDSERVICE 2", "ChallengeGoal: " + msg);
		return msg;
	}

	public static String printGoalAchievement(GoalAchievement achievement) 
	{
		// The leading time is the achievement time, and the goal ID links the line back to a
		// record printed by printGoal.
		String msg = CalendarUtils.convertTimestampToString(achievement.getGoalAchievementTime()) + ",\n"
				+ " id: " + achievement.getID() + ",\n"
				+ " goalID: " + achievement.getGoalID() + ",\n" 
				+ " goalNotified: " + achievement.getGoalNotified() + ",\n"
				+ " sensorID: " + achievement.getSensorID() + ",\n"
				+ " timezone: " + achievement.getTimezone();
		Log.d("BIO SDSERVICE 2", "GoalAchievement: " + msg);
		return msg;
	}

	public static String printGoalAchievementRatio(GoalAchievementRatio ratio) 
	{
		// The date is formatted like other timestamps. The percentages and achieved totals print
		// as raw numbers with no rounding or percent sign.
		String msg =  CalendarUtils.convertTimestampToString(ratio.getDate())+ ",\n"
				+ " goalType: " + ratio.getGoalType() + ",\n"
				+ " caloriePercent: " + ratio.getCaloriePercent() + ",\n"
				+ " stepPercent: " + ratio.getStepPercent() + ",\n"
				+ " distancePercent: " + ratio.getDistancePercent() + ",\n"
				+ " achieved calories: " + ratio.getAchievedCalories() + ",\n" 
				+ " achieved step: " + ratio.getAchievedStep() + ",\n"
				+ " achieved distance: " + ratio.getAchievedDistance() + ",\n"
				+ " timezone: " + ratio.getTimezone();
		return msg;
	}

	public static String printHeartRate(HeartRateData heartRate) 
	{

		// msg is assigned only after the whole concatenation succeeds, so if any getter throws,
		// the debug log and the return value are the empty string, not a partial record.
		String msg = "";
		try { 
			msg = CalendarUtils.convertTimestampToString(heartRate.getTimestamp()) + ",\n"
					+ " heart rate: " + heartRate.getHeartRate() + ",\n"
					+ " PPG: " + heartRate.getPPGInterval() + ",\n"
					+ " sensorID: " + heartRate.getSensorID() + ",\n"
					+ " timezone: " + heartRate.getTimezone() + ",\n"
					+ " exerciseType: " + heartRate.getExerciseType();
		} catch(Exception e) {
			// Any exception from the block produces this same message, whichever getter actually
			// failed.
			Log.e("BIO SDSERVICE 2", "the exerciseType field is missing in heart rate table");
		}

		Log.d("BIO SDSERVICE 2", "HeartRate: " + msg);
		return msg;
	}
	
	public static String printMotionCounter(MotionCounterData counter) 
	{
		// Count and duration are printed as raw numbers; the motion type is printed as returned.
		String msg = CalendarUtils.convertTimestampToString(counter.getTimestamp()) + ",\n"
				+ " type: " + counter.getMotionType() + ",\n" 
				+ " count: " + counter.getCount()+ ",\n" 
				+ " duration: " + counter.getDuration()+ ",\n" 
				+ " sensorID: " + counter.getSensorID() + ",\n"
				+ " timezone: " + counter.getTimezone();
		Log.d("BIO SDSERVICE 2", "MotionCounter: " + msg);
		return msg;
	}

	public static String printProfile(Person profile) 
	{
		// Both the record timestamp and the start timestamp are converted. Height, weight, age and
		// the default flag are printed raw.
		String msg = CalendarUtils.convertTimestampToString(profile.getTimestamp()) + "\n,"
				+ " start timestamp: " + CalendarUtils.convertTimestampToString(profile.getStartTimestamp()) + ",\n"
				+ " height: " + profile.getHeight() + ",\n"
				+ " weight: " + profile.getWeight() + ",\n"
				+ " targetWeight: " + profile.getTargetWeight() + ",\n"
				+ " gender: " + profile.getGender() + ",\n"
				+ " age: " + profile.getAge() + ",\n"
				+ " birthYear: " + profile.getBirthYear()+ ",\n"
				+ " default: " + profile.isDefault()+ ",\n"
				+ " timezone: " + profile.getTimezone();
		Log.d("BIO SDSERVICE 2", "Profile: " + msg);
		return msg;
	}
	
	public static String printRanking(RankingData ranking) 
	{
		// The measurement time is printed as returned, not passed through the timestamp converter
		// like the other printers.
		String msg = " MeasurementTime: " + ranking.getMeasurement_time() + ",\n"
				+ " FirstName: " + ranking.getFirstName() + ",\n" 
				+ " LastName: " + ranking.getLastName()+ ",\n" 
				+ " Rank: " + ranking.getRank()+ ",\n" 
				+ " IsMyRank: " + ranking.getIsmyrank() + ",\n"
				+ " Calories " + ranking.getCalories() + ",\n"
				+ " GetDistance " + ranking.getDistance() + ",\n"
				+ " GetStep " + ranking.getStep() + ",\n"
				+ " Phone Number " + ranking.getPhone() + ",\n"
				+ " Comment " + ranking.getComment()+ ",\n"
				+ " DisplayName " + ranking.getDisplayName() + ",\n"
				+ " PhotoUrl " + ranking.getPhotoUri()+ ",\n" 
				+ " sync key " + ranking.getSyncKey();
		return msg;
	}

	public static String printSleep(SleepData sleep) 
	{
		// Start, end, sleep and wake times are all converted. Only efficiency and timezone print
		// raw.
		String msg = CalendarUtils.convertTimestampToString(sleep.getStartTimestamp()) + ",\n"
				+ " end time: " + CalendarUtils.convertTimestampToString(sleep.getEndTimestamp()) + ",\n" 
				+ " sleep time" + CalendarUtils.convertTimestampToString(sleep.getSleepTime()) + ",\n"
				+ " wake time"+ CalendarUtils.convertTimestampToString(sleep.getWakeUpTime()) + ",\n"
				+ " efficiency" + sleep.getSleepEfficiency() + ",\n"
				+ " timezone"+ sleep.getTimezone();
		Log.d("BIO SDSERVICE 2", "Sleep: "+ msg);

		return msg;
	}

	public static String printSleepDetail(SleepDetailData sleepDetail) 
	{
		// Opens with the session start, then the detail's own timestamp, so each stage row can be
		// placed relative to its sleep record.
		String msg = CalendarUtils.convertTimestampToString(sleepDetail.getStartTimestamp()) + ",\n"
				+ " timestamp: " + CalendarUtils.convertTimestampToString(sleepDetail.getTimestamp()) + ",\n"
				+ " sleepID: " + sleepDetail.getSleepID()+ ",\n"
				+ " sleepStage: " + sleepDetail.getSleepStage();
		Log.d("BIO SDSERVICE 2", "SleepDetail: " + msg);

		return msg;
	}

	public static String printStress(StressData stress) 
	{
		// Fields here are separated by "\n" with no commas, so the output differs in shape from
		// the other printers.
		String msg = CalendarUtils.convertTimestampToString(stress.getTimestamp()) + "\n"
				+ " index: " + stress.getStressIndex() +"\n"
				+ " max: " + stress.getMaxHR() + "\n"
				+ " min: " + stress.getMinHR() + "\n"
				+ " avg: " + stress.getAvgHR() + "\n"
				+ " sensorID: " + stress.getSensorID() + "\n"
				+ " timezone: " + stress.getTimezone();

		return msg;
	}
	
	public static String printSyncOption(SyncOption sync) 
	{
		// The data mask is printed as its raw number, not decoded into the data types it selects.
		String msg = CalendarUtils.convertTimestampToString(sync.getTimestamp()) + ",\n"
				+ " interval: " + sync.getInterval() + ",\n" 
				+ " dataMask: " + sync.getDataMask()+ ",\n" 
				+ " sensorID: " + sync.getSensorID();
		Log.d("BIO SDSERVICE 2", "SyncOption: " + msg);
		return msg;
	}

	public static String printTemperature(TemperatureData temperature) 
	{
		// Temperature and its unit print as separate raw values; the text is returned without
		// logging.
		String msg = CalendarUtils.convertTimestampToString(temperature.getTimestamp()) + ",\n"
				+ " temperature: " + temperature.getTemperature() +",\n"
				+ " unit: " + temperature.getUnit() + ",\n"
				+ " sensorID: " + temperature.getSensorID() + ",\n"
				+ " timezone: " + temperature.getTimezone();
		return msg;
	}

	public static String printTrack(TrackData track) 
	{
		// The (int) cast truncates toward zero, so a zoom level of 15.7 would print as 15; other
		// numeric fields keep their full form.
		String msg = "start: " + CalendarUtils.convertTimestampToString(track.getStartTimestamp()) + ",\n"
				+ " end: " + CalendarUtils.convertTimestampToString(track.getEndTimestamp()) + ",\n"
				+ " id: " + track.getID() + ",\n"
				+ " distance: " + track.getDistance() + ",\n"  
				+ " exerciseType: " + track.getExerciseType() + ",\n"  
				+ " calories: " + track.getCalories()+ ",\n"
				+ " zoomLevel: " + (int) track.getZoomLevel()+ ",\n"
				+ " map: " + track.getMap()+ ",\n"
				+ " calories: " + track.getCalories()+ ",\n"
				+ " recordingTime: " + track.getRecordingTime()+ ",\n"
				+ " steps: " +  track.getSteps()+ ",\n"
				+ " startAddr: " + track.getStartAddress()+ ",\n"
				+ " endAddr: " + track.getEndAddress()+ ",\n"
				+ " maxCaptureImage: " + track.getMaxCaptureImage()+ ",\n"
				+ " maxLatitude: " + track.getMaxLatitude()+ ",\n"
				+ " minLatitude: " + track.getMinLatitude()+ ",\n"
				+ " maxLongitude: " + track.getMaxLongitude()+ ",\n"
				+ " minLongitude: " + track.getMinLongitude()+ ",\n"
				+ " maxAltitude: " + track.getMaxAltitude()+ ",\n"
				+ " minAltitude: " + track.getMinAltitude()+ ",\n"
				+ " goalIntensity: " + track.getGoalIntensity()+ ",\n"
				+ " avgHR: " + track.getAvgHR()+ ",\n"
				+ " avgSpeed: " + track.getAvgSpeed()+ ",\n"
				+ " maxSpeed: " + track.getMaxSpeed()+ ",\n"
				+ " sensorID: " + track.getSensorID()+ ",\n"
				+ " timezone: " + track.getTimezone()+ ",\n"
				+ " realRecordingTime: " + track.getRealRecordingTime();
		return msg;
	}
	
	public static String printTrackDetail(TrackDetailData trackDetail) 
	{
		// Both the point timestamp and the track start are converted. The track ID ties each point
		// to a record printed by printTrack.
		String msg = CalendarUtils.convertTimestampToString(trackDetail.getTimestamp()) + ",\n"
				+ " startTimeStamp: " + CalendarUtils.convertTimestampToString(trackDetail.getStartTimestamp()) + ",\n"
				+ " id: " + trackDetail.getID()+ ",\n" 
				+ " status: " + trackDetail.getRecordingStatus()+ ",\n" 
				+ " longitude: " + trackDetail.getLongitude()+ ",\n" 
				+ " latitude: " + trackDetail.getLatitude()+ ",\n"
				+ " altitude: " + trackDetail.getAltitude()+ ",\n"
				+ " duration: " + trackDetail.getDuration()+ ",\n"
				+ " distance: " + trackDetail.getDistance()+ ",\n"
				+ " heart rate: " + trackDetail.getHeartRate()+ ",\n"
				+ " speed: " + trackDetail.getSpeed()+ ",\n"
				+ " trackID: " + trackDetail.getTrackID()+ ",\n"
				+ " accuracy: " + trackDetail.getAccuracy()+ ",\n"
				+ " bearing: " + trackDetail.getBearing();
		Log.d("BIO SDSERVICE 2", "TrackDetail: "+ msg);
		return msg;
	}
}
