/*
 * Supplies a Pace.StringMaker from PresenterModule.paceStringMaker, which takes no Resources, and
 * refuses a null result.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.data.base.Pace;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_PaceStringMakerFactory implements Factory<Pace.StringMaker> {
  private final PresenterModule module;

  public PresenterModule_PaceStringMakerFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public Pace.StringMaker get() {
    // Calls paceStringMaker anew on each get; a null result throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.paceStringMaker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Pace.StringMaker> create(PresenterModule module) {
    // Stores the module as given; a null module surfaces only when get is called.
    return new PresenterModule_PaceStringMakerFactory(module);
  }
}
