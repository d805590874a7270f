/*
 * Supplies an IExternalApiAdapter by calling ExternalApiAdapterModule.externalApiAdapter on each
 * get(), with no inputs of its own.
 */
package com.lge.lifetracker.adapter;

import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExternalApiAdapterModule_ExternalApiAdapterFactory implements Factory<IExternalApiAdapter> {
  private final ExternalApiAdapterModule module;

  public ExternalApiAdapterModule_ExternalApiAdapterFactory(ExternalApiAdapterModule module) {
    this.module = module;
  }

  @Override
  public IExternalApiAdapter get() {
    // A null from the module becomes a NullPointerException here rather than reaching the injected
    // field.
    return Preconditions.checkNotNull(
        module.externalApiAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IExternalApiAdapter> create(ExternalApiAdapterModule module) {
    return new ExternalApiAdapterModule_ExternalApiAdapterFactory(module);
  }
}
