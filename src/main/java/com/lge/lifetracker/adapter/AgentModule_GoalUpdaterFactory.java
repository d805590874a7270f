/*
 * Supplies the GoalUpdater through Dagger by calling AgentModule.goalUpdater on every get, without
 * caching.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.GoalUpdater;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_GoalUpdaterFactory implements Factory<GoalUpdater<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_GoalUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public GoalUpdater<HealthDataProvider> get() {
    // A null result throws NullPointerException with this message, so get never returns null.
    return Preconditions.checkNotNull(
        module.goalUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the module; goalUpdater runs only on get.
   */
  public static Factory<GoalUpdater<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_GoalUpdaterFactory(module);
  }
}
