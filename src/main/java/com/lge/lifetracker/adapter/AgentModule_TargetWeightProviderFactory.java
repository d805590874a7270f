/*
 * Supplies the SingletonReader for TargetWeightData to the injection graph by delegating to
 * AgentModule.targetWeightProvider; the module is its only stored state.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.SingletonReader;
import com.lge.lifetracker.repository.data.TargetWeightData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_TargetWeightProviderFactory implements Factory<SingletonReader<TargetWeightData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_TargetWeightProviderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * No instance is cached here: each get asks the module again. A null result makes checkNotNull
   * throw NullPointerException with the message shown.
   */
  @Override
  public SingletonReader<TargetWeightData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.targetWeightProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SingletonReader<TargetWeightData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_TargetWeightProviderFactory(module);
  }
}
