/*
 * Supplies the updater for non-daily ActivityData on the health data provider. Each get() calls
 * AgentModule.activityUpdater() again and keeps nothing, so sharing an instance depends on that
 * method.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.data.ActivityData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_ActivityUpdaterFactory implements Factory<NondailyUpdater<ActivityData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_ActivityUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public NondailyUpdater<ActivityData, HealthDataProvider> get() {
    NondailyUpdater<ActivityData, HealthDataProvider> provided = module.activityUpdater();
    // Rejects a null result from the module with a NullPointerException and this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Equivalent to the constructor; the updater is built lazily through get().
   */
  public static Factory<NondailyUpdater<ActivityData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_ActivityUpdaterFactory(module);
  }
}
