/*
 * Buffers step detector events instead of processing them. Each event becomes a temporary activity
 * row tagged with the step counter sensor ID, holding the step count, the detection time and the
 * wall-clock save time. The detection time is also written to the "last_buffer_ts" preference,
 * which the pattern recognizer service uses as the upper bound when it replays and deletes its own
 * buffered rows. Work arrives through startService and runs one intent at a time on the service's
 * worker thread while a wake lock is held.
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
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.util.Calendar;

/**
 * IntentService for step detector.
 * 
 */
public class StepDetectorIntentService extends WakefulIntentService {
    private static final String TAG = StepDetectorIntentService.class.getSimpleName() + "::";

    private static final String EXTRA_STEPS = "extra_steps";
    private static final String DETECTED_TIMESTAMP = "detected_timestamp";
    
    public StepDetectorIntentService() {
        super(StepDetectorIntentService.class.getSimpleName());
    }

    public static void startService(Context context, int steps, long detectedTimestamp) {
        Intent intent = new Intent(context, StepDetectorIntentService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_STEPS, steps);
        intent.putExtra(DETECTED_TIMESTAMP, detectedTimestamp);
        sendWakefulWork(context, intent);
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        if (intent != null) {
            int detectedSteps = intent.getIntExtra(EXTRA_STEPS, 0);
            // Missing extras fall back to 0 steps and the current time in milliseconds.
            long detectedTimestamp = intent.getLongExtra(DETECTED_TIMESTAMP, Calendar.getInstance().getTimeInMillis());

            long currentTimestamp = System.currentTimeMillis();
	        TempActivityData input = new TempActivityData();
			input.setTimestamp(detectedTimestamp);
			input.setSavedTimestamp(currentTimestamp);
			// Tagged with the step counter ID, which keeps these rows apart from pattern rows
			// filed under the activity recognition ID.
			input.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);	
			input.setValue(detectedSteps);
			
	        try {
	            Database mDB = Database.getInstance((Context) this);
	            mDB.setTempActivity(input);       
	            // Overwrites last_buffer_ts unconditionally, whereas the pattern recognizer only
	            // raises it. For example, a stored 5000 and an event at 4000 leave 4000. This runs
	            // only if setTempActivity did not throw.
	            Preference.putLong((Context) this, "last_buffer_ts", detectedTimestamp);
	            
	        } catch (MemoryException e) {
	            // On MemoryException, both the row and the preference update are skipped; the
	            // exception is only printed.
	            e.printStackTrace();
	        }		
	

            // The backup-file trace is written only in test mode; the DataLogger line below is
            // always written.
            if(com.lge.bioitplatform.sdservice.config.Config.ACTIVITY_TEST_MODE){
				StringBuilder sb = new StringBuilder();
				sb.append("[TEMP : STEP DETECTOR] "); 
				sb.append(CalendarUtils.convertTimestampToString(currentTimestamp));
				sb.append(" / ");
				sb.append(CalendarUtils.convertTimestampToString(detectedTimestamp));
				sb.append(", Event TS:");
				sb.append(detectedTimestamp);
				String data = sb.toString();
				
	            SysFileManager.getInstance().writeToBackupFile(data, "/sdcard/activity.txt");
	        }
			DataLogger.info(TAG + "[TEMP : STEP DETECTOR] " + CalendarUtils.convertTimestampToString(currentTimestamp) + " / " + CalendarUtils.convertTimestampToString(detectedTimestamp) + ", Event TS:" + detectedTimestamp);	
        }
    }    
}
