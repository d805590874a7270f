/*
 * Generated ButterKnife binding that connects thirty-one view fields of TrackListDetailView to
 * views in a layout and later releases them. The constructors look up each view by ID under a
 * source view, check its type and assign it to the target's field. unbind() then nulls the same
 * fields and the stored target. Construction must come before unbind(), and unbind() may succeed
 * only once per binding.
 */
package com.lge.lifetracker.ui.tracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

/**
 * As an Unbinder, this object can be held by its owner, which calls unbind() when the views should
 * be released.
 */
public class TrackListDetailView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks the binding as cleared.
   */
  private TrackListDetailView target;

  /**
   * Searches from the target's window decor view, so the target's content must already be set on
   * its window before this runs.
   */
  public TrackListDetailView_ViewBinding(TrackListDetailView target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field when the ID is missing or the view is not
   * of the given class. A layout change therefore shows up here rather than as a null field later.
   */
  public TrackListDetailView_ViewBinding(TrackListDetailView target, View source) {
    this.target = target;

    // The quoted string is only the field description used in that failure message.
    target.mSpeedTextView = Utils.findRequiredViewAsType(source, R.id.detail_track_speed_num, "field 'mSpeedTextView'", TextView.class);
    target.mSpeedUnitTextView = Utils.findRequiredViewAsType(source, R.id.detail_track_speed_unit, "field 'mSpeedUnitTextView'", TextView.class);
    target.mSpeedLabelTitleView = Utils.findRequiredViewAsType(source, R.id.detail_track_speed_title, "field 'mSpeedLabelTitleView'", TextView.class);
    target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.detail_track_distance_num, "field 'mDistanceTextView'", TextView.class);
    target.mDistanceUnitTextView = Utils.findRequiredViewAsType(source, R.id.detail_track_distance_unit, "field 'mDistanceUnitTextView'", TextView.class);
    target.mKcalTextView = Utils.findRequiredViewAsType(source, R.id.detail_track_kcal_num, "field 'mKcalTextView'", TextView.class);
    target.mRecordingTimeTextView = Utils.findRequiredViewAsType(source, R.id.record_time_text, "field 'mRecordingTimeTextView'", TextView.class);
    target.mTypeIcon = Utils.findRequiredViewAsType(source, R.id.detail_track_type_icon, "field 'mTypeIcon'", ImageView.class);
    target.mTypeDetailIcon = Utils.findRequiredViewAsType(source, R.id.exercise_type_image, "field 'mTypeDetailIcon'", ImageView.class);
    target.mScreenUpBtn = Utils.findRequiredViewAsType(source, R.id.up_screen, "field 'mScreenUpBtn'", ImageView.class);
    target.mScreenDownBtn = Utils.findRequiredViewAsType(source, R.id.down_image, "field 'mScreenDownBtn'", ImageView.class);
    // Among the counter-view fields, date, duration and active get only a text view. Calories,
    // steps, distance, average speed and average pace each also get a separate unit view below.
    target.mCounterViewDateTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_date_counter_view, "field 'mCounterViewDateTextView'", TextView.class);
    target.mCounterViewDurationTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_duration_counter_view, "field 'mCounterViewDurationTextView'", TextView.class);
    target.mCounterViewActiveTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_active_counter_view, "field 'mCounterViewActiveTextView'", TextView.class);
    target.mCounterViewCaloriesTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_calrories_counter_view, "field 'mCounterViewCaloriesTextView'", TextView.class);
    target.mCounterViewStepsTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_steps_counter_view, "field 'mCounterViewStepsTextView'", TextView.class);
    target.mCounterViewDistanceTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_distance_counter_view, "field 'mCounterViewDistanceTextView'", TextView.class);
    target.mCounterViewAvgSpeedTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_avgspeed_counter_view, "field 'mCounterViewAvgSpeedTextView'", TextView.class);
    target.mCounterViewAvgPaceTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_avgpace_counter_view, "field 'mCounterViewAvgPaceTextView'", TextView.class);
    target.mCounterViewCaloriesUnitTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_calrories_unit_counter_view, "field 'mCounterViewCaloriesUnitTextView'", TextView.class);
    target.mCounterViewStepsUnitTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_steps_unit_counter_view, "field 'mCounterViewStepsUnitTextView'", TextView.class);
    target.mCounterViewDistanceUnitTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_distance_unit_counter_view, "field 'mCounterViewDistanceUnitTextView'", TextView.class);
    target.mCounterViewAvgSpeedUnitTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_avgspeed_unit_counter_view, "field 'mCounterViewAvgSpeedUnitTextView'", TextView.class);
    target.mCounterViewAvgPaceUnitTextView = Utils.findRequiredViewAsType(source, R.id.track_detail_avgpace_unit_counter_view, "field 'mCounterViewAvgPaceUnitTextView'", TextView.class);
    // These containers are bound as LinearLayout, so the layout must declare these IDs with that
    // class.
    target.mKcalLayout = Utils.findRequiredViewAsType(source, R.id.detail_track_kcal_layout, "field 'mKcalLayout'", LinearLayout.class);
    target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.detail_track_distance_layout, "field 'mDistanceLayout'", LinearLayout.class);
    target.mSpeedLayout = Utils.findRequiredViewAsType(source, R.id.detail_track_speed_layout, "field 'mSpeedLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mHeartRateLayout = Utils.findRequiredViewAsType(source, R.id.heart_rate_layout, "field 'mHeartRateLayout'", LinearLayout.class);
    target.mHeartRateTextView = Utils.findRequiredViewAsType(source, R.id.heart_rate_value, "field 'mHeartRateTextView'", TextView.class);
    // Toolbar is the AndroidX appcompat class, matching the import.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  /**
   * Nulls every field bound in the constructor so the target no longer holds references into the
   * view hierarchy.
   */
  @Override
  public void unbind() {
    TrackListDetailView target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later unbind() fails at the check above.
    this.target = null;

    target.mSpeedTextView = null;
    target.mSpeedUnitTextView = null;
    target.mSpeedLabelTitleView = null;
    target.mDistanceTextView = null;
    target.mDistanceUnitTextView = null;
    target.mKcalTextView = null;
    target.mRecordingTimeTextView = null;
    target.mTypeIcon = null;
    target.mTypeDetailIcon = null;
    target.mScreenUpBtn = null;
    target.mScreenDownBtn = null;
    target.mCounterViewDateTextView = null;
    target.mCounterViewDurationTextView = null;
    target.mCounterViewActiveTextView = null;
    target.mCounterViewCaloriesTextView = null;
    target.mCounterViewStepsTextView = null;
    target.mCounterViewDistanceTextView = null;
    target.mCounterViewAvgSpeedTextView = null;
    target.mCounterViewAvgPaceTextView = null;
    target.mCounterViewCaloriesUnitTextView = null;
    target.mCounterViewStepsUnitTextView = null;
    target.mCounterViewDistanceUnitTextView = null;
    target.mCounterViewAvgSpeedUnitTextView = null;
    target.mCounterViewAvgPaceUnitTextView = null;
    target.mKcalLayout = null;
    target.mDistanceLayout = null;
    target.mSpeedLayout = null;
    target.mProgressBar = null;
    target.mHeartRateLayout = null;
    target.mHeartRateTextView = null;
    target.mToolbar = null;
  }
}
