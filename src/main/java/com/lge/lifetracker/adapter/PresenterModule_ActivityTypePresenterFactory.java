/*
 * Dagger factory that builds the activity-type StringMaker by passing Resources from its provider
 * to PresenterModule.activityTypePresenter.
 */
package com.lge.lifetracker.adapter;

import android.content.res.Resources;

import com.lge.lifetracker.repository.data.ActivityData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ActivityTypePresenterFactory implements Factory<ActivityData.ActivityType.StringMaker> {
  private final PresenterModule module;

  /**
   * Resources are pulled from this provider on each get() and not at construction.
   */
  private final Provider<Resources> resProvider;

  public PresenterModule_ActivityTypePresenterFactory(
      PresenterModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  /**
   * Asks the module again on every call without caching. Preconditions.checkNotNull turns a null
   * result into an exception with the given message.
   */
  @Override
  public ActivityData.ActivityType.StringMaker get() {
    return Preconditions.checkNotNull(
        module.activityTypePresenter(resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityData.ActivityType.StringMaker> create(
      PresenterModule module, Provider<Resources> resProvider) {
    return new PresenterModule_ActivityTypePresenterFactory(module, resProvider);
  }
}
