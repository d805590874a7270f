/*
 * Supplies a SpeedUnit.StringMaker. Each get takes Resources from the provider, hands them to
 * PresenterModule.speedUnitStringMaker, and rejects a null result.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.SpeedUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_SpeedUnitStringMakerFactory implements Factory<SpeedUnit.StringMaker> {
  private final PresenterModule module;

  /**
   * Consulted only in get, so Resources are not needed when the factory is built.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_SpeedUnitStringMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public SpeedUnit.StringMaker get() {
    // The Resources lookup and the module call repeat on each get. A null maker raises
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.speedUnitStringMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpeedUnit.StringMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    // Stores both arguments unchanged and unchecked; a null one surfaces only as an exception from
    // get.
    return new PresenterModule_SpeedUnitStringMakerFactory(module, resProvider);
  }
}
