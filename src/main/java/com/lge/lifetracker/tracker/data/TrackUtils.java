/*
 * Gathers static helpers for track recording and display. Location validity, addresses, calories
 * and distance text are forwarded to a shared ITrackUtils object, and the other helpers are built
 * here. drawRouteList clears a map and redraws a route from its ordered waypoints: first markers
 * at start, resume, pause and end points, then polylines split at each pause and end. Other
 * helpers pick exercise icons, talkback unit strings and speed-or-pace labels, convert a Waypoint
 * to a Location, query an elevation web service, and check whether the record screen is on top of
 * an interactive device. The public constants hold preference keys, intent action strings and
 * recording thresholds.
 */
package com.lge.lifetracker.tracker.data;

import android.app.ActivityManager;
import android.content.ComponentName;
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
import com.lge.lifetracker.adapter.TrackConverter;
import com.lge.lifetracker.layer.apihandler.UnitQueryHandler;
import com.lge.lifetracker.layer.util.TrackUtilsSDK;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.repository.data.TrackData.ExerciseType;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.repository.data.WaypointData.RecordingStatus;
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
  public static final String SERVICE_LOG_PATH = "/TrackRecordingService/";
  public static final String SERVICE_LOG_FILE = "trackLog.txt";
  /**
   * Resolved once when the class loads, and every forwarding method below uses this same object.
   */
  private static final ITrackUtils sInstance = TrackUtilsSDK.getInstance();

  public static final int RECORDING_GPS_ACCURACY = 200; // meters
  public static final int RECORDING_GPS_DISTANCE = 5; // meters
  /**
   * 5 * 60 * 1000 = 300000 ms, which is five minutes.
   */
  public static final int ALTITUDE_TIME_INTERVAL = 5 * 60 * 1000; // ms

  public static final String PREFERENCE_RECORDING_TRACK_ID = "recording_track_id";
  public static final long RECORDING_TRACK_ID_DEFAULT = -1;
  public static final String PREFERENCE_RECORDING_TRACK_BASE_TIME = "recording_track_time";
  public static final long RECORDING_TRACK_BASE_TIME_DEFAULT = 0;
  public static final String PREFERENCE_RECORDING_TRACK_ACTIVE_BASE_TIME = "recording_track_active_time";
  public static final String PREFERENCE_RECORDING_TRACK_ACTIVE_PAUSED_TIME = "recording_track_active_paused_time";
  public static final String PREFERENCE_RECORDING_TRACK_PAUSED = "recording_track_paused";
  public static final boolean RECORDING_TRACK_PAUSED_DEFAULT = false;
  public static final String PREFERENCE_RECORDING_TRACK_PAUSED_TIME = "recording_track_paused_time";
  public static final long RECORDING_TRACK_PAUSED_TIME_DEFAULT = 0;
  public static final String PREFERENCE_KEY_AUTO_PAUSE = "preference_auto_paused";
  public static final String PREFERENCE_HEART_RATE = "heart_rate";

  public static final String ACTION_RECORD_FINISHED = "com.lge.lifetracker.RECORD_FINISHED";

  public static final String ACTION_NOTI_START = "com.lge.lifetracker.START";
  public static final String ACTION_NOTI_RECORD = "com.lge.lifetracker.RECORD";
  public static final String ACTION_NOTI_STOP = "com.lge.lifetracker.STOP";
  public static final String ACTION_NOTI_PAUSE = "com.lge.lifetracker.PAUSE";

  public static final String PREFIX_WEARABLE_W = "114";

  public static final String KEY_ALLOW_SHOWING_TRACK_RECORDING_SERVICE = "preferences_gardis_allow_showing_track_recording_service";

  public static final String ACTION_TRACK_STATE = "com.lge.lifetracker.track_state.action";
  public static final String EXTRA_TRACK_STATE = "com.lge.lifetracker.track_state.extra";

  public static final String RECORDING_HEART_RATE = "com.lge.lifetracker.HEART_RATE";

  public static final String PREFERENCE_PEER_CONNECTED = "peer_connected";
  public static final String PREFERENCE_RECORDING_WEAR_STARTED_DISPLAY = "recording_wear_initial_display";
  public static final int RECORDING_WEAR_ACTIVITY_START = 1;
  public static final int RECORDING_WEAR_NOTIFICATION_START = 2;

  /**
   * Passes its arguments through unchanged, as the next three methods do, so their results come
   * entirely from the shared object.
   */
  public static boolean isValidLocation(final double locationLat,
      final double locationLng) {
    return sInstance.isValidLocation(locationLat, locationLng);
  }

  public static String getLocationAddress(final Context context,
      final double locationLat, final double locationLng) {
    return sInstance.getLocationAddress(context, locationLat, locationLng);
  }

  public static double getCalories(final Context context,
      long recordingTime, final int exerciseType, final double speed,
      final double distance) {
    return sInstance.getCalories(context, recordingTime, exerciseType, speed, distance);
  }

  public static String getDistanceForDisplay(final Context context,
      double unitDistance) {
    return sInstance.getDistanceForDisplay(context, unitDistance);
  }

  /**
   * Sets both the accessibility description and the drawable, and uses the large drawable when
   * isBig is true. Any type not listed falls back to the walking text and icon.
   */
  public static void setTypeIcon(Context context, ImageView exerciseType,
      ExerciseType type, boolean isBig) {
    switch (type) {
    case WALKING:
      exerciseType.setContentDescription(context
          .getString(R.string.exercisetype_Walking));
      exerciseType
          .setImageResource(isBig ? R.drawable.ic_lghealth_tracker_walk_large
              : R.drawable.ic_lghealth_tracker_walk);
      break;
    case RUNNING:
      exerciseType.setContentDescription(context
          .getString(R.string.exercisetype_running));
      exerciseType
          .setImageResource(isBig ? R.drawable.ic_lghealth_tracker_running_large
              : R.drawable.ic_lghealth_tracker_running);
      break;
    case CYCLING:
      exerciseType.setContentDescription(context
          .getString(R.string.exercisetype_cycling));
      exerciseType
          .setImageResource(isBig ? R.drawable.ic_lghealth_tracker_cycle_large
              : R.drawable.ic_lghealth_tracker_cycling);
      break;
    case HIKING:
      exerciseType.setContentDescription(context
          .getString(R.string.exercisetype_hiking));
      exerciseType
          .setImageResource(isBig ? R.drawable.ic_lghealth_tracker_hiking_large
              : R.drawable.ic_lghealth_tracker_hiking);
      break;
    case INLINE_SKATING:
      exerciseType.setContentDescription(context
          .getString(R.string.exercisetype_inline_skating));
      exerciseType
          .setImageResource(isBig ? R.drawable.ic_lghealth_tracker_inlineskating_large
              : R.drawable.ic_lghealth_tracker_inlineskating);
      break;

    default:
      exerciseType.setContentDescription(context
          .getString(R.string.exercisetype_Walking));
      exerciseType
          .setImageResource(isBig ? R.drawable.ic_lghealth_tracker_walk_large
              : R.drawable.ic_lghealth_tracker_walk);
      break;
    }
  }

  /**
   * Returns without drawing when no map is given. Otherwise it wipes all existing markers and
   * polylines before redrawing, so repeated calls do not stack old overlays. Markers are added
   * before polylines.
   */
  public static void drawRouteList(final Context context,
      GoogleMap googleMap, List<WaypointData> waypointList, Boolean isRecoding) {
    Log.d(TAG, "drawRouteList");

    if (googleMap == null) {
      return;
    }

    googleMap.clear();

    addMarkers(googleMap, waypointList, isRecoding);
    addPolyLines(context, googleMap, waypointList);
  }

  /**
   * Scans waypoints in order. START and RESUME waypoints only arm a flag, and the marker goes on
   * the next RECORDING waypoint; PAUSE and END waypoints get markers at their own positions.
   * Example: START, RECORDING A, RECORDING B, PAUSE C, RESUME, RECORDING D puts a start bubble at
   * A, a pause dot at C and a record dot at D.
   */
  private static void addMarkers(GoogleMap googleMap,
      List<WaypointData> waypointList, boolean isRecoding) {
    boolean checkStart = false;
    boolean checkResume = false;
    boolean checkEnd = false;
    // Holds the last waypoint visited. It starts as EMPTY, so the check after the loop has a value
    // even for an empty list.
    WaypointData prePoint = WaypointData.EMPTY;
    for (WaypointData waypoint : waypointList) {
      switch (waypoint.recordingStatus()) {
      case START:
        checkStart = true;
        break;
      case RESUME:
        checkResume = true;
        break;
      case RECORDING:
        // If both flags are set, start wins, and the resume flag stays armed for the next
        // RECORDING waypoint.
        if (checkStart) {
          checkStart = false;
          TrackUtils.addMarker(googleMap, waypoint,
              R.drawable.ic_record_start_bubble, true);
        } else if (checkResume) {
          checkResume = false;
          TrackUtils.addMarker(googleMap, waypoint,
              R.drawable.ic_record_dot_record, false);
        }
        break;
      case PAUSE:
        TrackUtils.addMarker(googleMap, waypoint,
            R.drawable.ic_record_dot_pause, false);
        break;
      case END:
        TrackUtils.addMarker(googleMap, waypoint,
            R.drawable.ic_record_end_bubble, true);
        checkEnd = true;
        break;
      }
      prePoint = waypoint;
    }
    // When the route is not being recorded, has no END waypoint, and ends on a RECORDING waypoint,
    // the end bubble goes on that last waypoint. In the example above, with isRecoding false, D
    // would also get an end bubble.
    if (!isRecoding && !checkEnd && prePoint != null
        && prePoint.recordingStatus() == RecordingStatus.RECORDING) {
      TrackUtils.addMarker(googleMap, prePoint,
          R.drawable.ic_record_end_bubble, true);
    }
  }

  /**
   * Builds one polyline per recorded segment. START or RESUME opens a new point list, each
   * RECORDING waypoint with a valid location is added to it, and PAUSE or END draws the list and
   * empties it. Invalid locations are skipped without splitting the segment. Example: START, A, B,
   * PAUSE, RESUME, C, D, END draws A-B and C-D as two separate lines.
   */
  private static void addPolyLines(Context context, GoogleMap googleMap,
      List<WaypointData> waypointList) {
    boolean recordingFinished = false;
    ArrayList<LatLng> points = null;

    for (WaypointData waypoint : waypointList) {
      switch (waypoint.recordingStatus()) {
      case START:
      case RESUME:
        points = new ArrayList<LatLng>();
        break;
      case RECORDING:
        if (TrackUtils.isValidLocation(waypoint.latitude(),
            waypoint.longitude())) {
          LatLng latLng = new LatLng(waypoint.latitude(), waypoint.longitude());
          // A RECORDING waypoint seen before any START or RESUME still opens a list, so its points
          // are drawn.
          if (points == null) {
            points = new ArrayList<LatLng>();
          }
          points.add(latLng);
        }
        break;
      case PAUSE:
        if (points != null) {
          TrackUtils.addPolyLine(context, googleMap, points);
          points.clear();
        }
        break;
      case END:
        if (points != null) {
          TrackUtils.addPolyLine(context, googleMap, points);
          points.clear();
        }
        recordingFinished = true;
        break;
      }
    }
    // Without an END waypoint, the last open segment is drawn here so it is not lost.
    if (!recordingFinished) {
      if (points != null) {
        addPolyLine(context, googleMap, points);
      }
    }
  }

  private static void addPolyLine(Context context, GoogleMap googleMap,
      ArrayList<LatLng> points) {
    // A null or empty list draws nothing, so a PAUSE right after RESUME adds no line. The list is
    // emptied after drawing so its points are not drawn twice.
    if (googleMap != null && points != null && points.size() > 0) {
      PolylineOptions po = new PolylineOptions().addAll(points);
      po.color(ApiConverter.getColor(context, R.color.map_polyline));
      po.width(context.getResources().getDimensionPixelSize(
          R.dimen.track_map_polyline_width));
      googleMap.addPolyline(po);
      points.clear();
    }
  }

  /**
   * isWaypoint is true for the start and end bubbles. Those are anchored 80% of the way down the
   * icon, while dots are anchored at their centre (0.5, 0.5).
   */
  private static void addMarker(GoogleMap googleMap, WaypointData waypoint,
      int resourceId, boolean isWaypoint) {
    LatLng latlng = new LatLng(waypoint.latitude(), waypoint.longitude());
    if (googleMap != null) {
      BitmapDescriptor icon = BitmapDescriptorFactory
          .fromResource(resourceId);
      float anchorYFator = 0.5f;
      if (isWaypoint) {
        anchorYFator = 0.8f;
      }
      googleMap.addMarker(new MarkerOptions().position(latlng).icon(icon)
          .anchor(0.5f, anchorYFator));
    }
  }

  public static String getKcalTalkBackUnit(Context context) {
    return context.getString(R.string.lt_graph_talkback_kcal);
  }

  public static String getDistanceTalkBackUnit(Context context) {
    return UnitUtils.getDistanceUnitTalkback(context);
  }

  /**
   * Walking and running give the pace unit (distance unit per minute), and all other types give
   * the speed unit.
   */
  public static String getSpeedAndPaceTalkBackUnit(Context context,
      ExerciseType exerciseType) {
    String unitTalkpack;
    if (exerciseType.equals(ExerciseType.WALKING)
        || exerciseType.equals(ExerciseType.RUNNING)) {
      unitTalkpack = getPaceTalkBackUnit(context);
    } else {
      unitTalkpack = getSpeedTalkBackUnit(context);
    }
    return unitTalkpack;
  }

  public static String getSpeedTalkBackUnit(Context context) {
    String unitTalkpack;
    // Distance unit type 0 selects the kilometres-per-hour string, and any other value selects
    // miles per hour.
    if (new UnitQueryHandler(context).getDistanceUnitType() == 0) {
      unitTalkpack = context.getString(R.string.lt_km_per_hour);
    } else {
      unitTalkpack = context.getString(R.string.lt_mi_per_hour);
    }
    return unitTalkpack;
  }

  /**
   * Joins the distance unit, the "per" string and the minute unit, with no separators added here.
   */
  public static String getPaceTalkBackUnit(Context context) {
    return getDistanceTalkBackUnit(context)
        + context.getString(R.string.lt_per)
        + context.getString(R.string.track_record_timeunit_min);
  }

  /**
   * Returns three strings: the value, the unit and the label. With no waypoint the value stays
   * 0.0, so speed prints as 0.00 and pace is formatted from zero. Speed uses two decimals in the
   * default locale, so 12.3 shows as 12.30.
   */
  public static String[] getSpeedParts(Context context, int exerciseType,
      Waypoint mLastValidWaypoint) {
    String[] parts = new String[3];
    boolean speedFlag = true;
    double avg = 0.0;

    // exercise types 2 and 3 are shown as pace instead of speed
    if (exerciseType == 2 || exerciseType == 3) {
      speedFlag = false;
    }

    // The speed is converted to the display unit before the speed-or-pace choice, so pace is
    // derived from that converted value.
    if (mLastValidWaypoint != null) {
      avg = UnitUtils.getSpeedUnitValue(context,
          mLastValidWaypoint.getSpeed());
    }

    if (speedFlag) {
      parts[0] = String.format("%.2f", avg);
      parts[1] = UnitUtils.getSpeedUnitString(context);
      parts[2] = context.getString(R.string.lt_track_record_speed);

    } else {
      parts[0] = UnitConversionUtils.getPaceWithFormatFromSpeed(avg);
      parts[1] = UnitUtils.getPaceUnitString(context);
      parts[2] = context.getString(R.string.lt_track_record_pace);
    }

    return parts;
  }

  public static int getStepsFromCalories(Context context, double calories) {
    return UnitConversionUtils.getConversionFromCalorieToStep(context, calories);
  }

  /**
   * Returns true only when the record screen is the top activity and the device is interactive.
   * Below Lollipop the top task is checked directly. From Lollipop on, the top task is checked
   * only when a running process named after this package has foreground importance.
   */
  public static boolean isPossibleToEndOnRecordTrackActivity(
      Context context) {
    boolean bIsTop = false;
    boolean bIsInteractive = ApiConverter
        .isDeviceInInteractiveState(context);
    final ActivityManager manager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      bIsTop = isRecordTrackActivityOnTop(manager);
    } else {
      final List<ActivityManager.RunningAppProcessInfo> list = manager
          .getRunningAppProcesses();
      for (final ActivityManager.RunningAppProcessInfo processInfo : list) {
        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            && processInfo.processName.equalsIgnoreCase(context
                .getPackageName())) {
          bIsTop = isRecordTrackActivityOnTop(manager);
        }
      }
    }

    return bIsTop && bIsInteractive;
  }

  private static boolean isRecordTrackActivityOnTop(
      final ActivityManager manager) {
    boolean bIsTop = false;
    final List<ActivityManager.RunningTaskInfo> taskInfo = manager
        .getRunningTasks(1);

    // An empty task list leaves the result false. The class name is compared without regard to
    // case.
    if (taskInfo.size() > 0) {
      final ComponentName componentInfo = taskInfo.get(0).topActivity;
      bIsTop = componentInfo.getClassName().equalsIgnoreCase(
          RecordTrackActivity.class.getName());
    }

    return bIsTop;
  }

  /**
   * Vector log icons, keyed by the same five types that setTypeIcon handles by name. The map is
   * unmodifiable after it is built.
   */
  private static final Map<ExerciseType, Integer> EXERCISE_TYPE_ICON_MAP = Collections
      .unmodifiableMap(new HashMap<ExerciseType, Integer>() {
        {
          put(ExerciseType.WALKING,
              R.drawable.ic_lghealth_logs_walk_vector);
          put(ExerciseType.RUNNING,
              R.drawable.ic_lghealth_logs_running_vector);
          put(ExerciseType.CYCLING,
              R.drawable.ic_lghealth_logs_cycling_vector);
          put(ExerciseType.HIKING,
              R.drawable.ic_lghealth_logs_hiking_vector);
          put(ExerciseType.INLINE_SKATING,
              R.drawable.ic_lghealth_logs_inlineskating_vector);
        }
      });

  public static int getTypeIcon(ExerciseType exerciseType) {
    return EXERCISE_TYPE_ICON_MAP.get(exerciseType);
  }

  /**
   * Returns null for a null waypoint. Otherwise it copies time, position, altitude, accuracy and
   * bearing, and sets speed after passing the waypoint speed through getMSFromKMH.
   */
  public static Location convertToLocation(Waypoint wpt) {
    Location loc = null;

    if (wpt != null) {
      loc = new Location("");
      loc.setTime(wpt.getUpdatedTime());
      loc.setLatitude(wpt.getLatitude());
      loc.setLongitude(wpt.getLongitude());
      loc.setAltitude(wpt.getAltitude());
      loc.setAccuracy(wpt.getAccuracy());
      loc.setBearing(wpt.getBearing());
      loc.setSpeed((float) UnitConversionUtils.getMSFromKMH(wpt
          .getSpeed()));
    }
    return loc;
  }

  /**
   * Requests one point's elevation as XML and parses the text between the first <elevation> and
   * </elevation> tags as a double. It returns NaN when the tag is absent or an IOException occurs.
   * The response is read one byte at a time, and each byte is cast to a char. The stream and the
   * connection are closed in the finally block.
   */
  public static double getElevationFromGoogleMaps(double latitude,
      double longitude) {
    double result = Double.NaN;
    HttpURLConnection urlConnection = null;
    InputStream in = null;

    try {
      URL url = new URL(
          "https://maps.googleapis.com/maps/api/elevation/xml?locations="
              + String.valueOf(latitude) + ","
              + String.valueOf(longitude) + "&sensor=true");
      urlConnection = (HttpURLConnection) url.openConnection();
      in = new BufferedInputStream(urlConnection.getInputStream());

      int r;
      StringBuilder respStr = new StringBuilder();
      while ((r = in.read()) != -1)
        respStr.append((char) r);

      String tagOpen = "<elevation>";
      String tagClose = "</elevation>";
      if (respStr.indexOf(tagOpen) != -1) {
        int start = respStr.indexOf(tagOpen) + tagOpen.length();
        int end = respStr.indexOf(tagClose);
        String value = respStr.substring(start, end);
        result = Double.parseDouble(value);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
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
   * Auto pause is reported as supported for cycling only.
   */
  public static boolean getAutoPauseSupport(ExerciseType exerciseType) {
    return exerciseType == ExerciseType.CYCLING;
  }

  /**
   * Maps the stored integer to an ExerciseType through TrackConverter, then applies the same
   * cycling-only rule.
   */
  public static boolean getAutoPauseSupport(int exerciseTypeValue) {
    final ExerciseType exerciseType = TrackConverter
        .getExerciseType(exerciseTypeValue);
    return getAutoPauseSupport(exerciseType);
  }
}
