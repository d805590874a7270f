/*
 * Injects a SingletonObservable of InitialGuideData backed by Android SharedPreferences into the t
 * field of RepositoryHolder.InitialGuide. It takes the observable from a Provider each time
 * injectMembers is called.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import com.lge.lifetracker.data.InitialGuideData;
import com.lge.lifetracker.repository.SingletonObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_InitialGuide_MembersInjector implements MembersInjector<RepositoryHolder.InitialGuide> {
  /**
   * Unlike the profile and goal observables, the second type argument here is SharedPreferences
   * rather than HealthDataProvider.
   */
  private final Provider<SingletonObservable<InitialGuideData, SharedPreferences>> provider;

  public RepositoryHolder_InitialGuide_MembersInjector(Provider<SingletonObservable<InitialGuideData, SharedPreferences>> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.InitialGuide> create(
      Provider<SingletonObservable<InitialGuideData, SharedPreferences>> provider) {
    return new RepositoryHolder_InitialGuide_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.InitialGuide instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any earlier value of t.
    instance.t = provider.get();
  }
}
