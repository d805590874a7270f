/*
 * Hands out the heart-rate NondailyReader for injection by forwarding each request to
 * AgentModule.heartRateReader, keeping only the module reference.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.data.HeartRateData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_HeartRateReaderFactory implements Factory<NondailyReader<HeartRateData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_HeartRateReaderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached: every get calls the module again. A null return is rejected by checkNotNull
   * with a NullPointerException that carries the message below.
   */
  @Override
  public NondailyReader<HeartRateData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.heartRateReader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyReader<HeartRateData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_HeartRateReaderFactory(module);
  }
}
