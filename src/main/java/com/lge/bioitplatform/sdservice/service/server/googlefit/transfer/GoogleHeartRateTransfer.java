/*
 * Backs up heart-rate readings from the local database to Google Fit for three sensors in turn.
 * sendHeartRateDataIfNecessary reads each sensor's last backup time. sendHeartRateData loads newer
 * rows and groups them into batches of 500. sendHeartRate inserts each batch as one data set of
 * BPM points. After each successful insert, setTimestampAndSync stores the newest sent time as the
 * mark for the next run and flags the sent rows locally. A negative result stops the remaining
 * batches and sensors.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit.transfer;

import android.content.Context;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.common.base.Preconditions;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitUtil;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * GoogleHeartRateTransfer
 *
 * Sends heart-rate data from the local database to Google Fit.
 */
public class GoogleHeartRateTransfer {
    private static final String TAG = GoogleHeartRateTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;

    private Context mContext;
    private Database mDB;
    private static int[] SensorIDforGoogleFitBackup = { Constant.SENSOR_ID_LG_W2,
            Constant.SENSOR_ID_LG_W3A, Constant.SENSOR_ID_LG_W1_5 };

    public GoogleHeartRateTransfer(Database db, Context context) {
        mDB = db;
        mContext = context;
    }

    /**
     * Returns the last sensor's result, or the first negative one, which breaks the loop and
     * leaves later sensors for the next call.
     */
    public int sendHeartRateDataIfNecessary() {
        int ret = 0;

        // backup heart-rate data, each sensor ID
        for (int i = 0; i < SensorIDforGoogleFitBackup.length; i++) {
            // One past the stored mark, so points already backed up are not read again; a sum of 0
            // or less makes sendHeartRateData return 0 without reading.
            long lastBackupTimestamp = GoogleFitUtil.getLastBackupTimestamp(5,
                    SensorIDforGoogleFitBackup[i], mContext) + 1;

            DataLogger.info(TAG + "[sendHeartRateDataIfNecessary] getLastBackupTimestamp from Google Fit: "
                    + lastBackupTimestamp);

            // get data from local DB and send to Google Fit with start-time
            ret = sendHeartRateData(lastBackupTimestamp, SensorIDforGoogleFitBackup[i]);
            if (ret < 0) {
                break;
            }
        }

        return ret;
    }

    /**
     * Returns 0 when the query yields null. An empty array makes count 0, a multiple of 500, so no
     * batch is sent and 0 is returned.
     */
    public int sendHeartRateData(long lastBackupTimestamp, int sensorID) {
        if (lastBackupTimestamp <= 0) {
            return 0;
        }

        long curTimestamp = Calendar.getInstance().getTimeInMillis();

        HeartRateData[] heartRateData = null;

        heartRateData =
                mDB.getHeartRate(lastBackupTimestamp, curTimestamp, sensorID, 3);

        if (heartRateData == null) {
            DataLogger.info(TAG + "[sendHeartRateData] heartRate is null for SensorID:" + sensorID);
            return 0;
        }

        DataLogger.info(TAG + "[sendHeartRateData] SensorID:" + sensorID);
        DataLogger.info(TAG + "[sendHeartRateData] Start Time: "
                + CalendarUtils.convertTimestampToString(lastBackupTimestamp));
        DataLogger.info(TAG + "[sendHeartRateData] end Time: "
                + CalendarUtils.convertTimestampToString(curTimestamp));
        DataLogger.info(TAG + "[sendHeartRateData] activity size: " + heartRateData.length);

        // Model label kept in each transfer object, chosen by sensor in the same way as in the
        // activity transfer.
        String deviceModel = "SVC708";
        if (sensorID == Constant.SENSOR_ID_LG_W2) {
            deviceModel = "SVC408";
        }

        List<HeartRateTO> heartRateList = new ArrayList<HeartRateTO>();
        int count = 0;
        int ret = 0;

        for (int i = 0; i < heartRateData.length; i++) {
            heartRateList.add(new HeartRateTO(CalendarUtils.convertTimestampToString(CalendarUtils
                    .covertGregorianToTimestamp(heartRateData[i].getGregorianCalendar())), heartRateData[i].getHeartRate(),
                    Integer.toString(heartRateData[i].getSensorID()), deviceModel));
            count++;
            // Full batches are sent inside the loop; for example, 1100 rows go out as 500, 500 and
            // a final 100. Each successful batch moves the mark before the next batch is built.
            if (count % 500 == 0) {
                if (D) {
                    DataLogger.debug(TAG + "[sendHeartRateData] send 500 count (" + count + ")");
                }

                HeartRateTOArray heartRateTOArray = new HeartRateTOArray();
                heartRateTOArray.setHeartRateList(heartRateList);
                ret = sendHeartRate(heartRateTOArray, sensorID);
                if (ret < 0) {
                    return ret;
                }

                heartRateList = new ArrayList<HeartRateTO>();
            }
        }

        if (count % 500 != 0) {
            if (D) {
                DataLogger.debug(TAG + "[sendHeartRateData] send 500 count (" + count + ")");
            }

            HeartRateTOArray heartRateTOArray = new HeartRateTOArray();
            heartRateTOArray.setHeartRateList(heartRateList);
            ret = sendHeartRate(heartRateTOArray, sensorID);
        }

        return ret;
    }

