/*
 * Supplies the GoalAchievementReader through Dagger by calling AgentModule.goalAchievementProvider
 * on every get, without caching.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.GoalAchievementReader;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_GoalAchievementProviderFactory implements Factory<GoalAchievementReader<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_GoalAchievementProviderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public GoalAchievementReader<HealthDataProvider> get() {
    // Any null result throws NullPointerException with this message instead of reaching the
    // consumer.
    return Preconditions.checkNotNull(
        module.goalAchievementProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the module; the provides method runs only on get.
   */
  public static Factory<GoalAchievementReader<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_GoalAchievementProviderFactory(module);
  }
}
