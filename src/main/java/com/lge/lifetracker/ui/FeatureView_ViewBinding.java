/*
 * Connects a FeatureView's fields to the views inside it and later disconnects them. The
 * constructor looks up each child by id and assigns it, and unbind clears every field once. The
 * target field also serves as the guard that detects a second unbind.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class FeatureView_ViewBinding implements Unbinder {
  private FeatureView target;

  public FeatureView_ViewBinding(FeatureView target) {
    // The view is its own search root, so every id is looked up within the FeatureView's own
    // hierarchy.
    this(target, target);
  }

  public FeatureView_ViewBinding(FeatureView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type. The quoted text
    // names the field in that error.
    target.mView = Utils.findRequiredViewAsType(source, R.id.feature_item, "field 'mView'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.feature_item_title, "field 'mTitle'", TextView.class);
    target.mValueLayout = Utils.findRequiredViewAsType(source, R.id.feature_item_value_layout, "field 'mValueLayout'", LinearLayout.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.feature_item_value, "field 'mValue'", TextView.class);
    target.mSubValueLayout = Utils.findRequiredViewAsType(source, R.id.feature_item_sub_value_layout, "field 'mSubValueLayout'", LinearLayout.class);
    target.mSubValue = Utils.findRequiredViewAsType(source, R.id.feature_item_sub_value, "field 'mSubValue'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.feature_item_image, "field 'mImage'", ImageView.class);
    target.mSmallImage = Utils.findRequiredViewAsType(source, R.id.feature_item_small_image, "field 'mSmallImage'", ImageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.feature_item_checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FeatureView target = this.target;
    // Because target is cleared first, a second unbind call fails here instead of running again on
    // the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mTitle = null;
    target.mValueLayout = null;
    target.mValue = null;
    target.mSubValueLayout = null;
    target.mSubValue = null;
    target.mImage = null;
    target.mSmallImage = null;
    target.mCheckBox = null;
  }
}
