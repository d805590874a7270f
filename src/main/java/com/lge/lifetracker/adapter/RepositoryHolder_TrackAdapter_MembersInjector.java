/*
 * Writes a TrackAdapter from a Provider into the t field of RepositoryHolder.TrackAdapter.
 */
package com.lge.lifetracker.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryHolder_TrackAdapter_MembersInjector implements MembersInjector<RepositoryHolder.TrackAdapter> {
  /**
   * The unqualified TrackAdapter is the top-level type in this package, not the nested
   * RepositoryHolder.TrackAdapter that receives it.
   */
  private final Provider<TrackAdapter> provider;

  public RepositoryHolder_TrackAdapter_MembersInjector(Provider<TrackAdapter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RepositoryHolder.TrackAdapter> create(
      Provider<TrackAdapter> provider) {
    return new RepositoryHolder_TrackAdapter_MembersInjector(provider);
  }

  @Override
  public void injectMembers(RepositoryHolder.TrackAdapter instance) {
    // Throws NullPointerException for a null target before any lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.t = provider.get();
  }
}
