/*
 * Dagger factory that produces the energy-unit TalkBackMaker by handing Resources from its
 * provider to PresenterModule.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.EnergyUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_EnergyUnitTalkBackMakerFactory
    implements Factory<EnergyUnit.TalkBackMaker> {
  private final PresenterModule module;

  private final Provider<Resources> resProvider;

  public PresenterModule_EnergyUnitTalkBackMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  /**
   * Resources are resolved here and not in the constructor. The module is asked for a fresh maker
   * each time, and a null maker makes Preconditions.checkNotNull throw.
   */
  @Override
  public EnergyUnit.TalkBackMaker get() {
    return Preconditions.checkNotNull(
        module.energyUnitTalkBackMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the two arguments in a new factory.
   */
  public static Factory<EnergyUnit.TalkBackMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    return new PresenterModule_EnergyUnitTalkBackMakerFactory(module, resProvider);
  }
}
