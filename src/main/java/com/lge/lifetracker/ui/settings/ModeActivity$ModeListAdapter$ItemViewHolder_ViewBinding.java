/*
 * Fills the three view fields of a mode list row's holder from the row view and nulls them on
 * unbind; a second unbind throws. There is no window-based constructor, so a row view must always
 * be passed in.
 */
package com.lge.lifetracker.ui.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class ModeActivity$ModeListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ModeActivity.ModeListAdapter.ItemViewHolder target;

  /**
   * Each lookup throws when the row layout lacks the id or holds another widget type there.
   */
  public ModeActivity$ModeListAdapter$ItemViewHolder_ViewBinding(ModeActivity.ModeListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mode = Utils.findRequiredViewAsType(source, R.id.mode_type, "field 'mode'", TextView.class);
    target.modeDescription = Utils.findRequiredViewAsType(source, R.id.mode_description, "field 'modeDescription'", TextView.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.mode_radio, "field 'radio'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ModeActivity.ModeListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mode = null;
    target.modeDescription = null;
    target.radio = null;
  }
}
