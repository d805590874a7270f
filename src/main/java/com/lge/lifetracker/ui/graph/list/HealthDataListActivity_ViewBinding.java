/*
 * Binds the toolbar view with id tool_bar into the activity's mToolbar field, and clears it again
 * on unbind. When no source view is given, the window's decor view is searched.
 */
package com.lge.lifetracker.ui.graph.list;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class HealthDataListActivity_ViewBinding implements Unbinder {
  private HealthDataListActivity target;

  public HealthDataListActivity_ViewBinding(HealthDataListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthDataListActivity_ViewBinding(HealthDataListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HealthDataListActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
