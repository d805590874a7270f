/*
 * Supplies an IChallengesAdapter to the dependency graph: each get() pulls a Context from its
 * provider, hands it to ChallengesModule.challengesAdapter, and rejects a null result.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChallengesModule_ChallengesAdapterFactory implements Factory<IChallengesAdapter> {
  private final ChallengesModule module;
  private final Provider<Context> contextProvider;

  public ChallengesModule_ChallengesAdapterFactory(ChallengesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IChallengesAdapter get() {
    // The module is asked on every call, so whether callers share one adapter depends on the
    // module or on scoping around this factory; a null return throws NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(
        module.challengesAdapter(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IChallengesAdapter> create(ChallengesModule module, Provider<Context> contextProvider) {
    return new ChallengesModule_ChallengesAdapterFactory(module, contextProvider);
  }
}
