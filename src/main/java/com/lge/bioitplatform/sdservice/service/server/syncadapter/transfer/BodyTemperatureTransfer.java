/*
 * Uploads all stored body-temperature readings for the sensor named in the first sync option
 * returned for ID 0, in batches of 200. The entry point returns without sending when there are no
 * options or when that option's interval is zero. Otherwise sendBodyTemperatureData queries from
 * the given start to now and converts each reading to a BodyTemperatureTO with service code
 * SVC708. It passes every full batch, plus a final partial batch, to sendTemperature.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTemperatureTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTemperatureTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BodyTemperatureTransfer {
    private static final String TAG = BodyTemperatureTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;
    private Context context;
    private Database mDB;
    private SyncInterface syncInterface;

    public BodyTemperatureTransfer(Context context, Database mDB, SyncInterface syncInterface) {
        this.context = context;
        this.mDB = mDB;
        this.syncInterface = syncInterface;
    }

    public void sendBodyTemperatureDataIfNecessary() {
    	SyncOption[] syncOption = mDB.getSyncOption(0);
		if (syncOption == null || syncOption.length == 0)
			return;
		// Only the first option is checked. An interval of exactly zero stops the send, and any
		// other value lets it proceed.
		if (syncOption[0].getInterval() == 0) {
			return;
		}
		sendBodyTemperatureData(0L, syncOption[0].getSensorID());
    	
    }

    private void sendBodyTemperatureData(long lastSyncTimestamp, int sensorID) {
    	// Negative start times send nothing. The caller passes 0L, so the query spans from the
    	// epoch to the current time.
    	if (lastSyncTimestamp < 0) {
            return;
        }
    	
    	long startTimestamp = lastSyncTimestamp;
		long endTimestamp = Calendar.getInstance().getTimeInMillis();
		TemperatureData[] bodyTemperatures = mDB.getTemperature(startTimestamp, endTimestamp, sensorID, 0);
		
		if(bodyTemperatures ==null){
			if (D) DataLogger.info(TAG + "[sendBodyTemperatureData] bodyTemperature is null");
			return;
		}
		
		if (D) DataLogger.info(TAG + "[sendBodyTemperatureData] Start Time: " + CalendarUtils.convertTimestampToString(startTimestamp));
		if (D) DataLogger.info(TAG + "[sendBodyTemperatureData] end Time: " + CalendarUtils.convertTimestampToString(endTimestamp));
		if (D) DataLogger.info(TAG + "[sendBodyTemperatureData] body Temperature size: " + bodyTemperatures.length);
		
		List<BodyTemperatureTO> bodyTemperatureArray = new ArrayList<BodyTemperatureTO>();
		int count = 0;
		
        for (int i = 0; i < bodyTemperatures.length; i++) {
            bodyTemperatureArray.add(new BodyTemperatureTO(CalendarUtils
            								.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(bodyTemperatures[i].getGregorianCalendar())),
            								bodyTemperatures[i].getTemperature(),
            								Integer.toString(bodyTemperatures[i].getSensorID()),
            								"SVC708"));
            count++;

            // With 450 readings, batches of 200 go out at counts 200 and 400, and the remaining 50
            // are sent after the loop. A new list is started after each send.
            if (0 == count % 200) { // 200개 단위 처리
                if (D) DataLogger.debug(TAG + "[sendBodyTemperatureData] send 200 count (" + count + ")");
                BodyTemperatureTOArray bodyTemperature = new BodyTemperatureTOArray();
                bodyTemperature.setBodyTemperatureList(bodyTemperatureArray);
                syncInterface.sendTemperature(bodyTemperature);
                bodyTemperatureArray = new ArrayList<BodyTemperatureTO>();
            }
        }

        // This is skipped when count is 0, so an empty result makes no call. It is also skipped
        // when count is an exact multiple of 200, because the loop already sent that final batch.
        if (0 != count % 200) {
            // 200개 단위 나머지 처리
            if (D) DataLogger.debug(TAG + "[sendBodyTemperatureData] send 200 count (" + count + ")");
            BodyTemperatureTOArray bodyTemperature = new BodyTemperatureTOArray();
            bodyTemperature.setBodyTemperatureList(bodyTemperatureArray);
            syncInterface.sendTemperature(bodyTemperature);
        }
        
    }
}
