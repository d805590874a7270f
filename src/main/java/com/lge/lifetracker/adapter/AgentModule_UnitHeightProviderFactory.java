/*
 * Exposes the UnitHeightReader over HealthDataProvider for injection by delegating to
 * AgentModule.unitHeightProvider, holding only the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.UnitHeightReader;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_UnitHeightProviderFactory implements Factory<UnitHeightReader<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_UnitHeightProviderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module without caching; if it yields null, checkNotNull throws
   * NullPointerException.
   */
  @Override
  public UnitHeightReader<HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.unitHeightProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnitHeightReader<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_UnitHeightProviderFactory(module);
  }
}
