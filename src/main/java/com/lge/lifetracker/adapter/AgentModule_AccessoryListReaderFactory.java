/*
 * Supplies the reader for the list of accessories on the health data provider. It forwards each
 * get() to AgentModule.accessoryListReader() without caching the result, so reuse is up to the
 * module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.repository.adapter.SingletonReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AgentModule_AccessoryListReaderFactory implements Factory<SingletonReader<List<AccessoryData>, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_AccessoryListReaderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public SingletonReader<List<AccessoryData>, HealthDataProvider> get() {
    SingletonReader<List<AccessoryData>, HealthDataProvider> provided = module.accessoryListReader();
    // A null from the module throws a NullPointerException here rather than reaching the injection
    // site.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Wraps the module without calling it; the provider method runs only when get() is called.
   */
  public static Factory<SingletonReader<List<AccessoryData>, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_AccessoryListReaderFactory(module);
  }
}
