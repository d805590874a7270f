/*
 * Supplies the UnitWeightUpdater over HealthDataProvider to the injection graph through
 * AgentModule.unitWeightUpdater; the module is its only state.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.UnitWeightUpdater;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_UnitWeightUpdaterFactory implements Factory<UnitWeightUpdater<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_UnitWeightUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Each get asks the module again, leaving instance reuse to AgentModule; checkNotNull throws
   * NullPointerException on a null result.
   */
  @Override
  public UnitWeightUpdater<HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.unitWeightUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnitWeightUpdater<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_UnitWeightUpdaterFactory(module);
  }
}
