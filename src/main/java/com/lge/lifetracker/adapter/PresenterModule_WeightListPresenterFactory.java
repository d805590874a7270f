/*
 * Supplies a ProfileData.Weight.ListPresenter by asking PresenterModule.weightListPresenter for it
 * and rejecting a null result.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.data.ProfileData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no instance itself, so whether callers share one presenter depends on what
 * weightListPresenter returns each time.
 */
public final class PresenterModule_WeightListPresenterFactory implements Factory<ProfileData.Weight.ListPresenter> {
  private final PresenterModule module;

  public PresenterModule_WeightListPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ProfileData.Weight.ListPresenter get() {
    // Runs on every get; a null from the module method throws NullPointerException with the
    // message below instead of passing null on.
    return Preconditions.checkNotNull(
        module.weightListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileData.Weight.ListPresenter> create(PresenterModule module) {
    return new PresenterModule_WeightListPresenterFactory(module);
  }
}
