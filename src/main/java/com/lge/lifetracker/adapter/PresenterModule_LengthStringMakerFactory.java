/*
 * Supplies a Length.StringMaker. Each get first pulls Resources from the provider, then passes
 * them to PresenterModule.lengthStringMaker and rejects a null result.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.Length;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_LengthStringMakerFactory implements Factory<Length.StringMaker> {
  private final PresenterModule module;

  /**
   * Resolved only when get runs, so no Resources are looked up while the factory is built.
   */
  private final Provider<Resources> rProvider;

  public PresenterModule_LengthStringMakerFactory(
      PresenterModule module, Provider<Resources> rProvider) {
    this.module = module;
    this.rProvider = rProvider;
  }

  @Override
  public Length.StringMaker get() {
    // The provider is queried again on every get, before the module call; a null maker throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.lengthStringMaker(rProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Length.StringMaker> create(
      PresenterModule module, Provider<Resources> rProvider) {
    // Stores the module and provider as given, with no null check, so a null argument only fails
    // later inside get.
    return new PresenterModule_LengthStringMakerFactory(module, rProvider);
  }
}
