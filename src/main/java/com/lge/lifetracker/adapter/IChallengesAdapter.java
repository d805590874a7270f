/*
 * Declares the challenge features: a stream of challenge lists, navigation to the challenge
 * screens, toggles for two features, and lifecycle hooks.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import com.lge.lifetracker.data.ChallengeData;

import java.util.List;

import rx.Observable;

public interface IChallengesAdapter {
    Observable<List<ChallengeData>> challenges();

    void goToChallengesActivity(Context context);

    void setEnableWaterAndRopeFeature(boolean enabled);

    boolean isEnableWaterAndRopeFeature();

    void setEnableLogFeature(boolean enabled);

    boolean isEnableLogFeature();

    void goToChallengesGoalActivity(Context context, int challengeType);

    void onDestroy();

    /**
     * In ChallengesAdapter, this rebuilds the stream that challenges returns.
     */
    void onResume(Context context);
}
