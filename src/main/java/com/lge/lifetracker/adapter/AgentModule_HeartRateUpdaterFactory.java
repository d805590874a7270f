/*
 * Provides the heart-rate NondailyUpdater for injection by asking AgentModule.heartRateUpdater
 * each time; the final module field is its only state.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.data.HeartRateData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_HeartRateUpdaterFactory implements Factory<NondailyUpdater<HeartRateData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_HeartRateUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Each get goes straight to the module, so whether callers share one updater depends on
   * AgentModule; a null result throws NullPointerException through checkNotNull.
   */
  @Override
  public NondailyUpdater<HeartRateData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.heartRateUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyUpdater<HeartRateData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_HeartRateUpdaterFactory(module);
  }
}
