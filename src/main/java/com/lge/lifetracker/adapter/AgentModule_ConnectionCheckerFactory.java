/*
 * Supplies the checker for the health data provider connection. It calls
 * AgentModule.connectionChecker() on every get() and caches nothing itself.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.DataSourceChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_ConnectionCheckerFactory implements Factory<DataSourceChecker<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_ConnectionCheckerFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public DataSourceChecker<HealthDataProvider> get() {
    DataSourceChecker<HealthDataProvider> provided = module.connectionChecker();
    // If the module returns null, this throws a NullPointerException instead of injecting null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Wraps the module without calling it.
   */
  public static Factory<DataSourceChecker<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_ConnectionCheckerFactory(module);
  }
}
