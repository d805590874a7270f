/*
 * Provides the NondailyReader for StressData by calling AgentModule.stressReader on request, with
 * the module reference as its only state.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.data.StressData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_StressReaderFactory implements Factory<NondailyReader<StressData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_StressReaderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Each get goes back to the module without caching; if stressReader yields null, checkNotNull
   * throws NullPointerException.
   */
  @Override
  public NondailyReader<StressData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.stressReader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyReader<StressData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_StressReaderFactory(module);
  }
}
