/*
 * Supplies the heart-rate NondailyAdder through Dagger. Each get call asks
 * AgentModule.heartRateAdder, with no arguments and nothing cached.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.HeartRateData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_HeartRateAdderFactory implements Factory<NondailyAdder<HeartRateData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_HeartRateAdderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public NondailyAdder<HeartRateData, HealthDataProvider> get() {
    // A null from the module becomes a NullPointerException carrying this message, so consumers
    // always get a non-null adder.
    return Preconditions.checkNotNull(
        module.heartRateAdder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module; heartRateAdder is not called until get runs.
   */
  public static Factory<NondailyAdder<HeartRateData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_HeartRateAdderFactory(module);
  }
}
