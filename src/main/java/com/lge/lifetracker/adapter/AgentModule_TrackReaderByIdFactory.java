/*
 * Provides the DataByIdReader for TrackData for injection by forwarding to
 * AgentModule.trackReaderById, with the module as its sole state.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.DataByIdReader;
import com.lge.lifetracker.repository.data.TrackData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_TrackReaderByIdFactory implements Factory<DataByIdReader<TrackData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_TrackReaderByIdFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Nothing is memoized here; every get asks the module again, and a null reader is rejected by
   * checkNotNull with a NullPointerException.
   */
  @Override
  public DataByIdReader<TrackData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.trackReaderById(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataByIdReader<TrackData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_TrackReaderByIdFactory(module);
  }
}
