/*
 * Supplies the GoalAchievementUpdater through Dagger by calling AgentModule.goalAchievementUpdater
 * on every get, without caching.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.GoalAchievementUpdater;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_GoalAchievementUpdaterFactory implements Factory<GoalAchievementUpdater<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_GoalAchievementUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public GoalAchievementUpdater<HealthDataProvider> get() {
    // Any null result throws NullPointerException with this message instead of reaching the
    // consumer.
    return Preconditions.checkNotNull(
        module.goalAchievementUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the module; the provides method runs only on get.
   */
  public static Factory<GoalAchievementUpdater<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_GoalAchievementUpdaterFactory(module);
  }
}
