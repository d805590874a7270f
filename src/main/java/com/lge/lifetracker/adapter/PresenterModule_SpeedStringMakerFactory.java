/*
 * Supplies a Speed.StringMaker from PresenterModule.speedStringMaker, which needs no Resources,
 * and refuses a null result.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.data.base.Speed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_SpeedStringMakerFactory implements Factory<Speed.StringMaker> {
  private final PresenterModule module;

  public PresenterModule_SpeedStringMakerFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public Speed.StringMaker get() {
    // Runs speedStringMaker on every get with no reuse of an earlier result; a null return throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.speedStringMaker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Speed.StringMaker> create(PresenterModule module) {
    // The module is stored without a null check, so a null one fails only when get runs.
    return new PresenterModule_SpeedStringMakerFactory(module);
  }
}
