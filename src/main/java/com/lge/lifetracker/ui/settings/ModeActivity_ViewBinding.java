/*
 * Finds ModeActivity's list and toolbar under the given root and stores them in its fields. The
 * window's decor view is the default root. unbind nulls both fields and throws if called twice.
 */
package com.lge.lifetracker.ui.settings;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class ModeActivity_ViewBinding implements Unbinder {
  private ModeActivity target;

  public ModeActivity_ViewBinding(ModeActivity target) {
    // ModeActivity calls setContentView before ButterKnife.bind, so the decor view already holds
    // the list and toolbar.
    this(target, target.getWindow().getDecorView());
  }

  public ModeActivity_ViewBinding(ModeActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", ListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mToolbar = null;
  }
}
