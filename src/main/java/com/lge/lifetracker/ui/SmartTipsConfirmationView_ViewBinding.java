/*
 * Fills the tip text, confirm label and disagree button fields of a SmartTipsConfirmationView by
 * id, and clears them again in unbind.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class SmartTipsConfirmationView_ViewBinding implements Unbinder {
  private SmartTipsConfirmationView target;

  public SmartTipsConfirmationView_ViewBinding(SmartTipsConfirmationView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested class,
   * so a layout change surfaces at bind time.
   */
  public SmartTipsConfirmationView_ViewBinding(SmartTipsConfirmationView target, View source) {
    this.target = target;

    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mTipConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mTipConfirm'", TextView.class);
    target.mDisagreeView = Utils.findRequiredViewAsType(source, R.id.disagree_text, "field 'mDisagreeView'", Button.class);
  }

  @Override
  public void unbind() {
    SmartTipsConfirmationView target = this.target;
    // The target is nulled before its fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
    target.mTipConfirm = null;
    target.mDisagreeView = null;
  }
}
