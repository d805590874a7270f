/*
 * Sets the t field of a RepositoryHolder.ViewMode to the SingletonObservable, over ViewMode and
 * SharedPreferences, that its stored Provider returns. The static create method is a factory over
 * the constructor.
 */
package com.lge.lifetracker.adapter;

import android.content.SharedPreferences;

import com.lge.lifetracker.data.ViewMode;
import com.lge.lifetracker.repository.SingletonObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_ViewMode_MembersInjector implements MembersInjector<RepositoryHolder.ViewMode> {
  private final Provider<SingletonObservable<ViewMode, SharedPreferences>> tProvider;

  public RepositoryHolder_ViewMode_MembersInjector(Provider<SingletonObservable<ViewMode, SharedPreferences>> tProvider) {  
    this.tProvider = tProvider;
  }

  public static MembersInjector<RepositoryHolder.ViewMode> create(Provider<SingletonObservable<ViewMode, SharedPreferences>> tProvider) {  
      return new RepositoryHolder_ViewMode_MembersInjector(tProvider);
  }

  @Override
  public void injectMembers(RepositoryHolder.ViewMode instance) {  
    // Null instances are refused with a NullPointerException before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get() runs once per injectMembers call, so injecting the same instance again
    // reassigns t.
    instance.t = tProvider.get();
  }

}
