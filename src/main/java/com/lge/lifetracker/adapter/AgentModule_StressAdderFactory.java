/*
 * Hands out the NondailyAdder for StressData for injection by forwarding to
 * AgentModule.stressAdder, storing just the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.StressData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_StressAdderFactory implements Factory<NondailyAdder<StressData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_StressAdderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Nothing is kept between calls, so each get depends on the module for reuse; a null result
   * throws NullPointerException through checkNotNull.
   */
  @Override
  public NondailyAdder<StressData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.stressAdder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyAdder<StressData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_StressAdderFactory(module);
  }
}
