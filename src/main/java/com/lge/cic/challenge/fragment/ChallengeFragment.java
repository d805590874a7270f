/*
 * Base class for the challenge screens (list, log, detail and setup), with static factories that
 * build the concrete fragment. List and log fragments are created directly, and outside
 * activity-based mode the factories also set the action bar title. Detail and setup fragments are
 * delegated to a Challenge instance made for the type. Each instance carries a challenge type and
 * an add flag, and navigates through the host activity cast to OnFragmentChangeListener. It also
 * plays a goal-completion celebration at most once per challenge type, guarded by a preference
 * flag.
 */
package com.lge.cic.challenge.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lge.cic.challenge.ChallengeActivity;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.MLTLog;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.view.detail.GoalCelebrationView;

import java.lang.reflect.Field;

public class ChallengeFragment extends Fragment {

    /**
     * Always true, so every debug and MLT log call guarded by it runs.
     */
    protected static final boolean DEBUG = true;
    private boolean mNeedToAdd;
    private ChallengeType.Type mChallengeType;

    public static enum Type {
        FRAGMENT_LIST, FRAGMENT_LOG, FRAGMENT_DETAIL, FRAGMENT_SETUP
    };

    public ChallengeFragment() {

    }

    /**
     * When not in activity-based mode, a non-null context must be an AppCompatActivity, because it
     * is cast to one to reach the action bar.
     */
    public static ChallengeFragment createListChallengeFragmet(Context context) {
        if (DEBUG) ChallengeLog.Debug(context, "[ChallengeFragment][createListChallnegeFragment]");
        if (DEBUG) MLTLog.MakeChallengeFragmentMLTLog(context, "list");

        ChallengeFragment fragment = new ListFragment();
        if (!PreferenceUtils.IsActivityBasedEnabled() && context != null
                && ((AppCompatActivity)context).getSupportActionBar() != null) {
            ((AppCompatActivity)context).getSupportActionBar().setTitle(R.string.title);
        }
        return fragment;
    }

    /**
     * The goal, current value, start and timestamp are only logged; the fragment is built from the
     * type alone.
     */
    public static ChallengeFragment createDetailChallengeFragment(Context context, ChallengeType.Type type,
            double goal, double currentValue, double start, long startTimeStamp) {
        if (DEBUG) ChallengeLog.Debug(context,
                "[ChallengeFragment][createDetailChallengeFragment] type=" + type + ", percentage=" + goal + ", calories="
                        + currentValue + ", distance=" + start + ", value=" + startTimeStamp);
        return createDetailChallengeFragment(context, Challenge.createChallengeInstance(context, type));
    }

    /**
     * Returns null when challenge is null; logging and Firebase reporting happen only when both
     * arguments are non-null.
     */
    public static ChallengeFragment createDetailChallengeFragment(Context context, Challenge challenge) {
        if(context != null && challenge != null) {
            if (DEBUG) MLTLog.MakeChallengeFragmentMLTLog(context, challenge.getType().getName());
            MLTLog.loggingFragmentToFirebase(context, challenge.getType());
        }
        return challenge != null ? challenge.createDetailChallengeFragment() : null;
    }

    public static ChallengeFragment createLogChallengeFragment(Context context) {
        ChallengeFragment fragment = new LogFragment();
        if (!PreferenceUtils.IsActivityBasedEnabled() && context != null
                && ((AppCompatActivity)context).getSupportActionBar() != null) {
            ((AppCompatActivity)context).getSupportActionBar().setTitle(R.string.log);
        }
        return fragment;
    }

    public static ChallengeFragment createSetupChallengeFragment(Context context, ChallengeType.Type type, long steps) {
        if (DEBUG) ChallengeLog.Debug(context, "[ChallengeFragment][createSetupChallengeFragment] goal=" + steps);
        return Challenge.createChallengeInstance(context, type).createSetupChallengeFragment(steps);
    }

    public static ChallengeFragment createSetupChallengeFragment(Context context, ChallengeType.Type type, long goal,
            ChallengeFragment fragment) {
        if (DEBUG) ChallengeLog.Debug(context, "[ChallengeFragment][createSetupChallengeFragment] value=" + goal);
        return Challenge.createChallengeInstance(context, type).createSetupChallengeFragment(goal, fragment);
    }

    public static ChallengeFragment createAlarmSetupChallengeFragment(Context context, ChallengeType.Type type,
            ChallengeFragment fragment) {
        return Challenge.createChallengeInstance(context, type).createAlarmChallengeFragment(fragment);
    }

    public ChallengeFragment setChallengeType(ChallengeType.Type type) {
        if (DEBUG) ChallengeLog.Debug(getContext(), "[ChallengeFragment][setChallengeType] type=" + type);
        mChallengeType = type;
        return this;
    }

    public ChallengeType.Type getChallengeType() {
        return mChallengeType;
    }

