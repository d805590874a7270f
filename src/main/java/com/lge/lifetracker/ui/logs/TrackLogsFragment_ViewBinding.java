/*
 * Binds the fragment's progress bar, empty-state text and sticky list by looking up each id in the
 * source view and casting it, then nulls all three in unbind. A second unbind throws
 * IllegalStateException.
 */
package com.lge.lifetracker.ui.logs;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.logs.sticky.StickyListHeadersListView;

public class TrackLogsFragment_ViewBinding implements Unbinder {
  private TrackLogsFragment target;

  public TrackLogsFragment_ViewBinding(TrackLogsFragment target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mNoLogsLayout = Utils.findRequiredViewAsType(source, R.id.no_logs, "field 'mNoLogsLayout'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    TrackLogsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mProgress = null;
    target.mNoLogsLayout = null;
    target.mListView = null;
  }
}
