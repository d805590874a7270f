/*
 * Turns recognized activity patterns, delivered through wakeful intents, into stored activity
 * pattern and bike records. startService packs a pattern code and its detection time into an
 * intent. doWakefulWork either applies the pattern at once or, when the "use_step_counter"
 * preference is false, buffers it in the temporary activity table; a later pattern 0 then replays
 * that buffer through addActivityFromTempActivity. Both paths run the same transition logic
 * against state kept through ActivitySensorPreferenceUtils: the last detected pattern type, and a
 * bike timestamp that is 0 when no ride is open and otherwise the time the open ride was last
 * accounted up to.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.content.Context;
import android.content.Intent;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.TempActivityData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.util.Calendar;

/**
 * IntentService for pattern recognize using CMC library.
 * 
 */
public class CMCPatternRecognizerIntentService extends WakefulIntentService {
    /**
     * Prefix for every DataLogger message from this service.
     */
    private static final String TAG = CMCPatternRecognizerIntentService.class.getSimpleName() + "::";

    /**
     * Intent extra keys shared by startService and doWakefulWork; if one side changes alone,
     * doWakefulWork falls back to its defaults of pattern 0 and the current time.
     */
    private static final String EXTRA_PATTERN = "extra_pattern";
    private static final String DETECTED_TIMESTAMP = "detected_timestamp";
    
    /**
     * Assigned at the start of each doWakefulWork call; addActivityFromTempActivity reads this
     * field, so it must only run after that assignment.
     */
    private Context mContext;
    
    public CMCPatternRecognizerIntentService() {
        // The name given to super names the IntentService worker thread.
        super(CMCPatternRecognizerIntentService.class.getSimpleName());
    }

    /**
     * Entry point for callers: sendWakefulWork takes a wake lock before starting the service so
     * the device stays awake until doWakefulWork returns.
     */
    public static void startService(Context context, int pattern, long detectedTimestamp) {
        Intent intent = new Intent(context, CMCPatternRecognizerIntentService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_PATTERN, pattern);
        intent.putExtra(DETECTED_TIMESTAMP, detectedTimestamp);
        sendWakefulWork(context, intent);
    }

