/*
 * Provides one scoped IChallengesAdapter, built as a ChallengesAdapter over the graph's Context.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ChallengesModule {

    @Singleton
    @Provides
    IChallengesAdapter challengesAdapter(Context context) {
        return new ChallengesAdapter(context);
    }
}
