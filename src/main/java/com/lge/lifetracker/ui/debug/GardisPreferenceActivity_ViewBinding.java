/*
 * Binds the activity's mToolbar field to the tool_bar view, searched from the window's decor view
 * unless a source view is given. unbind clears the field and the stored target; a second unbind
 * throws IllegalStateException.
 */
package com.lge.lifetracker.ui.debug;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class GardisPreferenceActivity_ViewBinding implements Unbinder {
  private GardisPreferenceActivity target;

  public GardisPreferenceActivity_ViewBinding(GardisPreferenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GardisPreferenceActivity_ViewBinding(GardisPreferenceActivity target, View source) {
    this.target = target;

    // Throws if no Toolbar with id tool_bar is found under source.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GardisPreferenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
