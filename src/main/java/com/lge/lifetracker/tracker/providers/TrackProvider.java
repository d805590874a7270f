/*
 * Maps the app's TrackData onto the bio-platform TrackData and hands it to the shared
 * HealthDataProvider for insert and update, while delete goes straight through by id. Each write
 * path first converts through convertToBioTrackData and then calls the provider. A MemoryException
 * from the provider is caught and turned into a -1 result rather than thrown.
 */
package com.lge.lifetracker.tracker.providers;

import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.tracker.data.TrackData;

public class TrackProvider {

    private final HealthDataProvider mHealthDataProvider;
    private final Context mContext;

    /**
     * The application context is both stored and used to fetch the HealthDataProvider instance.
     */
    public TrackProvider(final Context context) {
        mContext = context.getApplicationContext();
        mHealthDataProvider = HealthDataProvider.getInstance(mContext);
    }

    /**
     * Returns the id from setTrack, or -1 when setTrack throws MemoryException.
     */
    public long insert(final TrackData track) {
        long trackId = -1;
        com.lge.bioitplatform.sdservice.data.bio.TrackData bioTrackData = convertToBioTrackData(track);
        try {
            trackId = mHealthDataProvider.setTrack(bioTrackData);
        } catch (MemoryException e) {
            Log.i("Memory", "[TrackProvider][insert] memory full");
            e.printStackTrace();
        }
        return trackId;
    }

    public int delete(final long trackId) {
        return mHealthDataProvider.deleteTrackByID(trackId);
    }

    /**
     * Returns the count from updateTrackByID, or -1 when it throws MemoryException; the record is
     * picked by the id copied in convertToBioTrackData.
     */
    public int update(final TrackData track) {
        int count = -1;
        com.lge.bioitplatform.sdservice.data.bio.TrackData bioTrackData = convertToBioTrackData(track);
        try {
            count = mHealthDataProvider.updateTrackByID(bioTrackData);
        } catch (MemoryException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Copies field by field; a null track gives a null result, which insert and update pass on to
     * the provider unchanged. Speeds go through UnitUtils.convertKMHtoMM, and calories and
     * distance are scaled by 1000.
     */
    private com.lge.bioitplatform.sdservice.data.bio.TrackData convertToBioTrackData(final TrackData track) {
        com.lge.bioitplatform.sdservice.data.bio.TrackData bioTrackData = null;
        if (track != null) {
            bioTrackData = new com.lge.bioitplatform.sdservice.data.bio.TrackData();
            bioTrackData.setID(track.getId());
            bioTrackData.setSensorID(track.getSensorId());
            bioTrackData.setStartAddress(track.getStartAddress());
            bioTrackData.setEndAddress(track.getEndAddress());
            bioTrackData.setAvgSpeed(UnitUtils.convertKMHtoMM(track.getAvgSpeed()));
            bioTrackData.setMaxSpeed(UnitUtils.convertKMHtoMM(track.getMaxSpeed()));
            // Casting truncates after scaling: calories of 0.1234 become 123.4 and then 123.
            bioTrackData.setCalories((int) (track.getCalories() * 1000.0));
            bioTrackData.setDistance(track.getDistance() * 1000.0);
            bioTrackData.setEndTimestamp(track.getEndDate());
            bioTrackData.setStartTimestamp(track.getStartDate());
            bioTrackData.setExerciseType(track.getType());
            bioTrackData.setSteps(track.getStep());
            bioTrackData.setRecordingTime(track.getRecordingTime());
            bioTrackData.setRealRecordingTime(track.getRealRecordingTime());
            bioTrackData.setMinLatitude(track.getMinLat());
            bioTrackData.setMinLongitude(track.getMinLon());
            bioTrackData.setMaxLatitude(track.getMaxLat());
            bioTrackData.setMaxLongitude(track.getMaxLon());
            bioTrackData.setMaxAltitude(track.getMaxAlt());
            bioTrackData.setMinAltitude(track.getMinAlt());
            bioTrackData.setAvgHR(track.getAvgHR());
        }
        return bioTrackData;
    }

}
