/*
 * Uploads blood glucose readings in a single request. sendGlucoseDataIfNecessary calls
 * getMyGlucoseData, which queries the database from the time CalendarUtils.fixDate(current, true)
 * returns up to now and wraps each reading as a GlucoseTO. Unlike the batching transfers, this
 * path checks no sync option and does not split at 200 records. The whole list goes to
 * syncInterface.sendGlucose at once.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.GlucoseTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.GlucoseTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlucoseTransfer {
    // Constants.
    // 상수.

    // Debugging mark.
    // 디버깅 표기.
    private static final String TAG = GlucoseTransfer.class.getSimpleName() + "::";

    private static final Boolean D = true;

    // Objects.
    // 객체.
    private Context context;
    private Database mDB;

    private SyncInterface syncInterface;

    // Constructor.
    // 생성자.
    public GlucoseTransfer(Context context, Database mDB, SyncInterface syncInterface) {
        this.context = context;
        this.mDB = mDB;
        this.syncInterface = syncInterface;
    }

    /**
     * This method brings blood glucose and sets its format to send.
     */
    private GlucoseTOArray getMyGlucoseData() {
        // Loads blood glucose from the database.
        // 데이터베이스에서 혈당 데이터를 가져옵니다.
        Calendar current = Calendar.getInstance();
        // current is read once, so the end of the query range and the logged end time are the same
        // instant. The two trailing 0 arguments are passed as given.
        BloodGlucoseData[] glucose = mDB.getBloodGlucose(CalendarUtils.fixDate(current, true).getTimeInMillis(), current.getTimeInMillis(), 0, 0);

        // A null result from the database becomes a null return, which sendGlucoseDataIfNecessary
        // treats the same as an empty list.
        if (glucose == null)
        {
            if (D) DataLogger.info(TAG + "[getMyGlucoseData] activity is null");
            return null;
        }

        if (D) {
            DataLogger.info(TAG + "[getMyGlucoseData] Start Time: "
                    + CalendarUtils.fixDate(current, true).getTime());
            DataLogger.info(TAG + "[getMyGlucoseData] end Time: "
                    + current.getTime());
            DataLogger.info(TAG + "[getMyGlucoseData] glucose size: " + glucose.length);
        }

        // Creates glucose send data object.
        // 혈당 전송 데이터를 생성합니다.
        List<GlucoseTO> data = new ArrayList<GlucoseTO>();

        // Each reading's calendar is converted to a timestamp and then to a string. Condition,
        // glucose value and sensor ID as text are added, and no service code is attached.
        for (int i = 0; i < glucose.length; i++)
            data.add(new GlucoseTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(glucose[i].getGregorianCalendar())),
                    glucose[i].getCondition(), glucose[i].getGlucose(), Integer.toString(glucose[i].getSensorID())));

        GlucoseTOArray list = new GlucoseTOArray();
        list.setGlucoseList(data);
        return list;
    }

    /**
     * Returns the timestamp of the last entry. An empty list makes the index -1 and get throws, so
     * the array must hold at least one entry.
     */
    private String getCurrentUploadData(GlucoseTOArray array)
    {
        int i = array.getGlucoseList().size();
        return array.getGlucoseList().get(i-1).getTimestamp();
    }

    public void sendGlucoseDataIfNecessary() {
        // Gets blood glucose.
        // 혈당 데이터를 가져옵니다.
        GlucoseTOArray gr = getMyGlucoseData();

        // Stops before any network call when nothing was loaded, so sendGlucose is only reached
        // with at least one reading.
        if(gr == null || gr.getGlucoseList().isEmpty()) return;

        // Sends the Glucose data.
        // 혈당 데이터를 전송합니다.
        syncInterface.sendGlucose(gr);
    }
}
