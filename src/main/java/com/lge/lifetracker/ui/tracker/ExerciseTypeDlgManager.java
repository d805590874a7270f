/*
 * Shows an in-layout exercise type picker inside a host activity and reports the chosen type to a
 * listener. setActivity must be called before showDialog, which finds the picker layout, makes it
 * visible and wires its five buttons to this object; dismiss only works after showDialog has
 * stored the layout. A button click turns the view id into an ExerciseType and passes it on, but
 * the picker stays visible until dismiss is called.
 */
package com.lge.lifetracker.ui.tracker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.TrackData.ExerciseType;

class ExerciseTypeDlgManager implements View.OnClickListener {
    private Activity mActivity;
    private LinearLayout mExerciseTypeLayout;
    private OnExerciseTypeSelectedListener mExerciseTypeSelectedListener;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setOnItemClickListener(OnExerciseTypeSelectedListener listener) {
        mExerciseTypeSelectedListener = listener;
    }

    public void showDialog() {
        mExerciseTypeLayout = (LinearLayout) mActivity.findViewById(R.id.exercise_type_layout);
        mExerciseTypeLayout.setVisibility(View.VISIBLE);
        mExerciseTypeLayout.bringToFront();
        // Being clickable, the layout consumes taps itself so they do not fall through to views
        // beneath it.
        mExerciseTypeLayout.setClickable(true);
        // Builds one accessibility description: the prompt followed by the five type names, each
        // followed by a space.
        StringBuilder content = new StringBuilder("");
        content.append(mActivity.getString(R.string.lt_recording_select_type)).append(" ");
        content.append(mActivity.getString(R.string.exercisetype_Walking)).append(" ");
        content.append(mActivity.getString(R.string.exercisetype_running)).append(" ");
        content.append(mActivity.getString(R.string.exercisetype_cycling)).append(" ");
        content.append(mActivity.getString(R.string.exercisetype_hiking)).append(" ");
        content.append(mActivity.getString(R.string.exercisetype_inline_skating)).append(" ");
        mExerciseTypeLayout.setContentDescription(content.toString());
        mActivity.findViewById(R.id.exercise_type_walking).setOnClickListener(this);
        mActivity.findViewById(R.id.exercise_type_running).setOnClickListener(this);
        mActivity.findViewById(R.id.exercise_type_cycling).setOnClickListener(this);
        mActivity.findViewById(R.id.exercise_type_hiking).setOnClickListener(this);
        mActivity.findViewById(R.id.exercise_type_skating).setOnClickListener(this);
    }

    public void dismiss() {
        mExerciseTypeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (mExerciseTypeSelectedListener == null) {
            return;
        }
        mExerciseTypeSelectedListener.onExerciseTypeSelected(exerciseArrayIndexToActivityType(v.getId()));
    }

    /**
     * Maps a button's view id to its type; any id other than the five picker buttons gives
     * NO_MOVEMENT.
     */
    public ExerciseType exerciseArrayIndexToActivityType(int id) {
        switch (id) {
            case R.id.exercise_type_walking:
                return ExerciseType.WALKING;
            case R.id.exercise_type_running:
                return ExerciseType.RUNNING;
            case R.id.exercise_type_cycling:
                return ExerciseType.CYCLING;
            case R.id.exercise_type_hiking:
                return ExerciseType.HIKING;
            case R.id.exercise_type_skating:
                return ExerciseType.INLINE_SKATING;
            default:
                return ExerciseType.NO_MOVEMENT;
        }
    }

    public interface OnExerciseTypeSelectedListener {
        void onExerciseTypeSelected(ExerciseType exerciseType);
    }
}
