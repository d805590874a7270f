/*
 * Connects a GoalActivity to its layout. It fills fifteen view fields: the goal inputs, two
 * title/value pairs, the target weight input and unit, two button layouts, two save buttons, the
 * toolbar and two info panels. It also routes the cancel and previous buttons to the activity's
 * handlers. Neither save button gets a listener here, so the activity must handle those clicks
 * itself. unbind nulls every field and listener that was set, and it throws if the bindings are
 * already cleared.
 */
package com.lge.lifetracker.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class GoalActivity_ViewBinding implements Unbinder {
  private GoalActivity target;

  private View view7f09018f;

  private View view7f090193;

  /**
   * This constructor uses the decor view as the search root, so setContentView must run before
   * binding.
   */
  public GoalActivity_ViewBinding(GoalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled before any listener is attached, so by the time a click handler can run, all
   * fifteen fields are set.
   */
  public GoalActivity_ViewBinding(final GoalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the requested class. Changing a layout id or widget type therefore fails here, at bind time.
    target.mGoalEditText = Utils.findRequiredViewAsType(source, R.id.goal, "field 'mGoalEditText'", EditText.class);
    target.mGoalTypeSpinner = Utils.findRequiredViewAsType(source, R.id.goal_type_spinner, "field 'mGoalTypeSpinner'", Spinner.class);
    target.mGoalFirstTitle =
        Utils.findRequiredViewAsType(source, R.id.goal_info_title_first, "field 'mGoalFirstTitle'", TextView.class);
    target.mGoalFirstValue =
        Utils.findRequiredViewAsType(source, R.id.goal_info_value_first, "field 'mGoalFirstValue'", TextView.class);
    target.mGoalSecondTitle =
        Utils.findRequiredViewAsType(source, R.id.goal_info_title_second, "field 'mGoalSecondTitle'", TextView.class);
    target.mGoalSecondValue =
        Utils.findRequiredViewAsType(source, R.id.goal_info_value_second, "field 'mGoalSecondValue'", TextView.class);
    target.mTargetWeightEditText = Utils.findRequiredViewAsType(source, R.id.target_weight, "field 'mTargetWeightEditText'", EditText.class);
    target.mTargetWeightUnit = Utils.findRequiredViewAsType(source, R.id.target_weight_unit, "field 'mTargetWeightUnit'", TextView.class);
    target.mButtonFirstAccessLayout = Utils.findRequiredViewAsType(source, R.id.goal_button_layout_first_access, "field 'mButtonFirstAccessLayout'", LinearLayout.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.goal_button_layout, "field 'mButtonLayout'", LinearLayout.class);
    // mFirstSaveButton and mSaveButton come from two different ids, goal_button_save and
    // goal_btn_save, and they live in the two separate button layouts bound just above.
    target.mFirstSaveButton = Utils.findRequiredViewAsType(source, R.id.goal_button_save, "field 'mFirstSaveButton'", Button.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.goal_btn_save, "field 'mSaveButton'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mInfoPanel1 = Utils.findRequiredViewAsType(source, R.id.goal_info_1, "field 'mInfoPanel1'", LinearLayout.class);
    target.mInfoPanel2 = Utils.findRequiredViewAsType(source, R.id.goal_info_2, "field 'mInfoPanel2'", LinearLayout.class);
    // These click targets are bound without a typed field; they are kept in the view fields only
    // so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.goal_btn_cancel, "method 'onCancelClick'");
    view7f09018f = view;
    // The debouncing listener drops repeated taps that arrive before its reset is posted, so
    // onCancelClick runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.goal_button_previous, "method 'onPreviousClick'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated unbind fail fast
    // with IllegalStateException.
    GoalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoalEditText = null;
    target.mGoalTypeSpinner = null;
    target.mGoalFirstTitle = null;
    target.mGoalFirstValue = null;
    target.mGoalSecondTitle = null;
    target.mGoalSecondValue = null;
    target.mTargetWeightEditText = null;
    target.mTargetWeightUnit = null;
    target.mButtonFirstAccessLayout = null;
    target.mButtonLayout = null;
    target.mFirstSaveButton = null;
    target.mSaveButton = null;
    target.mToolbar = null;
    target.mInfoPanel1 = null;
    target.mInfoPanel2 = null;

    // Detaching the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
  }
}
