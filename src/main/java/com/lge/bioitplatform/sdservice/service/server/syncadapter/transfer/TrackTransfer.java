/*
 * Uploads recorded exercise tracks and their per-point details to the server through a
 * SyncInterface. sendTrackDataIfNecessary visits each stored sync option with a positive interval
 * and calls sendTrackDataBySensorID from time 0 for its sensor. That method loads unsynced tracks
 * from the Database and sends each track header on its own. If the header is accepted, it sends
 * the detail points in batches of 5000 and then calls updateTrackSyncFlag with 1. A shared
 * is_canceled preference is polled between steps; once it is set, the whole run stops.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrackTransfer {

    private static final String TAG = TrackTransfer.class.getSimpleName() + "::";
    /**
     * Constant true, so every log guarded by it is written.
     */
    private static final Boolean D = true;
    /**
     * Used only to read the is_canceled preference.
     */
    private Context context;
    private Database mDB;
    private SyncInterface syncInterface;

    public TrackTransfer(Context context, Database database, SyncInterface syncInterface) {

        this.context = context;
        this.mDB = database;
        this.syncInterface = syncInterface;
    }

    /**
     * Sends the tracks the Database reports as unsynced between lastSyncTime and now for one
     * sensor. A negative lastSyncTime is ignored, a null track list ends the call, and an empty
     * list sends nothing. Tracks are handled one by one. A rejected header skips that track's
     * details and moves on, while a cancel request returns at once and leaves the later tracks
     * unsent.
     */
    public void sendTrackDataBySensorID(long lastSyncTime, int sensorID) {

        if (lastSyncTime < 0) {
            return;
        }

        long start_time = lastSyncTime;
        long end_time = Calendar.getInstance().getTimeInMillis();

        List<TrackData> trackList = mDB.getUnsyncedTrack(start_time, end_time, sensorID);
        if (trackList == null) {
            DataLogger.info(TAG + "[sendTrackDataBySensorID] sensorID[ " + sensorID
                                    + "] track is null");
            return;
        } else {
            if (D) DataLogger.info(TAG + "[sendTrackDataBySensorID] sensorID[ " + sensorID
                                           + "] track size = " + trackList.size());
        }

        String serviceCode;
        // Chosen once per call and reused for the header, every detail batch and every
        // TrackDetailTO.
        if (sensorID == Constant.SENSOR_ID_LG_W2) {
            serviceCode = "SVC408";
        } else {
            serviceCode = "SVC708";
        }

        for (TrackData track : trackList) {
            if (D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] sensorID[ " + sensorID
                                            + " ] track ID = " + track.getID());

            // Truncates to six decimals by flooring the scaled value. For example, 1.23456789
            // becomes floor(1234567.89) = 1234567, which divides back to 1.234567. Flooring moves
            // negative values away from zero.
            double distance = Math.floor(track.getDistance() * 1000000) / 1000000;
            double aveSpeed = Math.floor(track.getAvgSpeed() * 1000000) / 1000000;
            double maxLatitude = track.getMaxLatitude();
            // Only the two infinities are replaced: latitudes by 100, longitudes by 200 and
            // altitudes by 0. NaN and finite values pass through unchanged.
            if (maxLatitude == Double.POSITIVE_INFINITY ||
                    maxLatitude == Double.NEGATIVE_INFINITY) {
                maxLatitude = 100;
            }
            double minLatitude = track.getMinLatitude();
            if (minLatitude == Double.POSITIVE_INFINITY ||
                    minLatitude == Double.NEGATIVE_INFINITY) {
                minLatitude = 100;
            }
            double maxLongitude = track.getMaxLongitude();
            if (maxLongitude == Double.POSITIVE_INFINITY ||
                    maxLongitude == Double.NEGATIVE_INFINITY) {
                maxLongitude = 200;
            }
            double minLongitude = track.getMinLongitude();
            if (minLongitude == Double.POSITIVE_INFINITY ||
                    minLongitude == Double.NEGATIVE_INFINITY) {
                minLongitude = 200;
            }
            double maxAltitude = track.getMaxAltitude();
            if (maxAltitude == Double.POSITIVE_INFINITY ||
                    maxAltitude == Double.NEGATIVE_INFINITY) {
                maxAltitude = 0;
            }
            double minAltitude = track.getMinAltitude();
            if (minAltitude == Double.POSITIVE_INFINITY ||
                    minAltitude == Double.NEGATIVE_INFINITY) {
                minAltitude = 0;
            }

            // Argument order must match the TrackTO constructor; both timestamps become strings
            // through CalendarUtils, and the sensor ID is sent as a decimal string.
            TrackTO trackTO = new TrackTO(
                    CalendarUtils.convertTimestampToString(track.getStartTimestamp()),
                    CalendarUtils.convertTimestampToString(track.getEndTimestamp()),
                    track.getExerciseType(),
                    track.getGoalIntensity(),
                    distance,
                    track.getAvgHR(),
                    aveSpeed,
                    track.getCalories(),
                    track.getRecordingTime(),
                    Integer.toString(track.getSensorID()),
                    track.getStartAddress(),
                    track.getEndAddress(),
                    maxLatitude, minLatitude, maxLongitude, minLongitude, maxAltitude, minAltitude,
                    track.getSteps(), serviceCode, track.getRealRecordingTime());

            // Each track is wrapped in its own one-element array, and that same array is later
            // handed to updateTrackSyncFlag.
            List<TrackTO> trackTOList = new ArrayList<TrackTO>();
            trackTOList.add(trackTO);

            TrackTOArray trackTOArray = new TrackTOArray();
            trackTOArray.setTrackList(trackTOList);

            // A false result skips all detail work for this track, so it is not flagged, and the
            // loop continues with the next track.
            if (syncInterface.sendTrack(trackTOArray, serviceCode)) {
                // Checked after the header upload, so a cancel here leaves the header sent but
                // without details or a sync flag.
                if (Preference.getBoolean(context, "is_canceled", false) == true) {
                    DataLogger.debug(
                            TAG + "[sendTrackDataBySensorID] Backup cancel track(ID = " +
                            track.getID() + ")");
                    return;
                }

                List<TrackDetailData> trackDetailList = mDB
                        .getTrackDetailByTrackID(track.getID());

                // A null detail list skips to the next track without setting the flag.
                if (trackDetailList == null) {
                    if (D) DataLogger.debug(
                            TAG + "[sendTrackDataBySensorID] track(ID = " + track.getID() +
                            ")'s detail is null");
                    continue;
                }

                int count = 0;
                if (D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = " +
                                        track.getID() +
                                        ")'s detail] total count: "
                                        + trackDetailList.size());

                List<TrackDetailTO> trackDetailTOList = new ArrayList<TrackDetailTO>();
                for (TrackDetailData trackDetail : trackDetailList) {
                    // Same replacement rule as for the track bounds: an infinite longitude becomes
                    // 200, latitude 100 and altitude 0.
                    double longitude = trackDetail.getLongitude();
                    if (longitude == Double.POSITIVE_INFINITY ||
                            longitude == Double.NEGATIVE_INFINITY) {
                        longitude = 200;
                    }
                    double latitude = trackDetail.getLatitude();
                    if (latitude == Double.POSITIVE_INFINITY ||
                            latitude == Double.NEGATIVE_INFINITY) {
                        latitude = 100;
                    }
                    double altitude = trackDetail.getAltitude();
                    if (altitude == Double.POSITIVE_INFINITY ||
                            altitude == Double.NEGATIVE_INFINITY) {
                        altitude = 0;
                    }

                    // The track's service code and sensor ID are copied onto every point.
                    TrackDetailTO trackDetailTO = new TrackDetailTO(
                            CalendarUtils.convertTimestampToString(trackDetail.getTimestamp()),
                            longitude,
                            latitude,
                            altitude,
                            Integer.toString(trackDetail.getRecordingStatus()),
                            trackDetail.getHeartRate(),
                            serviceCode,
                            Integer.toString(track.getSensorID()));
                    trackDetailTOList.add(trackDetailTO);
                    count++;

                    // details are uploaded in chunks of 5000
                    if (count % 5000 == 0) {
                        // A cancel before a batch abandons the rest of this track and all later
                        // tracks; batches already sent stay sent.
                        if (Preference.getBoolean(context, "is_canceled",
                                                  false) == true) {
                            DataLogger.debug(
                                    TAG + "[sendTrackDataBySensorID] 5000" +
                                    " Backup cancel track(ID = " +
                                    track.getID() + ")");
                            return;
                        }

                        if (D) DataLogger.debug(
                                TAG + "[sendTrackDataBySensorID] [track(ID = " +
                                track.getID() +
                                ")'s detail] send " +
                                "5000 count ("
                                + count + ")");

                        // A full batch goes out each time count reaches a multiple of 5000; for
                        // 12000 points this happens at 5000 and 10000.
                        TrackDetailTOArray array = new TrackDetailTOArray();
                        array.setTrackDetailList(trackDetailTOList);
                        syncInterface.sendTrackDetail(array,
                                                      CalendarUtils.convertTimestampToString(
                                                              track.getStartTimestamp()),
                                                      serviceCode,
                                                      track.getID());
                        // Replaces the list instead of clearing it, so whatever the sent array
                        // refers to is not emptied afterwards.
                        trackDetailTOList = new ArrayList<TrackDetailTO>();
                    }
                }

                // Sends the remainder. For 12000 points, 2000 are left here; exactly 10000 leave
                // 0, and this block is skipped because the last batch already went out in the
                // loop.
                if (count % 5000 != 0) {
                    if (Preference.getBoolean(context, "is_canceled", false) == true) {
                        DataLogger.debug(TAG + "[sendTrackDataBySensorID] !" +
                                         "5000" +
                                         " Backup cancel track(ID = " +
                                         track.getID() + ")");
                        return;
                    }

                    if (D) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = "
                                                    + track.getID() +
                                                    ")'s detail] send " +
                                                    (count % 5000) +
                                                    " count (" + count + ")");

                    TrackDetailTOArray array = new TrackDetailTOArray();
                    array.setTrackDetailList(trackDetailTOList);
                    syncInterface.sendTrackDetail(array,
                                                  CalendarUtils.convertTimestampToString(track.getStartTimestamp()),
                                                  serviceCode, track.getID());
                }
                // An empty detail list keeps count at 0, so such a track is not flagged; otherwise
                // the flag is set whatever the void detail sends did.
                if (count > 0) {
                    syncInterface.updateTrackSyncFlag(trackTOArray, 1);
                }
            }
        }
    }

    /**
     * Runs a full track upload from time 0 for each sync option whose interval is positive, and
     * skips options whose interval is 0 or less. A stored sensor ID of 0 is mapped to
     * SENSOR_ID_GOOGLE_STEP_COUNTER. A null or empty option array does nothing.
     */
    public void sendTrackDataIfNecessary() {
        SyncOption[] sync_options = mDB.getAllSyncOption();
        if (sync_options == null || sync_options.length == 0) {
            return;
        }
        for (int i = 0; i < sync_options.length; i++) {
            if (sync_options[i].getInterval() > 0) {
                sendTrackDataBySensorID(
                        0,
                        sync_options[i].getSensorID() == 0 ? Constant.SENSOR_ID_GOOGLE_STEP_COUNTER : sync_options[i]
                                .getSensorID());
            }
            // Checked after every option, skipped ones included, so a cancel raised during one
            // sensor's upload keeps later sensors from starting.
            if (Preference.getBoolean(context, "is_canceled", false) == true) {
                return;
            }
        }
    }
}
