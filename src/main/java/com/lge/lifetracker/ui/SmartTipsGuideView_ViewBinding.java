/*
 * Assigns a SmartTipsGuideView's tip text and disagree button fields by id, and nulls them in
 * unbind. Each lookup throws if its id is absent from source or has the wrong class.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class SmartTipsGuideView_ViewBinding implements Unbinder {
  private SmartTipsGuideView target;

  public SmartTipsGuideView_ViewBinding(SmartTipsGuideView target) {
    this(target, target);
  }

  public SmartTipsGuideView_ViewBinding(SmartTipsGuideView target, View source) {
    this.target = target;

    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mDisagreeView = Utils.findRequiredViewAsType(source, R.id.disagree_text, "field 'mDisagreeView'", Button.class);
  }

  @Override
  public void unbind() {
    SmartTipsGuideView target = this.target;
    // The target is cleared before its fields, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
    target.mDisagreeView = null;
  }
}
