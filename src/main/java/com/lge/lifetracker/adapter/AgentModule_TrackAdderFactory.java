/*
 * Hands out the NondailyAdder for TrackData for injection by delegating to AgentModule.trackAdder;
 * the module is the only field.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.TrackData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_TrackAdderFactory implements Factory<NondailyAdder<TrackData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_TrackAdderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * The module is called on every get with nothing cached, and a null adder fails fast with a
   * NullPointerException from checkNotNull.
   */
  @Override
  public NondailyAdder<TrackData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.trackAdder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyAdder<TrackData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_TrackAdderFactory(module);
  }
}
