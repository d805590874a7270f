/*
 * Backs up locally stored activity records to Google Fit, one sensor at a time.
 * sendActivityDataIfNecessary reads each sensor's last backup time. sendActivityData loads newer
 * rows from the database and packs them into batches of 1000 transfer objects. sendActivity turns
 * each batch into step, distance, calorie and activity data sets and inserts them. After a
 * successful insert, setTimestampAndSync stores the newest sent time as the new backup mark and
 * flags the sent rows in the database, so the next run resumes after that time. A negative result
 * at any level stops the remaining work and is passed up to the caller.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit.transfer;

import android.content.Context;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.common.base.Preconditions;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitUtil;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * GoogleActivityTransfer
 *
 * Sends activity and pedometer data from the local database to Google Fit.
 */
public class GoogleActivityTransfer {
    private static final String TAG = GoogleActivityTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;

    private Context mContext;
    private Database mDB;
    /**
     * Sensors visited in array order by sendActivityDataIfNecessary; SENSOR_ID_LG_W3A is listed
     * here but skipped by that loop.
     */
    private static int[] SensorIDforGoogleFitBackup = { Constant.SENSOR_ID_GOOGLE_STEP_COUNTER, Constant.SENSOR_ID_LG_W2, Constant.SENSOR_ID_LG_W3A };

    public GoogleActivityTransfer(Database db, Context context) {
        mDB = db;
        mContext = context;
    }

    /**
     * Returns the result of the last sensor processed: 0 on success, or the first negative result,
     * which breaks the loop and leaves later sensors for the next call.
     */
    public int sendActivityDataIfNecessary() {
        int ret = 0;

        for (int i = 0; i < SensorIDforGoogleFitBackup.length; i++) {
            if(SensorIDforGoogleFitBackup[i] == Constant.SENSOR_ID_LG_W3A){ // no activity backup for this sensor
                continue;
            }
            // Adding one starts the query just after the newest point already backed up; a stored
            // value that leaves this sum at 0 or below makes sendActivityData skip the sensor and
            // return 0.
            long lastBackupTimestamp = GoogleFitUtil.getLastBackupTimestamp(1,
                    SensorIDforGoogleFitBackup[i], mContext) + 1;
            DataLogger.debug(TAG + "[sendActivityDataIfNecessary] getLastBackupTimestamp from Google Fit: "
                    + lastBackupTimestamp);
            ret = sendActivityData(lastBackupTimestamp, SensorIDforGoogleFitBackup[i]);
            if (ret < 0) {
                break;
            }
        }

        return ret;
    }

