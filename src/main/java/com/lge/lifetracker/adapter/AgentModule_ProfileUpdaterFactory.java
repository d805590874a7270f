/*
 * Provides the SingletonUpdater for ProfileData for injection through AgentModule.profileUpdater,
 * holding no state other than the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;
import com.lge.lifetracker.repository.data.ProfileData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_ProfileUpdaterFactory implements Factory<SingletonUpdater<ProfileData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_ProfileUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Calls profileUpdater on every get with no caching, and checkNotNull throws
   * NullPointerException if that method returns null.
   */
  @Override
  public SingletonUpdater<ProfileData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.profileUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SingletonUpdater<ProfileData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_ProfileUpdaterFactory(module);
  }
}
