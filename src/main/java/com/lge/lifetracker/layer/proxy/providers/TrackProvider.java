/*
 * Writes tracker tracks to the platform HealthDataProvider. insert and update first convert a
 * TrackData into the platform's own TrackData, scaling speed, calories and distance, then call the
 * provider; delete passes the id straight through. A MemoryException from the provider is caught
 * and reported as a return value of -1 rather than thrown, unlike in WaypointProvider.
 */
package com.lge.lifetracker.layer.proxy.providers;

import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.tracker.data.TrackData;

public class TrackProvider {
    private final Context mContext;
    private final HealthDataProvider mHealthDataProvider;

    public TrackProvider(Context context) {
        this.mContext = context.getApplicationContext();
        this.mHealthDataProvider = HealthDataProvider.getInstance(mContext);
    }

    public long insert(TrackData trackData) {
        com.lge.bioitplatform.sdservice.data.bio.TrackData bioTrackData = convertToBioTrackData(trackData);
        // Stays -1 when the provider throws MemoryException, so callers must check for -1 instead
        // of catching an exception.
        long trackId = -1;
        try {
            trackId = mHealthDataProvider.setTrack(bioTrackData);
        } catch (MemoryException e) {
            Log.i("Memory", "[TrackProvider][insert] memory full");
            e.printStackTrace();
        }
        return trackId;
    }

    public int delete(long id) {
        // The provider's result is returned unchanged and nothing is caught here.
        return mHealthDataProvider.deleteTrackByID(id);
    }

    public int update(TrackData track) {
        com.lge.bioitplatform.sdservice.data.bio.TrackData bioTrackData = convertToBioTrackData(track);
        // -1 if the provider throws MemoryException; unlike insert, nothing is logged besides the
        // stack trace.
        int result = -1;
        try {
            result = mHealthDataProvider.updateTrackByID(bioTrackData);
        } catch (MemoryException e) {
            e.printStackTrace();
        }

        return result;
    }

    private com.lge.bioitplatform.sdservice.data.bio.TrackData convertToBioTrackData(TrackData trackData) {
        com.lge.bioitplatform.sdservice.data.bio.TrackData bioTrackData = null;
        // A null input yields null, which insert and update pass on to the provider unchecked.
        if (trackData != null) {
            bioTrackData = new com.lge.bioitplatform.sdservice.data.bio.TrackData();
            // The id is copied so that updateTrackByID can find the existing record.
            bioTrackData.setID(trackData.getId());
            bioTrackData.setSensorID(trackData.getSensorId());
            bioTrackData.setStartAddress(trackData.getStartAddress());
            bioTrackData.setEndAddress(trackData.getEndAddress());
            // Both speeds go through the same UnitUtils.convertKMHtoMM conversion as waypoint
            // speeds in WaypointProvider.
            bioTrackData.setAvgSpeed(UnitUtils.convertKMHtoMM(trackData.getAvgSpeed()));
            bioTrackData.setMaxSpeed(UnitUtils.convertKMHtoMM(trackData.getMaxSpeed()));
            // Scaled by 1000 and truncated to int, e.g. 2.5 becomes 2500 and 0.0004 becomes 0.
            bioTrackData.setCalories((int) (trackData.getCalories() * 1000.0));
            // Scaled by 1000 without rounding, e.g. 1.2 becomes 1200.0.
            bioTrackData.setDistance(trackData.getDistance() * 1000.0);
            // Timestamps, times, counts and bounds below are copied without conversion.
            bioTrackData.setEndTimestamp(trackData.getEndDate());
            bioTrackData.setStartTimestamp(trackData.getStartDate());
            bioTrackData.setExerciseType(trackData.getType());
            bioTrackData.setSteps(trackData.getStep());
            bioTrackData.setRecordingTime(trackData.getRecordingTime());
            bioTrackData.setRealRecordingTime(trackData.getRealRecordingTime());
            bioTrackData.setMinLatitude(trackData.getMinLat());
            bioTrackData.setMinLongitude(trackData.getMinLon());
            bioTrackData.setMaxLatitude(trackData.getMaxLat());
            bioTrackData.setMaxLongitude(trackData.getMaxLon());
            bioTrackData.setMaxAltitude(trackData.getMaxAlt());
            bioTrackData.setMinAltitude(trackData.getMinAlt());
            bioTrackData.setAvgHR(trackData.getAvgHR());
        }
        return bioTrackData;
    }
}
