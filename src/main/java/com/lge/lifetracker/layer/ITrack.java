/*
 * Declares the read-only queries for recorded tracks, their waypoints and the current recording
 * status, each keyed by a numeric id.
 */
package com.lge.lifetracker.layer;

import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.data.Waypoint;

public interface ITrack {
    public TrackData getTrack(long trackId);
    public Waypoint getLastWaypoint(long trackId);
    public Waypoint getLastValidWaypoint(long trackId);
    public int getRecordStatus();
    public Waypoint getWaypoint(long waypointId);

}
