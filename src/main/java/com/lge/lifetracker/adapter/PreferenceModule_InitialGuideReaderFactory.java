/*
 * Adapts PreferenceModule to Dagger's Factory interface for the initial-guide reader. Each get()
 * call asks the module again, and nothing is cached here.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import com.lge.lifetracker.data.InitialGuideData;
import com.lge.lifetracker.repository.adapter.SingletonReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceModule_InitialGuideReaderFactory implements Factory<SingletonReader<InitialGuideData, SharedPreferences>> {
  private final PreferenceModule module;

  public PreferenceModule_InitialGuideReaderFactory(PreferenceModule module) {
    this.module = module;
  }

  @Override
  public SingletonReader<InitialGuideData, SharedPreferences> get() {
    SingletonReader<InitialGuideData, SharedPreferences> provided = module.initialGuideReader();
    // Turns a null from the module into an immediate NullPointerException carrying this message,
    // instead of handing null to the consumer.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static creation path equivalent to the constructor; the module is only used later, when get()
   * runs.
   */
  public static Factory<SingletonReader<InitialGuideData, SharedPreferences>> create(PreferenceModule module) {
    return new PreferenceModule_InitialGuideReaderFactory(module);
  }
}
