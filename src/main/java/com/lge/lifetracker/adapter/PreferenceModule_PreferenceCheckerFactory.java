/*
 * Supplies the preferences checker by delegating each get() call to
 * PreferenceModule.preferenceChecker, with no caching in between.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import com.lge.lifetracker.repository.DataSourceChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceModule_PreferenceCheckerFactory implements Factory<DataSourceChecker<SharedPreferences>> {
  private final PreferenceModule module;

  public PreferenceModule_PreferenceCheckerFactory(PreferenceModule module) {
    this.module = module;
  }

  @Override
  public DataSourceChecker<SharedPreferences> get() {
    DataSourceChecker<SharedPreferences> provided = module.preferenceChecker();
    // A null checker from the module fails here with NullPointerException and the given message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static factory equivalent to the constructor, holding the same module reference.
   */
  public static Factory<DataSourceChecker<SharedPreferences>> create(PreferenceModule module) {
    return new PreferenceModule_PreferenceCheckerFactory(module);
  }
}
