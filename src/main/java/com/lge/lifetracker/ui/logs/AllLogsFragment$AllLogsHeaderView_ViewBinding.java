/*
 * Finds three child views of a source view by id and stores them in the fields of an
 * AllLogsFragment.AllLogsHeaderView, and unbind sets those fields back to null. The lookups run in
 * the constructor, so the fields are filled as soon as the binding exists.
 */
package com.lge.lifetracker.ui.logs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class AllLogsFragment$AllLogsHeaderView_ViewBinding implements Unbinder {
  private AllLogsFragment.AllLogsHeaderView target;

  public AllLogsFragment$AllLogsHeaderView_ViewBinding(AllLogsFragment.AllLogsHeaderView target,
      View source) {
    this.target = target;

    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'totalLayout'", FrameLayout.class);
    target.profileModeImage = Utils.findRequiredViewAsType(source, R.id.profile_mode_image, "field 'profileModeImage'", ImageView.class);
    target.profileMode = Utils.findRequiredViewAsType(source, R.id.profile_mode_text, "field 'profileMode'", TextView.class);
  }

  @Override
  public void unbind() {
    AllLogsFragment.AllLogsHeaderView target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalLayout = null;
    target.profileModeImage = null;
    target.profileMode = null;
  }
}
