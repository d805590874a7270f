/*
 * Shows the user's position and the recorded route on a Google map during a track recording, and
 * frames the finished track and opens a completion dialog when a track completes. The constructor
 * injects the track adapter, subscribes to completed tracks for the activity's whole life and
 * requests the map asynchronously. onStart and onStop open and close the GPS stream and the
 * route-drawing stream. Once the map is ready, setUpMap installs a LocationSource through which
 * this class feeds fixes to the map, and asks the fused provider for one fix to centre on. Fixes
 * that arrive before the map is ready, or before the map activates that source, are dropped.
 */
package com.lge.lifetracker.ui.tracker;

import android.app.Activity;
import android.location.Location;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.adapter.TrackAdapter;
import com.lge.lifetracker.adapter.TrackController;
import com.lge.lifetracker.data.TrackState;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.tracker.manager.AbstractLocationListener;
import com.lge.lifetracker.tracker.manager.FusedLocationProvider;
import com.lge.lifetracker.tracker.manager.GPSLocationManager;
import com.lge.lifetracker.tracker.util.TrackUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

class RecordTrackMapView implements OnMapReadyCallback {

  private static final String TAG = "RecordTrackMapView";

  // 5 Seconds
  private static final long RECORDING_TIME_INTERVAL_DEFAULT = 5 * 1000;
  // distance 5 meter
  private static final float RECORDING_DISTANCE_INTERVAL_DEFAULT = 5;
  /**
   * Used only for the first camera move from the fused fix; later GPS moves keep the user's zoom.
   */
  private static final float DEFAULT_ZOOM_LEVEL = 16.0f;

  /**
   * The constructor casts its argument to this type, so any other Activity fails with a
   * ClassCastException.
   */
  private final RecordTrackActivity mActivity;


  /**
   * Populated by injection in the constructor; its get() supplies the track state stream used in
   * initSubscribe.
   */
  private final RepositoryHolder.TrackAdapter mTrackAdapter =
          new RepositoryHolder.TrackAdapter();


  /**
   * Set when the map activates the LocationSource installed in setUpMap and cleared on deactivate;
   * updateCurrentLocation ignores fixes while it is null.
   */
  private LocationSource.OnLocationChangedListener mOnLocationChangedListener;

  /**
   * Null until onMapReady reaches setUpMap; the location and camera methods check it before use.
   */
  private GoogleMap mGoogleMap;
  private final TrackController mTrackController;
  private final GPSLocationManager mGPSLocationManager;
  private final FusedLocationProvider mFusedLocationProvider;

  /**
   * Holds the subscriptions made in onStart; onStop calls clear, which unsubscribes them but
   * leaves the composite reusable for the next onStart.
   */
  private final CompositeSubscription mSubscription = new CompositeSubscription();
  // exist until activity destroy
  private final CompositeSubscription mSteadySubscription = new CompositeSubscription();
  // added when google map is ready
  private final CompositeSubscription mGoogleMapSubscription = new CompositeSubscription();

  /**
   * Kept so onDestroy can dismiss a dialog that is still showing.
   */
  private RecordCompleteDialog mCompleteDialog = null;
  public RecordTrackMapView(Activity activity) {
    Log.d(TAG, "RecordTrackMapView");
    mActivity = (RecordTrackActivity) activity;
    // Injection must come before initSubscribe, which calls mTrackAdapter.get().
    RepositoryComponentFactory.create(mActivity).inject(mTrackAdapter);

    mTrackController = new TrackController(mActivity.getApplicationContext());
    mGPSLocationManager = new GPSLocationManager(mActivity.getApplicationContext());
    mFusedLocationProvider = new FusedLocationProvider(mActivity.getApplicationContext());

    // Held in the steady composite, so a track that completes after onStop but before onDestroy
    // still opens the popup. Delivered on the main thread because showCompletePopup moves the
    // camera and shows a dialog.
    mSteadySubscription.add(mTrackController.completedTrackData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showCompletePopup,
                    e -> Log.e(TAG, "completed TrackData", e)));

