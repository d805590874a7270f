/*
 * Hands out the UnitDistanceUpdater over HealthDataProvider for injection by forwarding to
 * AgentModule.unitDistanceUpdater, storing just the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.UnitDistanceUpdater;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_UnitDistanceUpdaterFactory implements Factory<UnitDistanceUpdater<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_UnitDistanceUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * The module is asked again on every call; if unitDistanceUpdater returns null, checkNotNull
   * throws NullPointerException.
   */
  @Override
  public UnitDistanceUpdater<HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.unitDistanceUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnitDistanceUpdater<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_UnitDistanceUpdaterFactory(module);
  }
}
