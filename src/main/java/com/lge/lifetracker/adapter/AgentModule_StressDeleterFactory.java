/*
 * Supplies the NondailyDeleter for StressData to the injection graph by delegating to
 * AgentModule.stressDeleter; its only field is the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.data.StressData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_StressDeleterFactory implements Factory<NondailyDeleter<StressData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_StressDeleterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * The module method runs again on every get, and a null deleter is rejected by checkNotNull with
   * a NullPointerException carrying the message below.
   */
  @Override
  public NondailyDeleter<StressData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.stressDeleter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyDeleter<StressData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_StressDeleterFactory(module);
  }
}
