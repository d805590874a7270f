/*
 * Delegates each get() call to PreferenceModule.profileModeUpdater and returns the updater it
 * builds. Nothing is stored apart from the module reference.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceModule_ProfileModeUpdaterFactory implements Factory<SingletonUpdater<ProfileModeData.ProfileMode, SharedPreferences>> {
  private final PreferenceModule module;

  public PreferenceModule_ProfileModeUpdaterFactory(PreferenceModule module) {
    this.module = module;
  }

  @Override
  public SingletonUpdater<ProfileModeData.ProfileMode, SharedPreferences> get() {
    SingletonUpdater<ProfileModeData.ProfileMode, SharedPreferences> provided = module.profileModeUpdater();
    // If the module returns null, this throws NullPointerException with the given message instead
    // of passing null on to the injection site.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static creation path equivalent to the constructor; nothing is provided until get() runs.
   */
  public static Factory<SingletonUpdater<ProfileModeData.ProfileMode, SharedPreferences>> create(PreferenceModule module) {
    return new PreferenceModule_ProfileModeUpdaterFactory(module);
  }
}
