/*
 * Binds nineteen child views of a RecordTrackExerciseView layout to the view's fields through
 * ButterKnife and clears them again. bind resolves each resource id under source, casts the found
 * view to the field's declared type and stores it on target, and unbind later sets the same
 * nineteen fields back to null. The fields must be at least package-visible because they are
 * assigned directly, and bind must run before the view code reads any of them.
 */
package com.lge.lifetracker.tracker;

import android.view.View;

import butterknife.ButterKnife;

import com.lge.lifetracker.R;

/**
 * Typed on T rather than on RecordTrackExerciseView itself, so the binder also accepts any
 * subclass, whose inherited fields are filled the same way.
 */
public class RecordTrackExerciseView$$ViewBinder<T extends RecordTrackExerciseView> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any one of these ids makes
     * ButterKnife throw with the quoted field description. Fields assigned before the missing one
     * stay set on target, and the single local view is reused for each lookup.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.up_screen, "field 'mScreenUpButton'");
        // castView casts to the type of the assigned field, so if a field's declared type is
        // changed to one the layout's widget cannot be cast to, the failure comes here at bind
        // time and not later at first use.
        target.mScreenUpButton = finder.castView(view, R.id.up_screen, "field 'mScreenUpButton'");
        view = finder.findRequiredView(source, R.id.up_screen_cycle, "field 'mScreenUpButtonForCycle'");
        target.mScreenUpButtonForCycle = finder.castView(view, R.id.up_screen_cycle, "field 'mScreenUpButtonForCycle'");
        view = finder.findRequiredView(source, R.id.record_time_text, "field 'mTimeText'");
        target.mTimeText = finder.castView(view, R.id.record_time_text, "field 'mTimeText'");
        view = finder.findRequiredView(source, R.id.track_exercisetype_icon, "field 'mExerciseIcon'");
        target.mExerciseIcon = finder.castView(view, R.id.track_exercisetype_icon, "field 'mExerciseIcon'");
        view = finder.findRequiredView(source, R.id.record_time_text_cycle, "field 'mTimeTextCycle'");
        target.mTimeTextCycle = finder.castView(view, R.id.record_time_text_cycle, "field 'mTimeTextCycle'");
        view = finder.findRequiredView(source, R.id.record_auto_pause_text, "field 'mAutoPauseMapViewText'");
        target.mAutoPauseMapViewText = finder.castView(view, R.id.record_auto_pause_text, "field 'mAutoPauseMapViewText'");
        view = finder.findRequiredView(source, R.id.recording_time_with_text, "field 'mRecordingTimeWithTextLayout'");
        target.mRecordingTimeWithTextLayout = finder.castView(view, R.id.recording_time_with_text, "field 'mRecordingTimeWithTextLayout'");
        view = finder.findRequiredView(source, R.id.recording_time_without_text, "field 'mRecordingTimeWithoutTextLayout'");
        target.mRecordingTimeWithoutTextLayout = finder.castView(view, R.id.recording_time_without_text, "field 'mRecordingTimeWithoutTextLayout'");
        view = finder.findRequiredView(source, R.id.down_screen, "field 'mScreenDownButton'");
        target.mScreenDownButton = finder.castView(view, R.id.down_screen, "field 'mScreenDownButton'");
        view = finder.findRequiredView(source, R.id.record_time_text_counter_view, "field 'mTimeTextCounterView'");
        target.mTimeTextCounterView = finder.castView(view, R.id.record_time_text_counter_view, "field 'mTimeTextCounterView'");
        // Ids ending in _cycle feed the fields named ForAutoPause here and below, so ids and field
        // names do not line up word for word; keep each id with its field when editing the layout.
        view = finder.findRequiredView(source, R.id.record_time_text_counter_view_cycle, "field 'mTimeTextCounterViewForAutoPause'");
        target.mTimeTextCounterViewForAutoPause = finder.castView(view, R.id.record_time_text_counter_view_cycle, "field 'mTimeTextCounterViewForAutoPause'");
        view = finder.findRequiredView(source, R.id.track_exercisetype_icon_counter_view, "field 'mExerciseIconCounterView'");
        target.mExerciseIconCounterView = finder.castView(view, R.id.track_exercisetype_icon_counter_view, "field 'mExerciseIconCounterView'");
        view = finder.findRequiredView(source, R.id.track_exercise_type_icon_counter_view_cycle, "field 'mExerciseIconCounterViewForAutoPause'");
        target.mExerciseIconCounterViewForAutoPause = finder.castView(view, R.id.track_exercise_type_icon_counter_view_cycle, "field 'mExerciseIconCounterViewForAutoPause'");
        // Both counter layouts, the one for the cycle exercise type and the one for the others,
        // are required, so the layout must include both whatever the exercise type.
        view = finder.findRequiredView(source, R.id.counter_view_time_info_for_cycle_exercise_type, "field 'mCounterLayoutForAutoPause'");
        target.mCounterLayoutForAutoPause = finder.castView(view, R.id.counter_view_time_info_for_cycle_exercise_type, "field 'mCounterLayoutForAutoPause'");
        view = finder.findRequiredView(source, R.id.counter_view_time_info_for_other_exercise_type, "field 'mCounterLayout'");
        target.mCounterLayout = finder.castView(view, R.id.counter_view_time_info_for_other_exercise_type, "field 'mCounterLayout'");
        view = finder.findRequiredView(source, R.id.record_active_time_text_counter_view, "field 'mActiveTimeText'");
        target.mActiveTimeText = finder.castView(view, R.id.record_active_time_text_counter_view, "field 'mActiveTimeText'");
        view = finder.findRequiredView(source, R.id.track_counter_view_auto_paused, "field 'mAutoPauseCounterViewText'");
        target.mAutoPauseCounterViewText = finder.castView(view, R.id.track_counter_view_auto_paused, "field 'mAutoPauseCounterViewText'");
        view = finder.findRequiredView(source, R.id.heart_rate_value, "field 'mHeartRateTextView'");
        target.mHeartRateTextView = finder.castView(view, R.id.heart_rate_value, "field 'mHeartRateTextView'");
        view = finder.findRequiredView(source, R.id.heart_rate_layout, "field 'mHeartRateLayout'");
        target.mHeartRateLayout = finder.castView(view, R.id.heart_rate_layout, "field 'mHeartRateLayout'");
    }

    /**
     * Releases the references bind stored so the views can be collected while target lives on. It
     * touches exactly the nineteen fields that bind sets, so a field added to bind needs a
     * matching null here, and after this call every bound field reads null.
     */
    @Override
    public void unbind(T target) {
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
