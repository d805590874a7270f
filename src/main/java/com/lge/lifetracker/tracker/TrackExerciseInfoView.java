/*
 * Drives one of three exercise readouts on the recording screen, each shown in two places at once:
 * a main layout and a counter-view layout. The constructor maps the chosen INFO slot to its view
 * ids and preference key, finds the views in the activity, and then builds a unit popup anchored
 * to the main layout, so the activity's content must already be set. Tapping the layout opens the
 * popup; picking a row changes the display unit, moves the highlight, and saves the choice in the
 * background. Each update() call uses the current unit to pick one value from the track totals or
 * the latest waypoint, and writes the same text to both view sets.
 */
package com.lge.lifetracker.tracker;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.data.WaypointPresentation;
import com.lge.lifetracker.tracker.data.TrackUtils;
import com.lge.lifetracker.util.HealthSettingPreference;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.util.async.Async;

public class TrackExerciseInfoView
{
  private static final String TAG = TrackExerciseInfoView.class.getSimpleName();

  private final Activity mActivity;
  private final String preferenceKey;

  /**
   * Each of the three slots has a fixed set of view ids, and all INFO constants are present, so a
   * lookup with a non-null slot always finds an entry.
   */
  private static final Map<INFO, ExerciseIntoResources> EXERCISE_INTO_RESOURCES_MAP;
  static
  {
    EXERCISE_INTO_RESOURCES_MAP = Collections.unmodifiableMap(new HashMap<INFO, ExerciseIntoResources>()
    {
      {
        put(INFO.INFO_01, new ExerciseIntoResources(R.id.track_info_01_layout, R.id.track_info_01_title, R.id.track_info_01_value, R.id.track_info_01_unit,
                R.id.counter_view_track_info_01_layout, R.id.counter_view_track_info_01_title, R.id.counter_view_track_info_01_value, R.id.counter_view_track_info_01_unit));
        put(INFO.INFO_02, new ExerciseIntoResources(R.id.track_info_02_layout, R.id.track_info_02_title, R.id.track_info_02_value, R.id.track_info_02_unit,
                R.id.counter_view_track_info_02_layout, R.id.counter_view_track_info_02_title, R.id.counter_view_track_info_02_value, R.id.counter_view_track_info_02_unit));
        put(INFO.INFO_03, new ExerciseIntoResources(R.id.track_info_03_layout, R.id.track_info_03_title, R.id.track_info_03_value, R.id.track_info_03_unit,
                R.id.counter_view_track_info_03_layout, R.id.counter_view_track_info_03_title, R.id.counter_view_track_info_03_value, R.id.counter_view_track_info_03_unit));
      }

    });
  }

  private ExerciseIntoResources getExerciseIntoResources(INFO info)
  {
    return EXERCISE_INTO_RESOURCES_MAP.get(info);
  }

  /**
   * Holds the ids of the main readout views and the counter-view readout views for one slot.
   */
  private static class ExerciseIntoResources
  {
    final int layoutRes;
    final int titleVRes;
    final int valueRes;
    final int unitRes;

    final int counterViewLayoutRes;
    final int counterViewTitleVRes;
    final int counterViewUnitRes;
    final int counterViewValueRes;

    /**
     * For the counter view, the value id comes before the unit id in the arguments, which is the
     * order the map entries use; each id is assigned to the field of the same meaning, whatever
     * order the fields are declared in.
     */
    public ExerciseIntoResources(int layoutRes, int titleRes, int valueRes, int unitRes, int cv_layoutRes, int cv_titleRes, int cv_valueRes, int cv_unitRes)
    {
      super();
      this.layoutRes = layoutRes;
      this.titleVRes = titleRes;
      this.valueRes = valueRes;
      this.unitRes = unitRes;

      this.counterViewLayoutRes = cv_layoutRes;
      this.counterViewTitleVRes = cv_titleRes;
      this.counterViewUnitRes = cv_unitRes;
      this.counterViewValueRes = cv_valueRes;
    }

  }

  /**
   * Each slot saves its unit under its own key, so the three readouts can keep different choices.
   */
  private static final Map<INFO, String> PREFERENCE_KEY_MAP;
  private static final String KEY_RECORDING_INFO_UNIT_01 = "recording_info_unit_01";
  private static final String KEY_RECORDING_INFO_UNIT_02 = "recording_info_unit_02";
  private static final String KEY_RECORDING_INFO_UNIT_03 = "recording_info_unit_03";
  static
  {
    PREFERENCE_KEY_MAP = Collections.unmodifiableMap(new HashMap<INFO, String>()
    {
      {
        put(INFO.INFO_01, KEY_RECORDING_INFO_UNIT_01);
        put(INFO.INFO_02, KEY_RECORDING_INFO_UNIT_02);
        put(INFO.INFO_03, KEY_RECORDING_INFO_UNIT_03);
      }
    });
  }

  private String getPreferenceKey(INFO info)
  {
    return PREFERENCE_KEY_MAP.get(info);
  }

