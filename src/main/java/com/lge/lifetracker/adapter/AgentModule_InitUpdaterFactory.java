/*
 * Supplies the SingletonUpdater for FirstAccessData by forwarding every request to
 * AgentModule.initUpdater; no state is kept besides the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_InitUpdaterFactory implements Factory<SingletonUpdater<FirstAccessData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_InitUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * No caching here: reuse of one updater depends on the module. If initUpdater returns null,
   * checkNotNull throws NullPointerException.
   */
  @Override
  public SingletonUpdater<FirstAccessData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.initUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SingletonUpdater<FirstAccessData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_InitUpdaterFactory(module);
  }
}
