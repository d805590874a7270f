/*
 * Dagger factory that returns PresenterModule's energy StringMaker, which takes no Resources.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.data.base.Energy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_EnergyStringMakerFactory implements Factory<Energy.StringMaker> {
  private final PresenterModule module;

  public PresenterModule_EnergyStringMakerFactory(PresenterModule module) {
    this.module = module;
  }

  /**
   * Delegates to the module on each call. Preconditions.checkNotNull turns a null return into an
   * exception carrying the message below.
   */
  @Override
  public Energy.StringMaker get() {
    return Preconditions.checkNotNull(
        module.energyStringMaker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<Energy.StringMaker> create(PresenterModule module) {
    return new PresenterModule_EnergyStringMakerFactory(module);
  }
}
