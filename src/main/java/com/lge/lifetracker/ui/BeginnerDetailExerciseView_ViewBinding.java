/*
 * Looks up the detail view's five bound fields by id in a source view, checks each type, and nulls
 * them on unbind. The target is cleared first, so a second unbind throws instead of repeating the
 * work.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.circleui.TypeCircle;

public class BeginnerDetailExerciseView_ViewBinding implements Unbinder {
  private BeginnerDetailExerciseView target;

  public BeginnerDetailExerciseView_ViewBinding(BeginnerDetailExerciseView target) {
    this(target, target);
  }

  public BeginnerDetailExerciseView_ViewBinding(BeginnerDetailExerciseView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another class, and
    // puts the quoted field name in the message.
    target.mTypeCircle = Utils.findRequiredViewAsType(source, R.id.circle_type, "field 'mTypeCircle'", TypeCircle.class);
    target.mTypeCurrentType = Utils.findRequiredViewAsType(source, R.id.type_current_type, "field 'mTypeCurrentType'", ImageView.class);
    target.mTypeTotalValue = Utils.findRequiredViewAsType(source, R.id.type_total_value, "field 'mTypeTotalValue'", TextView.class);
    target.mWearableDevices = Utils.findRequiredViewAsType(source, R.id.wearable_devices, "field 'mWearableDevices'", LinearLayout.class);
    target.mWatchIcon = Utils.findRequiredViewAsType(source, R.id.watch_icon, "field 'mWatchIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BeginnerDetailExerciseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeCircle = null;
    target.mTypeCurrentType = null;
    target.mTypeTotalValue = null;
    target.mWearableDevices = null;
    target.mWatchIcon = null;
  }
}
