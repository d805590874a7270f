/*
 * Answers the ITrack queries by reading from the HealthDataProvider and converting its platform
 * records into the tracker's TrackData and Waypoint types through their from factories. The only
 * state held is the context; each method looks the provider up again and makes a single provider
 * call, so calls need no particular order.
 */
package com.lge.lifetracker.layer.apihandler;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.layer.ITrack;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.data.Waypoint;

public class TrackQueryHandler implements ITrack {
    private final Context mContext;

    public TrackQueryHandler(Context context) {
        mContext = context;
    }

    @Override
    public TrackData getTrack(long trackId) {
        // The provider is fetched on every call instead of being kept in a field.
        HealthDataProvider mHealthDataProvider = HealthDataProvider.getInstance(mContext);
        // No null check is made here, so an unknown id is left to the provider and TrackData.from
        // to handle.
        return TrackData.from(mHealthDataProvider.getTrack(trackId));
    }

    @Override
    public Waypoint getLastWaypoint(long trackId) {
        HealthDataProvider mHealthDataProvider = HealthDataProvider.getInstance(mContext);
        return Waypoint.from(mHealthDataProvider.getLastTrackDetailByTrackID(trackId));
    }

    @Override
    public Waypoint getLastValidWaypoint(long trackId) {
        HealthDataProvider mHealthDataProvider = HealthDataProvider.getInstance(mContext);
        // Differs from getLastWaypoint only in the provider method called, which returns the last
        // valid detail of the track.
        TrackDetailData trackDetailData = mHealthDataProvider.getLastValidTrackDetailByTrackID(trackId);
        return Waypoint.from(trackDetailData);
    }

    @Override
    public int getRecordStatus() {
        HealthDataProvider mHealthDataProvider = HealthDataProvider.getInstance(mContext);
        // The provider's recording status code is returned unchanged.
        return mHealthDataProvider.getRecordingStatus();
    }
    @Override
    public Waypoint getWaypoint(long waypointId){
        HealthDataProvider mHealthDataProvider = HealthDataProvider.getInstance(mContext);
        // Looks the detail up by its own id, not by the id of its track.
        TrackDetailData trackDetailData = mHealthDataProvider.getTrackDetail(waypointId);

        return Waypoint.from(trackDetailData);
    }
}
