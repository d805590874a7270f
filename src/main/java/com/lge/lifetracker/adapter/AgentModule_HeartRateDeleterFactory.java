/*
 * Supplies the heart-rate NondailyDeleter for injection by delegating to
 * AgentModule.heartRateDeleter; the only state is the module reference passed in.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.data.HeartRateData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_HeartRateDeleterFactory implements Factory<NondailyDeleter<HeartRateData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_HeartRateDeleterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Calls the module method again on every get and caches nothing here, so any instance reuse is
   * up to AgentModule; a null result makes checkNotNull throw NullPointerException.
   */
  @Override
  public NondailyDeleter<HeartRateData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.heartRateDeleter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyDeleter<HeartRateData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_HeartRateDeleterFactory(module);
  }
}
