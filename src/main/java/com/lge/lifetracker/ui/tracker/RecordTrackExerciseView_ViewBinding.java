/*
 * Binds nineteen view fields of a RecordTrackExerciseView to views found by resource id under a
 * source view, and releases them again through butterknife's Unbinder contract. The constructor
 * does every lookup at once, so it can only be called once the source hierarchy contains all the
 * listed ids. unbind() is the matching teardown: it nulls the same fields and forgets the target,
 * and a second call throws.
 */
package com.lge.lifetracker.ui.tracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class RecordTrackExerciseView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled; set to null by unbind so that a repeated unbind can be
   * detected.
   */
  private RecordTrackExerciseView target;

  /**
   * Every id below must be present under source with a compatible view type, otherwise
   * construction fails before the remaining fields are assigned.
   */
  public RecordTrackExerciseView_ViewBinding(RecordTrackExerciseView target, View source) {
    this.target = target;

    // Each lookup passes a field description that butterknife puts into the exception message when
    // the id is missing or the view has another type. Field names here must match the fields
    // declared on RecordTrackExerciseView.
    target.mScreenUpButton = Utils.findRequiredViewAsType(source, R.id.up_screen, "field 'mScreenUpButton'", ImageView.class);
    target.mScreenUpButtonForCycle = Utils.findRequiredViewAsType(source, R.id.up_screen_cycle, "field 'mScreenUpButtonForCycle'", ImageView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.record_time_text, "field 'mTimeText'", TextView.class);
    target.mExerciseIcon = Utils.findRequiredViewAsType(source, R.id.track_exercisetype_icon, "field 'mExerciseIcon'", ImageView.class);
    target.mTimeTextCycle = Utils.findRequiredViewAsType(source, R.id.record_time_text_cycle, "field 'mTimeTextCycle'", TextView.class);
    target.mAutoPauseMapViewText = Utils.findRequiredViewAsType(source, R.id.record_auto_pause_text, "field 'mAutoPauseMapViewText'", TextView.class);
    target.mRecordingTimeWithTextLayout = Utils.findRequiredViewAsType(source, R.id.recording_time_with_text, "field 'mRecordingTimeWithTextLayout'", RelativeLayout.class);
    target.mRecordingTimeWithoutTextLayout = Utils.findRequiredViewAsType(source, R.id.recording_time_without_text, "field 'mRecordingTimeWithoutTextLayout'", RelativeLayout.class);
    target.mScreenDownButton = Utils.findRequiredViewAsType(source, R.id.down_screen, "field 'mScreenDownButton'", ImageView.class);
    target.mTimeTextCounterView = Utils.findRequiredViewAsType(source, R.id.record_time_text_counter_view, "field 'mTimeTextCounterView'", TextView.class);
    target.mTimeTextCounterViewForAutoPause = Utils.findRequiredViewAsType(source, R.id.record_time_text_counter_view_cycle, "field 'mTimeTextCounterViewForAutoPause'", TextView.class);
    target.mExerciseIconCounterView = Utils.findRequiredViewAsType(source, R.id.track_exercisetype_icon_counter_view, "field 'mExerciseIconCounterView'", ImageView.class);
    target.mExerciseIconCounterViewForAutoPause = Utils.findRequiredViewAsType(source, R.id.track_exercise_type_icon_counter_view_cycle, "field 'mExerciseIconCounterViewForAutoPause'", ImageView.class);
    target.mCounterLayoutForAutoPause = Utils.findRequiredViewAsType(source, R.id.counter_view_time_info_for_cycle_exercise_type, "field 'mCounterLayoutForAutoPause'", LinearLayout.class);
    target.mCounterLayout = Utils.findRequiredViewAsType(source, R.id.counter_view_time_info_for_other_exercise_type, "field 'mCounterLayout'", LinearLayout.class);
    target.mActiveTimeText = Utils.findRequiredViewAsType(source, R.id.record_active_time_text_counter_view, "field 'mActiveTimeText'", TextView.class);
    target.mAutoPauseCounterViewText = Utils.findRequiredViewAsType(source, R.id.track_counter_view_auto_paused, "field 'mAutoPauseCounterViewText'", TextView.class);
    target.mHeartRateTextView = Utils.findRequiredViewAsType(source, R.id.heart_rate_value, "field 'mHeartRateTextView'", TextView.class);
    target.mHeartRateLayout = Utils.findRequiredViewAsType(source, R.id.heart_rate_layout, "field 'mHeartRateLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken so the fields can still be cleared after this.target is nulled.
    RecordTrackExerciseView target = this.target;
    // Guards against a double unbind; the first call leaves target null, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the target's references to the views, so it no longer holds
    // the old hierarchy after unbinding.
    target.mScreenUpButton = null;
    target.mScreenUpButtonForCycle = null;
    target.mTimeText = null;
    target.mExerciseIcon = null;
    target.mTimeTextCycle = null;
    target.mAutoPauseMapViewText = null;
    target.mRecordingTimeWithTextLayout = null;
    target.mRecordingTimeWithoutTextLayout = null;
    target.mScreenDownButton = null;
    target.mTimeTextCounterView = null;
    target.mTimeTextCounterViewForAutoPause = null;
    target.mExerciseIconCounterView = null;
    target.mExerciseIconCounterViewForAutoPause = null;
    target.mCounterLayoutForAutoPause = null;
    target.mCounterLayout = null;
    target.mActiveTimeText = null;
    target.mAutoPauseCounterViewText = null;
    target.mHeartRateTextView = null;
    target.mHeartRateLayout = null;
  }
}