    /**
     * Returns null when the host does not implement the interface, after printing a stack trace,
     * and also when the fragment has no activity.
     */
    public OnFragmentChangeListener getOnFragmentChangeListener() {
        try {
            return (OnFragmentChangeListener)getActivity();
        } catch (Exception e) {
            try {
                throw new Exception("You must implement OnFragmentChangeListener");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the host activity, so it is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (DEBUG) ChallengeLog.Debug(getContext(), "[ChallengeFragment][onOptionsItemSelected] item=" + item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * The host must be a ChallengeActivity. If it asks to return to main it does so; otherwise a
     * new list fragment is handed to the listener's onBack.
     */
    protected void backToList() {
        if (getActivity() != null && ((ChallengeActivity)getActivity()).isReturnToMain()) {
            ((ChallengeActivity)getActivity()).returnToMain();
        } else {
            OnFragmentChangeListener listener = getOnFragmentChangeListener();
            if (listener != null) {
                listener.onBack(createListChallengeFragmet(getContext()));
            }
        }
    }

    public void setAdd(boolean added) {
        mNeedToAdd = added;
    }

    public boolean getAdd() {
        return mNeedToAdd;
    }

    /**
     * Requires a created view. The frame is hidden and made fully transparent only when the
     * animation is running and the frame is visible.
     */
    protected void stopGoalCompletionAnimation() {
        LinearLayout frame = (LinearLayout)getView().findViewById(R.id.goal_animation_frame);
        if (frame != null) {
            GoalCelebrationView view = (GoalCelebrationView)frame.findViewById(R.id.goal_animation_view);
            if (view.isRunningAnimation()) {
                if (frame.getVisibility() == View.VISIBLE) {
                    view.stopAnimation();
                    frame.setVisibility(View.INVISIBLE);
                    frame.setAlpha(0);
                }
            }
        }
    }

    /**
     * Plays only when percentage reaches 100 and the played flag for this type is unset. The flag
     * is checked again on the UI thread because the fragment or the flag may change before the
     * runnable executes.
     */
    protected void startGoalCompletionAnimation(final float percentage) {
        if (DEBUG) ChallengeLog.Debug(getContext(), "[ChallengeFragment][startGoalCompletionAnimation]["
                + Thread.currentThread().getId() + "] isDetailCompletionAnimationPlayed="
                + PreferenceUtils.IsDetailCompletionAnimationPlayed(getContext(), getChallengeType()));
        if (percentage >= 100 && !PreferenceUtils.IsDetailCompletionAnimationPlayed(getContext(), getChallengeType())) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (isAdded() && getView() != null
                            && !PreferenceUtils.IsDetailCompletionAnimationPlayed(getContext(), getChallengeType())) {
                        final LinearLayout ll = (LinearLayout)getView().findViewById(R.id.goal_animation_frame);
                        if (ll == null) {
                            return;
                        }
                        preStartGoalCompletionAnimation(ll);
                        // The flag is set before the animation starts, so later calls for this
                        // type do not replay it even if this run is cut short.
                        PreferenceUtils.SetDetailCompletionAnimationPlayed(getContext(), getChallengeType(), true);
                        final GoalCelebrationView view = (GoalCelebrationView)ll.findViewById(R.id.goal_animation_view);
                        view.setPercent(100);
                        if (DEBUG) ChallengeLog.Debug(getContext(), "[ChallengeFragment][startGoalCompletionAnimation]["
                                + Thread.currentThread().getId() + "] isRunning=" + view.isRunningAnimation());
                        // When the animation finishes, the frame fades out, but only if the
                        // fragment is still added and the frame is still visible.
                        view.startAnimation(new Runnable() {

                            @Override
                            public void run() {
                                if (isAdded() && ll != null && ll.getVisibility() == View.VISIBLE) {
                                    visibilityAnim(ll, View.INVISIBLE);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    protected void preStartGoalCompletionAnimation(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
        }
    }

    /**
     * The new visibility is applied as soon as the fade starts, not when it ends.
     */
    protected void visibilityAnim(View view, int visibility) {
        if (view != null) {
            view.startAnimation(
                    visibility == View.VISIBLE ? AnimationUtils.loadAnimation(getContext(), R.anim.fade_in)
                            : AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
            view.setVisibility(visibility);
        }
    }

    /**
     * Default reports the back press as not handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * After detaching, the framework Fragment's private mChildFragmentManager field is cleared
     * through reflection; if the field is absent or inaccessible, a RuntimeException is thrown.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManager != null) {
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);
            }
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * On API 21 and above, wraps the FAB drawable in a ripple tinted 0x26000000 when focused and
     * 0x4d000000 when pressed; below that the view is left unchanged.
     */
    public void applyRippleEffect(ImageView view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = new int[][] {new int[] {android.R.attr.state_focused}, new int[] {android.R.attr.state_pressed}};

            int[] colors = new int[] {0x26000000, 0x4d000000};

            ColorStateList colorList = new ColorStateList(states, colors);
            Drawable bg = new RippleDrawable(colorList, getResources().getDrawable(R.drawable.btn_lghealth_challenge_fab), null);

            view.setImageDrawable(bg);
            view.setClickable(true);
        }
    }
}
