/*
 * Copies view references from an inflated layout into the package-visible fields of a
 * TrackListDetailView, and later clears them. bind walks one fixed list of layout ids. For each id
 * it finds the view in the source, casts it to the field's declared type and stores it. unbind
 * sets the very same fields back to null. The activity's onCreate calls ButterKnife.bind(this,
 * this) right after setContentView, so every field is usable from init onward. The two methods
 * keep no state of their own; the target instance holds everything.
 */
package com.lge.lifetracker.tracker;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lge.lifetracker.R;

/**
 * The bound on the type parameter lets the binder write the target's fields directly. Those fields
 * have no private modifier in the activity, which is what allows a class in the same package to
 * assign them. The type parameter also lets a subclass of the activity reuse this binder.
 */
public class TrackListDetailView$$ViewBinder<T extends com.lge.lifetracker.tracker.TrackListDetailView>
                                                                implements ButterKnife.ViewBinder<T> {
    /**
     * Thirty-one fields are filled in the order the activity declares them. Each id is required:
     * if the source has no view with that id, findRequiredView fails and binding stops there,
     * leaving later fields unset. Quoted text such as "field 'mSpeedTextView'" only names the
     * field in that failure message. In the call made by onCreate, source is the activity itself.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from the find step
        // to the cast step.
        View view;
        // The find step yields a plain View. The cast that follows is where a layout element of
        // the wrong widget type is reported, again naming the field.
        view = (View) finder.findRequiredView(source, R.id.detail_track_speed_num, "field 'mSpeedTextView'");
        target.mSpeedTextView = (TextView) finder.castView(view, R.id.detail_track_speed_num, "field 'mSpeedTextView'");
        view = (View) finder.findRequiredView(source, R.id.detail_track_speed_unit, "field 'mSpeedUnitTextView'");
        target.mSpeedUnitTextView = (TextView) finder.castView(view, R.id.detail_track_speed_unit, "field 'mSpeedUnitTextView'");
        view = (View) finder.findRequiredView(source, R.id.detail_track_speed_title, "field 'mSpeedLabelTitleView'");
        target.mSpeedLabelTitleView = (TextView) finder.castView(view, R.id.detail_track_speed_title, "field 'mSpeedLabelTitleView'");
        view = (View) finder.findRequiredView(source, R.id.detail_track_distance_num, "field 'mDistanceTextView'");
        target.mDistanceTextView = (TextView) finder.castView(view, R.id.detail_track_distance_num, "field 'mDistanceTextView'");
        view = (View) finder.findRequiredView(source, R.id.detail_track_distance_unit, "field 'mDistanceUnitTextView'");
        target.mDistanceUnitTextView = (TextView) finder.castView(view, R.id.detail_track_distance_unit, "field 'mDistanceUnitTextView'");
        view = (View) finder.findRequiredView(source, R.id.detail_track_kcal_num, "field 'mKcalTextView'");
        target.mKcalTextView = (TextView) finder.castView(view, R.id.detail_track_kcal_num, "field 'mKcalTextView'");
        view = (View) finder.findRequiredView(source, R.id.record_time_text, "field 'mRecordingTimeTextView'");
        target.mRecordingTimeTextView = (TextView) finder.castView(view, R.id.record_time_text, "field 'mRecordingTimeTextView'");
        // Both ImageViews bound here show the exercise type. setDetailView fills them through
        // TrackUtils.setTypeIcon, once with its last flag false and once with it true.
        view = (View) finder.findRequiredView(source, R.id.detail_track_type_icon, "field 'mTypeIcon'");
        target.mTypeIcon = (ImageView) finder.castView(view, R.id.detail_track_type_icon, "field 'mTypeIcon'");
        view = (View) finder.findRequiredView(source, R.id.exercise_type_image, "field 'mTypeDetailIcon'");
        target.mTypeDetailIcon = (ImageView) finder.castView(view, R.id.exercise_type_image, "field 'mTypeDetailIcon'");
        // up_screen and down_image become the buttons that the activity's shared click listener
        // uses to slide the counter panel up and down.
        view = (View) finder.findRequiredView(source, R.id.up_screen, "field 'mScreenUpBtn'");
        target.mScreenUpBtn = (ImageView) finder.castView(view, R.id.up_screen, "field 'mScreenUpBtn'");
        view = (View) finder.findRequiredView(source, R.id.down_image, "field 'mScreenDownBtn'");
        target.mScreenDownBtn = (ImageView) finder.castView(view, R.id.down_image, "field 'mScreenDownBtn'");
        // The counter-view fields run from here through the unit fields, and setDetailView sets
        // text on every one of them from the loaded track.
        view = (View) finder.findRequiredView(source, R.id.track_detail_date_counter_view, "field 'mCounterViewDateTextView'");
        target.mCounterViewDateTextView = (TextView) finder.castView(view, R.id.track_detail_date_counter_view, "field 'mCounterViewDateTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_duration_counter_view, "field 'mCounterViewDurationTextView'");
        target.mCounterViewDurationTextView = (TextView) finder.castView(view, R.id.track_detail_duration_counter_view, "field 'mCounterViewDurationTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_active_counter_view, "field 'mCounterViewActiveTextView'");
        target.mCounterViewActiveTextView = (TextView) finder.castView(view, R.id.track_detail_active_counter_view, "field 'mCounterViewActiveTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_calrories_counter_view, "field 'mCounterViewCaloriesTextView'");
        target.mCounterViewCaloriesTextView = (TextView) finder.castView(view, R.id.track_detail_calrories_counter_view, "field 'mCounterViewCaloriesTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_steps_counter_view, "field 'mCounterViewStepsTextView'");
        target.mCounterViewStepsTextView = (TextView) finder.castView(view, R.id.track_detail_steps_counter_view, "field 'mCounterViewStepsTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_distance_counter_view, "field 'mCounterViewDistanceTextView'");
        target.mCounterViewDistanceTextView = (TextView) finder.castView(view, R.id.track_detail_distance_counter_view, "field 'mCounterViewDistanceTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_avgspeed_counter_view, "field 'mCounterViewAvgSpeedTextView'");
        target.mCounterViewAvgSpeedTextView = (TextView) finder.castView(view, R.id.track_detail_avgspeed_counter_view, "field 'mCounterViewAvgSpeedTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_avgpace_counter_view, "field 'mCounterViewAvgPaceTextView'");
        target.mCounterViewAvgPaceTextView = (TextView) finder.castView(view, R.id.track_detail_avgpace_counter_view, "field 'mCounterViewAvgPaceTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_calrories_unit_counter_view, "field 'mCounterViewCaloriesUnitTextView'");
        target.mCounterViewCaloriesUnitTextView = (TextView) finder.castView(view, R.id.track_detail_calrories_unit_counter_view, "field 'mCounterViewCaloriesUnitTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_steps_unit_counter_view, "field 'mCounterViewStepsUnitTextView'");
        target.mCounterViewStepsUnitTextView = (TextView) finder.castView(view, R.id.track_detail_steps_unit_counter_view, "field 'mCounterViewStepsUnitTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_distance_unit_counter_view, "field 'mCounterViewDistanceUnitTextView'");
        target.mCounterViewDistanceUnitTextView = (TextView) finder.castView(view, R.id.track_detail_distance_unit_counter_view, "field 'mCounterViewDistanceUnitTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_avgspeed_unit_counter_view, "field 'mCounterViewAvgSpeedUnitTextView'");
        target.mCounterViewAvgSpeedUnitTextView = (TextView) finder.castView(view, R.id.track_detail_avgspeed_unit_counter_view, "field 'mCounterViewAvgSpeedUnitTextView'");
        view = (View) finder.findRequiredView(source, R.id.track_detail_avgpace_unit_counter_view, "field 'mCounterViewAvgPaceUnitTextView'");
        target.mCounterViewAvgPaceUnitTextView = (TextView) finder.castView(view, R.id.track_detail_avgpace_unit_counter_view, "field 'mCounterViewAvgPaceUnitTextView'");
        // setDetailView gives these three LinearLayouts content descriptions, so a screen reader
        // reads each value together with its spoken unit.
        view = (View) finder.findRequiredView(source, R.id.detail_track_kcal_layout, "field 'mKcalLayout'");
        target.mKcalLayout = (LinearLayout) finder.castView(view, R.id.detail_track_kcal_layout, "field 'mKcalLayout'");
        view = (View) finder.findRequiredView(source, R.id.detail_track_distance_layout, "field 'mDistanceLayout'");
        target.mDistanceLayout = (LinearLayout) finder.castView(view, R.id.detail_track_distance_layout, "field 'mDistanceLayout'");
        view = (View) finder.findRequiredView(source, R.id.detail_track_speed_layout, "field 'mSpeedLayout'");
        target.mSpeedLayout = (LinearLayout) finder.castView(view, R.id.detail_track_speed_layout, "field 'mSpeedLayout'");
        // The progress bar stays as laid out until drawRouteList hides it, which happens only once
        // the map is ready.
        view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
        // setDetailView shows or hides this layout depending on whether the track's average heart
        // rate is above zero.
        view = (View) finder.findRequiredView(source, R.id.heart_rate_layout, "field 'mHeartRateLayout'");
        target.mHeartRateLayout = (LinearLayout) finder.castView(view, R.id.heart_rate_layout, "field 'mHeartRateLayout'");
        view = (View) finder.findRequiredView(source, R.id.heart_rate_value, "field 'mHeartRateTextView'");
        target.mHeartRateTextView = (TextView) finder.castView(view, R.id.heart_rate_value, "field 'mHeartRateTextView'");
        // Bound last. setActionBarTitle hands it to setSupportActionBar, and onKeyUp toggles its
        // overflow menu.
        view = (View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    }

    /**
     * Releases only the references the target holds; the views themselves and any listeners set on
     * them are left untouched. After this call every bound field reads null, so activity code must
     * not use them afterwards.
     */
    @Override
    public void unbind(final T target) {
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
