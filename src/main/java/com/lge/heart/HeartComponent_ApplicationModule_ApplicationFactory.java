/*
 * Dagger factory that supplies the HeartApplication held by an ApplicationModule. get() reads the
 * module on every call and throws NullPointerException with the given message if the module
 * returns null.
 */
package com.lge.heart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeartComponent_ApplicationModule_ApplicationFactory implements Factory<HeartApplication> {
  private final HeartComponent.ApplicationModule module;

  public HeartComponent_ApplicationModule_ApplicationFactory(HeartComponent.ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HeartApplication get() {
    return Preconditions.checkNotNull(
        module.application(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module without calling it; application() runs only when get() is called.
   */
  public static Factory<HeartApplication> create(HeartComponent.ApplicationModule module) {
    return new HeartComponent_ApplicationModule_ApplicationFactory(module);
  }
}
