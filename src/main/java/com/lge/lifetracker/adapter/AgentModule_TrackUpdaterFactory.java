/*
 * Supplies the NondailyUpdater for TrackData for injection by delegating each request to
 * AgentModule.trackUpdater; the module is its only field.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.data.TrackData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_TrackUpdaterFactory implements Factory<NondailyUpdater<TrackData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_TrackUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * The module decides instance reuse because this factory calls it on every get; a null updater
   * throws NullPointerException through checkNotNull.
   */
  @Override
  public NondailyUpdater<TrackData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.trackUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyUpdater<TrackData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_TrackUpdaterFactory(module);
  }
}
