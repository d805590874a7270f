/*
 * Provides the SingletonUpdater for TargetWeightData for injection by forwarding each request to
 * AgentModule.targetWeightUpdater, storing only the module reference.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;
import com.lge.lifetracker.repository.data.TargetWeightData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_TargetWeightUpdaterFactory implements Factory<SingletonUpdater<TargetWeightData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_TargetWeightUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Each get calls the module anew, leaving reuse to AgentModule, and a null updater is turned
   * into a NullPointerException by checkNotNull.
   */
  @Override
  public SingletonUpdater<TargetWeightData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.targetWeightUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SingletonUpdater<TargetWeightData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_TargetWeightUpdaterFactory(module);
  }
}
