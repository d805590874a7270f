/*
 * Supplies the reader for non-daily MotionCountData from the health data provider. It calls
 * AgentModule.counterReader() on every get() and holds no instance between calls.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.data.MotionCountData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_CounterReaderFactory implements Factory<NondailyReader<MotionCountData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_CounterReaderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public NondailyReader<MotionCountData, HealthDataProvider> get() {
    NondailyReader<MotionCountData, HealthDataProvider> provided = module.counterReader();
    // Turns a null result from the module into a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Equivalent to the constructor; the module method runs only inside get().
   */
  public static Factory<NondailyReader<MotionCountData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_CounterReaderFactory(module);
  }
}
