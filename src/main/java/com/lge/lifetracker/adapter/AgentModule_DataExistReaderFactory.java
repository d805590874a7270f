/*
 * Supplies the state-check reader that returns ExistActivityData from the health data provider.
 * Each get() calls AgentModule.dataExistReader() again and stores nothing, so any sharing depends
 * on the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.data.ExistActivityData;
import com.lge.lifetracker.repository.adapter.StateCheckReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_DataExistReaderFactory implements Factory<StateCheckReader<ExistActivityData, HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_DataExistReaderFactory(AgentModule module) {
    this.module = module;
  }

  @Override
  public StateCheckReader<ExistActivityData, HealthDataProvider> get() {
    StateCheckReader<ExistActivityData, HealthDataProvider> provided = module.dataExistReader();
    // A null from the module stops injection here with a NullPointerException.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Only wraps the module; the reader is produced later by get().
   */
  public static Factory<StateCheckReader<ExistActivityData, HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_DataExistReaderFactory(module);
  }
}
