/*
 * Factory for the view-mode reader; each get() call asks PreferenceModule.viewModeReader for a
 * reader, without caching.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import com.lge.lifetracker.data.ViewMode;
import com.lge.lifetracker.repository.adapter.SingletonReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceModule_ViewModeReaderFactory implements Factory<SingletonReader<ViewMode, SharedPreferences>> {
  private final PreferenceModule module;

  public PreferenceModule_ViewModeReaderFactory(PreferenceModule module) {
    this.module = module;
  }

  @Override
  public SingletonReader<ViewMode, SharedPreferences> get() {
    SingletonReader<ViewMode, SharedPreferences> provided = module.viewModeReader();
    // A null from the module stops here with NullPointerException, since the binding is declared
    // non-nullable.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static factory equivalent to the constructor; the module is only invoked later, from get().
   */
  public static Factory<SingletonReader<ViewMode, SharedPreferences>> create(PreferenceModule module) {
    return new PreferenceModule_ViewModeReaderFactory(module);
  }
}
