/*
 * Sets the t field of a RepositoryHolder.DebugHelperAdapter to a DebugHelperAdapter.IDebugHelper,
 * obtained from a Provider each time injectMembers runs.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_DebugHelperAdapter_MembersInjector implements MembersInjector<RepositoryHolder.DebugHelperAdapter> {
  /**
   * This is typed to the nested IDebugHelper interface, so any implementation bound to that
   * interface can be supplied.
   */
  private final Provider<DebugHelperAdapter.IDebugHelper> provider;

  public RepositoryHolder_DebugHelperAdapter_MembersInjector(Provider<DebugHelperAdapter.IDebugHelper> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.DebugHelperAdapter> create(
      Provider<DebugHelperAdapter.IDebugHelper> provider) {
    return new RepositoryHolder_DebugHelperAdapter_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.DebugHelperAdapter instance) {
    // A null target fails fast with NullPointerException before provider.get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
