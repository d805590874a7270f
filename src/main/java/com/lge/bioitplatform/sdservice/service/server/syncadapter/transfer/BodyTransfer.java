/*
 * Uploads stored body composition records to the server through a SyncInterface.
 * sendBodyDataIfNecessary reads the sync options that the database returns for argument 0. Only
 * when the first option has a nonzero interval does it call sendBodyData, with start time 0 and
 * that option's sensor ID. sendBodyData loads every record from that start to the current time and
 * turns each one into a BodyTO that also carries the person's height. It then hands the records to
 * the sync interface in batches of at most 200.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BodyTransfer {
    // Constants.
    // 상수.

    // Debugging mark.
    // 디버깅 표기.
    private static final String TAG = BodyTransfer.class.getSimpleName() + "::";

    /**
     * Debug switch; while it is true, every info and debug log call below runs.
     */
    private static final Boolean D = true;

    // Objects.
    // 객체.
    private Context context;
    private Database mDB;

    private SyncInterface syncInterface;

    // Constructor.
    // 생성자.
    public BodyTransfer(Context context, Database mDB, SyncInterface syncInterface) {
        this.context = context;
        this.mDB = mDB;
        this.syncInterface = syncInterface;
    }

    public void sendBodyDataIfNecessary() {
        // Loads sync options of type 0.
        // 유형 0의 동기화 옵션을 불러옵니다.
        SyncOption[] option = mDB.getSyncOption(0);

        // Determines whether there is the sync option.
        // 동기화 옵션 설정이 맞는지 확인합니다.
        if (option == null)
            return;
        // Only the first option is consulted. A null or empty array, or an interval of exactly 0,
        // skips the upload, while a negative interval is not rejected by this check.
        if (option.length == 0)
            return;
        if (option[0].getInterval() == 0)
            return;

        // Body composition send.
        // 체성분 전송.
        sendBodyData(0, option[0].getSensorID());
    }

    private void sendBodyData(long startTime, int sensor_id) {
        // A negative start time sends nothing. sendBodyDataIfNecessary always passes 0, so the
        // queried range starts at timestamp 0.
        if(startTime < 0) return;

        // Stays 0 when no person record exists, so every BodyTO then carries a height of 0.
        float height = 0;

        // Loads personal information.
        // 개인 정보를 불러옵니다.
        Person per = mDB.getPersonInfo();

        // Sets height.
        // 신장을 설정합니다.
        if(per != null)
        {
            height = per.getHeight();
        }

        // Gets current time.
        // 현재 시각을 가져옵니다.
        long endTime = Calendar.getInstance().getTimeInMillis();

        // Loads body data from the start time until now.
        // 시작 시각부터 현재까지의 체성분 데이터를 불러옵니다.
        BodyCompositionData[] body = mDB.getComposition(startTime, endTime, sensor_id, 0);

        // A null result ends the call without sending. An empty array passes this check but sends
        // nothing, since count stays 0 and 0 % 200 is 0, which skips both send blocks.
        if (body == null)
        {
            if (D) DataLogger.info(TAG + "[sendBodyData] body is null");
            return;
        }

        if (D) {
            DataLogger.info(TAG + "[sendBodyData] Start Time: "
                    + CalendarUtils.convertTimestampToString(startTime));
            DataLogger.info(TAG + "[sendBodyData] end Time: "
                    + CalendarUtils.convertTimestampToString(endTime));
            DataLogger.info(TAG + "[sendBodyData] body size: " + body.length);
        }

        //200개의 리스트를 버퍼로 두고 전송한다
        List<BodyTO> data = new ArrayList<BodyTO>();
        int count = 0;
        int buffsize = 200;
        // Each record is appended, and whenever count reaches a multiple of 200 the current list
        // is sent as one BodyTOArray. For 450 records this sends at counts 200 and 400, leaving 50
        // for the remainder step below.
        for (int i = 0; i < body.length; i++)
        {
            data.add(new BodyTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(body[i].getGregorianCalendar())),
                    body[i].getWeight(), height, Integer.toString(body[i].getSensorID()), "SVC708"));

            count++;

            if(count%buffsize == 0)
            {
                if (D) DataLogger.debug(TAG + "[sendBodyData] [body composition ] send "+buffsize+" count ("+count+")");
                BodyTOArray rdto = new BodyTOArray();
                rdto.setBodyList(data);
                syncInterface.sendBodyListData(rdto);

                // Starts a new list rather than clearing the old one, so the list passed to
                // setBodyList is not modified after the send.
                data = new ArrayList<BodyTO>();
            }
        }

        //나머지를 전송한다.
        if(count % buffsize != 0)
        {
            // Sends the final partial batch, which holds 50 entries for 450 records. When the
            // total is an exact multiple of 200, such as 400, the list is empty and this block is
            // skipped. The log prints 200 as the size even though the batch is smaller.
            if (D) DataLogger.debug(TAG + "[sendBodyData] [body composition] send "+buffsize+" count ("+count+")");
            BodyTOArray rdto = new BodyTOArray();
            rdto.setBodyList(data);
            syncInterface.sendBodyListData(rdto);
        }
    }

}
