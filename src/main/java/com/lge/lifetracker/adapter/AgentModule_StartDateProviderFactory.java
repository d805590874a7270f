/*
 * Exposes the StartDateReader over HealthDataProvider for injection by delegating to
 * AgentModule.startDateProvider; the module reference is its only state.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.StartDateReader;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_StartDateProviderFactory implements Factory<StartDateReader<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_StartDateProviderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Every get re-calls the module and caches nothing; a null reader fails at once with a
   * NullPointerException.
   */
  @Override
  public StartDateReader<HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.startDateProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StartDateReader<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_StartDateProviderFactory(module);
  }
}
