/*
 * Builds the shared exercise card. The constructor inflates its layout into this FrameLayout,
 * binds the annotated child views and sets the root height from
 * CircleSizeUtil.getTotalLayoutHeight. There are rows for walking, running and cycling, plus one
 * shared row for every other type. detailLayoutReset hides them all, and each row is shown again
 * as setPercentValue or setDurationValue writes a value for its type. switchersReset chooses which
 * child each row's switcher shows. The edit button opens the exercise edit activity.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.data.ViewMode;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.ui.circleui.CircleSizeUtil;
import com.lge.lifetracker.ui.circleui.MiniCircle;
import com.lge.lifetracker.ui.exercise.ExerciseEditActivity;

public class CommonExerciseView extends FrameLayout {
    /**
     * Inflating with this as the root attaches the layout and returns this view itself, so
     * mRootView is the card and its context is the card's context.
     */
    final View mRootView;

    /**
     * Bound fields are package-private so the binding class in this package can assign and clear
     * them; they are null until ButterKnife.bind runs in the constructor.
     */
    @BindView(R.id.mini_circle)
    MiniCircle mMiniCircle;

    @BindView(R.id.mini_circle_type)
    ImageView mMiniCircleType;

    @BindView(R.id.goal_icon)
    ImageView mGoalIcon;

    @BindView(R.id.circle_frame)
    FrameLayout mCircleFrame;

    @BindView(R.id.current_value)
    TextView mCurrentValue;

    @BindView(R.id.current_goal)
    TextView mCurrentGoal;

    @BindView(R.id.no_exercise_text)
    TextView mNoExerciseText;

    @BindView(R.id.tracking_layout)
    LinearLayout mTrackingLayout;

    @BindView(R.id.tracking_duration)
    TextView mTrackingDuration;

    @BindView(R.id.tracking_title)
    TextView mTrackingTitle;

    @BindView(R.id.type_edit_layout)
    LinearLayout mTypeEditLayout;

    @BindView(R.id.main_edit_btn)
    ImageView mEditImageButton;

    @BindView(R.id.type_detail_layout)
    LinearLayout mTypeDetailLayout;

    @BindView(R.id.exercise_type_scroll)
    HorizontalScrollView mExerciseTypeScroll;

    @BindView(R.id.no_pedometer_text)
    TextView mNoPedometerText;

    @BindView(R.id.type_walking_layout)
    LinearLayout mDetailWalkingLayout;

    @BindView(R.id.walking_switcher)
    ViewSwitcher mDetailWalkinSwitcher;

    @BindView(R.id.type_walking_duration)
    TextView mDetailWalkingDuration;

    @BindView(R.id.type_walking_percent)
    TextView mDetailWalkingPercent;

    @BindView(R.id.type_running_layout)
    LinearLayout mDetailRunningLayout;

    @BindView(R.id.running_switcher)
    ViewSwitcher mDetailRunningSwitcher;

    @BindView(R.id.type_running_duration)
    TextView mDetailRunningDuration;

    @BindView(R.id.type_running_percent)
    TextView mDetailRunningPercent;

    @BindView(R.id.type_cycling_layout)
    LinearLayout mDetailCyclingLayout;

    @BindView(R.id.cycling_switcher)
    ViewSwitcher mDetailCyclingSwitcher;

    @BindView(R.id.type_cycling_duration)
    TextView mDetailCyclingDuration;

    @BindView(R.id.type_cycling_percent)
    TextView mDetailCyclingPercent;

    /**
     * Shared row for every type other than walking, running and cycling; a second such type
     * written to it overwrites the first.
     */
    @BindView(R.id.type_others_layout)
    LinearLayout mDetailOthersLayout;

    @BindView(R.id.others_switcher)
    ViewSwitcher mDetailOthersSwitcher;

    @BindView(R.id.type_others_image)
    ImageView mDetailOthersType;

    @BindView(R.id.type_others_duration)
    TextView mDetailOthersDuration;

    @BindView(R.id.type_others_percent)
    TextView mDetailOthersPercent;

    @BindView(R.id.type_others_name)
    TextView mDetailOthersName;

    @BindView(R.id.root_layout)
    FrameLayout mCommonRootLayout;

    public CommonExerciseView(Context context) {
        super(context);
        mRootView = View.inflate(context, R.layout.main_common_view_layout, this);
        ButterKnife.bind(this, mRootView);
        // Must follow the bind call, which is what sets mCommonRootLayout.
        mCommonRootLayout.getLayoutParams().height = CircleSizeUtil.getTotalLayoutHeight(context);
    }

    public void switchersReset(ProfileModeData.ProfileMode profileMode, ViewMode viewMode) {
        // reset hides all children and clears each switcher's first-display state before a child
        // is picked, so the choice below starts fresh on each call.
        mDetailWalkinSwitcher.reset();
        mDetailRunningSwitcher.reset();
        mDetailCyclingSwitcher.reset();
        mDetailOthersSwitcher.reset();

        // Child 0 shows when the profile is ADVANCED whatever the view mode, or when the view mode
        // is DETAIL; a non-ADVANCED profile in any other view mode gets child 1. viewMode is read
        // only when the profile is not ADVANCED, but profileMode must be non-null.
        boolean viewModeDetail = profileMode.equals(ProfileModeData.ProfileMode.ADVANCED) || viewMode.equals(ViewMode.DETAIL);

        mDetailWalkinSwitcher.setDisplayedChild(viewModeDetail ? 0 : 1);
        mDetailRunningSwitcher.setDisplayedChild(viewModeDetail ? 0 : 1);
        mDetailCyclingSwitcher.setDisplayedChild(viewModeDetail ? 0 : 1);
        mDetailOthersSwitcher.setDisplayedChild(viewModeDetail ? 0 : 1);
    }

    public void detailLayoutReset() {
        // Hides all four rows so only types that receive a value after this call become visible
        // again.
        mDetailWalkingLayout.setVisibility(GONE);
        mDetailRunningLayout.setVisibility(GONE);
        mDetailCyclingLayout.setVisibility(GONE);
        mDetailOthersLayout.setVisibility(GONE);
    }

    public void setPercentValue(ActivityData.ActivityType type, String value) {
        // Writing a value also makes that type's row visible. A null type throws when the switch
        // reads it, and every type not listed lands in the others row.
        switch (type) {
            case WALKING:
                mDetailWalkingPercent.setText(value);
                mDetailWalkingLayout.setVisibility(VISIBLE);
                break;
            case RUNNING:
                mDetailRunningPercent.setText(value);
                mDetailRunningLayout.setVisibility(VISIBLE);
                break;
            case CYCLING:
                mDetailCyclingPercent.setText(value);
                mDetailCyclingLayout.setVisibility(VISIBLE);
                break;
            default:
                mDetailOthersPercent.setText(value);
                mDetailOthersLayout.setVisibility(VISIBLE);
                break;
        }
    }

    public void setDurationValue(ActivityData.ActivityType type, String value) {
        // Same routing as setPercentValue, so calling either one for a type is enough to show its
        // row.
        switch (type) {
            case WALKING:
                mDetailWalkingDuration.setText(value);
                mDetailWalkingLayout.setVisibility(VISIBLE);
                break;
            case RUNNING:
                mDetailRunningDuration.setText(value);
                mDetailRunningLayout.setVisibility(VISIBLE);
                break;
            case CYCLING:
                mDetailCyclingDuration.setText(value);
                mDetailCyclingLayout.setVisibility(VISIBLE);
                break;
            default:
                mDetailOthersDuration.setText(value);
                mDetailOthersLayout.setVisibility(VISIBLE);
                break;
        }
    }

    @OnClick(R.id.main_edit_btn)
    void onClickEdit() {
        // Reached through the binding's debounced click listener on main_edit_btn; starts the edit
        // activity from the card's context.
        mRootView.getContext().startActivity(new Intent(mRootView.getContext(), ExerciseEditActivity.class));
    }
}
