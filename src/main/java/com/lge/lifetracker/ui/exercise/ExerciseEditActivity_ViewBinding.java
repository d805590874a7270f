/*
 * Binds the edit screen's layout to ExerciseEditActivity. It looks up each view by id, assigns it
 * to the matching field, and attaches debounced click listeners that call onClickSetTime,
 * onClickSave, onClickEditType and onClickCancel. The four clickable views are kept so unbind can
 * remove their listeners, clear the activity's fields and drop its reference.
 */
package com.lge.lifetracker.ui.exercise;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class ExerciseEditActivity_ViewBinding implements Unbinder {
    private ExerciseEditActivity target;

    private View startTimeView;
    private View saveButtonView;
    private View selectTypeView;
    private View cancelView;

    public ExerciseEditActivity_ViewBinding(ExerciseEditActivity activity) {
        // Uses the window's decor view as the root, so setContentView must already have been
        // called.
        this(activity, activity.getWindow().getDecorView());
    }

    public ExerciseEditActivity_ViewBinding(final ExerciseEditActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted description if the id is missing or the view
        // is of the wrong type.
        target.mExerciseType = Utils.findRequiredViewAsType(source, R.id.exercise_type, "field 'mExerciseType'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.start_time, "field 'mStartTimeEditText' and method 'onClickSetTime'");
        target.mStartTimeEditText = Utils.castView(view, R.id.start_time, "field 'mStartTimeEditText'", EditText.class);

        // Kept so unbind can detach the listener from this view.
        startTimeView = view;
        // The debouncing listener drops clicks that follow too quickly, so a double tap opens one
        // picker or starts one save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSetTime();
            }
        });

        target.mDurationHourEditText = Utils.findRequiredViewAsType(source, R.id.duration_hour, "field 'mDurationHourEditText'", EditText.class);
        target.mDurationMinuteEditText = Utils.findRequiredViewAsType(source, R.id.duration_minute, "field 'mDurationMinuteEditText'", EditText.class);

        View view2 = Utils.findRequiredView(source, R.id.edit_btn_save, "field 'mSaveButton' and method 'onClickSave'");
        target.mSaveButton = Utils.castView(view2, R.id.edit_btn_save, "field 'mSaveButton'", Button.class);

        saveButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSave();
            }
        });

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);

        // Only the click handler is bound here, because the activity has no field for this view.
        View view3 = Utils.findRequiredView(source, R.id.select_exercise_type, "method 'onClickEditType'");

        selectTypeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickEditType();
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.edit_btn_cancel, "method 'onClickCancel'");

        cancelView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        ExerciseEditActivity target = this.target;
        if (target == null) {
            // A second unbind fails because target was already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mExerciseType = null;
        target.mStartTimeEditText = null;
        target.mDurationHourEditText = null;
        target.mDurationMinuteEditText = null;
        target.mSaveButton = null;
        target.mToolbar = null;

        // Removing the listeners drops the inner classes' references to the activity.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        selectTypeView.setOnClickListener(null);
        selectTypeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
