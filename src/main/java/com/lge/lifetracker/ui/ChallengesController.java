/*
 * Drives the challenge card. createView builds a ChallengeView, and onResume starts the injected
 * challenges source and subscribes to its lists and to clicks on the list button and initial
 * guide. onPause and onDestroy drop those subscriptions. Every subscription goes into one
 * CompositeSubscription, so clearing it both stops list updates and detaches the click listeners.
 * Each emitted list calls switchChallengeView with whether it is non-empty, and a non-empty list
 * rebuilds one item view per challenge with a capped progress ring.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.IChallengesAdapter;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.converter.ChallengeConverter;
import com.lge.lifetracker.data.ChallengeData;
import com.lge.lifetracker.util.ApiConverter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * ItemController for controlling Challenges UI.
 * It creates a {@link ChallengeView}.
 */
public class ChallengesController implements ItemController {

    private static final String TAG = "ChallengesController";

    private Context mContext;
    private ChallengeView mChallengeView;
    private int mOrdinal;
    /**
     * Cleared rather than unsubscribed in onPause, so it stays usable and onResume can add fresh
     * subscriptions after each pause.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private final RepositoryHolder.Challenges challenges = new RepositoryHolder.Challenges();

    /**
     * Percentage at or above which a challenge counts as complete; it is also the ring ratio drawn
     * for completed ones.
     */
    private static final int CHALLENGE_GOAL_COMPLETE = 100;

    public ChallengesController(RepositoryComponent repositoryComponent, Context context) {
        repositoryComponent.inject(challenges);
        mContext = context;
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
    public int isWide() {
        return 2;
    }

    @Override
    public View createView(final ViewGroup parent) {
        mChallengeView = new ChallengeView(parent.getContext());
        mChallengeView.mTitle.setText(R.string.lt_feature_title_challenge);
        mChallengeView.mListButton.setContentDescription(parent.getContext().getString(R.string.tab_logs_name)
                + parent.getContext().getString(R.string.lt_talkback_button));
        return mChallengeView;
    }

    @Override
    public void onResume() {
        // Requires createView to have run, since it dereferences mChallengeView; each resume
        // re-adds the list and click subscriptions that onPause cleared.
        challenges.get().onResume(mContext);

        setBeginnerMode(mChallengeView);
        setChallengesViewClickListener(mChallengeView.mListButton);
        setChallengesViewClickListener(mChallengeView.mInitialGuide);
    }

    @Override
    public void onPause() {
        mSubscriptions.clear();
    }

    private void setBeginnerMode(ChallengeView view) {
        // doOnNext runs before filter, so an empty list still switches the card, but only a
        // non-empty list reaches setView; the items from the last non-empty list stay in
        // mItemView.
        mSubscriptions.add(
                challenges.get().challenges()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(challengeDatas -> view.switchChallengeView(challengeDatas.size() > 0))
                        .filter(challengeDatas -> challengeDatas.size() > 0)
                        .subscribe(
                                challengeDatas -> setView(view, challengeDatas),
                                e -> Log.e(TAG, "error", e))
        );
    }

    private void setChallengesViewClickListener(View view) {
        mSubscriptions.add(
                setClickListener(view)
                        .subscribe(view1 -> challenges.get().goToChallengesActivity(view1.getContext()))
        );
    }

    private Observable<View> setClickListener(View view) {
        // Emits the clicked view for each click. When the subscription is unsubscribed, for
        // example by mSubscriptions.clear(), the listener is removed; setOnClickListener also
        // replaces any earlier listener on the same view.
        return Observable.create(subscriber -> {
            view.setOnClickListener(subscriber::onNext);
            subscriber.add(Subscriptions.create(() -> view.setOnClickListener(null)));
        });
    }


    private void setView(ChallengeView view, List<ChallengeData> challengeDatas) {
        // Removes the previous items first so repeated emissions do not stack duplicates.
        view.mItemView.removeAllViews();
        Log.i(TAG, "setView list size : " + challengeDatas.size());
        for (ChallengeData data : challengeDatas) {
            ChallengeItemView challengeItemView = new ChallengeItemView(view.getContext(), data);
            setTextWithWidth(data, challengeItemView);
            // Percent is truncated before the test. For example, 99.7 gives 99 and draws the
            // in-progress ring at 99, while 150.0 gives 150 and draws a complete ring capped at
            // 100 with the complete color and goal image.
            if ((int) data.percent() >= CHALLENGE_GOAL_COMPLETE) {
                challengeItemView.mMiniCircle.updateGoalRatio(CHALLENGE_GOAL_COMPLETE);
                challengeItemView.mMiniCircle.updateGoalColor(ApiConverter.getColor(view.getResources(), R.color.lt_challenge_card_complete));
                challengeItemView.mMiniCircleType.setImageResource(ChallengeConverter.getChallengeTypeGoalImageId(data.type()));
            } else {
                challengeItemView.mMiniCircle.updateGoalRatio((int) data.percent() >= CHALLENGE_GOAL_COMPLETE ? CHALLENGE_GOAL_COMPLETE : (int) data.percent());
                challengeItemView.mMiniCircleType.setImageResource(ChallengeConverter.getChallengeTypeImageId(data.type()));

            }

            view.mItemView.addView(challengeItemView);
        }
    }

    private void setTextWithWidth(ChallengeData data, ChallengeItemView challengeItemView) {
        String pendingString = data.name();
        Paint textPaint = new Paint();
        Rect textRect = new Rect();
        textPaint.setTextSize(challengeItemView.getResources().getDimension(R.dimen.lt_challenge_card_sub_title));
        // Measures the name at the card subtitle text size. If it is wider than the card's text
        // width, the title is squeezed horizontally to 80%, so a 300px name against a 250px limit
        // is drawn about 240px wide.
        textPaint.getTextBounds(pendingString, 0, pendingString.length(), textRect);
        float maxTextWidth = challengeItemView.getResources().getDimension(R.dimen.challenge_card_text_width);
        if (textRect.width() > maxTextWidth) {
            challengeItemView.mTitle.setTextScaleX(0.8f);
        }

        challengeItemView.mTitle.setText(data.name());

    }

    @Override
    public void onClickSave(Context context) {
    }

    @Override
    public void setOrdinal(int ordinal) {
        mOrdinal = ordinal;
    }

    @Override
    public int getOrdinal() {
        return mOrdinal;
    }

    @Override
    public void setEditMode() {

    }

    @Override
    public void onDestroy() {
        // Stops updates and click forwarding before the challenges source is told to release
        // itself.
        mSubscriptions.clear();
        challenges.get().onDestroy();
    }
}
