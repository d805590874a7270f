/*
 * Exposes the NondailyUpdater for StressData for injection through AgentModule.stressUpdater,
 * keeping nothing but the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.data.StressData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_StressUpdaterFactory implements Factory<NondailyUpdater<StressData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_StressUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Every call re-invokes the module, so sharing one updater is up to AgentModule; a null return
   * becomes a NullPointerException via checkNotNull.
   */
  @Override
  public NondailyUpdater<StressData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.stressUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyUpdater<StressData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_StressUpdaterFactory(module);
  }
}
