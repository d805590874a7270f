/*
 * Binds the beginner default view's six fields by looking up each id in a source view and casting
 * it to the field's type, then clears them on unbind. The one-argument constructor uses the target
 * as its own source, which matches a view that inflates its layout into itself.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.circleui.DefaultCircle;

public class BeginnerDefaultExerciseView_ViewBinding implements Unbinder {
  private BeginnerDefaultExerciseView target;

  public BeginnerDefaultExerciseView_ViewBinding(BeginnerDefaultExerciseView target) {
    this(target, target);
  }

  public BeginnerDefaultExerciseView_ViewBinding(BeginnerDefaultExerciseView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, and puts
    // the quoted field name in the message, so layout ids and field types must stay in step.
    target.mDefaultCircle = Utils.findRequiredViewAsType(source, R.id.circle_default, "field 'mDefaultCircle'", DefaultCircle.class);
    target.mDefaultCurrentType = Utils.findRequiredViewAsType(source, R.id.default_current_type, "field 'mDefaultCurrentType'", ImageView.class);
    target.mDefaultTotalValue = Utils.findRequiredViewAsType(source, R.id.default_total_value, "field 'mDefaultTotalValue'", TextView.class);
    target.mWearableDevices = Utils.findRequiredViewAsType(source, R.id.wearable_devices, "field 'mWearableDevices'", LinearLayout.class);
    target.mWatchIcon = Utils.findRequiredViewAsType(source, R.id.watch_icon, "field 'mWatchIcon'", ImageView.class);
    target.mCircleTimeImage = Utils.findRequiredViewAsType(source, R.id.circle_timeline_image, "field 'mCircleTimeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BeginnerDefaultExerciseView target = this.target;
    // A second unbind fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDefaultCircle = null;
    target.mDefaultCurrentType = null;
    target.mDefaultTotalValue = null;
    target.mWearableDevices = null;
    target.mWatchIcon = null;
    target.mCircleTimeImage = null;
  }
}
