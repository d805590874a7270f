/*
 * Supplies the reader for non-daily ActivityData from the health data provider. It calls
 * AgentModule.activityReader() on each get() and stores no result, so reuse is up to the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.data.ActivityData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_ActivityReaderFactory implements Factory<NondailyReader<ActivityData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_ActivityReaderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public NondailyReader<ActivityData, HealthDataProvider> get() {
    NondailyReader<ActivityData, HealthDataProvider> provided = module.activityReader();
    // A null reader from the module is turned into a NullPointerException here.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Same as the constructor; the module is not called at this point.
   */
  public static Factory<NondailyReader<ActivityData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_ActivityReaderFactory(module);
  }
}