    /**
     * Every reading is sent with no range check, as one BPM point per transfer object at its
     * parsed time. An insert failure returns -1 before the mark moves, so the batch is read again
     * on the next run.
     */
    public int sendHeartRate(HeartRateTOArray data, int sensorID) {

        DataLogger.debug(TAG + "[sendHeartRate] start...");

        Preconditions.checkNotNull(data, "Heart-rate data should not be null!!");

        DataSource dataSource = GoogleFitUtil.getDataSource(5, sensorID, mContext);
        DataSet dataSet = DataSet.create(dataSource);

        long minTimestamp = 0;
        long maxTimestamp = 0;
        for (HeartRateTO heartRateData : data.getHeartRateList()) {
            int value = heartRateData.getValue();
            long timestamp = CalendarUtils.convertStringToTimestamp(heartRateData.getTimestamp());

            // 0 means unset, so the first reading sets both bounds.
            minTimestamp = ((minTimestamp == 0) || (minTimestamp > timestamp)) ? timestamp : minTimestamp;
            maxTimestamp = ((maxTimestamp == 0) || (maxTimestamp < timestamp)) ? timestamp : maxTimestamp;

            GoogleFitUtil.addValueDataPoint(dataSet, timestamp, Field.FIELD_BPM, value);
        }

        int ret = GoogleFitUtil.insertDataSet(mContext, dataSet);
        if (ret != 0) {
            return -1;
        }

        ret = setTimestampAndSync(minTimestamp, maxTimestamp, sensorID, 2);

        return ret;
    }

    /**
     * Stores maxTimestamp as the mark for data type 5, the type sendHeartRateDataIfNecessary
     * reads, then flags local rows from minTimestamp to one past maxTimestamp. A MemoryException
     * gives -1; otherwise a negative store result is returned, or 0, and the database count is
     * only logged.
     */
    private int setTimestampAndSync(long minTimestamp, long maxTimestamp, int sensorID, int backupType) {
        DataLogger.debug(TAG + "setTimestampAndSync : " + backupType);

        int ret = GoogleFitUtil.setLastBackupTimestamp(5, maxTimestamp, sensorID, mContext);
        DataLogger.debug(TAG + "[sendHeartRate] setLastBackupTimestamp to Google Fit. ret:" + ret);

        try {
            int syncRet = mDB.syncUpdateHeartRate(minTimestamp, maxTimestamp + 1, sensorID, backupType);
            DataLogger.debug(TAG + "[sendHeartRate] syncUpdateActivity minTS:" + minTimestamp + ", maxTS:"
                    + maxTimestamp + " sensorID:" + sensorID + ", ret:" + syncRet);
        } catch (MemoryException e) {
            e.printStackTrace();
            return -1;
        }

        return (ret < 0) ? ret : 0;
    }
}