    /**
     * Loads rows from lastBackupTimestamp up to now and sends them in batches of 1000. Each batch
     * is sent and its mark recorded before the next batch is built, so a later failure leaves the
     * earlier batches marked as backed up. Returns 0 when there is nothing to send.
     */
    private int sendActivityData(long lastBackupTimestamp, int sensorID) {
        if (lastBackupTimestamp <= 0) {
            return 0;
        }

        long curTimestamp = Calendar.getInstance().getTimeInMillis();
        ActivityData[] activity = null;

        activity = mDB.getActivity(lastBackupTimestamp, curTimestamp, sensorID, 3);

        if (activity == null) {
            DataLogger.info(TAG + "[sendActivityData] activity is null for SensorID:" + sensorID);
            return 0;
        }

        if (D) {
            DataLogger.info(TAG + "[sendActivityData] SensorID: " + sensorID);
            DataLogger.info(TAG + "[sendActivityData] start Time: "
                    + CalendarUtils.convertTimestampToString(lastBackupTimestamp));
            DataLogger.info(TAG + "[sendActivityData] end Time: " + CalendarUtils.convertTimestampToString(curTimestamp));
            DataLogger.info(TAG + "[sendActivityData] activity size: " + activity.length);
        }

        // Model label stored in each transfer object: one value for SENSOR_ID_LG_W2, the other for
        // every other sensor.
        String deviceModel = "SVC708";
        if (sensorID == Constant.SENSOR_ID_LG_W2) {
            deviceModel = "SVC408";
        }

        List<ActivityTO> activityList = new ArrayList<ActivityTO>();
        int count = 0;
        int ret = 0;
        for (int i = 0; i < activity.length; i++) {
            // The record time and the input time are both carried as strings; sendActivity parses
            // the record time back with convertStringToTimestamp, so the two CalendarUtils
            // conversions must keep the same format.
            activityList.add(new ActivityTO(CalendarUtils.convertTimestampToString(CalendarUtils
                    .covertGregorianToTimestamp(activity[i].getGregorianCalendar(activity[i].getTimestamp()))),
                    activity[i].getStep(), activity[i].getCalories(), activity[i].getDistance(), activity[i].getPatternType(),
                    activity[i].getPatternDetail(), activity[i].getPatternLevel(), activity[i].getDuration(), Integer
                    .toString(activity[i].getSensorID()), deviceModel, CalendarUtils.convertTimestampToString
                    (CalendarUtils.covertGregorianToTimestamp(activity[i].getGregorianCalendar(activity[i].getInputTime())))));

            count++;
            // Flushes every full 1000 records; for example, 2500 rows give batches at counts 1000
            // and 2000, and the final 500 are sent after the loop.
            if (count % 1000 == 0) {
                DataLogger.debug(TAG + "[sendActivityData] sensor id : " + sensorID + " limit 1000 count (" + count + ")");

                ActivityTOArray activityTOArray = new ActivityTOArray();
                activityTOArray.setActivityList(activityList);
                ret = sendActivity(activityTOArray, sensorID);
                if (ret < 0) {
                    return ret;
                }

                activityList = new ArrayList<ActivityTO>();
            }
        }

        // Sends the remainder. When the count is an exact multiple of 1000, including an empty
        // result, nothing is left over and ret keeps the last batch result or 0.
        if (count % 1000 != 0) {
            DataLogger.debug(TAG + "[sendActivityData] sensor id : " + sensorID + " limit 1000 count (" + count + ")");
            ActivityTOArray activityTOArray = new ActivityTOArray();
            activityTOArray.setActivityList(activityList);
            ret = sendActivity(activityTOArray, sensorID);
            if (ret < 0) {
                return ret;
            }
        }

        return ret;
    }

