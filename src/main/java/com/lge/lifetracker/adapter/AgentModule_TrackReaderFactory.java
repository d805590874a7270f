/*
 * Exposes the NondailyReader for TrackData to the injection graph through AgentModule.trackReader,
 * storing only the module it receives.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.data.TrackData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_TrackReaderFactory implements Factory<NondailyReader<TrackData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_TrackReaderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Every get calls trackReader again with no caching; a null return makes checkNotNull throw
   * NullPointerException carrying the message below.
   */
  @Override
  public NondailyReader<TrackData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.trackReader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyReader<TrackData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_TrackReaderFactory(module);
  }
}
