/*
 * Assigns a SmartTipsStatisticalView's title, tip text, y-axis title, graph frame and disagree
 * button fields by id, and nulls all five in unbind. Each lookup throws if its id is missing from
 * source or the view is not of the requested class.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class SmartTipsStatisticalView_ViewBinding implements Unbinder {
  private SmartTipsStatisticalView target;

  public SmartTipsStatisticalView_ViewBinding(SmartTipsStatisticalView target) {
    this(target, target);
  }

  public SmartTipsStatisticalView_ViewBinding(SmartTipsStatisticalView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mYTitle = Utils.findRequiredViewAsType(source, R.id.goal_type, "field 'mYTitle'", TextView.class);
    target.mGraphFrame = Utils.findRequiredViewAsType(source, R.id.graph, "field 'mGraphFrame'", FrameLayout.class);
    target.mDisagreeView = Utils.findRequiredViewAsType(source, R.id.disagree_text, "field 'mDisagreeView'", Button.class);
  }

  @Override
  public void unbind() {
    SmartTipsStatisticalView target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTip = null;
    target.mYTitle = null;
    target.mGraphFrame = null;
    target.mDisagreeView = null;
  }
}
