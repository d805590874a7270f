/*
 * Drives one of three info slots on an exercise recording screen. For the chosen slot it looks up
 * eight view IDs and a preference key in static tables, binds those views from the activity, and
 * attaches a unit-picker popup to the slot's layout. A tap on the layout opens the popup; picking
 * an item sets the display unit, mirrors it into the popup selection and saves it in the
 * background. Each update() call reads only the metric for the current unit from the track or
 * waypoint data. It writes the same title, value, unit and accessibility text to both the main and
 * the counter-view copies of the slot.
 */
package com.lge.lifetracker.ui.tracker;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.data.WaypointPresentation;
import com.lge.lifetracker.tracker.util.TrackUtils;
import com.lge.lifetracker.util.HealthSettingPreference;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.util.async.Async;

public class TrackExerciseInfoView {

    private static final String TAG = TrackExerciseInfoView.class.getSimpleName();
    /**
     * Fixed per-slot tables built once in the static block: each of the three INFO values maps to
     * its eight view IDs and to one preference key name.
     */
    private static final Map<INFO, ExerciseIntoResources> EXERCISE_INTO_RESOURCES_MAP;
    private static final Map<INFO, String> PREFERENCE_KEY_MAP;

    private final Activity mActivity;
    private RecordTrackUnitSpinner mSpinnerPopupWindow;
    private TextView mTitleView;
    private TextView mValueView;
    private TextView mUnitView;
    private LinearLayout mLayout;

    private TextView mCounterViewTitleView;
    private TextView mCounterViewValueView;
    private TextView mCounterViewUnitView;
    private LinearLayout mCounterViewLayout;
    /**
     * Unit currently shown, which decides the branch update() takes; it stays CALORIES until
     * setDisplayMode is called.
     */
    private RecordTrackExerciseView.DisplayUnit mDisplayUnit = RecordTrackExerciseView.DisplayUnit.CALORIES;
    /**
     * Popup item positions index this array, so the picker's item order must follow the
     * declaration order of the DisplayUnit values.
     */
    private final RecordTrackExerciseView.DisplayUnit[] mUnitSpinnerArray = RecordTrackExerciseView.DisplayUnit.values();
    /**
     * Looked up once in the constructor; setPreferenceUnitInfo writes the chosen unit under this
     * key.
     */
    private final String preferenceKey;

    static {
        // Double-brace initialisation: an anonymous HashMap subclass fills itself in its instance
        // initialiser, then is wrapped as unmodifiable so the table cannot change after class
        // load.
        HashMap<INFO, ExerciseIntoResources> tempExerciseInfo = new HashMap() {
            {
                // Argument order is layout, title, value, unit for the main views, then the same
                // four for the counter view.
                put(INFO.INFO_01, new ExerciseIntoResources(R.id.track_info_01_layout,
                                                            R.id.track_info_01_title,
                                                            R.id.track_info_01_value,
                                                            R.id.track_info_01_unit,
                                                            R.id.counter_view_track_info_01_layout,
                                                            R.id.counter_view_track_info_01_title,
                                                            R.id.counter_view_track_info_01_value,
                                                            R.id.counter_view_track_info_01_unit));
                put(INFO.INFO_02, new ExerciseIntoResources(R.id.track_info_02_layout,
                                                            R.id.track_info_02_title,
                                                            R.id.track_info_02_value,
                                                            R.id.track_info_02_unit,
                                                            R.id.counter_view_track_info_02_layout,
                                                            R.id.counter_view_track_info_02_title,
                                                            R.id.counter_view_track_info_02_value,
                                                            R.id.counter_view_track_info_02_unit));
                put(INFO.INFO_03, new ExerciseIntoResources(R.id.track_info_03_layout,
                                                            R.id.track_info_03_title,
                                                            R.id.track_info_03_value,
                                                            R.id.track_info_03_unit,
                                                            R.id.counter_view_track_info_03_layout,
                                                            R.id.counter_view_track_info_03_title,
                                                            R.id.counter_view_track_info_03_value,
                                                            R.id.counter_view_track_info_03_unit));
            }
        };

        EXERCISE_INTO_RESOURCES_MAP = Collections.unmodifiableMap(tempExerciseInfo);

        HashMap<INFO, String> tempMap = new HashMap() {
            {
                put(INFO.INFO_01, "recording_info_unit_01");
                put(INFO.INFO_02, "recording_info_unit_02");
                put(INFO.INFO_03, "recording_info_unit_03");

            }
        };
        PREFERENCE_KEY_MAP = Collections.unmodifiableMap(tempMap);
    }

    private ExerciseIntoResources getExerciseIntoResources(INFO info) {
        return EXERCISE_INTO_RESOURCES_MAP.get(info);
    }

    private String getPreferenceKey(INFO info) {
        return PREFERENCE_KEY_MAP.get(info);
    }

    /**
     * The slot's views must already be in the activity's content view, because inflateView finds
     * them with findViewById. inflateView must run before createSpinnerPopup, which anchors the
     * popup to mLayout and sets its click listener.
     */
    public TrackExerciseInfoView(Activity activity, INFO info) {
        mActivity = activity;
        preferenceKey = getPreferenceKey(info);

        inflateView(getExerciseIntoResources(info));
        createSpinnerPopup();
    }

