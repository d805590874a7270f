/*
 * Collects activity-alarm records from the local database and hands them to the sync interface,
 * with one call per enabled sync option. sendActivityAlarmDataIfNecessary walks every sync option
 * with a positive interval. Sensor ID 0 takes the phone path, which rebuilds alarms from goal
 * achievements, goals and daily activity sums. Any other ID takes the watch path, which reads
 * stored alarm rows for that sensor. Both builders return null when the database returns null, and
 * otherwise an ActivityAlarmTOArray that may be empty; the sender skips both cases.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityAlarmTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityAlarmTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityAlarmTransfer {
	private static final String TAG = ActivityAlarmTransfer.class
			.getSimpleName() + "::";
	private static final Boolean D = true;
	private Context context;
	private Database mDB;
	private SyncInterface syncInterface;

	public ActivityAlarmTransfer(Context context, Database mDB,
			SyncInterface syncInterface) {
		this.context = context;
		this.mDB = mDB;
		this.syncInterface = syncInterface;
	}

	/**
	 * getMyActivityAlarm from GatewayDB
	 * 
	 * @param lastSyncTimestamp
	 * @param sensorID
	 */
	private ActivityAlarmTOArray getMyActivityAlarmWatch(long lastSyncTimestamp,
			int sensorID) {
		
		// Callers here pass 0L, so the alarm query spans from the epoch to the current time.
		long startTimestamp = lastSyncTimestamp;
		long endTimestamp = Calendar.getInstance().getTimeInMillis();
		ActivityAlarmData[] activityAlarms = mDB.getActivityAlarm(startTimestamp, endTimestamp, sensorID, 0);
		if(activityAlarms == null){
			if (D) DataLogger.info(TAG + "[getMyActivityAlarmWatch] activityAlarm is null");
			return null;
		}
		
		if (D) DataLogger.info(TAG + "[getMyActivityAlarmWatch] Start Time: " + CalendarUtils.convertTimestampToString(startTimestamp));
		if (D) DataLogger.info(TAG + "[getMyActivityAlarmWatch] end Time: " + CalendarUtils.convertTimestampToString(endTimestamp));
		if (D) DataLogger.info(TAG + "[getMyActivityAlarmWatch] activity size: " + activityAlarms.length);
		
		List<ActivityAlarmTO> activityAlarmTOList = new ArrayList<ActivityAlarmTO>();
		long achievedTime = 0;
		boolean achieved = false;
		for (int i = 0; i < activityAlarms.length; i++) {
			
			achievedTime = activityAlarms[i].getAchievedTime();
			achieved = false;
			// An achieved time of zero marks a missed goal, and the record's own timestamp then
			// fills both time fields. For example, a missed alarm stamped 1000 sends the string
			// for 1000 twice, with achieved false.
			if (achievedTime ==  0) {// 0: not achieved
				achievedTime = activityAlarms[i].getTimestamp();
			} else {
				achieved = true;
			}
			
			// Goal type is fixed at "2" for every watch alarm. The goal and achieved values come
			// from the calorie fields, and the service code is always SVC408.
			activityAlarmTOList.add(new ActivityAlarmTO(
					CalendarUtils.retrieveYearMonthDate(activityAlarms[i]
							.getTimestamp()) //createDate
					, Integer.toString(activityAlarms[i].getSensorID())
					, Integer.toString(2) //goal type 
					, activityAlarms[i].getGoalCalories() // Alarm 
					, activityAlarms[i].getConsumedCalories() // Achieved
					, achieved // achieved or not
					, CalendarUtils.convertTimestampToString(achievedTime) // achievedTime
					, CalendarUtils.convertTimestampToString(achievedTime)
					, "SVC408"));
		}
		
		ActivityAlarmTOArray activityAlarmArray = new ActivityAlarmTOArray();
		activityAlarmArray.setActivityAlarmList(activityAlarmTOList);
		
		return activityAlarmArray;

	}

	private ActivityAlarmTOArray getMyActivityAlarmPhone(long lastSyncTimestamp) {

		long startTimestamp = lastSyncTimestamp;
		long endTimestamp = Calendar.getInstance().getTimeInMillis();
		GoalAchievement[] goalAchievements = mDB.getGoalAchievement(startTimestamp, endTimestamp, 0, 0);
		
		if(goalAchievements == null){
			DataLogger.info(TAG + "[getMyActivityAlarmPhone] goalAchievements is null");
			return null;
		}
		
		if (D) DataLogger.info(TAG + "[getMyActivityAlarmPhone] Start Time: " + CalendarUtils.convertTimestampToString(startTimestamp));
		if (D) DataLogger.info(TAG + "[getMyActivityAlarmPhone] end Time: " + CalendarUtils.convertTimestampToString(endTimestamp));
		if (D) DataLogger.info(TAG + "[getMyActivityAlarmPhone] goalAchievements size: " + goalAchievements.length);
		
		List<ActivityAlarmTO> activityAlarmTOList = new ArrayList<ActivityAlarmTO>();
		Goal goal = null;
		ActivityViewData activityView = null;
		long startTime = 0;
		long endTime = 0;
		double goalValue = 0;
		double achievedValue = 0;
		for (int i = 0; i < goalAchievements.length; i++) {
			
			
			// Achievements whose goal row is not found, or whose day has no summed activity, are
			// skipped rather than sent with blank values.
			goal = mDB.getGoalByID(goalAchievements[i].getGoalID());
			if(goal == null){
				continue;
			}
			
			// The achievement time is widened to its whole calendar day. The summed activity for
			// that day supplies the achieved value set against the goal.
			startTime = CalendarUtils.getStartTimeOfDayInMillis(goalAchievements[i].getGoalAchievementTime());
			endTime = CalendarUtils.getEndTimeOfDayInMillis((goalAchievements[i].getGoalAchievementTime()));
			activityView  =  mDB.getSumActivityView(startTime, endTime);
			if(activityView == null){
				continue;
			}
			
			// These are reset for each record, so a goal type other than 1, 2 or 3 sends zeros
			// instead of the previous record's values.
			goalValue = 0;
			achievedValue = 0;
			
			// goal type 1: step, 2: calories, 3: distance
			if(goal.getGoalType() == 1){
				goalValue = goal.getStep();
				achievedValue = activityView.getStep();
			}else if(goal.getGoalType() == 2){
				goalValue = goal.getCalories();
				achievedValue = activityView.getCalories();
			}else if(goal.getGoalType() == 3){
				goalValue = goal.getDistance();
				achievedValue = activityView.getDistance();
			}
			
			// Every phone alarm is sent with achieved set to true. The goal's from-when time goes
			// in the seventh field and the achievement time in the eighth.
			activityAlarmTOList.add(new ActivityAlarmTO(CalendarUtils.retrieveYearMonthDate(goalAchievements[i].getGoalAchievementTime())
							, Integer.toString(goalAchievements[i].getSensorID())
							, Integer.toString(goal.getGoalType())
							, goalValue
							, achievedValue
							, true
							, CalendarUtils.convertTimestampToString(goal.getFromWhen())
							, CalendarUtils.convertTimestampToString(goalAchievements[i].getGoalAchievementTime())
							, "SVC708"));
			
		}
		ActivityAlarmTOArray activityAlarmArray = new ActivityAlarmTOArray();
		activityAlarmArray.setActivityAlarmList(activityAlarmTOList);
		
		return activityAlarmArray;
	}

	
	public void sendActivityAlarmDataIfNecessary() {
		
		SyncOption[] syncOptionArray =  mDB.getAllSyncOption();
		
		// This is the default for phone options. It is reset for each option because the watch
		// branch overwrites it with SVC408.
		String serviceCode = "SVC708";
		if(syncOptionArray == null || syncOptionArray.length == 0){
			return;
		}
		
		DataLogger.debug(TAG + "[sendActivityAlarmDataIfNecessary] syncOption count - "  + syncOptionArray.length);
		
		ActivityAlarmTOArray activityAlarmArray = null;
		int sensorID = 0;
		for(int i = 0 ; i < syncOptionArray.length ; i++){
			
			// Options with an interval of zero or less produce no send.
			if (syncOptionArray[i].getInterval() > 0){
				DataLogger.debug(TAG + "[sendActivityAlarmDataIfNecessary] syncOption sensor id  - "  + syncOptionArray[i].getSensorID());			
				serviceCode = "SVC708";
				if(syncOptionArray[i].getSensorID() == 0){
					// For sensor ID 0, alarms are built from goal achievements, while the
					// step-counter constant is the sensor ID reported with them.
					sensorID = Constant.SENSOR_ID_GOOGLE_STEP_COUNTER;
					activityAlarmArray = getMyActivityAlarmPhone(0L);
				}else{
					DataLogger.debug(TAG + "[sendActivityAlarmDataIfNecessary] syncOption is not phone");
					sensorID = syncOptionArray[i].getSensorID();
					activityAlarmArray = getMyActivityAlarmWatch(0L, syncOptionArray[i].getSensorID());
					serviceCode = "SVC408";
				}
				
				
				// The send is skipped when the builder found nothing: null from a null database
				// result, or an empty list when no record fell in range or every one was skipped.
				if (activityAlarmArray == null || activityAlarmArray.getActivityAlarmList().isEmpty()) {
					continue;
				}
				
				syncInterface.sendActivityAlarm(activityAlarmArray, sensorID,
						serviceCode);
		
			}
			
		}
		
	}

}
