/*
 * Binds the button field of a MemoryFullDialogActivity from its layout and clears it in unbind.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class MemoryFullDialogActivity_ViewBinding implements Unbinder {
  private MemoryFullDialogActivity target;

  public MemoryFullDialogActivity_ViewBinding(MemoryFullDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemoryFullDialogActivity_ViewBinding(MemoryFullDialogActivity target, View source) {
    this.target = target;

    // Throws when the layout has no button with this id.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.memory_full_button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    MemoryFullDialogActivity target = this.target;
    // A second unbind finds target already null and throws, so binding and unbinding must be
    // paired one to one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
  }
}
