/*
 * Connects a SimpleChallengeUpdater to an Rx stream of ChallengeData lists, and passes feature
 * toggles and screen navigation through to the challenge screen. Each update from the listener is
 * first filtered to drop challenges whose goal is -1 and then converted by ChallengeConverter. The
 * stream is shared, so all current subscribers use a single listener registration on the updater.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lge.cic.challenge.ChallengeActivity;
import com.lge.cic.challenge.SimpleChallengeUpdater;
import com.lge.cic.challenge.data.Challenge;
import com.lge.lifetracker.converter.ChallengeConverter;
import com.lge.lifetracker.data.ChallengeData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class ChallengesAdapter implements IChallengesAdapter {

    private static final String TAG = "ChallengesAdapter";

    private SimpleChallengeUpdater simpleChallengeUpdater;

    private Observable<List<ChallengeData>> sharedChallengeList;

    public ChallengesAdapter(Context context) {
        simpleChallengeUpdater = new SimpleChallengeUpdater(context);
        // With share, the listener is registered when the first subscriber arrives and removed
        // after the last one unsubscribes.
        sharedChallengeList = createChallengeListObs(context, simpleChallengeUpdater).share();
    }

    private Observable<List<ChallengeData>> createChallengeListObs(Context context, SimpleChallengeUpdater simpleChallengeUpdater) {
        return Observable.<List<Challenge>>create(subscriber -> {
            // Each update pushed by the updater becomes one emitted list; nothing here completes
            // the stream.
            simpleChallengeUpdater.setOnUpdateListener(subscriber::onNext);
            subscriber.add(Subscriptions.create(simpleChallengeUpdater::unsetOnUpdateListener));
        })
                .map(this::checkStartedChallenge)
                .map(challenges -> ChallengeConverter.convertChallenges(challenges, context));
    }

    @Override
    public Observable<List<ChallengeData>> challenges() {
        return sharedChallengeList;
    }

    /**
     * Keeps, in order, the challenges whose goal is not -1; goals 5, -1 and 0 give a list with 5
     * and 0, and an empty input gives an empty list.
     */
    private List<Challenge> checkStartedChallenge(List<Challenge> original) {
        List<Challenge> filterd = new ArrayList<>();

        for (Challenge challenge : original) {
            if (challenge.getGoal() != -1) {
                filterd.add(challenge);
            }
        }

        return filterd;
    }

    @Override
    public void goToChallengesActivity(Context context) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        intent.putExtra("fragment", "list");
        context.startActivity(intent);
    }

    @Override
    public void goToChallengesGoalActivity(Context context, int challengeType) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        intent.putExtra("fragment", "goal");
        intent.putExtra("type", challengeType);
        context.startActivity(intent);
    }

    @Override
    public void setEnableWaterAndRopeFeature(boolean enabled) {
        Log.i(TAG, "setEnableWaterAndRopeFeature enabled : " + enabled);
        simpleChallengeUpdater.setWaterRopeFeatureEnabled(enabled);
    }

    @Override
    public boolean isEnableWaterAndRopeFeature() {
        return simpleChallengeUpdater.isNewChallengeItemActivated();
    }

    @Override
    public void setEnableLogFeature(boolean enabled) {
        simpleChallengeUpdater.enableChallengeLog(enabled);
    }

    @Override
    public boolean isEnableLogFeature() {
        return simpleChallengeUpdater.isEnableChallengeLog();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume(Context context) {
        // Replaces the shared stream with a new one built on the given context. Earlier
        // subscribers stay on the old stream, so callers must call challenges again to get the new
        // one.
        sharedChallengeList = createChallengeListObs(context, simpleChallengeUpdater).share();
    }
}
