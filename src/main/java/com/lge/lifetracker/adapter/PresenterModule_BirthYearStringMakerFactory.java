/*
 * Dagger factory that hands out PresenterModule's birth-year StringMaker, which needs no other
 * dependency.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.data.ProfileData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_BirthYearStringMakerFactory
    implements Factory<ProfileData.BirthYear.StringMaker> {
  private final PresenterModule module;

  public PresenterModule_BirthYearStringMakerFactory(PresenterModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every get() without caching, and Preconditions.checkNotNull throws if the
   * module returns null.
   */
  @Override
  public ProfileData.BirthYear.StringMaker get() {
    return Preconditions.checkNotNull(
        module.birthYearStringMaker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module in a new factory.
   */
  public static Factory<ProfileData.BirthYear.StringMaker> create(PresenterModule module) {
    return new PresenterModule_BirthYearStringMakerFactory(module);
  }
}
