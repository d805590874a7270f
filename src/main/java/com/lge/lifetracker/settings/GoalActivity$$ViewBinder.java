/*
 * Connects GoalActivity's view fields and two click handlers to the views of its layout through
 * ButterKnife. bind looks up each view by resource id through the Finder, casts it to the field's
 * widget type and stores it on the target. It then attaches debounced listeners for the cancel and
 * previous buttons. unbind nulls the same fifteen fields that bind sets. bind can only run once
 * the layout holding these ids is in place, because each lookup is required.
 */
package com.lge.lifetracker.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lifetracker.R;

public class GoalActivity$$ViewBinder<T extends GoalActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Forwards a cancel click to the target. DebouncingOnClickListener ignores further clicks on
     * any debounced view until its reset runs on the main thread, so a fast double tap calls
     * onCancelClick once.
     */
    class CancelClickListener extends DebouncingOnClickListener {
        /**
         * The activity the click is forwarded to; it is set once in the constructor.
         */
        final GoalActivity val$target;

        CancelClickListener(GoalActivity goalActivity) {
            this.val$target = goalActivity;
        }

        @Override
        public void doClick(View p0) {
            this.val$target.onCancelClick();
        }
    }

    /**
     * Follows the same pattern as the cancel listener, but forwards the click to onPreviousClick.
     */
    class PreviousClickListener extends DebouncingOnClickListener {
        final GoalActivity val$target;

        PreviousClickListener(GoalActivity goalActivity) {
            this.val$target = goalActivity;
        }

        @Override
        public void doClick(View p0) {
            this.val$target.onPreviousClick();
        }
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each pair of lines looks up a required view by id and then casts it to the field's type.
        // The quoted text only names the field in the exception that is thrown when the id is
        // missing or the cast fails.
        View view = (View) finder.findRequiredView(source, R.id.goal, "field 'mGoalEditText'");
        target.mGoalEditText = (EditText) finder.castView(view, R.id.goal, "field 'mGoalEditText'");
        // A view with this id that is not a Spinner fails at castView rather than later, when the
        // field is first used.
        view = (View) finder.findRequiredView(source, R.id.goal_type_spinner, "field 'mGoalTypeSpinner'");
        target.mGoalTypeSpinner = (Spinner) finder.castView(view, R.id.goal_type_spinner, "field 'mGoalTypeSpinner'");
        view = (View) finder.findRequiredView(source, R.id.goal_info_title_first, "field 'mGoalFirstTitle'");
        target.mGoalFirstTitle = (TextView) finder.castView(view, R.id.goal_info_title_first, "field 'mGoalFirstTitle'");
        view = (View) finder.findRequiredView(source, R.id.goal_info_value_first, "field 'mGoalFirstValue'");
        target.mGoalFirstValue = (TextView) finder.castView(view, R.id.goal_info_value_first, "field 'mGoalFirstValue'");
        view = (View) finder.findRequiredView(source, R.id.goal_info_title_second, "field 'mGoalSecondTitle'");
        target.mGoalSecondTitle = (TextView) finder.castView(view, R.id.goal_info_title_second, "field 'mGoalSecondTitle'");
        view = (View) finder.findRequiredView(source, R.id.goal_info_value_second, "field 'mGoalSecondValue'");
        target.mGoalSecondValue = (TextView) finder.castView(view, R.id.goal_info_value_second, "field 'mGoalSecondValue'");
        view = (View) finder.findRequiredView(source, R.id.target_weight, "field 'mTargetWeightEditText'");
        target.mTargetWeightEditText = (EditText) finder.castView(view, R.id.target_weight, "field 'mTargetWeightEditText'");
        view = (View) finder.findRequiredView(source, R.id.target_weight_unit, "field 'mTargetWeightUnit'");
        target.mTargetWeightUnit = (TextView) finder.castView(view, R.id.target_weight_unit, "field 'mTargetWeightUnit'");
        // The first-access button layout and the regular button layout are separate views with
        // distinct ids, and each has its own save button bound to its own field.
        view = (View) finder.findRequiredView(source, R.id.goal_button_layout_first_access, "field 'mButtonFirstAccessLayout'");
        target.mButtonFirstAccessLayout = (FrameLayout) finder.castView(view, R.id.goal_button_layout_first_access, "field 'mButtonFirstAccessLayout'");
        view = (View) finder.findRequiredView(source, R.id.goal_button_layout, "field 'mButtonLayout'");
        target.mButtonLayout = (LinearLayout) finder.castView(view, R.id.goal_button_layout, "field 'mButtonLayout'");
        view = (View) finder.findRequiredView(source, R.id.goal_button_save, "field 'mFirstSaveButton'");
        target.mFirstSaveButton = (Button) finder.castView(view, R.id.goal_button_save, "field 'mFirstSaveButton'");
        view = (View) finder.findRequiredView(source, R.id.goal_btn_save, "field 'mSaveButton'");
        target.mSaveButton = (Button) finder.castView(view, R.id.goal_btn_save, "field 'mSaveButton'");
        view = (View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.goal_info_1, "field 'mInfoPanel1'");
        target.mInfoPanel1 = (LinearLayout) finder.castView(view, R.id.goal_info_1, "field 'mInfoPanel1'");
        view = (View) finder.findRequiredView(source, R.id.goal_info_2, "field 'mInfoPanel2'");
        target.mInfoPanel2 = (LinearLayout) finder.castView(view, R.id.goal_info_2, "field 'mInfoPanel2'");
        // The cancel and previous views are only wired to methods and are not stored in fields, so
        // unbind has nothing of theirs to clear.
        view = (View) finder.findRequiredView(source, R.id.goal_btn_cancel, "method 'onCancelClick'");
        view.setOnClickListener(new CancelClickListener(target));
        view = (View) finder.findRequiredView(source, R.id.goal_button_previous, "method 'onPreviousClick'");
        view.setOnClickListener(new PreviousClickListener(target));
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer holds its views. Any code
     * that reads these fields afterwards sees null.
     */
    @Override
    public void unbind(T target) {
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
    }
}
