/*
 * Supplies the updater for the accessory list. It forwards each get() to
 * AgentModule.accessoryUpdater() and caches nothing, so every call produces whatever that method
 * returns at that moment.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AgentModule_AccessoryUpdaterFactory implements Factory<SingletonUpdater<List<AccessoryData>, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_AccessoryUpdaterFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public SingletonUpdater<List<AccessoryData>, HealthDataProvider> get() {
    SingletonUpdater<List<AccessoryData>, HealthDataProvider> provided = module.accessoryUpdater();
    // Turns a null result from the module into a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Equivalent to the constructor; nothing is built until get() runs.
   */
  public static Factory<SingletonUpdater<List<AccessoryData>, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_AccessoryUpdaterFactory(module);
  }
}
