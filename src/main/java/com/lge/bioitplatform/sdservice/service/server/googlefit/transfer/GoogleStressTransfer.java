/*
 * Uploads locally stored stress records for each sensor in SensorIDforGoogleFitBackup to Google
 * Fit, resuming from a per-sensor last-backup timestamp. sendStressDataIfNecessary reads that
 * timestamp and calls sendStressData, which loads rows from the Database, converts them to
 * StressTO objects, and sends them in batches of 500 through sendStress. sendStress builds a
 * DataSet of a custom data type, inserts it, and then calls setTimestampAndSync. That method moves
 * the backup timestamp forward to the newest uploaded row and marks the uploaded time range as
 * synced in the Database. Every method returns 0 on success and a negative value on failure, and
 * callers stop at the first failure.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit.transfer;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Preconditions;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitUtil;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class GoogleStressTransfer {
    private static final Boolean D = true;
    private static final String TAG = GoogleStressTransfer.class.getSimpleName() + "::";

    private Database mDB;
    private Context mContext = null;
    /**
     * Sensors are processed in this order, and a failure on one sensor means the sensors after it
     * are not tried in that run.
     */
    private static int[] SensorIDforGoogleFitBackup = {Constant.SENSOR_ID_LG_W2, Constant.SENSOR_ID_LG_W3A};

    public GoogleStressTransfer(Database DB, Context context) {
        mDB = DB;
        mContext = context;
    }

    /**
     * Returns the first negative result from sendStressData, or 0 once every listed sensor has
     * been handled.
     */
    public int sendStressDataIfNecessary() {
        for (int i = 0; i < SensorIDforGoogleFitBackup.length; i++) {
            // The stored value is the newest timestamp already uploaded for this sensor. Adding 1
            // makes the query start just past it.
            long timestamp = GoogleFitUtil.getLastBackupTimestamp(6,
                    SensorIDforGoogleFitBackup[i], mContext);
            timestamp += 1;

            DataLogger.info(TAG + "[sendStressDataIfNecessary] getLastBackupTimestamp from Google Fit: " + timestamp);
            int ret = sendStressData(timestamp, SensorIDforGoogleFitBackup[i]);
            if (ret < 0) return ret;
        }

        return 0;
    }

    /**
     * Loads this sensor's stress rows from startTime up to the current time and uploads them in
     * chunks of 500. It returns 0 when there is nothing to send, and otherwise the first negative
     * sendStress result or 0.
     */
    public int sendStressData(long startTime, int sensorId) {
        // A non-positive start, such as a stored value of -1 that becomes 0 after the +1, sends
        // nothing and still reports success.
        if (startTime <= 0) return 0;

        long endTime = Calendar.getInstance().getTimeInMillis();

        StressData[] stresses = mDB.getStress(startTime,
                endTime, sensorId, 3);
        // A null result means no rows and counts as success. An empty array also sends nothing,
        // because count stays 0 and the remainder branch is skipped.
        if (stresses == null)
        {
            DataLogger.info(TAG + "[sendStressData] stress is null for SensorID:" + sensorId);
            return 0;
        }
        DataLogger.info(TAG + "[sendStressData] SensorID:" + sensorId);
        DataLogger.info(TAG + "[sendStressData] Start Time: " + CalendarUtils.convertTimestampToString(startTime));
        DataLogger.info(TAG + "[sendStressData] end Time: " + CalendarUtils.convertTimestampToString(endTime));
        DataLogger.info(TAG + "[sendStressData] stress size: " + stresses.length);
        String svcCode = "";
        // A sensorId equal to the first entry of SensorIDforGoogleFitBackup gets one service code.
        // Any other sensor gets the other code.
        if (sensorId == Constant.SENSOR_ID_LG_W2) {
            svcCode = "SVC408";
        } else {
            svcCode = "SVC708";
        }
        int count = 0;

        List<StressTO> stressList = new ArrayList<>();
        for (int i = 0; i < stresses.length; i++) {
            // The calendar time is turned into a timestamp and then into a string. sendStress
            // parses that string back with CalendarUtils.convertStringToTimestamp, so both
            // conversions must agree.
            StressTO tmpStress = new StressTO(
                    CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(stresses[i].getGregorianCalendar())),
                    stresses[i].getStressIndex(),
                    stresses[i].getMinHR(),
                    stresses[i].getMaxHR(),
                    stresses[i].getAvgHR(),
                    Integer.toString(stresses[i].getSensorID()),
                    svcCode);
            stressList.add(tmpStress);

            count += 1;
            // Sends a full chunk every 500 rows. For example, 1203 rows give sends of 500 and 500
            // here, then 203 in the remainder branch.
            if (count % 500 == 0) {
                if (D) DataLogger.debug(TAG + "[sendStressData] send 500 count (" + count + ")");
                StressTOArray stressTOArray = new StressTOArray();
                stressTOArray.setStressList(stressList);
                int ret = sendStress(stressTOArray, sensorId);
                if (ret < 0) return ret;
                // A new list is started because the previous one now belongs to the StressTOArray
                // that was just sent.
                stressList = new ArrayList<>();
            }
        }
        // Sends the leftover rows. When the total is an exact multiple of 500, this is skipped
        // because the loop has already sent everything.
        if (count % 500 != 0) {
            if (D) DataLogger.debug(TAG + "[sendStressData] send 500 count (" + count + ")");
            StressTOArray stressTOArray = new StressTOArray();
            stressTOArray.setStressList(stressList);
            int ret = sendStress(stressTOArray, sensorId);
            if (ret < 0) return ret;
        }

        return 0;
    }

    /**
     * Resolves the signed-in account and the custom stress data type, builds one data point per
     * StressTO, inserts the DataSet, and then records the backup progress. It returns -1 on any
     * setup or insert failure.
     */
    public int sendStress(StressTOArray stressTOArray, int sensorId) {
        DataLogger.debug(TAG + "[sendStress] start...");
        Preconditions.checkNotNull(stressTOArray, "Stress data should not be null!!");

        // Returns null unless an account with these three write scopes is available. Without one,
        // nothing is sent and the backup timestamp stays where it was.
        GoogleSignInAccount account = GoogleSignIn.getAccountForScopes(mContext,
                new Scope("https://www.googleapis.com/auth/fitness.location.write"),
                new Scope("https://www.googleapis.com/auth/fitness.body.write"),
                new Scope("https://www.googleapis.com/auth/fitness.activity.write"));
        if (account == null) {
            DataLogger.debug(TAG + "[sendStress] GoogleSignInAccount is NULL! return -1 ");
            return -1;
        }
        // Tasks.await blocks the calling thread until the data type lookup finishes, so this
        // method must run off the main thread.
        Task<DataType> response = Fitness.getConfigClient(mContext, account).readDataType("com.lge.lifetracker.stress");
        DataType dataType;
        try {
            dataType = Tasks.await(response);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return -1;
        }
        DataSource stressDataSource = null;
        DataSet stressDataSet;
        try {
            stressDataSource = GoogleFitUtil.getCustomDataSource(dataType, sensorId, mContext);
        } catch (Exception e) {
            e.printStackTrace();
            DataLogger.debug(TAG + "stressDataSource: " + e.getMessage());
            return -1;
        }
        try {
            stressDataSet = DataSet.create(stressDataSource);
        } catch (Exception e) {
            e.printStackTrace();
            DataLogger.debug(TAG + "stressDataSet: " + e.getMessage());
            return -1;
        }

        // A value of 0 marks start and end as unset. After the loop they hold the earliest and
        // latest timestamps in the batch.
        long start = 0;
        long end = 0;
        for (StressTO stress : stressTOArray.getStressList()) {
            int stressIndex = stress.getIndex();
            int minHR = stress.getLowHeartRate();
            int maxHR = stress.getHighHeartRate();
            int avgHR = stress.getAvgHeartRate();
            long timestamp = CalendarUtils.convertStringToTimestamp(stress.getTimestamp());

            if ((start == 0) || (start > timestamp))
                start = timestamp;

            if ((end == 0) || (end < timestamp))
                end = timestamp;

            try {
                // Each reading is stored as a one-millisecond interval starting at its own
                // timestamp.
                DataPoint stressDataPoint = stressDataSet.createDataPoint().setTimeInterval(timestamp, timestamp + 1, TimeUnit.MILLISECONDS);
                // The fields are read by position, so the data type must list index, min HR, max
                // HR and avg HR in that order.
                Field fieldIndex = dataType.getFields().get(0);
                Field fieldMinHR = dataType.getFields().get(1);
                Field fieldMaxHR = dataType.getFields().get(2);
                Field fieldAvgHR = dataType.getFields().get(3);
                stressDataPoint.getValue(fieldIndex).setInt(stressIndex);
                stressDataPoint.getValue(fieldMinHR).setInt(minHR);
                stressDataPoint.getValue(fieldMaxHR).setInt(maxHR);
                stressDataPoint.getValue(fieldAvgHR).setInt(avgHR);
                stressDataSet.add(stressDataPoint);
            } catch (Exception e) {
                e.printStackTrace();
                DataLogger.debug(TAG + "[addStressDataPoint] stressIndex : " + stressIndex + " , timestamp : " + timestamp);
            }
        }

        int ret = 0;
        ret = GoogleFitUtil.insertDataSet(mContext, stressDataSet);
        // On insert failure the backup timestamp and Database are left unchanged, so the same rows
        // are picked up again on the next run.
        if (ret != 0) return -1;

        // The sync result 2 is written to the Database for every row in the uploaded range.
        return setTimestampAndSync(start, end, sensorId, 2);
    }


    /**
     * Advances the stored backup timestamp to end and marks rows from start to end + 1 as synced.
     * The Database update runs even if storing the timestamp failed, and a failed timestamp store
     * is returned only after that update.
     */
    private int setTimestampAndSync(long start, long end, int sensorId, int syncResult)
    {
        DataLogger.debug(TAG + "setTimestampAndSync : " + syncResult);

        int ret = 0;

        // Storing end here is what makes the next sendStressDataIfNecessary run start at end + 1.
        ret = GoogleFitUtil.setLastBackupTimestamp(6,
                end, sensorId, mContext);
        DataLogger.debug(TAG + "[sendHeartRate] setLastBackupTimestamp to Google Fit. ret:" + ret);

        try {
            // The upper bound end + 1 lies one past the newest uploaded timestamp.
            int syncRet = mDB.syncUpdateStress(start, end + 1, sensorId, syncResult);
            DataLogger.debug(TAG + "[sendHeartRate] syncUpdateActivity minTS:" + start + ", maxTS:" + end + " sensorID:" + sensorId + ", ret:" + syncRet);
        } catch (MemoryException e) {
            e.printStackTrace();
            return -1;
        }

        if (ret < 0) return ret;

        return 0;
    }
}
