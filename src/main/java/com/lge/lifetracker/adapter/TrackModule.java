/*
 * Dagger module that supplies one TrackAdapter per component, built from the context with a
 * computation scheduler and two new-thread schedulers, and one status adapter wrapping the same
 * context.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import rx.schedulers.Schedulers;

@Module
public class TrackModule {

    @Provides
    @Singleton
    TrackAdapter trackAdapter(Context context) {
        return new TrackAdapter(context, Schedulers.computation(), Schedulers.newThread(), Schedulers.newThread());
    }

    @Provides
    @Singleton
    TrackStatus.ITrackStatusAdapter trackStatusAdapter(Context context) {
        return new TrackStatus.TrackStatusAdapter(context);
    }
}
