/*
 * Provides the UnitDistanceReader over HealthDataProvider for injection by calling
 * AgentModule.unitDistanceProvider, keeping only the module reference.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.UnitDistanceReader;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_UnitDistanceProviderFactory implements Factory<UnitDistanceReader<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_UnitDistanceProviderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Each get re-invokes the module with nothing cached, and a null reader fails at once with a
   * NullPointerException.
   */
  @Override
  public UnitDistanceReader<HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.unitDistanceProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnitDistanceReader<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_UnitDistanceProviderFactory(module);
  }
}
