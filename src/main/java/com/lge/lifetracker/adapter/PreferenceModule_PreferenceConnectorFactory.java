/*
 * Supplies the DataSourceConnector over SharedPreferences: each get() takes a Context from its
 * provider and passes it to PreferenceModule.PreferenceConnector, rejecting null.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import com.lge.lifetracker.repository.adapter.DataSourceConnector;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferenceModule_PreferenceConnectorFactory implements Factory<DataSourceConnector<SharedPreferences>> {
  private final PreferenceModule module;
  /**
   * Read lazily in get(), so the Context is resolved only when a connector is requested, not when
   * the factory is built.
   */
  private final Provider<Context> contextProvider;

  public PreferenceModule_PreferenceConnectorFactory(PreferenceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataSourceConnector<SharedPreferences> get() {
    return Preconditions.checkNotNull(
        module.PreferenceConnector(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module and the Context provider without calling either.
   */
  public static Factory<DataSourceConnector<SharedPreferences>> create(PreferenceModule module, Provider<Context> contextProvider) {
    return new PreferenceModule_PreferenceConnectorFactory(module, contextProvider);
  }
}
