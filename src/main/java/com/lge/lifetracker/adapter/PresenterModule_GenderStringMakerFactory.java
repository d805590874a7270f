/*
 * Dagger factory that supplies the gender StringMaker from PresenterModule, using Resources
 * obtained through a Provider.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.ProfileData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_GenderStringMakerFactory
    implements Factory<ProfileData.Gender.StringMaker> {
  private final PresenterModule module;

  /**
   * Resolved on each get(), so the maker captures the Resources current at that call.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_GenderStringMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  /**
   * Calls genderStringMaker without caching; Preconditions.checkNotNull throws with the message
   * below if the module returns null.
   */
  @Override
  public ProfileData.Gender.StringMaker get() {
    return Preconditions.checkNotNull(
        module.genderStringMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileData.Gender.StringMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    return new PresenterModule_GenderStringMakerFactory(module, resProvider);
  }
}
