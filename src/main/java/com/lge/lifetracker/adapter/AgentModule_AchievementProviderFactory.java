/*
 * Supplies the achievement reader bound to the health data provider. Each get() calls
 * AgentModule.achievementProvider() again and keeps no instance of its own.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.AchievementReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_AchievementProviderFactory implements Factory<AchievementReader<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_AchievementProviderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public AchievementReader<HealthDataProvider> get() {
    AchievementReader<HealthDataProvider> provided = module.achievementProvider();
    // Rejects a null result from the module with a NullPointerException carrying this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Same as the constructor; it only stores the module.
   */
  public static Factory<AchievementReader<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_AchievementProviderFactory(module);
  }
}
