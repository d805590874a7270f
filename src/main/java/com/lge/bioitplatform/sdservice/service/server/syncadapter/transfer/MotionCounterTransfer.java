/*
 * Uploads motion counter records for one sensor. sendMotionCounterDataIfNecessary asks the
 * database for the sync options of the sensor constant it passes. If the first option has a
 * positive interval, it calls sendMotionCounterData with start time 0 and that option's sensor ID.
 * sendMotionCounterData loads the records up to now, chooses a service code from the sensor ID,
 * and sends MotionCounterTO entries through the sync interface in batches of at most 200, each
 * batch tagged with that code.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.MotionCounterTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.MotionCounterTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MotionCounterTransfer {
    // Constants.
    // 상수.

    // Debugging mark.
    // 디버깅 표기.
    private static final String TAG = MotionCounterTransfer.class.getSimpleName() + "::";

    private static final Boolean D = true;

    // Objects.
    // 객체.
    private Context context;
    private Database mDB;

    private SyncInterface syncInterface;

    // Constructor.
    // 생성자.
    public MotionCounterTransfer(Context context, Database mDB, SyncInterface syncInterface) {
        this.context = context;
        this.mDB = mDB;
        this.syncInterface = syncInterface;
    }

    public void sendMotionCounterDataIfNecessary() {
        // Loads sync options of sensor 11401.
        // 센서 11401의 동기화 옵션을 불러옵니다.
        SyncOption[] option = mDB.getSyncOption(Constant.SENSOR_ID_LG_W2);

        // Determines whether there is the sync option.
        // 동기화 옵션 설정이 맞는지 확인합니다.
        if (option == null)
            return;
        if (option.length == 0)
            return;
        // Rejects zero and negative intervals. Only option[0] is read, even if the database
        // returns several options.
        if (option[0].getInterval() <= 0)
            return;

        // Sends motion log.
        // 동작 전송합니다.
        sendMotionCounterData(0, option[0].getSensorID());
    }

    /**
     * Unlike the heart rate sender, this method does not reject a negative start time; it passes
     * the value straight to the query.
     */
    public void sendMotionCounterData(long startTime, int sensor_id) {
        // Gets current time.
        // 현재 시각을 가져옵니다.
        long endTime = Calendar.getInstance().getTimeInMillis();

        // Loads motion counter data from the start time until now.
        // 시작 시각부터 현재까지의 동작로그 데이터를 불러옵니다.
        MotionCounterData[] motionCounter = mDB.getMotionCounter(startTime,
                endTime, sensor_id, 0);

        // Checks data.
        // 동작로그 데이터를 검사합니다.
        if (motionCounter == null)
        {
            // A null result returns without sending. An empty array logs size 0 and then sends
            // nothing, because count stays 0.
            if (D) DataLogger.info(TAG + "[sendMotionCounterData] motionCounter is null");
            return;
        }
        if (D) {
            DataLogger.info(TAG + "[sendMotionCounterData] Start Time: "
                    + CalendarUtils.convertTimestampToString(startTime));
            DataLogger.info(TAG + "[sendMotionCounterData] end Time: "
                    + CalendarUtils.convertTimestampToString(endTime));
            DataLogger.info(TAG + "[sendMotionCounterData] motion counter size: " + motionCounter.length);
        }

        // Creates motion counter send data object.
        // 동작로그 전송 데이터를 생성합니다.
        String serviceCode = "";
        // Sensor IDs equal to this constant get "SVC408" and all others get "SVC708". The code is
        // stored in every entry and also passed with each batch.
        if(sensor_id == Constant.SENSOR_ID_LG_W2)
        {
            serviceCode = "SVC408";
        }
        else
        {
            serviceCode = "SVC708";
        }

        int buffsize = 200;
        List<MotionCounterTO> data = new ArrayList<MotionCounterTO>();
        int count = 0;

        //200개의 리스트를 버퍼로 두고 전송한다
        for (int i = 0; i < motionCounter.length; i++)
        {
            // Each entry carries the timestamp string, motion type, count, duration, sensor ID as
            // text and the service code.
            data.add(new MotionCounterTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(motionCounter[i].getGregorianCalendar())),
                    motionCounter[i].getMotionType(), motionCounter[i].getCount(),
                    motionCounter[i].getDuration(), Integer.toString(motionCounter[i].getSensorID()), serviceCode));

            count++;

            // A send happens whenever count reaches 200, 400, 600 and so on. For example, 601
            // records give three full batches here and one batch of 1 from the remainder block.
            if(count%buffsize == 0)
            {
                if (D) DataLogger.debug(TAG + "[sendMotionCounterData] send "+buffsize+" count ("+count+")");
                MotionCounterTOArray rdto = new MotionCounterTOArray();
                rdto.setMotionCounterList(data);
                syncInterface.sendMotionCounter(rdto, serviceCode);

                // Starts a new list instead of clearing, so the list given to setMotionCounterList
                // is left as it was sent.
                data = new ArrayList<MotionCounterTO>();
            }
        }

        //나머지를 전송한다.
        if(count % buffsize != 0)
        {
            // Sends the partial last batch. The log prints 200 as the size whatever the real
            // remainder is.
            if (D) DataLogger.debug(TAG + "[sendMotionCounterData] send "+buffsize+" count ("+count+")");
            MotionCounterTOArray rdto = new MotionCounterTOArray();
            rdto.setMotionCounterList(data);
            syncInterface.sendMotionCounter(rdto, serviceCode);
        }
    }

}
