/*
 * Dagger factory for the energy-unit StringMaker, built from PresenterModule and Resources
 * supplied through a Provider.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.EnergyUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_EnergyUnitStringMakerFactory
    implements Factory<EnergyUnit.StringMaker> {
  private final PresenterModule module;

  /**
   * Queried once per get(), so each maker captures whatever Resources the provider returns at that
   * moment.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_EnergyUnitStringMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  /**
   * There is no caching: every call goes back to the module, and Preconditions.checkNotNull
   * rejects a null result.
   */
  @Override
  public EnergyUnit.StringMaker get() {
    return Preconditions.checkNotNull(
        module.energyUnitStringMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EnergyUnit.StringMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    return new PresenterModule_EnergyUnitStringMakerFactory(module, resProvider);
  }
}
