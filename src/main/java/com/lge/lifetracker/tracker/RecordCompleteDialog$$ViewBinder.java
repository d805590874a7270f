/*
 * Looks up each view used by the exercise summary dialog in an inflated layout by its resource id
 * and stores it in the matching field of the target dialog. unbind clears the same twenty fields
 * that bind sets. The target's fields have package access, which lets this class in the same
 * package assign them directly.
 */
package com.lge.lifetracker.tracker;

import android.view.View;

import butterknife.ButterKnife;

import com.lge.lifetracker.R;

/**
 * The type bound ties this binder to RecordCompleteDialog, so every field it writes must exist on
 * that class with a type that castView can produce from the found view.
 */
public class RecordCompleteDialog$$ViewBinder<T extends com.lge.lifetracker.tracker.RecordCompleteDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; its value matters only between a lookup and the
    // cast that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.record_complete_exercise_type, "field 'mExerciseTypeView'");
    target.mExerciseTypeView = finder.castView(view, R.id.record_complete_exercise_type, "field 'mExerciseTypeView'");
    view = finder.findRequiredView(source, R.id.record_complete_start_time, "field 'mStartTimeView'");
    target.mStartTimeView = finder.castView(view, R.id.record_complete_start_time, "field 'mStartTimeView'");
    view = finder.findRequiredView(source, R.id.record_complete_end_time, "field 'mEndTimeView'");
    target.mEndTimeView = finder.castView(view, R.id.record_complete_end_time, "field 'mEndTimeView'");
    view = finder.findRequiredView(source, R.id.record_complete_calorie, "field 'mCalorieView'");
    target.mCalorieView = finder.castView(view, R.id.record_complete_calorie, "field 'mCalorieView'");
    view = finder.findRequiredView(source, R.id.record_complete_distance, "field 'mDistanceView'");
    target.mDistanceView = finder.castView(view, R.id.record_complete_distance, "field 'mDistanceView'");
    view = finder.findRequiredView(source, R.id.record_complete_avg_speed, "field 'mAvgSpeedView'");
    target.mAvgSpeedView = finder.castView(view, R.id.record_complete_avg_speed, "field 'mAvgSpeedView'");
    view = finder.findRequiredView(source, R.id.record_complete_max_speed, "field 'mMaxSpeedView'");
    target.mMaxSpeedView = finder.castView(view, R.id.record_complete_max_speed, "field 'mMaxSpeedView'");
    view = finder.findRequiredView(source, R.id.record_complete_max_altitude, "field 'mMaxAltitude'");
    target.mMaxAltitude = finder.castView(view, R.id.record_complete_max_altitude, "field 'mMaxAltitude'");
    view = finder.findRequiredView(source, R.id.record_complete_min_altitude, "field 'mMinAltitude'");
    target.mMinAltitude = finder.castView(view, R.id.record_complete_min_altitude, "field 'mMinAltitude'");
    view = finder.findRequiredView(source, R.id.record_complete_max_altitude_unit, "field 'mMaxAltitudeUnit'");
    target.mMaxAltitudeUnit = finder.castView(view, R.id.record_complete_max_altitude_unit, "field 'mMaxAltitudeUnit'");
    view = finder.findRequiredView(source, R.id.record_complete_min_altitude_unit, "field 'mMinAltitudeUnit'");
    target.mMinAltitudeUnit = finder.castView(view, R.id.record_complete_min_altitude_unit, "field 'mMinAltitudeUnit'");
    view = finder.findRequiredView(source, R.id.record_complete_distance_unit, "field 'mDistanceUnitView'");
    target.mDistanceUnitView = finder.castView(view, R.id.record_complete_distance_unit, "field 'mDistanceUnitView'");
    view = finder.findRequiredView(source, R.id.record_complete_avg_speed_unit, "field 'mAvgSpeedUnitView'");
    target.mAvgSpeedUnitView = finder.castView(view, R.id.record_complete_avg_speed_unit, "field 'mAvgSpeedUnitView'");
    view = finder.findRequiredView(source, R.id.record_complete_max_speed_unit, "field 'mMaxSpeedUnitView'");
    target.mMaxSpeedUnitView = finder.castView(view, R.id.record_complete_max_speed_unit, "field 'mMaxSpeedUnitView'");
    view = finder.findRequiredView(source, R.id.record_complete_avg_speed_title, "field 'mAvgSpeedTitleView'");
    target.mAvgSpeedTitleView = finder.castView(view, R.id.record_complete_avg_speed_title, "field 'mAvgSpeedTitleView'");
    view = finder.findRequiredView(source, R.id.record_complete_max_speed_title, "field 'mMaxSpeedTitleView'");
    target.mMaxSpeedTitleView = finder.castView(view, R.id.record_complete_max_speed_title, "field 'mMaxSpeedTitleView'");
    // This is the only binding whose target is a LinearLayout rather than an ImageView or
    // TextView. The dialog toggles its visibility to show or hide the active-time row.
    view = finder.findRequiredView(source, R.id.active_time_layout, "field 'mActiveViewLayout'");
    target.mActiveViewLayout = finder.castView(view, R.id.active_time_layout, "field 'mActiveViewLayout'");
    view = finder.findRequiredView(source, R.id.record_complete_duration, "field 'mDurationView'");
    target.mDurationView = finder.castView(view, R.id.record_complete_duration, "field 'mDurationView'");
    view = finder.findRequiredView(source, R.id.record_complete_active, "field 'mActiveTimeView'");
    target.mActiveTimeView = finder.castView(view, R.id.record_complete_active, "field 'mActiveTimeView'");
    view = finder.findRequiredView(source, R.id.record_complete_popup_date, "field 'mDateView'");
    target.mDateView = finder.castView(view, R.id.record_complete_popup_date, "field 'mDateView'");
  }

  @Override
  public void unbind(T target) {
    target.mExerciseTypeView = null;
    target.mStartTimeView = null;
    target.mEndTimeView = null;
    target.mCalorieView = null;
    target.mDistanceView = null;
    target.mAvgSpeedView = null;
    target.mMaxSpeedView = null;
    target.mMaxAltitude = null;
    target.mMinAltitude = null;
    target.mMaxAltitudeUnit = null;
    target.mMinAltitudeUnit = null;
    target.mDistanceUnitView = null;
    target.mAvgSpeedUnitView = null;
    target.mMaxSpeedUnitView = null;
    target.mAvgSpeedTitleView = null;
    target.mMaxSpeedTitleView = null;
    target.mActiveViewLayout = null;
    target.mDurationView = null;
    target.mActiveTimeView = null;
    target.mDateView = null;
  }
}
