/*
 * Supplies a Count.StringMaker obtained from PresenterModule.stepStringMaker, which takes no
 * arguments, and refuses a null result.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.data.base.Count;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_StepStringMakerFactory implements Factory<Count.StringMaker> {
  private final PresenterModule module;

  public PresenterModule_StepStringMakerFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public Count.StringMaker get() {
    // Calls stepStringMaker anew on each get; a null return throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.stepStringMaker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Count.StringMaker> create(PresenterModule module) {
    // The module is stored as given, so a null one fails only when get is called.
    return new PresenterModule_StepStringMakerFactory(module);
  }
}
