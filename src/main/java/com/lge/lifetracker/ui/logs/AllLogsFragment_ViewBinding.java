/*
 * Binds the fragment's progress bar, empty-logs text and sticky-header list to its fields, and
 * nulls them on unbind. Each view is found by id within the fragment's root and must exist with
 * the stated type, or construction throws. unbind works once and throws if called again.
 */
package com.lge.lifetracker.ui.logs;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.logs.sticky.StickyListHeadersListView;

public class AllLogsFragment_ViewBinding implements Unbinder {
  private AllLogsFragment target;

  public AllLogsFragment_ViewBinding(AllLogsFragment target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mNoLogsLayout = Utils.findRequiredViewAsType(source, R.id.no_logs, "field 'mNoLogsLayout'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    AllLogsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mNoLogsLayout = null;
    target.mListView = null;
  }
}
