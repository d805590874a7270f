/*
 * Supplies the concrete TrackAdapter type, not an interface, by passing a Context from its
 * provider to TrackModule.trackAdapter on each get().
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrackModule_TrackAdapterFactory implements Factory<TrackAdapter> {
  private final TrackModule module;
  private final Provider<Context> contextProvider;

  public TrackModule_TrackAdapterFactory(TrackModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackAdapter get() {
    // Nothing is cached: every get() pulls a Context and calls the module, and a null return
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.trackAdapter(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrackAdapter> create(TrackModule module, Provider<Context> contextProvider) {
    return new TrackModule_TrackAdapterFactory(module, contextProvider);
  }
}
