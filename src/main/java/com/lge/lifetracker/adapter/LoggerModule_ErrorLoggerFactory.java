/*
 * Supplies the ErrorLogger that repository classes inject for stream failures, by calling
 * LoggerModule.errorLogger on each get().
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.adapter.ErrorLogger;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerModule_ErrorLoggerFactory implements Factory<ErrorLogger> {
  private final LoggerModule module;

  public LoggerModule_ErrorLoggerFactory(LoggerModule module) {
    this.module = module;
  }

  @Override
  public ErrorLogger get() {
    // Each get() makes a new module call, so this factory caches nothing; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.errorLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorLogger> create(LoggerModule module) {
    return new LoggerModule_ErrorLoggerFactory(module);
  }
}
