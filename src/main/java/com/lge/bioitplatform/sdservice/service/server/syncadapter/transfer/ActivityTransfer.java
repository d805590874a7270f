/*
 * Uploads stored activity samples for every enabled sync option, in batches of up to 500, and
 * stops early once the "is_canceled" preference is true. sendActivityDataIfNecessary maps each
 * option's sensor ID, turning 0 into the step-counter constant, and calls sendActivityData. That
 * method queries from the given start to now and drops records the database rejects, as well as
 * manual records with pattern type 0. It converts the rest to ActivityTO and flushes each full
 * batch, plus a final partial one, through the sync interface.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityTransfer {
    private static final String TAG = ActivityTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;
    private Context context;
    private Database mDB;
    private SyncInterface syncInterface;

    public ActivityTransfer(Context context, Database mDB, SyncInterface syncInterface) {
        this.context = context;
        this.mDB = mDB;
        this.syncInterface = syncInterface;
    }

    public void sendActivityDataIfNecessary() {
		SyncOption[] syncOptionArray = mDB.getAllSyncOption();
		if(syncOptionArray == null || syncOptionArray.length == 0){
			return;
		}
		int sensorID = 0;
		for(int i = 0 ; i < syncOptionArray.length ; i++){
			
			// Only options with a positive interval are sent. The cancel check below still runs
			// for disabled options, so a cancel stops the walk after the current option either
			// way.
			if (syncOptionArray[i].getInterval() > 0){
				sensorID = 0;
				if(syncOptionArray[i].getSensorID() == 0 ){
					sensorID = Constant.SENSOR_ID_GOOGLE_STEP_COUNTER;
				}
				else{
					sensorID = syncOptionArray[i].getSensorID();
				}
				
				sendActivityData(0L,  sensorID);
			}
			
			if (Preference.getBoolean(context, "is_canceled", false)){
	             break;
	        }
		}
    }

    private void sendActivityData(long lastSyncTimestamp, int sensorID) {
		 // Negative start times send nothing. Callers here pass 0L, so the query covers all stored
		 // samples up to now.
		 if (lastSyncTimestamp < 0) {
	         return;
	     }
		
		long startTimestamp = lastSyncTimestamp;
		long endTimestamp = Calendar.getInstance().getTimeInMillis();
		ActivityData[] activityDatas = 
				mDB.getActivity(startTimestamp, 
						endTimestamp, 
						sensorID, 
						0);
		
		if(activityDatas == null){
			if (D) DataLogger.info(TAG + "[sendActivityData] activity is null");
			return;
		}
		
		if (D) DataLogger.info(TAG + "[sendActivityData] Start Time: " + CalendarUtils.convertTimestampToString(startTimestamp));
		if (D) DataLogger.info(TAG + "[sendActivityData] end Time: " + CalendarUtils.convertTimestampToString(endTimestamp));
		if (D) DataLogger.info(TAG + "[sendActivityData] activity size: " + activityDatas.length);
		
	    String serviceCode = "SVC708";
	    
	    // Only this one sensor constant selects SVC408; every other sensor, including the phone
	    // step counter, uses SVC708.
	    if(sensorID == Constant.SENSOR_ID_LG_W2){
	    	serviceCode = "SVC408";
	    }else{
	    	//Phone 
	    	serviceCode = "SVC708";
	    }
	    
		int count = 0;
		int limit = 500;
		List<ActivityTO> activityTOList = new ArrayList<ActivityTO>();
        for (int i = 0; i < activityDatas.length; i++) {
        	
            // The count advances only for records that pass these filters, so batch boundaries
            // fall on every 500 records actually added, not every 500 read.
            if (mDB.isAvailableActivityData(activityDatas[i]) == false) {
                continue;
            }
            
            if(activityDatas[i].getSensorID() == Constant.SENSOR_ID_MANUAL){
            	if(activityDatas[i].getPatternType() == 0){
            		continue;
            	}
            }
            
            // Both the sample time and the input time are passed through a Gregorian calendar and
            // back to a timestamp before being formatted as strings.
            activityTOList.add(new ActivityTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(activityDatas[i].getGregorianCalendar(activityDatas[i].getTimestamp()))),
            									activityDatas[i].getStep(),
            									activityDatas[i].getCalories(),
            									activityDatas[i].getDistance(),
            									activityDatas[i].getPatternType(),
            									activityDatas[i].getPatternDetail(), 
            									activityDatas[i].getPatternLevel(), 
            									activityDatas[i].getDuration(), 
            									Integer.toString(activityDatas[i].getSensorID()),
            									serviceCode,
            									CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(
            											activityDatas[i].getGregorianCalendar(activityDatas[i].getInputTime())))));
            count++;
            
            // With 1234 kept records, batches go out at counts 500 and 1000, and the remaining 234
            // go in the final send below. On cancel, the batch just filled is not sent and nothing
            // more is sent for this sensor.
            if((count % limit) == 0){
            	if (Preference.getBoolean(context, "is_canceled", false)){
                	if (D) DataLogger.debug(TAG + "[sendActivityData] 500 Cancel backup activity");
                	return;
                }
            	
            	// 500 단위
                if (D) DataLogger.debug(TAG + "[sendActivityData] sensor id : " + sensorID + " limit " + limit + " count (" + count + ")");
                ActivityTOArray activityArray = new ActivityTOArray();
                activityArray.setActivityList(activityTOList);
                syncInterface.sendActivity(activityArray , serviceCode);
                // A fresh list is created rather than the old one cleared, so the list handed to
                // the sent array is left as it was.
                activityTOList = new ArrayList<ActivityTO>();
            }
        }

        // This is skipped when count is a nonzero multiple of 500, because the loop already sent
        // that batch. It is also skipped when count is 0, so an empty result makes no call.
        if ((count % limit) != 0) {
        	
        	if (Preference.getBoolean(context, "is_canceled", false)){
            	if (D) DataLogger.debug(TAG + "[sendActivityData] !500 Cancel backup activity");
            	return;
            }
        	
            // 500 단위 나머지 처리
            if (D) DataLogger.debug(TAG + "[sendActivityData] sensor id : " + sensorID + " limit " + limit + " count (" + count + ")");
            ActivityTOArray activityArray = new ActivityTOArray();
            activityArray.setActivityList(activityTOList);
            syncInterface.sendActivity(activityArray , serviceCode);
        }
    }
 }
