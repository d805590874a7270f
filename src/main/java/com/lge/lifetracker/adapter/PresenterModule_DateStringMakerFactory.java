/*
 * Dagger factory for the date StringMaker; it combines the PresenterModule it holds with Resources
 * obtained from a provider.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.Dates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_DateStringMakerFactory implements Factory<Dates.DateStringMaker> {
  private final PresenterModule module;

  private final Provider<Resources> resProvider;

  public PresenterModule_DateStringMakerFactory(PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  /**
   * Resources are fetched only when get() runs, so each maker built captures the Resources current
   * at that call. A null maker fails the null check.
   */
  @Override
  public Dates.DateStringMaker get() {
    return Preconditions.checkNotNull(
        module.dateStringMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as calling the constructor.
   */
  public static Factory<Dates.DateStringMaker> create(PresenterModule module, Provider<Resources> resProvider) {
    return new PresenterModule_DateStringMakerFactory(module, resProvider);
  }
}
