/*
 * Supplies the GoalReader through Dagger by calling AgentModule.goalProvider on every get, without
 * caching.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.GoalReader;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_GoalProviderFactory implements Factory<GoalReader<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_GoalProviderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public GoalReader<HealthDataProvider> get() {
    // A null result throws NullPointerException with this message, so get never returns null.
    return Preconditions.checkNotNull(
        module.goalProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the module; goalProvider runs only on get.
   */
  public static Factory<GoalReader<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_GoalProviderFactory(module);
  }
}
