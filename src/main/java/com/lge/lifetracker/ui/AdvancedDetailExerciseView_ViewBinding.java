/*
 * Connects the three views of AdvancedDetailExerciseView by required id lookups in the source
 * view, and unbind clears them. A second unbind throws IllegalStateException, because the first
 * one nulls the target.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class AdvancedDetailExerciseView_ViewBinding implements Unbinder {
  private AdvancedDetailExerciseView target;

  public AdvancedDetailExerciseView_ViewBinding(AdvancedDetailExerciseView target) {
    // When no separate source is given, the view searches itself.
    this(target, target);
  }

  public AdvancedDetailExerciseView_ViewBinding(AdvancedDetailExerciseView target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source or the found view has another type.
    target.mExerciseGraph = Utils.findRequiredViewAsType(source, R.id.exercise_graph_layout, "field 'mExerciseGraph'", FrameLayout.class);
    target.mYTitle = Utils.findRequiredViewAsType(source, R.id.graph_y_title, "field 'mYTitle'", TextView.class);
    target.mCircleLayout = Utils.findRequiredViewAsType(source, R.id.circle_advance, "field 'mCircleLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdvancedDetailExerciseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExerciseGraph = null;
    target.mYTitle = null;
    target.mCircleLayout = null;
  }
}
