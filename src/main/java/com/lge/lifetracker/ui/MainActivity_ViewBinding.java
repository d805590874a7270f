/*
 * Fills the six view fields of a MainActivity from its layout and clears them again in unbind. It
 * binds no click handlers.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.circleui.GoalCelebrationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the activity's decor view, so it must run after the activity
    // has set its content.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field. A layout change that drops one of these views therefore fails at binding
    // instead of leaving a null field.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CoordinatorLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.main_recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mGoalAnimFrame = Utils.findRequiredViewAsType(source, R.id.goal_animation_frame, "field 'mGoalAnimFrame'", LinearLayout.class);
    target.mGoalAnimView = Utils.findRequiredViewAsType(source, R.id.goal_animation_view, "field 'mGoalAnimView'", GoalCelebrationView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mRecycleView = null;
    target.mGoalAnimFrame = null;
    target.mGoalAnimView = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
  }
}
