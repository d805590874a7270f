/*
 * Supplies the updater for the accessory history list. Each get() calls
 * AgentModule.accessoryHistoryUpdater() again and stores nothing, so whether callers share one
 * instance depends on the module's method.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.AccessoryHistoryData;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AgentModule_AccessoryHistoryUpdaterFactory implements Factory<SingletonUpdater<List<AccessoryHistoryData>, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_AccessoryHistoryUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public SingletonUpdater<List<AccessoryHistoryData>, HealthDataProvider> get() {
    SingletonUpdater<List<AccessoryHistoryData>, HealthDataProvider> provided = module.accessoryHistoryUpdater();
    // A null result stops injection with a NullPointerException that carries this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Same as calling the constructor; the module reference is only held and is not called until
   * get().
   */
  public static Factory<SingletonUpdater<List<AccessoryHistoryData>, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_AccessoryHistoryUpdaterFactory(module);
  }
}
