/*
 * Supplies the activity-sum StateCheckReader through Dagger. Each get call takes the current
 * Context from contextProvider and passes it to AgentModule.activitySumProvider. Nothing is
 * cached, so each call gives whatever the module returns for it.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.StateCheckReader;
import com.lge.lifetracker.repository.data.ActivityData;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AgentModule_ActivitySumProviderFactory implements Factory<StateCheckReader<ActivityData, HealthDataProvider>> {
  private final AgentModule module;
  private final Provider<Context> contextProvider;

  public AgentModule_ActivitySumProviderFactory(AgentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StateCheckReader<ActivityData, HealthDataProvider> get() {
    // A null from the module becomes a NullPointerException with this message, so get never
    // returns null.
    return Preconditions.checkNotNull(
        module.activitySumProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Just a constructor call; it keeps the module and provider, and none is called until get runs.
   */
  public static Factory<StateCheckReader<ActivityData, HealthDataProvider>> create(AgentModule module, Provider<Context> contextProvider) {
    return new AgentModule_ActivitySumProviderFactory(module, contextProvider);
  }
}
