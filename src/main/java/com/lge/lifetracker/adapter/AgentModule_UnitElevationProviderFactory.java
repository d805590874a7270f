/*
 * Supplies the UnitElevationReader over HealthDataProvider to the injection graph by delegating to
 * AgentModule.unitElevationProvider; the module is its only state.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.UnitElevationReader;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_UnitElevationProviderFactory implements Factory<UnitElevationReader<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_UnitElevationProviderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * No caching here, so each get depends on the module for reuse; a null return is turned into a
   * NullPointerException by checkNotNull.
   */
  @Override
  public UnitElevationReader<HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.unitElevationProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnitElevationReader<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_UnitElevationProviderFactory(module);
  }
}
