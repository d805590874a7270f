/*
 * Supplies a ProfileData.Occupation.StringMaker by giving Resources from a provider to
 * PresenterModule.occupationStringMaker on each get and rejecting a null result.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.ProfileData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_OccupationStringMakerFactory implements Factory<ProfileData.Occupation.StringMaker> {
  private final PresenterModule module;

  /**
   * Resolved lazily in get rather than at construction, and again on every call.
   */
  private final Provider<Resources> rProvider;

  public PresenterModule_OccupationStringMakerFactory(
      PresenterModule module, Provider<Resources> rProvider) {
    this.module = module;
    this.rProvider = rProvider;
  }

  @Override
  public ProfileData.Occupation.StringMaker get() {
    // Repeats the Resources lookup and the module call on each get with no caching. A null return
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.occupationStringMaker(rProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileData.Occupation.StringMaker> create(
      PresenterModule module, Provider<Resources> rProvider) {
    // A thin wrapper over the constructor; arguments are stored without any null check.
    return new PresenterModule_OccupationStringMakerFactory(module, rProvider);
  }
}
