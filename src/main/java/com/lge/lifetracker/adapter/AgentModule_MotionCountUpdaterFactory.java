/*
 * Provides the NondailyUpdater for MotionCountData to the injection graph by delegating to
 * AgentModule.motionCountUpdater; only the module reference is stored.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.data.MotionCountData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_MotionCountUpdaterFactory implements Factory<NondailyUpdater<MotionCountData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_MotionCountUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * The module is consulted on each call and nothing is memoized here; a null updater makes
   * checkNotNull throw NullPointerException with the message shown.
   */
  @Override
  public NondailyUpdater<MotionCountData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.motionCountUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NondailyUpdater<MotionCountData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_MotionCountUpdaterFactory(module);
  }
}