    /**
     * Builds four data sets over one sensor's sources, each record becoming one data point in
     * every set, inserts them in a fixed order and then advances the backup mark. Returns -1 when
     * an insert fails, before the mark moves, so the same records are read again next time.
     */
    private int sendActivity(ActivityTOArray data, int sensorID) {
        DataLogger.debug(TAG + "[sendActivity] start... sensorID:" + sensorID);

        Preconditions.checkNotNull(data, "activity data should not be null!!");

        DataSource dataSourceStep = GoogleFitUtil.getDataSource(1, sensorID, mContext);
        DataSource dataSourceDistance = GoogleFitUtil.getDataSource(3, sensorID, mContext);
        DataSource dataSourceCalorie = GoogleFitUtil.getDataSource(2, sensorID, mContext);
        DataSource dataSourceActivity = GoogleFitUtil.getDataSource(4, sensorID, mContext);

        DataSet dataSetStep = DataSet.create(dataSourceStep);
        DataSet dataSetDistance = DataSet.create(dataSourceDistance);
        DataSet dataSetCalorie = DataSet.create(dataSourceCalorie);
        DataSet dataSetActivity = DataSet.create(dataSourceActivity);

        long minTimestamp = 0;
        long maxTimestamp = 0;
        for (ActivityTO activityData : data.getActivityList()) {
            int steps = activityData.getSteps();
            int types = activityData.getTypes();
            double calorie = activityData.getCalories() * 0.001; // to kilocalories
            double distance = activityData.getDistance();
            long timestamp = CalendarUtils.convertStringToTimestamp(activityData.getTimestamp());
            long duration = activityData.getDuration();

            /* skip out-of-range data; durations over 6 hours are not inserted */
            if (duration < 0 || (duration > 21600000 && sensorID != Constant.SENSOR_ID_MANUAL)||
                    steps < 0 || timestamp == 0 || duration < (100 * steps) || duration < (calorie*0.002)) {
                // Worked limits: a record with 50 steps needs at least 5000 ms, since duration
                // must be at least 100 ms per step. A record longer than 21600000 ms is dropped
                // unless the sensor is SENSOR_ID_MANUAL. A zero timestamp is dropped, which also
                // keeps 0 free as the unset marker for the bounds below.
                DataLogger.debug(TAG + "[sendActivity] out of range - dur :" + duration + " , steps :" + steps + " , ST:" + timestamp);
                continue;
            }

            // Only a record with 0 steps and calories not above zero can reach here with zero
            // duration; one second is added so each data point ends after it starts.
            if (duration == 0) {
                duration += 1000;
            }

            // 0 means unset, so the first accepted record sets both bounds.
            minTimestamp = ((minTimestamp == 0) || (minTimestamp > timestamp)) ? timestamp : minTimestamp;
            maxTimestamp = ((maxTimestamp == 0) || (maxTimestamp < timestamp)) ? timestamp : maxTimestamp;

            long endTime = duration + timestamp;
            GoogleFitUtil.addStepDataPoint(dataSetStep, timestamp, endTime, steps);
            GoogleFitUtil.addDistanceDataPoint(dataSetDistance, timestamp, endTime, (float) distance);
            GoogleFitUtil.addCalorieDataPoint(dataSetCalorie, timestamp, endTime, (float) calorie);
            GoogleFitUtil.addActivityDataPoint(dataSetActivity, timestamp, endTime,
                    GoogleFitUtil.convertGoogleFitActivity(types));
        }

        // Inserts run step, distance, calorie, then activity. If a later insert fails, the earlier
        // sets are already in Google Fit but the mark is not advanced, so those points are sent
        // again on the next run.
        int ret = GoogleFitUtil.insertDataSet(mContext, dataSetStep);
        if (ret != 0) {
            return -1;
        }

        ret = GoogleFitUtil.insertDataSet(mContext, dataSetDistance);
        if (ret != 0) {
            return -1;
        }

        ret = GoogleFitUtil.insertDataSet(mContext, dataSetCalorie);
        if (ret != 0) {
            return -1;
        }

        ret = GoogleFitUtil.insertDataSet(mContext, dataSetActivity);
        if (ret != 0) {
            return -1;
        }

        // No record passed the filter, so there is no time range to record and the backup mark
        // stays where it was.
        if (maxTimestamp == 0) {
            return 0;
        }

        ret = setTimestampAndSync(minTimestamp, maxTimestamp, sensorID, 2);

        return ret;
    }

    /**
     * Stores maxTimestamp under data type 1 only, which is the mark sendActivityDataIfNecessary
     * reads for all four sets, then flags local rows from minTimestamp to one past maxTimestamp. A
     * MemoryException gives -1; otherwise a negative store result is returned, or 0, and the
     * database count is only logged.
     */
    private int setTimestampAndSync(long minTimestamp, long maxTimestamp, int sensorID, int backupType) {
        DataLogger.debug(TAG + "setTimestampAndSync : " + backupType);

        int ret = GoogleFitUtil.setLastBackupTimestamp(1 , maxTimestamp, sensorID, mContext);
        DataLogger.debug(TAG + "[sendActivity] setLastBackupTimestamp to Google Fit. ret:" + ret);

        try {
            int syncRet = mDB.syncUpdateActivity(minTimestamp, maxTimestamp + 1, sensorID, backupType);
            DataLogger.debug(TAG + "[sendActivity] syncUpdateActivity minTS:" + minTimestamp + ", maxTS:"
                    + maxTimestamp + " sensorID:" + sensorID + ", ret :" + syncRet);
        } catch (MemoryException e) {
            e.printStackTrace();
            return -1;
        }

        return (ret < 0) ? ret : 0;
    }
}
