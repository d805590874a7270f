/*
 * Supplies the adder that writes non-daily ActivityData to the health data provider. Each get()
 * calls AgentModule.activityAdder() again and holds nothing between calls.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.ActivityData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_ActivityAdderFactory implements Factory<NondailyAdder<ActivityData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_ActivityAdderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public NondailyAdder<ActivityData, HealthDataProvider> get() {
    NondailyAdder<ActivityData, HealthDataProvider> provided = module.activityAdder();
    // A null from the module ends injection with a NullPointerException that has this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Equivalent to calling the constructor with the same module.
   */
  public static Factory<NondailyAdder<ActivityData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_ActivityAdderFactory(module);
  }
}
