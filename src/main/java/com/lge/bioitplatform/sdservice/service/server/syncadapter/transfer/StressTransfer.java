/*
 * Uploads stress records for every sensor with an active sync option. sendStressDataIfNecessary
 * walks all options and calls sendStressData from start time 0 for each option whose interval is
 * positive. A sensor that appears in more than one such option is therefore sent more than once.
 * sendStressData loads the records up to now, chooses a service code from the sensor ID, and sends
 * StressTO entries through the sync interface in batches of at most 200, each with that code.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StressTransfer {
    // Constants.
    // 상수.

    // Debugging mark.
    // 디버깅 표기.
    private static final String TAG = StressTransfer.class.getSimpleName() + "::";

    private static final Boolean D = true;

    // Objects.
    // 객체.
    private Context context;
    private Database mDB;

    private SyncInterface syncInterface;

    // Constructor.
    // 생성자.
    public StressTransfer(Context context, Database mDB, SyncInterface syncInterface) {
        this.context = context;
        this.mDB = mDB;
        this.syncInterface = syncInterface;
    }

    /**
     * Returns the timestamp of the last entry. An empty list makes get(-1) throw, so the array
     * must hold at least one entry.
     */
    private String getCurrentUploadData(StressTOArray array)
    {
        int i = array.getStressList().size();
        return array.getStressList().get(i-1).getTimestamp();
    }

    public void sendStressDataIfNecessary() {
        // Loads all sync options.
        // 모든 동기화 옵션을 불러옵니다.
        SyncOption[] option = mDB.getAllSyncOption();

        // Determines whether there is the sync option.
        // 동기화 옵션 설정이 맞는지 확인합니다.
        if (option == null)
            return;
        if (option.length == 0)
            return;

        for (int i = 0; i < option.length; i++) {
            // Zero or negative intervals are skipped, and if no option qualifies nothing is sent.
            if (option[i].getInterval() > 0) {
                sendStressData(0, option[i].getSensorID());
            }
        }
    }

    /**
     * There is no check on startTime; any value, including a negative one, goes to the query.
     */
    public void sendStressData(long startTime, int sensor_id)
    {

        // Gets current time.
        // 현재 시각을 가져옵니다.
        long endTime = Calendar.getInstance().getTimeInMillis();

        // Loads stress data from the start time until now.
        // 시작 시각부터 현재까지의 스트레스 데이터를 불러옵니다.
        StressData[] stress = mDB.getStress(startTime, endTime, sensor_id, 0);

        // A null result returns early. An empty array sends nothing, because count stays 0 and
        // both send blocks are skipped.
        if (stress == null)
        {
            if (D) DataLogger.info(TAG + "[sendStressData] stress is null");
            return;
        }

        if (D) {
            DataLogger.info(TAG + "[sendStressData] Start Time: "
                    + CalendarUtils.convertTimestampToString(startTime));
            DataLogger.info(TAG + "[sendStressData] end Time: "
                    + CalendarUtils.convertTimestampToString(endTime));
            DataLogger.info(TAG + "[sendStressData] stress size: " + stress.length);
        }

        int buffsize = 200;

        String serviceCode = "";
        // Two sensor ID constants map to "SVC408" and every other ID maps to "SVC708". The heart
        // rate and motion counter senders test only one constant.
        if(sensor_id == Constant.SENSOR_ID_LG_W3A || sensor_id == Constant.SENSOR_ID_LG_W2)
        {
            serviceCode = "SVC408";
        }
        else
        {
            serviceCode = "SVC708";
        }

        //200개의 리스트를 버퍼로 두고 전송한다
        List<StressTO> data = new ArrayList<StressTO>();
        int count = 0;
        for (int i = 0; i < stress.length; i++)
        {
            // Each entry holds the timestamp string, stress index, minimum, maximum and average
            // heart rate, sensor ID as text and the service code.
            data.add(new StressTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(stress[i].getGregorianCalendar())),
                    stress[i].getStressIndex(), stress[i].getMinHR(),  stress[i].getMaxHR(), stress[i].getAvgHR(), Integer.toString(stress[i].getSensorID()), serviceCode ));

            count++;

            // With 1000 records, five full batches are sent here. Since 1000 % 200 is 0, the
            // remainder block below sends nothing.
            if(count%buffsize == 0)
            {
                if (D) DataLogger.debug(TAG + "[sendStressData] send "+buffsize+" count ("+count+")");
                StressTOArray rdto = new StressTOArray();
                rdto.setStressList(data);
                syncInterface.sendStress(rdto, serviceCode);

                // Starts a new list instead of clearing, so the list handed to setStressList is
                // not modified after the send.
                data = new ArrayList<StressTO>();
            }
        }

        //나머지를 전송한다.
        if(count % buffsize != 0)
        {
            // Sends the last partial batch, for example 50 entries out of 1050. The log still
            // prints 200 as the size.
            if (D) DataLogger.debug(TAG + "[sendStressData] send "+buffsize+" count ("+count+")");
            StressTOArray rdto = new StressTOArray();
            rdto.setStressList(data);
            syncInterface.sendStress(rdto, serviceCode);
        }
    }
}