    public static enum INFO {
        INFO_01, INFO_02, INFO_03;
    }

    /**
     * Changes only the stored unit and the popup's selection, which is taken from the unit's value
     * field; the text views keep the old metric until the next update() call.
     */
    public void setDisplayMode(RecordTrackExerciseView.DisplayUnit displayUnit) {
        Log.d(TAG, "setDisplayMode " + displayUnit);
        mDisplayUnit = displayUnit;
        mSpinnerPopupWindow.setSelection(mDisplayUnit.value);
    }

    /**
     * Private getter used by the background preference write, which reads the field at the time
     * the task runs.
     */
    private RecordTrackExerciseView.DisplayUnit getDisplayMode() {
        Log.d(TAG + ".getDisplayMode","mDisplayUnit :" + mDisplayUnit);
        return mDisplayUnit;
    }

    /**
     * SPEED, PACE and ALTITUDE read the waypoint, while the other five units read the track, so
     * the data passed in must carry whichever one the current unit needs. Any unit not listed
     * leaves the views as they are.
     */
    public void update(ExerciseDataStream data) {
        Log.d(TAG, "spinner update " + mDisplayUnit);

        switch (mDisplayUnit) {
            case CALORIES:
                updateCalories(data.track);
                break;
            case DISTANCE:
                updateDistance(data.track);
                break;
            case SPEED:
                updateSpeed(data.waypoint);
                break;
            case AVGSPEED:
                updateAvgSpeed(data.track);
                break;
            case PACE:
                updatePace(data.waypoint);
                break;
            case AVGPACE:
                updateAvgPace(data.track);
                break;
            case STEPS:
                updateSteps(data.track);
                break;
            case ALTITUDE:
                updateAltitude(data.waypoint);
                break;

            default: // do nothing
                break;
        }
    }

    /**
     * Each updateX helper follows this pattern: a localized title, the preformatted value and unit
     * strings, and talkback text joined from title, value and a spoken unit with no separator.
     */
    private void updateCalories(TrackPresentation data) {
        String title = mActivity.getString(R.string.lt_calories);
        String value = data.movement().calorie().value;
        String unit = data.movement().calorie().unit;
        String talkback = title + value + TrackUtils.getKcalTalkBackUnit(mActivity);
        updateSpinnerUnit(title, value, unit, talkback);
    }

    private void updateDistance(TrackPresentation data) {
        String title = mActivity.getString(R.string.units_title_distance);
        String value = data.movement().distance().value;
        String unit = data.movement().distance().unit;
        String talkback = title + value + TrackUtils.getDistanceTalkBackUnit(mActivity);
        updateSpinnerUnit(title, value, unit, talkback);
    }

    private void updateSpeed(WaypointPresentation point) {
        String title = mActivity.getString(R.string.lt_track_record_speed);
        String value = point.speed().value;
        String unit = point.speed().unit;
        String talkback = title + value + TrackUtils.getSpeedTalkBackUnit(mActivity);
        updateSpinnerUnit(title, value, unit, talkback);
    }

    private void updateAvgSpeed(TrackPresentation data) {
        String title = mActivity.getString(R.string.lt_track_record_avg_speed);
        String value = data.avgSpeed().value;
        String unit = data.avgSpeed().unit;
        String talkback = title + value + TrackUtils.getSpeedTalkBackUnit(mActivity);
        updateSpinnerUnit(title, value, unit, talkback);
    }

    private void updatePace(WaypointPresentation point) {
        String title = mActivity.getString(R.string.lt_track_record_pace);
        String value = point.pace().value;
        String unit = point.pace().unit;
        String talkback = title + value + TrackUtils.getPaceTalkBackUnit(mActivity);
        updateSpinnerUnit(title, value, unit, talkback);
    }

    private void updateAvgPace(TrackPresentation data) {
        String title = mActivity.getString(R.string.lt_track_record_avg_pace);
        String value = data.avgPace().value;
        String unit = data.avgPace().unit;
        String talkback = title + value + TrackUtils.getPaceTalkBackUnit(mActivity);
        updateSpinnerUnit(title, value, unit, talkback);
    }

    /**
     * Unlike the other metrics, the spoken text reuses the displayed unit string rather than a
     * separate talkback unit.
     */
    private void updateSteps(TrackPresentation data) {
        String title = mActivity.getString(R.string.counttype_step);
        String value = data.movement().step().value;
        String unit = data.movement().step().unit;
        String talkback = title + value + unit;
        updateSpinnerUnit(title, value, unit, talkback);
    }

    private void updateAltitude(WaypointPresentation point) {
        String title = mActivity.getString(R.string.lt_elevation);
        String value = point.altitude().value;
        String unit = point.altitude().unit;
        String talkback = title + value + UnitUtils.getElevationUnitTalkback(mActivity);
        updateSpinnerUnit(title, value, unit, talkback);
    }



