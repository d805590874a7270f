/*
 * Drives the tip strip inside an app bar: it subscribes to the tip stream, turns each new tip into
 * a guide, confirmation or statistical view, and swaps that view with the ad view. The constructor
 * injects the repository holders and starts the tip manager; createView must then run before any
 * other method, because it stores the context and views that the rest of the class touches.
 * Confirmation buttons are wrapped as one-shot click observables that log, act and mark the tip
 * confirmed. onDestroy saves whether the tip was showing, and the next createView reads that to
 * decide whether the first tip expands the bar.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.appbar.AppBarLayout;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.ITipsAdapter;
import com.lge.lifetracker.adapter.ProfileModeObservable;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.converter.ChallengeConverter;
import com.lge.lifetracker.converter.TipConverter;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.data.TipData;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.ad.LGAdManager;
import com.lge.lifetracker.ui.ad.SharedPrefUtils;
import com.lge.lifetracker.ui.help.ProfileModeHelpActivity;
import com.lge.lifetracker.ui.settings.ProfileActivity;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.UnitConversionUtils;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;
import rx.util.async.Async;

/**
 * Controller class for Tip view. Control TipView.
 */
class SmartTipsController {
    private static final String TAG = SmartTipsController.class.getSimpleName();

    /**
     * Preference key read by initAppBar and written by onDestroy.
     */
    public static final String TIPS_SHOW_STATUS = "tips_show_status";
    public static final String TIPS_IS_NOTIFICATION = "isNotification";

    /**
     * Holds the tip stream and confirm-button subscriptions, so onDestroy can drop them all with
     * one clear.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final RepositoryHolder.ProfileMode profileMode = new RepositoryHolder.ProfileMode();
    private final RepositoryHolder.Tips tipHolder = new RepositoryHolder.Tips();
    private final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
    private final RepositoryHolder.Profile profileHolder = new RepositoryHolder.Profile();
    private final RepositoryHolder.OnScreenDebug debugHolder = new RepositoryHolder.OnScreenDebug();
    private final RepositoryHolder.Challenges challengeHolder = new RepositoryHolder.Challenges();
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

    /**
     * Becomes true only while the app bar offset is at or above 0, which is the fully expanded
     * position; onDestroy saves it.
     */
    private boolean mIsTipShow = true;
    /**
     * Loaded from TIPS_SHOW_STATUS; only the first addTipView uses the loaded value, because
     * addTipView resets it to true afterwards.
     */
    private boolean preferenceTipStatus = true;

    private Context mContext;
    private AppBarLayout mAppBarLayout;
    private FrameLayout mSmartTipsView, mAdView;
    private ImageView mTipDismiss;
    private AppBarLayout.OnOffsetChangedListener mAppBarOffsetListener;

    /**
     * Every holder is injected before get() is called, so initTipManager runs only after tipHolder
     * has been filled.
     */
    public SmartTipsController(RepositoryComponent component) {
        component.inject(profileMode);
        component.inject(tipHolder);
        component.inject(goalHolder);
        component.inject(profileHolder);
        component.inject(debugHolder);
        component.inject(challengeHolder);
        component.inject(eventLoggerHolder);

        tipHolder.get().initTipManager();
    }

    /**
     * Stores the context and the app bar views that every later method relies on, wires the
     * dismiss icon, and then asks the tip manager for a first tip.
     */
    public void createView(Context context, final AppBarLayout appBarLayout, FrameLayout adView) {
        this.mContext = context;
        this.mAppBarLayout = appBarLayout;
        mSmartTipsView = mAppBarLayout.findViewById(R.id.main_tips_view);
        this.mAdView = adView;
        mTipDismiss = mAppBarLayout.findViewById(R.id.tips_dismiss);
        mTipDismiss.setContentDescription(context.getString(R.string.lt_close));
        // Dismissing clears the view first and then marks the tip confirmed.
        mTipDismiss.setOnClickListener(view -> {
            removeTip();
            tipHolder.get().completeConfirmTip();
        });

        debugHolder.get().enable(context);
        // The subscription and the offset listener are built before makeTip, so they exist by the
        // time a generated tip reaches addTipView.
        initTipView();
        initAppBar();
        tipHolder.get().makeTip();
    }

