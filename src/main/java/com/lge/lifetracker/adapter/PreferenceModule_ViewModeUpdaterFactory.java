/*
 * Factory for the view-mode updater; each get() call delegates to
 * PreferenceModule.viewModeUpdater, and only the module reference is kept.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import com.lge.lifetracker.data.ViewMode;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceModule_ViewModeUpdaterFactory implements Factory<SingletonUpdater<ViewMode, SharedPreferences>> {
  private final PreferenceModule module;

  public PreferenceModule_ViewModeUpdaterFactory(PreferenceModule module) {
    this.module = module;
  }

  @Override
  public SingletonUpdater<ViewMode, SharedPreferences> get() {
    SingletonUpdater<ViewMode, SharedPreferences> provided = module.viewModeUpdater();
    // Throws NullPointerException with the given message when the module yields null, so consumers
    // never receive a null updater.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static factory equivalent to the constructor; get() does the actual work.
   */
  public static Factory<SingletonUpdater<ViewMode, SharedPreferences>> create(PreferenceModule module) {
    return new PreferenceModule_ViewModeUpdaterFactory(module);
  }
}
