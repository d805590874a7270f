/*
 * Uploads heart rate records for every sensor that has an active sync option.
 * sendHeartRateDataIfNecessary walks all options and calls sendHeartRateData from start time 0 for
 * each one with a positive interval. A sensor listed in several such options is therefore sent
 * once per option. sendHeartRateData loads the records up to now, picks a service code from the
 * sensor ID, and passes the records to the sync interface in batches of at most 200, each sent
 * with that code.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HeartRateTransfer {
    // Constants.
    // 상수.

    // Debugging mark.
    // 디버깅 표기.
    private static final String TAG = HeartRateTransfer.class.getSimpleName() + "::";

    private static final Boolean D = true;

    // Objects.
    // 객체.
    private Context context;
    private Database mDB;

    private SyncInterface syncInterface;

    // Constructor.
    // 생성자.
    public HeartRateTransfer(Context context, Database mDB, SyncInterface syncInterface) {
        this.context = context;
        this.mDB = mDB;
        this.syncInterface = syncInterface;
    }

    public void sendHeartRateDataIfNecessary() {
        SyncOption[] option = mDB.getAllSyncOption();

        // Determines whether there is any sync option.
        // 동기화 옵션이 있는지 검사합니다.
        if (option == null)
            return;
        if (option.length == 0)
            return;

        for (int i = 0; i < option.length; i++) {
            // Options with an interval of 0 or below are skipped, and if none qualifies nothing is
            // sent.
            if (option[i].getInterval() > 0) {
                sendHeartRateData(0, option[i].getSensorID());
            }
        }
    }

    public void sendHeartRateData(long startTime, int sensor_id) {
        // A negative start sends nothing; the caller in this class always passes 0.
        if(startTime < 0) return;
        // Gets current time.
        // 현재 시각을 가져옵니다.
        long endTime = Calendar.getInstance().getTimeInMillis();

        // Loads heart rate data from the start time until now.
        // 시작 시각부터 현재까지의 심박수 데이터를 불러옵니다.
        HeartRateData[] heartRate = mDB.getHeartRate(startTime, endTime, sensor_id, 0);

        // A null result returns early. An empty array gets past this check but sends nothing,
        // because count stays 0.
        if (heartRate == null)
        {
            if (D) DataLogger.info(TAG + "[sendHeartRateData] heartRate is null");
            return;
        }

        if (D) {
            DataLogger.info(TAG + "[sendHeartRateData] Start Time: "
                    + CalendarUtils.convertTimestampToString(startTime));
            DataLogger.info(TAG + "[sendHeartRateData] end Time: "
                    + CalendarUtils.convertTimestampToString(endTime));
            DataLogger.info(TAG + "[sendHeartRateData] activity size: " + heartRate.length);
        }
        int buffsize = 200;
        String serviceCode = "";
        // Only a sensor ID equal to this constant gets "SVC408"; every other ID, including 0, gets
        // "SVC708". The chosen code is stored in each HeartRateTO and also passed with each batch.
        if(sensor_id == Constant.SENSOR_ID_LG_W2)
        {
            serviceCode = "SVC408";
        }
        else
        {
            serviceCode = "SVC708";
        }

        List<HeartRateTO> data = new ArrayList<HeartRateTO>();
        int count = 0;
        for (int i = 0; i < heartRate.length; i++)
        {
            data.add(new HeartRateTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(heartRate[i].getGregorianCalendar())),
                    heartRate[i].getHeartRate(), Integer.toString(heartRate[i].getSensorID()), serviceCode));

            count++;

            // With exactly 200 records, one batch is sent here and the remainder block is skipped.
            // With 201 records, a second batch of one record follows from the remainder block.
            if(count%buffsize == 0)
            {
                if (D) DataLogger.debug(TAG + "[sendHeartRateData] send "+buffsize+" count ("+count+")");
                HeartRateTOArray rdto = new HeartRateTOArray();
                rdto.setHeartRateList(data);
                syncInterface.sendHeartRate(rdto, serviceCode);

                // Starts a new list instead of clearing, so the list passed to setHeartRateList is
                // not changed after the send.
                data = new ArrayList<HeartRateTO>();
            }
        }

        //나머지를 전송한다.
        if(count % buffsize != 0)
        {
            // Sends whatever is left after the last full batch, for example 1 record out of 201.
            // The logged size is always 200, not the real remainder.
            if (D) DataLogger.debug(TAG + "[sendHeartRateData] send "+buffsize+" count ("+count+")");
            HeartRateTOArray rdto = new HeartRateTOArray();
            rdto.setHeartRateList(data);
            syncInterface.sendHeartRate(rdto, serviceCode);
        }
    }

}
