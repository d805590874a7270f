/*
 * Implements ITrack by forwarding each query to the HealthDataProvider instance obtained for the
 * stored context, then converting the returned record into this app's TrackData or Waypoint.
 * Nothing is cached: every call fetches the provider again and queries it afresh. getRecordStatus
 * passes the provider's int through unchanged.
 */
package com.lge.lifetracker.tracker.apihandler;

import android.content.Context;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.data.Waypoint;

public class TrackQueryHandler implements ITrack {

    private final Context mContext;

    public TrackQueryHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public TrackData getTrack(long trackId) {
        // TrackData.from returns null when the provider yields no track, so callers of getTrack
        // must handle a null result.
        return TrackData.from(HealthDataProvider.getInstance(mContext).getTrack(trackId));
    }

    @Override
    public Waypoint getLastWaypoint(long timestamp) {
        return Waypoint.from(HealthDataProvider.getInstance(mContext)
                .getLastTrackDetailByTrackID(timestamp));
    }

    @Override
    public Waypoint getLastValidWaypoint(long timestamp) {
        return Waypoint.from(HealthDataProvider.getInstance(mContext).
                getLastValidTrackDetailByTrackID(timestamp));
    }

    @Override
    public int getRecordStatus() {
        return HealthDataProvider.getInstance(mContext).getRecordingStatus();
    }

    @Override
    public Waypoint getWaypoint(long timestamp) {
        return Waypoint.from(HealthDataProvider.getInstance(mContext).getTrackDetail(timestamp));
    }
}
