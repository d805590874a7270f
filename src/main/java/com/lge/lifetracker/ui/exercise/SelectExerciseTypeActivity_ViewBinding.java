/*
 * Assigns the activity's list view and toolbar, found either in its window or under a given root
 * view, and clears them on unbind. Each lookup throws when the id is missing or the view has
 * another class.
 */
package com.lge.lifetracker.ui.exercise;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class SelectExerciseTypeActivity_ViewBinding implements Unbinder {
  private SelectExerciseTypeActivity target;

  public SelectExerciseTypeActivity_ViewBinding(SelectExerciseTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectExerciseTypeActivity_ViewBinding(SelectExerciseTypeActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SelectExerciseTypeActivity target = this.target;
    // Unbinding twice throws, since target is already null on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mToolbar = null;
  }
}
