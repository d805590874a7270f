/*
 * Supplies a CountUnit.StringMaker. Each get pulls Resources from the provider, passes them to
 * PresenterModule.stepUnitStringMaker and throws if the result is null.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.CountUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_StepUnitStringMakerFactory implements Factory<CountUnit.StringMaker> {
  private final PresenterModule module;

  /**
   * Read only inside get, so the factory can be constructed before Resources exist.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_StepUnitStringMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public CountUnit.StringMaker get() {
    // Per call: Resources lookup, stepUnitStringMaker, null check. Nothing is kept between calls,
    // and a null maker throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.stepUnitStringMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CountUnit.StringMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    // Arguments are stored unchecked; a null module or provider surfaces only later, inside get.
    return new PresenterModule_StepUnitStringMakerFactory(module, resProvider);
  }
}
