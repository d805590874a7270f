/*
 * Uploads exercise tracks and their location details to Google Fit for each sensor in
 * SensorIDforGoogleFitBackup, resuming from a per-sensor last-backup timestamp.
 * sendTrackDataIfNecessary reads that timestamp and calls sendTrackDataBySensorID. That method
 * loads tracks not yet synced from the Database and, for each one, first calls sendTrack with a
 * one-element batch and then sends its detail rows in chunks of 1000 through sendTrackDetail.
 * sendTrack inserts step, distance, calorie and activity DataSets, then setTimestampAndSync stores
 * the backup timestamp and marks tracks as synced. sendTrackDetail inserts a location DataSet and
 * marks that track's details as synced. Each method returns 0 on success, and a negative result
 * stops the whole run.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit.transfer;

import android.content.Context;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.common.base.Preconditions;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitUtil;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleTrackTransfer {
    private static final Boolean D = true;
    private static final String TAG = GoogleTrackTransfer.class.getSimpleName() + "::";

    private Database mDB;
    private Context mContext = null;
    /**
     * Sensors are processed in this order, and one sensor's failure leaves the sensors after it
     * unsent in that run.
     */
    private static int[] SensorIDforGoogleFitBackup = {Constant.SENSOR_ID_GOOGLE_STEP_COUNTER,
            Constant.SENSOR_ID_LG_W2, Constant.SENSOR_ID_LG_W3A};

    public GoogleTrackTransfer(Database DB, Context context) {
        mDB = DB;
        mContext = context;
    }

    public int sendTrackDataIfNecessary() {
        for (int i = 0; i < SensorIDforGoogleFitBackup.length; i++) {
            // The stored value is the newest track start already uploaded for this sensor. Adding
            // 1 makes the query start just past it.
            long timestamp = GoogleFitUtil.getLastBackupTimestamp(7,
                    SensorIDforGoogleFitBackup[i], mContext);
            timestamp += 1;

            DataLogger.info(TAG + "[sendTrackDataIfNecessary] getLastBackupTimestamp from Google Fit: " + timestamp);
            int ret = sendTrackDataBySensorID(timestamp, SensorIDforGoogleFitBackup[i]);
            if (ret < 0) return ret;
        }

        return 0;
    }

    /**
     * Sends each track not yet synced between startTime and now, followed by its detail points. It
     * returns 0 when there is nothing to send, and otherwise the first negative result or 0.
     */
    public int sendTrackDataBySensorID(long startTime, int sensorId) {
        // A non-positive start sends nothing and reports success.
        if (startTime <= 0) return 0;

        long endTime = Calendar.getInstance().getTimeInMillis();

        List<TrackData> trackDataList = mDB.getUnGoogleSyncedTrack(startTime,
                endTime, sensorId);
        // A null list counts as success with nothing sent.
        if (trackDataList == null) {
            DataLogger.info(TAG + "[sendTrackDataBySensorID] sensorID[ " + sensorId + "] track is null");
            return 0;
        }

        if (D) DataLogger.info(TAG + "[sendTrackDataBySensorID] sensorID[ " + sensorId + "] track size = " + trackDataList.size());
        String svcCode = "";
        // A sensorId equal to the second entry of SensorIDforGoogleFitBackup gets one service
        // code. Every other sensor, including the first entry, gets the other code.
        if (sensorId == Constant.SENSOR_ID_LG_W2) {
            svcCode = "SVC408";
        } else {
            svcCode = "SVC708";
        }
        for (TrackData trackData : trackDataList) {

            if (D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] sensorID[ " + sensorId + " ] track ID = " + trackData.getID());

            //1. Send track
            double trackDistance = trackData.getDistance();
            // This truncates to six decimal places by flooring. For example, 3.14159265 becomes
            // 3.141592, and -1.0000005 becomes -1.000001.
            trackDistance = Math.floor(trackDistance*1000000) / 1000000;

            double trackAvgSpeed = trackData.getAvgSpeed();
            trackAvgSpeed = Math.floor(trackAvgSpeed*1000000) / 1000000;

            double trackMaxLat = trackData.getMaxLatitude();
            // An infinite bound is replaced by a value outside the valid range: 100 for latitude,
            // 200 for longitude and 0 for altitude. The track summary is sent with these values
            // unchanged.
            if(trackMaxLat == Double.POSITIVE_INFINITY || trackMaxLat == Double.NEGATIVE_INFINITY)  trackMaxLat = 100.0000;

            double trackMinLat = trackData.getMinLatitude();
            if(trackMinLat == Double.POSITIVE_INFINITY || trackMinLat == Double.NEGATIVE_INFINITY)  trackMinLat = 100.0000;


            double trackMaxLon = trackData.getMaxLongitude();
            if(trackMaxLon == Double.POSITIVE_INFINITY || trackMaxLon == Double.NEGATIVE_INFINITY)  trackMaxLon = 200.0000;


            double trackMinLon = trackData.getMinLongitude();
            if(trackMinLon == Double.POSITIVE_INFINITY || trackMinLon == Double.NEGATIVE_INFINITY)  trackMinLon = 200.0000;

            double trackMaxAlt = trackData.getMaxAltitude();
            if(trackMaxAlt == Double.POSITIVE_INFINITY || trackMaxAlt == Double.NEGATIVE_INFINITY) trackMaxAlt = 0.0000;

            double trackMinAlt = trackData.getMinAltitude();
            if(trackMinAlt == Double.POSITIVE_INFINITY || trackMinAlt == Double.NEGATIVE_INFINITY) trackMinAlt = 0.0000;

            long startTimestamp = trackData.getStartTimestamp();
            long endTimestamp = trackData.getEndTimestamp();
            // A track whose start is after its end is skipped entirely: no summary, no details,
            // and no sync mark. It is therefore queried again on later runs.
            if(startTimestamp > endTimestamp)
            {
                if (D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] do not send track(ID = " + trackData.getID() + ") because start(" + startTimestamp + ") > end(" + endTimestamp + ")");
                continue;
            }

            TrackTO track = new TrackTO(
                    CalendarUtils.convertTimestampToString(startTimestamp),
                    CalendarUtils.convertTimestampToString(endTimestamp),
                    trackData.getExerciseType(),
                    trackData.getGoalIntensity(),
                    trackDistance,
                    trackData.getAvgHR(),
                    trackAvgSpeed,
                    trackData.getCalories(),
                    trackData.getRecordingTime(),
                    Integer.toString(trackData.getSensorID()),
                    trackData.getStartAddress(),
                    trackData.getEndAddress(),
                    trackMaxLat,
                    trackMinLat,
                    trackMaxLon,
                    trackMinLon,
                    trackMaxAlt,
                    trackMinAlt,
                    trackData.getSteps(),
                    svcCode,
                    trackData.getRealRecordingTime());

            // Each track is sent as its own one-element batch, so the backup timestamp advances
            // one track at a time.
            List<TrackTO> tracks = new ArrayList<>();
            tracks.add(track);
            TrackTOArray trackTOArray = new TrackTOArray();
            trackTOArray.setTrackList(tracks);

            int ret = sendTrack(trackTOArray, sensorId);
            // If the summary fails, the details are not sent and the remaining tracks are
            // abandoned for this run.
            if (ret < 0) return ret;
            //2. Send track detail
            List<TrackDetailData> sendTrackDetailDatas = mDB.getTrackDetailByTrackID(trackData.getID());
            // With no detail rows, the track summary counts as complete and the loop moves on to
            // the next track.
            if (sendTrackDetailDatas == null) {
                if (D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] track(ID = " + trackData.getID() + ")'s detail is null");
                continue;
            }
            if (D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = " + trackData.getID() + ")'s detail] total count: " + sendTrackDetailDatas.size());
            List<TrackDetailTO> tmpTrackListArray = new ArrayList<>();
            int count = 0;
            for(TrackDetailData trackDetailData : sendTrackDetailDatas)
            {
                double longitude = trackDetailData.getLongitude();
                double latitude = trackDetailData.getLatitude();
                double altitude = trackDetailData.getAltitude();
                // Infinite coordinates get the same substitutes as the summary bounds. For
                // latitude and longitude these fall outside the range check below, so such points
                // are dropped.
                if(longitude == Double.POSITIVE_INFINITY || longitude == Double.NEGATIVE_INFINITY)
                    longitude = 200.0000;
                if(latitude == Double.POSITIVE_INFINITY || latitude == Double.NEGATIVE_INFINITY)
                    latitude = 100.0000;
                if(altitude == Double.POSITIVE_INFINITY || altitude == Double.NEGATIVE_INFINITY)
                    altitude = 0.0000;

                // Points outside ±180 longitude or ±90 latitude are skipped and are not counted
                // toward the 1000-point batches.
                if(longitude<-180 || longitude>180 || latitude<-90 || latitude>90)
                {
                    if(D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] do not send track detail because of wrong longitude or latitude ");
                    continue;
                }

                TrackDetailTO detail = new TrackDetailTO(
                        CalendarUtils.convertTimestampToString(trackDetailData.getTimestamp()),
                        longitude,
                        latitude,
                        altitude,
                        Integer.toString(trackDetailData.getRecordingStatus()),
                        trackDetailData.getHeartRate(),
                        svcCode,
                        Integer.toString(trackData.getSensorID()));

                tmpTrackListArray.add(detail);

                count += 1;
                // Sends a full chunk every 1000 accepted points. For example, 2500 points give
                // 1000, 1000, then 500 in the remainder branch.
                if (count % 1000 == 0) {
                    if (D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = " + trackData.getID() + ")'s detail] send 1000 count (" + count + ")");
                    //sending list
                    TrackDetailTOArray trackDetailTOArray = new TrackDetailTOArray();
                    trackDetailTOArray.setTrackDetailList(tmpTrackListArray);

                    ret = sendTrackDetail(trackDetailTOArray, CalendarUtils.convertTimestampToString(trackData.getStartTimestamp()), trackData.getID(), sensorId);
                    if (ret < 0) return ret;

                    // A new list is started because the previous one now belongs to the
                    // TrackDetailTOArray that was just sent.
                    tmpTrackListArray = new ArrayList<>();

                }
            }

            // Sends the leftover points. When every point was filtered out, count is 0 and no
            // detail send happens for this track.
            if ((count % 1000) != 0) {
                if (D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = " + trackData.getID() + ")'s detail] send " + (count % 1000) + " count (" + count + ")");
                //sending list
                TrackDetailTOArray trackDetailTOArray = new TrackDetailTOArray();
                trackDetailTOArray.setTrackDetailList(tmpTrackListArray);

                ret = sendTrackDetail(trackDetailTOArray, CalendarUtils.convertTimestampToString(trackData.getStartTimestamp()), trackData.getID(), sensorId);
                if (ret < 0) return ret;
            }
        }

        return 0;
    }

    /**
     * Turns each TrackTO into step, distance, calorie and activity data points spanning the
     * track's start and end. It inserts the four DataSets in that order and then records backup
     * progress. The first failed insert returns -1, and the DataSets after it are not inserted.
     */
    public int sendTrack(TrackTOArray trackTOArray, int sensorId) {
        if (D) DataLogger.debug(TAG + "[sendTrack] start...");
        Preconditions.checkNotNull(trackTOArray, "Track data should not be null!!");

        DataSource stepDataSource = GoogleFitUtil.getDataSource(1, sensorId, mContext);
        DataSource distanceDataSource = GoogleFitUtil.getDataSource(3, sensorId, mContext);
        DataSource calorieDataSource = GoogleFitUtil.getDataSource(2, sensorId, mContext);
        DataSource activityDataSource = GoogleFitUtil.getDataSource(4, sensorId, mContext);

        DataSet stepDataSet = DataSet.create(stepDataSource);
        DataSet distanceDataSet = DataSet.create(distanceDataSource);
        DataSet calorieDataSet = DataSet.create(calorieDataSource);
        DataSet activityDataSet = DataSet.create(activityDataSource);

        long start = 0;
        long end = 0;
        for (TrackTO track : trackTOArray.getTrackList()) {
            int step = track.getSteps();
            int type = track.getType();
            // Stored calories are scaled by 0.001 before upload. For example, 250000 becomes
            // 250.0.
            double cal = track.getCalories()*0.001;
            double dis = track.getDistance();
            long startTimestamp = CalendarUtils.convertStringToTimestamp(track.getStarttimestamp());
            long endTimestamp = CalendarUtils.convertStringToTimestamp(track.getEndtimestamp());

            // A value of 0 marks start and end as unset.
            if ((start == 0) || (start > startTimestamp))
                start = startTimestamp;

            // end is compared with and set to the track start timestamp, so it holds the latest
            // start in the batch, not the latest end.
            if ((end == 0) || (end < startTimestamp))
                end = startTimestamp;

            /*** Add step, distance, calorie and activity data points ***/
            GoogleFitUtil.addStepDataPoint(stepDataSet, startTimestamp, endTimestamp, step);
            GoogleFitUtil.addDistanceDataPoint(distanceDataSet, startTimestamp, endTimestamp, (float) dis);
            GoogleFitUtil.addCalorieDataPoint(calorieDataSet, startTimestamp, endTimestamp, (float) cal);
            // GoogleFitUtil.convertGoogleFitActivity maps the stored exercise type to the activity
            // value used for Google Fit.
            GoogleFitUtil.addActivityDataPoint(activityDataSet, startTimestamp, endTimestamp, GoogleFitUtil.convertGoogleFitActivity(type));
        }

        if (D) DataLogger.debug(TAG + "[sendTrack] Inserting the dataset in the History API");
        int ret = 0;
        ret = GoogleFitUtil.insertDataSet(mContext, stepDataSet);
        if (ret != 0) return -1;
        ret = GoogleFitUtil.insertDataSet(mContext, distanceDataSet);
        if (ret != 0) return -1;
        ret = GoogleFitUtil.insertDataSet(mContext, calorieDataSet);
        if (ret != 0) return -1;
        ret = GoogleFitUtil.insertDataSet(mContext, activityDataSet);
        if (ret != 0) return -1;

        return setTimestampAndSync(start, end, sensorId, 2);
    }

    /**
     * Stores end as this sensor's backup timestamp and, unless syncResult is -1, marks tracks from
     * start to end + 1 as synced. The only caller passes 2.
     */
    private int setTimestampAndSync(long start, long end, int sensorId, int syncResult)
    {
        DataLogger.debug(TAG + "setTimestampAndSync : " + syncResult);

        int ret = 0;

        ret = GoogleFitUtil.setLastBackupTimestamp(7,
                end, sensorId, mContext);
        DataLogger.debug(TAG + "[sendTrack] setLastBackupTimestamp to Google Fit. ret:" + ret);

        // A syncResult of -1 skips the Database update and only moves the backup timestamp.
        if (syncResult != -1) {
            try {
                // The upper bound end + 1 lies one past the latest uploaded track start.
                int syncRet = mDB.syncUpdateTrack(start, end + 1, sensorId, syncResult);
                DataLogger.debug(TAG + "[sendTrack] syncUpdateTrack minTS:" + start + ", maxTS:" + (end + 1) + " sensorID:" + sensorId + ", ret:" + syncRet);
            } catch (MemoryException e) {
                e.printStackTrace();
                return -1;
            }
        }

        // A failed timestamp store is reported only after the Database update has already run.
        if (ret < 0) return ret;

        return 0;
    }

    /**
     * Inserts one location data point per detail row, then marks this track's details as synced by
     * track ID. This runs once per chunk, so an early chunk already marks the track even while
     * later chunks are still pending.
     */
    public int sendTrackDetail(TrackDetailTOArray trackDetailTOArray, String lifetrackertimestamp, long trackID, int sensorId) {
        if (D) DataLogger.debug(TAG + "[sendTrackDetail] start...");
        Preconditions.checkNotNull(trackDetailTOArray, "Track detail data should not be null!!");

        DataSource locationDataSource = GoogleFitUtil.getDataSource(7, sensorId, mContext);

        DataSet locationDataSet = DataSet.create(locationDataSource);

        for (TrackDetailTO trackdetail : trackDetailTOArray.getTrackDetailList()) {
            double altitude = trackdetail.getAltitude();
            double latitude = trackdetail.getLatitude();
            double longitude = trackdetail.getLongitude();
            long timestamp = CalendarUtils.convertStringToTimestamp(trackdetail.getTimestamp());

            try {
                // Each location is stored as a one-millisecond interval at its own timestamp.
                DataPoint locationDataPoint = locationDataSet.createDataPoint().setTimeInterval(timestamp, timestamp + 1, TimeUnit.MILLISECONDS);
                locationDataPoint.getValue(Field.FIELD_ALTITUDE).setFloat((float) altitude);
                locationDataPoint.getValue(Field.FIELD_LATITUDE).setFloat((float) latitude);
                locationDataPoint.getValue(Field.FIELD_LONGITUDE).setFloat((float) longitude);
                // Accuracy is not stored for detail rows, so it is always set to 0.
                locationDataPoint.getValue(Field.FIELD_ACCURACY).setFloat(0f);
                locationDataSet.add(locationDataPoint);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        // On insert failure the details are not marked as synced.
        if ((GoogleFitUtil.insertDataSet(mContext, locationDataSet)) != 0) return -1;
        int ret = 0;
        try {
            // The value 2 is written as the sync result for this track's details.
            ret = mDB.syncUpdateTrackDetail(trackID, 2);
            if (D) DataLogger.debug(TAG + "[sendTrackDetail] syncUpdateTrackDetail sensorID:" + sensorId + ", ret:" + ret);
        } catch (MemoryException e) {
            e.printStackTrace();
            return -1;
        }

        if (ret < 0) return ret;
        return 0;
    }
}
