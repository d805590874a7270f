/*
 * Dagger factory that supplies IEventLoggerAdapter by calling the module's provider method on
 * every get() and rejecting a null result.
 */
package com.lge.lifetracker.adapter.ldbmodule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventLoggerAdapterModule_EventLoggerAdapterFactory implements Factory<IEventLoggerAdapter> {
  private final EventLoggerAdapterModule module;

  public EventLoggerAdapterModule_EventLoggerAdapterFactory(EventLoggerAdapterModule module) {  
    this.module = module;
  }

  @Override
  public IEventLoggerAdapter get() {  
    IEventLoggerAdapter result = module.eventLoggerAdapter();
    // A null from the provider throws here with this message instead of reaching the injection
    // site.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<IEventLoggerAdapter> create(EventLoggerAdapterModule module) {  
    return new EventLoggerAdapterModule_EventLoggerAdapterFactory(module);
  }
}
