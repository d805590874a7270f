/*
 * Provides the NondailyAdder for WaypointData for injection by forwarding each request to
 * AgentModule.waypointAdder, keeping just the module reference.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.WaypointData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_WaypointAdderFactory implements Factory<NondailyAdder<WaypointData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_WaypointAdderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * The module is consulted on every call and nothing is memoized; a null adder makes checkNotNull
   * throw NullPointerException with the message shown.
   */
  @Override
  public NondailyAdder<WaypointData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.waypointAdder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyAdder<WaypointData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_WaypointAdderFactory(module);
  }
}
