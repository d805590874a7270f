/*
 * Fills the three view fields of an exercise row holder from an inflated row, and clears them
 * again on unbind. The constructor looks up each view by id and throws if one is missing or has
 * the wrong class. Unbind may run only once.
 */
package com.lge.lifetracker.ui.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class SelectExerciseTypeActivity$ExerciseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectExerciseTypeActivity.ExerciseAdapter.ViewHolder target;

  public SelectExerciseTypeActivity$ExerciseAdapter$ViewHolder_ViewBinding(SelectExerciseTypeActivity.ExerciseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.typeImage = Utils.findRequiredViewAsType(source, R.id.exercise_type_image, "field 'typeImage'", ImageView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.exercise_type_text, "field 'typeText'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.exercise_type_radio, "field 'radioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SelectExerciseTypeActivity.ExerciseAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeImage = null;
    target.typeText = null;
    target.radioButton = null;
  }
}
