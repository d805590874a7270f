/*
 * Dagger module that binds ITipsAdapter to a single scoped TipsAdapter built from the injected
 * Context.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class TipsModule {
    @Provides
    @Singleton
    ITipsAdapter tipsAdapter(Context context) {
        return new TipsAdapter(context);
    }
}
