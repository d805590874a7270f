/*
 * Fills the t field of a RepositoryHolder.DateRefresher with a DateRefresher from the
 * repository.adapter package, which it takes from a javax.inject Provider; the unqualified
 * DateRefresher here is that imported type, not the nested target.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.repository.adapter.DateRefresher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_DateRefresher_MembersInjector implements MembersInjector<RepositoryHolder.DateRefresher> {
  /**
   * The injector asks this for a value once per injectMembers call.
   */
  private final Provider<DateRefresher> provider;

  public RepositoryHolder_DateRefresher_MembersInjector(Provider<DateRefresher> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.DateRefresher> create(
      Provider<DateRefresher> provider) {
    return new RepositoryHolder_DateRefresher_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.DateRefresher instance) {
    // Rejects a null target before the provider is asked, so a bad call never triggers provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
