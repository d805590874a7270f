/*
 * Supplies a ProfileData.Height.ListPresenter to the dependency graph by asking
 * PresenterModule.heightListPresenter for it and rejecting a null result.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.data.ProfileData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Keeps no instance of its own, so whether callers share one presenter depends on what
 * heightListPresenter returns on each call.
 */
public final class PresenterModule_HeightListPresenterFactory implements Factory<ProfileData.Height.ListPresenter> {
  private final PresenterModule module;

  public PresenterModule_HeightListPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ProfileData.Height.ListPresenter get() {
    // Runs on every get; a null from the module method throws NullPointerException with the
    // message below instead of passing null on.
    return Preconditions.checkNotNull(
        module.heightListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileData.Height.ListPresenter> create(PresenterModule module) {
    return new PresenterModule_HeightListPresenterFactory(module);
  }
}
