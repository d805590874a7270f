/*
 * Runs the map screen while a track is recorded. It links a Google Map to GPS updates, keeps the
 * camera on the user, redraws the route as waypoints arrive, and opens a completion dialog when
 * the track controller reports a finished track. The owning activity drives it through onStart,
 * onPause and onDestroy. The location and route subscriptions are rebuilt in onStart and dropped
 * in onPause, while the completed-track and first-fix subscriptions live until onDestroy. Every
 * position ends in updateCurrentLocation, which feeds the map's custom LocationSource and decides
 * whether the camera moves.
 */
package com.lge.lifetracker.tracker;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.adapter.TrackController;
import com.lge.lifetracker.data.TrackState;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.tracker.data.TrackUtils;
import com.lge.lifetracker.tracker.manager.GPSLocationManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * The map arrives asynchronously through onMapReady, so until then mGoogleMap is null and the
 * map-dependent methods that check it return without doing anything.
 */
class RecordTrackMapView implements OnMapReadyCallback {
    private static final String TAG = RecordTrackMapView.class.getSimpleName();
    private static final float DEFAULT_ZOOM_LEVEL = 16;
    /**
     * Passed as the minimum time between updates: 5 * 1000 = 5000 ms.
     */
    private static final long RECORDING_TIME_INTERVAL_DEFAULT = 5 * 1000; // default milliseconds update location
    private static final float RECORDING_DISTANCE_INTERVAL_DEFAULT = 5; // default meter update location

    private final RecordTrackActivity mActivity;

    private GoogleMap mGoogleMap;

    private final RepositoryHolder.TrackAdapter mTrackAdapter = new RepositoryHolder.TrackAdapter();

    private final TrackController mTrackController;

    /**
     * Cleared in onPause and refilled in onStart; CompositeSubscription.clear unsubscribes its
     * members but leaves the composite reusable.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Holds the completed-track subscription from construction until onDestroy, so pausing does
     * not stop it.
     */
    private final CompositeSubscription mSteadySubscription = new CompositeSubscription();

    /**
     * Holds the one-shot first-fix subscription made when the map is ready.
     */
    private final CompositeSubscription mGoogleMapSubscription = new CompositeSubscription();

    private RecordCompleteDialog mCompleteDialog = null;

    /**
     * Set when the map activates the LocationSource and reset to null on deactivate; while it is
     * null, updateCurrentLocation drops every location.
     */
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;

    private final GPSLocationManager mLocationManager;

