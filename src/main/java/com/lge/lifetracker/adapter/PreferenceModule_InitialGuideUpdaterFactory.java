/*
 * Exposes PreferenceModule.initialGuideUpdater through Dagger's Factory interface. The module is
 * held and called anew on every get(), with no caching.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import com.lge.lifetracker.data.InitialGuideData;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceModule_InitialGuideUpdaterFactory implements Factory<SingletonUpdater<InitialGuideData, SharedPreferences>> {
  private final PreferenceModule module;

  public PreferenceModule_InitialGuideUpdaterFactory(PreferenceModule module) {
    this.module = module;
  }

  @Override
  public SingletonUpdater<InitialGuideData, SharedPreferences> get() {
    SingletonUpdater<InitialGuideData, SharedPreferences> provided = module.initialGuideUpdater();
    // Guards the non-nullable binding: a null from the module throws NullPointerException here
    // rather than reaching whoever injects the updater.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Same result as calling the constructor; get() is where the module is actually invoked.
   */
  public static Factory<SingletonUpdater<InitialGuideData, SharedPreferences>> create(PreferenceModule module) {
    return new PreferenceModule_InitialGuideUpdaterFactory(module);
  }
}
