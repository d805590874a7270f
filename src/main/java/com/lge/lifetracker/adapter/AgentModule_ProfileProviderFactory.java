/*
 * Supplies the SingletonReader for ProfileData by forwarding each request to
 * AgentModule.profileProvider, keeping only the module it was given.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.SingletonReader;
import com.lge.lifetracker.repository.data.ProfileData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_ProfileProviderFactory implements Factory<SingletonReader<ProfileData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_ProfileProviderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Each get asks the module again, so instance reuse is decided by AgentModule; a null return is
   * turned into a NullPointerException by checkNotNull.
   */
  @Override
  public SingletonReader<ProfileData, HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.profileProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SingletonReader<ProfileData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_ProfileProviderFactory(module);
  }
}
