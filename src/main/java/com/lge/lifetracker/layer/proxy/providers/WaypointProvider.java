/*
 * Stores tracker waypoints as platform TrackDetailData records through the HealthDataProvider.
 * insert converts the waypoint, scaling speed and distance, and returns the provider's result. A
 * MemoryException from the provider reaches the caller instead of being turned into -1 as
 * TrackProvider does.
 */
package com.lge.lifetracker.layer.proxy.providers;

import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.tracker.data.Waypoint;

public class WaypointProvider {
    private final HealthDataProvider mHealthDataProvider;

    public WaypointProvider(Context context) {
        this.mHealthDataProvider = HealthDataProvider.getInstance(context.getApplicationContext());
    }

    /**
     * Declares MemoryException, so the caller has to handle a full store.
     */
    public long insert(Waypoint waypoint) throws MemoryException {
        Log.i("Memory","[WaypointProvider][insert]");
        TrackDetailData bioTrackDetail = convertToBioTrackDetail(waypoint);
        return mHealthDataProvider.setTrackDetail(bioTrackDetail);
    }

    private TrackDetailData convertToBioTrackDetail(Waypoint waypoint) {
        TrackDetailData bioTrackDetail = null;
        // A null waypoint gives null, which insert still hands to setTrackDetail.
        if (waypoint != null) {
            bioTrackDetail = new TrackDetailData();
            // The track id links this detail to its parent track, which getLastWaypoint later
            // searches by.
            bioTrackDetail.setTrackID(waypoint.getTrackId());
            bioTrackDetail.setTimestamp(waypoint.getUpdatedTime());
            bioTrackDetail.setDuration(waypoint.getDuration());
            // Same speed conversion as TrackProvider applies to track speeds.
            bioTrackDetail.setSpeed(UnitUtils.convertKMHtoMM(waypoint.getSpeed()));
            bioTrackDetail.setAccuracy(waypoint.getAccuracy());
            bioTrackDetail.setBearing(waypoint.getBearing());
            // Scaled by 1000, e.g. 0.35 becomes 350.0.
            bioTrackDetail.setDistance(waypoint.getDistance() * 1000.0);
            bioTrackDetail.setRecordingStatus(waypoint.getRecordingStatus());
            bioTrackDetail.setLongitude(waypoint.getLongitude());
            bioTrackDetail.setLatitude(waypoint.getLatitude());
            bioTrackDetail.setAltitude(waypoint.getAltitude());
        }
        return bioTrackDetail;
    }

}
