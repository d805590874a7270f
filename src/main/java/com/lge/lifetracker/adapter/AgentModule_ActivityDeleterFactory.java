/*
 * Supplies the deleter for non-daily ActivityData on the health data provider. Every get() is
 * forwarded to AgentModule.activityDeleter() with no caching, so instance reuse depends on the
 * module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.data.ActivityData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_ActivityDeleterFactory implements Factory<NondailyDeleter<ActivityData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_ActivityDeleterFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public NondailyDeleter<ActivityData, HealthDataProvider> get() {
    NondailyDeleter<ActivityData, HealthDataProvider> provided = module.activityDeleter();
    // Throws a NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Only wraps the module; the deleter itself is not created until get().
   */
  public static Factory<NondailyDeleter<ActivityData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_ActivityDeleterFactory(module);
  }
}
