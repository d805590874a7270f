/*
 * Provides the UnitElevationUpdater over HealthDataProvider for injection through
 * AgentModule.unitElevationUpdater, with only the module reference stored.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.UnitElevationUpdater;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_UnitElevationUpdaterFactory implements Factory<UnitElevationUpdater<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_UnitElevationUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Every get calls the module anew and keeps nothing; a null updater makes checkNotNull throw
   * NullPointerException with the message below.
   */
  @Override
  public UnitElevationUpdater<HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.unitElevationUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnitElevationUpdater<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_UnitElevationUpdaterFactory(module);
  }
}
