/*
 * Connects the view fields of AdvancedDefaultExerciseView to their layout children and later
 * clears them. The constructor finds each required child by id in the source view and assigns it
 * to the matching field. unbind releases the target and nulls every field, and it may run only
 * once; a second call throws IllegalStateException.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.circleui.AdvancedCircle;

public class AdvancedDefaultExerciseView_ViewBinding implements Unbinder {
  private AdvancedDefaultExerciseView target;

  public AdvancedDefaultExerciseView_ViewBinding(AdvancedDefaultExerciseView target) {
    // With one argument the view itself is the source searched for its children.
    this(target, target);
  }

  public AdvancedDefaultExerciseView_ViewBinding(AdvancedDefaultExerciseView target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing from the source or the view has a different
    // type; the quoted field name labels that failure.
    target.mAdvancedCircle = Utils.findRequiredViewAsType(source, R.id.circle_advance, "field 'mAdvancedCircle'", AdvancedCircle.class);
    target.mAdvanceCurrentType = Utils.findRequiredViewAsType(source, R.id.advance_current_type, "field 'mAdvanceCurrentType'", ImageView.class);
    target.mAdvanceTotalValue = Utils.findRequiredViewAsType(source, R.id.advance_total_value, "field 'mAdvanceTotalValue'", TextView.class);
    target.mWearableDevices = Utils.findRequiredViewAsType(source, R.id.wearable_devices, "field 'mWearableDevices'", LinearLayout.class);
    target.mWatchIcon = Utils.findRequiredViewAsType(source, R.id.watch_icon, "field 'mWatchIcon'", ImageView.class);
    target.mCircleTimeImage = Utils.findRequiredViewAsType(source, R.id.circle_timeline_image, "field 'mCircleTimeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdvancedDefaultExerciseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the check above.
    this.target = null;

    target.mAdvancedCircle = null;
    target.mAdvanceCurrentType = null;
    target.mAdvanceTotalValue = null;
    target.mWearableDevices = null;
    target.mWatchIcon = null;
    target.mCircleTimeImage = null;
  }
}