  public TrackExerciseInfoView(Activity activity, INFO info)
  {
    this.mActivity = activity;
    this.preferenceKey = getPreferenceKey(info);
    ExerciseIntoResources resources = getExerciseIntoResources(info);
    inflateView(resources);
    createSpinnerPopup();
  }

  /**
   * Shows calories until setDisplayMode is called.
   */
  private RecordTrackExerciseView.DisplayUnit mDisplayUnit = RecordTrackExerciseView.DisplayUnit.CALORIES;
  /**
   * Same order as the popup adapter's array, so a clicked row index picks the same constant here.
   */
  private final RecordTrackExerciseView.DisplayUnit[] mUnitSpinnerArray = RecordTrackExerciseView.DisplayUnit.values();

  private RecordTrackUnitSpinner mSpinnerPopupWindow;
  private LinearLayout mLayout;
  private TextView mTitleView;
  private TextView mValueView;
  private TextView mUnitView;

  private LinearLayout mCounterViewLayout;
  private TextView mCounterViewTitleView;
  private TextView mCounterViewValueView;
  private TextView mCounterViewUnitView;

  /**
   * Records the unit and moves the popup's highlight to the row with that unit's value. The
   * visible text stays the same until the next update() call.
   */
  public void setDisplayMode(RecordTrackExerciseView.DisplayUnit displayUnit)
  {
    Log.d(TAG, "setDisplayMode " + displayUnit);
    mDisplayUnit = displayUnit;
    mSpinnerPopupWindow.setSelection(mDisplayUnit.value);
  }

  private RecordTrackExerciseView.DisplayUnit getDisplayMode()
  {
    Log.d(TAG + ".getDisplayMode", "mDisplayUnit :" + mDisplayUnit);
    return mDisplayUnit;
  }

  /**
   * SPEED, PACE and ALTITUDE read the latest waypoint; the other units read the whole-track
   * totals. A unit not handled by the switch leaves the views unchanged.
   */
  public void update(ExerciseDataStream exerciseDataStream)
  {
    Log.d(TAG, "spinner update " + mDisplayUnit);

    switch (mDisplayUnit)
    {
      case CALORIES:
        updateCalories(exerciseDataStream.track);
        break;
      case DISTANCE:
        updateDistance(exerciseDataStream.track);
        break;
      case SPEED:
        updateSpeed(exerciseDataStream.waypoint);
        break;
      case AVGSPEED:
        updateAvgSpeed(exerciseDataStream.track);
        break;
      case PACE:
        updatePace(exerciseDataStream.waypoint);
        break;
      case AVGPACE:
        updateAvgPace(exerciseDataStream.track);
        break;
      case STEPS:
        updateSteps(exerciseDataStream.track);
        break;
      case ALTITUDE:
        updateAltitude(exerciseDataStream.waypoint);
        break;
    }

  }

  private void updateCalories(TrackPresentation trackPresentation)
  {
    String title = mActivity.getString(R.string.lt_calories);
    String value = trackPresentation.movement().calorie().value;
    String unit = trackPresentation.movement().calorie().unit;
    // The accessibility text joins the title, the value and a unit word meant for speech, with no
    // separators added here.
    String talkBack = title + value + TrackUtils.getKcalTalkBackUnit(mActivity);
    updateSpinnerUnit(title, value, unit, talkBack);
  }

  private void updateDistance(TrackPresentation trackPresentation)
  {
    String title = mActivity.getString(R.string.units_title_distance);
    String value = trackPresentation.movement().distance().value;
    String unit = trackPresentation.movement().distance().unit;
    String talkBack = title + value + TrackUtils.getDistanceTalkBackUnit(mActivity);
    updateSpinnerUnit(title, value, unit, talkBack);
  }

  private void updateSpeed(WaypointPresentation waypointPresentation)
  {
    String title = mActivity.getString(R.string.lt_track_record_speed);
    String value = waypointPresentation.speed().value;
    String unit = waypointPresentation.speed().unit;
    String talkBack = title + value + TrackUtils.getSpeedTalkBackUnit(mActivity);
    updateSpinnerUnit(title, value, unit, talkBack);
  }

  private void updateAvgSpeed(TrackPresentation trackPresentation)
  {
    String title = mActivity.getString(R.string.lt_track_record_avg_speed);
    String value = trackPresentation.avgSpeed().value;
    String unit = trackPresentation.avgSpeed().unit;
    String talkBack = title + value + TrackUtils.getSpeedTalkBackUnit(mActivity);
    updateSpinnerUnit(title, value, unit, talkBack);
  }

  private void updatePace(WaypointPresentation waypointPresentation)
  {
    String title = mActivity.getString(R.string.lt_track_record_pace);
    String value = waypointPresentation.pace().value;
    String unit = waypointPresentation.pace().unit;
    String talkBack = title + value + TrackUtils.getPaceTalkBackUnit(mActivity);
    updateSpinnerUnit(title, value, unit, talkBack);
  }

