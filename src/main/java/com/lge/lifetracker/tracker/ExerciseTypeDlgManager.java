/*
 * Shows a panel of exercise choices inside a host Activity's layout and reports the chosen
 * exercise to a listener. setActivity must be called before showDialog, because showDialog looks
 * up the panel and the five choice views in that Activity. dismiss works only after showDialog has
 * stored the panel. Every choice view shares this object as its click listener, and onClick maps
 * the clicked view's id to an ExerciseType before passing it on.
 */
package com.lge.lifetracker.tracker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.TrackData;

class ExerciseTypeDlgManager implements View.OnClickListener {

    public interface OnExerciseTypeSelectedListener {
        void onExerciseTypeSelected(TrackData.ExerciseType exerciseType);
    }

    private LinearLayout mExerciseTypeLayout;
    private OnExerciseTypeSelectedListener mExerciseTypeSelectedListener;
    private Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setOnItemClickListener(OnExerciseTypeSelectedListener listener) {
        mExerciseTypeSelectedListener = listener;
    }

    public void showDialog() {
        mExerciseTypeLayout = (LinearLayout) mActivity.findViewById(R.id.exercise_type_layout);
        mExerciseTypeLayout.setVisibility(View.VISIBLE);
        // Bringing the panel to the front draws it above its siblings, and making it clickable
        // lets it consume touches that would otherwise reach the views beneath it.
        mExerciseTypeLayout.bringToFront();
        mExerciseTypeLayout.setClickable(true);

        View exercise_type_walking = mActivity.findViewById(R.id.exercise_type_walking);
        exercise_type_walking.setOnClickListener(this);


        View exercise_type_running = mActivity.findViewById(R.id.exercise_type_running);
        exercise_type_running.setOnClickListener(this);


        View exercise_type_cycling = mActivity.findViewById(R.id.exercise_type_cycling);
        exercise_type_cycling.setOnClickListener(this);


        View exercise_type_hiking = mActivity.findViewById(R.id.exercise_type_hiking);
        exercise_type_hiking.setOnClickListener(this);


        View exercise_type_skating = mActivity.findViewById(R.id.exercise_type_skating);
        exercise_type_skating.setOnClickListener(this);
    }

    public void dismiss() {
        // Needs showDialog to have run first, since the panel reference is only assigned there;
        // the panel is hidden, not removed, so showDialog can show it again.
        mExerciseTypeLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // The listener is optional; with none set, clicks on the choices are ignored.
        if (mExerciseTypeSelectedListener != null) {
            mExerciseTypeSelectedListener.onExerciseTypeSelected(exerciseArrayIndexToActivityType(view.getId()));
        }
    }

    /**
     * The argument is a view id, as passed by onClick. For example, exercise_type_skating gives
     * INLINE_SKATING, and any id outside the five choices falls to NO_MOVEMENT.
     */
    public TrackData.ExerciseType exerciseArrayIndexToActivityType(int exerciseArrayIndex) {
        TrackData.ExerciseType exerciseType;

        switch (exerciseArrayIndex) {
            case R.id.exercise_type_walking:
                exerciseType = TrackData.ExerciseType.WALKING;
                break;
            case R.id.exercise_type_running:
                exerciseType = TrackData.ExerciseType.RUNNING;
                break;
            case R.id.exercise_type_cycling:
                exerciseType = TrackData.ExerciseType.CYCLING;
                break;
            case R.id.exercise_type_hiking:
                exerciseType = TrackData.ExerciseType.HIKING;
                break;
            case R.id.exercise_type_skating:
                exerciseType = TrackData.ExerciseType.INLINE_SKATING;
                break;
            default:
                exerciseType = TrackData.ExerciseType.NO_MOVEMENT;
                break;
        }

        return exerciseType;
    }
}
