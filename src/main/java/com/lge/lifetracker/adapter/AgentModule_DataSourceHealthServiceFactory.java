/*
 * Supplies the DataSourceConnector through Dagger. Each get call takes a Context from
 * contextProvider and passes it to AgentModule.dataSourceHealthService, and nothing is cached
 * between calls.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.DataSourceConnector;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AgentModule_DataSourceHealthServiceFactory implements Factory<DataSourceConnector<HealthDataProvider>> {
  private final AgentModule module;
  private final Provider<Context> contextProvider;

  public AgentModule_DataSourceHealthServiceFactory(AgentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataSourceConnector<HealthDataProvider> get() {
    // The context is fetched anew on every get. A null result throws NullPointerException with
    // this message instead of being returned.
    return Preconditions.checkNotNull(
        module.dataSourceHealthService(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and provider for later get calls.
   */
  public static Factory<DataSourceConnector<HealthDataProvider>> create(AgentModule module, Provider<Context> contextProvider) {
    return new AgentModule_DataSourceHealthServiceFactory(module, contextProvider);
  }
}
