/*
 * Supplies the reader for the accessory history list from the health data provider. It calls
 * AgentModule.accessoryHistoryReader() on every get() and keeps no copy itself, so any reuse
 * depends on the module or the component.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.AccessoryHistoryData;
import com.lge.lifetracker.repository.adapter.SingletonReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AgentModule_AccessoryHistoryReaderFactory implements Factory<SingletonReader<List<AccessoryHistoryData>, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_AccessoryHistoryReaderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public SingletonReader<List<AccessoryHistoryData>, HealthDataProvider> get() {
    SingletonReader<List<AccessoryHistoryData>, HealthDataProvider> provided = module.accessoryHistoryReader();
    // If the module returns null, this throws a NullPointerException with this message instead of
    // injecting null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static shortcut that does the same thing as the constructor, wrapping the given module.
   */
  public static Factory<SingletonReader<List<AccessoryHistoryData>, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_AccessoryHistoryReaderFactory(module);
  }
}
