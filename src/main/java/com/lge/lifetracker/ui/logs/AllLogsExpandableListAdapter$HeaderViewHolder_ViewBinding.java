/*
 * Wires a month header's month and exercise-total text views into a HeaderViewHolder and clears
 * both on unbind. A missing or wrongly typed view makes the constructor fail; after the first
 * unbind the target is null and further calls throw.
 */
package com.lge.lifetracker.ui.logs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class AllLogsExpandableListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private AllLogsExpandableListAdapter.HeaderViewHolder target;

  public AllLogsExpandableListAdapter$HeaderViewHolder_ViewBinding(AllLogsExpandableListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    // Same id as the child row's exercise view; the lookup only searches under this header's root.
    target.exercise = Utils.findRequiredViewAsType(source, R.id.exercise, "field 'exercise'", TextView.class);
  }

  @Override
  public void unbind() {
    AllLogsExpandableListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.month = null;
    target.exercise = null;
  }
}
