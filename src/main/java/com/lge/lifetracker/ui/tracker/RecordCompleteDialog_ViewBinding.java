/*
 * Connects the summary dialog's annotated view fields to views in an inflated layout. The
 * constructor finds each required id in the source view and casts it to the field's type; a
 * missing or mistyped view makes findRequiredViewAsType throw. unbind() nulls every field and
 * drops the target, so each binding can be released only once.
 */
package com.lge.lifetracker.ui.tracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class RecordCompleteDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind, which is how unbind detects a repeated call.
   */
  private RecordCompleteDialog target;

  /**
   * Runs when the dialog calls ButterKnife.bind, so source must be the inflated dialog layout that
   * contains all of these ids.
   */
  public RecordCompleteDialog_ViewBinding(RecordCompleteDialog target, View source) {
    this.target = target;

    // The description string names the field in any error message thrown when the id is absent or
    // has the wrong type.
    target.mExerciseTypeView = Utils.findRequiredViewAsType(source, R.id.record_complete_exercise_type, "field 'mExerciseTypeView'", ImageView.class);
    target.mStartTimeView = Utils.findRequiredViewAsType(source, R.id.record_complete_start_time, "field 'mStartTimeView'", TextView.class);
    target.mEndTimeView = Utils.findRequiredViewAsType(source, R.id.record_complete_end_time, "field 'mEndTimeView'", TextView.class);
    target.mCalorieView = Utils.findRequiredViewAsType(source, R.id.record_complete_calorie, "field 'mCalorieView'", TextView.class);
    target.mDistanceView = Utils.findRequiredViewAsType(source, R.id.record_complete_distance, "field 'mDistanceView'", TextView.class);
    target.mAvgSpeedView = Utils.findRequiredViewAsType(source, R.id.record_complete_avg_speed, "field 'mAvgSpeedView'", TextView.class);
    target.mMaxSpeedView = Utils.findRequiredViewAsType(source, R.id.record_complete_max_speed, "field 'mMaxSpeedView'", TextView.class);
    target.mMaxAltitude = Utils.findRequiredViewAsType(source, R.id.record_complete_max_altitude, "field 'mMaxAltitude'", TextView.class);
    target.mMinAltitude = Utils.findRequiredViewAsType(source, R.id.record_complete_min_altitude, "field 'mMinAltitude'", TextView.class);
    target.mMaxAltitudeUnit = Utils.findRequiredViewAsType(source, R.id.record_complete_max_altitude_unit, "field 'mMaxAltitudeUnit'", TextView.class);
    target.mMinAltitudeUnit = Utils.findRequiredViewAsType(source, R.id.record_complete_min_altitude_unit, "field 'mMinAltitudeUnit'", TextView.class);
    target.mDistanceUnitView = Utils.findRequiredViewAsType(source, R.id.record_complete_distance_unit, "field 'mDistanceUnitView'", TextView.class);
    target.mAvgSpeedUnitView = Utils.findRequiredViewAsType(source, R.id.record_complete_avg_speed_unit, "field 'mAvgSpeedUnitView'", TextView.class);
    target.mMaxSpeedUnitView = Utils.findRequiredViewAsType(source, R.id.record_complete_max_speed_unit, "field 'mMaxSpeedUnitView'", TextView.class);
    target.mAvgSpeedTitleView = Utils.findRequiredViewAsType(source, R.id.record_complete_avg_speed_title, "field 'mAvgSpeedTitleView'", TextView.class);
    target.mMaxSpeedTitleView = Utils.findRequiredViewAsType(source, R.id.record_complete_max_speed_title, "field 'mMaxSpeedTitleView'", TextView.class);
    target.mActiveViewLayout = Utils.findRequiredViewAsType(source, R.id.active_time_layout, "field 'mActiveViewLayout'", LinearLayout.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.record_complete_duration, "field 'mDurationView'", TextView.class);
    // This field is always bound here, even when initView later hides its row for exercise types
    // without auto-pause.
    target.mActiveTimeView = Utils.findRequiredViewAsType(source, R.id.record_complete_active, "field 'mActiveTimeView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.record_complete_popup_date, "field 'mDateView'", TextView.class);
  }

  /**
   * Releases view references so the dialog no longer holds its layout.
   */
  @Override
  public void unbind() {
    RecordCompleteDialog target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails fast.
    this.target = null;

    // Every field assigned in the constructor is reset here, keeping the two lists in step.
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
