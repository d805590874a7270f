/*
 * Supplies the connection scheduler holder for DataSourceObservable. It forwards each get() to
 * AgentModule.dataSourceScheduler() and keeps no instance of its own.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.DataSourceObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_DataSourceSchedulerFactory implements Factory<DataSourceObservable.ConnectionSchedulerHolder> {
  private final AgentModule module;

  public AgentModule_DataSourceSchedulerFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public DataSourceObservable.ConnectionSchedulerHolder get() {
    DataSourceObservable.ConnectionSchedulerHolder provided = module.dataSourceScheduler();
    // Rejects a null holder from the module with a NullPointerException carrying this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Same as the constructor; the module is not called until get().
   */
  public static Factory<DataSourceObservable.ConnectionSchedulerHolder> create(AgentModule module) {
    return new AgentModule_DataSourceSchedulerFactory(module);
  }
}
