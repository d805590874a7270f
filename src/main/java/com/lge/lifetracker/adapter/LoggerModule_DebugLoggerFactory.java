/*
 * Supplies the DebugLogger that repository classes inject, by calling LoggerModule.debugLogger on
 * each get().
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerModule_DebugLoggerFactory implements Factory<DebugLogger> {
  private final LoggerModule module;

  public LoggerModule_DebugLoggerFactory(LoggerModule module) {
    this.module = module;
  }

  @Override
  public DebugLogger get() {
    // Fails with NullPointerException if the module returns null, so this path never sets an
    // injected logger field to null.
    return Preconditions.checkNotNull(
        module.debugLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DebugLogger> create(LoggerModule module) {
    return new LoggerModule_DebugLoggerFactory(module);
  }
}
