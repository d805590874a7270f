/*
 * Exposes the SingletonReader for FirstAccessData to the injection graph by delegating to
 * AgentModule.initReader; the module reference is its only state.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.repository.adapter.SingletonReader;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_InitReaderFactory implements Factory<SingletonReader<FirstAccessData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_InitReaderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Each get calls initReader anew without caching, and a null return fails fast with a
   * NullPointerException from checkNotNull.
   */
  @Override
  public SingletonReader<FirstAccessData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.initReader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SingletonReader<FirstAccessData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_InitReaderFactory(module);
  }
}
