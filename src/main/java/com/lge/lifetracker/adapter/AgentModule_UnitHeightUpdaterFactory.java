/*
 * Supplies the UnitHeightUpdater over HealthDataProvider for injection by forwarding every request
 * to AgentModule.unitHeightUpdater; the module is its sole field.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.UnitHeightUpdater;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_UnitHeightUpdaterFactory implements Factory<UnitHeightUpdater<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_UnitHeightUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * The module runs on every get, so reuse is its choice; a null result is rejected by
   * checkNotNull with a NullPointerException.
   */
  @Override
  public UnitHeightUpdater<HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.unitHeightUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnitHeightUpdater<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_UnitHeightUpdaterFactory(module);
  }
}
