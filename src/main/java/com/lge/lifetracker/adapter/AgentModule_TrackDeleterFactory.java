/*
 * Supplies the NondailyDeleter for TrackData to the injection graph by calling
 * AgentModule.trackDeleter, keeping only the module reference.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.data.TrackData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_TrackDeleterFactory implements Factory<NondailyDeleter<TrackData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_TrackDeleterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Each request re-runs trackDeleter, so reuse depends on the module; checkNotNull throws
   * NullPointerException if it returns null.
   */
  @Override
  public NondailyDeleter<TrackData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.trackDeleter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyDeleter<TrackData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_TrackDeleterFactory(module);
  }
}
