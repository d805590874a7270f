/*
 * Supplies a Mass.StringMaker from PresenterModule.massStringMaker, which needs no Resources, and
 * refuses a null result.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.data.base.Mass;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_MassStringMakerFactory implements Factory<Mass.StringMaker> {
  private final PresenterModule module;

  public PresenterModule_MassStringMakerFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public Mass.StringMaker get() {
    // Calls massStringMaker anew on every get; a null return throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.massStringMaker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Mass.StringMaker> create(PresenterModule module) {
    // The module is stored unchecked, so a null one fails only when get runs.
    return new PresenterModule_MassStringMakerFactory(module);
  }
}
