/*
 * Provides the UnitUpdater over HealthDataProvider for injection by calling
 * AgentModule.unitUpdater, keeping only the module reference.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.UnitUpdater;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_UnitUpdaterFactory implements Factory<UnitUpdater<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_UnitUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached between calls; a null return from unitUpdater throws NullPointerException
   * through checkNotNull.
   */
  @Override
  public UnitUpdater<HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.unitUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnitUpdater<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_UnitUpdaterFactory(module);
  }
}
