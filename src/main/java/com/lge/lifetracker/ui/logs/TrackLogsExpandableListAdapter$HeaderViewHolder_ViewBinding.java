/*
 * Fills the month and exercise text views of a header holder from an inflated view, and unbind
 * clears them once more.
 */
package com.lge.lifetracker.ui.logs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class TrackLogsExpandableListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TrackLogsExpandableListAdapter.HeaderViewHolder target;

  public TrackLogsExpandableListAdapter$HeaderViewHolder_ViewBinding(
      TrackLogsExpandableListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView.
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    target.exercise = Utils.findRequiredViewAsType(source, R.id.exercise, "field 'exercise'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackLogsExpandableListAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.month = null;
    target.exercise = null;
  }
}
