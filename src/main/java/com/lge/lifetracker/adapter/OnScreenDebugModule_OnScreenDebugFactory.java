/*
 * Supplies an IOnScreenDebug by calling OnScreenDebugModule.onScreenDebug on every get(); it keeps
 * only the module.
 */
package com.lge.lifetracker.adapter;

import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnScreenDebugModule_OnScreenDebugFactory implements Factory<IOnScreenDebug> {
  private final OnScreenDebugModule module;

  public OnScreenDebugModule_OnScreenDebugFactory(OnScreenDebugModule module) {
    this.module = module;
  }

  @Override
  public IOnScreenDebug get() {
    // Repeated get() calls reach the module each time, and a null return throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.onScreenDebug(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IOnScreenDebug> create(OnScreenDebugModule module) {
    return new OnScreenDebugModule_OnScreenDebugFactory(module);
  }
}
