/*
 * Binds the unit choice screen's list and toolbar into UnitUpdateActivity's fields. When only the
 * activity is given, it looks them up under the window's decor view. The list uses the platform id
 * android.R.id.list. Both lookups throw if the view is absent or of the wrong class. unbind nulls
 * target first, so a repeated call throws IllegalStateException, and then it clears both fields.
 */
package com.lge.lifetracker.ui.settings;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class UnitUpdateActivity_ViewBinding implements Unbinder {
  private UnitUpdateActivity target;

  @UiThread
  public UnitUpdateActivity_ViewBinding(UnitUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitUpdateActivity_ViewBinding(UnitUpdateActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mToolbar = null;
  }
}
