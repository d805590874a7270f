/*
 * Gives one shared object that sends track and waypoint reads to a query handler and writes to two
 * providers, all created from the Context passed on the first getInstance call. Reads look up a
 * TrackData or Waypoint by track id, and writes insert, update or delete whole records.
 * updateAddress joins both paths: it reads a track, changes one address field, then writes the
 * whole track back.
 */
package com.lge.lifetracker.tracker.data;

import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.lifetracker.layer.apihandler.TrackQueryHandler;
import com.lge.lifetracker.layer.proxy.providers.TrackProvider;
import com.lge.lifetracker.layer.proxy.providers.WaypointProvider;

public class TrackProviderUtils {
  private static TrackProviderUtils sTrackProviderUtils;

  private final TrackProvider mTrackProvider;
  private final WaypointProvider mWaypointProvider;
  private final TrackQueryHandler mTrackQueryHandler;

  /**
   * Later calls ignore their context argument and return the object built on the first call.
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

  public TrackData getTrack(long trackId) {
    return mTrackQueryHandler.getTrack(trackId);
  }

  public Waypoint getLastWaypoint(long trackId) {
    return mTrackQueryHandler.getLastWaypoint(trackId);
  }

  public Waypoint getLastValidWaypoint(long trackId) {
    return mTrackQueryHandler.getLastValidWaypoint(trackId);
  }

  public Long insertTrack(TrackData track) {
    return mTrackProvider.insert(track);
  }

  /**
   * A MemoryException from the waypoint provider is not caught here and reaches the caller.
   */
  public void insertWaypoint(Waypoint waypoint) throws MemoryException {
    Log.i("Memory", "[TrackProviderUtils][insertWaypoint]");
    mWaypointProvider.insert(waypoint);
  }

  public int deleteTrack(long trackId) {
    return mTrackProvider.delete(trackId);
  }

  public void updateTrack(TrackData track) {
    mTrackProvider.update(track);
  }

  public void updateAddress(long trackId, int trackState, String address) {
    Log.d("TrackProviderUtils", "updateAddress" + trackId + ", " + trackState
        + ", " + address);
    // If no track is found for the id, nothing is written.
    TrackData track = getTrack(trackId);
    if (track != null) {
      // state 50 sets the end address, any other state the start address
      if (trackState == 50) {
        track.setEndAddress(address);
      } else {
        track.setStartAddress(address);
      }
      // Writes back the whole track read above, with only the one address changed.
      updateTrack(track);
    }
  }
}