  private void updateAvgPace(TrackPresentation trackPresentation)
  {
    String title = mActivity.getString(R.string.lt_track_record_avg_pace);
    String value = trackPresentation.avgPace().value;
    String unit = trackPresentation.avgPace().unit;
    String talkBack = title + value + TrackUtils.getPaceTalkBackUnit(mActivity);
    updateSpinnerUnit(title, value, unit, talkBack);
  }

  private void updateSteps(TrackPresentation trackPresentation)
  {
    String title = mActivity.getString(R.string.counttype_step);
    String value = trackPresentation.movement().step().value;
    String unit = trackPresentation.movement().step().unit;
    // Steps have no separate spoken unit, so the displayed unit string is used in the
    // accessibility text.
    String talkBack = title + value + unit;
    updateSpinnerUnit(title, value, unit, talkBack);
  }

  private void updateAltitude(WaypointPresentation waypointPresentation)
  {
    String title = mActivity.getString(R.string.lt_elevation);
    String value = waypointPresentation.altitude().value;
    String unit = waypointPresentation.altitude().unit;
    String talkBack = title + value + UnitUtils.getElevationUnitTalkback(mActivity);
    updateSpinnerUnit(title, value, unit, talkBack);
  }

  /**
   * Writes identical strings to the main and counter views so the two stay in step. The content
   * description goes on each enclosing layout, so a screen reader reads the whole readout as one
   * item.
   */
  private void updateSpinnerUnit(String title, String value, String unit, String talkBack)
  {
    mTitleView.setText(title);
    mValueView.setText(value);
    mUnitView.setText(unit);
    mLayout.setContentDescription(talkBack);
    
    mCounterViewTitleView.setText(title);
    mCounterViewValueView.setText(value);
    mCounterViewUnitView.setText(unit);
    mCounterViewLayout.setContentDescription(talkBack);
  }

  /**
   * findViewById looks only in the activity's current content, so these views are found only if
   * the layout holding them was set before construction.
   */
  private void inflateView(ExerciseIntoResources resources)
  {
    mLayout = (LinearLayout) mActivity.findViewById(resources.layoutRes);
    mTitleView = (TextView) mActivity.findViewById(resources.titleVRes);
    mValueView = (TextView) mActivity.findViewById(resources.valueRes);
    mUnitView = (TextView) mActivity.findViewById(resources.unitRes);
    
    mCounterViewLayout = (LinearLayout) mActivity.findViewById(resources.counterViewLayoutRes);
    mCounterViewTitleView = (TextView) mActivity.findViewById(resources.counterViewTitleVRes);
    mCounterViewValueView = (TextView) mActivity.findViewById(resources.counterViewValueRes);
    mCounterViewUnitView = (TextView) mActivity.findViewById(resources.counterViewUnitRes);
  }

  /**
   * The popup is built only once. It needs mLayout, so inflateView must run first.
   */
  private void createSpinnerPopup()
  {
    if (mSpinnerPopupWindow == null)
    {
      mSpinnerPopupWindow = new RecordTrackUnitSpinner(mActivity);
      mSpinnerPopupWindow.setAnchorView(mLayout);
      mSpinnerPopupWindow.setOnItemClickListener((p, v, pos, id) -> {
        // pos indexes the same values() order the adapter lists, so the row that was tapped is the
        // unit that gets applied.
        setDisplayMode(mUnitSpinnerArray[pos]);
        setPreferenceUnitInfo();
        Log.d(TAG + ".InfoView", "onItemSelected mDisplayUnit::" + mDisplayUnit);
        mSpinnerPopupWindow.dismiss();
      });
    }
    // The click handler is set again on every call to this method and replaces any earlier one.
    mLayout.setOnClickListener(v -> {
      if (mSpinnerPopupWindow.hasItems())
      {
        mSpinnerPopupWindow.show();
      }
    });
  }

  private void setPreferenceUnitInfo()
  {
    // The preference write runs off the UI thread through Async.start, and the returned true only
    // satisfies the callable's return type. The unit is read when the task runs, not when it is
    // scheduled.
    Async.start(() -> {
      HealthSettingPreference.putInt(mActivity, preferenceKey, getDisplayMode().value);
      return true;
    });
  }

  /**
   * Closes an open popup so it doesn't outlive the window it is anchored to; it does nothing if no
   * popup has been built.
   */
  void detachedFromWindow()
  {
    if (mSpinnerPopupWindow != null)
    {
      mSpinnerPopupWindow.dismiss();
    }
  }

  /**
   * Bundles the track totals and the latest waypoint so update() can use whichever one the current
   * unit needs.
   */
  static class ExerciseDataStream
  {
    final TrackPresentation track;

    final WaypointPresentation waypoint;

    public ExerciseDataStream(TrackPresentation track, WaypointPresentation waypoint)
    {
      this.track = track;
      this.waypoint = waypoint;
    }
  }

  /**
   * One constant per readout slot; each is a key in both static maps.
   */
  public enum INFO
  {
    INFO_01, INFO_02, INFO_03,
  }

}