    /**
     * Runs on the IntentService worker thread, so intents are handled one at a time and the shared
     * preference state is not updated concurrently by this service.
     */
    @Override
    protected void doWakefulWork(Intent intent) {

        if (intent != null) {
            // Missing extras fall back to pattern 0 and the current time in milliseconds.
            int activityType = intent.getIntExtra(EXTRA_PATTERN, 0);
            long detectedTimestamp = intent.getLongExtra(DETECTED_TIMESTAMP, Calendar.getInstance()
                    .getTimeInMillis());

            mContext = getBaseContext();
			// When the preference is true, which is also its default, the pattern is applied
			// immediately; otherwise it goes to the buffer in the else branch.
			if(Preference.getBoolean(mContext, "use_step_counter", true)){

	            // Same pattern as the stored one: only bike bookkeeping happens, and the return
	            // below means no pattern record is written.
	            if (activityChanged(mContext, activityType) == false) {
	
	            	// 4: biking
	            	if(activityType == 4){
	        			// Repeated biking extends the open ride. For example, a stored 600000 and
	        			// a detection at 900000 pass a duration of 300000 ms to updateBikeData,
	        			// then the marker moves to 900000 so the next update counts only the new
	        			// interval.
	        			long  timestamp = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
	        			long duration = detectedTimestamp - timestamp;
	        			
	        			AndroidSensorProviderUtils.updateBikeData(mContext, timestamp, duration);
	        			ActivitySensorPreferenceUtils.setBikeTimestamp(mContext,detectedTimestamp);
	        		}
	        		else{
	        			// A non-bike repeat while a bike marker is still set clears the marker
	        			// without calling endBikeData and rewrites the stored pattern type.
	        			long chktimestamp = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
			            if(chktimestamp!=0){
	        				ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, 0);
	        				ActivitySensorPreferenceUtils.setDetectedPatternType(mContext, activityType);    
	                        
	                        StringBuilder sb = new StringBuilder();
	                        sb.append("[BIKE INSERT-activityChanged-end] "); 
	                        sb.append(CalendarUtils.convertTimestampToString(chktimestamp));
	                        sb.append(", pretime: ");
	                        sb.append(CalendarUtils.convertTimestampToString(chktimestamp));
	                        sb.append(", activityChanged: ");
	                        sb.append(activityType);
	                        sb.append(", timestamp: ");
	                        sb.append(detectedTimestamp);
	                        String data = sb.toString();
	                        // Unlike the other trace lines, this one is written regardless of
	                        // ACTIVITY_TEST_MODE.
	                        SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");	
	        			}
	        		}
	                DataLogger.debug(TAG + "[doWakefulWork] Same Pattern : "  + activityType);
	                // Returning here skips setPatternType, so an unchanged pattern adds no record.
	                return;
	            }
            	else{
            		
                    // BIKE data insert
                    if(ActivitySensorPreferenceUtils.getDetectedPatternType(mContext) == 4){
                		// Leaving biking: the ride from the marker to this detection is closed
                		// with endBikeData and the marker is reset to 0 before the new pattern is
                		// saved.
                		if(activityType != 4){
                			long  timestamp = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
                			long duration = detectedTimestamp - timestamp;
                			
                			AndroidSensorProviderUtils.endBikeData(mContext, timestamp, duration);
                			ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, 0);   
                		}
                		else{
                			long chktimestamp = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
	        				if(chktimestamp!=0){

	        					ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, 0);   
		        				
		        				if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){
			                        StringBuilder sb = new StringBuilder();
			                        sb.append("[BIKE INSERT-endBike] "); 
			                        sb.append(CalendarUtils.convertTimestampToString(chktimestamp));
			                        sb.append(", pretime: ");
			                        sb.append(CalendarUtils.convertTimestampToString(chktimestamp));
			                        sb.append(", activityChanged: ");
			                        sb.append(activityType);
			                        sb.append(", timestamp: ");
			                        sb.append(detectedTimestamp);
			                        String data = sb.toString();
			                        SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");	
		        				}
	        				}                			
                		}
                		
                        DataLogger.debug(TAG + "[doWakefulWork] BIKE to Other Pattern : "  + activityType);
                    }     	
            		
                    // Every changed pattern is saved at its detection time, whether or not biking
                    // was involved.
                    AndroidSensorProviderUtils.setPatternType(mContext, detectedTimestamp, activityType);            		            		
	                DataLogger.debug(TAG + "[doWakefulWork] Save Pattern : "  + activityType);
	
