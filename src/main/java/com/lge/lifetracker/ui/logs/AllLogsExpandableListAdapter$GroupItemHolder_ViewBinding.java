/*
 * Attaches a day row's date and percent labels and its two progress bars to a GroupItemHolder,
 * then releases them on unbind. Each lookup is by id under the row root and fails if the view is
 * missing or not of the expected class; unbind works once.
 */
package com.lge.lifetracker.ui.logs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class AllLogsExpandableListAdapter$GroupItemHolder_ViewBinding implements Unbinder {
  private AllLogsExpandableListAdapter.GroupItemHolder target;

  public AllLogsExpandableListAdapter$GroupItemHolder_ViewBinding(AllLogsExpandableListAdapter.GroupItemHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
    // MultiActivityBar and SingleActivityBar resolve from this same package, so they need no
    // import.
    target.multiProgress = Utils.findRequiredViewAsType(source, R.id.multi_progress, "field 'multiProgress'", MultiActivityBar.class);
    target.singleProgress = Utils.findRequiredViewAsType(source, R.id.single_progress, "field 'singleProgress'", SingleActivityBar.class);
  }

  @Override
  public void unbind() {
    AllLogsExpandableListAdapter.GroupItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.percent = null;
    target.multiProgress = null;
    target.singleProgress = null;
  }
}