    /**
     * Writes identical text to both copies of the slot so the main and counter views stay in step.
     * The content description goes on each layout, so accessibility reads the slot as one phrase.
     */
    private void updateSpinnerUnit(String title, String value, String unit, String talkback) {
        mTitleView.setText(title);
        mValueView.setText(value);
        mUnitView.setText(unit);
        mLayout.setContentDescription(talkback);
        mCounterViewTitleView.setText(title);
        mCounterViewValueView.setText(value);
        mCounterViewUnitView.setText(unit);
        mCounterViewLayout.setContentDescription(talkback);
    }

    /**
     * The casts assume the layout IDs name LinearLayouts and the rest TextViews. findViewById
     * returns null for an ID that is not in the activity's current content view.
     */
    private void inflateView(ExerciseIntoResources exerciseIntoResources) {
        mLayout = (LinearLayout) mActivity.findViewById(exerciseIntoResources.layoutRes);
        mTitleView = (TextView) mActivity.findViewById(exerciseIntoResources.titleVRes);
        mValueView = (TextView) mActivity.findViewById(exerciseIntoResources.valueRes);
        mUnitView = (TextView) mActivity.findViewById(exerciseIntoResources.unitRes);

        mCounterViewLayout =
                (LinearLayout) mActivity.findViewById(exerciseIntoResources.counterViewLayoutRes);
        mCounterViewTitleView = (TextView) mActivity.findViewById(
                exerciseIntoResources.counterViewTitleVRes);
        mCounterViewValueView =
                (TextView) mActivity.findViewById(exerciseIntoResources.counterViewValueRes);
        mCounterViewUnitView =
                (TextView) mActivity.findViewById(exerciseIntoResources.counterViewUnitRes);
    }

    /**
     * The null check means the popup and its item listener are built only once; the layout's click
     * listener is set on every call.
     */
    private void createSpinnerPopup() {
        if (mSpinnerPopupWindow == null) {
            mSpinnerPopupWindow = new RecordTrackUnitSpinner(mActivity);
                ((ListPopupWindow) mSpinnerPopupWindow).setAnchorView(mLayout);
                ((ListPopupWindow) mSpinnerPopupWindow).setOnItemClickListener(
                (adapterView, view, position, id) -> {
                    // The unit is set before the preference write, so the saved value is the newly
                    // picked one.
                    setDisplayMode(mUnitSpinnerArray[position]);
                    setPreferenceUnitInfo();
                    Log.d(TAG + ".InfoView","onItemSelected mDisplayUnit::"+mDisplayUnit);
                ((ListPopupWindow) mSpinnerPopupWindow).dismiss();
                });
        }

        mLayout.setOnClickListener(
                (view) -> {
                    // The popup opens only when it has items, so a tap on an empty picker does
                    // nothing.
                    if (mSpinnerPopupWindow.hasItems()) {
                        mSpinnerPopupWindow.show();
                    }
                });
    }
    // Stores the selected unit for this info slot in the background
    private void setPreferenceUnitInfo(){
        // Async.start runs the lambda off the calling thread, and its Boolean result is not used.
        // Because getDisplayMode() is read inside the task, the task saves whatever unit is
        // current when it runs.
        Async.start(
                () -> {
                    HealthSettingPreference.putInt(mActivity, preferenceKey,getDisplayMode().value);
                    return true;
                });
    }

    /**
     * Dismisses the popup, if one was created, so it is not left showing once the owning view is
     * detached.
     */
    void detachedFromWindow() {
        if (mSpinnerPopupWindow != null) {
            mSpinnerPopupWindow.dismiss();
        }
    }
    /**
     * Pairs the two inputs update() may read; the current display unit decides which field is
     * used.
     */
    static class ExerciseDataStream {
        final TrackPresentation track;
        final WaypointPresentation waypoint;
        public ExerciseDataStream(TrackPresentation track, WaypointPresentation waypoint) {
            this.track = track;
            this.waypoint = waypoint;
        }
    }

    /**
     * Holds the eight view IDs of one slot: four for the main layout and four for the counter
     * view.
     */
    private static class ExerciseIntoResources {
        final int layoutRes;
        final int titleVRes;
        final int unitRes;
        final int valueRes;
        final int counterViewLayoutRes;
        final int counterViewTitleVRes;
        final int counterViewUnitRes;
        final int counterViewValueRes;
        /**
         * Parameters come in layout, title, value, unit order, which differs from the field
         * declaration order. Each value is assigned by name, so callers must follow the parameter
         * order.
         */
        public ExerciseIntoResources(int layout, int title, int value, int unit,
                                     int counterviewlayout, int counterviewtitle, int counterviewvalue,int counterviewunit) {
            this.layoutRes = layout;
            this.titleVRes = title;
            this.valueRes = value;
            this.unitRes = unit;
            this.counterViewLayoutRes = counterviewlayout;
            this.counterViewTitleVRes = counterviewtitle;
            this.counterViewUnitRes = counterviewunit;
            this.counterViewValueRes = counterviewvalue;
        }
    }

}
