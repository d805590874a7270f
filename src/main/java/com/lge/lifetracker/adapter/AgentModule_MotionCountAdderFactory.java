/*
 * Hands out the NondailyAdder for MotionCountData for injection by calling
 * AgentModule.motionCountAdder, with the module as its only field.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.MotionCountData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_MotionCountAdderFactory implements Factory<NondailyAdder<MotionCountData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_MotionCountAdderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Every get re-invokes the module method, so this class never keeps an adder between calls; a
   * null result raises NullPointerException through checkNotNull.
   */
  @Override
  public NondailyAdder<MotionCountData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.motionCountAdder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyAdder<MotionCountData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_MotionCountAdderFactory(module);
  }
}
