/*
 * Wires the activity's layout views into its fields. bind finds each view by resource id through
 * the Finder and casts it to the field's type. unbind sets the same eight fields back to null so
 * the activity no longer holds the views. bind has to run after the layout is set, because
 * ButterKnife's findRequiredView throws when an id is absent. The quoted field name is the label
 * that the error names.
 */
package com.lge.lifetracker.tracker;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lge.lifetracker.R;

public class RecordTrackActivity$$ViewBinder<T extends com.lge.lifetracker.tracker.RecordTrackActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two calls: findRequiredView fails on a missing id, and castView then fails
     * if the view is not the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tracker_button_start, "field 'mStartButton'");
        target.mStartButton = finder.castView(view, R.id.tracker_button_start, "field 'mStartButton'");
        view = finder.findRequiredView(source, R.id.tracker_button_others, "field 'mOthersButton'");
        target.mOthersButton = finder.castView(view, R.id.tracker_button_others, "field 'mOthersButton'");
        view = finder.findRequiredView(source, R.id.tracker_button_pause, "field 'mPauseButton'");
        target.mPauseButton = finder.castView(view, R.id.tracker_button_pause, "field 'mPauseButton'");
        view = finder.findRequiredView(source, R.id.tracker_button_resume, "field 'mResumeButton'");
        target.mResumeButton = finder.castView(view, R.id.tracker_button_resume, "field 'mResumeButton'");
        view = finder.findRequiredView(source, R.id.tracker_button_stop, "field 'mStopButton'");
        target.mStopButton = finder.castView(view, R.id.tracker_button_stop, "field 'mStopButton'");
        view = finder.findRequiredView(source, R.id.up_screen, "field 'mScreenUpButton'");
        target.mScreenUpButton = finder.castView(view, R.id.up_screen, "field 'mScreenUpButton'");
        view = finder.findRequiredView(source, R.id.down_screen, "field 'mScreenDownButton'");
        target.mScreenDownButton = finder.castView(view, R.id.down_screen, "field 'mScreenDownButton'");
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    }

    /**
     * Clears exactly the fields that bind assigned, so the views can be released while the
     * activity object lives on.
     */
    @Override public void unbind(T target) {
        target.mStartButton = null;
        target.mOthersButton = null;
        target.mPauseButton = null;
        target.mResumeButton = null;
        target.mStopButton = null;
        target.mScreenUpButton = null;
        target.mScreenDownButton = null;
        target.mToolbar = null;
    }
}
