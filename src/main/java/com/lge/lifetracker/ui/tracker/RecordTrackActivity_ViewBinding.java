/*
 * Looks up the recording screen's views by id, writes them into the activity's fields, and clears
 * those fields on unbind. The one-argument constructor searches the activity's whole window; the
 * two-argument one searches a given root view. The instance keeps the target until unbind. unbind
 * may run only once: a second call throws, because target is then null.
 */
package com.lge.lifetracker.ui.tracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

/**
 * Binds the recording controls and the toolbar of RecordTrackActivity; unbind clears them.
 */
public class RecordTrackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RecordTrackActivity target;

  public RecordTrackActivity_ViewBinding(RecordTrackActivity target) {
    // The decor view is the window's root, so every id in the content layout and the toolbar can
    // be reached from it.
    this(target, target.getWindow().getDecorView());
  }

  public RecordTrackActivity_ViewBinding(RecordTrackActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is of another class. A layout change therefore shows up at bind time, not later as a
    // null field.
    target.mStartButton = Utils.findRequiredViewAsType(source, R.id.tracker_button_start, "field 'mStartButton'", LinearLayout.class);
    target.mOthersButton = Utils.findRequiredViewAsType(source, R.id.tracker_button_others, "field 'mOthersButton'", LinearLayout.class);
    target.mPauseButton = Utils.findRequiredViewAsType(source, R.id.tracker_button_pause, "field 'mPauseButton'", LinearLayout.class);
    target.mResumeButton = Utils.findRequiredViewAsType(source, R.id.tracker_button_resume, "field 'mResumeButton'", LinearLayout.class);
    target.mStopButton = Utils.findRequiredViewAsType(source, R.id.tracker_button_stop, "field 'mStopButton'", LinearLayout.class);
    target.mScreenUpButton = Utils.findRequiredViewAsType(source, R.id.up_screen, "field 'mScreenUpButton'", ImageView.class);
    target.mScreenDownButton = Utils.findRequiredViewAsType(source, R.id.down_screen, "field 'mScreenDownButton'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RecordTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches a second call.
    this.target = null;

    // Dropping these references lets the views be freed along with the destroyed activity's
    // layout.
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
