/*
 * Gathers static helpers for exercise tracking: broadcast action names and preference keys, icons
 * and talkback units per exercise type, speed or pace text, and drawing a recorded route on a
 * GoogleMap. Calorie, location-validity, address and distance-display calls are forwarded to the
 * ITrackUtils singleton held in sInstance. drawRouteList clears the map and then makes two passes
 * over the same waypoint list. addMarkers places start, pause, resume and end icons from each
 * waypoint's recording status, and addPolyLines splits the points into one polyline per recorded
 * stretch. Elevation is fetched with a blocking HTTP request and parsed from the XML reply.
 */
package com.lge.lifetracker.tracker.util;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lge.lifetracker.R;
import com.lge.lifetracker.converter.TrackConverter;
import com.lge.lifetracker.layer.util.UnitQueryHandler;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.tracker.data.Waypoint;
import com.lge.lifetracker.ui.tracker.RecordTrackActivity;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.UnitConversionUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackUtils {

    private static final String TAG = TrackUtils.class.getSimpleName();

    public static final int RECORDING_GPS_DISTANCE = 5; // 5meters
    public static final int RECORDING_GPS_ACCURACY = 200; // 200meters

    public static final int RECORDING_WEAR_ACTIVITY_START = 1;
    public static final int RECORDING_WEAR_NOTIFICATION_START = 2;

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final int ALTITUDE_TIME_INTERVAL = 5 * 60 * 1000;

    public static final String SERVICE_LOG_PATH = "/TrackRecordingService/";
    public static final String SERVICE_LOG_FILE = "trackLog.txt";

    public static final String ACTION_TRACK_STATE = "com.lge.lifetracker.track_state.action";
    public static final String EXTRA_TRACK_STATE = "com.lge.lifetracker.track_state.extra";
    public static final String ACTION_TRACK_START = "com.lge.lifetracker.action.TRACK_STARTED";
    public static final String ACTION_TRACK_STOPPED = "com.lge.lifetracker.action.TRACK_STOPPED";
    public static final String ACTION_TRACK_PAUSED = "com.lge.lifetracker.action.TRACK_PAUSED";
    public static final String ACTION_TRACK_RESUMED = "com.lge.lifetracker.action.TRACK_RESUMED";

    public static final String ACTION_START_TRACK = "com.lge.lifetracker.START";
    public static final String ACTION_STOP_TRACK = "com.lge.lifetracker.STOP";
    public static final String ACTION_PAUSE_TRACK = "com.lge.lifetracker.PAUSE";
    public static final String ACTION_RECORD_FINISHED = "com.lge.lifetracker.RECORD_FINISHED";
    public static final String ACTION_RESUME_TRACK = "com.lge.lifetracker.RECORD";

    /**
     * Created when the class is loaded. Every delegating method below shares this one
     * TrackUtilsSDK instance, so the implementation is chosen only here.
     */
    private static final ITrackUtils sInstance = TrackUtilsSDK.getInstance();
    /** The value of the base time of recording track by wearable device. */
    public static final long RECORDING_TRACK_BASE_TIME_DEFAULT = 0;
    /** The key of a value which there is recording track by wearable device at recording track By
        wearable device. */
    public static final String PREFERENCE_RECORDING_TRACK_ID = "recording_track_id";
    /** The key of a value of the base time of recording track by wearable device at
        at recording track By wearable device. */
    public static final String PREFERENCE_RECORDING_TRACK_BASE_TIME
        = "recording_track_time";
    /** The key of a value of the active time of recording track by wearable device
        at recording track By wearable device. */
    public static final String PREFERENCE_RECORDING_TRACK_ACTIVE_BASE_TIME
        = "recording_track_active_time";
    /**
     * The key of a value of the paused time.
     * from elapsed time
     */
    public static final String PREFERENCE_RECORDING_TRACK_PAUSED_TIME
        = "recording_track_paused_time";
    /**
     * The key of a value of the base time of active paused time
     * from elapsed time by wearable device at recording track By wearable device.
     */
    public static final String PREFERENCE_RECORDING_TRACK_ACTIVE_PAUSED_TIME
            = "recording_track_active_paused_time";

    public static final String PREFERENCE_KEY_AUTO_PAUSE = "preference_auto_paused";
    /** The key of a value which track is paused by wearable device at
     * recording track By wearable device. */
    public static final String PREFERENCE_RECORDING_TRACK_PAUSED
        = "recording_track_paused";
    /** The key of a value which is whether wearable activity of recording track is displayed. */
    public static final String PREFERENCE_RECORDING_WEAR_STARTED_DISPLAY
        = "recording_wear_initial_display";
    public static final String PREFERENCE_HEART_RATE = "heart_rate";
    public static final String PREFERENCE_PEER_CONNECTED = "peer_connected";
    public static final String PREFIX_WEARABLE_W = "114";
    public static final String RECORDING_HEART_RATE = "com.lge.lifetracker.HEART_RATE";
    /** Current track id. */
    public static final long RECORDING_TRACK_ID_DEFAULT = -1L;
    /** Is track paused. */
    public static final boolean RECORDING_TRACK_PAUSED_DEFAULT = false;
    /** Track paused time. */
    public static final long RECORDING_TRACK_PAUSED_TIME_DEFAULT = 0L;

    public static final String KEY_ALLOW_SHOWING_TRACK_RECORDING_SERVICE =
            "preferences_gardis_allow_showing_track_recording_service";
    /**
     * Return calories for the given duration, exercise type, speed and distance.
     *
     * @return calories
     */
    public static double getCalories(Context context, long duration, int exerciseType, double speed, double distance) {
        // Pure delegation: how duration, speed and distance are interpreted is decided by the
        // implementation held in sInstance.
        return sInstance.getCalories(context, duration, exerciseType, speed, distance);
    }

    /**
     * Set the type icon and content description for track type.
     */
    public static void setTypeIcon(Context context, ImageView type, TrackData.ExerciseType exerciseType, boolean bigIcon) {
        // Each case pairs a spoken description with a small or large icon chosen by bigIcon. Any
        // type not listed falls to default and is shown as walking.
        switch (exerciseType) {
            case WALKING:
                type.setContentDescription(context.getString(R.string.exercisetype_Walking));
                type.setImageResource(bigIcon ? R.drawable.ic_lghealth_tracker_walk_large : R.drawable.ic_lghealth_tracker_walk);
                break;
            case RUNNING:
                type.setContentDescription(context.getString(R.string.exercisetype_running));
                type.setImageResource(bigIcon ? R.drawable.ic_lghealth_tracker_running_large : R.drawable.ic_lghealth_tracker_running);
                break;
            case CYCLING:
                type.setContentDescription(context.getString(R.string.exercisetype_cycling));
                type.setImageResource(bigIcon ? R.drawable.ic_lghealth_tracker_cycle_large : R.drawable.ic_lghealth_tracker_cycling);
                break;
            case HIKING:
                type.setContentDescription(context.getString(R.string.exercisetype_hiking));
                type.setImageResource(bigIcon ? R.drawable.ic_lghealth_tracker_hiking_large : R.drawable.ic_lghealth_tracker_hiking);
                break;
            case INLINE_SKATING:
                type.setContentDescription(context.getString(R.string.exercisetype_inline_skating));
                type.setImageResource(bigIcon ? R.drawable.ic_lghealth_tracker_inlineskating_large : R.drawable.ic_lghealth_tracker_inlineskating);
                break;
            default:
                type.setContentDescription(context.getString(R.string.exercisetype_Walking));
                type.setImageResource(bigIcon ? R.drawable.ic_lghealth_tracker_walk_large : R.drawable.ic_lghealth_tracker_walk);
                break;
        }
    }

    /**
     * Check latitude and longitude are validate.
     *
     * @param latitude
     * @param longitude
     * @return
     */
    public static boolean isValidLocation(double latitude, double longitude) {
        return sInstance.isValidLocation(latitude, longitude);
    }

    /**
     * Does nothing when the map is null. Otherwise it removes every existing marker and polyline
     * before drawing, so calling it again with a longer list redraws the route instead of stacking
     * overlays.
     */
    public static void drawRouteList(Context context, GoogleMap googleMap, List<WaypointData> routeList, Boolean withEndMarker) {
        Log.d(TAG, "drawRouteList");
        if (googleMap == null) {
            return;
        }
        googleMap.clear();

        // Markers are added before the polylines. Both passes read routeList independently and
        // neither changes it.
        addMarkers(googleMap, routeList, withEndMarker);
        addPolyLines(context, googleMap, routeList);
    }

    /**
     * Walks the waypoints once, keeping two one-shot flags: START arms the start bubble and RESUME
     * arms a record dot, each placed on the next RECORDING waypoint and then cleared. PAUSE and
     * END waypoints get their icons directly. Example with withEndMarker false: START, RECORDING
     * a, RECORDING b, PAUSE c, RESUME, RECORDING d, RECORDING e gives a start bubble at a, a pause
     * dot at c, a record dot at d and an end bubble at e.
     */
    private static void addMarkers(GoogleMap googleMap, List<WaypointData> routeList, boolean withEndMarker) {

        // Holds the last waypoint seen, so the fallback end bubble can be placed after the loop.
        WaypointData lastWaypoint = WaypointData.EMPTY;
        boolean startRecording = false;
        boolean continueRecording = false;
        boolean endRecordingExists = false;


        for (WaypointData route : routeList) {

            lastWaypoint = route;

            WaypointData.RecordingStatus status = route.recordingStatus();
            switch (status){
                case START:
                    startRecording = true;
                    break;
                case RESUME:
                    continueRecording = true;
                    break;
                case RECORDING:
                    // The continue skips the continueRecording check. If START and RESUME both
                    // come before one RECORDING waypoint, only the start bubble is drawn there,
                    // and the resume flag stays set for the next RECORDING waypoint.
                    if(startRecording){
                        addMarker(googleMap, route, R.drawable.ic_record_start_bubble, true);
                        startRecording = false;
                        continue;
                    }
                    if(continueRecording){
                        addMarker(googleMap, route, R.drawable.ic_record_dot_record, false);
                        continueRecording = false;
                    }
                    break;
                case PAUSE:
                    // Every PAUSE waypoint gets its own pause dot, even several in a row.
                    addMarker(googleMap, route, R.drawable.ic_record_dot_pause, false);
                    break;
                case END:
                    addMarker(googleMap, route, R.drawable.ic_record_end_bubble, true);
                    endRecordingExists = true;
                    break;
            }

        }

        // The fallback end bubble is drawn only when three things hold: the caller passes
        // withEndMarker false, the list held no END waypoint, and its last waypoint is RECORDING.
        // A list ending on PAUSE keeps just its pause dot.
        if(!withEndMarker && !endRecordingExists){ // draw end marker with last recording item
            if(lastWaypoint != null && lastWaypoint.recordingStatus() == WaypointData.RecordingStatus.RECORDING){
                addMarker(googleMap, lastWaypoint, R.drawable.ic_record_end_bubble, true);
            }
        }

    }

    /**
     * Splits the route into segments: START or RESUME opens a fresh point list, valid RECORDING
     * points are appended, and PAUSE or END draws the collected points as one polyline. Example:
     * START, a, b, PAUSE, RESUME, c gives one line a-b and, since no END follows, a final line
     * holding only c.
     */
    private static void addPolyLines(Context context, GoogleMap googleMap, List<WaypointData> routeList) {
        boolean hasEndItem = false; // an END item was found in the route list.
        ArrayList<LatLng> drawPointList = null;

        for (WaypointData route : routeList) {
            WaypointData.RecordingStatus status = route.recordingStatus();

            switch (status){
                case START:case RESUME:
                    // A new list replaces any earlier one, so a START or RESUME after a PAUSE or
                    // END begins a separate polyline.
                    drawPointList = new ArrayList<LatLng>();
                    break;
                case PAUSE:
                    if(drawPointList != null){ // draw previous data
                        addPolyLine(context, googleMap, drawPointList);
                        drawPointList.clear();
                    }
                    break;
                case END:
                    if(drawPointList != null){ // draw previous data
                        addPolyLine(context, googleMap, drawPointList);
                        drawPointList.clear();
                    }
                    hasEndItem = true;
                    break;
                case RECORDING:
                    // Points failing isValidLocation are dropped without ending the segment; they
                    // simply add no vertex.
                    if (!isValidLocation(route.latitude(), route.longitude())) {
                        continue;
                    }
                    LatLng point = new LatLng(route.latitude(), route.longitude());
                    // A RECORDING point with no earlier START or RESUME still opens a list, so a
                    // route that begins mid-recording is drawn.
                    if(drawPointList == null){
                        drawPointList = new ArrayList<>();
                    }
                    drawPointList.add(point);
                    break;
            }
        }

        // Without this step the last open segment would never be drawn, because only PAUSE and END
        // flush inside the loop. Once END has been seen this step is skipped, so points collected
        // after it are not drawn.
        if(!hasEndItem && drawPointList != null){
            addPolyLine(context, googleMap, drawPointList); // draw the last item.
        }
    }

    /**
     * Ignores a null map and a null or empty list, so flushing a segment that received no valid
     * points adds nothing. Colour and width come from resources, and the list is emptied after
     * drawing.
     */
    private static void addPolyLine(Context context, GoogleMap googleMap, ArrayList<LatLng> drawPointList) {
        if (googleMap != null
                && drawPointList != null && drawPointList.size() > 0) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .addAll(drawPointList);
            polylineOptions.color(ApiConverter.getColor(context, R.color.map_polyline));
            polylineOptions.width(context.getResources().getDimensionPixelSize(R.dimen.track_map_polyline_width));
            googleMap.addPolyline(polylineOptions);
            drawPointList.clear();
        }
    }

    /**
     * isEndMarker picks the vertical anchor. Bubble icons (start and end both pass true) place the
     * point 80% of the way down the icon, while dots are centred on it. Horizontally every marker
     * is centred.
     */
    private static void addMarker(GoogleMap googleMap, WaypointData route, int markerResId, boolean isEndMarker) {
        LatLng currentPosition = new LatLng(route.latitude(), route.longitude());
        if(googleMap != null) {
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(markerResId);

            float endYAxis = 0.8f; // bottom side.
            if(!isEndMarker) {
                endYAxis = 0.5f;
            }
            googleMap.addMarker(new MarkerOptions().position(currentPosition).icon(descriptor).anchor(0.5f, endYAxis));
        }
    }
    /**
     * Return Address for latitude and longitude.
     *
     * @param latitude
     * @param longitude
     * @return
     */
    public static String getLocationAddress(Context context, double latitude, double longitude) {
        return sInstance.getLocationAddress(context, latitude, longitude);
    }

    /**
     * Return a display string for a distance.
     *
     * @param distanceMeter
     * @return
     */
    public static String getDistanceForDisplay(Context context, double distanceMeter) {
        return sInstance.getDistanceForDisplay(context, distanceMeter);
    }

    public static String getKcalTalkBackUnit(Context context) {
        return context.getString(R.string.lt_graph_talkback_kcal);
    }
    public static String getDistanceTalkBackUnit(Context context) {
        return UnitUtils.getDistanceUnitTalkback(context);
    }
    /**
     * Walking and running report pace units; every other type reports speed units.
     */
    public static String getSpeedAndPaceTalkBackUnit(Context context, TrackData.ExerciseType exerciseType){
        if (exerciseType.equals(TrackData.ExerciseType.WALKING)
                || exerciseType.equals(TrackData.ExerciseType.RUNNING)) {
            return getPaceTalkBackUnit(context);
        } else {
            return getSpeedTalkBackUnit(context);
        }
    }
    public static String getSpeedTalkBackUnit(Context context) {
        // Distance unit type 0 gives kilometres per hour; any other value gives miles per hour.
        int unitType = new UnitQueryHandler(context).getDistanceUnitType();
        if (unitType == 0) {
            return context.getString(R.string.lt_km_per_hour);
        }
        return context.getString(R.string.lt_mi_per_hour);
    }
    public static String getPaceTalkBackUnit(Context context) {
        // Concatenates the distance unit, the lt_per string and the minute unit in that order,
        // giving a distance-per-minute unit.
        return getDistanceTalkBackUnit(context) + context.getString(R.string.lt_per) + context.getString(R.string.track_record_timeunit_min);
    }

    /**
     * Return value, unit and label of speed, or of pace for exercise types 2 and 3.
     */
    public static String[] getSpeedParts(Context context, int exerciseType, Waypoint ptv) {
        // Slots are filled in a fixed order: [0] the formatted value, [1] its unit, [2] its label.
        String[] getSparts = new String[3];

        boolean isSpeed = false;

        // Only exercise types 2 and 3 show pace. Every other value, including unknown ones, shows
        // speed.
        if (exerciseType != 2
                && exerciseType != 3) {
            isSpeed = true;
        }


        // speed value (km/h or mi/h)
        double speed = (ptv != null) ? UnitUtils.getSpeedUnitValue(context, ptv.getSpeed()) : 0.0;
        // A null waypoint yields 0.0, so the caller still gets a value. Speed is printed with two
        // decimals in the default locale, for example 7.5 becomes "7.50". Pace is derived from the
        // same converted speed.
        if (isSpeed) {
            getSparts[0] = String.format("%.2f", speed);
            getSparts[1] = UnitUtils.getSpeedUnitString(context);
            getSparts[2] = context.getString(R.string.lt_track_record_speed);
        } else {
            getSparts[0] = UnitConversionUtils.getPaceWithFormatFromSpeed(speed);
            getSparts[1] = UnitUtils.getPaceUnitString(context);
            getSparts[2] = context.getString(R.string.lt_track_record_pace);
        }

        return getSparts;
    }


    public static int getStepsFromCalories(Context context, double calories) {
        return UnitConversionUtils.getConversionFromCalorieToStep(context, calories);
    }

    /**
     * Returns true only when the device is interactive and RecordTrackActivity is the top activity
     * of the front task. Before Lollipop the top-task check alone decides. From Lollipop on, this
     * app's process must also be listed with foreground importance.
     */
    public static boolean isPossibleToEndOnRecordTrackActivity(Context context) {


        boolean outState = false;
        boolean intState = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        intState = ApiConverter.isDeviceInInteractiveState(context);


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (isRecordTrackActivityOnTop(am)) {
                outState = true;
            }
        } else {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equalsIgnoreCase(context.getPackageName())) {
                    if (isRecordTrackActivityOnTop(am)) {
                        outState = true;
                    }
                }
            }
        }

        if (outState == true && intState == true) {
            // On Track Recording
            return true;
        }
        return false;
    }


    private static boolean isRecordTrackActivityOnTop(ActivityManager manager) {
        // Asks for at most one task, the one in front, and compares its top activity's class name
        // with RecordTrackActivity, ignoring case. An empty list gives false.
        List< ActivityManager.RunningTaskInfo > taskInfo = manager.getRunningTasks(1);

        if (taskInfo.size() > 0) {
            if (taskInfo.get(0).topActivity.getClassName().equalsIgnoreCase(RecordTrackActivity.class.getName())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Returns null for a null waypoint. Otherwise time, position, altitude, accuracy and bearing
     * are copied across unchanged.
     */
    public static Location convertToLocation(Waypoint ptv) {
        Location location;
        if (ptv != null) {
            location = new Location(""); // dummy
            location.setTime(ptv.getUpdatedTime());
            location.setLatitude(ptv.getLatitude());
            location.setLongitude(ptv.getLongitude());
            location.setAltitude(ptv.getAltitude());
            location.setAccuracy(ptv.getAccuracy());
            location.setBearing(ptv.getBearing());

            // Location speed is in metres per second, so the waypoint's speed goes through
            // getMSFromKMH first.
            location.setSpeed((float) UnitConversionUtils.getMSFromKMH(ptv.getSpeed()));
        } else {
            location = null;
        }
        return location;
    }
    /**
     * From Google Altitude
     * @param latitude
     * @param longitude
     */
    public static double getElevationFromGoogleMaps(double latitude, double longitude) {
        // NaN is returned whenever no elevation is read, either after an I/O failure or for a
        // reply without an elevation tag. The request is a blocking network call, which Android
        // refuses on the main thread, so callers must run it on another thread.
        double result = Double.NaN;
        HttpURLConnection urlConnection= null;
        URL url;
        InputStream inStream = null;
        try {
            // The setting "lifetracker.elevation.url" points the request at another server.
            url = new URL(System.getProperty("lifetracker.elevation.url", "http://maps.googleapis.com/maps/api/") +
                    "elevation/xml?locations=" + String.valueOf(latitude)
                    + "," + String.valueOf(longitude)
                    + "&sensor=true");
            urlConnection = (HttpURLConnection) url
                    .openConnection();
            inStream = new BufferedInputStream(
                    urlConnection.getInputStream());
            StringBuilder responseString = new StringBuilder();
            int ch;
            // The reply is read one byte at a time, and each byte is cast straight to a char.
            while ((ch = inStream.read()) != -1) {
                responseString.append((char) ch);
            }
            //parse
            if (responseString.indexOf("<elevation>")!=-1) {
                // 11 is the length of "<elevation>", so the substring starts just after the
                // opening tag and ends at the closing tag. A reply containing
                // "<elevation>12.5</elevation>" gives 12.5. Only the first elevation element is
                // read.
                result = Double.parseDouble(responseString.substring(
                        responseString.indexOf("<elevation>") + 11,
                        responseString.indexOf("</elevation>")));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Stream and connection are released in finally, so they are freed whether parsing
            // succeeded or an exception was caught.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    /**
     * List icons keyed by exercise type. Only the five types put in the static block have entries,
     * and the map is wrapped unmodifiable so it cannot change after loading.
     */
    private static final Map<TrackData.ExerciseType, Integer> EXERCISE_TYPE_ICON_MAP;

    static {
        Map<TrackData.ExerciseType, Integer> map = new HashMap<TrackData.ExerciseType, Integer>() {
            {
                put(TrackData.ExerciseType.WALKING, R.drawable.ic_lghealth_logs_walk_vector);
                put(TrackData.ExerciseType.RUNNING, R.drawable.ic_lghealth_logs_running_vector);
                put(TrackData.ExerciseType.CYCLING, R.drawable.ic_lghealth_logs_cycling_vector);
                put(TrackData.ExerciseType.HIKING, R.drawable.ic_lghealth_logs_hiking_vector);
                put(TrackData.ExerciseType.INLINE_SKATING, R.drawable.ic_lghealth_logs_inlineskating_vector);
            }
        };
        EXERCISE_TYPE_ICON_MAP = Collections.unmodifiableMap(map);
    }

    public static boolean getAutoPauseSupport(int exerciseType){
        // The int form is turned into an ExerciseType by TrackConverter and then checked by the
        // overload below.
        return getAutoPauseSupport(TrackConverter.getExerciseType(exerciseType));
    }

    public static boolean getAutoPauseSupport(TrackData.ExerciseType currentType) {
        // Only cycling supports auto pause.
        return currentType == TrackData.ExerciseType.CYCLING;
    }

    public static int getTypeIcon(TrackData.ExerciseType exerciseType) {
        return EXERCISE_TYPE_ICON_MAP.get(exerciseType);
    }
}
