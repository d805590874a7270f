/*
 * Exposes the DataByIdReader for WaypointData for injection by calling
 * AgentModule.waypointReaderById, with the module reference as its only state.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.DataByIdReader;
import com.lge.lifetracker.repository.data.WaypointData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_WaypointReaderByIdFactory implements Factory<DataByIdReader<WaypointData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_WaypointReaderByIdFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * No instance is kept here: every get re-runs the module method, and a null reader is rejected
   * by checkNotNull with a NullPointerException carrying the message below.
   */
  @Override
  public DataByIdReader<WaypointData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.waypointReaderById(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that returns the same kind of factory bound to the given
   * module.
   */
  public static Factory<DataByIdReader<WaypointData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_WaypointReaderByIdFactory(module);
  }
}
