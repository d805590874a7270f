/*
 * Supplies the track status adapter to Dagger. Each get() call passes a context from the provider
 * to the module's trackStatusAdapter method and returns the result.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackModule_TrackStatusAdapterFactory implements Factory<TrackStatus.ITrackStatusAdapter> {
    private final TrackModule module;

    private final Provider<Context> contextProvider;

    public TrackModule_TrackStatusAdapterFactory(
            TrackModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public TrackStatus.ITrackStatusAdapter get() {
        // Nothing is cached here, so each get() builds a new adapter. A null result raises a
        // NullPointerException with the message below.
        TrackStatus.ITrackStatusAdapter provideInstance = module.trackStatusAdapter(contextProvider.get());
        Preconditions.checkNotNull(provideInstance,
                "Cannot return null from a non-@Nullable @Provides method");
        return provideInstance;
    }

    /**
     * Static counterpart of the constructor that returns the factory typed as a Factory.
     */
    public static Factory<TrackStatus.ITrackStatusAdapter> create(
            TrackModule module, Provider<Context> contextProvider) {
        return new TrackModule_TrackStatusAdapterFactory(module, contextProvider);
    }
}
