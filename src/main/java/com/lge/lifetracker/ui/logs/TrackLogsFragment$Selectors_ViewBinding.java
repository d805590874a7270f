/*
 * Binds the view fields of a Selectors holder by looking up each required id in the inflated
 * source view and casting it to the field's type, then nulls those fields again in unbind. A
 * binding can be unbound only once; a second call throws IllegalStateException.
 */
package com.lge.lifetracker.ui.logs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class TrackLogsFragment$Selectors_ViewBinding implements Unbinder {
  private TrackLogsFragment.Selectors target;

  public TrackLogsFragment$Selectors_ViewBinding(TrackLogsFragment.Selectors target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error message.
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.type_select_layout, "field 'totalLayout'", LinearLayout.class);
    target.allSelector = Utils.findRequiredViewAsType(source, R.id.all_selector, "field 'allSelector'", CheckBox.class);
    target.walkingSelector = Utils.findRequiredViewAsType(source, R.id.walking_selector, "field 'walkingSelector'", CheckBox.class);
    target.runningSelector = Utils.findRequiredViewAsType(source, R.id.running_selector, "field 'runningSelector'", CheckBox.class);
    target.cyclingSelector = Utils.findRequiredViewAsType(source, R.id.cycling_selector, "field 'cyclingSelector'", CheckBox.class);
    target.hikingSelector = Utils.findRequiredViewAsType(source, R.id.hiking_selector, "field 'hikingSelector'", CheckBox.class);
    target.inlineSelector = Utils.findRequiredViewAsType(source, R.id.inline_selector, "field 'inlineSelector'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TrackLogsFragment.Selectors target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a repeated unbind fails at the null check above rather than
    // running again.
    this.target = null;

    target.totalLayout = null;
    target.allSelector = null;
    target.walkingSelector = null;
    target.runningSelector = null;
    target.cyclingSelector = null;
    target.hikingSelector = null;
    target.inlineSelector = null;
  }
}
