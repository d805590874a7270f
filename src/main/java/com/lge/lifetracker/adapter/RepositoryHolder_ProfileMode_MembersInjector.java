/*
 * Injects a ProfileModeObservable over SharedPreferences into the t field of
 * RepositoryHolder.ProfileMode, getting it from a Provider at injection time.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_ProfileMode_MembersInjector implements MembersInjector<RepositoryHolder.ProfileMode> {
  /**
   * ProfileModeObservable has no import, so it resolves to a type in this package.
   */
  private final Provider<ProfileModeObservable<SharedPreferences>> provider;

  public RepositoryHolder_ProfileMode_MembersInjector(Provider<ProfileModeObservable<SharedPreferences>> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.ProfileMode> create(
      Provider<ProfileModeObservable<SharedPreferences>> provider) {
    return new RepositoryHolder_ProfileMode_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.ProfileMode instance) {
    // Rejects a null target with NullPointerException before any lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
