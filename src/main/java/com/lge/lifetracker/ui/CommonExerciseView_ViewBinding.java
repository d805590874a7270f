/*
 * Connects every @BindView field of CommonExerciseView to the view with the matching id under a
 * source view and routes clicks on the edit button to onClickEdit. The constructor looks the views
 * up in declaration order and assigns them straight into the target's fields. unbind nulls the
 * same fields, detaches the edit listener and may be called only once. The edit button's view is
 * also kept in its own field, because unbind needs it after the target's fields have been cleared.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.circleui.MiniCircle;

public class CommonExerciseView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the bindings as already
     * released.
     */
    private CommonExerciseView target;

    /**
     * Kept separately so unbind can still remove the click listener once target.mEditImageButton
     * is null.
     */
    private View editButtonView;

    /**
     * Searches the target itself for the ids, which works once it has inflated its own layout.
     */
    public CommonExerciseView_ViewBinding(CommonExerciseView target) {
        this(target, target);
    }

    /**
     * target is final so the anonymous click listener below can call it; source may be any view
     * that contains the layout's ids.
     */
    public CommonExerciseView_ViewBinding(final CommonExerciseView target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is missing or the
        // view's type differs. Lookups run in order, so fields assigned before a failing one stay
        // assigned.
        target.mMiniCircle = Utils.findRequiredViewAsType(source, R.id.mini_circle, "field 'mMiniCircle'", MiniCircle.class);
        target.mMiniCircleType = Utils.findRequiredViewAsType(source, R.id.mini_circle_type, "field 'mMiniCircleType'", ImageView.class);
        target.mGoalIcon = Utils.findRequiredViewAsType(source, R.id.goal_icon, "field 'mGoalIcon'", ImageView.class);
        target.mCircleFrame = Utils.findRequiredViewAsType(source, R.id.circle_frame, "field 'mCircleFrame'", FrameLayout.class);
        target.mCurrentValue = Utils.findRequiredViewAsType(source, R.id.current_value, "field 'mCurrentValue'", TextView.class);
        target.mCurrentGoal = Utils.findRequiredViewAsType(source, R.id.current_goal, "field 'mCurrentGoal'", TextView.class);
        target.mNoExerciseText = Utils.findRequiredViewAsType(source, R.id.no_exercise_text, "field 'mNoExerciseText'", TextView.class);
        target.mTrackingLayout = Utils.findRequiredViewAsType(source, R.id.tracking_layout, "field 'mTrackingLayout'", LinearLayout.class);
        target.mTrackingDuration = Utils.findRequiredViewAsType(source, R.id.tracking_duration, "field 'mTrackingDuration'", TextView.class);
        target.mTrackingTitle = Utils.findRequiredViewAsType(source, R.id.tracking_title, "field 'mTrackingTitle'", TextView.class);
        target.mTypeEditLayout = Utils.findRequiredViewAsType(source, R.id.type_edit_layout, "field 'mTypeEditLayout'", LinearLayout.class);
        // The edit button is found once as a plain View and then cast, because the same view backs
        // both the field and the click method. The description names both, so a missing id reports
        // either use.
        View view = Utils.findRequiredView(source, R.id.main_edit_btn, "field 'mEditImageButton' and method 'onClickEdit'");
        target.mEditImageButton = Utils.castView(view, R.id.main_edit_btn, "field 'mEditImageButton'", ImageView.class);
        editButtonView = view;
        // DebouncingOnClickListener ignores a click that follows another debounced click before
        // the main thread re-enables clicks, so a fast double tap calls onClickEdit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEdit();
            }
        });
        target.mTypeDetailLayout = Utils.findRequiredViewAsType(source, R.id.type_detail_layout, "field 'mTypeDetailLayout'", LinearLayout.class);
        target.mExerciseTypeScroll = Utils.findRequiredViewAsType(source, R.id.exercise_type_scroll, "field 'mExerciseTypeScroll'", HorizontalScrollView.class);
        target.mNoPedometerText = Utils.findRequiredViewAsType(source, R.id.no_pedometer_text, "field 'mNoPedometerText'", TextView.class);
        target.mDetailWalkingLayout = Utils.findRequiredViewAsType(source, R.id.type_walking_layout, "field 'mDetailWalkingLayout'", LinearLayout.class);
        target.mDetailWalkinSwitcher = Utils.findRequiredViewAsType(source, R.id.walking_switcher, "field 'mDetailWalkinSwitcher'", ViewSwitcher.class);
        target.mDetailWalkingDuration = Utils.findRequiredViewAsType(source, R.id.type_walking_duration, "field 'mDetailWalkingDuration'", TextView.class);
        target.mDetailWalkingPercent = Utils.findRequiredViewAsType(source, R.id.type_walking_percent, "field 'mDetailWalkingPercent'", TextView.class);
        target.mDetailRunningLayout = Utils.findRequiredViewAsType(source, R.id.type_running_layout, "field 'mDetailRunningLayout'", LinearLayout.class);
        target.mDetailRunningSwitcher = Utils.findRequiredViewAsType(source, R.id.running_switcher, "field 'mDetailRunningSwitcher'", ViewSwitcher.class);
        target.mDetailRunningDuration = Utils.findRequiredViewAsType(source, R.id.type_running_duration, "field 'mDetailRunningDuration'", TextView.class);
        target.mDetailRunningPercent = Utils.findRequiredViewAsType(source, R.id.type_running_percent, "field 'mDetailRunningPercent'", TextView.class);
        target.mDetailCyclingLayout = Utils.findRequiredViewAsType(source, R.id.type_cycling_layout, "field 'mDetailCyclingLayout'", LinearLayout.class);
        target.mDetailCyclingSwitcher = Utils.findRequiredViewAsType(source, R.id.cycling_switcher, "field 'mDetailCyclingSwitcher'", ViewSwitcher.class);
        target.mDetailCyclingDuration = Utils.findRequiredViewAsType(source, R.id.type_cycling_duration, "field 'mDetailCyclingDuration'", TextView.class);
        target.mDetailCyclingPercent = Utils.findRequiredViewAsType(source, R.id.type_cycling_percent, "field 'mDetailCyclingPercent'", TextView.class);
        target.mDetailOthersLayout = Utils.findRequiredViewAsType(source, R.id.type_others_layout, "field 'mDetailOthersLayout'", LinearLayout.class);
        target.mDetailOthersSwitcher = Utils.findRequiredViewAsType(source, R.id.others_switcher, "field 'mDetailOthersSwitcher'", ViewSwitcher.class);
        target.mDetailOthersType = Utils.findRequiredViewAsType(source, R.id.type_others_image, "field 'mDetailOthersType'", ImageView.class);
        target.mDetailOthersDuration = Utils.findRequiredViewAsType(source, R.id.type_others_duration, "field 'mDetailOthersDuration'", TextView.class);
        target.mDetailOthersPercent = Utils.findRequiredViewAsType(source, R.id.type_others_percent, "field 'mDetailOthersPercent'", TextView.class);
        target.mDetailOthersName = Utils.findRequiredViewAsType(source, R.id.type_others_name, "field 'mDetailOthersName'", TextView.class);
        target.mCommonRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mCommonRootLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CommonExerciseView target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same fields the constructor set, so the card no longer holds its child views
        // through these fields.
        target.mMiniCircle = null;
        target.mMiniCircleType = null;
        target.mGoalIcon = null;
        target.mCircleFrame = null;
        target.mCurrentValue = null;
        target.mCurrentGoal = null;
        target.mNoExerciseText = null;
        target.mTrackingLayout = null;
        target.mTrackingDuration = null;
        target.mTrackingTitle = null;
        target.mTypeEditLayout = null;
        target.mEditImageButton = null;
        target.mTypeDetailLayout = null;
        target.mExerciseTypeScroll = null;
        target.mNoPedometerText = null;
        target.mDetailWalkingLayout = null;
        target.mDetailWalkinSwitcher = null;
        target.mDetailWalkingDuration = null;
        target.mDetailWalkingPercent = null;
        target.mDetailRunningLayout = null;
        target.mDetailRunningSwitcher = null;
        target.mDetailRunningDuration = null;
        target.mDetailRunningPercent = null;
        target.mDetailCyclingLayout = null;
        target.mDetailCyclingSwitcher = null;
        target.mDetailCyclingDuration = null;
        target.mDetailCyclingPercent = null;
        target.mDetailOthersLayout = null;
        target.mDetailOthersSwitcher = null;
        target.mDetailOthersType = null;
        target.mDetailOthersDuration = null;
        target.mDetailOthersPercent = null;
        target.mDetailOthersName = null;
        target.mCommonRootLayout = null;

        // Detaches the debounced listener, which holds the target, and then drops the stored view.
        editButtonView.setOnClickListener(null);
        editButtonView = null;
    }
}
