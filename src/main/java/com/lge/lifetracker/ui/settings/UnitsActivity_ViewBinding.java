/*
 * Fills UnitsActivity's list and toolbar fields by looking up the views with ids android.R.id.list
 * and R.id.tool_bar in a source view, and clears those fields again in unbind.
 */
package com.lge.lifetracker.ui.settings;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class UnitsActivity_ViewBinding implements Unbinder {
  private UnitsActivity target;

  public UnitsActivity_ViewBinding(UnitsActivity target) {
    // Uses the window's decor view as the source, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UnitsActivity_ViewBinding(UnitsActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    UnitsActivity target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mToolbar = null;
  }
}
