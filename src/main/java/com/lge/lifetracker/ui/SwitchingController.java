/*
 * Builds a two-state exercise card: a frame holds a common view, and its circle frame holds a
 * default view and a detail view chosen by profile mode (beginner or advanced). createView
 * subscribes to the profile mode. On each emission it reads the stored view mode once, rebuilds
 * both child views, plays their entry animations and rewires click handling. A tap on the circle
 * frame toggles the view mode, saves it and pushes it into a BehaviorSubject. Each distinct new
 * mode then drives a flip transition for beginners or a shrink-and-grow transition otherwise.
 * Lifecycle calls fan out to the five exercise controllers, and onDestroy clears both subscription
 * groups.
 */
package com.lge.lifetracker.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.ProfileModeObservable;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.ProfileModeData.ProfileMode;
import com.lge.lifetracker.data.ViewMode;
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.circleui.Circle;
import com.lge.lifetracker.ui.circleui.CircleSizeUtil;
import com.lge.lifetracker.util.AccessibilityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class SwitchingController implements ItemController {

    private static final String TAG = "SwitchingController";

    /**
     * Length of a single shrink or a single enlarge in milliseconds, so a full size transition
     * takes two of these, 700 ms in total.
     */
    private static final long CIRCLE_SIZE_ANIM_DURATION = 350L;
    /**
     * Static and not final: createView reads it from resources. The flip handlers use it as the
     * delay before swapping visibility, which puts the swap at the midpoint of the flip.
     */
    private static long CIRCLE_FLIP_ANIM_HALF_DURATION;

    private int mOrdinal;
    private Context mContext;
    private FrameLayout mTotalLayout;
    private View mDefaultView;
    private View mDetailView;
    private CommonExerciseView mCommonExerciseView;
    /**
     * Both holders are filled by the component in the constructor. They give the profile-mode
     * repository and the last-view-mode repository, which are read with read() and written with
     * update().
     */
    private final RepositoryHolder.ProfileMode profileModeHolder = new RepositoryHolder.ProfileMode();
    private final RepositoryHolder.ViewMode viewModeHolder = new RepositoryHolder.ViewMode();

    /**
     * Current view mode. A new subject is created on every profile-mode emission, seeded with the
     * stored mode. It stays null until the first emission, so click handling is only wired after
     * that point.
     */
    private BehaviorSubject<ViewMode> mViewMode;

    private AnimatorSet mSetLeftIn;
    private AnimatorSet mSetLeftOut;
    private AnimatorSet mSetRightIn;
    private AnimatorSet mSetRightOut;
    /**
     * The out and in flip sets currently playing. They are kept so the next flip can cancel them
     * before it reuses the shared sets.
     */
    private AnimatorSet mFlipInvisibleAnim = null;
    private AnimatorSet mFlipVisibleAnim = null;

    private final ExerciseController mCommonExerciseController;
    private final ExerciseController mBeginnerDefaultExerciseController;
    private final ExerciseController mBeginnerDetailExerciseController;
    private final ExerciseController mAdvancedDefaultExerciseController;
    private final ExerciseController mAdvancedDetailExerciseController;

    /**
     * Holds all five controllers in constructor order, so lifecycle calls reach the beginner and
     * advanced ones alike, whichever mode is showing.
     */
    private final List<ExerciseController> mControllers = new ArrayList<>();

    private void addToControllers(ExerciseController exerciseController) {
        mControllers.add(exerciseController);
    }

    private List<ExerciseController> getControllers() {
        return mControllers;
    }

    /**
     * Beginner and advanced default use separate DefaultExerciseController instances. Each mode's
     * default view therefore has its own controller state.
     */
    public SwitchingController(RepositoryComponent component) {
        component.inject(profileModeHolder);
        component.inject(viewModeHolder);

        mCommonExerciseController = new CommonExerciseController(component);
        addToControllers(mCommonExerciseController);

        mBeginnerDefaultExerciseController = new DefaultExerciseController(component);
        addToControllers(mBeginnerDefaultExerciseController);
        mBeginnerDetailExerciseController = new BeginnerDetailExerciseController(component);
        addToControllers(mBeginnerDetailExerciseController);

        mAdvancedDefaultExerciseController = new DefaultExerciseController(component);
        addToControllers(mAdvancedDefaultExerciseController);
        mAdvancedDetailExerciseController = new AdvancedDetailExerciseController(component);
        addToControllers(mAdvancedDetailExerciseController);
    }

    @Override
    public View createView(ViewGroup root) {
        mContext = root.getContext();

        mTotalLayout = new FrameLayout(mContext);
        int height = CircleSizeUtil.getTotalLayoutHeight(mContext);
        mTotalLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height));

        // The common view is created once per createView and reused on every profile-mode change;
        // only its circle frame contents are replaced.
        mCommonExerciseView = (CommonExerciseView) mCommonExerciseController.createView(mContext);

        // Must be set before any flip runs, because the flip handlers read it as their postDelayed
        // delay.
        CIRCLE_FLIP_ANIM_HALF_DURATION = mContext.getResources()
                .getInteger(R.integer.flip_animation_duration_half);
        setAnimator();

        // For each profile mode, take(1) reads only the first stored view mode. Later saves made
        // by clicks therefore do not rebuild the card; only a new profile-mode emission does. The
        // map step replaces mViewMode as a side effect on the emitting thread, before the switch
        // to the main thread.
        mSubscription.add(profileModeHolder.get().read()
                .flatMap(profileMode -> viewModeHolder.get().read().take(1)
                .map(viewMode -> Tuples.tuple(profileMode, viewMode)))
                .map(tuple -> {
                    mViewMode = BehaviorSubject.create(tuple.t2);
                    return tuple.t1;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileMode -> {
                    mCommonExerciseView.switchersReset(profileMode, mViewMode.getValue());

                    // Clearing both containers first keeps a repeated profile emission from
                    // stacking duplicate child views.
                    mTotalLayout.removeAllViews();
                    mCommonExerciseView.mCircleFrame.removeAllViews();

                    // Any mode other than BEGINNER falls through to the advanced controllers.
                    if (profileMode.equals(ProfileMode.BEGINNER)) {
                        mDefaultView = mBeginnerDefaultExerciseController.createView(mContext, profileMode);
                        mDetailView = mBeginnerDetailExerciseController.createView(mContext);
                    } else {
                        mDefaultView = mAdvancedDefaultExerciseController.createView(mContext, profileMode);
                        mDetailView = mAdvancedDetailExerciseController.createView(mContext);
                    }

                    // Both views stay in the frame at all times. Visibility alone decides which
                    // one is shown.
                    mCommonExerciseView.mCircleFrame.addView(mDefaultView);
                    mCommonExerciseView.mCircleFrame.addView(mDetailView);
                    mTotalLayout.addView(mCommonExerciseView);

                    initialAnim(profileMode, mViewMode.getValue());

                    // Re-wired after every rebuild, because mViewMode has just been replaced and
                    // the click handlers must follow the new subject.
                    viewChangeSubscription();
                }, throwable -> {
                    Log.e(TAG, "[SwitchingController] get profile mode error.");
                    throwable.printStackTrace();
                })
        );

        return mTotalLayout;
    }

    private void viewChangeSubscription() {
        // Clearing first drops the handlers bound to the previous subject, so one tap cannot
        // toggle two subjects.
        mViewChangeSubscription.clear();
        // throttleFirst passes a tap and then ignores taps for 500 ms. For example, taps at 0, 300
        // and 600 ms let through only those at 0 and 600.
        mViewChangeSubscription.add(RxView.clicks(mCommonExerciseView.mCircleFrame)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // NONE and DEFAULT both toggle to DETAIL, and DETAIL toggles back to DEFAULT.
                    // Clicks therefore never produce NONE.
                    ViewMode lastMode = (mViewMode.getValue().equals(ViewMode.NONE)
                            || mViewMode.getValue().equals(ViewMode.DEFAULT))
                            ? ViewMode.DETAIL : ViewMode.DEFAULT;

                    // The mode is saved before it is emitted. Because of take(1), the save does
                    // not loop back into the rebuild subscription.
                    setLastViewMode(lastMode);
                    mViewMode.onNext(lastMode);
                })
        );

        // Each distinct mode is paired with the latest profile mode and passed to changeView in
        // (profile, view) order. withLatestFrom drops modes that arrive before the profile stream
        // has emitted.
        mViewChangeSubscription.add(mViewMode.asObservable()
                .distinctUntilChanged()
                .withLatestFrom(profileModeHolder.get().read(),
                        (mode, pref) -> Tuples.tuple(mode, pref))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuple -> changeView(tuple.t2, tuple.t1))
        );

    }

    @Override
    public void onResume() {
        for (ExerciseController exerciseController : getControllers()) {
            exerciseController.onResume();
        }
    }

    @Override
    public void onPause() {
        for (ExerciseController exerciseController : getControllers()) {
            exerciseController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (ExerciseController exerciseController : getControllers()) {
            exerciseController.onDestroy();
        }
        // clear() unsubscribes everything held while leaving the composites usable for a later
        // createView.
        mSubscription.clear();
        mViewChangeSubscription.clear();
    }

    /**
     * mSubscription holds the long-lived profile stream plus one-shot saves and announcements.
     * mViewChangeSubscription holds only the click and mode streams, which are replaced on each
     * rebuild.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final CompositeSubscription mViewChangeSubscription = new CompositeSubscription();

    /**
     * The four flip sets are inflated once per createView and shared by every flip. Each flip
     * retargets them in flippingCircleAnimation.
     */
    private void setAnimator() {
        mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.flip_left_in);
        mSetLeftOut = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.flip_left_out);
        mSetRightIn = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.flip_right_in);
        mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.flip_right_out);
    }

    @Override
    public boolean isEnabled(Context context) {
        return true;
    }

    @Override
    public boolean isExistData() {
        return true;
    }

    @Override
    public void setOrdinal(int ordinal) {
        mOrdinal = ordinal;
    }

    @Override
    public int isWide() {
        return 2;
    }

    @Override
    public int getOrdinal() {
        return mOrdinal;
    }

    @Override
    public void onClickSave(Context context) { }

    @Override
    public void setEditMode() { }

    /**
     * Shows the view matching the stored mode, treating NONE like DEFAULT, then plays the enlarge
     * animation on both views. Each end callback re-applies the intended visibility, so the hidden
     * view is still invisible after its animation finishes.
     */
    private void initialAnim(final ProfileMode profileMode, final ViewMode viewMode) {
        if (viewMode.equals(ViewMode.NONE) || viewMode.equals(ViewMode.DEFAULT)) {
            mDetailView.setVisibility(View.INVISIBLE);
            mDefaultView.setVisibility(View.VISIBLE);
            switchingCircleAnimation(mDefaultView, true,
                    () -> mDefaultView.setVisibility(View.VISIBLE));
            switchingCircleAnimation(mDetailView, true,
                    () -> mDetailView.setVisibility(View.INVISIBLE));
        } else {
            mDefaultView.setVisibility(View.INVISIBLE);
            mDetailView.setVisibility(View.VISIBLE);
            switchingCircleAnimation(mDetailView, true,
                    () -> mDetailView.setVisibility(View.VISIBLE));
            switchingCircleAnimation(mDefaultView, true,
                    () -> mDefaultView.setVisibility(View.INVISIBLE));
        }
        startValueAnim(profileMode, viewMode);
        startLegendAnim(profileMode);
    }

    /**
     * DEFAULT hides the detail view and shows the default view. Any other mode does the reverse.
     * Beginners get a flip, other profiles a size change, and the legend switchers advance
     * afterwards in either case.
     */
    private void changeView(final ProfileMode profileMode, final ViewMode viewMode) {
        if (viewMode.equals(ViewMode.DEFAULT)) {
            if (profileMode.equals(ProfileMode.BEGINNER)) {
                startCircleFlipAnim(mDetailView, mDefaultView, profileMode, viewMode);
            } else {
                startCircleSizeAnim(mDetailView, mDefaultView, profileMode, viewMode);
            }
        } else {
            if (profileMode.equals(ProfileMode.BEGINNER)) {
                startCircleFlipAnim(mDefaultView, mDetailView, profileMode, viewMode);
            } else {
                startCircleSizeAnim(mDefaultView, mDetailView, profileMode, viewMode);
            }
        }
        startLegendAnim(profileMode);
    }

    /**
     * Only beginner cards have legend switchers to advance. This is called on the initial display
     * and on every change, so each switcher steps to its next child each time.
     */
    private void startLegendAnim(final ProfileMode profileMode) {
        if (profileMode.equals(ProfileMode.BEGINNER)) {
            mCommonExerciseView.mDetailWalkinSwitcher.showNext();
            mCommonExerciseView.mDetailRunningSwitcher.showNext();
            mCommonExerciseView.mDetailCyclingSwitcher.showNext();
            mCommonExerciseView.mDetailOthersSwitcher.showNext();
        }
    }

    /**
     * Each beginner view runs its value animation flag as true only when it is the one shown. The
     * advanced detail view is not animated here; switchingCircleAnimation starts it when it
     * enlarges.
     */
    private void startValueAnim(final ProfileMode profileMode, final ViewMode viewMode) {
        if (profileMode.equals(ProfileMode.BEGINNER)) {
            ((DefaultExerciseController) mBeginnerDefaultExerciseController).startValueAnimation
                (!viewMode.equals(ViewMode.DETAIL));
            ((BeginnerDetailExerciseController) mBeginnerDetailExerciseController).startValueAnimation
                (viewMode.equals(ViewMode.DETAIL));
        } else {
            ((DefaultExerciseController) mAdvancedDefaultExerciseController).startValueAnimation
                (!viewMode.equals(ViewMode.DETAIL));
        }
    }

    /**
     * The steps run in sequence. The hidden view shrinks, then at its end the visibilities swap
     * and the shown view enlarges. The TalkBack summary is announced only after the enlarge ends.
     */
    private void startCircleSizeAnim(final View hideView, final View showView,
                                     final ProfileMode profileMode, final ViewMode viewMode) {
        switchingCircleAnimation(hideView, false, () -> {
            hideView.setVisibility(View.INVISIBLE);
            showView.setVisibility(View.VISIBLE);
            switchingCircleAnimation(showView, true, () -> {
                if (AccessibilityUtil.isTalkBackServiceEnabled(mContext)) {
                    setTalkback(profileMode, viewMode);
                }
            });
        });
    }

    /**
     * Both halves start together, one rotating out while the other rotates in. A camera distance
     * of width times 20 (a 300 px view gets 6000) keeps the 3D rotation from distorting sharply.
     */
    private void startCircleFlipAnim(final View hideView, final View showView,
                                     final ProfileMode profileMode, final ViewMode viewMode) {
        hideView.setCameraDistance(hideView.getWidth() * 20);
        hideView.setVisibility(View.VISIBLE);
        showView.setCameraDistance(showView.getWidth() * 20);
        showView.setVisibility(View.INVISIBLE);

        // Cancelling before reassigning stops a flip still in progress. Without it, the shared
        // sets would restart mid-animation with stale listeners.
        if (mFlipInvisibleAnim != null && mFlipVisibleAnim != null) {
            mFlipInvisibleAnim.cancel();
            mFlipVisibleAnim.cancel();
            mFlipInvisibleAnim = null;
            mFlipVisibleAnim = null;
        }

        // Returning to DEFAULT uses right-out and left-in; going to detail uses left-out and
        // right-in. The two directions therefore rotate opposite ways.
        mFlipInvisibleAnim = viewMode.equals(ViewMode.DEFAULT) ? mSetRightOut : mSetLeftOut;
        mFlipVisibleAnim = viewMode.equals(ViewMode.DEFAULT) ? mSetLeftIn : mSetRightIn;

        // The outgoing half has no end action, so only the incoming half triggers the
        // announcement.
        flippingCircleAnimation
                (hideView, mFlipInvisibleAnim,
                        () -> hideView.postDelayed(() -> hideView.setVisibility(View.INVISIBLE),
                        CIRCLE_FLIP_ANIM_HALF_DURATION),
                        null);
        flippingCircleAnimation
                (showView, mFlipVisibleAnim,
                        () -> showView.postDelayed(() -> showView.setVisibility(View.VISIBLE),
                        CIRCLE_FLIP_ANIM_HALF_DURATION),
                        () -> {
                            if (AccessibilityUtil.isTalkBackServiceEnabled(mContext)) {
                                setTalkback(profileMode, viewMode);
                            }
                });
    }

    /**
     * Maps a view to the circle it draws. It returns null for any other view, such as the advanced
     * detail view, and the update listener below skips the circle in that case.
     */
    private Circle invokeCircle(final View animView) {
        if (animView instanceof BeginnerDefaultExerciseView) {
            return ((BeginnerDefaultExerciseView) animView).mDefaultCircle;
        } else if (animView instanceof BeginnerDetailExerciseView) {
            return ((BeginnerDetailExerciseView) animView).mTypeCircle;
        } else if (animView instanceof AdvancedDefaultExerciseView) {
            return ((AdvancedDefaultExerciseView) animView).mAdvancedCircle;
        }
        return null;
    }

    /**
     * start runs when the set starts and end runs when it finishes; either may be null.
     */
    private void flippingCircleAnimation(final View animView, final AnimatorSet set,
                                         final Runnable start, final Runnable end) {
        set.setTarget(animView);
        // The animator sets are reused, so drop listeners left from earlier flips
        set.removeAllListeners();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (start != null) {
                    start.run();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        set.start();
    }

    /**
     * Animates from 0 to 1 when enlarging and from 1 to 0 when shrinking, over 350 ms with
     * deceleration, and feeds each value to the view's circle. The advanced detail view has no
     * circle, so it fades through alpha instead, and enlarging it also starts its controller's
     * animation.
     */
    private void switchingCircleAnimation(final View animView, final boolean isEnlarge,
                                          final Runnable runnable) {
        if (animView instanceof AdvancedDetailExerciseView && isEnlarge) {
            ((AdvancedDetailExerciseController) mAdvancedDetailExerciseController).startAnimation();
        }

        final Circle animCircle = invokeCircle(animView);
        final ValueAnimator animator = isEnlarge ?
                ValueAnimator.ofFloat(0f, 1f) :
                ValueAnimator.ofFloat(1f, 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            if (animCircle != null) {
                animCircle.setAnimationValue((float) valueAnimator.getAnimatedValue(), isEnlarge);
            }
            if (animView instanceof AdvancedDetailExerciseView) {
                animView.setAlpha((float) valueAnimator.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        animator.setDuration(CIRCLE_SIZE_ANIM_DURATION);
        animator.start();
    }

    /**
     * Waits until all six streams have a value, takes the first combined result and announces it.
     * The text is the today label, total and goal, then a mode-specific part: total duration and
     * duration for NONE or DEFAULT, total percent and percent for beginner detail, and duration
     * alone for advanced detail.
     */
    private void setTalkback(final ProfileMode profileMode, final ViewMode viewMode) {
        mSubscription.add(Observable.zip(
                        ((CommonExerciseController) mCommonExerciseController).totalStrObservable(),
                        ((CommonExerciseController) mCommonExerciseController).goalStrObservable(),

                        ((DefaultExerciseController) mBeginnerDefaultExerciseController).totalDurationObservable(),
                        ((BeginnerDetailExerciseController) mBeginnerDetailExerciseController).totalPercentObservable(),

                        ((CommonExerciseController) mCommonExerciseController).durationStrObservable(),
                        ((CommonExerciseController) mCommonExerciseController).percentStrObservable(),
            (totalStr, goalStr, totalDuration, totalPercent, durationStr, percentStr) -> {
                StringBuilder builder = new StringBuilder("");
                builder.append(mContext.getResources().getString(R.string.day_tab_today));
                builder.append(" ");
                builder.append(totalStr);
                builder.append(" ");
                builder.append(goalStr);
                builder.append(" ");
                if (viewMode.equals(ViewMode.NONE) ||
                        viewMode.equals(ViewMode.DEFAULT)) {
                    builder.append(totalDuration);
                    builder.append(" ");
                    builder.append(durationStr);
                } else {
                    if (profileMode.equals(ProfileMode.BEGINNER)) {
                        builder.append(totalPercent);
                        builder.append(" ");
                        builder.append(percentStr);
                    } else {
                        builder.append(durationStr);
                    }
                }
                return builder;
            })
        .onBackpressureLatest()
        .take(1)
        .subscribe(
                        (builder) -> {
                            Log.i(TAG, "[token] " + builder.toString());
                            AccessibilityUtil.sendAccessibilityEvent(mContext, builder.toString());
                        },
                (err) -> Log.e(TAG, "onError " + err.getMessage())
                )
        );
    }

    /**
     * Saves the chosen mode so the next rebuild starts from it. The subscription sits in
     * mSubscription, so onDestroy also cancels a save that has not finished.
     */
    private void setLastViewMode(ViewMode mode) {
        mSubscription.add(viewModeHolder.get().update(mode)
                .subscribe(token -> Log.i(TAG, "Save last view mode : " + mode),
                error -> {
                    Log.e(TAG, "error, set last view mode!, ", error);
                    error.printStackTrace();
                })
        );
    }
}
