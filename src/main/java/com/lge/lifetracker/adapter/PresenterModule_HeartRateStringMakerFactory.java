/*
 * Dagger factory for the heart-rate StringMaker; it holds PresenterModule and a Resources
 * provider.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.Rate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_HeartRateStringMakerFactory
    implements Factory<Rate.StringMaker> {
  private final PresenterModule module;

  /**
   * The Resources from this provider are passed to the module on each get().
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_HeartRateStringMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  /**
   * Every call returns a maker newly requested from heartRateStringMaker and rejects null through
   * Preconditions.checkNotNull.
   */
  @Override
  public Rate.StringMaker get() {
    return Preconditions.checkNotNull(
        module.heartRateStringMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Has the same effect as the public constructor.
   */
  public static Factory<Rate.StringMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    return new PresenterModule_HeartRateStringMakerFactory(module, resProvider);
  }
}
