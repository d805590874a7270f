/*
 * Uploads all stored blood-pressure readings for the sensor named in the first sync option
 * returned for ID 0, in batches of 200. The entry point returns without sending when there are no
 * options or when that option's interval is zero. Otherwise sendBloodPressureData queries from the
 * given start to now and converts each reading to a BloodPressureTO with service code SVC708. It
 * then flushes every full batch, plus one final partial batch.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BloodPressureTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BloodPressureTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodPressureTransfer {
    private static final String TAG = BloodPressureTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;
    private Context context;
    private Database mDB;
    private SyncInterface syncInterface;

    public BloodPressureTransfer(Context context, Database mDB, SyncInterface syncInterface) {
        this.context = context;
        this.mDB = mDB;
        this.syncInterface = syncInterface;
    }

    public void sendBloodPressureDataIfNecessary() {
    	SyncOption[] syncOption = mDB.getSyncOption(0);
		if (syncOption == null || syncOption.length == 0)
			return;
		// Only the first option is consulted. An interval of exactly zero stops the send, while
		// any other value, negative included, lets it go ahead.
		if (syncOption[0].getInterval() == 0) {
			return;
		}
		sendBloodPressureData(0L, syncOption[0].getSensorID());
    	
    }

    private void sendBloodPressureData(long lastSyncTimestamp, int sensorID) {
    	// Negative start times send nothing. The caller passes 0L, so every reading up to now is
    	// selected.
    	if (lastSyncTimestamp < 0) {
            return;
        }
    	
    	long startTimestamp = lastSyncTimestamp;
		long endTimestamp = Calendar.getInstance().getTimeInMillis();
		BloodPressureData[] bloodPressures = mDB.getBloodPressure(startTimestamp, endTimestamp, sensorID, 0);
		
		if(bloodPressures ==null){
			if (D) DataLogger.info(TAG + "[sendBloodPressureData] bloodPressure is null");
			return;
		}
		
		if (D) DataLogger.info(TAG + "[sendBloodPressureData] Start Time: " + CalendarUtils.convertTimestampToString(startTimestamp));
		if (D) DataLogger.info(TAG + "[sendBloodPressureData] end Time: " + CalendarUtils.convertTimestampToString(endTimestamp));
		if (D) DataLogger.info(TAG + "[sendBloodPressureData] bloodPressure size: " + bloodPressures.length);
		
		List<BloodPressureTO> bloodPressureArray = new ArrayList<BloodPressureTO>();
		int count = 0;   
		
        for (int i = 0; i < bloodPressures.length; i++) {
            bloodPressureArray.add(new BloodPressureTO(CalendarUtils
            								.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(bloodPressures[i].getGregorianCalendar())),
            								bloodPressures[i].getSystolic(),
            								bloodPressures[i].getDiastolic(),
            								bloodPressures[i].getMean(),
            								bloodPressures[i].getHeartBeat(),
            								Integer.toString(bloodPressures[i].getSensorID()),
            								"SVC708"));
            count++;

            // With 450 readings, sends go out at counts 200 and 400, and the last 50 are sent
            // after the loop. A fresh list then starts each new batch.
            if (0 == count % 200) { // 200개 단위 처리
                if (D) DataLogger.debug(TAG + "[sendBloodPressureData] send 200 count (" + count + ")");
                BloodPressureTOArray bloodPressure = new BloodPressureTOArray();
                bloodPressure.setBloodPressureList(bloodPressureArray);
                syncInterface.sendBloodPressure(bloodPressure);
                bloodPressureArray = new ArrayList<BloodPressureTO>();
            }
        }

        // This runs only for a partial batch. An empty result gives count 0, and a count of
        // exactly 400 was already sent inside the loop, so neither case makes an extra call.
        if (0 != count % 200) {
            // 200개 단위 나머지 처리
            if (D) DataLogger.debug(TAG + "[sendBloodPressureData] send 200 count (" + count + ")");
            BloodPressureTOArray bloodPressure = new BloodPressureTOArray();
            bloodPressure.setBloodPressureList(bloodPressureArray);
            syncInterface.sendBloodPressure(bloodPressure);
        }
        
    }
}
