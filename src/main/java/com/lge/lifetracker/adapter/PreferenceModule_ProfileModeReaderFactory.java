/*
 * Provides the profile-mode reader through Dagger's Factory interface by asking the held
 * PreferenceModule on every get() call. No instance is kept between calls.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.repository.adapter.SingletonReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceModule_ProfileModeReaderFactory implements Factory<SingletonReader<ProfileModeData.ProfileMode, SharedPreferences>> {
  private final PreferenceModule module;

  public PreferenceModule_ProfileModeReaderFactory(PreferenceModule module) {
    this.module = module;
  }

  @Override
  public SingletonReader<ProfileModeData.ProfileMode, SharedPreferences> get() {
    SingletonReader<ProfileModeData.ProfileMode, SharedPreferences> provided = module.profileModeReader();
    // Rejects a null reader from the module with NullPointerException, because the binding is not
    // marked @Nullable.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static equivalent of the constructor; the module is not called until get().
   */
  public static Factory<SingletonReader<ProfileModeData.ProfileMode, SharedPreferences>> create(PreferenceModule module) {
    return new PreferenceModule_ProfileModeReaderFactory(module);
  }
}
