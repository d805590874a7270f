/*
 * Builds sleep records together with their stage details. getMySleepData queries the database from
 * the time CalendarUtils.fixDate(current, true) returns up to now. For each sleep record it runs a
 * second query by that record's _id to collect the detail entries, then wraps everything in a
 * SleepTOArray. sendSleepDataIfNecessary loads this array and checks it for null or emptiness.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepDetailTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepTransfer {
    // Constants.
    // 상수.

    // Debugging mark.
    // 디버깅 표기.
    private static final String TAG = SleepTransfer.class.getSimpleName() + "::";

    private static final Boolean D = true;

    // Objects.
    // 객체.
    private Context context;
    private Database mDB;

    private SyncInterface syncInterface;

    // Constructor.
    // 생성자.
    public SleepTransfer(Context context, Database mDB, SyncInterface syncInterface) {
        this.context = context;
        this.mDB = mDB;
        this.syncInterface = syncInterface;
    }

    /**
     * This method brings sleep data and sets its format to send.
     */
    private SleepTOArray getMySleepData() {
        // Loads sleep from the database.
        // 데이터베이스에서 수면 데이터를 가져옵니다.
        Calendar current = Calendar.getInstance();
        // current is read once, so the range ends at that instant and the logged end time matches
        // it. The two trailing 0 arguments are passed as given.
        SleepData[] sleep = mDB.getSleep(CalendarUtils.fixDate(current, true).getTimeInMillis(), current.getTimeInMillis(), 0, 0);

        // A null result becomes a null return, which the caller treats like an empty list.
        if (sleep == null)
        {
            if (D) DataLogger.info(TAG + "[getMySleepData] sleep is null");
            return null;
        }

        if (D) {
            DataLogger.info(TAG + "[getMySleepData] Start Time: "
                    + CalendarUtils.fixDate(current, true).getTime());
            DataLogger.info(TAG + "[getMySleepData] end Time: "
                    + current.getTime());
            DataLogger.info(TAG + "[getMySleepData] sleep size: " + sleep.length);
        }

        // Creates sleep send data object.
        // 수면 전송 데이터를 생성합니다.
        List<SleepTO> data = new ArrayList<SleepTO>();
        SleepDetailTO [] detail = null;

        for (int i = 0; i < sleep.length; i++)
        {
            // Reset for every record, so a record without details gets null rather than the
            // previous record's array.
            detail = null;
            // Makes one extra database query per sleep record; a null result leaves detail null.
            SleepDetailData[] sd = mDB.getSleepDetail(sleep[i].get_id());
            if(sd != null)
            {
                detail = new SleepDetailTO[sd.length];

                for(int j =0; j < sd.length; j++)
                {
                    // Detail timestamps are passed on as the database returns them. The record's
                    // own timestamp, by contrast, is converted from its calendar into a string.
                    detail[j] = new SleepDetailTO(sd[j].getTimestamp(), sd[j].getSleepStage());
                }
            }
            // Each SleepTO gets sleep efficiency, sleep time, wake-up time, the detail array
            // (possibly null) and the sensor ID as text.
            data.add(new SleepTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(sleep[i].getGregorianCalendar())),
                    sleep[i].getSleepEfficiency(), sleep[i].getSleepTime(), sleep[i].getWakeUpTime(), detail, Integer.toString(sleep[i].getSensorID())));
        }

        SleepTOArray list = new SleepTOArray();
        list.setSleepList(data);
        return list;
    }

    /**
     * Returns the last entry's timestamp. An empty list makes get(-1) throw, so the array must not
     * be empty.
     */
    private String getCurrentUploadData(SleepTOArray array)
    {
        int i = array.getSleepList().size();
        return array.getSleepList().get(i-1).getTimestamp();
    }

    public void sendSleepDataIfNecessary() {
        // Gets sleep.
        // 수면 데이터를 가져옵니다.
        SleepTOArray gr = getMySleepData();

        if(gr == null || gr.getSleepList().isEmpty()) return;
    }
}
