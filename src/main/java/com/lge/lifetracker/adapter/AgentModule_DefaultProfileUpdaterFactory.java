/*
 * Supplies the default-profile SingletonUpdater through Dagger. Each get call asks
 * AgentModule.defaultProfileUpdater, with nothing cached between calls.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.DefaultProfileData;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_DefaultProfileUpdaterFactory implements Factory<SingletonUpdater<DefaultProfileData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_DefaultProfileUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public SingletonUpdater<DefaultProfileData, HealthDataProvider> get() {
    // Any null result is turned into a NullPointerException carrying this message, so consumers
    // can rely on a non-null updater.
    return Preconditions.checkNotNull(
        module.defaultProfileUpdater(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module; defaultProfileUpdater is not called until get.
   */
  public static Factory<SingletonUpdater<DefaultProfileData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_DefaultProfileUpdaterFactory(module);
  }
}