    public RecordTrackMapView(Activity activity) {
        Log.d(TAG, "RecordTrackMapView");
        // The cast throws ClassCastException for any activity that is not a RecordTrackActivity.
        mActivity = (RecordTrackActivity) activity;
        RepositoryComponent repositoryComponent = RepositoryComponentFactory.create(mActivity);

        // Must run before initSubscribe calls mTrackAdapter.get().
        repositoryComponent.inject(mTrackAdapter);

        mTrackController = new TrackController(mActivity);

        mLocationManager = new GPSLocationManager(mActivity);

        // subscribe repetition lifecycle
        mSteadySubscription.add(mTrackController.completedTrackData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(presentation -> showCompletePopup(presentation), e -> {
                    Log.e(TAG, "completed TrackData", e);
                }));

        MapFragment mapFragment = (MapFragment) mActivity.getFragmentManager().findFragmentById(R.id.map);
        // Without the fragment, onMapReady never runs and mGoogleMap stays null.
        if (null != mapFragment) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG, "onMapReady");
        setUpMap(googleMap);
    }

    public void onStart() {
        Log.d(TAG, "onStart");
        initSubscribe();
    }

    private void initSubscribe() {
        Log.d(TAG, "initSubscribe");
        // move camera position
        mSubscription.add(currentLocationChangedListener()
                .subscribe(location -> updateCurrentLocation(location, false), e -> {
                    Log.e(TAG, "update current Location", e);
                }));

        // combineLatest emits only after both streams have produced a value. The filter keeps IDLE
        // and STOPPED out, so drawing starts with the first other state. A later IDLE or STOPPED
        // is also dropped, so the last accepted state stays combined and new waypoint lists still
        // redraw. The state is discarded by map and only gates the stream.
        mSubscription.add(Observable.combineLatest(
                mTrackController.waypointListStream(),
                mTrackAdapter.get().trackState()
                        .filter(state -> state != TrackState.IDLE && state != TrackState.STOPPED)
                , (list, state) -> Pair.create(list, state))
                .map(pair-> pair.first)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(waypointData -> {
                    TrackUtils.drawRouteList(mActivity, mGoogleMap, waypointData, true);
                }, e -> {
                    Log.e(TAG, "draw route ", e);
                }));
    }

    /**
     * Each call builds a new Observable. share() lets subscribers of that one instance use a
     * single GPS listener, and the listener is removed once the last of them unsubscribes.
     */
    private Observable<Location> currentLocationChangedListener() {
        return Observable.<Location>create(subscriber -> {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // location change
                    subscriber.onNext(location);
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {
                }

                @Override
                public void onProviderEnabled(String s) {
                }

                @Override
                public void onProviderDisabled(String s) {
                }
            };

            mLocationManager.requestLocationUpdates(RECORDING_TIME_INTERVAL_DEFAULT,
                    RECORDING_DISTANCE_INTERVAL_DEFAULT, listener);

            subscriber.add(Subscriptions.create(
                    () -> mLocationManager.removeLocationUpdates(listener)));

        }).share();
    }

    /**
     * Emits a single location and completes. Completing unsubscribes the subscriber, which runs
     * removeLocationUpdates for this listener.
     */
    private Observable<Location> lastLocationChangedListener() {
        return Observable.<Location>create(subscriber -> {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // last location
                    subscriber.onNext(location);
                    subscriber.onCompleted();
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {
                }

                @Override
                public void onProviderEnabled(String s) {
                }

                @Override
                public void onProviderDisabled(String s) {
                }
            };

            mLocationManager.getLastKnownLocation(listener);

            subscriber.add(Subscriptions.create(
                    () -> mLocationManager.removeLocationUpdates(listener)));

        }).share();
    }

    public void onPause() {
        // Only the onStart subscriptions stop here; the completed-track and first-fix
        // subscriptions keep running while paused.
        mSubscription.clear();
    }

    private void setUpMap(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // resize padding
        int x = mActivity.getResources().getDimensionPixelSize(R.dimen.track_map_default_padding);
        int y = mActivity.getResources().getDimensionPixelSize(R.dimen.track_record_info_view_height);
        // The bottom padding equals the record info view height, so the camera centres within the
        // part of the map that view does not cover.
        mGoogleMap.setPadding(x, x, x, y);
        // show my button
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);


        mGoogleMap.setIndoorEnabled(true);

        // can set zoom level in device ui
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        // register zoom gesture in device
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);

        // Replaces the built-in location provider, so the my-location dot shows only the positions
        // pushed in by updateCurrentLocation.
        mGoogleMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                mOnLocationChangedListener = onLocationChangedListener;
            }

            @Override
            public void deactivate() {
                mOnLocationChangedListener = null;
            }
        });

        // Whichever arrives first, the last known fix or a live update, is used. take(1) then
        // unsubscribes both sources and removes their listeners. If the LocationSource listener is
        // not set yet, that fix is ignored.
        mGoogleMapSubscription.add(Observable.merge(lastLocationChangedListener(), currentLocationChangedListener())
                .take(1)
                .subscribe(location -> updateCurrentLocation(location, true), e -> {
                    Log.e(TAG, "update last location", e);
                }));
    }

    private void updateCurrentLocation(Location location, boolean isCameraFocusForce) {
        if (null == mGoogleMap || null == mOnLocationChangedListener) {
            return;
        }
        mOnLocationChangedListener.onLocationChanged(location);

        // A forced update jumps instantly to zoom 16 with moveCamera. Otherwise the camera
        // animates a pan at the current zoom, and only when the position is outside the visible
        // bounds.
        if (isCameraFocusForce || existInvisibleRegion(location)) {
            LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraUpdate update;
            if (isCameraFocusForce) {
                update = CameraUpdateFactory.newLatLngZoom(locationLatLng, DEFAULT_ZOOM_LEVEL);
            } else {
                update = CameraUpdateFactory.newLatLng(locationLatLng);
            }

            if (isCameraFocusForce) {
                mGoogleMap.moveCamera(update);
            } else {
                mGoogleMap.animateCamera(update);
            }
        }

        // Raises the buttons layout to the top of its parent's drawing order after every handled
        // location.
        mActivity.findViewById(R.id.record_track_buttons_layout).bringToFront();
    }

    /**
     * Returns false for a null location or a missing map, so no pan happens then.
     */
    private boolean existInvisibleRegion(Location location) {
        if (null != location && null != mGoogleMap) {
            LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            return !mGoogleMap.getProjection().getVisibleRegion().latLngBounds.contains(locationLatLng);
        }
        return false;
    }

    /**
     * Frames the whole track before checking isFinishing, so the camera moves even when the dialog
     * is skipped. The indexing update runs before the indexing action.
     */
    final void showCompletePopup(final TrackPresentation presentation) {
        // move camera route over area when track completed
        moveCameraOverTrack(presentation.data());

        if (null != mActivity && !mActivity.isFinishing()) {
            // search
            IndexingManager.getInstance(mActivity).updateTrackData(presentation);
            IndexingManager.getInstance(mActivity).actionTrackData();

            // popup for storing track
            mCompleteDialog = new RecordCompleteDialog(mActivity, presentation);
            mCompleteDialog.showDialog();
        }
    }

    private void moveCameraOverTrack(TrackData track) {
        Log.d(TAG, "moveCameraOverTrack");
        // Both corners must be valid locations. Bounds are built from the south-west (min) and
        // north-east (max) corners, with a padding in pixels taken from a dimension resource.
        if (null != mGoogleMap && TrackUtils.isValidLocation(track.minLat(), track.minLon())
                && TrackUtils.isValidLocation(track.maxLat(), track.maxLon())) {

            LatLng southWest = new LatLng(track.minLat(), track.minLon());
            LatLng northEast = new LatLng(track.maxLat(), track.maxLon());

            LatLngBounds bounds = new LatLngBounds.Builder().include(southWest).include(northEast).build();

            int padding = mActivity.getResources().getDimensionPixelSize(R.dimen.lt_tracker_complete_map_padding);
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        }
    }

    /**
     * Leaves mSubscription alone and relies on onPause having cleared it. The dialog reference is
     * only set to null here, and the controller is destroyed last.
     */
    public void onDestroy() {
        mSteadySubscription.clear();
        mGoogleMapSubscription.clear();

        if (mCompleteDialog != null) {
            mCompleteDialog = null;
        }

        mTrackController.destroy();
    }
}