    private void initTipView() {
        Log.d(TAG, "initTipView");

        // combineLatest emits only after both the tip stream and the profile mode stream have
        // produced a value, and a later profile mode change re-emits the last tip, which shows it
        // again.
        mSubscriptions.add(Observable.combineLatest(
                tipHolder.get().tips()
                        .doOnNext(tip -> Log.d("TipsAdapter","TipData EMPTY: "+tip.toString()))
                        .scan(TipData.EMPTY, (previous, next) -> {
                            // Consecutive tips with equal content collapse to EMPTY, which the
                            // filter drops; for contents A, A, B the scan yields A, EMPTY, B, so A
                            // and B are shown. For A, A, A it yields A, EMPTY, A, so A shows a
                            // second time.
                            if (previous.content().equals(next.content())) {
                                return TipData.EMPTY;
                            }
                            return next;
                        })
                        .filter(tip -> !tip.equals(TipData.EMPTY))
                        .doOnNext(tip -> Log.d("TipsAdapter","TipData: "+tip.toString())),
                profileMode.get().read(), Tuples::tuple)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tuple -> printTipDataInfoLog(tuple.t1))
                .subscribe(tuple -> {
                    // The profile mode from the tuple is ignored, and BEGINNER is always passed.
                    showTipView(tuple.t1, ProfileModeData.ProfileMode.BEGINNER);
                }, error -> Log.d(TAG, "error", error)));
    }

    private void initAppBar() {
        preferenceTipStatus = LifeTrackerSettingPref.getBoolean(mContext, TIPS_SHOW_STATUS, true);
        // Registered and removed by addTipView and removeTip, so it tracks the offset only while a
        // tip is on screen.
        mAppBarOffsetListener = (appBarLayout, number) -> {
            mIsTipShow = number >= 0;
        };
    }

    private void showTipView(TipData data, ProfileModeData.ProfileMode profileMode) {
        debugHolder.get().log(mContext, profileMode + " mode");
        debugHolder.get().log(mContext, data.content() + "(" + data.type() + "/"+ data.duration() + ") generated.");

        // The NO_TIP types hide the strip, and MAP reaches showMapTip; types not named here leave
        // the current view unchanged.
        switch (data.type()) {
            case NO_TIP_GENERATED:
            case NO_TIP_MAX_NUMBER_OF_TIPS:
            case NO_TIP_DURATION_EXISTING:
            case NO_TIP_SLEEPING_STATUS:
                removeTip();
                break;
            case GUIDE:
            case GUIDE_PROFILE_MODE_CHANGED:
                showGuideTip(data, profileMode);
                break;
            case CONFIRMATION_GOAL_CALORIES:
            case CONFIRMATION_GOAL_STEP:
            case CONFIRMATION_GOAL_DISTANCE:
            case CONFIRMATION_PROFILE:
            case CONFIRMATION_CHALLENGE_POWERWALKING:
            case CONFIRMATION_CHALLENGE_STAIR:
            case CONFIRMATION_CHALLENGE_RUNNING:
            case CONFIRMATION_CHALLENGE_BIKING:
            case CONFIRMATION_ADVANCED:
                showConfirmationTip(data, profileMode);
                break;
            case STATISTIC_WEEKLY:
            case STATISTIC_MONTHLY:
            case STATISTIC_YEARLY:
                showStatisticalTip(data, profileMode);
                break;
            case MAP:
                showMapTip(data, profileMode);
                break;
        }
    }

    private void addTipView(View view) {
        // Clearing first keeps at most one tip view inside the container.
        mSmartTipsView.removeAllViews();
        mSmartTipsView.addView(view);
        mSmartTipsView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.translate_in_anim));
        mTipDismiss.setVisibility(View.VISIBLE);
        // On the first tip after createView this expands the bar, with animation, only if the tip
        // was showing when onDestroy last ran. Every later tip expands it because of the reset
        // below.
        mAppBarLayout.setExpanded(preferenceTipStatus, preferenceTipStatus);
        mAppBarLayout.addOnOffsetChangedListener(mAppBarOffsetListener);
        preferenceTipStatus = true;

        // The ad stays hidden while a tip occupies the bar; removeTip brings it back.
        mAdView.setVisibility(View.GONE);
    }

    private void removeTip() {
        mAppBarLayout.setExpanded(false);
        mTipDismiss.setVisibility(View.GONE);
        mSmartTipsView.removeAllViews();
        mAppBarLayout.removeOnOffsetChangedListener((mAppBarOffsetListener));
        // The ad reappears only when ads are supported and enabled in preferences; otherwise it
        // stays hidden.
        if(LGAdManager.supportAd() && SharedPrefUtils.getADEnabled(mContext)) {
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public hook that hides the current tip without marking it confirmed.
     */
    public void debugRemoveTips() {
        removeTip();
    }

    private void printTipDataInfoLog(TipData tip) {
        Log.d(TAG, "Id: " + tip.id());
        Log.d(TAG, "Content: " + tip.content());
        Log.d(TAG, "Timestamp: " + tip.timestamp());
        Log.d(TAG, "Duration: " + tip.duration());
        Log.d(TAG, "Type: " + tip.type());
    }

    /**
     * Builds a guide view, styles it with the tips background and beginner text colour, and shows
     * the tip content.
     */
    private void showGuideTip(TipData tip, ProfileModeData.ProfileMode profileMode) {
        Log.d(TAG, "showGuideTip, Guide Contents: " + tip.content());

        SmartTipsGuideView guide = new SmartTipsGuideView(mContext);
        guide.setBackgroundResource(R.drawable.bg_lghealth_tips);
        guide.mTip.setTextColor(ApiConverter.getColor(mContext, R.color.tips_beginner_text_color));
        guide.mTip.setText(tip.content());
        addTipView(guide);
    }

    private void showConfirmationTip(TipData tip, ProfileModeData.ProfileMode profileMode) {
        Log.d(TAG, "showConfirmationTip");

        // The button label and click action depend on the tip type; btnText stays empty for any
        // type not listed. Each click stream uses take(1), so only the first click acts, and
        // completing it clears the view's click listener.
        SmartTipsConfirmationView confirm = new SmartTipsConfirmationView(mContext);
        TextView tipConfirm = confirm.mTipConfirm;
        String btnText = "";
        switch (tip.type()) {
            case CONFIRMATION_GOAL_CALORIES:
            case CONFIRMATION_GOAL_STEP:
            case CONFIRMATION_GOAL_DISTANCE:
                btnText = mContext.getString(R.string.tips_confirm_goal_change);
                // For goal tips, the goal is written through updateGoal before the tip is marked
                // confirmed and removed.
                mSubscriptions.add(
                        setClickListener(tipConfirm)
                        .take(1)
                        .subscribe(click -> {
                            eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Tip_Confirmation", "[Goal] TIP_ID : " + tip.id());

                            updateGoal(tip);
                            tipHolder.get().completeConfirmTip();

                            removeTip();
                        })
                );
                break;
            case CONFIRMATION_PROFILE:
                btnText = mContext.getString(R.string.tips_confirm_profile_enter);
                // Marks the tip confirmed and then opens the profile screen.
                mSubscriptions.add(
                        setClickListener(tipConfirm)
                        .take(1)
                        .subscribe(click -> {
                            eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Tip_Confirmation", "[Profile] TIP_ID : " + tip.id());
                            tipHolder.get().completeConfirmTip();
                            Intent intent = new Intent(mContext, ProfileActivity.class);
                            mContext.startActivity(intent);

                            removeTip();
                        })
                );
                break;
            case CONFIRMATION_CHALLENGE_POWERWALKING:
            case CONFIRMATION_CHALLENGE_STAIR:
            case CONFIRMATION_CHALLENGE_RUNNING:
            case CONFIRMATION_CHALLENGE_BIKING:
                btnText = mContext.getString(R.string.tips_confirm_challenge_start);
                // The four challenge tip types map to a challenge type through ChallengeConverter,
                // and the matching challenge goal screen opens.
                mSubscriptions.add(
                        setClickListener(tipConfirm)
                        .take(1)
                        .subscribe(click -> {
                            eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Tip_Confirmation", "[Challenge] TIP_ID : " + tip.id());
                            tipHolder.get().completeConfirmTip();
                            challengeHolder.get().goToChallengesGoalActivity(mContext, ChallengeConverter.convertChallengeType(tip.type()));
                            removeTip();
                        })
                );
                break;
            case CONFIRMATION_ADVANCED:
                btnText = mContext.getString(R.string.tips_confirm_learn_more);
                // Marks the tip confirmed and then opens the profile mode help screen.
                mSubscriptions.add(
                        setClickListener(tipConfirm)
                        .take(1)
                        .subscribe(click -> {
                            eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Tip_Confirmation", "[Advanced] TIP_ID : " + tip.id());
                            tipHolder.get().completeConfirmTip();
                            mContext.startActivity(new Intent(mContext, ProfileModeHelpActivity.class));
                            removeTip();
                        })
                );
                break;
        }

        confirm.setBackgroundResource(R.drawable.bg_lghealth_tips);
        confirm.mTip.setTextColor(ApiConverter.getColor(mContext, R.color.tips_beginner_text_color));
        confirm.mTipConfirm.setTextColor(ApiConverter.getColor(mContext, R.color.tips_beginner_text_color));
        confirm.mTip.setText(tip.content());

        confirm.mTipConfirm.setText(btnText);
        addTipView(confirm);
    }

    private void showStatisticalTip(TipData tip, ProfileModeData.ProfileMode profileMode) {
        Log.d(TAG, "showStatisticalTip");

        // The only caller is showTipView, which passes BEGINNER, so this is true there.
        boolean isBeginnerMode = profileMode.equals(ProfileModeData.ProfileMode.BEGINNER);
        SmartTipsStatisticalView smartTipsView = new SmartTipsStatisticalView(mContext, isBeginnerMode, tip);

        addTipView(smartTipsView);
    }

    private void showMapTip(TipData tip, ProfileModeData.ProfileMode profileMode) {
        Log.d(TAG, "showMapTip");
    }

    /**
     * Zips the current goal type (the first value of the latest inner type stream) with the first
     * profile, builds a GoalData stamped now that keeps that type, derives the goal from
     * tip.goal(), saves it through update, and shows a toast on the main thread. The chain is
     * subscribed as soon as the argument to just is evaluated, and the returned subscription is
     * not added to mSubscriptions.
     */
    private void updateGoal(TipData tip) {
        Observable.just(Observable.zip(
                goalHolder.get().readType().switchMap(i -> i.take(1)),
                profileHolder.get().read().take(1), Tuples::tuple
        )
                .map(tuple -> {
                    double goalValue = tip.goal();
                    Log.d(TAG,"new GoalValue: "+goalValue);
                    Log.d(TAG,"Current GoalType: "+tuple.t1);
                    Log.d(TAG,"Profile: "+tuple.t2.toString());
                    return GoalData.builder().dateTime(new DateTime())
                            .type(tuple.t1)
                            .goal(getGoalData(TipConverter.convertMovementDataType(tip.type()), goalValue, tuple.t2))
                            .build();
                })
                .switchMap(goalObservable -> goalHolder.get().update(goalObservable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Log.i(TAG, "Update Goal");
                    Toast.makeText(mContext, mContext.getString(R.string.tips_confirm_goal_saved), Toast.LENGTH_LONG).show();
                }, e -> Log.e(TAG, "error", e))
        );
    }

    /**
     * Derives all three goal quantities from one value, always passing through a step count. For
     * STEP with a value of 8000.7, step becomes 8000 (the cast truncates), and kcal and km are
     * computed from 8000 steps. Any type other than STEP or CALORIE is treated as kilometres.
     */
    private MovementData getGoalData(MovementData.Type type, double value, ProfileData profileData) {
        int step = 0;
        double kcal = 0, km = 0;

        if (type.equals(MovementData.Type.STEP)) {
            step = (int)value;
            kcal = UnitConversionUtils.calorieFromStep(step, profileData);
            km = UnitConversionUtils.distanceFromStep(step, profileData);
        } else if (type.equals(MovementData.Type.CALORIE)) {
            kcal = value;
            step = UnitConversionUtils.stepFromCalorie(kcal, profileData);
            km = UnitConversionUtils.distanceFromStep(step, profileData);
        } else {
            km = value;
            step = UnitConversionUtils.stepFromDistance(km, profileData);
            kcal = UnitConversionUtils.calorieFromStep(step, profileData);
        }

        return MovementData.movement(Data.count(step), Data.energy(kcal, EnergyUnit.KCAL), Data.length(km, LengthUnit.KM));
    }

    /**
     * Each subscription installs its own click listener, replacing any earlier one on the view;
     * unsubscribing sets the listener back to null.
     */
    private Observable<View> setClickListener(View view) {
        return Observable.create(s -> {
            view.setOnClickListener(s::onNext);
            s.add(Subscriptions.create(() -> view.setOnClickListener(null)));
        });
    }

    public void issueTip() {
        tipHolder.get().issueTip();
    }

    /**
     * Notifications stay off while the screen is in the foreground, and onPause turns them back
     * on.
     */
    public void onResume() {
        tipHolder.get().setNotificationOn(false);
    }

    public void onPause() {
        tipHolder.get().setNotificationOn(true); // show notification
    }

    /**
     * Saves true when no tip is shown or when the bar was last fully expanded. For example, a tip
     * that is shown in a collapsed bar saves false, so the next first tip does not expand the bar.
     * The write runs asynchronously through Async.start.
     */
    public void onDestroy() {
        tipHolder.get().onDestroy();

        Async.start(() -> {
            LifeTrackerSettingPref.putBoolean(mContext, TIPS_SHOW_STATUS, mSmartTipsView.getChildCount() == 0 || mIsTipShow);
            return null;
        });

        // clear unsubscribes the tip stream and any pending confirm clicks, which also resets
        // their click listeners, while leaving the composite usable.
        mSubscriptions.clear();
        debugHolder.get().disable(mContext);
    }

    /**
     * Reads the dismiss icon, which addTipView makes visible and removeTip hides, rather than
     * mIsTipShow.
     */
    public boolean isTipShow() {
        return mTipDismiss.getVisibility() == View.VISIBLE;
    }
}
