/*
 * Converts a Waypoint into the bio-platform TrackDetailData record and stores it through the
 * shared HealthDataProvider, linked to its track by the waypoint's track id.
 */
package com.lge.lifetracker.tracker.providers;

import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.tracker.data.Waypoint;

public class WaypointProvider {

    private final HealthDataProvider mHealthDataProvider;

    public WaypointProvider(final Context context) {
        mHealthDataProvider = HealthDataProvider.getInstance(context.getApplicationContext());
    }

    /**
     * Returns what setTrackDetail returns; unlike TrackProvider.insert, a MemoryException is not
     * caught and reaches the caller.
     */
    public long insert(final Waypoint waypoint) throws MemoryException {
        Log.i("Memory", "[WaypointProvider][insert]");
        TrackDetailData trackDetailData = convertToBioTrackDetail(waypoint);
        return mHealthDataProvider.setTrackDetail(trackDetailData);
    }

    /**
     * A null waypoint yields null, which insert passes on. Speed goes through
     * UnitUtils.convertKMHtoMM and distance is scaled by 1000, so 0.25 becomes 250.0, the same
     * scaling TrackProvider applies to track distance.
     */
    private TrackDetailData convertToBioTrackDetail(final Waypoint waypoint) {
        TrackDetailData trackDetailData = null;
        if (waypoint != null) {
            trackDetailData = new TrackDetailData();
            trackDetailData.setTrackID(waypoint.getTrackId());
            trackDetailData.setTimestamp(waypoint.getUpdatedTime());
            trackDetailData.setDuration(waypoint.getDuration());
            trackDetailData.setSpeed(UnitUtils.convertKMHtoMM(waypoint.getSpeed()));
            trackDetailData.setAccuracy(waypoint.getAccuracy());
            trackDetailData.setBearing(waypoint.getBearing());
            trackDetailData.setDistance(waypoint.getDistance() * 1000.0);
            trackDetailData.setRecordingStatus(waypoint.getRecordingStatus());
            trackDetailData.setLongitude(waypoint.getLongitude());
            trackDetailData.setLatitude(waypoint.getLatitude());
            trackDetailData.setAltitude(waypoint.getAltitude());
        }
        return trackDetailData;
    }
}