    // If no fragment with this id exists, onMapReady is never called and mGoogleMap stays null, so
    // every camera and location update is skipped.
    MapFragment mapFragment = (MapFragment) mActivity.getFragmentManager()
            .findFragmentById(R.id.map);
    if (mapFragment != null) {
      mapFragment.getMapAsync(this);
    }

  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    Log.d(TAG, "onMapReady");
    // The map can become ready after the activity has started finishing; returning here stops
    // setUpMap from adding a subscription after onDestroy may already have cleared them.
    if (mActivity.isDestroyed() || mActivity.isFinishing()) {
      return;
    }
    setUpMap(googleMap);
  }


  public void onStart() {
    Log.d(TAG, "onStart");
    initSubscribe();
    mFusedLocationProvider.connect();
  }

  private void initSubscribe() {
    Log.d(TAG, "initSubscribe");

    // GPS fixes are passed with initial false, so the camera only pans when the fix falls outside
    // the visible region.
    mSubscription.add(currentLocationChangedListener()
            .subscribe(loc -> updateCurrentLocation(loc, false),
                    e -> Log.e(TAG, "update current Location", e)));

    // combineLatest emits the latest waypoint list once both streams have emitted and again on
    // each new item. IDLE and STOPPED are filtered out, so they never emit. Example: state
    // RECORDING then list L1 draws L1; a later STOPPED emits nothing; a new list L2 is still
    // drawn, paired with the last RECORDING state.
    Observable<List> onLoadPositionStream =
            Observable.combineLatest(mTrackController.waypointListStream(),
                    mTrackAdapter.get().trackState()
                            .filter(trackState -> trackState != TrackState.IDLE
                                    && trackState != TrackState.STOPPED),
                    Pair::create)
            .map(p -> (List) p.first);
    // Drawing is moved to the main thread because it calls into the GoogleMap.
    mSubscription.add(onLoadPositionStream.observeOn(AndroidSchedulers.mainThread())
            .subscribe(list -> TrackUtils.drawRouteList(mActivity, mGoogleMap, list, true),
                    e -> Log.e(TAG, "draw route ", e)));
  }


  /**
   * Receives location changes from {@link GPSLocationManager}
   */
  private Observable<Location> currentLocationChangedListener() {
    // share() makes subscribers use one upstream, so one listener is registered when the first
    // subscriber arrives and removed when the last one unsubscribes.
    return Observable.<Location>create(subscriber -> {
      AbstractLocationListener listener = new AbstractLocationListener() {
        @Override
        public void onLocationChangedImpl(Location location) {
          subscriber.onNext(location);
        }
      };
      // Updates are requested at most every 5 seconds and for movements of at least 5 metres.
      mGPSLocationManager.requestLocationUpdates(RECORDING_TIME_INTERVAL_DEFAULT
              , RECORDING_DISTANCE_INTERVAL_DEFAULT, listener);
      // Unsubscribing removes the listener, so clearing mSubscription in onStop also stops the GPS
      // updates.
      subscriber.add(Subscriptions.create(() ->
              mGPSLocationManager.removeLocationUpdates(listener)));
    }).share();
  }

  /**
   * Receives one time location from {@link FusedLocationProvider}.
   */
  private Observable<Location> lastLocationChangedListener() {
    // The stream completes after its first location, and completion unsubscribes, which runs the
    // removal registered below.
    return Observable.<Location>create(subscriber -> {
      LocationListener listener = location -> {
        subscriber.onNext(location);
        subscriber.onCompleted();
      };
      mFusedLocationProvider.setLastLocationListener(listener);
      subscriber.add(Subscriptions.create(() ->
              mFusedLocationProvider.removeLastLocationListener()));
    }).share();
  }

  public void onStop() {
    Log.d(TAG, "onStop: ");
    mSubscription.clear();

    if (mFusedLocationProvider != null) {
      mFusedLocationProvider.disconnect();
    }
  }

  /**
   * The bottom padding equals the record info view's height, so the map's controls and camera
   * centre are laid out clear of that strip.
   */
  private void setUpMap(GoogleMap googleMap) {
    mGoogleMap = googleMap;
    int defaultPadding = mActivity.getResources().getDimensionPixelSize(
            R.dimen.track_map_default_padding);
    int trackInfoViewHeight = mActivity.getResources().getDimensionPixelSize(
            R.dimen.track_record_info_view_height);
    mGoogleMap.setPadding(defaultPadding, defaultPadding, defaultPadding, trackInfoViewHeight);
    mGoogleMap.setMyLocationEnabled(true);
    mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
    mGoogleMap.setIndoorEnabled(true);
    mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
    mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);
    // The map hands its listener to activate; updateCurrentLocation then pushes each fix through
    // it to draw the my-location marker.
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

    // Added only once the map is ready, and held until onDestroy rather than being cleared in
    // onStop.
    mGoogleMapSubscription.add(lastLocationChangedListener()
            .subscribe(loc -> updateCurrentLocation(loc, true),
                    e -> Log.e(TAG, "update last location", e)));
  }


  /**
   * initial is true only for the fused fix: the camera jumps there at zoom 16. For GPS fixes
   * (false) the camera animates to the fix, keeping the zoom, and only if the fix lies outside the
   * current visible bounds.
   */
  private void updateCurrentLocation(Location location, boolean initial) {

    if (mGoogleMap == null) {
      return;
    }
    if (mOnLocationChangedListener == null) {
      return;
    }

    // The marker is updated for every accepted fix, even when the camera stays put.
    mOnLocationChangedListener.onLocationChanged(location);
    if (initial || existInvisibleRegion(location)) {
      LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
      if (initial) {
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL);
      }

      if (initial) {
        mGoogleMap.moveCamera(cameraUpdate);
      } else {
        mGoogleMap.animateCamera(cameraUpdate);
      }
    }
    // bringToFront moves the buttons layout to the top of its parent's drawing order after each
    // update.
    mActivity.findViewById(R.id.record_track_buttons_layout).bringToFront();
  }

  /**
   * Returns false when the location or the map is missing, so no camera move is made in those
   * cases.
   */
  private boolean existInvisibleRegion(Location location) {
    if (location == null) {
      return false;
    }
    if (mGoogleMap == null) {
      return false;
    }
    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    LatLngBounds latLngBounds = mGoogleMap.getProjection().getVisibleRegion().latLngBounds;
    return !latLngBounds.contains(latLng);
  }

  private void showCompletePopup(TrackPresentation completedTrack) {
    // The camera is framed before the finishing check, so it runs even when the dialog is not
    // shown.
    moveCameraOverTrack(completedTrack.data());
    if (mActivity != null && !mActivity.isFinishing()) {
      IndexingManager.getInstance(mActivity).updateTrackData(completedTrack);
      IndexingManager.getInstance(mActivity).actionTrackData();

      mCompleteDialog = new RecordCompleteDialog(mActivity, completedTrack);
      mCompleteDialog.showDialog();
    }
  }

  private void moveCameraOverTrack(TrackData trackData) {
    Log.d(TAG, "moveCameraOverTrack");
    // The map must be ready and both corners of the bounding box valid, otherwise the camera stays
    // where it is.
    if (mGoogleMap == null || !TrackUtils.isValidLocation(trackData.minLat(), trackData.minLon()) ||
            !TrackUtils.isValidLocation(trackData.maxLat(), trackData.maxLon())) {
      return;
    }

    // The min and max corners are the two diagonal points of the track's bounding box; the builder
    // turns them into the bounds to fit.
    LatLng minStartLatLng = new LatLng(trackData.minLat(), trackData.minLon());
    LatLng maxEndLatLng = new LatLng(trackData.maxLat(), trackData.maxLon());
    LatLngBounds latLngBounds = new LatLngBounds.Builder()
            .include(minStartLatLng)
            .include(maxEndLatLng)
            .build();

    // Pixel margin kept between the track bounds and the map edges when fitting the camera.
    int padding = mActivity.getResources()
            .getDimensionPixelSize(R.dimen.lt_tracker_complete_map_padding);
    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
  }

  /**
   * Clears the subscriptions meant to last until destruction; mSubscription is handled by onStop.
   */
  public void onDestroy () {
    mSteadySubscription.clear();
    mGoogleMapSubscription.clear();

    if (mCompleteDialog != null) {
      mCompleteDialog.dismiss();
      mCompleteDialog = null;
    }
    mTrackController.destroy();
  }
}
