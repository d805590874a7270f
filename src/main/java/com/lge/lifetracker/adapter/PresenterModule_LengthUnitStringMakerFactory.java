/*
 * Supplies a LengthUnit.StringMaker. Each get fetches Resources from the injected provider, hands
 * them to PresenterModule.lengthUnitStringMaker, and throws if that returns null.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_LengthUnitStringMakerFactory implements Factory<LengthUnit.StringMaker> {
  private final PresenterModule module;

  /**
   * Read lazily in get, never in the constructor, so building this factory needs no Resources yet.
   */
  private final Provider<Resources> rProvider;

  public PresenterModule_LengthUnitStringMakerFactory(
      PresenterModule module, Provider<Resources> rProvider) {
    this.module = module;
    this.rProvider = rProvider;
  }

  @Override
  public LengthUnit.StringMaker get() {
    // Order per call: Resources first, then the module method, then the null check. A null result
    // raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.lengthUnitStringMaker(rProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LengthUnit.StringMaker> create(
      PresenterModule module, Provider<Resources> rProvider) {
    // Neither argument is checked here; a null module or provider surfaces only as an exception
    // from get.
    return new PresenterModule_LengthUnitStringMakerFactory(module, rProvider);
  }
}
