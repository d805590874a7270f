/*
 * Dagger factory for the duration StringMaker; it keeps the module and a Resources provider and
 * combines them when a maker is requested.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.base.Dates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_DurationStringMakerFactory
    implements Factory<Dates.DurationStringMaker> {
  private final PresenterModule module;

  /**
   * This provider is not read at construction; it is resolved inside get().
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_DurationStringMakerFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  /**
   * Each call builds the maker anew from the module with the current Resources and rejects a null
   * result through Preconditions.checkNotNull.
   */
  @Override
  public Dates.DurationStringMaker get() {
    return Preconditions.checkNotNull(
        module.durationStringMaker(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Dates.DurationStringMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    return new PresenterModule_DurationStringMakerFactory(module, resProvider);
  }
}
