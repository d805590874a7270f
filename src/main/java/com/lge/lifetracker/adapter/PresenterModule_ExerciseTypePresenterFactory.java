/*
 * Dagger factory for the exercise-type StringMaker; it pairs PresenterModule with a Resources
 * provider.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.TrackData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ExerciseTypePresenterFactory
    implements Factory<TrackData.ExerciseType.StringMaker> {
  private final PresenterModule module;

  /**
   * Read inside get(), never in the constructor.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_ExerciseTypePresenterFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  /**
   * Builds a new maker on every call by calling exerciseTypePresenter with the current Resources.
   * A null return fails Preconditions.checkNotNull.
   */
  @Override
  public TrackData.ExerciseType.StringMaker get() {
    return Preconditions.checkNotNull(
        module.exerciseTypePresenter(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory method equivalent to the constructor.
   */
  public static Factory<TrackData.ExerciseType.StringMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    return new PresenterModule_ExerciseTypePresenterFactory(module, resProvider);
  }
}
