/*
 * Records one exercise track at a time. start creates a track row and a placeholder start point.
 * Fixes given to update are queued on a single-thread executor, filtered, added to the distance
 * and calorie sums and stored as waypoints, while pause, resume and end store marker points and
 * change the state. Every stored point goes through insertLocation, which also rewrites the row's
 * totals and bounds. Each state change is broadcast as an intent, pushed to a state subject and
 * sent with the track to the wearable sender, and the synchronized methods keep main-thread state
 * changes and executor location work from interleaving on the shared sums and reference points.
 */
package com.lge.lifetracker.tracker.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.lifetracker.data.TrackState;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.data.Waypoint;
import com.lge.lifetracker.tracker.providers.TrackProviderUtils;
import com.lge.lifetracker.tracker.util.ExtremityMonitor;
import com.lge.lifetracker.tracker.util.RecordingInformationUtil;
import com.lge.lifetracker.tracker.util.TrackUtils;
import com.lge.lifetracker.tracker.wearable.RecordingTrackWearConnectedReceiver;
import com.lge.lifetracker.tracker.wearable.TrackRecordWearableDataSender;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.UnitConversionUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

class TrackRecord {
    /**
     * Callback that insertLocation uses to stop the owning service when storing a waypoint throws
     * MemoryException.
     */
    interface ServiceStoppable {
        void stop();
    }
    private static final String TAG = TrackRecord.class.getSimpleName();

    /**
     * Id of the track being recorded; end sets it to -1, and saveLocation skips the wearable send
     * while it is -1.
     */
    private long mTrackId;
    private int mExerciseType;
    /**
     * Running totals in km and calories, added to by calculateConsumedExerciseData and copied into
     * the row by updateTrack; start zeroes them and restartTrack reloads them from a stored track.
     */
    private double mSumDistance;
    private double mSumCalories;

    /**
     * Speed in km/h of the reference point at the latest calculation, folded into the row's max
     * speed by updateTrack.
     */
    private double mCurrentSpeed;
    /**
     * Last point written as a waypoint; it is the reference for the 5 m filter and the previous
     * point given to Waypoint.create, and it stays null from start until the first valid fix.
     */
    private Location mDBLocation;
    /**
     * Latest accepted fix, which may be a short move that was not stored; it is non-null whenever
     * mDBLocation is, because each place that sets mDBLocation also sets this.
     */
    private Location mLastLocation;
    /**
     * Time of the last elevation lookup in ms, where 0 means no lookup has been made yet.
     */
    private long mLastUpdatedAltitudeTime;

    private final Context mContext;

    /**
     * A provider of the track point data.
     */
    private final TrackProviderUtils mTrackProviderUtils;

    /**
     * Set by resume so that the next distance calculation is skipped and the gap from the
     * pre-pause point is not counted.
     */
    private boolean mAfterResumed = false;
    /**
     * Bounds of stored track points, fed only by points of type 20.
     */
    private final ExtremityMonitor mLatitudeExtremities = new ExtremityMonitor();
    private final ExtremityMonitor mLongitudeExtremities = new ExtremityMonitor();
    private final ExtremityMonitor mAltitudeExtremities = new ExtremityMonitor();

    /**
     * Mirrors the preference read by the listener below; when true each incoming fix is logged
     * before validation.
     */
    private boolean mDebugMode = false;
    private final AutoPauseController autoPauseController;
    /**
     * Starts as IDLE and replays the latest state to each new subscriber.
     */
    private final BehaviorSubject<TrackState> stateSubject = BehaviorSubject.create(TrackState.IDLE);
    /**
     * Emits a copy of each saved location.
     */
    private final PublishSubject<Location> lastLocatoinSubject = PublishSubject.create();
    /**
     * One thread, so fixes are processed in arrival order; await depends on this ordering.
     */
    private final ExecutorService mExecutorService;
    private final TrackRecordWearableDataSender mTrackRecordSender;
    private RecordingTrackWearConnectedReceiver mWearConnectedReceiver;
    private final SharedPreferences mSharedPreferences;

