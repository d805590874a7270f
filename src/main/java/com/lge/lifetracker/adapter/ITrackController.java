/*
 * Declares the four RxJava streams a track controller exposes: the current waypoint list, track
 * data, completed-track presentations and the most recent waypoint.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.data.WaypointData;

import java.util.List;

import rx.Observable;

public interface ITrackController {
    Observable<List<WaypointData>> waypointListStream();
    Observable<TrackData> trackDataStream();
    Observable<TrackPresentation> completedTrackData();
    Observable<WaypointData> lastWaypoint();
}
