/*
 * Single entry point that bundles track and waypoint writes with track queries, handing reads to
 * TrackQueryHandler and writes to TrackProvider or WaypointProvider. updateAddress uses both
 * sides: it reads the stored track, changes one address and writes the whole record back.
 */
package com.lge.lifetracker.tracker.providers;

import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.lifetracker.tracker.apihandler.TrackQueryHandler;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.data.Waypoint;

public class TrackProviderUtils {

    private final TrackProvider mTrackProvider;
    private final WaypointProvider mWaypointProvider;
    private final TrackQueryHandler mTrackQueryHandler;

    private static TrackProviderUtils sTrackProviderUtils = null;

    /**
     * Lazily creates one shared instance from the first caller's context; the context passed by
     * later callers is ignored.
     */
    public static TrackProviderUtils getInstance(Context context) {
        if (sTrackProviderUtils == null) {
            sTrackProviderUtils = new TrackProviderUtils(context);
        }

        return sTrackProviderUtils;
    }

    private TrackProviderUtils(Context context) {
        mTrackProvider = new TrackProvider(context);
        mWaypointProvider = new WaypointProvider(context);
        mTrackQueryHandler = new TrackQueryHandler(context);
    }

    public TrackData getTrack(final long trackId) {
        return mTrackQueryHandler.getTrack(trackId);
    }

    public Waypoint getLastWaypoint(final long trackId) {
        return mTrackQueryHandler.getLastWaypoint(trackId);
    }

    public Waypoint getLastValidWaypoint(final long trackId) {
        return mTrackQueryHandler.getLastValidWaypoint(trackId);
    }

    /**
     * Boxes the primitive id from TrackProvider.insert, so -1 still signals a MemoryException.
     */
    public Long insertTrack(final TrackData track) {
        return mTrackProvider.insert(track);
    }

    /**
     * Unlike insertTrack, a MemoryException here propagates to the caller.
     */
    public void insertWaypoint(final Waypoint waypoint) throws MemoryException {
        Log.i("Memory", "[TrackProviderUtils][insertWaypoint]");
        mWaypointProvider.insert(waypoint);
    }

    public int deleteTrack(final long trackId) {
        return mTrackProvider.delete(trackId);
    }

    /**
     * The count returned by TrackProvider.update, including -1 on failure, is discarded.
     */
    public void updateTrack(final TrackData track) {
        mTrackProvider.update(track);
    }

    /**
     * Does nothing when no track is found for the id; otherwise every field read back is written
     * again alongside the new address.
     */
    public void updateAddress(final long trackId, int addressType, final String address) {
        TrackData track = getTrack(trackId);
        if (track != null) {
            switch (addressType) {
                // 50 marks the end address; anything else is the start address
                case 50:
                    track.setEndAddress(address);
                    break;
                default:
                    track.setStartAddress(address);
                    break;
            }
            updateTrack(track);
        }
    }
}