    private final SharedPreferences.OnSharedPreferenceChangeListener mSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A null key means re-read everything, which is how the constructor loads the initial
            // value.
            if (key == null || key.equals("preferences_gardis_allow_showing_track_recording_service")) {
                mDebugMode = LifeTrackerSettingPref.getBoolean(mContext, "preferences_gardis_allow_showing_track_recording_service", false);
            }
        }
    };

    /**
     * For adjust altitude
     **/
    private static final int UPDATE_INTERVAL = 5 * 60 * 1000;

    /**
     * Five minutes in ms (300000); getImprovedAltitude repeats the elevation lookup once a fix is
     * more than this past the last lookup.
     */
    private ServiceStoppable stoppableService;

    /**
     * Registers a broadcast receiver, a preference listener and the event bus, each of which
     * onDestroy undoes, so onDestroy must run before the instance is dropped.
     */
    public TrackRecord(Context context, ServiceStoppable stoppable) {
        autoPauseController = AutoPauseController.getInstance();
        mContext = context;
        stoppableService = stoppable;
        mDBLocation = null;
        mLastUpdatedAltitudeTime = 0;
        mSumDistance = 0;
        mSumCalories = 0;
        mCurrentSpeed = 0;
        mTrackProviderUtils = TrackProviderUtils.getInstance(context);
        mExecutorService = Executors.newSingleThreadExecutor();

        mTrackRecordSender = new TrackRecordWearableDataSender(context);
        mWearConnectedReceiver = new RecordingTrackWearConnectedReceiver(mTrackRecordSender); // will be registered
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lge.lifetracker.action_peer_connected");
        // The receiver hands peer-connected broadcasts to the wearable sender until onDestroy
        // unregisters it.
        mContext.registerReceiver(mWearConnectedReceiver, filter);

        mSharedPreferences = mContext.getSharedPreferences("com.lge.LifeTracker_preferences", Context.MODE_PRIVATE);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
        mSharedPreferenceChangeListener.onSharedPreferenceChanged(mSharedPreferences, null); // call first time to synchronize

        // Registration lets onEventMainThread receive auto-pause events.
        EventBusUtils.register(this);
    }

    /**
     * Merges auto-pause status, mapped to track states, with states set through sendTrackState.
     * IDLE and AUTO_RESUME both map to RECORDING, so after start emits RECORDING an AUTO_RESUME
     * produces no new item, while AUTO_PAUSE emits AUTO_PAUSED.
     */
    public Observable<TrackState> trackStateObservable() {
        return Observable
                .merge(
                        autoPauseController.autoPauseStatus()
                                .map(autoPauseStatus -> {
                                    Map<AutoPauseController.Status, TrackState> map = new HashMap<AutoPauseController.Status, TrackState>();
                                    map.put(AutoPauseController.Status.IDLE, TrackState.RECORDING);
                                    map.put(AutoPauseController.Status.AUTO_PAUSE, TrackState.AUTO_PAUSED);
                                    map.put(AutoPauseController.Status.AUTO_RESUME, TrackState.RECORDING);
                                    return map.get(autoPauseStatus);
                                }),
                        stateSubject.asObservable()
                )
                .distinctUntilChanged();
    }

    public Observable<Location> trackLastLocationObservable() {
        return lastLocatoinSubject.asObservable();
    }

    /**
     * After shutdown, update drops new fixes, and await falls back to waiting for the executor to
     * terminate.
     */
    public void onDestroy() {
        mTrackRecordSender.disconnect();
        if (mWearConnectedReceiver != null) { // may be already unregistered
            mContext.unregisterReceiver(mWearConnectedReceiver);
            mWearConnectedReceiver = null;
        }
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
        EventBusUtils.unregister(this);
        mExecutorService.shutdown();
    }

    public void onEventMainThread(EventAutoPauseStatus event) {
        String messagePath;
        // Any status other than AUTO_PAUSE is sent as a resume.
        if (event.getStatus() == AutoPauseController.Status.AUTO_PAUSE) {
            messagePath = "/lifetracker/recording/record_auto_paused";
        } else { // AUTO_RESUME
            messagePath = "/lifetracker/recording/record_auto_resumed";
        }
        mTrackRecordSender.sendTrackData(messagePath, mTrackProviderUtils.getTrack(mTrackId));
    }

    public void onActiveTimeStart() {
        mTrackRecordSender.sendTrackData("/lifetracker/recording/record_active_started", mTrackProviderUtils.getTrack(mTrackId));
    }

    /**
     * Sends the track with the service's current recording and active times.
     */
    public void sendCurrentTrack(String path, long sttime, long realsttime) {
        TrackData track = mTrackProviderUtils.getTrack(mTrackId);
        track.setRecordingTime(sttime);
        track.setRealRecordingTime(realsttime);
        mTrackRecordSender.sendTrackData(path, track);
    }

    public long getId() {
        return mTrackId;
    }

    public void setId(long id) {
        Log.d(TAG, "setId, id = " + id );
        mTrackId = id;
    }

    public int getExerciseType() {
        return mExerciseType;
    }

    /**
     * Creates a new track in the DB and starts recording it.
     */
    public synchronized void start(long timestamp, final int exerciseType) {
        Log.d(TAG, "start, exerciseType = " + exerciseType );
        mExerciseType = exerciseType;
        mSumDistance = 0;
        mSumCalories = 0;
        mDBLocation = null;
        mLastLocation = null;

        mLatitudeExtremities.reset();
        mLongitudeExtremities.reset();
        mAltitudeExtremities.reset();

        TrackData track = createTrackData( mExerciseType, timestamp );
        mTrackId = mTrackProviderUtils.insertTrack(track);
        startRecording(timestamp);

        Calendar rightNow = Calendar.getInstance();
        writeFile("=====================================================\n"+ rightNow.get(Calendar.DAY_OF_MONTH) + ":" + rightNow.get(Calendar.HOUR_OF_DAY) + ":" +
                rightNow.get(Calendar.MINUTE) + " Type: " + mExerciseType +
                " {Latitude, Longitude, Accuracy, Time, Provider}");

        // Auto pause is started before the wearable send and the RECORDING state, so auto-pause
        // tracking is already running when the state is announced.
        autoPauseController.start(mExerciseType);
        mTrackRecordSender.sendTrackData("/lifetracker/recording/record_start", track);
        sendTrackState(TrackState.RECORDING);
    }

    /**
     * end track
     *
     * @param lastTimestamp
     */
    public synchronized void end(long lastTimestamp, long sttime, long realsttime) {
        Log.d(TAG, "endCurrentTrack, track ID = " + mTrackId + "");
        // lastLoc is the same object as mDBLocation, so its time is changed in place.
        Location lastLoc = mDBLocation;
        if (lastLoc != null) {
            lastLoc.setTime(lastTimestamp);

            writeFile("RealRecordingTime : " + realsttime + " RecordingTime " + sttime + " RealAvgSpeed " + RecordingInformationUtil.getAvgSpeed(realsttime,mSumDistance)+" AvgSpeed "+RecordingInformationUtil.getAvgSpeed(sttime,mSumDistance));

            // The address lookup runs on its own thread with the id passed in, so the reset of
            // mTrackId below does not affect it.
            getAddressDoInBackground(mTrackId, 50, mDBLocation.getLatitude(), mDBLocation.getLongitude());
        } else {
            lastLoc = createDummyLocation(lastTimestamp);
        }

        // Type 50 is used for the end point; when no fix was ever stored, a dummy location carries
        // the end time.
        insertLocation(lastLoc, 50, lastTimestamp, sttime,realsttime);

        mTrackRecordSender.sendTrackData("/lifetracker/recording/record_stop", mTrackProviderUtils.getTrack(mTrackId));

        // The stored heart rate is set to -1 when the track ends.
        HealthSettingPreference.putInt(mContext, "heart_rate", -1);
        mTrackId = -1;

        autoPauseController.stop(mExerciseType);

        sendTrackState(TrackState.STOPPED);
    }

    /**
     * Announces the state twice: as a broadcast carrying the enum name and through stateSubject
     * for trackStateObservable.
     */
    private void sendTrackState(final TrackState state) {
        Log.d(TAG, "sendTrackState " + state.name());
        Intent intent = new Intent("com.lge.lifetracker.track_state.action");
        intent.putExtra("com.lge.lifetracker.track_state.extra", state.name());
        mContext.sendBroadcast(intent);
        stateSubject.onNext(state);
    }

    /**
     * Waits for the pending location work to complete.
     *
     * @param timeOut seconds
     * @throws InterruptedException
     */
    public void await(int timeOut) throws InterruptedException {
        // Blocks for up to timeOut seconds, returning early once the work queued before this call has run.
        try {
            mExecutorService.submit(() -> { }).get(timeOut, TimeUnit.SECONDS);
        } catch (RejectedExecutionException e) {
            // already shut down: the queued work ends with the executor
            mExecutorService.awaitTermination(timeOut, TimeUnit.SECONDS);
        } catch (ExecutionException | TimeoutException e) {
            // On timeout or a failed wait, only a warning is logged and the method returns; an
            // interrupt is thrown to the caller.
            Log.w(TAG, "await: " + e);
        }
    }

    /**
     * the start of recording which inserts the dummy start location.
     */
    private void startRecording(long timestamp) {
        Log.d(TAG, "startRecording");

        Location dummy = createDummyLocation(timestamp);
        insertLocation(dummy, 10, timestamp, 0, 0);
    }

    public void insertLocation(Location loc, int LocationType, long timestamp, long sttime, long realsttime) {
        if (loc == null) {
            return;
        }
        // mDBLocation is passed as the previous point; for pause and end it is the same object as
        // loc.
        Waypoint wp = Waypoint.create(loc, mTrackId, LocationType, mDBLocation);
        // Auto pause sees every point, markers included, before the DB write.
        autoPauseController.insertWayPoint(wp);
        try {
            mTrackProviderUtils.insertWaypoint(wp);
        } catch(MemoryException e) { // When memory is full
            Log.i("Memory", "[TrackRecord][insertLocation] TrackRecord memory full catch");
            if (stoppableService != null)
                stoppableService.stop();
            e.printStackTrace();
            return;
        }

        // Update extremities for track points
        if (LocationType == 20) {
            mLatitudeExtremities.update(loc.getLatitude());
            mLongitudeExtremities.update(loc.getLongitude());
            if (loc.hasAltitude()) {
                mAltitudeExtremities.update(loc.getAltitude());
            }
        }

        /** Update during insertLocation. */
        TrackData track = mTrackProviderUtils.getTrack(mTrackId);
        // A missing row (for example after the id was reset) skips the update.
        if (track != null) {
            updateTrack(track, timestamp, sttime, realsttime);
        }
    }

    /**
     * Stores the pause point as type 30; the last stored point is reused with its time set to the
     * pause time and speed 0, changing mDBLocation in place.
     */
    public synchronized void pause(long timestamp, long sttime, long realsttime) {
        Log.d(TAG, "pause timestamp:" + timestamp + "\t recordingTime:" + sttime);

        Location lastLoc = mDBLocation;
        if (lastLoc != null) {
            lastLoc.setTime(timestamp);
            lastLoc.setSpeed(0);
        } else {
            lastLoc = createDummyLocation(timestamp);
        }

        insertLocation(lastLoc, 30, timestamp, sttime,realsttime);
        autoPauseController.pause(mExerciseType);
        mTrackRecordSender.sendTrackData("/lifetracker/recording/record_pause", mTrackProviderUtils.getTrack(mTrackId));

        sendTrackState(TrackState.PAUSED);
    }

    /**
     * Updates the current record in the DB.
     *
     * @param track
     */
    private void updateTrack(TrackData track, long timestamp, long sttime, long realsttime) {
        track.setEndDate(timestamp);
        track.setDistance(mSumDistance);
        track.setRecordingTime(sttime);
        track.setRealRecordingTime(realsttime);
        track.setCalories(mSumCalories);
        track.setStep(TrackUtils.getStepsFromCalories(mContext, mSumCalories));
        track.setAvgSpeed(RecordingInformationUtil.getAvgSpeed(realsttime, mSumDistance));
        track.setMaxSpeed(Math.max(mCurrentSpeed, track.getMaxSpeed()));

        // Each pair of bounds is written only when its monitor has data, so otherwise the row
        // keeps its stored bounds.
        if (mLatitudeExtremities.hasData()) {
            track.setMaxLat(mLatitudeExtremities.getMax());
            track.setMinLat(mLatitudeExtremities.getMin());
        }
        if (mLongitudeExtremities.hasData()) {
            track.setMaxLon(mLongitudeExtremities.getMax());
            track.setMinLon(mLongitudeExtremities.getMin());
        }
        if (mAltitudeExtremities.hasData()) {
            track.setMaxAlt(mAltitudeExtremities.getMax());
            track.setMinAlt(mAltitudeExtremities.getMin());
        }

        mTrackProviderUtils.updateTrack(track); // UPdate track data
        Log.d(TAG, "updateTrack() recordingTime " + sttime);
        Log.d(TAG, "updateTrack() realRecordingTime" + realsttime);
    }

    /**
     * Get address from GeoCoder by Location.
     * 
     * @param trackId
     * @param type
     * @param lat
     * @param lon
     */
    private void getAddressDoInBackground(long trackId, int type, double lat, double lon) {
        // Runs on a new thread rather than the executor, so a slow lookup does not hold back fixes
        // and await does not wait for it.
        new Thread(() -> {
            String adr = TrackUtils.getLocationAddress(mContext, lat, lon);
            /*
             * [START POSITION] update address text on DB
             */
            mTrackProviderUtils.updateAddress(trackId, type, adr);
        }).start();
    }

    public void update(final Location location, final long recordingTime, final long activeTime) {
        // Once the executor is shut down, the fix is silently dropped.
        if (mExecutorService != null && !mExecutorService.isShutdown() && !mExecutorService.isTerminated()) {
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    doLocationChangedAsync(location, recordingTime, activeTime);
                }
            });
        }
    }

    /**
     * Location information received from service
     * Minimum move distance is 5m
     *
     * @param location
     * @param sttime
     * @param realsttime
     */
    public synchronized void doLocationChangedAsync(final Location location, long sttime, long realsttime) {
        try {
            TrackData track = mTrackProviderUtils.getTrack(mTrackId);
            if (track == null) {
                Log.w(TAG, "Ignore onLocationChangedAsync. No track.");
                return;
            }
            if (mDebugMode) {
                eventLocationForDebug(location);
            }
            // Example: accuracy 199.9 passes, while 200 or a fix without accuracy is rejected.
            if (!TrackUtils.isValidLocation(location.getLatitude(), location.getLongitude()) || !location.hasAccuracy() || location.getAccuracy() >= 200) {
                invalidMessage("Ignore onLocationChangedAsync. location is invalid.");
                return;
            }
            // The fix time is replaced with the arrival time, so time differences and the altitude
            // interval measure when fixes were processed.
            location.setTime(System.currentTimeMillis());
            if (mDBLocation == null) {
                // The first valid fix gets a type-10 address lookup and is saved with no distance
                // added.
                getAddressDoInBackground(mTrackId, 10, location.getLatitude(), location.getLongitude());
            } else {
                /**
                 * Adjust altitude
                 */
                double alt = getImprovedAltitude(location, mDBLocation.getAltitude());
                // A NaN or 0 result leaves the fix's own altitude.
                if(!Double.isNaN(alt) && alt != 0.0){
                    location.setAltitude(alt);
                }

                Log.e(TAG, "[doLocationChangedAsync] current location's distance : " + (mDBLocation.distanceTo(location)));
                // Example: a fix 4.2 m away goes to the speed check, while one 5.0 m away is
                // counted and stored.
                if (mDBLocation.distanceTo(location)<5) {
                    if (zeroSpeedCheckAndInsertDB(location, sttime, track,realsttime)) {
                        Log.d(TAG, "Save zero speed location. ");
                        return;
                    }

                    invalidMessage("Ignore onLocationChangedAsync. short distance :"+ mDBLocation.distanceTo(location));
                    mLastLocation = location;
                    return;
                }
                calculateExerciseData(location, track, mDBLocation);
            }
            saveLocation(location, sttime, realsttime);
        } catch ( Error e ) {
            Log.e(TAG, "Error in onLocationChangedAsync", e);
            throw e;
        } catch ( RuntimeException e ) {
            Log.e(TAG, "RuntimeException in onLocationChangedAsync", e);
            throw e;
        }
    }

    /**
     * Decides the fate of a fix that moved less than 5 m and returns true when it was handled. If
     * both the previous fix and this one report under 0.1 m/s, this one only becomes
     * mLastLocation. Otherwise a reported speed leads to storing the fix.
     */
    private boolean zeroSpeedCheckAndInsertDB(Location location, long sttime, TrackData track,long realsttime) {
        if (mLastLocation.hasSpeed() && mLastLocation.getSpeed() < 0.1 && location.hasSpeed() && location.getSpeed() < 0.1) {
            mLastLocation = location;
            Log.i(TAG, "mLastLocation and Location speed == 0");
            return true;
        }

        // Example: mDBLocation A, mLastLocation B at 0.5 m/s, new fix C at 1.2 m/s. The first test
        // fails, so B to C is counted, B is saved, and then C is saved with B as its previous
        // point.
        if ((location.hasSpeed() && location.getSpeed() > 0.1) || (location.hasSpeed() && location.getSpeed() < 0.1)) {
            Log.i(TAG, "location speed > 0 and mLastLocation speed == 0");
            // A slow fix is measured from the last stored point, and a faster one from the last
            // accepted fix.
            calculateExerciseData(location, track, (location.getSpeed() < 0.1) ? mDBLocation : mLastLocation);
            // The pending unsaved fix is stored first so that the two waypoints keep their order.
            if (mDBLocation != mLastLocation) {
                Log.i(TAG, "before location save... once more.");
                saveLocation(mLastLocation, sttime,realsttime);
            }
            saveLocation(location, sttime,realsttime);
            return true;
        }
        // A fix reporting no speed returns false, and the caller keeps it only as mLastLocation.
        return false;
    }

    /**
     * The first call after resume only clears the flag, because lastLocation is then still the
     * pre-pause point.
     */
    private void calculateExerciseData(Location location, TrackData track, Location lastLocation) {
        if (mAfterResumed) {
            mAfterResumed = false;
        } else {
            calculateConsumedExerciseData(location, track, lastLocation);
            sendLogMessage();
        }
    }

    /**
     * The fix is inserted first so that the track sent to the wearable already holds the updated
     * totals; both reference points then move to this fix.
     */
    private void saveLocation(final Location location, long sttime, long realsttime) {
        /** Insert location into DB. */
        insertLocation(location, 20, location.getTime(), sttime,realsttime);
        if (mTrackId != -1) {
            // Should be send after updated the track
            mTrackRecordSender.sendTrackData("/lifetracker/recording/record_recording", mTrackProviderUtils.getTrack(mTrackId));
        }
        mLastLocation = location;
        mDBLocation = mLastLocation;
        sendLogMessage();
        // A copy is emitted so that later in-place changes, such as pause setting speed 0 on
        // mDBLocation, are not seen by subscribers.
        lastLocatoinSubject.onNext(new Location(location));
    }

    private void eventLocationForDebug(Location location) {
        writeFile("(" + location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy() + ","
                + location.getSpeed() + "," + location.getTime() + "L )");
    }

    private void invalidMessage(String message) {
        writeFile(message);
        sendLogMessage();
    }

    /**
     * Looks up the altitude again when none was fetched yet or the last lookup is too old.
     * @param location
     * @param lastLocAltitude
     * @return
     */
    private double getImprovedAltitude(final Location location, double lastLocAltitude) {
        // Example: the last lookup was at 1,000,000 and the fix is at 1,250,000; 250,000 is not
        // over 300,000, so the previous altitude is returned unchanged.
        if(Long.compare(mLastUpdatedAltitudeTime, 0) == 0 || location.getTime()- mLastUpdatedAltitudeTime > UPDATE_INTERVAL) {
            lastLocAltitude = TrackUtils.getElevationFromGoogleMaps(location.getLatitude(), location.getLongitude());
            mLastUpdatedAltitudeTime = location.getTime();
        }
        sendLogMessage();
        return lastLocAltitude;
    }

    /**
     * Calculates the consumed exercise data.
     *
     *
     * @param location
     * @param track
     * @param lastLocation
     */
    private void calculateConsumedExerciseData(Location location, TrackData track, Location lastLocation) {
        // Adds one segment to the sums; a missing time or a non-increasing time adds nothing.
        long lastTime = lastLocation.getTime();
        long currentTime = location.getTime();
        if (lastTime > 0 && currentTime > 0) {
            long unitTime = currentTime - lastTime;
            if (unitTime <= 0) {
                Log.d(TAG, "invalid time: Current location time is slower than before location");
                return;
            }
            // Example: 120 m between fixes becomes 0.12 km, and the average speed and calories for
            // the segment come from that distance and unitTime.
            double unitDistance = lastLocation.distanceTo(location) * 0.001; // meters to km
            double avgSpeed = RecordingInformationUtil.getAvgSpeed(unitTime, unitDistance);
            double calories = TrackUtils.getCalories(mContext, unitTime, track.getType(), avgSpeed, unitDistance);
            mSumDistance += unitDistance;
            mSumCalories += calories;
            // The reported speed of the segment's start point, converted from m/s, becomes the
            // current speed.
            mCurrentSpeed = UnitConversionUtils.getKMHFromMS(lastLocation.getSpeed());
            writeFile("time:" + unitTime + "\t  unitDistance:" + unitDistance + "\t speed: " + avgSpeed
                    + "\t calorie: " + calories);
        }
    }

    /**
     * Both branches log the message at debug level.
     */
    private void writeFile(String message) {
        if (mDebugMode) {
            Log.d(TAG, message);
        } else {
            Log.d(TAG, message);
        }
    }

    private void sendLogMessage() {
        Log.d(TAG, "sendLogMessage mDebugMode:" + mDebugMode);
    }

    /**
     * Stores a type-40 dummy point at the resume time, but mDBLocation is left as the pre-pause
     * point, which mAfterResumed keeps from being counted.
     */
    public synchronized void resume(long timestamp, long sttime, long realsttime) {
        Log.d(TAG, "resume timestamp:" + timestamp + "\t recordingTime:" + sttime);
        mAfterResumed = true;
        Location resumedLoc = createDummyLocation(timestamp);
        autoPauseController.resume(mExerciseType);
        /** Insert resume location point information on DB. */
        insertLocation(resumedLoc, 40, timestamp, sttime, realsttime);

        mTrackRecordSender.sendTrackData("/lifetracker/recording/record_resume", mTrackProviderUtils.getTrack(mTrackId));
        sendTrackState(TrackState.RECORDING);
    }

    /**
     * @param timstamp
     * @return a location with out-of-range coordinates marking a non-GPS point
     */
    private Location createDummyLocation(long timstamp) {
        Location dummy = new Location("");
        dummy.setLatitude(100);
        dummy.setLongitude(200);
        dummy.setTime(timstamp);
        return dummy;
    }

    /**
     * @param trackType
     * @param timestamp
     * @return
     */
    private TrackData createTrackData(final int trackType, final long timestamp) {
        // Start and end dates are both the start time; updateTrack moves the end date forward with
        // each stored point.
        final TrackData track = new TrackData();
        track.setStartDate(timestamp);
        track.setEndDate(timestamp);
        track.setType(trackType);
        track.setSensorId(10103); // default

        return track;
    }

    /**
     * Restores the recording state from an existing track.
     * 
     * @param track
     */
    public void restartTrack(TrackData track) {
        if(track!=null){
            writeFile("restartTrack currTime: " + System.currentTimeMillis() + "\t  trackId:" + track.getId());

            mTrackId = track.getId();
            mExerciseType = track.getType();
            mSumCalories = track.getCalories();
            mSumDistance = track.getDistance();
            mLatitudeExtremities.set(track.getMinLat(), track.getMaxLat());
            mLongitudeExtremities.set(track.getMinLon(), track.getMaxLon());
            mAltitudeExtremities.set(track.getMinAlt(), track.getMaxAlt());
            mDBLocation = TrackUtils.convertToLocation(TrackProviderUtils.getInstance(mContext).getLastValidWaypoint(mTrackId));
            if(mDBLocation!= null){
                // The reference speed is converted from m/s to km/h to match mCurrentSpeed.
                mCurrentSpeed = UnitConversionUtils.getKMHFromMS(mDBLocation.getSpeed());
            }
            // Setting mLastLocation too keeps it non-null for the speed check whenever mDBLocation
            // is set.
            mLastLocation = mDBLocation;
        }
    }
}
