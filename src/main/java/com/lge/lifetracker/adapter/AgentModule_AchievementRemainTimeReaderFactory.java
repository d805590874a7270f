/*
 * Supplies the reader for the remaining time toward an achievement. It forwards each get() to
 * AgentModule.achievementRemainTimeReader(), so any caching is up to the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.AchievementRemainingTimeReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_AchievementRemainTimeReaderFactory implements Factory<AchievementRemainingTimeReader<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_AchievementRemainTimeReaderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public AchievementRemainingTimeReader<HealthDataProvider> get() {
    AchievementRemainingTimeReader<HealthDataProvider> provided = module.achievementRemainTimeReader();
    // If the module returns null, a NullPointerException with this message is thrown instead of
    // injecting null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Wraps the module without calling it; the reader is made only when get() is called.
   */
  public static Factory<AchievementRemainingTimeReader<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_AchievementRemainTimeReaderFactory(module);
  }
}
