/*
 * Supplies the deleter for non-daily MotionCountData on the health data provider. Each get() is
 * forwarded to AgentModule.counterDeleter() without caching, so reuse is left to the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.data.MotionCountData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_CounterDeleterFactory implements Factory<NondailyDeleter<MotionCountData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_CounterDeleterFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public NondailyDeleter<MotionCountData, HealthDataProvider> get() {
    NondailyDeleter<MotionCountData, HealthDataProvider> provided = module.counterDeleter();
    // A null from the module throws a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Same as the constructor; nothing is created until get() is called.
   */
  public static Factory<NondailyDeleter<MotionCountData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_CounterDeleterFactory(module);
  }
}
