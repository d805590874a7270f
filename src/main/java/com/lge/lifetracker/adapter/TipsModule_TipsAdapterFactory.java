/*
 * Supplies an ITipsAdapter: each get() obtains a Context from its provider and asks
 * TipsModule.tipsAdapter to build the adapter from it.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TipsModule_TipsAdapterFactory implements Factory<ITipsAdapter> {
  private final TipsModule module;
  private final Provider<Context> contextProvider;

  public TipsModule_TipsAdapterFactory(TipsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ITipsAdapter get() {
    // The Context is fetched before the module call on every get(); a null adapter throws
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        module.tipsAdapter(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITipsAdapter> create(TipsModule module, Provider<Context> contextProvider) {
    return new TipsModule_TipsAdapterFactory(module, contextProvider);
  }
}
