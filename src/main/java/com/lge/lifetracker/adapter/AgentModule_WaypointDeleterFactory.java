/*
 * Supplies the NondailyDeleter for WaypointData to the injection graph by delegating to
 * AgentModule.waypointDeleter; its only field is the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.data.WaypointData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_WaypointDeleterFactory implements Factory<NondailyDeleter<WaypointData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_WaypointDeleterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Each get calls waypointDeleter again, so reuse depends on the module; a null return is turned
   * into a NullPointerException by checkNotNull.
   */
  @Override
  public NondailyDeleter<WaypointData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.waypointDeleter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyDeleter<WaypointData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_WaypointDeleterFactory(module);
  }
}
