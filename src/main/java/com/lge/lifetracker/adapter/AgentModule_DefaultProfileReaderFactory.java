/*
 * Supplies the default-profile SingletonReader through Dagger. Each get call asks
 * AgentModule.defaultProfileReader, which takes no arguments, and nothing is cached.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.DefaultProfileData;
import com.lge.lifetracker.repository.adapter.SingletonReader;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_DefaultProfileReaderFactory implements Factory<SingletonReader<DefaultProfileData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_DefaultProfileReaderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public SingletonReader<DefaultProfileData, HealthDataProvider> get() {
    // Any null result is turned into a NullPointerException carrying this message, so consumers
    // can rely on a non-null reader.
    return Preconditions.checkNotNull(
        module.defaultProfileReader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module; defaultProfileReader is not called until get.
   */
  public static Factory<SingletonReader<DefaultProfileData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_DefaultProfileReaderFactory(module);
  }
}
