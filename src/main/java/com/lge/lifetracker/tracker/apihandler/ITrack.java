/*
 * Read-only queries for a recorded track: the track by id, its last or last valid waypoint, a
 * waypoint by timestamp, and the recording status.
 */
package com.lge.lifetracker.tracker.apihandler;

import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.data.Waypoint;

public interface ITrack {
    TrackData getTrack(long trackId);

    Waypoint getLastWaypoint(long trackId);

    Waypoint getLastValidWaypoint(long trackId);

    int getRecordStatus();

    Waypoint getWaypoint(long timestamp);
}
