/*
 * Supplies a PaceUnit.StringMaker. Each get pulls Resources from the provider, passes them to
 * PresenterModule.paceUnitStringMaker and rejects a null result.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.PaceUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_PaceUnitStringMakerFactory implements Factory<PaceUnit.StringMaker> {
  private final PresenterModule module;

  /**
   * Read only inside get, so constructing this factory does not require Resources.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_PaceUnitStringMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public PaceUnit.StringMaker get() {
    // Both steps repeat on every get with nothing cached. A null maker throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.paceUnitStringMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaceUnit.StringMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    // Equivalent to the constructor; the module and provider are stored without validation.
    return new PresenterModule_PaceUnitStringMakerFactory(module, resProvider);
  }
}