	                if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){
                        StringBuilder sb = new StringBuilder();
                        sb.append("[PATTERN INSERT2] "); 
                        sb.append(CalendarUtils.convertTimestampToString(detectedTimestamp));
                        sb.append(", activityType: ");
                        sb.append(activityType);
                        String data = sb.toString();
                        SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");	
	                }

	        		// Starting a ride: the marker is set only when none is open, so a nonzero
	        		// marker keeps its earlier value.
	        		if(activityType == 4 &&
	        				ActivitySensorPreferenceUtils.getBikeTimestamp(mContext)==0){
	        			ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, detectedTimestamp);
	        		}
            	}
	                        
			}
			else{				
				// Buffered path: the wall-clock save time is stored alongside the detection time.
				long currentTimestamp = System.currentTimeMillis();
				
				TempActivityData input = new TempActivityData();
				input.setTimestamp(detectedTimestamp);
				input.setSavedTimestamp(currentTimestamp);
				input.setSensorID(Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION);
				input.setValue(activityType);			
				
		        // If setTempActivity throws MemoryException, the row is not stored and
		        // last_buffer_ts stays unchanged; the exception is only printed.
		        try {
		            Database mDB = Database.getInstance((Context) this);
		            mDB.setTempActivity(input);	
		            // last_buffer_ts only moves forward here. For example, a stored 5000 and an
		            // event at 4000 leave it at 5000, so an out-of-order detection does not lower
		            // the replay bound.
		            if(detectedTimestamp > Preference.getLong((Context) this, "last_buffer_ts", 0)){
		            	Preference.putLong((Context) this, "last_buffer_ts", detectedTimestamp);
		            }
		        } catch (MemoryException e) {
		            e.printStackTrace();
		        }		

		        if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){
		        	StringBuilder sb = new StringBuilder();
		            sb.append("[TEMP : CMC PATTERN] "); 
		            sb.append(CalendarUtils.convertTimestampToString(currentTimestamp));
		            sb.append(" / ");
		            sb.append(CalendarUtils.convertTimestampToString(detectedTimestamp));
		            sb.append("Pattern : ");
		            sb.append(activityType);
		            sb.append(", Event TS:");
		            sb.append(detectedTimestamp);       
		            String data = sb.toString();
		            
		            SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");
		        }
				DataLogger.info(TAG + "[TEMP : CMC PATTERN] " + CalendarUtils.convertTimestampToString(currentTimestamp) + " / " + CalendarUtils.convertTimestampToString(detectedTimestamp) + "Pattern : " + activityType + ", Event TS:" + detectedTimestamp);	
				
				// 0: still
				if(activityType == 0){
					// A pattern 0 triggers a replay of the buffered pattern rows up to
					// last_buffer_ts.
					addActivityFromTempActivity();
				}

			}
        }
    }

    /**
     * Compares against the stored detected pattern type and returns true only when they differ;
     * for example, stored 4 and current 4 give false. The parameter hides the field of the same
     * name.
     */
    public boolean activityChanged(Context mContext, int currentPatternType){
        int preType = ActivitySensorPreferenceUtils.getDetectedPatternType(mContext);
        
        if(preType != currentPatternType){
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Replays buffered pattern rows through the same transition rules as doWakefulWork, then
     * deletes the range it fetched. It relies on mContext having been set by doWakefulWork.
     */
    public void addActivityFromTempActivity(){

        if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){
            String data = "[addActivityFromTempActivity] Start SCREEN ON JOB :" + CalendarUtils.convertTimestampToString(System.currentTimeMillis());             
            SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");	
        }

		// The bound is last_buffer_ts plus 1; for example, 1000 gives 1001. The same (1, 1001)
		// arguments and sensor ID are passed to the fetch here and to the delete at the end, so
		// the deleted range matches the fetched one.
		long lastBufferTS = com.lge.bioitplatform.sdservice.util.Preference.getLong(mContext, "last_buffer_ts", 0) + 1;
        Database mDB = Database.getInstance(mContext);
        DataLogger.info(TAG + "[addActivityFromTempActivity] Add activityView from tempActivity. lastBufferTS :" + lastBufferTS);	        
		TempActivityData[] tempActivityData = mDB.getTempActivity(1, lastBufferTS, Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION);

		
		// A null result skips both the loop and the delete, leaving the buffer as it is.
		if(tempActivityData != null){
			int activityType;
			long detectedTimestamp;			
            DataLogger.debug(TAG + "[addActivityFromTempActivity] Pattern size:" + tempActivityData.length);
		    // Rows are handled in the order the database returns them, and each row's outcome
		    // depends on the stored state left by the row before it.
		    for(int i=0; i<tempActivityData.length; i++){		        
        		activityType = tempActivityData[i].getValue();
        		detectedTimestamp = tempActivityData[i].getTimestamp();
            	
	            // Unlike doWakefulWork, a repeated pattern does not end processing; the loop
	            // continues with the next row.
	            if (activityChanged(mContext, activityType) == false) {
	            	
	            	if(activityType == 4){
	        			// This is the same ride-extending step: the duration is this row's time
	        			// minus the marker, and the marker then advances to this row's time.
	        			long  timestamp = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
	        			long duration = detectedTimestamp - timestamp;
	        		       
	                	if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){
							StringBuilder sb = new StringBuilder();
							sb.append("[BIKE INSERT-biking-CMC] "); 
							sb.append(CalendarUtils.convertTimestampToString(timestamp));
							sb.append(", pretime: ");
							sb.append(CalendarUtils.convertTimestampToString(timestamp));
							sb.append(", activityChanged: ");
							sb.append(activityType);
							sb.append(", timestamp: ");
							sb.append(detectedTimestamp);
							sb.append(", duration: ");
							sb.append(duration);
							String data = sb.toString();
							SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");                		
	                	}
	        			
	        			AndroidSensorProviderUtils.updateBikeData(mContext, timestamp, duration);
	        			ActivitySensorPreferenceUtils.setBikeTimestamp(mContext,detectedTimestamp);
	        		}
	        		else{
	        			long chktimestamp = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
	        			
	        			if(chktimestamp!=0){
	        				// A stale marker on a non-bike repeat is cleared and the stored type
	        				// is rewritten, as in doWakefulWork.
	        				ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, 0);   
	        				ActivitySensorPreferenceUtils.setDetectedPatternType(mContext, activityType);    
	                        
	                    	if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){
	        					StringBuilder sb = new StringBuilder();
	        					sb.append("[BIKE INSERT-addActivityFromTempActivity-end] "); 
	        					sb.append(CalendarUtils.convertTimestampToString(chktimestamp));
	        					sb.append(", pretime: ");
	        					sb.append(CalendarUtils.convertTimestampToString(chktimestamp));
	        					sb.append(", activityChanged: ");
	        					sb.append(activityType);
	        					sb.append(", timestamp: ");
	        					sb.append(detectedTimestamp);
	        					String data = sb.toString();
	        					SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");	                    		
	                    	}
	        			}
	        		}
	                DataLogger.debug(TAG + "[addActivityFromTempActivity] Same Pattern : "  + activityType);
	            }
            	else{
            		
                    // BIKE data insert
                    if(ActivitySensorPreferenceUtils.getDetectedPatternType(mContext) == 4){
                		// Leaving biking closes the ride with endBikeData and clears the marker
                		// before setPatternType records the new pattern.
                		if(activityType != 4){
                			long  timestamp = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
                			long duration = detectedTimestamp - timestamp;
                			

                        	if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){
                        		StringBuilder sb = new StringBuilder();
        						sb.append("[BIKE INSERT-bikeEnd-CMC] "); 
        						sb.append(CalendarUtils.convertTimestampToString(timestamp));
        						sb.append(", pretime: ");
        						sb.append(CalendarUtils.convertTimestampToString(timestamp));
        						sb.append(", activityChanged: ");
        						sb.append(activityType);
        						sb.append(", timestamp: ");
        						sb.append(detectedTimestamp);
        						sb.append(", duration: ");
	        					sb.append(duration);
	        					String data = sb.toString();
	        					SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");	
                        	}
                			
                			AndroidSensorProviderUtils.endBikeData(mContext, timestamp, duration);
                			ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, 0);   
			        		
                		}
                		else{
	        				long chktimestamp = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);	        				
	        				if(chktimestamp!=0){
	        					ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, 0);   
	        				}
                		}
                		
                        DataLogger.debug(TAG + "[addActivityFromTempActivity] BIKE to Other Pattern : "  + activityType);
                    }                    	            		
            		
                    // Every changed pattern in the buffer is saved with its own detection time.
                    AndroidSensorProviderUtils.setPatternType(mContext, detectedTimestamp, activityType);
            		
	                DataLogger.debug(TAG + "[addActivityFromTempActivity] Save Pattern : "  + activityType + " TS :" + detectedTimestamp);
	                if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){
	                    StringBuilder sb = new StringBuilder();	                    
	                    sb.append("[PATTERN INSERT2] "); 
	                    sb.append(CalendarUtils.convertTimestampToString(detectedTimestamp));
	                    sb.append(", activityType: ");
	                    sb.append(activityType);
	                    String data = sb.toString();
	                    SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");
                    }  
	                if(activityType == 4){
	                	if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){	
		                    StringBuilder sb = new StringBuilder();	                    
		                    sb.append("[BIKE INSERT-startBike-CMC] "); 
		                    sb.append(CalendarUtils.convertTimestampToString(detectedTimestamp));
		                    sb.append(", activityType: ");
		                    sb.append(activityType);
		                    String data = sb.toString();
		                    SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");  
                        }  
                		
	            		// A ride is opened only when no marker is set.
	            		if(ActivitySensorPreferenceUtils.getBikeTimestamp(mContext) == 0){
	            			ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, detectedTimestamp); 
	            		
		            	}
	                }
            	}
			}
		
			
			// The whole fetched range is removed, including repeat rows that produced no record.
			mDB.deleteTempActivity(1, lastBufferTS, Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION);
            if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){
                String data = "[DELETE TEMP PATTERN] 0 ~ " + CalendarUtils.convertTimestampToString(lastBufferTS);             
                SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");	
            
            }	            
			
		}
    }      
}
